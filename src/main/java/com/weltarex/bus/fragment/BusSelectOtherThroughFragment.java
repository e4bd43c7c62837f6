/*
 * Shows alternative travel plans (NoResultRecommend.PlanB) in a list and, on a tap, opens a
 * matching query page through Bus.callData or a web view, chosen by the plan's type. Plans are
 * pushed in through update_data. When the fragment is detached, a non-empty list is kept and
 * re-delivered by a Handler after 300 ms, and a retry counter limits the attempts. openPlan pulls
 * dates or codes out of the plan's url query string, and onClick does the same for a single
 * recommendation in recommendModel, which the requestRecommend callback fills. Every method first
 * asks PatchDispatcher for a replacement and returns through it when one exists.
 */
package com.weltarex.bus.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.TransferPlanBAdapter;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异点联运汽车筛选页
 */
public class BusSelectOtherThroughFragment extends BaseBusFragment implements View.OnClickListener,
        IOnLoadDataListener{
    public static final String TAG = "bus_select_other_through";
    private View rootView;
    private UIListRefreshView listView;
    private TextView emptyView;
    private TransferPlanBAdapter adapter;

    /**
     * Set only by the requestRecommend callback; onClick ignores a tap on the recommendation row
     * while this is null.
     */
    private GetRecommendModel recommendModel;
    private TextView titleView, priceView, subtitleView;
    private ImageView iconView;

    private Handler handler;

    private RecommendApi recommendApi = new RecommendApi();

    private final String emptyTip = "没有符合条件的数据，请更换查询日期";
    private final int requestType = 1;

    /**
     * Holds only a list delivered while detached, for the Handler's retry; an attached update_data
     * call shows its argument without storing it here.
     */
    private ArrayList<NoResultRecommend.PlanB> planList = new ArrayList<>();
    /**
     * Counts delayed re-deliveries; reset to zero each time update_data runs on an attached
     * fragment.
     */
    private AtomicInteger retryCount = new AtomicInteger();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(646, 1) != null) {PatchDispatcher.getPatch(646, 1).dispatch(1, new Object[]{savedInstanceState}, this); return;}
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(646, 2) != null) {return (View) PatchDispatcher.getPatch(646, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);}
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent the inflated root takes no layout params from the container.
        rootView = inflater.inflate(R.layout.fragment_bus_select_other_through, null);

        initView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(646, 3) != null) {PatchDispatcher.getPatch(646, 3).dispatch(3, new Object[]{savedInstanceState}, this); return;}
        super.onActivityCreated(savedInstanceState);
        // This and setUserVisibleHint both call loadIfNeed; whichever runs once the view exists
        // and the page is visible starts the fragment.
        loadIfNeed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(646, 4) != null) {PatchDispatcher.getPatch(646, 4).dispatch(4, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this); return;}
        super.setUserVisibleHint(isVisibleToUser);
        loadIfNeed();
    }

    private void initHandler() {
        if (PatchDispatcher.getPatch(646, 5) != null) {PatchDispatcher.getPatch(646, 5).dispatch(5, new Object[0], this); return;}
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (PatchDispatcher.getPatch(647, 1) != null) {return (Boolean) PatchDispatcher.getPatch(647, 1).dispatch(1, new Object[]{message}, this);}
                    if (message == null) {
                        return false;
                    }
                    switch (message.what) {
                        case 1:
                            // The count rises before the check: counts 1 and 2 call update_data
                            // again and count 3 stops. A detached list is therefore tried three
                            // times in all, the first call plus two retries, before it is dropped.
                            if (retryCount.addAndGet(1) < 3) {
                                update_data(planList);
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    private boolean isAttached() {
        if (PatchDispatcher.getPatch(646, 6) != null) {return (Boolean) PatchDispatcher.getPatch(646, 6).dispatch(6, new Object[0], this);}
        // update_data needs both checks before it touches emptyView and listView and before it
        // builds the adapter from getActivity().
        return isAdded() && getActivity() != null;
    }

    public void update_data(ArrayList<NoResultRecommend.PlanB> planList) {
        if (PatchDispatcher.getPatch(646, 7) != null) {PatchDispatcher.getPatch(646, 7).dispatch(7, new Object[]{planList}, this); return;}
        // While detached, a non-empty list is stored and retried after 300 ms; a null or empty
        // list is dropped with no retry.
        if (!isAttached()) {
            if (!PubFun.isEmpty(planList)) {
                this.planList = planList;
                // The Handler is created lazily, by the first detached delivery. Handler(Callback)
                // binds to the Looper of the calling thread, so the retries run on that thread.
                initHandler();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 300);
                }
            }
            return;
        }
        // An attached delivery restarts the count, so a later detached call again gets three
        // tries.
        retryCount.set(0);
        // The empty tip is shown and any adapter is cleared.
        if (planList == null || planList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setItems(new ArrayList<NoResultRecommend.PlanB>());
            }
            return;
        }
        emptyView.setVisibility(View.GONE);
        // The adapter is built once, from the first non-empty list; later lists only replace its
        // items, and an empty list clears them and shows emptyView.
        if (adapter == null) {
            adapter = new TransferPlanBAdapter(getActivity(), planList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(planList);
        }
    }

    protected void loadIfNeed() {
        if (PatchDispatcher.getPatch(646, 8) != null) {PatchDispatcher.getPatch(646, 8).dispatch(8, new Object[0], this); return;}
        // There is no once-only flag here. Each call made while visible with a view calls
        // startFragment again, so onActivityCreated and a later visibility change can both trigger
        // it.
        if (getUserVisibleHint() && getView() != null) {
            startFragment();
        }
    }

    public void startFragment() {
        if (PatchDispatcher.getPatch(646, 9) != null) {PatchDispatcher.getPatch(646, 9).dispatch(9, new Object[0], this); return;}
        if (getUserVisibleHint()) {
        }
    }

    private void initView(View contentView) {
        if (PatchDispatcher.getPatch(646, 10) != null) {PatchDispatcher.getPatch(646, 10).dispatch(10, new Object[]{contentView}, this); return;}
        emptyView = (TextView) contentView.findViewById(R.id.empty_view);
        emptyView.setText(emptyTip);
        listView = (UIListRefreshView) contentView.findViewById(R.id.listSelect_through);
        listView.setOnLoadDataListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(648, 1) != null) {PatchDispatcher.getPatch(648, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this); return;}
                // The adapter maps the row position to its plan, and openPlan picks the target
                // page from that plan's type and url.
                NoResultRecommend.PlanB plan = adapter.getPlan(position);
                openPlan(plan);
            }
        });
        listView.setEnableRefresh(false);
        listView.setEnableLoadMore(false);

        ///////////////////// 设置adapter间距
        listView.getRefreshListView().setDividerHeight(AppUtil.dip2px(getActivity(), 10));

        ///////////////////// empty view tip//////////////////////////////////
        View tipView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_bus_empty_view_tip, null);
        listView.getRefreshListView().setEmptyView(tipView);
    }

    private boolean isTrainPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(646, 11) != null) {return (Boolean) PatchDispatcher.getPatch(646, 11).dispatch(11, new Object[]{plan}, this);}
        // A null type is not a train; matching ignores case, so "TRAIN" also counts.
        return plan.recommendType == null ? false : plan.recommendType.equalsIgnoreCase("train");
    }

    private boolean isFlightPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(646, 12) != null) {return (Boolean) PatchDispatcher.getPatch(646, 12).dispatch(12, new Object[]{plan}, this);}
        // Unlike the other two checks, this one looks for a substring of the descriptive text
        // instead of comparing recommendType.
        return plan.recommendTypeDesc == null ? false : plan.recommendTypeDesc.contains("飞机");
    }

    private boolean isShipPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(646, 13) != null) {return (Boolean) PatchDispatcher.getPatch(646, 13).dispatch(13, new Object[]{plan}, this);}
        // Compares recommendType without regard to case, as isTrainPlan does; a null type does not
        // match.
        return plan.recommendType == null ? false : plan.recommendType.equalsIgnoreCase("play");
    }

    private void openPlan(NoResultRecommend.PlanB plan) {
        if (PatchDispatcher.getPatch(646, 14) != null) {PatchDispatcher.getPatch(646, 14).dispatch(14, new Object[]{plan}, this); return;}
        // The checks run in order: train, flight, ship, then a web-view fallback. A plan that
        // matches more than one check takes the first branch.
        if (isTrainPlan(plan)) {
            String url = plan.url;
            if (TextUtils.isEmpty(url)) {return;}
            // The url is split at '?' and '&', so a c3 parameter placed straight after '?' is
            // found. The first segment that starts with "c3" is used.
            String[] url_arr = url.split("[?&]");
            String c3 = "";
            for (int i = 0; i < url_arr.length; ++i) {
                if (url_arr[i].startsWith("c3")) {
                    c3 = url_arr[i];
                    break;
                }
            }
            // Without a c3 segment, nothing opens.
            if (!StringUtil.strIsNotEmpty(c3)) {return;}
            url_arr = c3.split("\\=");
            // The segment must split into exactly a name and a value. "c3=X" gives two parts;
            // "c3", "c3=" and "c3=a=b" give one, one and three parts, and are ignored.
            if (url_arr.length != 2) {return;}
            String date = url_arr[1];
            // The value is read as yyyyMMdd and rewritten as yyyy-MM-dd for the train page. A
            // value that fails to parse throws ParseException, which is printed, and nothing
            // opens.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Date d = null;
            try {
                d = simpleDateFormat.parse(date);
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = simpleDateFormat.format(d);
                Bus.callData(context, "trainbushost/showTrainQueryResult",
                        plan.from,
                        plan.to,
                        date,
                        "fromBusList");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (isFlightPlan(plan)) {
            String url = plan.url;
            if (TextUtils.isEmpty(url)) {return;}
            // Everything after the last '?' is split on '&' and read by position: the second,
            // third and fourth parameters are departure code, arrival code and date, with their
            // names stripped. For "p?a=1&dcode=X&acode=Y&ddate=Z" the call gets X, Y and Z.
            String[] url_arr = url.split("\\?");
            String[] data_arr = url_arr[url_arr.length - 1].split("&");
            Bus.callData(context,
                    "flightbushost/showFlightQueryResult",
                    "",
                    "",
                    plan.from,
                    plan.to,
                    data_arr[1].replaceAll("dcode=", ""),
                    data_arr[2].replaceAll("acode=", ""),
                    data_arr[3].replaceAll("ddate=", ""));
        } else if (isShipPlan(plan)) {
            String url = plan.url;
            // Ship parameters are found by name anywhere in the query, split on both '?' and '&',
            // in the same way as the train's c3.
            if (!StringUtil.strIsNotEmpty(url)) {return;}
            String[] url_arr = url.split("[?&]");
            String shipDate = "";
            for (int i = 0; i < url_arr.length; ++i) {
                if (url_arr[i].startsWith("shipDate")) {
                    shipDate = url_arr[i];
                    break;
                }
            }
            if (!StringUtil.strIsNotEmpty(shipDate)) {return;}
            url_arr = shipDate.split("\\=");
            // Only a "shipDate=value" segment with exactly one '=' is used, and its value is
            // passed on unchanged, with no reformatting as in the train branch.
            if (url_arr.length != 2) {return;}
            String date = url_arr[1];
            Bus.callData(context, "shipbushost/showShipList",
                    plan.from,
                    plan.to,
                    date);
        } else {
            // Any other plan type opens its url in a web view; a null or empty url does nothing.
            if (plan.url == null || plan.url.equalsIgnoreCase("")) {
                //no ops
                return;
            }
            Bus.callData(context, "trainbushost/openWebView", "", plan.url, 0);
        }
    }

    @Override
    public void onLoadData(boolean isLoadMore) {
        if (PatchDispatcher.getPatch(646, 15) != null) {PatchDispatcher.getPatch(646, 15).dispatch(15, new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this); return;}

    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(646, 16) != null) {PatchDispatcher.getPatch(646, 16).dispatch(16, new Object[]{v}, this); return;}
        switch (v.getId()) {
            // Only the recommendation row is handled; it acts on recommendModel rather than on a
            // list plan.
            case R.id.rlayTrain:
                //open recommend
                if (recommendModel == null) {return;}
                // The event is recorded once a recommendation is loaded but before its url is
                // checked, so a tap that opens nothing still counts.
                addUmentEventWatch("bus_recommend");
                if (recommendModel.getRecommendType() != null &&
                        recommendModel.getRecommendType().equalsIgnoreCase("train")) {
                    //for train
                    String url = recommendModel.getUrl();
                    if (TextUtils.isEmpty(url)) {return;}
                    // Unlike openPlan's search for c3, train urls here are read by position after
                    // the last '?'. For "p?dStationName=A&aStationName=B&dDate=D" the page gets A,
                    // B and D, and the date is passed without reformatting.
                    String[] url_arr = url.split("\\?");
                    String[] data_arr = url_arr[url_arr.length - 1].split("&");
                    Bus.callData(context,
                            "trainbushost/showTrainQueryResult",
                            data_arr[0].replaceAll("dStationName=", ""),
                            data_arr[1].replaceAll("aStationName=", ""),
                            data_arr[2].replaceAll("dDate=", ""),
                            "fromBusList");
                } else if (recommendModel.getRecommendType() != null &&
                        recommendModel.getRecommendType().equalsIgnoreCase("air")) {
                    //for 飞机
                    String url = recommendModel.getUrl();
                    if (TextUtils.isEmpty(url)) {return;}
                    // Same positional reading as the flight branch of openPlan, with from and to
                    // taken from the model instead of a list plan.
                    String[] url_arr = url.split("\\?");
                    String[] data_arr = url_arr[url_arr.length - 1].split("&");
                    Bus.callData(context,
                            "flightbushost/showFlightQueryResult",
                            "",
                            "",
                            recommendModel.getFrom(),
                            recommendModel.getTo(),
                            data_arr[1].replaceAll("dcode=", ""),
                            data_arr[2].replaceAll("acode=", ""),
                            data_arr[3].replaceAll("ddate=", ""));
                } else {
                    // Any other type, including a null one, opens the url in a web view; a null or
                    // empty url does nothing.
                    if (recommendModel.getUrl() == null || recommendModel.getUrl().equalsIgnoreCase("")) {
                        //no ops
                        return;
                    }
                    Bus.callData(context, "trainbushost/openWebView", "", recommendModel.getUrl(), 0);
                }
                break;
        }
    }

    private void requestRecommend(String from, String to, String date, String time) {
        if (PatchDispatcher.getPatch(646, 17) != null) {PatchDispatcher.getPatch(646, 17).dispatch(17, new Object[]{from, to, date, time}, this); return;}
        // The arguments reach loadGetRecommend in the order date, from, to, time, which differs
        // from this method's own parameter order. The reply comes back through the listener, not
        // as a return value.
        recommendApi.loadGetRecommend(date,
                from,
                to,
                time,
                new BaseApiImpl.IPostListener<ApiReturnValue<GetRecommendModel>>() {
                    @Override
                    public void post(final ApiReturnValue<GetRecommendModel> value) {
                        if (PatchDispatcher.getPatch(649, 1) != null) {PatchDispatcher.getPatch(649, 1).dispatch(1, new Object[]{value}, this); return;}
                        // A null reply or null return value leaves the previous recommendModel and
                        // the header text unchanged.
                        if (value == null || value.getReturnValue() == null) {
                            return;
                        }
                        GetRecommendModel model = value.getReturnValue();
                        // The model is stored before the header views are filled, so a tap on the
                        // recommendation row acts on the same data that the header shows.
                        recommendModel = model;
                        titleView.setText(model.getTitle());
                        priceView.setText(model.getPrice());
                        subtitleView.setText(model.getSubtitle());
                    }
                });
    }


    /**
     * Each of the three page-id hooks of the base class returns its own fixed id.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(646, 18) != null) {return (String) PatchDispatcher.getPatch(646, 18).dispatch(18, new Object[0], this);}
        return "10320675264";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(646, 19) != null) {return (String) PatchDispatcher.getPatch(646, 19).dispatch(19, new Object[0], this);}
        return "10320675259";
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(646, 20) != null) {return (String) PatchDispatcher.getPatch(646, 20).dispatch(20, new Object[0], this);}
        return "10320675252";
    }
}

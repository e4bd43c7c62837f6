/*
 * Shows a list of recommended plan rows (NoResultRecommend.PlanA) and turns a tap on a row into a
 * new bus search for that row's cities and date. Rows arrive from outside through update_data. If
 * the fragment is not attached yet, a non-empty list is held and re-delivered by a Handler message
 * after 300 ms, with a counter that limits the tries. Loading is gated by loadIfNeed, which both
 * onActivityCreated and setUserVisibleHint call, so the later of the two starts it once the view
 * exists and the page is visible. Every method first asks PatchDispatcher for a replacement; when
 * one exists, it gets the arguments and the method's own body is skipped.
 */
package com.weltarex.bus.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.FilterCityAdapter;
import com.weltarex.bus.adapter.TransferPlanAAdapter;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class BusSelectNearByFragment extends BaseBusFragment implements View.OnClickListener, IOnLoadDataListener {
    public static final String TAG = "bus_select_nearby";

    private View rootView;
    private UIListRefreshView listView;
    private TextView emptyView;
    private TransferPlanAAdapter adapter;

    protected FilterCityAdapter filterFromCityAdapter;
    protected FilterCityAdapter filterToCityAdapter;

    private Handler handler;

    private final String emptyTip = "没有符合条件的数据，请更换查询日期";
    protected ArrayList<String> filterFromCityList = new ArrayList<String>();
    protected ArrayList<String> filterToCityList = new ArrayList<String>();

    private HashSet<String> selectedFromCities = new HashSet<>();
    private HashSet<String> selectedToCities = new HashSet<>();

    private ArrayList<UpperLowerCityModel> upperLowerCities = new ArrayList<>();

    private boolean includeNearby = false;
    private boolean includeStation = false;
    private boolean includeTransfer = false;

    private String keyword;
    private Calendar travelDate;
    private int fromCityId;
    private int toCityId;
    private BusListApi nearbyApi = new BusListApi();

    /**
     * Cleared by loadIfNeed when it starts the fragment and set again in onCreate, so
     * startFragment runs at most once per creation even though two lifecycle callbacks both try
     * it.
     */
    private boolean needsLoad = true;
    private final int loadType = 1;

    /**
     * Holds only a list that arrived while the fragment was detached, for the Handler to
     * re-deliver; update_data on an attached fragment does not store its argument here.
     */
    private ArrayList<NoResultRecommend.PlanA> planList = new ArrayList<>();
    /**
     * Counts delayed re-deliveries; reset to zero whenever update_data runs on an attached
     * fragment.
     */
    private AtomicInteger retryCount = new AtomicInteger();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(643, 1) != null) {PatchDispatcher.getPatch(643, 1).dispatch(1, new Object[]{savedInstanceState}, this); return;}
        super.onCreate(savedInstanceState);
        // Restoring the flag here lets a recreated instance load again, because loadIfNeed clears
        // it.
        needsLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(643, 2) != null) {return (View) PatchDispatcher.getPatch(643, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);}
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent the inflated root takes no layout params from the container.
        rootView = inflater.inflate(R.layout.fragment_bus_select_nearby, null);

        initView(rootView);

        // Handler(Callback) binds to the Looper of the current thread, so the delayed retry
        // messages posted by update_data come back on the thread that ran onCreateView.
        initHandler();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(643, 3) != null) {PatchDispatcher.getPatch(643, 3).dispatch(3, new Object[]{savedInstanceState}, this); return;}
        super.onActivityCreated(savedInstanceState);

        // Covers a visibility hint that arrived before the view existed: getView() was null then,
        // so loadIfNeed did nothing until this call.
        loadIfNeed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(643, 4) != null) {PatchDispatcher.getPatch(643, 4).dispatch(4, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this); return;}
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before onCreateView; loadIfNeed checks for the view itself, so
        // an early call does nothing.
        loadIfNeed();
    }

    private void initHandler() {
        if (PatchDispatcher.getPatch(643, 5) != null) {PatchDispatcher.getPatch(643, 5).dispatch(5, new Object[0], this); return;}
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (PatchDispatcher.getPatch(644, 1) != null) {return (Boolean) PatchDispatcher.getPatch(644, 1).dispatch(1, new Object[]{message}, this);}
                    if (message == null) {
                        return false;
                    }
                    switch (message.what) {
                        case 1:
                            // The count rises before the check: counts 1 and 2 re-deliver and
                            // count 3 stops. A detached list is therefore offered three times in
                            // all (the first call plus two retries) and then dropped, unless an
                            // attached call resets the count.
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
        if (PatchDispatcher.getPatch(643, 6) != null) {return (Boolean) PatchDispatcher.getPatch(643, 6).dispatch(6, new Object[0], this);}
        // update_data relies on this before it touches emptyView and listView and before it builds
        // the adapter from getActivity().
        return isAdded() && getActivity() != null;
    }

    /**
     * Only the city ids are kept; the other arguments are ignored.
     */
    public void set_extra(int fromCityId,
                          int toCityId,
                          String keyword,
                          Calendar dateTime,
                          boolean includeNearBy,
                          boolean filterStation,
                          boolean filterTransfer) {
        if (PatchDispatcher.getPatch(643, 7) != null) {PatchDispatcher.getPatch(643, 7).dispatch(7, new Object[]{new Integer(fromCityId), new Integer(toCityId), keyword, dateTime, new Byte(includeNearBy ? (byte) 1 : (byte) 0), new Byte(filterStation ? (byte) 1 : (byte) 0), new Byte(filterTransfer ? (byte) 1 : (byte) 0)}, this); return;}
        // These ids are sent on with every row tap, so set_extra should run before the user can
        // tap a row.
        this.fromCityId = fromCityId;
        this.toCityId = toCityId;
    }

    public void update_data(ArrayList<NoResultRecommend.PlanA> planList) {
        if (PatchDispatcher.getPatch(643, 8) != null) {PatchDispatcher.getPatch(643, 8).dispatch(8, new Object[]{planList}, this); return;}
        // While detached, a non-empty list is kept and retried after 300 ms; a null or empty list
        // is dropped with no retry.
        if (!isAttached()) {
            if (!PubFun.isEmpty(planList)) {
                this.planList = planList;
                initHandler();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 300);
                }
            }
            return;
        }
        // A delivery while attached restarts the count, so a later detached call again gets three
        // tries.
        retryCount.set(0);
        // The empty tip is shown and any adapter is cleared.
        if (planList == null || planList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setItems(new ArrayList<NoResultRecommend.PlanA>());
            }
            return;
        }
        emptyView.setVisibility(View.GONE);
        // The adapter is built once, from the first non-empty list, and attached to the list view;
        // later lists only replace its items.
        if (adapter == null) {
            adapter = new TransferPlanAAdapter(getActivity(), planList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(planList);
        }
    }

    private void initView(View contentView) {
        if (PatchDispatcher.getPatch(643, 9) != null) {PatchDispatcher.getPatch(643, 9).dispatch(9, new Object[]{contentView}, this); return;}
        emptyView = (TextView) contentView.findViewById(R.id.empty_view);
        emptyView.setText(emptyTip);
        listView = (UIListRefreshView) contentView.findViewById(R.id.listSelect_nearby);
        listView.setOnLoadDataListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(645, 1) != null) {PatchDispatcher.getPatch(645, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this); return;}
                // The tapped position is handed to the adapter as is. The plan's date string is
                // turned into a Calendar by DateUtil, while both city ids come from set_extra.
                NoResultRecommend.PlanA planA = adapter.getPlan(position);
                BusIntentHelper.openBusSelectWithSearch(getActivity(),
                        fromCityId,
                        toCityId,
                        planA.from,
                        planA.to,
                        keyword,
                        DateUtil.strToCalendar(planA.date),
                        includeNearby,
                        includeStation,
                        includeTransfer);
            }
        });
        // The rows are replaced only through update_data; pull-to-refresh and load-more are turned
        // off.
        listView.setEnableRefresh(false);
        listView.setEnableLoadMore(false);

        ///////////////////// 设置adapter间距
        listView.getRefreshListView().setDividerHeight(AppUtil.dip2px(getActivity(), 10));

        ///////////////////// empty view tip//////////////////////////////////
        View tipView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_bus_empty_view_tip, null);
        // This tip is the ListView's own empty view, separate from emptyView, whose visibility
        // update_data sets directly.
        listView.getRefreshListView().setEmptyView(tipView);
    }



    protected void loadIfNeed() {
        if (PatchDispatcher.getPatch(643, 10) != null) {PatchDispatcher.getPatch(643, 10).dispatch(10, new Object[0], this); return;}
        // All three must hold: a pending load, a visible page and an existing view. The flag is
        // cleared before startFragment, so later calls skip it.
        if (needsLoad && getUserVisibleHint() && getView() != null) {
            needsLoad = false;
            startFragment();
        }
    }

    public void startFragment() {
        if (PatchDispatcher.getPatch(643, 11) != null) {PatchDispatcher.getPatch(643, 11).dispatch(11, new Object[0], this); return;}
        if (getUserVisibleHint()) {
        }
    }

    @Override
    public void onLoadData(boolean isLoadMore) {
        if (PatchDispatcher.getPatch(643, 12) != null) {PatchDispatcher.getPatch(643, 12).dispatch(12, new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this); return;}
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(643, 13) != null) {PatchDispatcher.getPatch(643, 13).dispatch(13, new Object[]{v}, this); return;}
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Each of the three page-id hooks of the base class returns its own fixed id.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(643, 14) != null) {return (String) PatchDispatcher.getPatch(643, 14).dispatch(14, new Object[0], this);}
        return "10320675265";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(643, 15) != null) {return (String) PatchDispatcher.getPatch(643, 15).dispatch(15, new Object[0], this);}
        return "10320675260";
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(643, 16) != null) {return (String) PatchDispatcher.getPatch(643, 16).dispatch(16, new Object[0], this);}
        return "10320675255";
    }
}

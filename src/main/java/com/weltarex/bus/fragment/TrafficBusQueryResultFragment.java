/*
 * Shows the bus list for a searched origin, destination, boarding station and date, and lets the
 * user narrow it by boarding station, departure time part and shift type, or by boarding and
 * alighting city. A load starts only when the fragment is visible and flagged as needing one. The
 * list API's response is kept in allBuses and handed to a WorkerHandler on its own HandlerThread,
 * which builds the station filter list, splits the buses into a header card, a connecting list and
 * a normal list, sorts them and inserts a try-union marker. The worker then posts numbered
 * messages to a main-thread uiHandler that fills the adapter, toggles headers and bars and stops
 * the refresh. Confirming a popup copies the adapters' selections into the fragment's sets and
 * queues a filter rerun on the worker. Tapping a bus either expands it, or checks availability and
 * loads its details before opening an order page.
 */
package com.weltarex.bus.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltarex.bus.Constants;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.adapter.FilterStationAdapterB;
import com.weltarex.bus.adapter.FilterTimeAdapter;
import com.weltarex.bus.adapter.BusTypeFilterAdapter;
import com.weltarex.bus.adapter.BusListAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.util.BusComparator;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.util.UrlConfig;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.callback.OnTrafficQueryChanged;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WebDataModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Serves as the click listener for every filter button, header child and popup button, as the
 * OnTrafficQueryChanged target for date and station changes, and as busListView's load listener
 * (registered in bindListeners). List rebuilding is split between uiHandler, which owns all view
 * changes, and a WorkerHandler on a separate HandlerThread, which computes the lists.
 */
public class TrafficBusQueryResultFragment extends BaseBusFragment implements View.OnClickListener, OnTrafficQueryChanged, IOnLoadDataListener {
    public static final String TAG = "traffic_query_bus";

    /**
     * Set in onCreate and whenever the date or stations change. loadIfVisible clears it before
     * starting a refresh, so each change causes at most one load, and that load waits until the
     * fragment is visible and has a view.
     */
    private boolean needsLoad = true;

    // 界面Handler消息
    private final int stateCodeOne = 1;
    /**
     * Together with stateCodeOne these codes are read only by uiHandler: 1 and 2 show or hide
     * unionListByCity, 3 applies whether the response contains the requested boarding station, 4
     * loads the split lists into the adapter and the station filter, and 5 stops the list refresh
     * with the list to show.
     */
    private final int stateCodeTwo = 2;
    private final int stateCodeThree = 3;
    private final int stateCodeFour = 4;
    private final int stateCodeFive = 5;
    // 后台Handler消息
    private final int stateCodeSix = 1;
    /**
     * Together with stateCodeSix these codes are read only by workerHandler and reuse the values 1
     * to 3: 1 rebuilds everything from allBuses (onLoadData sends it as the literal 1), 2 reruns
     * the bus filters and 3 reruns the city filters. The overlap with the UI codes does not matter
     * because each set goes to its own handler.
     */
    private final int stateCodeSeven = 2;
    private final int stateCodeEight = 3;
    protected ListView list;
    // 过滤对话框
    protected UIBottomPopupView bottomPopView;
    // 过滤车站
    protected FilterStationAdapterB filterStationAdapter;
    // 过滤时段
    protected FilterTimeAdapter filterTimeAdapter;
    // 过滤车型
    protected BusTypeFilterAdapter filterTypeAdapter;
    // 标题
    protected TextView txtPopTitle;
    protected LinearLayout layBottomBar;
    protected LinearLayout llBottomBar;

    protected BusListAdapter commonSelectAdapter;
    private UIListRefreshView busListView;
    /**
     * Names offered in the boarding-station popup. The worker puts the unlimited string first and
     * then each distinct boarding station in response order, so a size below 2 means there is no
     * real station to choose.
     */
    protected ArrayList<String> filterStaionList = new ArrayList<String>();
    /**
     * Cleared and refilled on the worker thread, both by the full rebuild and by applyFilters,
     * with buses picked per boarding station.
     */
    private ArrayList<BusModel> mappableBuses = new ArrayList<BusModel>();
    /**
     * Confirmed station selection, copied from the adapter on confirm. Empty, or holding the
     * unlimited string, means no station filter.
     */
    private HashSet<String> selectedStations = new HashSet<String>();
    // 过滤时段已选时段
    private HashSet<String> selectedTimeParts = new HashSet<String>();
    private String fromStation;  // 出发车站
    private String toStation; //目的车站
    private String fromCity;
    private String toCity;
    private RelativeLayout trainRecommendLayout;//推荐车票广告
    private LinearLayout noticeLayout;
    private TextView noticeText;//通知文字
    private IcoView noticeArrow; // 通知右侧详情箭头
    private View rootView;//Fragment根view
    private Calendar travelDate; // 出行日期
    private View dividerLine; // 底部横线
    private boolean isReturnTicket = false;//是否往返回程票
    private boolean isFromTrainList = false;//是否从车票推荐列表进入
    /**
     * True from the start of onLoadData until its response arrives; while true, the station, time
     * and type buttons ignore taps, so those popups never open on a list that is still loading.
     */
    private boolean isLoading = true;// 数据是否在刷新过程中
    private TextView reminderText; // 搜索提醒
    private View stationPoint;//已选站点标识
    private boolean forceSearch = false;
    private View timePartPoint; // 已选时间段标识
    /**
     * Integer flags read from the arguments with a default of 0 and passed unchanged to the list
     * API and to the city-grid search, always with the D value before the A value.
     */
    private int forcedASearch;
    private int forcedDSearch;

    private FrameLayout filterStationLayout; // 出发车站过滤
    private FrameLayout filterTimeLayout; // 出发时间过滤layout
    /**
     * First bus in the current list whose shift_type is 1 and whose showTicketStyle is not 0; it
     * becomes the adapter's header model and decides whether shiftTypeHeader shows. Null when no
     * bus qualifies; reset before every split.
     */
    private BusModel unionCard; // 公交联程卡
    private LinearLayout noCurStationLayout;//当前车站无班次
    /**
     * Qualifying connecting buses after the one taken as unionCard, sorted; replaced by
     * insertUnionCard's copy when there are no normal buses. Its size drives switchBusText's
     * visibility and the count on its label.
     */
    private ArrayList<BusModel> shiftTypeBuses;//联程车次列表
    private ArrayList<BusModel> normalBuses; //普通车次列表
    private ListView unionListByCity; // 联程购票内容
    private SwitchButton unionSwitch;//联程购票开关
    /**
     * Created in initHandlers on the thread running onCreateView, so its callback runs there.
     * onDestroy clears and nulls it, and every post to it in this file first checks for null.
     */
    private Handler uiHandler;
    private HashSet<Constants.BUS_SHIFT_TYPE> selectedShiftTypes = new HashSet<Constants.BUS_SHIFT_TYPE>();
    private FrameLayout sortByTypeLayout; // 车型筛选过滤layout
    private View typePoint;
    private TextView switchBusText; // "显示全部车次"入口
    /**
     * Started in initHandlers; workerHandler runs its messages one at a time, in order, on this
     * thread, and onDestroy quits it.
     */
    private HandlerThread workerThread;
    private WorkerHandler workerHandler;
    private LinearLayout explainLayout;//引导层
    private BusComparator busTimeComparator;
    /**
     * Buses from the last successful list response. Each successful response first replaces it
     * with an empty list, so a successful but empty result leaves nothing for the filters.
     */
    private ArrayList<BusModel> allBuses;
    private FrameLayout upperLowerCityLayout; // 上下车城市容器
    private LinearLayout otherTransportLayout; // 其他出行布局容器
    private LinearLayout charteredLayout; // 包车
    private LinearLayout callCarLayout; // 叫车
    private LinearLayout rentalLayout; // 租车
    private GridView upperLowerCityGrid; // 上下车城市
    private BusListApi busQueryApi;
    private FrameLayout fromCityFilter;
    private FrameLayout toCityFilter;
    private View fromCityPoint;
    private View toCityPoint;
    protected FilterStationAdapterB filterFromCityAdapter;
    protected FilterStationAdapterB filterToCityAdapter;
    protected UIBottomPopupView upperLowerCityPopup;
    protected TextView tvUpperLowerCityPopTitle;
    protected ListView upperLowerCityPopList;

    private String utmSource;
    private boolean isFromBusUnion;
    /**
     * Output of applyCityFilters: the city pairs from allCities that pass both the from-city and
     * to-city selections.
     */
    private ArrayList<UpperLowerCityModel> filteredCities = new ArrayList<>();//过滤后获取上下城市列表
    private ArrayList<UpperLowerCityModel> allCities = new ArrayList<>(); //上下城市列表
    private HashSet<String> selectedFromCities = new HashSet<>();//出发城市过滤当前选中项
    private HashSet<String> selectedToCities = new HashSet<>();//到达城市过滤当前选中项

    /**
     * Creates the fragment and stores extras as its arguments; parseArguments later reads every
     * query field from this bundle.
     */
    public static TrafficBusQueryResultFragment newInstance(Bundle extras) {
        // If PatchDispatcher.lookup returns an entry for this method's key pair, the call and its
        // arguments go to it and the body below is skipped. Most methods here begin with the same
        // guard under their own keys, passing each boolean as a Byte of 1 or 0.
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 1) != null) {
            return (TrafficBusQueryResultFragment) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 1).dispatch(1, new Object[]{extras}, null);
        }
        TrafficBusQueryResultFragment fragment = new TrafficBusQueryResultFragment();
        SYLog.info(TAG, "newInstance : " + fragment.toString());
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Marks a fresh instance as needing a load; the load itself waits for loadIfVisible.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 2) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        needsLoad = true;
        SYLog.info(TAG, "onCreate");
    }

    /**
     * Inflates the layout and, when arguments exist, sets things up in a fixed order: handlers,
     * then views, then the header that needs busListView, then listeners and adapters that need
     * those views, then the API object that loadNotice uses, and last the two popups.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 3) != null) {
            return (View) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_traffic_query_bus, null);
        addUmentEventWatch("zx_page_list");
        // Without an arguments bundle the bare layout is returned and no handler, view field,
        // adapter or API object is set; no load starts either, because refreshIfVisible finds
        // busListView still null.
        if (!parseArguments())
            return rootView;
        busTimeComparator = new BusComparator();
        initHandlers();
        findViews();
        initRecommendHeader();
        bindListeners();
        // Must exist before loadNotice on the next line and before any refresh reaches onLoadData.
        busQueryApi = new BusListApi();
        loadNotice();
        initFilterPopup();
        initUpperLowerPopup();
        return rootView;
    }

    /**
     * Copies the query fields from the arguments and returns false only when there are no
     * arguments. Missing keys leave the strings and the date null and the booleans and ints at
     * their defaults.
     */
    private boolean parseArguments() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 4) != null) {
            return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 4).dispatch(4, new Object[0], this);
        }
        Bundle extras = getArguments();
        if (extras == null) {
            return false;
        }
        forceSearch = extras.getBoolean("forceSearch", false);
        isFromBusUnion = extras.getBoolean("isFromBusUnion", false);
        travelDate = (Calendar) extras.getSerializable("fromDate");
        fromCity = extras.getString("fromCity");
        toCity = extras.getString("toCity");
        utmSource = extras.getString("utmSource");
        fromStation = extras.getString("fromStation");
        toStation = extras.getString("toStation");
        isReturnTicket = extras.getBoolean("isReturnTicket", false);
        isFromTrainList = extras.getBoolean("isFromTrainList", false);
        forcedASearch = extras.getInt("isForcedASearch", 0);
        forcedDSearch = extras.getInt("isForcedDSearch", 0);

        // A non-empty utmSource is saved in shared preferences; an empty or missing one removes
        // the stored value, so the stored value follows the page most recently opened here.
        if(utmSource != null && !utmSource.equalsIgnoreCase("")) {
            SharedPreferencesHelper.setString("utmSource", utmSource);
        }else {
            SharedPreferencesHelper.remove("utmSource");
        }

        // When script_data holds JSON, its from, to and date replace the cities and date read
        // above, and isFromTrainList is forced on. A parse failure only prints the stack trace and
        // keeps the bundle values.
        String scriptDataStr = extras.getString("script_data");
        if (StringUtil.strIsNotEmpty(scriptDataStr)) {
            try {
                JSONObject scriptData = new JSONObject(scriptDataStr);

                fromCity = scriptData.optString("from");
                toCity = scriptData.optString("to");
                travelDate = DateUtil.strToCalendar(scriptData.optString("date"));
                isFromTrainList = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * By now the view exists, so a load that setUserVisibleHint could not start for lack of a view
     * can run here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 5) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 5).dispatch(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
        SYLog.info(TAG, "onActivityCreated");
    }

    /**
     * Starts a load only when one is pending, the fragment is marked visible and its view exists;
     * any missing condition leaves needsLoad set so a later call can retry.
     */
    private void loadIfVisible() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 6) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 6).dispatch(6, new Object[0], this);
            return;
        }
        if (needsLoad && getUserVisibleHint() && getView() != null) {
            // Cleared before refreshing so that onActivityCreated and setUserVisibleHint, both
            // calling in, start a single refresh between them.
            needsLoad = false;
            refreshIfVisible();
        }
    }

    /**
     * May arrive before the view exists; loadIfVisible then does nothing and the pending load is
     * picked up by onActivityCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 7) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 7).dispatch(7, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
        SYLog.info(TAG, "setUserVisibleHint : " + isVisibleToUser);
    }

    /**
     * Starts busListView's refresh, whose load listener is this fragment; skipped while not
     * visible or before findViews has run.
     */
    private void refreshIfVisible() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 8) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (getUserVisibleHint() && busListView != null) {
            busListView.startRefresh();
        }
    }

    /**
     * An empty date is ignored. Otherwise the date is parsed and a new load is flagged; a hidden
     * fragment keeps the load pending until it becomes visible.
     */
    @Override
    public void onTrafficQueryChanged(String date) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 9) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 9).dispatch(9, new Object[]{date}, this);
            return;
        }
        if (StringUtil.strIsNotEmpty(date)) {
            this.travelDate = DateUtil.strToCalendar(date);
            needsLoad = true;
            loadIfVisible();
        }
    }

    /**
     * Swaps both cities and stations and flags a reload, following the same visibility rule as a
     * date change.
     */
    @Override
    public void onStationExchanged() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 10) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 10).dispatch(10, new Object[0], this);
            return;
        }
        swapCities();
        needsLoad = true;
        loadIfVisible();
    }

    /**
     * Swaps origin and destination as pairs. Example: from city A station a to city B station b
     * becomes from B with station b to A with station a.
     */
    private void swapCities() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 11) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 11).dispatch(11, new Object[0], this);
            return;
        }
        String tmp = fromStation;
        String stmp = fromCity;
        fromStation = toStation;
        fromCity = toCity;
        toStation = tmp;
        toCity = stmp;
    }

    /**
     * Creates uiHandler with an inline callback for codes 1 to 5, then starts the worker thread
     * and binds workerHandler to its looper. Messages posted by the worker land in this callback,
     * which is where all list-related view changes happen.
     */
    private void initHandlers() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 12) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 12).dispatch(12, new Object[0], this);
            return;
        }
        // The callback returns false for every message, so Handler's own handleMessage also runs
        // after it.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(724, 1) != null) {
                    return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.lookup(724, 1).dispatch(1, new Object[]{msg}, this);
                }
                if (msg != null) {
                    if (msg.what == stateCodeOne) {
                        unionListByCity.setVisibility(View.VISIBLE);
                    } else if (msg.what == stateCodeTwo) {
                        unionListByCity.setVisibility(View.GONE);
                    } else if (msg.what == stateCodeThree) {
                        // msg.arg1  1:包含默认车站 2:不包含
                        if(msg.arg1 == 1) {
                            // arg1 of 1 means the response contains the requested boarding
                            // station: it is preselected in both the confirmed set and the
                            // adapter, and the adapter's keyword is set to it, so the station
                            // popup opens with it checked and the dot shown.
                            selectedStations.add(fromStation);
                            filterStationAdapter.getSelectedItems().add(fromStation);
                            filterStationAdapter.onKeywordChanged(fromStation);
                            stationPoint.setVisibility(View.VISIBLE);
                        }else{
                            stationPoint.setVisibility(View.GONE);
                        }

                        // The fallback notice shows only when a boarding station was requested and
                        // no bus leaves from it; its text goes into the layout's second child,
                        // which must be a TextView.
                        if (!StringUtil.emptyOrNull(fromStation) && msg.arg1 != 1) {
                            noCurStationLayout.setVisibility(View.VISIBLE);
                            TextView text1 = (TextView) noCurStationLayout.getChildAt(1);
                            text1.setText("没有找到‘" + fromStation + "’车次\n" + "（为您推荐其他车站的车次）");
                        } else {
                            noCurStationLayout.setVisibility(View.GONE);
                        }
                    } else if (msg.what == stateCodeFour) {
                        // Loads the split into the adapter: unionCard as header, normalBuses as
                        // the alternate list and shiftTypeBuses as the main list, with reversal
                        // turned off.
                        if (unionCard != null) {
                            shiftTypeHeader.setVisibility(View.VISIBLE);
                        }
                        commonSelectAdapter.clear();
                        commonSelectAdapter.setReversed(false);
                        commonSelectAdapter.setHeaderModel(unionCard);
                        commonSelectAdapter.setAltBusList(normalBuses);
                        commonSelectAdapter.setMainBusList(shiftTypeBuses);
                        commonSelectAdapter.notifyDataSetChanged();
                        if (unionCard == null) {
                            shiftTypeHeader.setVisibility(View.GONE);
                        } else {
                            shiftTypeHeader.setVisibility(View.VISIBLE);
                        }
                        // The switch entry appears only when there are connecting buses besides
                        // the header card.
                        if (shiftTypeBuses.size() > 0) {
                            switchBusText.setVisibility(View.VISIBLE);
                        } else {
                            switchBusText.setVisibility(View.GONE);
                        }
                        layBottomBar.setVisibility(View.VISIBLE);// 底部栏
                        dividerLine.setVisibility(View.VISIBLE);
                        // The station adapter is refilled from filterStaionList; arg1 of 1 is
                        // passed to addItems as true.
                        filterStationAdapter.clear();
                        filterStationAdapter.addItems(filterStaionList, msg.arg1==1);
                        // Example: when every bus leaves from one station the list holds the
                        // unlimited entry plus that station, size 2, and the button stays
                        // clickable; with only the unlimited entry the button is disabled.
                        if(filterStaionList.size() < 2){
                            filterStationLayout.setClickable(false);
                        }else{
                            filterStationLayout.setClickable(true);
                        }

                    } else if (msg.what == stateCodeFive) {
                        // Picks what the refresh stops with: the full response when normal buses
                        // exist, otherwise the connecting list, otherwise a list holding only
                        // unionCard or nothing at all.
                        if (busListView != null) {
                            if ((normalBuses != null) && !normalBuses.isEmpty()) {
                                busListView.stopRefresh(allBuses);
                            } else if ((shiftTypeBuses != null) && !shiftTypeBuses.isEmpty()) {
                                busListView.stopRefresh(shiftTypeBuses);
                            } else {
                                ArrayList<BusModel> tmpList = new ArrayList<>();
                                if (unionCard != null) {
                                    tmpList.add(unionCard);
                                }
                                busListView.stopRefresh(tmpList);
                            }
                        }
                    }

                }
                return false;
            }
        });
        // Worker messages run on this thread one after another, so rebuilds and filter reruns
        // never overlap with each other.
        workerThread = new HandlerThread("HandlerTask");
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper());
    }

    /**
     * Restarts the list refresh and hides the train recommendation block.
     */
    private void resetList() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 13) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 13).dispatch(13, new Object[0], this);
            return;
        }
        busListView.startRefresh();
        if (trainRecommendLayout != null) {
            trainRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this fragment on the filter buttons, creates the six adapters and attaches the
     * list adapter to busListView. It must run after findViews and initRecommendHeader because it
     * uses their views.
     */
    private void bindListeners() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 14) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 14).dispatch(14, new Object[0], this);
            return;
        }
        filterStationLayout.setOnClickListener(this);
        sortByTypeLayout.setOnClickListener(this);
        filterTimeLayout.setOnClickListener(this);
        fromCityFilter.setOnClickListener(this);
        toCityFilter.setOnClickListener(this);

        // The adapters are created here; the popups built later only receive one when a filter
        // button opens them.
        commonSelectAdapter = new BusListAdapter(getContext());
        filterTimeAdapter = new FilterTimeAdapter(getContext());
        filterTypeAdapter = new BusTypeFilterAdapter(getContext());
        filterStationAdapter = new FilterStationAdapterB(getContext());
        filterFromCityAdapter = new FilterStationAdapterB(getContext());
        filterToCityAdapter = new FilterStationAdapterB(getContext());
        busListView.setOnLoadDataListener(this);
        // Row actions are routed through AdapterClickListener, which also gets the inner ListView
        // so an expanded row can be scrolled to.
        commonSelectAdapter.setItemActionListener(new AdapterClickListener(commonSelectAdapter, busListView.getRefreshListView()));
        busListView.setAdapter(commonSelectAdapter);

        // 引导页相关
        explainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(725, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.lookup(725, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Dismissing the guide stores the flag that findViews checks, so the guide stays
                // hidden on later pages.
                explainLayout.setVisibility(View.GONE);
                SharedPreferencesHelper.setBoolean("bus_sel_list_explain", true);
            }
        });

        charteredLayout.setOnClickListener(this);
        callCarLayout.setOnClickListener(this);
        rentalLayout.setOnClickListener(this);

    }

    /**
     * Looks up views by id and sets their starting state: the divider and both bottom bars start
     * hidden until data arrives, and the popup, switch and city-grid listeners are attached here.
     */
    private void findViews() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 15) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 15).dispatch(15, new Object[0], this);
            return;
        }
        noCurStationLayout = (LinearLayout) rootView.findViewById(R.id.layNoCurStationBus);
        explainLayout = (LinearLayout) rootView.findViewById(R.id.layExplain);
        busListView = (UIListRefreshView) rootView.findViewById(R.id.listSelect);
        scrollLayout = rootView.findViewById(R.id.scroll_layout);

        // A missing animation resource is tolerated; the list then has no layout animation.
        try {
            LayoutAnimationController controller = AnimationUtils
                    .loadLayoutAnimation(context, R.anim.anim_fade_in);
            busListView.getRefreshListView().setLayoutAnimation(controller);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Load-more is off, so each search shows its whole result in one page.
        busListView.setEmptyMessage("\n没有找到符合条件的车次\n        请更换条件查询");
        busListView.setEnableLoadMore(false);
        timePartPoint = rootView.findViewById(R.id.timePartPoint);
        stationPoint = rootView.findViewById(R.id.stationPoint);
        typePoint = rootView.findViewById(R.id.typePoint);

        dividerLine = rootView.findViewById(R.id.line);
        dividerLine.setVisibility(View.GONE);
        layBottomBar = (LinearLayout) rootView.findViewById(R.id.layBottomBar);
        layBottomBar.setVisibility(View.GONE);
        bottomPopView = (UIBottomPopupView) rootView.findViewById(R.id.bottomPopView);
        filterStationLayout = (FrameLayout) rootView.findViewById(R.id.layFiltrateStation);
        sortByTypeLayout = (FrameLayout) rootView.findViewById(R.id.laySortByType);
        filterTimeLayout = (FrameLayout) rootView.findViewById(R.id.layFiltrateTimePart);
        bottomPopView.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {

            @Override
            public void showState(boolean show) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(726, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.lookup(726, 1).dispatch(1, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // 弹窗关闭时，恢复为上一次确认的选中状态
                if (!show) {
                    // Closing the bus filter popup without confirming puts the station, time and
                    // type adapters back to the confirmed sets; the city adapters are not touched
                    // here.
                    filterStationAdapter.setSelectedItems(selectedStations);
                    filterTimeAdapter.setSelectedItems(selectedTimeParts);
                    filterTypeAdapter.setSelectedTypes(selectedShiftTypes);
                }

            }
        });

        // The guide image is decoded and fitted into the guide's first child using the given
        // dimensions.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.tag_bus_sel_explain);
        DisplayUtil.fitImageByWidth(getActivity(), bitmap,
                (ImageView) explainLayout.getChildAt(0), 414, 195, 0);

        // The guide stays visible until it has been dismissed once, as recorded by the click
        // handler in bindListeners.
        if (SharedPreferencesHelper.getBoolean("bus_sel_list_explain", false)) {
            explainLayout.setVisibility(View.GONE);
        }
        unionListByCity = (ListView) rootView.findViewById(R.id.union_list_by_city);
        unionSwitch = (SwitchButton) rootView.findViewById(R.id.bus_union_switch);
        unionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(727, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.lookup(727, 1).dispatch(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Toggling posts code 1 or 2, so the union list's visibility changes inside
                // uiHandler's callback rather than directly here.
                addUmentEventWatch("zx_Transit_Switch");
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(isChecked ? stateCodeOne : stateCodeTwo);
                }
            }
        });

        upperLowerCityLayout = (FrameLayout) rootView.findViewById(R.id.ll_bus_upper_lower_city);
        upperLowerCityGrid = (GridView) rootView.findViewById(R.id.gv_upper_lower_city);
        upperLowerCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(728, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.lookup(728, 1).dispatch(1, new Object[]{parent, view, position, id}, this);
                    return;
                }
                // A tapped city pair opens a new search with that pair, keeping this page's
                // station, date, forced-search values and ticket flags.
                UpperLowerCityModel cityModel = (UpperLowerCityModel) parent.getItemAtPosition(position);
                BusIntentHelper.openBusSelectWithSearch(getActivity(), forcedDSearch, forcedASearch, cityModel.getFrom(), cityModel.getTo(), fromStation, travelDate, isReturnTicket, isFromTrainList, forceSearch);
            }
        });

        llBottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottom_bar);
        llBottomBar.setVisibility(View.GONE);

        fromCityFilter = (FrameLayout) rootView.findViewById(R.id.fl_filtrate_from_city);
        toCityFilter = (FrameLayout) rootView.findViewById(R.id.fl_filtrate_to_city);
        fromCityPoint = rootView.findViewById(R.id.from_city_point);
        toCityPoint = rootView.findViewById(R.id.to_city_point);
        upperLowerCityPopup = (UIBottomPopupView) rootView.findViewById(R.id.upper_lower_city_bottom_pop_view);

        otherTransportLayout = (LinearLayout) rootView.findViewById(R.id.ll_other_transportation);
        charteredLayout = (LinearLayout) rootView.findViewById(R.id.ll_chartered);
        callCarLayout = (LinearLayout) rootView.findViewById(R.id.ll_call_car);
        rentalLayout = (LinearLayout) rootView.findViewById(R.id.ll_rental);
    }

    /**
     * Builds the city popup from the same layout as the bus filter popup; both confirm buttons
     * share the btnConfirm id and this fragment's onClick, which tells them apart by popup state
     * and title.
     */
    private void initUpperLowerPopup() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 16) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 16).dispatch(16, new Object[0], this);
            return;
        }
        View filterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_filtrate_station, null);
        TextView tvCancel = (TextView) filterView.findViewById(R.id.btnCancel);
        tvUpperLowerCityPopTitle = (TextView) filterView.findViewById(R.id.txtPopTitle);
        TextView tvConfirm = (TextView) filterView.findViewById(R.id.btnConfirm);
        upperLowerCityPopList = (ListView) filterView.findViewById(R.id.list);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        upperLowerCityPopup.setContentView(filterView);
    }

    /**
     * Requests the bus list for the current cities, station and date. On success with buses, the
     * views switch to the list state and the worker is asked to rebuild; in every outcome
     * uiHandler receives code 5 so the refresh indicator stops.
     */
    @Override
    public void onLoadData(boolean refresh) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 17) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 17).dispatch(17, new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isLoading = true;
        // The date is formatted from travelDate as it stands, so a date set through
        // onTrafficQueryChanged takes effect on the next load.
        busQueryApi.loadBusListByTime(forcedDSearch, forcedASearch, fromCity, toCity, fromStation, DateUtil.formatDate(travelDate),
                forceSearch, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object o) {
                        handleBusResult((ApiReturnValue<BusListModel>) o);
                    }

                    public void handleBusResult(ApiReturnValue<BusListModel> t) {
                        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(729, 1) != null) {
                            com.hotfix.patchdispatcher.PatchDispatcher.lookup(729, 1).dispatch(1, new Object[]{t}, this);
                            return;
                        }
                        // Cleared first so the filter buttons work again even when the request
                        // failed.
                        isLoading = false;
                        if (t != null && t.isOk()) {
                            if (!TextUtils.isEmpty(t.getRemain())) { // 提醒内容
                                reminderText.setVisibility(View.VISIBLE);
                                // The reminder text is parsed as HTML before display.
                                reminderText.setText(Html.fromHtml(t.getRemain()));
                            } else {
                                reminderText.setVisibility(View.GONE);
                            }

                            // Replaced with an empty list before the payload is checked, so buses
                            // from a previous search never outlive a successful but empty result.
                            allBuses = new ArrayList<>();
                            // With at least one bus, the list, bottom bar and divider are shown
                            // and the scroll, city and other-transport sections are hidden.
                            if ((t.getReturnValue() != null) && (t.getReturnValue().getBusModels() != null) && t.getReturnValue().getBusModels().size() > 0) {
                                busListView.setVisibility(View.VISIBLE);
                                layBottomBar.setVisibility(View.VISIBLE);
                                dividerLine.setVisibility(View.VISIBLE);
                                scrollLayout.setVisibility(View.GONE);
                                upperLowerCityLayout.setVisibility(View.GONE);
                                otherTransportLayout.setVisibility(View.GONE);
                                allBuses = t.getReturnValue().getBusModels();
                                // Message 1 is stateCodeSix; arg1 records whether this load was a
                                // refresh (1) or not (2).
                                if (workerHandler != null) {
                                    Message msg = workerHandler.obtainMessage();
                                    msg.what = 1;
                                    msg.arg1 = refresh ? 1 : 2;
                                    workerHandler.sendMessage(msg);
                                }
                            }
                            // Posted right away, so the refresh stops before the worker finishes;
                            // the worker posts code 5 again once its lists are ready.
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(stateCodeFive);
                            }

                        } else {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(stateCodeFive);
                            }
                        }
                    }
                });
    }

    /**
     * Header holding the reminder, train recommendation, notice and shift type hint; added to
     * busListView once in initRecommendHeader.
     */
    private View recommendHeader;//推荐车票Header
    private View shiftTypeHeader;//班次类型提示Header

    /**
     * Inflates the header, keeps references to its parts, wires its clickable children to onClick
     * and adds it to busListView, so findViews must have run first. shiftTypeHeader starts hidden
     * until code 4 finds a union card.
     */
    private void initRecommendHeader() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 18) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 18).dispatch(18, new Object[0], this);
            return;
        }
        recommendHeader = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_recommend_train, null);
        reminderText = (TextView) recommendHeader.findViewById(R.id.txtReminder);
        trainRecommendLayout = (RelativeLayout) recommendHeader.findViewById(R.id.rlayTrain);
        noticeLayout = (LinearLayout) recommendHeader.findViewById(R.id.rlayNotice);
        noticeText = (TextView) recommendHeader.findViewById(R.id.txtNotice);
        noticeArrow = (IcoView) recommendHeader.findViewById(R.id.icNoticeRight);
        noticeLayout.setOnClickListener(this);
        trainRecommendLayout.setOnClickListener(this);

        shiftTypeHeader = recommendHeader.findViewById(R.id.lay_shift_type_header);
        shiftTypeHeader.setVisibility(View.GONE);
        recommendHeader.findViewById(R.id.iv_shift_type_question).setOnClickListener(this);
        switchBusText = (TextView) recommendHeader.findViewById(R.id.tv_switch);
        switchBusText.setOnClickListener(this);
        busListView.addHeadView(recommendHeader, true);
    }

    /**
     * Handles row actions from BusListAdapter, looking up each model by position through the
     * adapter it was given.
     */
    private class AdapterClickListener implements BusListAdapter.ItemActionListener {
        private BusListAdapter listAdapter;
        private ListView listView;

        public AdapterClickListener(BusListAdapter listAdapter, ListView listView) {
            this.listAdapter = listAdapter;
            this.listView = listView;
        }

        /**
         * A tap on an expandable row toggles it; a tap on any other row starts the availability
         * check before booking. The event name depends on the presale flag.
         */
        @Override
        public void onItemClick2(View view, int position, boolean canExpand) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 1).dispatch(1, new Object[]{view, position, new Byte(canExpand ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) view
                    .findViewById(R.id.layoutItem);

            // 预售
            if (listAdapter.getBusModel(position).getIsPresale() == 1) {
                addUmentEventWatch("zx_bus_result_clickreserve");
            } else {
                addUmentEventWatch("zx_bus_result_click");
            }
            //资源是否可以展开
            if (canExpand) {
                // The open state is stored on the model as well as the view; when opening, the
                // list selects the row's position so it comes into view.
                if (layoutItem.isOpened()) {
                    listAdapter.getBusModel(position).setExpandableOpen(false);
                    layoutItem.hide();
                } else {
                    listAdapter.getBusModel(position).setExpandableOpen(true);
                    layoutItem.show();
                    listView.setSelection(position);
                }
            } else {// 预定
                // Non-expandable rows go through checkCanBook, which then loads details and opens
                // the order page.
                BusModel busModel = listAdapter.getBusModel(position);
                checkCanBook(busModel);
            }
        }

        /**
         * Package bookings skip the availability check and open the order page at once; type is
         * not read.
         */
        @Override
        public void onPackageBookClick(View view, int position, int type) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 2) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 2).dispatch(2, new Object[]{view, position, type}, this);
                return;
            }
            addUmentEventWatch("zx_bus_result_package");
            openBusOrder(listAdapter.getBusModel(position));
        }

        /**
         * Only records the event; no navigation happens here.
         */
        @Override
        public void onTryUnionClick() {
            if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 3) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 3).dispatch(3, new Object[0], this);
                return;
            }
            addUmentEventWatch("zx_click_connect_new");
        }

        /**
         * Opens the order page directly for the row's model, without the availability check.
         */
        @Override
        public void onBookClick(View view, int position) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 4) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.lookup(733, 4).dispatch(4, new Object[]{view, position}, this);
                return;
            }
            openBusOrder(listAdapter.getBusModel(position));
        }
    }

    /**
     * A bus passes when it is null, when no station is confirmed, when the unlimited entry is
     * confirmed, or when its boarding station is among the confirmed ones.
     */
    private boolean matchesFromStation(BusModel busModel) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 19) != null) {
            return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 19).dispatch(19, new Object[]{busModel}, this);
        }
        if (busModel == null) {
            return true;
        }
        if (selectedStations.size() == 0 || selectedStations.contains(getString(R.string.bus_unlimited))
                || selectedStations.contains(busModel.getFromStationName())) {
            return true;
        }
        return false;
    }

    /**
     * An empty selection, or the unlimited label written literally here, passes every bus.
     * Otherwise each selected label longer than 15 characters is read as two five-character times
     * at offsets 4 and 10, and the bus passes if its departure is at or after the first and before
     * the second; labels of 15 characters or fewer never match.
     */
    private boolean matchesTimePart(BusModel busModel) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 20) != null) {
            return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 20).dispatch(20, new Object[]{busModel}, this);
        }
        if (selectedTimeParts.size() == 0 || selectedTimeParts.contains("不限")) {
            return true;
        }
        String eTime = busModel.getFromTime();
        for (String timePart :
                selectedTimeParts) {
            // Times are compared as strings, which orders them correctly for equal-width values.
            // Example: with 06:00 at offsets 4 to 8 and 12:00 at 10 to 14, a departure of 08:30
            // passes, while 12:00 fails because the end is exclusive.
            if (timePart.length() > 15) {
                String bTime = timePart.substring(4, 9);
                String afTime = timePart.substring(10, 15);
                if ((eTime.compareTo(bTime) >= 0) && (eTime.compareTo(afTime) < 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No selection, or NONE selected, passes every bus. Otherwise a bus passes if any selected
     * type equals its shift type, or if SCENIC or AIR_BUS is selected and its line type is the
     * matching BUS_LINE_TYPE value.
     */
    private boolean matchesShiftType(BusModel busModel) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 21) != null) {
            return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 21).dispatch(21, new Object[]{busModel}, this);
        }
        // 未选择车型，则默认为全部车型
        if (selectedShiftTypes.size() == 0 || selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            return true;
        }
        int shiftType = busModel.getShift_type();
        int lineType = busModel.getLineType();
        for (Constants.BUS_SHIFT_TYPE type :
                selectedShiftTypes) {
            // A null entry ends the scan with false, even if an entry not yet visited would have
            // matched; HashSet iteration order decides which entries come first.
            if (type == null) {
                return false;
            }
            // 按班次类型匹配
            if (type.valueOf() == shiftType) {
                return true;
            } else if (type == Constants.BUS_SHIFT_TYPE.SCENIC
                    && lineType == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {// 旅游专线，按线路类型匹配
                return true;
            } else if (type == Constants.BUS_SHIFT_TYPE.AIR_BUS
                    && lineType == Constants.BUS_LINE_TYPE.AIR_BUS.valueOf()) {// 机场巴士，按线路类型匹配
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts in place with the one shared comparator set to descending; the resulting order decides
     * where insertUnionCard puts its marker.
     */
    private void sortBuses(ArrayList<BusModel> busModels) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 22) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 22).dispatch(22, new Object[]{busModels}, this);
            return;
        }
        busTimeComparator.setDescending(true);
        Collections.sort(busModels, busTimeComparator);
    }

    /**
     * Same rule as matchesFromStation, applied to a city pair's origin.
     */
    private boolean matchesFromCity(UpperLowerCityModel model) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 23) != null) {
            return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 23).dispatch(23, new Object[]{model}, this);
        }
        if (model == null) {
            return true;
        }
        if (selectedFromCities.size() == 0 || selectedFromCities.contains(getString(R.string.bus_unlimited))
                || selectedFromCities.contains(model.getFrom())) {
            return true;
        }
        return false;
    }

    /**
     * Same rule, applied to a city pair's destination.
     */
    private boolean matchesToCity(UpperLowerCityModel model) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 24) != null) {
            return (Boolean) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 24).dispatch(24, new Object[]{model}, this);
        }
        if (model == null) {
            return true;
        }
        if (selectedToCities.size() == 0 || selectedToCities.contains(getString(R.string.bus_unlimited))
                || selectedToCities.contains(model.getTo())) {
            return true;
        }
        return false;
    }

    /**
     * Runs on workerThread. Code 1 rebuilds the station list and the split lists from allBuses;
     * codes 2 and 3 rerun the bus or city filters after a confirm.
     */
    private class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(734, 1) != null) {
                com.hotfix.patchdispatcher.PatchDispatcher.lookup(734, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            // Existing lists are cleared in place; unionCard is reset so the first qualifying bus
            // of this response becomes the header.
            if (msg.what == stateCodeSix) {
                if (filterStaionList == null) {
                    filterStaionList = new ArrayList<String>();
                } else {
                    filterStaionList.clear();
                }
                if (shiftTypeBuses == null) {
                    shiftTypeBuses = new ArrayList<BusModel>();
                } else {
                    shiftTypeBuses.clear();
                }
                unionCard = null;
                if (normalBuses == null) {
                    normalBuses = new ArrayList<BusModel>();
                } else {
                    normalBuses.clear();
                }
                // The unlimited entry goes first, ahead of real station names.
                filterStaionList.add(getString(R.string.bus_unlimited));
                mappableBuses.clear();
                HashSet<String> stationNames = new HashSet<String>();
                boolean isContainDefaultStation = false; //是否包含默认车站

                if (allBuses != null) {
                    int nSize = allBuses.size();

                    // One pass over the response adds each new boarding station to the filter
                    // list, notes whether the requested station appears, and routes each bus to
                    // unionCard, the connecting list or the normal list.
                    for (int i = 0; i < nSize; i++) {
                        BusModel busModel = allBuses.get(i);
                        // 上车地点列表
                        if (!filterStaionList.contains(busModel.getFromStationName())) {
                            filterStaionList.add(busModel.getFromStationName());
                            if (!TextUtils.isEmpty(busModel.getCoordinateX()) && !TextUtils.isEmpty(busModel.getCoordinateY())) {
                                mappableBuses.add(busModel);
                            }
                        }
                        String fromStationName = busModel.getFromStationName();

                        // The match is exact, so the requested station counts only when a bus's
                        // station name equals it character for character.
                        if (!isContainDefaultStation && !StringUtil.emptyOrNull(fromStationName) && fromStationName.equals(fromStation)) {
                            isContainDefaultStation = true;
                        }

                        if (!stationNames.contains(fromStationName)) {
                            stationNames.add(fromStationName);
                            mappableBuses.add(busModel);
                        }
                        // 第一个联程车次作为头部展示，其余放入联程列表
                        if (busModel.getShift_type() == 1 && busModel.getShowTicketStyle() != 0) {
                            // A bus qualifies when shift_type is 1 and showTicketStyle is not 0;
                            // the first such bus becomes the header card and the rest form the
                            // connecting list.
                            if (unionCard == null) {
                                unionCard = busModel;
                            } else {
                                shiftTypeBuses.add(busModel);
                            }
                        } else {
                            normalBuses.add(busModel);
                        }
                    }
                }

                    // Both lists are sorted before the marker is inserted, because insertUnionCard
                    // places it by position.
                    sortBuses(normalBuses);
                    sortBuses(shiftTypeBuses);
                    // The marker goes into the connecting list only when there are no normal
                    // buses; otherwise it goes into the normal list. Example: 3 connecting and 0
                    // normal buses put it among the connecting ones.
                    if (shiftTypeBuses.size() > 0 && normalBuses.size() == 0) {
                        shiftTypeBuses = insertUnionCard(shiftTypeBuses);
                    } else {
                        normalBuses = insertUnionCard(normalBuses);
                    }

                // By Java precedence this reads as three alternatives: a time part other than
                // unlimited is confirmed, a station other than unlimited is confirmed, or a shift
                // type other than NONE is confirmed. Any one of them means the split is recomputed
                // from the filters.
                if (selectedShiftTypes != null && !selectedTimeParts.contains(getString(R.string.bus_unlimited))
                        && selectedTimeParts.size() != 0
                        || selectedStations != null && !selectedStations.contains(getString(R.string.bus_unlimited))
                        && selectedStations.size() != 0
                        || selectedShiftTypes != null && selectedShiftTypes.size() != 0 && !selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
                    // applyFilters resplits only the matching buses and posts codes 4 and 5
                    // itself; code 3 is not posted on this path, so the requested station is not
                    // preselected.
                    TrafficBusQueryResultFragment.this.applyFilters();
                } else {
                    // Without active filters the split stands: code 3 reports whether the
                    // requested station was found, code 4 fills the adapter with arg1 1, and code
                    // 5 stops the refresh. They are queued in this order so the station state is
                    // set before the adapter is filled.
                    if (uiHandler != null) {
                        Message message = uiHandler.obtainMessage();
                        message.what = stateCodeThree;
                        message.arg1 = isContainDefaultStation ?  1 : 2;
                        uiHandler.sendMessage(message);

                        Message msgUnion = uiHandler.obtainMessage();
                        msgUnion.what = stateCodeFour;
                        msgUnion.arg1 = 1;
                        uiHandler.sendMessage(msgUnion);

                        uiHandler.sendEmptyMessage(stateCodeFive);
                    }

                }
            } else if (msg.what == stateCodeSeven) {
                // Reruns the bus filters on this thread after a confirm.
                applyFilters();
            } else if (msg.what == stateCodeEight) {
                applyCityFilters();
            }
            // Handler's base handleMessage runs after every code.
            super.handleMessage(msg);
        }
    }

    // 车次列表筛选事件
    private void applyFilters() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 25) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 25).dispatch(25, new Object[0], this);
            return;
        }
        // Does nothing without buses. Otherwise rebuilds mappableBuses from the selected stations,
        // keeps the buses passing all three matchers in response order, and hands them to
        // distributeBuses, which resplits, sorts and posts codes 4 and 5. Only called on
        // workerThread.
        if (allBuses == null || allBuses.isEmpty()) {
            return;
        }
        mappableBuses.clear();
        ArrayList<BusModel> tmpMainBusList = new ArrayList<>();
        ArrayList<String> stationNames = new ArrayList<>();
        int nSize = allBuses.size();
        for (int i = 0; i < nSize; i++) {
            BusModel busModel = allBuses.get(i);
            // Each boarding station is considered once, so mappableBuses gets at most one bus per
            // selected station, and only when that first bus has both coordinates.
            if ((selectedStations.contains(getString(R.string.bus_unlimited))
                    || selectedStations.isEmpty() || selectedStations.contains(busModel
                    .getFromStationName()))
                    && !stationNames.contains(busModel.getFromStationName())) {
                stationNames.add(busModel.getFromStationName());
                if (!TextUtils.isEmpty(busModel.getCoordinateX()) && !TextUtils.isEmpty(busModel.getCoordinateY())) {
                    mappableBuses.add(busModel);
                }
            }

            if (matchesTimePart(busModel) && matchesFromStation(busModel)
                    && matchesShiftType(busModel)) {
                tmpMainBusList.add(busModel);
            }
        }
        distributeBuses(tmpMainBusList,true);
    }


    // 上下城市筛选详情
    private void applyCityFilters() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 26) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 26).dispatch(26, new Object[0], this);
            return;
        }
        // Does nothing when there are no city pairs. Otherwise refills filteredCities with each
        // pair passing both the origin and destination selections, in allCities order. Runs on
        // workerThread after a city popup confirm.
        if (PubFun.isEmpty(allCities)) {
            return;
        }
        filteredCities.clear();
        ArrayList<String> stationNames = new ArrayList<>();
        int nSize = allCities.size();
        for (int i = 0; i < nSize; i++) {
            UpperLowerCityModel cityModel = allCities.get(i);
            if ((selectedFromCities.contains(getString(R.string.bus_unlimited))
                    || selectedFromCities.isEmpty() || selectedFromCities.contains(cityModel
                    .getFrom()))
                    && !stationNames.contains(cityModel.getFrom())) {
                stationNames.add(cityModel.getFrom());
            }
            if (matchesFromCity(cityModel) && matchesToCity(cityModel)) {
                filteredCities.add(cityModel);
            }
        }
    }

    /**
     * Builds the bus filter popup; its list receives the station, time or type adapter each time a
     * filter button opens it.
     */
    private void initFilterPopup() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 27) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 27).dispatch(27, new Object[0], this);
            return;
        }
        View filterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_filtrate_station, null);
        TextView tvCancel = (TextView) filterView.findViewById(R.id.btnCancel);
        txtPopTitle = (TextView) filterView.findViewById(R.id.txtPopTitle);
        TextView tvConfirm = (TextView) filterView.findViewById(R.id.btnConfirm);
        list = (ListView) filterView.findViewById(R.id.list);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        bottomPopView.setContentView(filterView);
    }


    /**
     * Hidden once a successful response has buses; assigned in findViews.
     */
    private View scrollLayout;

    /**
     * Returns a new list with at most one marker BusModel, flagged with setTryUnion(true), placed
     * at the first spot where a bus with nonzero showTicketStyle is followed by one with zero, or
     * after the last bus when that one is nonzero. Example: styles 2,1,0,0 give b0, b1, marker,
     * b2, b3. All zero styles, or an empty list, copy unchanged.
     */
    private ArrayList<BusModel> insertUnionCard(ArrayList<BusModel> busModels) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 28) != null) {
            return (ArrayList<BusModel>) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 28).dispatch(28, new Object[]{busModels}, this);
        }
        ArrayList<BusModel> result = new ArrayList<>();
        int nSize = busModels.size();
        int i = 0;
        for (i = 0; i < nSize; ++i) {
            result.add(busModels.get(i));
            // 在 showTicketStyle 非0 与为0 的车次交界处插入联程项
            if (i + 1 <= nSize - 1) {
                if (busModels.get(i).getShowTicketStyle() != 0
                        && busModels.get(i + 1).getShowTicketStyle() == 0) {
                    BusModel unionModel = new BusModel();
                    unionModel.setTryUnion(true);
                    result.add(unionModel);
                    break;
                }
            } else {
                if (busModels.get(i).getShowTicketStyle() != 0) {
                    BusModel unionModel = new BusModel();
                    unionModel.setTryUnion(true);
                    result.add(unionModel);
                    break;
                }
            }
        }
        // Copies everything after the marker; when no marker was placed, i already equals the size
        // and this loop adds nothing.
        for (i = i + 1; i < nSize; ++i) {
            result.add(busModels.get(i));
        }
        return result;
    }

    /**
     * Dispatches on the clicked view's id. Filter buttons open the shared bottom popup with the
     * right adapter, cancel and confirm serve both popups, and the remaining ids open notices,
     * dialogs or web pages.
     */
    @Override
    public void onClick(View v) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 29) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 29).dispatch(29, new Object[]{v}, this);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.layFiltrateStation) {
            // Filter popups open only after the list response has arrived and only when the popup
            // is not already showing.
            if (!isLoading) {
                addUmentEventWatch("zx_station_screening");
                if (!bottomPopView.isShow()) {
                    txtPopTitle.setText(getText(R.string.bus_filtrate_station_title));
                    list.setAdapter(filterStationAdapter);
                    // More than five entries get the taller 280 dp popup; example: unlimited plus
                    // five stations is six entries and triggers it.
                    if (filterStaionList.size() > 5) {
                        expandPopupHeight(bottomPopView);
                    }
                    bottomPopView.show();
                }
            }

        } else if (viewId == R.id.layFiltrateTimePart) {
            if (!isLoading) {
                addUmentEventWatch("zx_start_time");
                if (!bottomPopView.isShow()) {
                    txtPopTitle.setText(getText(R.string.bus_filtrate_timepart));
                    list.setAdapter(filterTimeAdapter);
                    bottomPopView.show();
                }

            }
        } else if (viewId == R.id.laySortByType) {
            if (!isLoading) {
                if (!bottomPopView.isShow()) {
                    txtPopTitle.setText(getText(R.string.bus_filtrate_type));
                    list.setAdapter(filterTypeAdapter);
                    bottomPopView.show();
                }
            }
        } else if (viewId == R.id.btnCancel) {
            // Cancel hides both popups without copying any adapter selection into the confirmed
            // sets.
            bottomPopView.hiden();
            upperLowerCityPopup.hiden();

        } else if (viewId == R.id.btnConfirm) {
            // Read before hiding, since one confirm handler serves both popups; this value and the
            // city popup title decide which rerun to queue.
            boolean cityPopupShown = upperLowerCityPopup.isShow();
            bottomPopView.hiden();
            upperLowerCityPopup.hiden();
            // Confirm copies the selection of all five filter adapters whichever popup was open;
            // the confirmed sets are separate copies, so later taps in the adapters do not change
            // the filters until the next confirm.
            selectedTimeParts = (HashSet<String>) filterTimeAdapter.getSelectedItems().clone();
            // 检查已选时间段，显示标识
            if (selectedTimeParts.contains(getString(R.string.bus_unlimited)) || selectedTimeParts.size() == 0) {
                timePartPoint.setVisibility(View.GONE);
            } else {
                timePartPoint.setVisibility(View.VISIBLE);
            }

            selectedStations = (HashSet<String>) filterStationAdapter.getSelectedItems().clone();
            if (selectedStations.contains(getString(R.string.bus_unlimited)) || selectedStations.size() == 0) {
                stationPoint.setVisibility(View.GONE);
            } else {
                stationPoint.setVisibility(View.VISIBLE);
            }

            // 车型过滤
            selectedShiftTypes = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter
                    .getSelectedTypes().clone();
            // Each dot shows only when its set holds a real choice: an empty set or the unlimited
            // or NONE entry hides it.
            if (selectedShiftTypes.size() == 0 || selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
                typePoint.setVisibility(View.GONE);
            } else {
                typePoint.setVisibility(View.VISIBLE);
            }
            selectedFromCities = (HashSet<String>) filterFromCityAdapter.getSelectedItems().clone();
            if (selectedFromCities.contains(getString(R.string.bus_unlimited)) || selectedFromCities.size() == 0) {
                fromCityPoint.setVisibility(View.GONE);
            } else {
                fromCityPoint.setVisibility(View.VISIBLE);
            }
            selectedToCities = (HashSet<String>) filterToCityAdapter.getSelectedItems().clone();
            if (selectedToCities.contains(getString(R.string.bus_unlimited)) || selectedToCities.size() == 0) {
                toCityPoint.setVisibility(View.GONE);
            } else {
                toCityPoint.setVisibility(View.VISIBLE);
            }
            if (workerHandler != null) {
                // When the city popup was open, its title text decides which filter to rerun. A
                // title of "from city" or "to city" runs the city filter; otherwise the bus filter
                // runs.
                if (cityPopupShown && (tvUpperLowerCityPopTitle.getText().equals(getText(R.string.bus_filtrate_from_city))
                        || tvUpperLowerCityPopTitle.getText().equals(getText(R.string.bus_filtrate_to_city)))) {
                    workerHandler.sendEmptyMessage(stateCodeEight);
                } else {
                    workerHandler.sendEmptyMessage(stateCodeSeven);
                }
            }
            bottomPopView.hiden();

        } else if (viewId == R.id.rlayNotice) {
            // The notice fields come from the last loaded notice, and nothing opens when its title
            // is empty. A link starting with http opens a web page; otherwise the content is shown
            // in the notice screen.
            String content = notice.getContent();
            String link = notice.getLink();
            String title = notice.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (!StringUtil.emptyOrNull(link) && link.startsWith("http")) {
                    WebDataModel info = new WebDataModel(title, link);
                    BusIntentHelper.openWebBrowserModel(context, info);
                } else {
                    BaseActivityHelper.ShowPublicNoticeActivity(context, title,
                            content);
                }
            }
        } else if (viewId == R.id.iv_shift_type_question) { // 班次类型说明
            // Shows the shift type explanation from resources in an info dialog.
            com.zt.base.utils.BaseBusinessUtil
                    .showInfosDialog(getActivity(), getString(R.string.bus_temporary_info));
        } else if (viewId == R.id.tv_switch) { //更换文字
            // The switch flips the adapter's reversal flag and relabels itself only when there are
            // connecting buses and the label is visible. count is the connecting list size plus
            // one; example: 3 connecting buses give 4, formatted into the more-buses label when
            // switching to reversed.
            if (commonSelectAdapter != null) {
                if (!commonSelectAdapter.isReversed()) {
                    commonSelectAdapter.setReversed(true);
                    int count = shiftTypeBuses == null ? 1 : shiftTypeBuses.size() + 1;

                    if (count > 1 && switchBusText != null && switchBusText.getVisibility() == View.VISIBLE)
                        switchBusText.setText(String.format(getResources().getString(R.string.bus_query_more_bus), String.valueOf(count)));
                } else {
                    commonSelectAdapter.setReversed(false);
                    int count = shiftTypeBuses == null ? 1 : shiftTypeBuses.size() + 1;
                    if (count > 1 && switchBusText != null && switchBusText.getVisibility() == View.VISIBLE)
                        switchBusText.setText(getResources().getString(R.string.bus_query_hiden_bus));
                }
            }
        } else if (viewId == R.id.fl_filtrate_from_city) {
            // The city popups always use the taller height and open only when the city popup is
            // not already showing; the title set here is what confirm later checks.
            if (!upperLowerCityPopup.isShow()) {
                tvUpperLowerCityPopTitle.setText(getText(R.string.bus_filtrate_from_city));
                upperLowerCityPopList.setAdapter(filterFromCityAdapter);
                expandPopupHeight(upperLowerCityPopup);
                upperLowerCityPopup.show();
            }
        } else if (viewId == R.id.fl_filtrate_to_city) {
            if (!upperLowerCityPopup.isShow()) {
                tvUpperLowerCityPopTitle.setText(getText(R.string.bus_filtrate_to_city));
                upperLowerCityPopList.setAdapter(filterToCityAdapter);
                expandPopupHeight(upperLowerCityPopup);
                upperLowerCityPopup.show();
            }
        } else if (viewId == R.id.ll_chartered) { //包车
            // Both branches open the same chartered-car page through UrlConfig.buildUrl; only the
            // sid query parameter depends on Config.clientType.
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel webModel = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.travel.example/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_12308", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webModel);
            } else {
                WebDataModel webModel = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.travel.example/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webModel);
            }
        } else if (viewId == R.id.ll_call_car) { //叫车
            // Opens the call-car page for every client type.
            WebDataModel webModel = new WebDataModel("马上叫车", UrlConfig.buildUrl("http://m.travel.example/webapp/carch/rtn/index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_CALL_CAR_SID", "key_bashi"));
            BusIntentHelper.openWebBrowserModel(context, webModel);
        } else if (viewId == R.id.ll_rental) { //租车自驾
            // Same pattern as the chartered branch: the client type only chooses the sid
            // parameter.
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel webModel = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.travel.example/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_12308", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webModel);
            } else {
                WebDataModel webModel = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.travel.example/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webModel);
            }
        }
    }


    //设置弹出框内容高度
    private void expandPopupHeight(UIBottomPopupView upperLowerCityPopup) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 30) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 30).dispatch(30, new Object[]{upperLowerCityPopup}, this);
            return;
        }
        // Sets the popup's content area to 280 dp via AppUtil.dip2px; the content layout's params
        // must be RelativeLayout.LayoutParams or the cast fails. Used for both popups despite the
        // parameter name.
        FrameLayout container = upperLowerCityPopup.getContentLayout();
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        containerLp.height = AppUtil.dip2px(getActivity(), 280.0);
        container.setLayoutParams(containerLp);
    }

    /**
     * Last successfully loaded notice; a failed load keeps the previous value.
     */
    private NoticeModel notice;

    /**
     * Requests the route notice for the current cities and date once per view creation and shows
     * or hides the notice block with the result.
     */
    private void loadNotice() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 31) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 31).dispatch(31, new Object[0], this);
            return;
        }
        // If formatting throws, the request goes out with an empty date instead of aborting.
        String dateString = "";
        try {
            dateString = DateUtil.formatDate(travelDate);
        } catch (Exception e) {}
        busQueryApi.loadNotice(fromCity, toCity, dateString, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleNoticeResult((ApiReturnValue<NoticeModel>) o);
            }

            private void refreshNoticeView() {
                if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(730, 1) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.lookup(730, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // The view shown or hidden is noticeLayout's parent, so the whole notice area
                // disappears when there is no notice; the arrow shows only for notices with a
                // link.
                if (notice != null) {
                    ((View)noticeLayout.getParent()).setVisibility(View.VISIBLE);
                    noticeText.setText(notice.getTitle());
                    if (TextUtils.isEmpty(notice.getLink())) {
                        noticeArrow.setVisibility(View.GONE);
                    } else {
                        noticeArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((View)noticeLayout.getParent()).setVisibility(View.GONE);
                }
            }

            public void handleNoticeResult(ApiReturnValue<NoticeModel> t) {
                if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(730, 2) != null) {
                    com.hotfix.patchdispatcher.PatchDispatcher.lookup(730, 2).dispatch(2, new Object[]{t}, this);
                    return;
                }
                // Only an OK result with a payload replaces the notice; the view is refreshed in
                // every case.
                if (t != null && t.isOk()) {
                    if (t.getReturnValue() != null) {
                        notice = t.getReturnValue();
                    }
                }
                refreshNoticeView();
            }
        });
    }

    /**
     * 对车次列表进行拆分
     * @param buses 当前车次列表
     */
    private void distributeBuses(ArrayList<BusModel> buses, boolean refresh) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 32) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 32).dispatch(32, new Object[]{buses, new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Resplits the filtered buses the same way the worker splits a full response: the first
        // qualifying bus to unionCard, other qualifying buses to the connecting list, the rest to
        // the normal list. Both lists are then sorted, the marker is inserted, and codes 4 and 5
        // are queued with arg1 taken from refresh.
        if (shiftTypeBuses == null) {
            shiftTypeBuses = new ArrayList<>();
        } else {
            shiftTypeBuses.clear();
        }
        unionCard = null;
        if (normalBuses == null) {
            normalBuses = new ArrayList<>();
        } else {
            normalBuses.clear();
        }
        int nSize = buses.size();
        for (int i = 0; i < nSize; i++) {
            BusModel busModel = buses.get(i);
            // 第一个联程车次作为头部展示，其余放入联程列表
            if (busModel.getShowTicketStyle() != 0 && busModel.getShift_type() == 1) {
              if(unionCard == null){
                    unionCard = busModel;
                } else{
                    shiftTypeBuses.add(busModel);
                }
            } else {
                normalBuses.add(buses.get(i));
            }
        }

            sortBuses(shiftTypeBuses);
            sortBuses(normalBuses);
            //只有联程车次时，在联程列表中插入联程项
            if (shiftTypeBuses.size() > 0 && normalBuses.size() == 0) {
                shiftTypeBuses = insertUnionCard(shiftTypeBuses);
            } else {
                normalBuses = insertUnionCard(normalBuses);
            }

        // The view work happens only when uiHandler handles these messages, whichever thread
        // called this method.
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.what = stateCodeFour;
            msg.arg1 = refresh ? 1 : 2;
            uiHandler.sendMessage(msg);
            uiHandler.sendEmptyMessage(stateCodeFive);
        }
    }

    /**
     * Subscribes to the STOP_REFRESH event; an error code of -1 stops the list refresh through
     * code 5, and other codes are ignored.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int error_code) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 33) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 33).dispatch(33, new Object[]{error_code}, this);
            return;
        }
        if (error_code == -1 && uiHandler != null) {
            uiHandler.sendEmptyMessage(stateCodeFive);
        }
    }

    /**
     * Buses with front order flag 1 or 2 need a logged-in user and go to the Zl order input,
     * otherwise the login screen opens; every other flag goes straight to the regular order input.
     * Both paths pass false for their boolean flags and -1 as the last argument.
     */
    private void openBusOrder(BusModel busModel) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 34) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 34).dispatch(34, new Object[]{busModel}, this);
            return;
        }
        if (busModel == null)
            return;
        if (busModel.getFrontOrderFlag() == 1 || busModel.getFrontOrderFlag() == 2) {
            if (LoginManager.safeGetUserModel() == null) {
                BaseActivityHelper.switchToLoginTyActivity(getContext());
            } else {
                BusIntentHelper.openZlOrderInput((Activity)getContext(), busModel, travelDate, false, false, -1);
            }
        } else {
            BusIntentHelper.openOrderInput((Activity)getContext(), busModel, travelDate, false, false, false, -1);
        }
    }

    /**
     * 检查当前车票还是否可预定
     */
    protected void checkCanBook(final BusModel model) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 35) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 35).dispatch(35, new Object[]{model}, this);
            return;
        }
        // Asks the order API whether the bus can still be booked; without a travel date nothing
        // happens. The progress dialog stays open on success because loadBusDetail dismisses it
        // when the details arrive; a failure dismisses it here and shows the server message.
        BusOrderApi orderApi = new BusOrderApi();
        if (this.travelDate != null) {
            showProgressDialog("正在加载数据");
            orderApi.loadCheckBook(model.getFromCityName(), model.getToCityName(),
                    model.getFromStationName(), model.getToStationName(),
                    model.getBusNumber(), model.getHashkey(),
                    DateUtil.formatDate(travelDate), model.getFromTime(),
                    model.getSymbol(), new BaseApiImpl.IPostListener() {

                        @Override
                        public void post(Object o) {
                            handleCheckBook((ApiReturnValue<CheckBookModel>) o);
                        }

                        public void handleCheckBook(
                                ApiReturnValue<CheckBookModel> t) {
                            if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(731, 1) != null) {
                                com.hotfix.patchdispatcher.PatchDispatcher.lookup(731, 1).dispatch(1, new Object[]{t}, this);
                                return;
                            }
                            if (t.isOk()) {
                                loadBusDetail(model);
                            } else {
                                dissmissDialog();
                                showToast(t.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * 获取车票详情
     *
     * @param model
     */
    protected void loadBusDetail(final BusModel model) {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 36) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 36).dispatch(36, new Object[]{model}, this);
            return;
        }
        // Fetches full details for the bus and opens an order page; the dialog from checkCanBook
        // is dismissed first in every outcome.
        busQueryApi.loadBus(model.getFromCityName(), model.getToCityName(),
                model.getFromStationName(), model.getToStationName(),
                model.getBusNumber(), DateUtil.formatDate(travelDate),
                model.getFromTime(), model.getSymbol(),
                new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object o) {
                        handleBusDetail((ApiReturnValue<BusModel>) o);
                    }

                    public void handleBusDetail(ApiReturnValue<BusModel> t) {
                        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(732, 1) != null) {
                            com.hotfix.patchdispatcher.PatchDispatcher.lookup(732, 1).dispatch(1, new Object[]{t}, this);
                            return;
                        }
                        dissmissDialog();
                        if (t.isOk()) {
                            // 车票信息为空时不处理
                            if (t.getReturnValue() == null || getActivity() == null) {
                                return;
                            }
                            // A null payload or a detached fragment has already returned above, so
                            // from here the payload exists and getActivity is usable.
                            BusModel m = t.getReturnValue();
                            // Front order flags 1 and 2 use the Zl flow and need a login, as in
                            // openBusOrder, but this path passes the page's ticket flags through.
                            if (m.getFrontOrderFlag() == 1 || t.getReturnValue().getFrontOrderFlag() == 2) {
                                if (LoginManager.safeGetUserModel() == null) {
                                    BaseActivityHelper.switchToLoginTyActivity(context, "");
                                } else {
                                    BusIntentHelper.openZlOrderInput(getActivity(), m, travelDate, isReturnTicket, isFromTrainList, -1);
                                }
                            } else {
                                // Other buses open the CRN order page: passprops is a JSON object
                                // with query.date in yyyy-MM-dd, the bus as JSON, the three ticket
                                // flags and packageType -1, URL-encoded as UTF-8.
                                JSONObject infoObject = JsonUtil.toJsonObject(m);
                                JSONObject param = new JSONObject();
                                JSONObject query = new JSONObject();
                                try {
                                    String formattedDate = DateUtil.formatDate(travelDate, "yyyy-MM-dd");
                                    query.put("date", formattedDate);
                                    param.put("query", query);
                                    param.put("bus", infoObject);
                                    param.put("isReturnTicket", isReturnTicket);
                                    param.put("isFromTrainList", isFromTrainList);
                                    param.put("isFromBusUnion", isFromBusUnion);
                                    param.put("packageType", -1);
                                    String url = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderInput&passprops=" +
                                            URLEncoder.encode(param.toString(), "utf-8");
                                    CRNUtil.openCRNPage(getActivity(), url, null);

                                } catch (Exception e) {
                                    // Any exception while building or encoding the parameters
                                    // falls back to the native order input with the same flags.
                                    BusIntentHelper.openOrderInput(getActivity(), m, travelDate,
                                            isReturnTicket, isFromTrainList, isFromBusUnion, -1);
                                }


                            }

                        } else {
                            showToast(t.getMessage());
                        }

                    }


                });
    }

    /**
     * Drops pending messages on both handlers and nulls them so later callbacks skip their posts,
     * quits the worker thread and clears the split lists before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 37) != null) {
            com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 37).dispatch(37, new Object[0], this);
            return;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        // Quitting the thread is wrapped so a failure there cannot stop super.onDestroy from
        // running.
        try {
            if (workerThread != null) {
                workerThread.quit();
                workerThread = null;
            }
        } catch (Exception e) {

        }
        if (normalBuses != null) {
            normalBuses.clear();
            normalBuses = null;
        }
        if (shiftTypeBuses != null) {
            shiftTypeBuses.clear();
            shiftTypeBuses = null;
        }
        super.onDestroy();
    }

    /**
     * Returns a fixed page identifier to the base fragment.
     */
    @Override
    protected String zxGeneratePageId() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 38) != null) {
            return (String) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 38).dispatch(38, new Object[0], this);
        }
        return "10320669248";
    }

    /**
     * Returns the second fixed page identifier used by the base fragment.
     */
    @Override
    protected String tyGeneratePageId() {
        if (com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 39) != null) {
            return (String) com.hotfix.patchdispatcher.PatchDispatcher.lookup(723, 39).dispatch(39, new Object[0], this);
        }
        return "10320669278";
    }
}

/*
 * Shows the bus search results for one route and day. The screen has a five-day date bar, a filter
 * menu, quick filters, notices and a recommendation card, and when no bus is found it shows a
 * three-page view of nearby, other direct and transfer options. onLoadData requests the bus list;
 * its callback stores allBusModels and posts msgLoadBus to workerHandler, which runs on
 * handlerThread, builds the filter choices and display list, and posts msgRefreshList and
 * msgStopRefresh back to uiHandler to draw them. Filter adapters report changes through
 * onFilterChanged; refreshFilterState copies their selections into the four filter sets and asks
 * the worker either to count matches or to rebuild busList through filterBusList and setBusData.
 * Tapping a bus runs checkCanBook, then loadBusDetail, which opens an order input page, going
 * through login first for some buses. onCreate must parse the intent and create the handlers
 * before the views and adapters are built and the first refresh starts.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltarex.bus.adapter.BusListAdapter2;
import com.weltarex.bus.adapter.BusTypeFilterAdapter;
import com.weltarex.bus.adapter.FilterStationAdapter;
import com.weltarex.bus.adapter.FilterTimeAdapter;
import com.weltarex.bus.adapter.FilterToStationAdapter;
import com.weltarex.bus.adapter.QueryResultSummaryFragmentAdapter;
import com.weltarex.bus.api2.BusHomeAsync;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.callback.BusFilterChangeListener;
import com.weltarex.bus.fragment.BusSelectNearByFragment;
import com.weltarex.bus.fragment.BusSelectOtherThroughFragment;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusTypeModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.CheckBookDateModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.util.BusComparator;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.util.UrlConfig;
import com.weltarex.bus.widget.SlidingTabLayoutBus;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.api.impl.BaseApiImpl.IPostListener;
import com.zt.base.config.Config;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UITitleBarView2;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.base.widget.slidingtab.SlidingItem;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Implements the click, filter-change, tab-switch and load-data callbacks itself, so one onClick
 * dispatches every registered view id and one onLoadData serves each refresh. allBusModels,
 * busList, the station and type lists and the four filter sets are written on the UI thread and
 * read or rebuilt on handlerThread. filterBusList, filterOffWork, hasSceneryBus, setBusData and
 * showNotice are synchronized on the activity, so these rebuilds do not interleave with each
 * other.
 */
public class BusSelectActivity extends BaseBusOrderActivity implements OnClickListener,
        BusFilterChangeListener, SlidingTabLayoutBus.OnTabSwitchListener, IOnLoadDataListener {


    /**
     * Referral tag read from the intent. parseIntent saves a non-empty value in SharedPreferences
     * under "utmSource" and removes that key otherwise, so the stored key always reflects the
     * current search.
     */
    private String utmSource;
    private String fromCity;
    private String toCity;
    private String fromStation;
    /**
     * Integer switches from the "isForcedDSearch" and "isForcedASearch" extras, 0 when absent.
     * They are passed unchanged to the bus list request, the bookable-date request and the
     * nearby-bus fragment.
     */
    private int forcedDSearch, forcedASearch;
    /**
     * From the "forceSearch" extra. It is sent with the bus list request and handed to the nearby
     * fragment and to the transfer page opened by loadUnionTrips.
     */
    private boolean forceSearch;
    /**
     * True when opened with "isFromBusUnion"; it is only forwarded to openOrderInputFull when a
     * normal bus is booked.
     */
    private boolean fromBusUnion;
    /**
     * Results of loadUnionTrips: transfer trips and connecting cities. Both start empty, are
     * cleared before each fetch and replaced by each successful response. The transfer page opens
     * only when at least one of them is non-empty.
     */
    private ArrayList<BusUnionTrip> unionTrips = new ArrayList<>();
    private ArrayList<BusUnionConnectCityModel> unionConnectCities = new ArrayList<>();
    /**
     * Lets insertUnionItems move the buses from the requested fromStation to the top only once. It
     * is cleared after the first call that sees a non-empty fromStation; later calls instead clear
     * every bus's have-other-stations flag.
     */
    private boolean firstFilterPending = true;

    /**
     * Header inflated by initRecommendHeader and added to the list. It carries the reminder line,
     * the notice row and the recommendation card, so those views scroll with the results.
     */
    private View recommendHeaderView;

    private TextView reminderText;
    private LinearLayout noticeLayout;
    private TextView noticeText;
    private IcoView noticeArrow;
    private TextView recommendTitle;
    private ImageView trainImage;
    private TextView recommendPrice;
    private TextView recommendSubTitle;
    private RelativeLayout recommendLayout;
    private LinearLayout explainLayout;
    private LinearLayout charteredLayout,callCarLayout,rentalLayout;

    protected LinearLayout layBottomBar;
    protected ListView list;

    private View dayBar1;
    private View dayBar2;
    private View dayBar3;
    private View dayBar4;
    private View dayBar5;
    private TextView dayTitle1;
    private TextView dayTitle2;
    private TextView dayTitle3;
    private TextView dayTitle4;
    private TextView dayTitle5;
    private TextView dayNumber1;
    private TextView dayNumber2;
    private TextView dayNumber3;
    private TextView dayNumber4;
    private TextView dayNumber5;
    private TextView ticketStatus1, ticketStatus2, ticketStatus3, ticketStatus4, ticketStatus5;

    private TextView fromStationFilterText,toStationFilterText,fromTimeFilterText,numberFilterText;
    private TextView dotFromStation,dotToStation,dotFromTime,dotNumber;
    private View numberFilterLayout;
    private View fromStationFilterLayout,toStationFilterLayout,fromTimeFilterLayout;
    private ListView filterListView;
    private TextView clearButton, commitButton;
    private IcoView filterCommonIcon;
    private LinearLayout filterMenuLayout;

    private TextView filterCommonText,filterOffworkText,filterSceneText;

    protected BusListAdapter2 commonSelectAdapter;
    protected FilterTimeAdapter filterTimeAdapter;
    protected BusTypeFilterAdapter filterTypeAdapter;
    protected FilterStationAdapter fromStationAdapter;
    protected FilterToStationAdapter toStationAdapter;
    protected TextView txtPopTitle;
    /**
     * what codes for uiHandler and workerHandler. Each handler reads a code on its own terms. On
     * uiHandler, 4 (msgRefreshList) redraws the list and the filter adapters; on workerHandler it
     * searches busList for the first bus leaving at or after 16:00.
     */
    private final int msgSetFromStation = 3;
    private final int msgRefreshList = 4;
    private final int msgStopRefresh = 5;
    private final int msgTitleCount = 7;
    private final int msgToast = 8;
    private final int msgScrollTop = 9;
    private final int msgLoadBus = 1;
    private final int msgApplyFilter = 2;
    private final int msgRefreshFilter = 4;


    /**
     * Dates of the five bottom-bar slots, filled left to right by updateDateTabs. Formatted as
     * yyyyMMdd, they are the keys for reading dateCountMap. They are also the dates sent in the
     * follow-up count request and the target dates when a slot is tapped.
     */
    private Date dayDate1;
    private Date dayDate2;
    private Date dayDate3;
    private Date dayDate4;
    private Date dayDate5;

    /**
     * Selected travel day. It comes from the "fromDate" extra or from script_data, is replaced by
     * bottom-bar taps and set in place from the date picker. It is formatted into every request,
     * so it must be non-null before onCreate calls updateDateTabs.
     */
    private Calendar travelDate;

    private UITitleBarView2 titleBar;

    private UIListRefreshView listRefreshView;

    /**
     * One instance of each API client is created in onCreate and reused for every request;
     * checkCanBook creates its own BusOrderApi for each call.
     */
    private BusListApi busApi;
    private BusHomeAsync checkBookDateApi;
    private RecommendApi recommendApi;

    /**
     * uiHandler is built on the thread running onCreate, the main thread, so its callback may
     * touch views. workerHandler runs on handlerThread and does the list building and filtering
     * off the main thread. onDestroy clears both handlers and sets them to null, which is why the
     * callbacks check for null before posting.
     */
    private Handler uiHandler;
    private BusMessageHandler workerHandler;
    private HandlerThread handlerThread;

    /**
     * Last notice from loadNotice. onClick opens it from the notice row, either as a web page when
     * its link starts with "http" or as a plain notice screen.
     */
    private NoticeModel notice;

    /**
     * Last recommendation from loadRecommend; a click on the recommendation card reads its type
     * and url to decide where to go.
     */
    private GetRecommendModel recommend;

    /**
     * Set once a bus's own noticeTip is shown. After that, showNotice ignores the notices from
     * loadNotice, so the bus tip wins. Nothing in this class clears it again.
     */
    private AtomicBoolean noticeTipShown = new AtomicBoolean(false);

    /**
     * Filter choices for departure and arrival stations, rebuilt by the worker on msgLoadBus. Each
     * list starts with the unlimited label, then holds each distinct station once, in list order.
     * The arrival name is the bus's toStationShow, falling back to toStationName when that is
     * empty.
     */
    protected ArrayList<String> fromStaionList = new ArrayList<>();
    protected ArrayList<String> toStaionList = new ArrayList<>();
    /**
     * Input for the station map: for each distinct departure station, the first bus that has both
     * coordinates. msgLoadBus builds it from all buses; filterBusList(true) rebuilds it from the
     * buses whose departure station passes the current departure filter.
     */
    private ArrayList<BusModel> stationsWithCoords = new ArrayList<>();
    /**
     * Distinct shift-type values, always starting with NONE, and the distinct line-type values
     * seen in the loaded buses. The UI handler turns them into the type filter's choices.
     */
    private ArrayList<Integer> shiftTypes = new ArrayList<>();
    private ArrayList<Integer> lineTypes = new ArrayList<>();
    /**
     * Every bus returned by the last successful load, kept unfiltered. All filtering starts again
     * from this list, so clearing a filter restores buses without a new request.
     */
    private ArrayList<BusModel> allBusModels = new ArrayList<>();
    /**
     * What the list shows: the sorted, filtered buses, with at most one try-transfer placeholder
     * inserted by insertUnionItems. It is null before the first load and again after onDestroy.
     */
    private ArrayList<BusModel> busList;

    /**
     * 我选中的车（和过来的车有可能不是同一个）
     */
    private BusModel selectedBus;

    //过滤条件的自由组合，始终保持这四个对象的状态一致
    private HashSet<String> fromStationFilterSet = new HashSet<>();

    /**
     * Applied arrival-station choices. matchToStation compares them to toStationShow, or to
     * toStationName when that is empty.
     */
    private HashSet<String> toStationFilterSet = new HashSet<>();

    /**
     * Applied bus-type choices; an empty set or NONE means no restriction. The scenic quick filter
     * adds and removes SCENIC here.
     */
    private HashSet<Constants.BUS_SHIFT_TYPE> shiftTypeFilterSet = new HashSet<>();

    /**
     * Applied departure-time slots, held as the time adapter's label strings; matchTimeFilter
     * reads the clock range out of each label.
     */
    private HashSet<String> timeFilterSet = new HashSet<>();

    /**
     * Makes the "no buses from this station" toast appear at most once per activity, even across
     * reloads.
     */
    private boolean unlimitedToastShown;

    //是否返程票
    private boolean returnTicket = false;
    //是否来自列车列表
    private boolean fromTrainList = false;
    //是否来自搜索入口
    private boolean fromSearchEntrance = false;
    //选中的套餐序号，-1 表示未选
    private int selectedBusIndex = -1;

    /**
     * Pager pages in tab order: nearby buses, other direct buses and, when the module call returns
     * one, the transfer fragment. showNearByData and showOtherThroughData cast entries 0 and 1 by
     * position.
     */
    private final List<Fragment> pageFragments = new ArrayList<>();

    /**
     * Ticket status text per day, keyed by yyyyMMdd. loadCheckBookDates adds entries without
     * removing old ones, so text from earlier lookups is still available when the bar shifts.
     */
    private HashMap<String, String> dateCountMap;

    /**
     * True while a bus list request is in flight: onLoadData sets it and the request's callback
     * clears it. The map button does nothing while it is true.
     */
    private boolean firstLoad = true;

    /**
     * 0 until the first non-empty list is shown, then 1, set by showListContent. The three page-id
     * methods at the end pick their id from it.
     */
    private AtomicInteger pageState = new AtomicInteger(0);

    private RelativeLayout rootContentLayout;
    private LinearLayout contentLayout1, contentLayout2, contentLayout3;
    /**
     * Shared comparator; sortBusList sets its descending switch to true before every sort.
     */
    private BusComparator busComparator;

    private SlidingTabLayoutBus tabLayout;
    private ViewPager contentViewPager;
    private int pageIndex;//0 邻近汽车，1 其他直达，2 中转方案
    private StateLayout summaryStateLayout;//总状态
    private Fragment transferFragment;
    /**
     * Whether the last list load found any bus; updateDateCounts shows the five ticket-status
     * labels only while it is true.
     */
    private AtomicBoolean hasTicketFlag = new AtomicBoolean(true);
    /**
     * Set when a bus that needs login is tapped while logged out. onActivityResult for
     * REQUEST_LOGIN opens the order page for selectedBus only while this is set, and onDestroy
     * clears it.
     */
    private boolean pendingLogin = false;

    /**
     * State of the two quick filters. While offWorkFilterOn is set, filterBusList keeps only buses
     * leaving at or after 16:00 on a full rebuild. sceneFilterOn mirrors whether SCENIC is in
     * shiftTypeFilterSet. onLoadData turns both off.
     */
    private boolean offWorkFilterOn, sceneFilterOn;


    /**
     * The setup order matters. parseIntent fills the cities and date that the title, the fragments
     * and the date bar read. initHandler comes before anything posts. initViews finds
     * listRefreshView before initRecommendHeader adds its header and initAdapters attaches the
     * adapters. startRefresh comes last, after the list has this activity as its load listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (com.hotfix.patchdispatcher.a.a(173, 1) != null) {
            com.hotfix.patchdispatcher.a.a(173, 1).a(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_select);

        addUmentEventWatch("page_list");
        busComparator = new BusComparator();

        dateCountMap = new HashMap<>();
        checkBookDateApi = new BusHomeAsync();
        busApi = new BusListApi();
        recommendApi = new RecommendApi();
        parseIntent();
        rootContentLayout = (RelativeLayout) findViewById(R.id.rl_linear1_and_linear2);

        contentLayout1 = (LinearLayout) findViewById(R.id.bus_select_content1);
        contentLayout2 = (LinearLayout) findViewById(R.id.bus_select_content2);
        contentLayout3 = (LinearLayout) findViewById(R.id.bus_select_content3);
        initHandler();
        initTitleBarView();
        initViews();
        initViewPager();
        initRecommendHeader();
        initStationPopup();

        initAdapters();
        // Starts the first load; updateDateTabs then lays out the five days around travelDate and
        // highlights the selected one.
        startRefresh();
        updateDateTabs(travelDate.getTime());
    }

    @Override
    public void onResume() {
        if (com.hotfix.patchdispatcher.a.a(173, 2) != null) {
            com.hotfix.patchdispatcher.a.a(173, 2).a(2, new Object[0], this);
            return;
        }
        super.onResume();
        addUmentEventWatch("bus_list_a_visit");
    }

    /**
     * Tab taps only move the pager. onPageChangeListener then moves the tab indicator and records
     * pageIndex, so taps and swipes end in the same state.
     */
    @Override
    public void onTabClicked(int position, SlidingItem item) {
        if (com.hotfix.patchdispatcher.a.a(173, 3) != null) {
            com.hotfix.patchdispatcher.a.a(173, 3).a(3, new Object[]{position, item}, this);
            return;
        }
        contentViewPager.setCurrentItem(position);
    }


    /**
     * Labels in page order. Position i here must match pageFragments entry i, because tab clicks
     * move the pager by position.
     */
    private List<SlidingItem> getTabItems() {
        if (com.hotfix.patchdispatcher.a.a(173, 4) != null) {
            return (List<SlidingItem>) com.hotfix.patchdispatcher.a.a(173, 4).a(4, new Object[0], this);
        }
        List<SlidingItem> items = new ArrayList<>();
        items.add(new SlidingItem("邻近汽车", "", ""));
        items.add(new SlidingItem("其他直达", "", ""));
        items.add(new SlidingItem("中转方案", "", ""));
        return items;
    }


    /**
     * uiHandler's callback does all the view work for messages posted by the worker or by the
     * network callbacks; it returns false in every case.
     */
    @SuppressWarnings("unchecked")
    private void initHandler() {
        if (com.hotfix.patchdispatcher.a.a(173, 5) != null) {
            com.hotfix.patchdispatcher.a.a(173, 5).a(5, new Object[0], this);
            return;
        }
        uiHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (com.hotfix.patchdispatcher.a.a(174, 1) != null) {
                    return (boolean) com.hotfix.patchdispatcher.a.a(174, 1).a(1, new Object[]{msg}, this);
                }
                if (msg == null) {
                    return false;
                }
                // arg1 is 1 when some loaded bus departs from the requested fromStation. That
                // station then becomes the selected departure filter, both in the applied set and
                // in the adapter, and the adapter also gets it as its keyword.
                if (msg.what == msgSetFromStation) {
                    if (msg.arg1 == 1) {
                        fromStationFilterSet.add(fromStation);
                        fromStationAdapter.getSelectedItems().add(fromStation);
                        fromStationAdapter.onKeywordChanged(fromStation);
                    }
                } else if (msg.what == msgRefreshList) {
                    // Redraws from busList and refills every filter adapter. The time chips in the
                    // list rows are hidden while any time slot other than "不限" is applied.
                    // msg.arg1 == 1 is passed through to each adapter's addItems.
                    commonSelectAdapter.clear();
                    commonSelectAdapter.setModels(busList);
                    commonSelectAdapter.notifyDataSetChanged();
                    if (timeFilterSet != null && timeFilterSet.size() != 0
                            && !timeFilterSet.contains("不限")) {
                        commonSelectAdapter.setTimeFilterHidden(true);
                    } else {
                        commonSelectAdapter.setTimeFilterHidden(false);
                    }
                    fromStationAdapter.clear();
                    fromStationAdapter.addItems(fromStaionList, msg.arg1 == 1);
                    // The list adapter receives clones of the station lists, so when the worker
                    // clears the originals on the next load, the adapter's copies are not emptied.
                    if (fromStaionList != null) {
                        commonSelectAdapter.setFromStationNames((ArrayList<String>) fromStaionList.clone());
                    }
                    filterTypeAdapter.clear();
                    // Builds the type filter's choices. Each known shift type becomes a labelled
                    // item, and other values are skipped. The scenic and airport line types are
                    // then added as SCENIC and AIR_BUS items, so matchShiftType can treat all
                    // choices as one set.
                    ArrayList<BusTypeModel> items = new ArrayList<>();
                    for (Integer i : shiftTypes) {
                        if (i == Constants.BUS_SHIFT_TYPE.NONE.valueOf()) {
                            items.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.NONE, getResources()
                                    .getString(R.string.bus_unlimited)));
                        } else if (i == Constants.BUS_SHIFT_TYPE.TEMPORARY.valueOf()) {
                            items.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.TEMPORARY, getResources()
                                    .getString(R.string.bus_type_temporary)));
                        } else if (i == Constants.BUS_SHIFT_TYPE.COMMON.valueOf()) {
                            items.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.COMMON, getResources()
                                    .getString(R.string.bus_type_common)));
                        } else if (i == Constants.BUS_SHIFT_TYPE.OVERTIME.valueOf()) {
                            items.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.OVERTIME,
                                    getResources().getString(R.string.bus_type_overtime)));
                        }
                    }

                    for (Integer i : lineTypes) {
                        if (i == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {
                            items.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.SCENIC,
                                    getResources().getString(R.string.bus_type_scenic)));
                        } else if (i == Constants.BUS_LINE_TYPE.AIR_BUS.valueOf()) {
                            items.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.AIR_BUS,
                                    getResources().getString(R.string.bus_type_air_bus)));
                        }
                    }
                    filterTypeAdapter.addItems(items, msg.arg1 == 1);

                    toStationAdapter.clear();
                    toStationAdapter.addItems(toStaionList, msg.arg1 == 1);
                    if (toStaionList != null) {
                        commonSelectAdapter.setToStationNames((ArrayList<String>) toStaionList
                                .clone());
                    }

                    // After new data arrives, the list jumps to its first row instead of staying
                    // scrolled into the old list.
                    if (listRefreshView != null &&
                            listRefreshView.getRefreshListView() != null) {
                        listRefreshView.getRefreshListView().setSelection(0);
                    }
                } else if (msg.what == msgStopRefresh) {
                    if (listRefreshView != null) {
                        listRefreshView.stopRefresh(busList);
                    }
                } else if (msg.what == msgTitleCount) {
                    if (commitButton != null) {
                        commitButton.setText(getString(R.string.filter_title) + "(共" + msg.arg1 + "班)");
                    }
                } else if (msg.what == msgToast) {
                    if (msg.arg1 >= 0) {
                        if (listRefreshView != null &&
                                listRefreshView.getRefreshListView() != null) {
                            listRefreshView.getRefreshListView().setSelection(msg.arg1 + listRefreshView.getRefreshListView().getHeaderViewsCount());
                        }
                        ToastView.showToast("已为您筛选出16：00后出发的车次", BusSelectActivity.this);
                    }
                } else if (msg.what == msgScrollTop) {
                    if (listRefreshView != null &&
                            listRefreshView.getRefreshListView() != null) {
                        listRefreshView.getRefreshListView().setSelection(0);
                    }
                }
                return false;
            }
        });
        // Worker thread for list building; it lives until onDestroy quits it. workerHandler must
        // be created after start(), because getLooper() returns null for a thread that has not
        // been started.
        handlerThread = new HandlerThread("HandlerTask");
        handlerThread.start();
        workerHandler = new BusMessageHandler(handlerThread.getLooper());
    }

    /**
     * Hands the refresh to listRefreshView, whose load-data listener is this activity, as set in
     * initAdapters.
     */
    private void startRefresh() {
        if (com.hotfix.patchdispatcher.a.a(173, 6) != null) {
            com.hotfix.patchdispatcher.a.a(173, 6).a(6, new Object[0], this);
            return;
        }
        listRefreshView.startRefresh();
    }

    /**
     * Each filter adapter reports its changes to onFilterChanged, which only recounts; nothing is
     * applied until commit. The list adapter's row events go to FilterEventListener, which also
     * gets the inner list view for scrolling.
     */
    private void initAdapters() {
        if (com.hotfix.patchdispatcher.a.a(173, 7) != null) {
            com.hotfix.patchdispatcher.a.a(173, 7).a(7, new Object[0], this);
            return;
        }
        commonSelectAdapter = new BusListAdapter2(this);
        filterTimeAdapter = new FilterTimeAdapter(this);
        filterTimeAdapter.setFilterListener(this);

        filterTypeAdapter = new BusTypeFilterAdapter(this);
        filterTypeAdapter.setFilterListener(this);

        fromStationAdapter = new FilterStationAdapter(this);
        fromStationAdapter.setFilterListener(this);

        toStationAdapter = new FilterToStationAdapter(this);
        toStationAdapter.setFilterListener(this);
        listRefreshView.setOnLoadDataListener(this);
        commonSelectAdapter.setListener(new FilterEventListener(commonSelectAdapter, listRefreshView.getRefreshListView()));
        listRefreshView.setAdapter(commonSelectAdapter);
        // Tapping the explanation banner hides it and stores "bus_sel_list_explain", so initViews
        // keeps it hidden on later visits.
        explainLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(179, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(179, 1).a(1, new Object[]{v}, this);
                    return;
                }
                explainLayout.setVisibility(View.GONE);
                SharedPreferencesHelper.setBoolean("bus_sel_list_explain", true);
            }
        });
        charteredLayout.setOnClickListener(this);
        callCarLayout.setOnClickListener(this);
        rentalLayout.setOnClickListener(this);
    }

    /**
     * Sends a business statistic for the bus's cities and stations. Nothing is sent for a null bus
     * or when generate_business_statistics returns null.
     */
    private void logBusStatistics(String action, BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(173, 8) != null) {
            com.hotfix.patchdispatcher.a.a(173, 8).a(8, new Object[]{action, busModel}, this);
            return;
        }
        if (busModel == null) {
            return;
        }
        Map<String, Object> map = generate_business_statistics(busModel.getFromCityName(),
                busModel.getFromStationName(), busModel.getToCityName(), busModel.getToStationName());
        if (map == null) {
            return;
        }
        ubt_businesss_statistics(action, map);
    }

    /**
     * First step of booking: shows the loading dialog and asks the server whether this bus can be
     * booked on travelDate. On success the dialog stays up and loadBusDetail continues. On failure
     * the dialog closes, an intercept statistic is logged and the server's message is shown.
     */
    protected void checkCanBook(final BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(173, 9) != null) {
            com.hotfix.patchdispatcher.a.a(173, 9).a(9, new Object[]{busModel}, this);
            return;
        }
        showBusLoadingDialog();
        BusOrderApi orderApi = new BusOrderApi();
        orderApi.loadCheckBook(busModel.getFromCityName(), busModel.getToCityName(),
                busModel.getFromStationName(), busModel.getToStationName(), busModel.getBusNumber(),
                busModel.getHashkey(), DateUtil.formatDate(travelDate), busModel.getFromTime(),
                busModel.getSymbol(),
                new IPostListener() {

                    @Override
                    public void post(Object returnValue) {
                        handleResult((ApiReturnValue<CheckBookModel>) returnValue);
                    }

                    private void handleResult(ApiReturnValue<CheckBookModel> returnValue) {
                        if (com.hotfix.patchdispatcher.a.a(180, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(180, 1).a(1, new Object[]{returnValue}, this);
                            return;
                        }
                        if (returnValue.isOk()) {
                            //加载详情并打开填写页
                            loadBusDetail(busModel);
                        } else {
                            dismissBusLoadingDialog();
                            logBusStatistics("bus_ticket_intercept", busModel);
                            showToastMessage(returnValue.getMessage());
                        }

                    }
                });
    }


    /**
     * Second step of booking: fetches the full bus record and closes the loading dialog opened by
     * checkCanBook. The fetched record, not the tapped list item, becomes selectedBus, and it is
     * what the order page receives.
     */
    protected void loadBusDetail(final BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(173, 10) != null) {
            com.hotfix.patchdispatcher.a.a(173, 10).a(10, new Object[]{busModel}, this);
            return;
        }
        busApi.loadBus(busModel.getFromCityName(), busModel.getToCityName(),
                busModel.getFromStationName(), busModel.getToStationName(),
                busModel.getBusNumber(), DateUtil.formatDate(travelDate), busModel.getFromTime(),
                busModel.getSymbol(), new IPostListener() {

                    @Override
                    public void post(Object returnValue) {
                        handleResult((ApiReturnValue<BusModel>) returnValue);
                    }

                    private void handleResult(ApiReturnValue<BusModel> returnValue) {
                        if (com.hotfix.patchdispatcher.a.a(181, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(181, 1).a(1, new Object[]{returnValue}, this);
                            return;
                        }
                        dismissBusLoadingDialog();
                        if (returnValue.isOk()) {
                            if (returnValue.getReturnValue() != null) {
                                selectedBus = returnValue.getReturnValue();
                                if (selectedBus != null) {
                                    // The same values go into the event map and into the ubt_
                                    // fields of selectedBus, so the order page carries the search
                                    // context. to_station is always empty here, while
                                    // choose_to_station prefers toStationShow over toStationName.
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("from_city", fromCity);
                                    selectedBus.ubt_from_city = fromCity;
                                    map.put("from_station", fromStation);
                                    selectedBus.ubt_from_station = fromStation;
                                    map.put("to_city", toCity);
                                    selectedBus.ubt_to_city = toCity;
                                    map.put("to_station", "");
                                    selectedBus.ubt_to_station = "";
                                    map.put("date", DateUtil.formatDate(travelDate, "yyyy-MM-dd"));
                                    selectedBus.ubt_date = (String) map.get("date");
                                    map.put("time", selectedBus.getFromTime());
                                    selectedBus.ubt_time = selectedBus.getFromTime();
                                    map.put("choose_from_station", selectedBus.getFromStationName());
                                    selectedBus.ubt_choose_from_station = selectedBus.getFromStationName();
                                    if (StringUtil.strIsNotEmpty(selectedBus.getToStationShow())) {
                                        map.put("choose_to_station", selectedBus.getToStationShow());
                                    } else {
                                        map.put("choose_to_station", selectedBus.getToStationName());
                                    }
                                    selectedBus.ubt_choose_to_station = (String) map.get("choose_to_station");
                                    // For line type 2, the fetched record is also marked as line
                                    // type 2. The event then gets a jingqu_src value chosen by
                                    // which app build is running, checked in the order shown.
                                    if (busModel.getLineType() == 2) {
                                        selectedBus.setLineType(2);
                                        String zxSrc = "from_12308";
                                        boolean isTYApp = AppUtil.isTYApp();
                                        if (isTYApp) {
                                            zxSrc = "from_weltarex";
                                        } else {
                                            boolean isZXApp = AppUtil.isZXApp();
                                            if (isZXApp) {
                                                zxSrc = "from_zhixing";
                                            }
                                        }
                                        map.put("jingqu_src", zxSrc);
                                    }
                                    addUmentEventWatch("bus_list_a_choose_bus", map);
                                }

                                // A front-order flag of 1 or 2 needs a logged-in user. When no
                                // user is logged in, the login screen opens, and pendingLogin lets
                                // onActivityResult continue to the order page after a successful
                                // login. Other buses go straight to the full order input page.
                                if (selectedBus.getFrontOrderFlag() == 1 || returnValue.getReturnValue().getFrontOrderFlag() == 2) {
                                    //是否登录 没有登录就先登录
                                    if (LoginManager.safeGetUserModel() == null) {
                                        //没有登录
                                        BaseActivityHelper.switchToLoginTyActivity(context, "");
                                        pendingLogin = true;
                                    } else {
                                        BusIntentHelper.openZlOrderInput(BusSelectActivity.this, selectedBus, travelDate, returnTicket, fromTrainList, selectedBusIndex);
                                    }
                                } else {
                                    BusIntentHelper.openOrderInputFull(BusSelectActivity.this, selectedBus, travelDate, returnTicket, fromTrainList, fromBusUnion, selectedBusIndex, fromSearchEntrance, true);
                                }
                            }
                        } else {
                            showToastMessage(returnValue.getMessage());
                        }
                    }
                });
    }

    /**
     * Finds and wires the quick filters, the filter menu, the explanation banner, the result list,
     * the transport links and the five-day bar. initRecommendHeader and initAdapters use the list
     * view found here, so this must run before them.
     */
    private void initViews() {
        if (com.hotfix.patchdispatcher.a.a(173, 11) != null) {
            com.hotfix.patchdispatcher.a.a(173, 11).a(11, new Object[0], this);
            return;
        }
        View l1 = findViewById(R.id.layFilterCommon);
        View l2 = findViewById(R.id.layFilterOffwork);
        View l3 = findViewById(R.id.layFilterScence);
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        filterCommonText = (TextView) findViewById(R.id.tvFilterCommon);
        filterOffworkText = (TextView) findViewById(R.id.tvFilterOffwork);
        filterSceneText = (TextView) findViewById(R.id.tvFilterScence);
        filterCommonIcon = (IcoView) findViewById(R.id.icoFilterCommon);

        filterMenuLayout = (LinearLayout) findViewById(R.id.layFilterMenu);
        filterMenuLayout.setOnClickListener(this);

        fromStationFilterLayout = findViewById(R.id.layFromStationFilter);
        toStationFilterLayout = findViewById(R.id.layToStationFilter);
        fromTimeFilterLayout = findViewById(R.id.layFromTimeFilter);
        numberFilterLayout = findViewById(R.id.layNumberFilter);
        //点击事件
        fromStationFilterLayout.setOnClickListener(this);
        toStationFilterLayout.setOnClickListener(this);
        fromTimeFilterLayout.setOnClickListener(this);
        numberFilterLayout.setOnClickListener(this);
        //小点标
        fromStationFilterText = (TextView) findViewById(R.id.tvFromStationFilter);
        toStationFilterText = (TextView) findViewById(R.id.tvToStationFilter);
        fromTimeFilterText = (TextView) findViewById(R.id.tvFromTimeFilter);
        numberFilterText = (TextView) findViewById(R.id.tvNumberFilter);
        dotFromStation = (TextView) findViewById(R.id.dotFromStationFilter);
        dotToStation = (TextView) findViewById(R.id.dotToStationFilter);
        dotFromTime = (TextView) findViewById(R.id.dotFromTimeFilter);
        dotNumber = (TextView) findViewById(R.id.dotNumberFilter);

        clearButton = (TextView) findViewById(R.id.layFilterClear);
        commitButton = (TextView) findViewById(R.id.layFilterCommit);
        clearButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        filterListView = (ListView) findViewById(R.id.filterList);

        explainLayout = (LinearLayout) findViewById(R.id.layExplain);
        // The banner image is scaled to the screen width by DisplayUtil.fitImageByWidth.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag_bus_sel_explain);
        DisplayUtil.fitImageByWidth(this, bitmap, (ImageView) explainLayout.getChildAt(0), 414, 195, 0);

        // The banner stays hidden once the user has dismissed it on an earlier visit.
        if (SharedPreferencesHelper.getBoolean("bus_sel_list_explain", false)) {
            explainLayout.setVisibility(View.GONE);
        }

        listRefreshView = (UIListRefreshView) findViewById(R.id.listSelect);
        //设置列表动画
        try {
            LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(context, R.anim.anim_fade_in);
            listRefreshView.getRefreshListView().setLayoutAnimation(lac);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        listRefreshView.setEmptyMessage("\n没有找到符合条件的车次\n        请更换条件查询");
        // Load-more is off; each refresh replaces the whole list from one request.
        listRefreshView.setEnableLoadMore(false);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.layout_bus_list_loading, null);
        listRefreshView.setLoadingView(loadingView);

        charteredLayout = (LinearLayout) findViewById(R.id.ll_chartered);
        callCarLayout = (LinearLayout) findViewById(R.id.ll_call_car);
        rentalLayout = (LinearLayout) findViewById(R.id.ll_rental);


        // Five tappable day slots, each with a day title, a day-of-month number and a
        // ticket-status line; layAllDate opens the full date picker.
        layBottomBar = (LinearLayout) findViewById(R.id.layBottomBar);
        dayBar1 = findViewById(R.id.layBottom1);
        dayBar2 = findViewById(R.id.layBottom2);
        dayBar3 = findViewById(R.id.layBottom3);
        dayBar4 = findViewById(R.id.layBottom4);
        dayBar5 = findViewById(R.id.layBottom5);
        dayBar1.setOnClickListener(this);
        dayBar2.setOnClickListener(this);
        dayBar3.setOnClickListener(this);
        dayBar4.setOnClickListener(this);
        dayBar5.setOnClickListener(this);
        dayTitle1 = (TextView) findViewById(R.id.tv_day_title1);
        dayTitle2 = (TextView) findViewById(R.id.tv_day_title2);
        dayTitle3 = (TextView) findViewById(R.id.tv_day_title3);
        dayTitle4 = (TextView) findViewById(R.id.tv_day_title4);
        dayTitle5 = (TextView) findViewById(R.id.tv_day_title5);
        dayNumber1 = (TextView) findViewById(R.id.tv_day_number1);
        dayNumber2 = (TextView) findViewById(R.id.tv_day_number2);
        dayNumber3 = (TextView) findViewById(R.id.tv_day_number3);
        dayNumber4 = (TextView) findViewById(R.id.tv_day_number4);
        dayNumber5 = (TextView) findViewById(R.id.tv_day_number5);
        ticketStatus1 = (TextView) findViewById(R.id.tv_ticket_status1);
        ticketStatus2 = (TextView) findViewById(R.id.tv_ticket_status2);
        ticketStatus3 = (TextView) findViewById(R.id.tv_ticket_status3);
        ticketStatus4 = (TextView) findViewById(R.id.tv_ticket_status4);
        ticketStatus5 = (TextView) findViewById(R.id.tv_ticket_status5);
        findViewById(R.id.layAllDate).setOnClickListener(this);
    }

    /**
     * Builds the three-tab pager shown when no direct bus is found. An offscreen limit of 3 keeps
     * all three pages alive while the user swipes between them.
     */
    private void initViewPager() {
        if (com.hotfix.patchdispatcher.a.a(173, 12) != null) {
            com.hotfix.patchdispatcher.a.a(173, 12).a(12, new Object[0], this);
            return;
        }
        tabLayout = (SlidingTabLayoutBus) findViewById(R.id.tabLayout);
        tabLayout.setIndicatorColor(AppViewUtil.getColorById(this, R.color.main_color));
        tabLayout.setOnTabSwitchListener(this);

        List<SlidingItem> items = getTabItems();
        tabLayout.setSlidingItems(items);
        summaryStateLayout = (StateLayout) findViewById(R.id.summary_state_layout);

        contentViewPager = (ViewPager) findViewById(R.id.contentViewPager);
        PagerFragmentAdapter pagerAdapter = new QueryResultSummaryFragmentAdapter(getSupportFragmentManager());
        initFragments();
        pagerAdapter.setFragments(pageFragments);
        contentViewPager.setAdapter(pagerAdapter);
        contentViewPager.setOffscreenPageLimit(3);
        contentViewPager.addOnPageChangeListener(onPageChangeListener);
        contentViewPager.setCurrentItem(pageIndex);
    }

    /**
     * Creates the nearby and other-direct fragments and asks the transfer module for its fragment
     * by route name. The transfer fragment gets a TrainQuery with both cities, their station codes
     * when TrainDBUtil knows the city, travelDate and the source "bus_list". If the module returns
     * null, no third page is added.
     */
    private void initFragments() {
        if (com.hotfix.patchdispatcher.a.a(173, 13) != null) {
            com.hotfix.patchdispatcher.a.a(173, 13).a(13, new Object[0], this);
            return;
        }
        BusSelectNearByFragment busSelectNearByFragment = new BusSelectNearByFragment();
        pageFragments.add(busSelectNearByFragment);
        BusSelectOtherThroughFragment queryOtherThroughFragment = new BusSelectOtherThroughFragment();
        pageFragments.add(queryOtherThroughFragment);

        transferFragment = (Fragment) Bus.callData(context, "mainbushost/getQueryTransferFragment");
        TrainQuery trainQuery = new TrainQuery();
        Station stationStartTrain = new Station();
        stationStartTrain.setName(fromCity);
        Station stationStart = TrainDBUtil.getInstance().getTrainStation(fromCity);
        if (stationStart != null) {
            stationStartTrain.setCode(stationStart.getCode());
        }
        trainQuery.setFrom(stationStartTrain);

        Station stationEndTrain = new Station();
        stationEndTrain.setName(toCity);
        Station stationEnd = TrainDBUtil.getInstance().getTrainStation(toCity);
        if (stationEnd != null) {
            stationEndTrain.setCode(stationEnd.getCode());
        }
        trainQuery.setTo(stationEndTrain);
        trainQuery.setDate(DateUtil.formatDate(travelDate));
        trainQuery.setSource("bus_list");
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        if (transferFragment != null) {
            transferFragment.setArguments(bundle);
            pageFragments.add(transferFragment);
        }
    }

    /**
     * Shows the bus list (content 1) and hides the recommendation view (2) and the no-result view
     * (3). pageState becomes 1 here, which switches the three page-id methods to their second id.
     */
    private void showListContent() {
        if (com.hotfix.patchdispatcher.a.a(173, 14) != null) {
            com.hotfix.patchdispatcher.a.a(173, 14).a(14, new Object[0], this);
            return;
        }
        pageState.set(1);
        actionLogPage();
        rootContentLayout.setVisibility(View.VISIBLE);
        contentLayout1.setVisibility(View.VISIBLE);
        contentLayout2.setVisibility(View.GONE);
        contentLayout3.setVisibility(View.GONE);
    }

    /**
     * Shows the three-tab recommendation pager (content 2) and switches its state layout to the
     * content view.
     */
    private void showRecommendContent() {
        if (com.hotfix.patchdispatcher.a.a(173, 15) != null) {
            com.hotfix.patchdispatcher.a.a(173, 15).a(15, new Object[0], this);
            return;
        }
        rootContentLayout.setVisibility(View.VISIBLE);
        contentLayout1.setVisibility(View.GONE);
        contentLayout2.setVisibility(View.VISIBLE);
        summaryStateLayout.showContentView();
        contentLayout3.setVisibility(View.GONE);
    }

    /**
     * Hides the results area and shows the empty page (content 3). It then logs performance and a
     * bus_no_result statistic for the searched route, with an empty arrival station.
     */
    private void showNoResultContent() {
        if (com.hotfix.patchdispatcher.a.a(173, 16) != null) {
            com.hotfix.patchdispatcher.a.a(173, 16).a(16, new Object[0], this);
            return;
        }
        rootContentLayout.setVisibility(View.GONE);
        contentLayout1.setVisibility(View.GONE);
        contentLayout2.setVisibility(View.GONE);
        contentLayout3.setVisibility(View.VISIBLE);
        performance_statistics();
        Map<String, Object> map = generate_business_statistics(fromCity, fromStation, toCity, "");
        if (map == null) return;
        ubt_businesss_statistics("bus_no_result", map);
    }

    /**
     * Runs when the list came back empty. A failed call, a null body or all three plans null lead
     * to the empty page. Otherwise the pager is shown, the transfer fragment gets the date, and
     * plans a and b fill the nearby and other-direct pages. plan_c only counts toward that choice;
     * it is not passed to any page here.
     */
    public void request_NoResultRecommend() {
        if (com.hotfix.patchdispatcher.a.a(173, 17) != null) {
            com.hotfix.patchdispatcher.a.a(173, 17).a(17, new Object[0], this);
            return;
        }
        showBusLoadingDialog();
        recommendApi.loadNoResultRecommend(fromCity, toCity, DateUtil.formatDate(travelDate), new IPostListener() {
            @Override
            public void post(Object returnValue) {
                handleResult((ApiReturnValue<NoResultRecommend>) returnValue);
            }

            private void handleResult(ApiReturnValue<NoResultRecommend> returnValue) {
                if (com.hotfix.patchdispatcher.a.a(182, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(182, 1).a(1, new Object[]{returnValue}, this);
                    return;
                }
                dismissBusLoadingDialog();
                if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null) {
                    NoResultRecommend recommend = returnValue.getReturnValue();
                    if (recommend.plan_a == null &&
                            recommend.plan_b == null &&
                            recommend.plan_c == null) {
                        showNoResultContent();
                    } else {
                        showRecommendContent();
                        updateTransferData(DateUtil.formatDate(travelDate));
                        showNearByData(recommend.plan_a);
                        showOtherThroughData(recommend.plan_b);
                        performance_statistics();
                    }
                } else {
                    showNoResultContent();
                }
            }
        });

    }

    /**
     * The search context is passed before the data, so the fragment already has it when
     * update_data runs.
     */
    private void showNearByData(ArrayList<NoResultRecommend.PlanA> plan_a) {
        if (com.hotfix.patchdispatcher.a.a(173, 18) != null) {
            com.hotfix.patchdispatcher.a.a(173, 18).a(18, new Object[]{plan_a}, this);
            return;
        }
        BusSelectNearByFragment f = (BusSelectNearByFragment) pageFragments.get(0);
        f.set_extra(forcedDSearch, forcedASearch, fromStation, travelDate, returnTicket, fromTrainList, forceSearch);
        f.update_data(plan_a);
    }

    private void showOtherThroughData(ArrayList<NoResultRecommend.PlanB> plan_b) {
        if (com.hotfix.patchdispatcher.a.a(173, 19) != null) {
            com.hotfix.patchdispatcher.a.a(173, 19).a(19, new Object[]{plan_b}, this);
            return;
        }
        BusSelectOtherThroughFragment f = (BusSelectOtherThroughFragment) pageFragments.get(1);
        f.update_data(plan_b);
    }

    /**
     * Sends the date to the transfer fragment through the module call; nothing happens when no
     * transfer fragment was created.
     */
    private void updateTransferData(String date) {
        if (com.hotfix.patchdispatcher.a.a(173, 20) != null) {
            com.hotfix.patchdispatcher.a.a(173, 20).a(20, new Object[]{date}, this);
            return;
        }
        if (transferFragment != null) {
            Bus.callData(context, "mainbushost/getQueryTransferFragment_data", transferFragment, date);
        }
    }

    /**
     * Sets up the shared title bar: title size 18, white background, dark text and the back layout
     * as the left view.
     */
    private UITitleBarView2 initTitleBar(Window window, String title) {
        if (com.hotfix.patchdispatcher.a.a(173, 21) != null) {
            return (UITitleBarView2) com.hotfix.patchdispatcher.a.a(173, 21).a(21, new Object[]{window, title}, this);
        }
        UITitleBarView2 titleBar = (UITitleBarView2) window.findViewById(R.id.titleBarView);
        titleBar.setTitleTextSize(18);
        titleBar.setTitleText(title);
        LayoutInflater inflater = (LayoutInflater) titleBar.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View backView = inflater.inflate(R.layout.layout_title_back, null);
        titleBar.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleTextColor("#333333");
        titleBar.setLeftView(backView, backView.findViewById(R.id.flayBackLayout));
        return titleBar;
    }

    private UITitleBarView2 initTitleBarWithRight(Window window, String title, String rightText) {
        if (com.hotfix.patchdispatcher.a.a(173, 22) != null) {
            return (UITitleBarView2) com.hotfix.patchdispatcher.a.a(173, 22).a(22, new Object[]{window, title, rightText}, this);
        }
        UITitleBarView2 titleBar = initTitleBar(window, title);
        titleBar.setRightText(rightText);
        titleBar.setRightTextColor(Config.MAIN_COLOR);
        titleBar.setRightTextSize(16);
        return titleBar;
    }

    /**
     * The right-hand text opens the station map. The title shows "fromCity-toCity", replacing the
     * title first passed in.
     */
    private void initTitleBarView() {
        if (com.hotfix.patchdispatcher.a.a(173, 23) != null) {
            com.hotfix.patchdispatcher.a.a(173, 23).a(23, new Object[0], this);
            return;
        }
        titleBar = initTitleBarWithRight(getWindow(), "搜索列表", "车站地图");
        titleBar.setRightMargin(20);
        titleBar.setRightTextColor(DisplayUtil.toArgbHexColor(mMainColor));
        findViewById(R.id.titleLine).setVisibility(View.GONE);
        titleBar.setTitleText(fromCity + "-" + toCity);

        titleBar.setButtonClickListener(new IButtonClickListener() {

            @Override
            public boolean left(View view) {
                if (com.hotfix.patchdispatcher.a.a(184, 1) != null) {
                    return (boolean) com.hotfix.patchdispatcher.a.a(184, 1).a(1, new Object[]{view}, this);
                }
                addUmentEventWatch("bus_result_back");
                return super.left(view);
            }

            @Override
            public void right(View view) {
                if (com.hotfix.patchdispatcher.a.a(184, 2) != null) {
                    com.hotfix.patchdispatcher.a.a(184, 2).a(2, new Object[]{view}, this);
                    return;
                }
                super.right(view);
                addUmentEventWatch("where_station");
                // The map opens only after a load has finished and at least one departure station
                // has coordinates. During loading the tap is ignored; with no coordinates, a toast
                // says so.
                if (!firstLoad) {
                    if (PubFun.isEmpty(stationsWithCoords)) {
                        showToastMessage("没有获取到车站信息");
                        return;
                    }
                    BusIntentHelper.openMapStations(BusSelectActivity.this, stationsWithCoords);
                    addUmentEventWatch("bus_list_a_map");
                }
            }
        });

    }

    /**
     * Reads the search from the intent. A JSON script_data extra overrides the cities and the date
     * with its from, to and date fields and marks the search as coming from the train list.
     * Malformed JSON is printed, and the plain extras stay in force.
     */
    private void parseIntent() {
        if (com.hotfix.patchdispatcher.a.a(173, 24) != null) {
            com.hotfix.patchdispatcher.a.a(173, 24).a(24, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            forceSearch = intent.getBooleanExtra("forceSearch", false);
            fromBusUnion = intent.getBooleanExtra("isFromBusUnion", false);//是否从汽车的中转页面过来的true
            travelDate = (Calendar) intent.getSerializableExtra("fromDate");
            fromCity = intent.getStringExtra("fromCity");
            toCity = intent.getStringExtra("toCity");
            utmSource = intent.getStringExtra("utmSource");//用于存储utmSource的参数
            fromStation = intent.getStringExtra("fromStation");
            returnTicket = intent.getBooleanExtra("isReturnTicket", false);
            fromTrainList = intent.getBooleanExtra("isFromTrainList", false);
            fromSearchEntrance = intent.getBooleanExtra("isFromSearchEntrance", false);
            forcedASearch = intent.getIntExtra("isForcedASearch", 0);
            forcedDSearch = intent.getIntExtra("isForcedDSearch", 0);
            if (utmSource != null && !utmSource.equalsIgnoreCase("")) {
                SharedPreferencesHelper.setString("utmSource", utmSource);
            } else {
                SharedPreferencesHelper.remove("utmSource");
            }
            String scriptData = intent.getStringExtra("script_data");
            if (StringUtil.strIsNotEmpty(scriptData)) {
                try {
                    JSONObject proData = new JSONObject(scriptData);
                    fromCity = proData.optString("from");
                    toCity = proData.optString("to");
                    travelDate = DateUtil.strToCalendar(proData.optString("date"));
                    fromTrainList = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }

    }

    /**
     * INVISIBLE, unlike GONE, keeps the button's space, so the title layout does not shift when
     * the map button is hidden for empty results.
     */
    private void showRightButton() {
        if (com.hotfix.patchdispatcher.a.a(173, 25) != null) {
            com.hotfix.patchdispatcher.a.a(173, 25).a(25, new Object[0], this);
            return;
        }
        titleBar.getButtonRight().setVisibility(View.VISIBLE);
    }

    private void hideRightButton() {
        if (com.hotfix.patchdispatcher.a.a(173, 26) != null) {
            com.hotfix.patchdispatcher.a.a(173, 26).a(26, new Object[0], this);
            return;
        }
        titleBar.getButtonRight().setVisibility(View.INVISIBLE);
    }

    /**
     * Each load starts from a clean filter state: the adapters, the four sets, both quick filters
     * and the filter label colours are reset before the request. The bookable-date lookup at the
     * end starts in parallel and does not wait for the list.
     */
    @Override
    public void onLoadData(final boolean reload) {
        if (com.hotfix.patchdispatcher.a.a(173, 27) != null) {
            com.hotfix.patchdispatcher.a.a(173, 27).a(27, new Object[]{new Byte(reload ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        showBusLoadingDialog();
        firstLoad = true;
        filterMenuLayout.setVisibility(View.GONE);

        if (fromStationAdapter != null) {
            fromStationAdapter.resetSelection();
        }
        if (toStationAdapter != null) {
            toStationAdapter.resetSelection();
        }
        if (filterTypeAdapter != null) {
            filterTypeAdapter.resetSelection();
        }
        if (filterTimeAdapter != null) {
            filterTimeAdapter.resetSelection();
        }
        timeFilterSet.clear();
        fromStationFilterSet.clear();
        toStationFilterSet.clear();
        shiftTypeFilterSet.clear();
        offWorkFilterOn = false;
        sceneFilterOn = false;

        filterSceneText.setTextColor(getResources().getColor(R.color.gray_3));
        filterOffworkText.setTextColor(getResources().getColor(R.color.gray_3));
        filterCommonText.setTextColor(getResources().getColor(R.color.gray_3));
        filterCommonIcon.setTextColor(getResources().getColor(R.color.gray_3));
        busApi.loadBusListByTime(forcedDSearch, forcedASearch, fromCity, toCity, fromStation, DateUtil.formatDate(travelDate), forceSearch, new IPostListener() {

            @Override
            public void post(Object returnValue) {
                handleResult((ApiReturnValue<BusListModel>) returnValue);
            }

            private void handleResult(ApiReturnValue<BusListModel> returnValue) {
                if (com.hotfix.patchdispatcher.a.a(185, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(185, 1).a(1, new Object[]{returnValue}, this);
                    return;
                }
                // Cleared before anything else is handled, so the map button works again even when
                // the request failed.
                firstLoad = false;
                dismissBusLoadingDialog();
                if (returnValue != null && returnValue.isOk()) {

                    // An optional HTML reminder from the response is shown above the list; an
                    // empty one hides the line.
                    if (!TextUtils.isEmpty(returnValue.getRemain())) {
                        reminderText.setVisibility(View.VISIBLE);
                        reminderText.setText(Html.fromHtml(returnValue.getRemain()));
                    } else {
                        reminderText.setVisibility(View.GONE);
                    }
                    // For a non-empty result, the recommendation uses the first bus's full price,
                    // the list page is shown, and the worker builds the filters and display list.
                    // For an empty or missing result, the map button is hidden and the no-result
                    // recommendation is requested.
                    if (returnValue.getReturnValue() != null && returnValue.getReturnValue().getBusModels() != null
                            && returnValue.getReturnValue().getBusModels().size() > 0) {
                        //填充推荐列车数据
                        loadRecommend(fromCity, toCity, DateUtil.formatDate(travelDate), returnValue.getReturnValue().getBusModels().get(0).getFullPrice());

                        showRightButton();
                        hasTicketFlag.set(true);
                        showListContent();


                        allBusModels = returnValue.getReturnValue().getBusModels();
                        // Logs the scenic-spot event at most once per load, for the first bus with
                        // line type 2.
                        for (BusModel m:allBusModels) {
                            if (null != m) {
                                if (m.getLineType() == 2) {
                                    addUmentEventWatch("bus_list_a_has_scenic_spot");
                                    break;
                                }
                            }
                        }
                        // Only the first bus's noticeTip is considered for the notice row.
                        showNotice(allBusModels.get(0), null);
                        if (workerHandler != null) {
                            Message msg = workerHandler.obtainMessage();
                            msg.what = msgLoadBus;
                            msg.arg1 = reload ? 1 : 2;
                            workerHandler.sendMessage(msg);
                        }
                        performance_statistics();
                    } else {
                        hideRightButton();
                        hasTicketFlag.set(false);
                        request_NoResultRecommend();
                    }
                }
                // Runs whether or not the call succeeded, so the refresh spinner stops and the
                // notice is fetched after every load.
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(msgStopRefresh);
                }
                loadNotice();
            }
        });

        loadCheckBookDates(DateUtil.formatDate(travelDate), true);
    }


    /**
     * Fetches the ticket status text for one or more dates and stores it in dateCountMap by
     * yyyyMMdd. When montage is true and the first returned day is marked "无票", it asks again for
     * all five bar dates as one comma-joined string with a trailing comma. That follow-up passes
     * montage false, so it does not repeat.
     */
    private void loadCheckBookDates(final String travelDate, final boolean montage) {
        if (com.hotfix.patchdispatcher.a.a(173, 28) != null) {
            com.hotfix.patchdispatcher.a.a(173, 28).a(28, new Object[]{travelDate, new Byte(montage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        checkBookDateApi.fetchCheckBookDates(fromStation,
                String.valueOf(forcedDSearch), String.valueOf(forcedASearch), fromCity, toCity, travelDate, new IPostListener() {
                    @Override
                    public void post(Object returnValue) {
                        handleResult((ApiReturnValue<ArrayList<CheckBookDateModel>>) returnValue);
                    }

                    private void handleResult(ApiReturnValue<ArrayList<CheckBookDateModel>> returnValue) {
                        if (com.hotfix.patchdispatcher.a.a(186, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(186, 1).a(1, new Object[]{returnValue}, this);
                            return;
                        }
                        if (returnValue != null && returnValue.isOk()) {
                            ArrayList<CheckBookDateModel> data = returnValue.getReturnValue();
                            if (data != null && data.size() > 0) {
                                for (CheckBookDateModel d : data) {
                                    if (d != null && d.getFromDate() != null) {
                                        // Keys use yyyyMMdd, the same format updateDateCounts uses
                                        // for the slot dates; entries without a date are skipped.
                                        dateCountMap.put(DateUtil.formatDate(d.getFromDate(), "yyyyMMdd"), d.getCnt());
                                    }
                                }
                                if (montage) {//当天无票时再查询底部五天的余票
                                    if (data.get(0) != null && data.get(0).getCnt() != null && data.get(0).getCnt().equalsIgnoreCase("无票")) {
                                        StringBuilder builder = new StringBuilder();
                                        if (dayDate1 != null) {
                                            builder.append(DateUtil.DateToStr(dayDate1, "yyyy-MM-dd") + ",");
                                        }
                                        if (dayDate2 != null) {
                                            builder.append(DateUtil.DateToStr(dayDate2, "yyyy-MM-dd") + ",");
                                        }
                                        if (dayDate3 != null) {
                                            builder.append(DateUtil.DateToStr(dayDate3, "yyyy-MM-dd") + ",");
                                        }
                                        if (dayDate4 != null) {
                                            builder.append(DateUtil.DateToStr(dayDate4, "yyyy-MM-dd") + ",");
                                        }
                                        if (dayDate5 != null) {
                                            builder.append(DateUtil.DateToStr(dayDate5, "yyyy-MM-dd") + ",");
                                        }
                                        loadCheckBookDates(builder.toString(), false);
                                    }
                                }
                                // The bar labels are refreshed only when some data came back; an
                                // empty or failed reply leaves the old text.
                                updateDateCounts();
                            }
                        }
                    }
                });
    }

    /**
     * Writes each slot's status from dateCountMap when an entry exists and is non-empty. Otherwise
     * the slot keeps whatever text it had, so it can still show a status from an earlier lookup.
     */
    private void updateDateCounts() {
        if (com.hotfix.patchdispatcher.a.a(173, 29) != null) {
            com.hotfix.patchdispatcher.a.a(173, 29).a(29, new Object[0], this);
            return;
        }
        if (dateCountMap == null || dateCountMap.isEmpty()) {
            return;
        }
        if (hasTicketFlag.get()) {
            ticketStatus1.setVisibility(View.VISIBLE);
            ticketStatus2.setVisibility(View.VISIBLE);
            ticketStatus3.setVisibility(View.VISIBLE);
            ticketStatus4.setVisibility(View.VISIBLE);
            ticketStatus5.setVisibility(View.VISIBLE);
        } else {
            ticketStatus1.setVisibility(View.GONE);
            ticketStatus2.setVisibility(View.GONE);
            ticketStatus3.setVisibility(View.GONE);
            ticketStatus4.setVisibility(View.GONE);
            ticketStatus5.setVisibility(View.GONE);
        }
        // The key is dayDate1 formatted as yyyyMMdd, the same format loadCheckBookDates writes, so
        // the two meet in the map.
        String key1 = DateUtil.DateToStr(dayDate1, "yyyyMMdd");
        if (key1 != null && dateCountMap.containsKey(key1)) {
            String cnt = dateCountMap.get(key1);
            if (cnt != null && !cnt.isEmpty()) {
                ticketStatus1.setText(cnt);
            }
        }

        String key2 = DateUtil.DateToStr(dayDate2, "yyyyMMdd");
        if (key2 != null && dateCountMap.containsKey(key2)) {
            String cnt = dateCountMap.get(key2);
            if (cnt != null && !cnt.isEmpty()) {
                ticketStatus2.setText(cnt);
            }
        }

        String key3 = DateUtil.DateToStr(dayDate3, "yyyyMMdd");
        if (key3 != null && dateCountMap.containsKey(key3)) {
            String cnt = dateCountMap.get(key3);
            if (cnt != null && !cnt.isEmpty()) {
                ticketStatus3.setText(cnt);
            }
        }

        String key4 = DateUtil.DateToStr(dayDate4, "yyyyMMdd");
        if (key4 != null && dateCountMap.containsKey(key4)) {
            String cnt = dateCountMap.get(key4);
            if (cnt != null && !cnt.isEmpty()) {
                ticketStatus4.setText(cnt);
            }
        }

        String key5 = DateUtil.DateToStr(dayDate5, "yyyyMMdd");
        if (key5 != null && dateCountMap.containsKey(key5)) {
            String cnt = dateCountMap.get(key5);
            if (cnt != null && !cnt.isEmpty()) {
                ticketStatus5.setText(cnt);
            }
        }
    }

    /**
     * Fetches the recommendation card for the route and the first bus's price. The reply is used
     * whenever it has a body, even without an ok status; a missing body hides the card.
     */
    private void loadRecommend(String fStation, String tStation, String date, String busPrice) {
        if (com.hotfix.patchdispatcher.a.a(173, 30) != null) {
            com.hotfix.patchdispatcher.a.a(173, 30).a(30, new Object[]{fStation, tStation, date, busPrice}, this);
            return;
        }
        recommendApi.loadGetRecommend(date, fStation, tStation, busPrice,
                new IPostListener() {

                    @Override
                    public void post(Object returnValue) {
                        handleResult((ApiReturnValue<GetRecommendModel>) returnValue);
                    }

                    private void handleResult(ApiReturnValue<GetRecommendModel> returnValue) {
                        if (com.hotfix.patchdispatcher.a.a(175, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(175, 1).a(1, new Object[]{returnValue}, this);
                            return;
                        }
                        if (returnValue != null && returnValue.getReturnValue() != null) {
                            GetRecommendModel reommendModel = returnValue.getReturnValue();
                            recommend = reommendModel;
                            recommendTitle.setText(reommendModel.getTitle());
                            ImageLoader.getInstance(BusSelectActivity.this).display(trainImage, reommendModel.getImgUrl(), R.drawable.bg_transparent);
                            recommendPrice.setText(reommendModel.getPrice());
                            recommendSubTitle.setText(reommendModel.getSubtitle());
                            recommendLayout.setVisibility(View.VISIBLE);
                        } else {
                            recommendLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Inflates the list header and keeps its reminder, notice and recommendation views; taps on
     * the notice row and the card go to onClick. listRefreshView must already exist, so this runs
     * after initViews.
     */
    private void initRecommendHeader() {
        if (com.hotfix.patchdispatcher.a.a(173, 31) != null) {
            com.hotfix.patchdispatcher.a.a(173, 31).a(31, new Object[0], this);
            return;
        }
        recommendHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_recommend_train, null);
        reminderText = (TextView) recommendHeaderView.findViewById(R.id.txtReminder);
        noticeLayout = (LinearLayout) recommendHeaderView.findViewById(R.id.rlayNotice);
        noticeText = (TextView) recommendHeaderView.findViewById(R.id.txtNotice);
        noticeArrow = (IcoView) recommendHeaderView.findViewById(R.id.icNoticeRight);
        recommendTitle = (TextView) recommendHeaderView.findViewById(R.id.txtRecommendTitle);
        trainImage = (ImageView) recommendHeaderView.findViewById(R.id.ivTrain);
        recommendPrice = (TextView) recommendHeaderView.findViewById(R.id.txtRecommendPrice);
        recommendSubTitle = (TextView) recommendHeaderView.findViewById(R.id.txtRecommendSubTitle);
        recommendLayout = (RelativeLayout) recommendHeaderView.findViewById(R.id.rlayTrain);
        recommendLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        listRefreshView.addHeadView(recommendHeaderView, true);
    }

    /**
     * 根据始发车站 过滤
     *
     * @param busModel
     * @return
     */
    private boolean matchFromStation(BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(173, 32) != null) {
            return (boolean) com.hotfix.patchdispatcher.a.a(173, 32).a(32, new Object[]{busModel}, this);
        }
        // A null bus, an empty set or a selected unlimited label all pass; otherwise the bus's
        // departure station name must be in the set exactly.
        return busModel == null ||
                fromStationFilterSet.size() == 0 ||
                fromStationFilterSet.contains(getString(R.string.bus_unlimited)) ||
                fromStationFilterSet.contains(busModel.getFromStationName());
    }

    /**
     * 根据目的地车站过滤
     *
     * @param busModel
     * @return
     */
    private boolean matchToStation(BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(173, 33) != null) {
            return (boolean) com.hotfix.patchdispatcher.a.a(173, 33).a(33, new Object[]{busModel}, this);
        }
        if (busModel == null) {
            return true;
        } else if (toStationFilterSet.size() == 0 || toStationFilterSet.contains(getString(R.string.bus_unlimited))) {
            return true;
        } else {
            // Uses the same name rule as when the arrival choices were built: toStationShow, or
            // toStationName when that is null or empty. Each choice therefore matches its own
            // buses.
            String toStation = busModel.getToStationShow();
            if (toStation == null || toStation.isEmpty()) {
                toStation = busModel.getToStationName();
            }
            return toStationFilterSet.contains(toStation);
        }
    }

    /**
     * 根据时间过滤 eg: 06:00~12:00
     *
     * @param busModel
     * @return
     */
    private boolean matchTimeFilter(BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(173, 34) != null) {
            return (boolean) com.hotfix.patchdispatcher.a.a(173, 34).a(34, new Object[]{busModel}, this);
        }
        // No slot selected, or the "不限" label selected, means no time restriction.
        if (timeFilterSet.size() == 0 || timeFilterSet.contains("不限")) {
            return true;
        }

        //06:00~12:00,18:00~24:00
        String fromTime = busModel.getFromTime();
        // A bus passes if it falls in any selected slot. Only labels longer than 15 characters are
        // read: characters 4–8 give the start and 10–14 the end, as HH:mm. The times are compared
        // as strings, with the start inclusive and the end exclusive. For a label with start 06:00
        // and end 12:00, 06:00 and 07:30 pass but 12:00 does not. Shorter labels match nothing.
        for (String str : timeFilterSet) {
            if (str.length() > 15) {
                String start = str.substring(4, 9);
                String end = str.substring(10, 15);
                if (fromTime.compareTo(start) >= 0 && fromTime.compareTo(end) < 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 根据班次类型和线路类型过滤
     *
     * @param busModel
     * @return
     */
    private boolean matchShiftType(BusModel busModel) {
        if (com.hotfix.patchdispatcher.a.a(173, 35) != null) {
            return (boolean) com.hotfix.patchdispatcher.a.a(173, 35).a(35, new Object[]{busModel}, this);
        }
        // An empty set, or one containing NONE, lets every bus through.
        if (shiftTypeFilterSet.size() == 0 || shiftTypeFilterSet.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            return true;
        }

        int shiftType = busModel.getShift_type();
        int lineType = busModel.getLineType();
        // Any one selected type is enough. SCENIC matches by shift type or by scenic line type.
        // COMMON, TEMPORARY and OVERTIME need that shift type on a plain bus line. AIR_BUS needs
        // only the shift type.
        for (Constants.BUS_SHIFT_TYPE t : shiftTypeFilterSet) {
            if (t != null) {
                if (t == Constants.BUS_SHIFT_TYPE.SCENIC && (shiftType == t.valueOf() || lineType == Constants.BUS_LINE_TYPE.SCENIC.valueOf())) {
                    return true;
                } else if ((t == Constants.BUS_SHIFT_TYPE.COMMON || t == Constants.BUS_SHIFT_TYPE.TEMPORARY || t == Constants.BUS_SHIFT_TYPE.OVERTIME) && shiftType == t.valueOf() && lineType == Constants.BUS_LINE_TYPE.BUS.valueOf()) {
                    return true;
                } else if (t == Constants.BUS_SHIFT_TYPE.AIR_BUS && shiftType == t.valueOf()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sorts the given list in place with the shared comparator after setting its descending
     * switch.
     */
    private void sortBusList(ArrayList<BusModel> newList) {
        if (com.hotfix.patchdispatcher.a.a(173, 36) != null) {
            com.hotfix.patchdispatcher.a.a(173, 36).a(36, new Object[]{newList}, this);
            return;
        }
        busComparator.setDescending(true);
        Collections.sort(newList, busComparator);
    }

    /**
     * 内部筛选方法，
     *
     * @param bottom true 时刷新列表，false 时只更新筛选结果数量
     */
    private synchronized void filterBusList(boolean bottom) {
        if (com.hotfix.patchdispatcher.a.a(173, 37) != null) {
            com.hotfix.patchdispatcher.a.a(173, 37).a(37, new Object[]{new Byte(bottom ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Nothing to filter before the first successful load.
        if (allBusModels == null || allBusModels.isEmpty()) {
            return;
        }
        // With bottom true, the station map list is rebuilt so it follows the departure filter.
        if (bottom) {
            stationsWithCoords.clear();
        }
        ArrayList<BusModel> newList = new ArrayList<>();
        ArrayList<String> addedCoordinates = new ArrayList<>();
        for (int i = 0, l = allBusModels.size(); i < l; i++) {
            BusModel item = allBusModels.get(i);
            // Deduplicates by departure station name, so the map gets only the first bus per
            // station, and only when that bus has both coordinates.
            if (bottom) {//精简版车站地图
                if (fromStationFilterSet.contains(getString(R.string.bus_unlimited)) ||
                        fromStationFilterSet.isEmpty() ||
                        fromStationFilterSet.contains(item.getFromStationName())) {
                    if (!addedCoordinates.contains(item.getFromStationName())) {
                        addedCoordinates.add(item.getFromStationName());
                        if (!TextUtils.isEmpty(item.getCoordinateX()) &&
                                !TextUtils.isEmpty(item.getCoordinateY())) {
                            stationsWithCoords.add(item);
                        }
                    }
                }
            }

            // All four filters must pass. The 16:00 rule applies only to a full rebuild with the
            // off-work filter on.
            if (matchTimeFilter(item) &&
                    matchFromStation(item) &&
                    matchToStation(item) &&
                    matchShiftType(item)) {
                if (!bottom || !offWorkFilterOn
                        || DateUtil.getMinsByStr(item.getFromTime()) >= DateUtil.getMinsByStr("16:00")) {
                    newList.add(item);
                }
            }
        }
        // With bottom true, the shown list is replaced through setBusData, with a toast when
        // nothing matches. With bottom false, only the match count is posted for the commit
        // button.
        if (bottom) {
            if (newList.size() == 0) {
                ToastView.showToast("该条件下没有合适的车次，请您更换筛选条件", this);
            }
            setBusData(newList, true);
        } else {
            if (uiHandler != null) {
                uiHandler.obtainMessage(msgTitleCount, newList.size(), 0).sendToTarget();
            }
        }
    }


    /**
     * Narrows the list currently shown (busList), not allBusModels, to buses leaving at or after
     * 16:00. When none qualify, the quick filter switches itself back off and a toast says so.
     * When busList is empty, it only shows the toast and leaves offWorkFilterOn as the caller set
     * it.
     */
    private synchronized void filterOffWork() {
        if (com.hotfix.patchdispatcher.a.a(173, 38) != null) {
            com.hotfix.patchdispatcher.a.a(173, 38).a(38, new Object[0], this);
            return;
        }
        if (busList == null || busList.isEmpty()) {
            ToastView.showToast("该条件下没有16：00后出发的车次", this);
            return;
        }
        ArrayList<BusModel> newList = new ArrayList<>();
        for (int i = 0, l = busList.size(); i < l; i++) {
            BusModel item = busList.get(i);
            if (DateUtil.getMinsByStr(item.getFromTime()) >= DateUtil.getMinsByStr("16:00")) {
                newList.add(item);
            }
        }
        if (newList.size() > 0) {
            filterOffworkText.setTextColor(mMainColor);
            ToastView.showToast("已为您筛选出16：00后出发的车次", this);
            setBusData(newList, true);
        } else {
            filterOffworkText.setTextColor(getResources().getColor(R.color.gray_3));
            offWorkFilterOn = false;
            ToastView.showToast("该条件下没有16：00后出发的车次", this);
        }
    }

    /**
     * 当前筛选条件下是否还有车次
     *
     * @return
     */
    private synchronized boolean hasSceneryBus() {
        if (com.hotfix.patchdispatcher.a.a(173, 39) != null) {
            return (boolean) com.hotfix.patchdispatcher.a.a(173, 39).a(39, new Object[0], this);
        }
        // Runs the same four filters and 16:00 rule as filterBusList over allBusModels and reports
        // whether at least one bus survives; SCENIC is not added for this test.
        if (allBusModels == null || allBusModels.isEmpty()) {
            return false;
        }
        ArrayList<BusModel> newList = new ArrayList<>();
        for (int i = 0, l = allBusModels.size(); i < l; i++) {
            BusModel item = allBusModels.get(i);
            if (matchTimeFilter(item) &&
                    matchFromStation(item) &&
                    matchToStation(item) &&
                    matchShiftType(item)) {
                if (!offWorkFilterOn
                        || DateUtil.getMinsByStr(item.getFromTime()) >= DateUtil.getMinsByStr("16:00")) {
                    newList.add(item);
                }
            }
        }
        if (newList.size() > 0) {
            return true;
        }
        return false;

    }

    /**
     * Inflates the station popup layout and stores its title and list view in txtPopTitle and
     * list; cancel and confirm are wired to onClick.
     */
    private void initStationPopup() {
        if (com.hotfix.patchdispatcher.a.a(173, 40) != null) {
            com.hotfix.patchdispatcher.a.a(173, 40).a(40, new Object[0], this);
            return;
        }
        View layView = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
        TextView btnCancel = (TextView) layView.findViewById(R.id.btnCancel);
        txtPopTitle = (TextView) layView.findViewById(R.id.txtPopTitle);
        TextView btnConfirm = (TextView) layView.findViewById(R.id.btnConfirm);
        list = (ListView) layView.findViewById(R.id.list);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Orders the list for display and inserts at most one try-transfer placeholder. The first call
     * with a non-empty fromStation moves that station's buses whose showTicketStyle is not 0 to
     * the front. They are removed from the given list, and the last one moved is flagged with
     * haveOtherStations. Later calls clear that flag on every bus.
     */
    private ArrayList<BusModel> insertUnionItems(ArrayList<BusModel> busModels) {
        if (com.hotfix.patchdispatcher.a.a(173, 41) != null) {
            return (ArrayList<BusModel>) com.hotfix.patchdispatcher.a.a(173, 41).a(41, new Object[]{busModels}, this);
        }
        if (firstFilterPending && !TextUtils.isEmpty(fromStation)) {
            ArrayList<BusModel> filteredModels = new ArrayList<BusModel>();
            boolean findFirst = false;
            for (Iterator<BusModel> iterator = busModels.iterator(); iterator.hasNext(); ) {
                final BusModel busModel = iterator.next();
                if (null != busModel) {
                    if (fromStation.equals(busModel.getFromStationName()) && busModel.getShowTicketStyle() != 0) {
                        findFirst = true;
                        filteredModels.add(busModel);
                        iterator.remove();
                    }
                }
            }
            if (findFirst) {
                filteredModels.get(filteredModels.size() - 1).setHaveOtherStations(true);
                filteredModels.addAll(busModels);
                busModels = filteredModels;
            }
            firstFilterPending = false;
        } else {
            if (null != busModels) {
                for (BusModel m:busModels) {
                    m.setHaveOtherStations(false);
                }
            }
        }
        // Copies the list and puts one placeholder, a new BusModel with tryUnion set, after the
        // first item whose showTicketStyle is non-zero and is followed by a zero one, or after the
        // last item if that is non-zero. By style: [1,1,0,0] becomes [1,1,P,0,0], [0,1] becomes
        // [0,1,P], and [0,0] gets no placeholder.
        ArrayList<BusModel> models = new ArrayList<BusModel>();
        int modelSize = busModels.size();
        int i = 0;
        for (; i < modelSize; i++) {
            models.add(busModels.get(i));
            if (i + 1 <= modelSize - 1) {
                if (busModels.get(i).getShowTicketStyle() != 0 && busModels.get(i + 1).getShowTicketStyle() == 0) {
                    BusModel dummy = new BusModel();
                    dummy.setTryUnion(true);
                    models.add(dummy);
                    break;
                }
            } else if (busModels.get(i).getShowTicketStyle() != 0) {
                BusModel dummy = new BusModel();
                dummy.setTryUnion(true);
                models.add(dummy);
                break;
            }
        }
        // Steps past the item where the loop broke, which was already copied. If the loop ran to
        // the end, this index is past the list and nothing more is copied.
        i++;
        for (; i < modelSize; i++) {
            models.add(busModels.get(i));
        }
        return models;
    }

    /**
     * Dispatches every click registered with this activity by view id.
     */
    @Override
    public void onClick(View view) {
        if (com.hotfix.patchdispatcher.a.a(173, 42) != null) {
            com.hotfix.patchdispatcher.a.a(173, 42).a(42, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        if (id == R.id.rlayNotice) {
            if (notice != null) {
                String content = notice.getContent();
                String link = notice.getLink();
                String title = notice.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // Only a link starting with "http" opens in the web view; any other link shows
                    // the notice's title and content on the native notice screen.
                    boolean isURL = !StringUtil.emptyOrNull(link) && link.startsWith("http");
                    if (!isURL) {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
                    } else {
                        WebDataModel webDataModel = new WebDataModel(title, link);
                        BusIntentHelper.openWebBrowserModel(context, webDataModel);
                    }
                }
            }
        } else if (id == R.id.rlayTrain) {
            if (recommend != null) {
                addUmentEventWatch("bus_recommend");
                if (recommend.getRecommendType() != null && recommend.getRecommendType().equalsIgnoreCase("train")) {
                    String url = recommend.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        String[] urls = url.split("\\?");
                        String[] urlData = urls[urls.length - 1].split("&");
                        Bus.callData(context, "trainbushost/showTrainQueryResult", urlData[0].replaceAll("dStationName=", ""),
                                urlData[1].replaceAll("aStationName=", ""), urlData[2].replaceAll("dDate=", ""), "fromBusList");
                    }
                } else if (recommend.getRecommendType() != null && recommend.getRecommendType().equalsIgnoreCase("air")) {
                    String url = recommend.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        String[] urls = url.split("\\?");
                        // Air recommendations read query parts 1 to 3 (with dcode=, acode= and
                        // ddate= stripped) as departure code, arrival code and date, and skip part
                        // 0. The city names come from the recommendation itself, so the query
                        // needs at least four parts.
                        String[] urlData = urls[urls.length - 1].split("&");
                        Bus.callData(context, "flightbushost/showFlightQueryResult", "", "",
                                recommend.getFrom(), recommend.getTo(), urlData[1].replaceAll("dcode=", ""),
                                urlData[2].replaceAll("acode=", ""), urlData[3].replaceAll("ddate=", ""));
                    }
                } else if (recommend.getUrl() != null && !recommend.getUrl().equalsIgnoreCase("")) {
                    // Any other recommendation type with a non-empty url opens that url in the web
                    // view.
                    Bus.callData(context, "trainbushost/openWebView", "", recommend.getUrl());
                }
            }
        } else if (id == R.id.iv_shift_type_question) {
            BaseBusinessUtil.showInfosDialog(this, getString(R.string.bus_temporary_info));
        } else if (id == R.id.ll_chartered) {
            // The chartered and rental pages differ only in the sid query value chosen by
            // Config.clientType; buildUrl gets the same "key_bashi" key in every case.
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel webDataModel = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=30613&sid=1056988", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webDataModel);
            } else {
                WebDataModel webDataModel = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=30613&sid=1056831", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webDataModel);
            }

        } else if (id == R.id.ll_call_car) {
            WebDataModel webDataModel = new WebDataModel("马上叫车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/rtn/index?allianceid=30613&sid=764440", "key_bashi"));
            BusIntentHelper.openWebBrowserModel(context, webDataModel);
        } else if (id == R.id.ll_rental) {
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel webDataModel = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=30613&sid=1056988", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webDataModel);
            } else {
                WebDataModel webDataModel = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=30613&sid=1056831", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, webDataModel);
            }
        } else if (id == R.id.layBottom1) {
            // Slots 1 and 5 rebuild the whole five-day window around the new date with
            // updateDateTabs, so tapping an edge day shifts the window. Slots 2 to 4 only move the
            // highlight. A tap on the day already selected does nothing.
            Calendar newCal = DateUtil.DateToCal(dayDate1, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && newCal != null && newCal.getTime() != null && travelDate.getTime().getTime() != newCal.getTime().getTime()) {
                travelDate = newCal;
                resetDateColors();
                updateDateTabs(travelDate.getTime());
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                startRefresh();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layBottom2) {
            Calendar newCal = DateUtil.DateToCal(dayDate2, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && newCal != null && newCal.getTime() != null && travelDate.getTime().getTime() != newCal.getTime().getTime()) {
                travelDate = newCal;
                resetDateColors();
                dayBar2.setBackgroundColor(getResources().getColor(R.color.white));
                dayTitle2.setTextColor(mMainColor);
                dayNumber2.setTextColor(mMainColor);
                ticketStatus2.setTextColor(mMainColor);
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                startRefresh();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layBottom3) {
            Calendar newCal = DateUtil.DateToCal(dayDate3, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && newCal != null && newCal.getTime() != null && travelDate.getTime().getDate() != newCal.getTime().getDate()) {
                travelDate = newCal;
                resetDateColors();
                dayBar3.setBackgroundColor(getResources().getColor(R.color.white));
                dayTitle3.setTextColor(mMainColor);
                dayNumber3.setTextColor(mMainColor);
                ticketStatus3.setTextColor(mMainColor);
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                startRefresh();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layBottom4) {
            Calendar newCal = DateUtil.DateToCal(dayDate4, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && newCal != null && newCal.getTime() != null && travelDate.getTime().getDate() != newCal.getTime().getDate()) {
                travelDate = newCal;
                resetDateColors();
                dayBar4.setBackgroundColor(getResources().getColor(R.color.white));
                dayTitle4.setTextColor(mMainColor);
                dayNumber4.setTextColor(mMainColor);
                ticketStatus4.setTextColor(mMainColor);
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                startRefresh();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layBottom5) {
            Calendar newCal = DateUtil.DateToCal(dayDate5, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && newCal != null && newCal.getTime() != null && travelDate.getTime().getDate() != newCal.getTime().getDate()) {
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                travelDate = newCal;
                resetDateColors();
                updateDateTabs(travelDate.getTime());
                startRefresh();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layAllDate) {
            // The picker's result comes back to onActivityResult under REQUEST_DATE_PICK.
            BaseActivityHelper.SwitchDatePickActivity(this,
                    DateUtil.formatDate(travelDate, "yyyy-MM-dd"), 1);
            addUmentEventWatch("bus_list_a_date_all");
        } else if (id == R.id.layFilterCommon) {
            if (filterMenuLayout != null) {
                if (filterMenuLayout.getVisibility() == View.GONE) {
                    filterMenuLayout.setVisibility(View.VISIBLE);
                } else {
                    filterMenuLayout.setVisibility(View.GONE);
                    return;
                }

                //恢复历史值
                if (fromStationFilterSet != null) {
                    fromStationAdapter.setSelectedItems(fromStationFilterSet);
                }
                if (toStationFilterSet != null) {
                    toStationAdapter.setSelectedItems(toStationFilterSet);
                }
                if (filterTypeAdapter != null) {
                    filterTypeAdapter.setSelectedTypes(shiftTypeFilterSet);
                }
                if (filterTimeAdapter != null) {
                    filterTimeAdapter.setSelectedItems(timeFilterSet);
                }

                filterListView.setAdapter(fromStationAdapter);
                resetFilterBackground();
                fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                fromStationFilterText.setTextColor(mMainColor);
                refreshFilterState(false);
                addUmentEventWatch("bus_list_a_filter");
            }
        } else if (id == R.id.layFilterOffwork) {
            if (!offWorkFilterOn) {
                offWorkFilterOn = true;
                filterOffWork();
            } else {
                filterOffworkText.setTextColor(getResources().getColor(R.color.gray_3));
                offWorkFilterOn = false;
                refreshFilterState(true);
            }
            filterMenuLayout.setVisibility(View.GONE);
        } else if (id == R.id.layFilterScence) {
            if (!hasSceneryBus()) {
                ToastView.showToast("该条件下没有景区直达的车次", BusSelectActivity.this);
            } else {
                if (sceneFilterOn) {
                    filterSceneText.setTextColor(getResources().getColor(R.color.gray_3));
                    if (shiftTypeFilterSet != null && filterTypeAdapter != null) {
                        shiftTypeFilterSet.remove(Constants.BUS_SHIFT_TYPE.SCENIC);
                        filterTypeAdapter.setSelectedTypes(shiftTypeFilterSet);
                        dotNumber.setVisibility(View.GONE);
                    }
                    sceneFilterOn = false;
                } else {
                    ToastView.showToast("已为您筛选出景区直达", BusSelectActivity.this);
                    filterSceneText.setTextColor(mMainColor);
                    if (shiftTypeFilterSet != null && filterTypeAdapter != null) {
                        shiftTypeFilterSet.add(Constants.BUS_SHIFT_TYPE.SCENIC);
                        filterTypeAdapter.setSelectedTypes(shiftTypeFilterSet);
                        dotNumber.setVisibility(View.VISIBLE);
                    }
                    sceneFilterOn = true;
                }
                updateFilterColor();
                refreshFilterState(true);
                filterMenuLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.layFromStationFilter) {
            // Each of the four menu tabs highlights its header and swaps the adapter in
            // filterListView. Selections live in the adapters, so switching tabs keeps them.
            resetFilterBackground();
            fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            fromStationFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(fromStationAdapter);
            addUmentEventWatch("bus_list_a_filter_from");
        } else if (id == R.id.layToStationFilter) {
            resetFilterBackground();
            toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            toStationFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(toStationAdapter);
            addUmentEventWatch("bus_list_a_filter_to");
        } else if (id == R.id.layFromTimeFilter) {
            resetFilterBackground();
            fromTimeFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            fromTimeFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(filterTimeAdapter);
            addUmentEventWatch("bus_list_a_filter_from_time");
        } else if (id == R.id.layNumberFilter) {
            resetFilterBackground();
            numberFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            numberFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(filterTypeAdapter);
            addUmentEventWatch("bus_list_a_filter_number");
        } else if (id == R.id.layFilterClear) {
            //重置所有筛选条件
            if (fromStationAdapter != null) {
                fromStationAdapter.resetSelection();
            }
            if (toStationAdapter != null) {
                toStationAdapter.resetSelection();
            }
            if (filterTypeAdapter != null) {
                filterTypeAdapter.resetSelection();
            }
            if (filterTimeAdapter != null) {
                filterTimeAdapter.resetSelection();
            }
            // Clearing resets every adapter and recounts; the list itself changes only when commit
            // is pressed.
            refreshFilterState(false);
        } else if (id == R.id.layFilterCommit) {
            // Commit closes the menu and greys the filter label when nothing is restricted. It
            // then syncs the scenic quick filter with whether SCENIC is selected and applies the
            // filters to the list.
            filterMenuLayout.setVisibility(View.GONE);
            updateFilterColor();
            if (shiftTypeFilterSet.contains(Constants.BUS_SHIFT_TYPE.SCENIC)) {
                filterSceneText.setTextColor(mMainColor);
                sceneFilterOn = true;
            } else {
                filterSceneText.setTextColor(getResources().getColor(R.color.gray_3));
                sceneFilterOn = false;
            }
            refreshFilterState(true);
        } else if (id == R.id.layFilterMenu) {
            // A tap on the menu layout itself closes it without applying.
            filterMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each adapter's selection into its filter set, as a clone so later adapter edits do
     * not change the set. Each filter's dot is shown unless its set is empty or holds the
     * unlimited choice. withoutFilter true also colours the filter label when any filter is active
     * and makes the worker rebuild the list; false only recounts for the commit button.
     */
    private void refreshFilterState(boolean withoutFilter) {
        if (com.hotfix.patchdispatcher.a.a(173, 43) != null) {
            com.hotfix.patchdispatcher.a.a(173, 43).a(43, new Object[]{new Byte(withoutFilter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        //小点标
        timeFilterSet = (HashSet<String>) filterTimeAdapter.getSelectedItems().clone();
        if (timeFilterSet.contains(getString(R.string.bus_unlimited)) || timeFilterSet.size() == 0) {
            dotFromTime.setVisibility(View.GONE);
        } else {
            dotFromTime.setVisibility(View.VISIBLE);
            if (withoutFilter) {
                filterCommonText.setTextColor(mMainColor);
                filterCommonIcon.setTextColor(mMainColor);
            }
        }

        fromStationFilterSet = (HashSet<String>) fromStationAdapter.getSelectedItems().clone();
        if (fromStationFilterSet.contains(getString(R.string.bus_unlimited)) || fromStationFilterSet.size() == 0) {
            dotFromStation.setVisibility(View.GONE);
        } else {
            dotFromStation.setVisibility(View.VISIBLE);
            if (withoutFilter) {
                filterCommonText.setTextColor(mMainColor);
                filterCommonIcon.setTextColor(mMainColor);
            }
        }

        toStationFilterSet = (HashSet<String>) toStationAdapter.getSelectedItems().clone();
        if (toStationFilterSet.contains(getString(R.string.bus_unlimited)) || toStationFilterSet.size() == 0) {
            dotToStation.setVisibility(View.GONE);
        } else {
            dotToStation.setVisibility(View.VISIBLE);
            if (withoutFilter) {
                filterCommonText.setTextColor(mMainColor);
                filterCommonIcon.setTextColor(mMainColor);
            }
        }

        // The type filter counts as inactive when it is empty or when NONE is among the choices,
        // matching matchShiftType.
        shiftTypeFilterSet = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter.getSelectedTypes().clone();
        if (shiftTypeFilterSet.size() == 0 || shiftTypeFilterSet.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            dotNumber.setVisibility(View.GONE);
        } else {
            dotNumber.setVisibility(View.VISIBLE);
            if (withoutFilter) {
                filterCommonText.setTextColor(mMainColor);
                filterCommonIcon.setTextColor(mMainColor);
            }
        }

        // arg1 carries withoutFilter to the worker, where 1 means filterBusList(true).
        if (workerHandler != null) {
            workerHandler.obtainMessage(msgApplyFilter, withoutFilter ? 1 : 0, 0).sendToTarget();
        }
    }

    /**
     * Returns all four menu tabs to the unselected look before one of them is highlighted.
     */
    private void resetFilterBackground() {
        if (com.hotfix.patchdispatcher.a.a(173, 44) != null) {
            com.hotfix.patchdispatcher.a.a(173, 44).a(44, new Object[0], this);
            return;
        }
        fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        fromTimeFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        numberFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        fromStationFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        toStationFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        fromTimeFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        numberFilterText.setTextColor(getResources().getColor(R.color.gray_3));
    }

    /**
     * Returns all five day slots to the unselected look: main-colour background and white text.
     * Callers then highlight the chosen slot.
     */
    private void resetDateColors() {
        if (com.hotfix.patchdispatcher.a.a(173, 45) != null) {
            com.hotfix.patchdispatcher.a.a(173, 45).a(45, new Object[0], this);
            return;
        }
        dayBar1.setBackgroundColor(mMainColor);
        dayBar2.setBackgroundColor(mMainColor);
        dayBar3.setBackgroundColor(mMainColor);
        dayBar4.setBackgroundColor(mMainColor);
        dayBar5.setBackgroundColor(mMainColor);
        dayTitle1.setTextColor(getResources().getColor(R.color.white));
        dayTitle2.setTextColor(getResources().getColor(R.color.white));
        dayTitle3.setTextColor(getResources().getColor(R.color.white));
        dayTitle4.setTextColor(getResources().getColor(R.color.white));
        dayTitle5.setTextColor(getResources().getColor(R.color.white));
        dayNumber1.setTextColor(getResources().getColor(R.color.white));
        dayNumber2.setTextColor(getResources().getColor(R.color.white));
        dayNumber3.setTextColor(getResources().getColor(R.color.white));
        dayNumber4.setTextColor(getResources().getColor(R.color.white));
        dayNumber5.setTextColor(getResources().getColor(R.color.white));
        ticketStatus1.setTextColor(getResources().getColor(R.color.white));
        ticketStatus2.setTextColor(getResources().getColor(R.color.white));
        ticketStatus3.setTextColor(getResources().getColor(R.color.white));
        ticketStatus4.setTextColor(getResources().getColor(R.color.white));
        ticketStatus5.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Only greys the filter label; refreshFilterState colours it when withoutFilter is true. A set
     * counts as inactive when it is empty or its single entry is the unlimited choice.
     */
    private void updateFilterColor() {
        if (com.hotfix.patchdispatcher.a.a(173, 46) != null) {
            com.hotfix.patchdispatcher.a.a(173, 46).a(46, new Object[0], this);
            return;
        }
        if ((fromStationFilterSet.size() == 0 || (fromStationFilterSet.size() == 1
                && fromStationFilterSet.contains(getString(R.string.bus_unlimited))))
                && (toStationFilterSet.size() == 0 || (toStationFilterSet.size() == 1
                && toStationFilterSet.contains(getString(R.string.bus_unlimited))))
                && (shiftTypeFilterSet.size() == 0 || (shiftTypeFilterSet.size() == 1
                && shiftTypeFilterSet.contains(Constants.BUS_SHIFT_TYPE.NONE)))
                && (timeFilterSet.size() == 0 || (timeFilterSet.size() == 1
                && timeFilterSet.contains(getString(R.string.bus_unlimited))))) {
            filterCommonText.setTextColor(getResources().getColor(R.color.gray_3));
            filterCommonIcon.setTextColor(getResources().getColor(R.color.gray_3));
        }
    }

    /**
     * 实际上只能同时显示公告和临班提示中的一个——临班优先展示
     *
     * @param busModel
     * @param notice
     */
    private synchronized void showNotice(BusModel busModel, NoticeModel notice) {
        if (com.hotfix.patchdispatcher.a.a(173, 47) != null) {
            com.hotfix.patchdispatcher.a.a(173, 47).a(47, new Object[]{busModel, notice}, this);
            return;
        }
        //先重置
        ((View) noticeLayout.getParent()).setVisibility(View.GONE);
        // A bus's noticeTip takes precedence and blocks later server notices through
        // noticeTipShown. A server notice shows its title, with the arrow only when it has a link.
        // The row's parent is hidden first, so with nothing to show the row stays hidden.
        if (busModel != null || notice != null) {
            if (busModel != null && StringUtil.strIsNotEmpty(busModel.noticeTip)) {
                noticeTipShown.set(true);
                ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
                noticeText.setText(busModel.noticeTip);
            } else if (notice != null && !noticeTipShown.get()) {
                ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
                noticeText.setText(notice.getTitle());
                if (TextUtils.isEmpty(notice.getLink())) {
                    noticeArrow.setVisibility(View.GONE);
                } else {
                    noticeArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the route notice for travelDate. If formatting the date fails, the date stays empty
     * and the request still goes out. Only an ok reply with a body replaces notice.
     */
    private void loadNotice() {
        if (com.hotfix.patchdispatcher.a.a(173, 48) != null) {
            com.hotfix.patchdispatcher.a.a(173, 48).a(48, new Object[0], this);
            return;
        }
        String travelDate = "";
        try {
            travelDate = DateUtil.formatDate(this.travelDate);
        } catch (Exception ex) {
        }
        busApi.loadNotice(fromCity, toCity, travelDate, new IPostListener() {

            @Override
            public void post(Object returnValue) {
                handleResult((ApiReturnValue<NoticeModel>) returnValue);
            }

            private void handleResult(ApiReturnValue<NoticeModel> returnValue) {
                if (com.hotfix.patchdispatcher.a.a(176, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(176, 1).a(1, new Object[]{returnValue}, this);
                    return;
                }
                if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null) {
                    notice = returnValue.getReturnValue();
                    showNotice(null, notice);
                }
            }
        });
    }

    /**
     * Only results with RESULT_OK are handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (com.hotfix.patchdispatcher.a.a(173, 49) != null) {
            com.hotfix.patchdispatcher.a.a(173, 49).a(49, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                // The picked date is written into the existing travelDate calendar; then the list
                // reloads and the date bar is rebuilt around it.
                case BaseActivityHelper.REQUEST_DATE_PICK:
                    Calendar cal = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                    travelDate.setTimeInMillis(cal.getTimeInMillis());
                    resetDateColors();
                    startRefresh();
                    updateDateTabs(travelDate.getTime());
                    break;
                // A station picked on the map becomes the only departure filter. The empty message
                // has arg1 0, so the worker runs filterBusList(false), which updates the count on
                // the commit button without rebuilding the list.
                case BusIntentHelper.REQUEST_MAP:
                    String station = data.getStringExtra("selectedStation");
                    fromStationFilterSet.clear();
                    fromStationFilterSet.add(station);
                    fromStationAdapter.setSelectedItems(fromStationFilterSet);
                    if (workerHandler != null) {
                        workerHandler.sendEmptyMessage(msgApplyFilter);
                    }
                    break;
               // Continues a booking interrupted by login, using the selectedBus and package index
               // saved before the login screen opened.
               case BaseActivityHelper.REQUEST_LOGIN:
                    if (pendingLogin) {
                        pendingLogin = false;
                        BusIntentHelper.openZlOrderInput(BusSelectActivity.this, selectedBus, travelDate, returnTicket, fromTrainList, selectedBusIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces busList's contents, sorts them and adds the try-transfer placeholder, then asks the
     * UI thread to redraw and stop the refresh. useAll becomes msg.arg1 (1 or 2) for the redraw.
     */
    private synchronized void setBusData(ArrayList<BusModel> newList, boolean useAll) {
        if (com.hotfix.patchdispatcher.a.a(173, 50) != null) {
            com.hotfix.patchdispatcher.a.a(173, 50).a(50, new Object[]{newList, new Byte(useAll ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (busList == null) {
            busList = new ArrayList<>();
        } else {
            busList.clear();
        }
        busList.addAll(newList);
        sortBusList(busList);
        busList = insertUnionItems(busList);
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.what = msgRefreshList;
            msg.arg1 = useAll ? 1 : 2;
            uiHandler.sendMessage(msg);
            uiHandler.sendEmptyMessage(msgStopRefresh);
        }
    }

    /**
     * 填充日期信息
     */
    private void updateDateTabs(Date todayDate) {
        if (com.hotfix.patchdispatcher.a.a(173, 51) != null) {
            com.hotfix.patchdispatcher.a.a(173, 51).a(51, new Object[]{todayDate}, this);
            return;
        }
        // distanceDate is the value DateUtil.getDates gives for the server date and the selected
        // date, capped at 2; the window then starts that many days before the selected day. With a
        // value of 0, 1 or 5, the selected day lands in slot 1, 2 or 3.
        Calendar serverCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
        Calendar todayCal = DateUtil.DateToCal(todayDate, "yyyyMMdd");
        int distanceDate = DateUtil.getDates(serverCal, todayCal);
        distanceDate = distanceDate <= 2 ? distanceDate : 2;
        if (0 != distanceDate) {
            todayCal.add(Calendar.DATE, -distanceDate);
        }

        dayTitle1.setText(DateUtil.getDayDes(todayCal));
        dayNumber1.setText(String.valueOf(todayCal.getTime().getDate()));//日
        dayDate1 = todayCal.getTime();
        todayCal.add(Calendar.DATE, 1);

        dayTitle2.setText(DateUtil.getDayDes(todayCal));
        dayNumber2.setText(String.valueOf(todayCal.getTime().getDate()));//日
        dayDate2 = todayCal.getTime();
        todayCal.add(Calendar.DATE, 1);

        dayTitle3.setText(DateUtil.getDayDes(todayCal));
        dayNumber3.setText(String.valueOf(todayCal.getTime().getDate()));//日
        dayDate3 = todayCal.getTime();
        todayCal.add(Calendar.DATE, 1);

        dayTitle4.setText(DateUtil.getDayDes(todayCal));
        dayNumber4.setText(String.valueOf(todayCal.getTime().getDate()));//日
        dayDate4 = todayCal.getTime();
        todayCal.add(Calendar.DATE, 1);

        dayTitle5.setText(DateUtil.getDayDes(todayCal));
        dayNumber5.setText(String.valueOf(todayCal.getTime().getDate()));//日
        dayDate5 = todayCal.getTime();

        // The highlighted slot is found by day of month; slot 5 is the fallback when none of the
        // first four matches.
        if (todayDate.getDate() == dayDate1.getDate()) {
            dayBar1.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitle1.setTextColor(mMainColor);
            dayNumber1.setTextColor(mMainColor);
            ticketStatus1.setTextColor(mMainColor);
        } else if (todayDate.getDate() == dayDate2.getDate()) {
            dayBar2.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitle2.setTextColor(mMainColor);
            dayNumber2.setTextColor(mMainColor);
            ticketStatus2.setTextColor(mMainColor);
        } else if (todayDate.getDate() == dayDate3.getDate()) {
            dayBar3.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitle3.setTextColor(mMainColor);
            dayNumber3.setTextColor(mMainColor);
            ticketStatus3.setTextColor(mMainColor);
        } else if (todayDate.getDate() == dayDate4.getDate()) {
            dayBar4.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitle4.setTextColor(mMainColor);
            dayNumber4.setTextColor(mMainColor);
            ticketStatus4.setTextColor(mMainColor);
        } else {
            dayBar5.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitle5.setTextColor(mMainColor);
            dayNumber5.setTextColor(mMainColor);
            ticketStatus5.setTextColor(mMainColor);
        }
    }

    /**
     * Back first closes an open filter menu; only a second back leaves the screen.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (com.hotfix.patchdispatcher.a.a(173, 52) != null) {
            return (boolean) com.hotfix.patchdispatcher.a.a(173, 52).a(52, new Object[]{new Integer(keyCode), event}, this);
        }
        if (filterMenuLayout.getVisibility() == View.VISIBLE) {
            filterMenuLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyBack(keyCode, event);
    }

    /**
     * Event-bus hook: a status of -1 stops the refresh spinner through uiHandler.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int status) {
        if (com.hotfix.patchdispatcher.a.a(173, 53) != null) {
            com.hotfix.patchdispatcher.a.a(173, 53).a(53, new Object[]{new Integer(status)}, this);
            return;
        }
        if (status == -1) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(msgStopRefresh);
            }
        }
    }

    /**
     * Fetches transfer trips and then connecting cities, one after the other, under one loading
     * dialog that the second callback closes. A failed first call still leads to the second. If
     * both lists end up empty a toast is shown; otherwise the transfer page opens with both.
     */
    private void loadUnionTrips() {
        if (com.hotfix.patchdispatcher.a.a(173, 54) != null) {
            com.hotfix.patchdispatcher.a.a(173, 54).a(54, new Object[0], this);
            return;
        }
        showBusLoadingDialog();
        unionTrips.clear();
        unionConnectCities.clear();
        busApi.loadUnionTrips(fromCity, toCity, fromStation, DateUtil.formatDate(travelDate), new IPostListener() {

            @Override
            public void post(Object returnValue) {
                handleResult((ApiReturnValue<List<BusUnionTrip>>) returnValue);
            }

            private void handleResult(ApiReturnValue<List<BusUnionTrip>> returnValue) {
                if (com.hotfix.patchdispatcher.a.a(177, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(177, 1).a(1, new Object[]{returnValue}, this);
                    return;
                }
                if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null) {
                    unionTrips = (ArrayList<BusUnionTrip>) returnValue.getReturnValue();
                }

                busApi.loadUnionConnectCities(fromCity, toCity, fromStation, DateUtil.formatDate(travelDate), new IPostListener() {

                    @Override
                    public void post(Object returnValue) {
                        handleResult((ApiReturnValue<List<BusUnionConnectCityModel>>) returnValue);
                    }

                    private void handleResult(ApiReturnValue<List<BusUnionConnectCityModel>> returnValue) {
                        if (com.hotfix.patchdispatcher.a.a(178, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(178, 1).a(1, new Object[]{returnValue}, this);
                            return;
                        }
                        dismissBusLoadingDialog();
                        if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null) {
                            unionConnectCities = (ArrayList<BusUnionConnectCityModel>) returnValue.getReturnValue();
                        }

                        if (unionTrips.size() == 0 && unionConnectCities.size() == 0) {
                            ToastView.showToast("此线路暂无中转方案", BusSelectActivity.this);
                            return;
                        }
                        BusIntentHelper.openTryOtherTransportation(BusSelectActivity.this, forceSearch, fromCity, fromStation, toCity, travelDate, unionTrips, unionConnectCities);
                    }
                });
            }
        });
    }

    /**
     * Drops pending messages and nulls both handlers so late network callbacks skip posting, quits
     * the worker's loop, and empties busList.
     */
    @Override
    protected void onDestroy() {
        if (com.hotfix.patchdispatcher.a.a(173, 55) != null) {
            com.hotfix.patchdispatcher.a.a(173, 55).a(55, new Object[0], this);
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
        try {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread.interrupt();
                handlerThread = null;
            }
        } catch (Exception ignore) {
        }
        pendingLogin = false;
        if (null != busList) {
            busList.clear();
            busList = null;
        }
        super.onDestroy();
    }

    /**
     * Called by the filter adapters on every change in the menu. It only updates the sets, dots
     * and count, and leaves the list as it is until commit.
     */
    @Override
    public void onFilterChanged() {
        if (com.hotfix.patchdispatcher.a.a(173, 56) != null) {
            com.hotfix.patchdispatcher.a.a(173, 56).a(56, new Object[0], this);
            return;
        }
        refreshFilterState(false);
    }

    /**
     * Receives row events from the list adapter. Positions are adapter positions, so any scroll on
     * the ListView adds the list's header count.
     */
    private class FilterEventListener implements BusListAdapter2.BusItemListener {

        private BusListAdapter2 adapter;
        private ListView listView;

        public FilterEventListener(BusListAdapter2 adapter, ListView listView) {
            this.adapter = adapter;
            this.listView = listView;
        }

        @Override
        public void onItemClickWithPackage(View view, int position, boolean isExpanded) {
            if (com.hotfix.patchdispatcher.a.a(187, 1) != null) {
                com.hotfix.patchdispatcher.a.a(187, 1).a(1, new Object[]{view, new Integer(position), new Byte(isExpanded ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            ExpandableLayoutItem layout = (ExpandableLayoutItem) view.findViewById(R.id.layoutItem);

            if (adapter.getModel(position).getIsPresale() == 1) {
                addUmentEventWatch("bus_result_clickreserve");
            } else {
                addUmentEventWatch("bus_result_click");
            }

            // For rows with packages, the tap toggles the expandable part and records the state in
            // the bus; opening it also scrolls the row to the top. Other rows go straight to
            // booking with no package chosen (index -1).
            if (isExpanded) {
                if (layout.isOpened()) {
                    adapter.getModel(position).setExpandableOpen(false);
                    layout.hide();
                } else {
                    adapter.getModel(position).setExpandableOpen(true);
                    layout.show();
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            } else {
                BusModel busModel = adapter.getModel(position);
                selectedBusIndex = -1;
                logBusStatistics("bus_list_item", busModel);
                checkCanBook(busModel);
            }
        }

        /**
         * Time chip in a row: replaces the time filter with the one slot for timePart 0–3 (the
         * 00_06, 06_12, 12_18 and 18_24 resources) and applies it. Any other timePart leaves the
         * set empty, which means no time filter.
         */
        @Override
        public void onTimeFilterClick(int timePart) {
            if (com.hotfix.patchdispatcher.a.a(187, 2) != null) {
                com.hotfix.patchdispatcher.a.a(187, 2).a(2, new Object[]{new Integer(timePart)}, this);
                return;
            }
            timeFilterSet.clear();
            resetFilterBackground();
            switch (timePart) {
                case 0:
                    if (!timeFilterSet.contains(context.getResources().getString(R.string.bus_time_part_00_06))) {
                        timeFilterSet.add(context.getResources().getString(R.string.bus_time_part_00_06));
                    }
                    break;
                case 1:
                    if (!timeFilterSet.contains(context.getResources().getString(R.string.bus_time_part_06_12))) {
                        timeFilterSet.add(context.getResources().getString(R.string.bus_time_part_06_12));
                    }
                    break;
                case 2:
                    if (!timeFilterSet.contains(context.getResources().getString(R.string.bus_time_part_12_18))) {
                        timeFilterSet.add(context.getResources().getString(R.string.bus_time_part_12_18));
                    }
                    break;
                case 3:
                    if (!timeFilterSet.contains(context.getResources().getString(R.string.bus_time_part_18_24))) {
                        timeFilterSet.add(context.getResources().getString(R.string.bus_time_part_18_24));
                    }
                    break;
            }
            if (filterTimeAdapter != null) {
                filterTimeAdapter.setSelectedItems(timeFilterSet);
            }
            refreshFilterState(true);
        }

        @Override
        public void onFromStationClick(String stationName) {
            if (com.hotfix.patchdispatcher.a.a(187, 3) != null) {
                com.hotfix.patchdispatcher.a.a(187, 3).a(3, new Object[]{stationName}, this);
                return;
            }
            if (stationName == null || stationName.isEmpty()) {
                return;
            }

            // The "more" chip opens the menu on the departure tab and only recounts. A station
            // chip resets every adapter, then drops the unlimited label from the departure set,
            // adds the station and applies. The set keeps any stations it already held, so chips
            // add to the departure filter.
            if (stationName.equalsIgnoreCase(getString(R.string.filter_from_station_more))) {
                if (filterMenuLayout != null) {
                    resetFilterBackground();
                    fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    fromStationFilterText.setTextColor(mMainColor);
                    if (filterListView != null) {
                        filterListView.setAdapter(fromStationAdapter);
                    }
                    refreshFilterState(false);
                    filterMenuLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (fromStationAdapter != null) {
                    fromStationAdapter.resetSelection();
                }
                if (toStationAdapter != null) {
                    toStationAdapter.resetSelection();
                }
                if (filterTypeAdapter != null) {
                    filterTypeAdapter.resetSelection();
                }
                if (filterTimeAdapter != null) {
                    filterTimeAdapter.resetSelection();
                }

                if (fromStationFilterSet == null) {
                    fromStationFilterSet = new HashSet<>();
                }
                fromStationFilterSet.remove(getString(R.string.bus_unlimited));
                fromStationFilterSet.add(stationName);
                if (fromStationAdapter != null) {
                    fromStationAdapter.setSelectedItems(fromStationFilterSet);
                }
                filterSceneText.setTextColor(getResources().getColor(R.color.gray_3));
                filterOffworkText.setTextColor(getResources().getColor(R.color.gray_3));
                refreshFilterState(true);
            }
        }

        @Override
        public void onToStationClick(String stationName) {
            if (com.hotfix.patchdispatcher.a.a(187, 4) != null) {
                com.hotfix.patchdispatcher.a.a(187, 4).a(4, new Object[]{stationName}, this);
                return;
            }
            if (stationName == null || stationName.isEmpty()) {
                return;
            }

            // Works like onFromStationClick, for the arrival filter and its "more" chip.
            if (stationName.equalsIgnoreCase(getString(R.string.filter_to_station_more))) {
                if (filterMenuLayout != null) {
                    resetFilterBackground();
                    toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    toStationFilterText.setTextColor(mMainColor);
                    if (filterListView != null) {
                        filterListView.setAdapter(toStationAdapter);
                    }
                    refreshFilterState(false);
                    filterMenuLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (fromStationAdapter != null) {
                    fromStationAdapter.resetSelection();
                }
                if (toStationAdapter != null) {
                    toStationAdapter.resetSelection();
                }
                if (filterTypeAdapter != null) {
                    filterTypeAdapter.resetSelection();
                }
                if (filterTimeAdapter != null) {
                    filterTimeAdapter.resetSelection();
                }

                if (toStationFilterSet == null) {
                    toStationFilterSet = new HashSet<>();
                }
                toStationFilterSet.remove(getString(R.string.bus_unlimited));
                toStationFilterSet.add(stationName);
                if (toStationAdapter != null) {
                    toStationAdapter.setSelectedItems(toStationFilterSet);
                }
                filterSceneText.setTextColor(getResources().getColor(R.color.gray_3));
                filterOffworkText.setTextColor(getResources().getColor(R.color.gray_3));
                refreshFilterState(true);
            }
        }

        /**
         * The book button books the row's bus with no package chosen.
         */
        @Override
        public void onBookClick(View view, int position) {
            if (com.hotfix.patchdispatcher.a.a(187, 7) != null) {
                com.hotfix.patchdispatcher.a.a(187, 7).a(7, new Object[]{view, new Integer(position)}, this);
                return;
            }
            selectedBusIndex = -1;
            checkCanBook(adapter.getModel(position));
        }

        /**
         * Tapping a package inside a row books that row's bus; the package index travels with the
         * booking to the order page.
         */
        @Override
        public void onItemClick(View view, int position, int packageItemIndex) {
            if (com.hotfix.patchdispatcher.a.a(187, 5) != null) {
                com.hotfix.patchdispatcher.a.a(187, 5).a(5, new Object[]{view, new Integer(position), new Integer(packageItemIndex)}, this);
                return;
            }
            addUmentEventWatch("bus_result_package");
            selectedBusIndex = packageItemIndex;
            checkCanBook(adapter.getModel(position));
        }

        /**
         * The try-transfer placeholder row starts loadUnionTrips.
         */
        @Override
        public void onTryUnionClick() {
            if (com.hotfix.patchdispatcher.a.a(187, 6) != null) {
                com.hotfix.patchdispatcher.a.a(187, 6).a(6, new Object[0], this);
                return;
            }
            addUmentEventWatch("click_connect_new");
            loadUnionTrips();
        }

    }

    /**
     * Runs on handlerThread. It reads the shared lists and posts all view work back through
     * uiHandler or runOnUiThread.
     */
    private class BusMessageHandler extends Handler {

        public BusMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (com.hotfix.patchdispatcher.a.a(188, 1) != null) {
                com.hotfix.patchdispatcher.a.a(188, 1).a(1, new Object[]{msg}, this);
                return;
            }
            // Rebuilds the filter choices, the map stations and the display list from allBusModels
            // after each load.
            if (msg.what == msgLoadBus) {
                if (fromStaionList == null) {
                    fromStaionList = new ArrayList<>();
                } else {
                    fromStaionList.clear();
                }
                if (toStaionList == null) {
                    toStaionList = new ArrayList<>();
                } else {
                    toStaionList.clear();
                }
                if (busList == null) {
                    busList = new ArrayList<>();
                } else {
                    busList.clear();
                }
                // Each station choice list starts with the unlimited entry and shiftTypes starts
                // with NONE, so the menus always offer a no-restriction choice first.
                fromStaionList.add(getString(R.string.bus_unlimited));
                toStaionList.add(getString(R.string.bus_unlimited));
                shiftTypes.clear();
                shiftTypes.add(Constants.BUS_SHIFT_TYPE.NONE.valueOf());
                lineTypes.clear();
                stationsWithCoords.clear();
                HashSet<String> addedCoordinates = new HashSet<String>();
                boolean startStationMatched = false;
                if (allBusModels != null) {
                    for (int i = 0, l = allBusModels.size(); i < l; i++) {
                        BusModel item = allBusModels.get(i);
                        // A station seen for the first time is added to the choices, and its bus
                        // also goes to the map when it has both coordinates.
                        if (!fromStaionList.contains(item.getFromStationName())) {
                            fromStaionList.add(item.getFromStationName());
                            if (!TextUtils.isEmpty(item.getCoordinateX()) &&
                                    !TextUtils.isEmpty(item.getCoordinateY())) {
                                stationsWithCoords.add(item);
                            }
                        }
                        if (!shiftTypes.contains(item.getShift_type())) {
                            shiftTypes.add(item.getShift_type());
                        }
                        if (!lineTypes.contains(item.getLineType())) {
                            lineTypes.add(item.getLineType());
                        }

                        String toStation = item.getToStationShow();
                        if (toStation == null || toStation.isEmpty()) {
                            toStation = item.getToStationName();
                        }

                        if (!toStaionList.contains(toStation)) {
                            toStaionList.add(toStation);
                        }

                        String strFromStation = item.getFromStationName();
                        // startStationMatched records whether any bus departs from the requested
                        // fromStation; it becomes msgSetFromStation's arg1.
                        if (!startStationMatched && !StringUtil.emptyOrNull(strFromStation) && strFromStation.equals(fromStation)) {
                            startStationMatched = true;
                        }
                        if (!addedCoordinates.contains(strFromStation)) {
                            addedCoordinates.add(strFromStation);
                        }
                        if (item.getShift_type() != 1 || item.getShift_type() == 1 || item.getShowTicketStyle() == 0) {
                            busList.add(item);
                        }
                    }
                }

                // If the requested departure station is missing from the results, a toast says
                // buses from other stations are shown; this happens once per activity.
                if (!(unlimitedToastShown || fromStation == null || fromStation.isEmpty())) {
                    if (!fromStaionList.contains(fromStation)) {
                        ToastView.showToast("没有找到" + fromStation + "的车次，为您推荐其他车站的车次", BusSelectActivity.this);
                        unlimitedToastShown = true;
                    }
                }

                sortBusList(busList);
                busList = insertUnionItems(busList);
                // If a time, departure or type filter is still set, the list goes through
                // filterBusList(true). Otherwise the UI thread preselects the requested station
                // when found, redraws with arg1 1 and stops the refresh. These messages run in
                // that order, since they share one queue.
                if ((shiftTypeFilterSet != null && !timeFilterSet.contains(getString(R.string.bus_unlimited)) && timeFilterSet.size() != 0) ||
                        (fromStationFilterSet != null && !fromStationFilterSet.contains(getString(R.string.bus_unlimited)) && fromStationFilterSet.size() != 0) ||
                        (shiftTypeFilterSet != null && shiftTypeFilterSet.size() != 0 && !shiftTypeFilterSet.contains(Constants.BUS_SHIFT_TYPE.NONE))) {
                    filterBusList(true);
                } else if (uiHandler != null) {
                    Message aMsg = uiHandler.obtainMessage();
                    aMsg.what = msgSetFromStation;
                    aMsg.arg1 = startStationMatched ? 1 : 2;
                    uiHandler.sendMessage(aMsg);
                    //为了填充station popup
                    Message dMsg = uiHandler.obtainMessage();
                    dMsg.what = msgRefreshList;
                    dMsg.arg1 = 1;
                    uiHandler.sendMessage(dMsg);
                    uiHandler.sendEmptyMessage(msgStopRefresh);
                }
            } else if (msg.what == msgApplyFilter) {
                filterBusList(msg.arg1 == 1);
            } else if (msg.what == msgRefreshList && busList != null) {
                // 找到第一班 16:00 后出发的车次，可预订时滚动到该车次
                int result = -1;
                // Only the first bus leaving at or after 16:00 is checked. If it is bookable, its
                // index is posted so the UI scrolls to it and shows a toast; if not, the search
                // stops there. For 09:00, 15:30 and a bookable 16:10, the index is 2.
                for (int i = 0, l = busList.size(); i < l; i++) {
                    final BusModel item = busList.get(i);
                    int mins = DateUtil.getMinsByStr(item.getFromTime());
                    if (mins < DateUtil.getMinsByStr("16:00")) {
                        continue;
                    }
                    if (item.getBookable() != 0 && uiHandler != null) {
                        result = i;
                        uiHandler.obtainMessage(msgToast, result, 0).sendToTarget();
                    }
                    break;
                }
                // With no match, the off-work filter is turned off and all quick-filter labels are
                // greyed on the UI thread; with a match, the off-work label is coloured.
                if (result < 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (com.hotfix.patchdispatcher.a.a(189, 1) != null) {
                                com.hotfix.patchdispatcher.a.a(189, 1).a(1, new Object[0], this);
                                return;
                            }
                            ToastView.showToast(R.string.off_work_none, BusSelectActivity.this);
                            filterCommonText.setTextColor(getResources().getColor(R.color.gray_3));
                            filterCommonIcon.setTextColor(getResources().getColor(R.color.gray_3));
                            filterSceneText.setTextColor(getResources().getColor(R.color.gray_3));
                            filterOffworkText.setTextColor(getResources().getColor(R.color.gray_3));
                            offWorkFilterOn = false;
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (com.hotfix.patchdispatcher.a.a(190, 1) != null) {
                                com.hotfix.patchdispatcher.a.a(190, 1).a(1, new Object[0], this);
                                return;
                            }
                            filterOffworkText.setTextColor(mMainColor);
                        }
                    });
                }
            }
            // Passes the message on to the base Handler after the custom handling.
            super.handleMessage(msg);
        }
    }

    /**
     * The three page-id methods pick one of three ids from pageState: 0 gives the first, 1 or 2
     * the second, and any other value the third.
     */
    @Override
    protected String zxGeneratePageId() {
        if (com.hotfix.patchdispatcher.a.a(173, 57) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(173, 57).a(57, new Object[0], this);
        }
        if (pageState.get() == 0) {
            return "10320672741";
        } else if (pageState.get() == 1 || pageState.get() == 2) {
            return "10320672742";
        } else {
            return "10320675267";
        }
    }

    @Override
    protected String tyGeneratePageId() {
        if (com.hotfix.patchdispatcher.a.a(173, 58) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(173, 58).a(58, new Object[0], this);
        }
        if (pageState.get() == 0) {
            return "10320672750";
        } else if (pageState.get() == 1 || pageState.get() == 2) {
            return "10320672751";
        } else {
            return "10320675262";
        }
    }

    @Override
    protected String generateBusPageId() {
        if (com.hotfix.patchdispatcher.a.a(173, 59) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(173, 59).a(59, new Object[0], this);
        }
        if (pageState.get() == 0) {
            return "10320672754";
        } else if (pageState.get() == 1 || pageState.get() == 2) {
            return "10320672755";
        } else {
            return "10320675257";
        }
    }

    /**
     * Keeps the tab indicator following the pager while the user swipes and when a page settles,
     * and records the shown page in pageIndex.
     */
    final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (com.hotfix.patchdispatcher.a.a(183, 1) != null) {
                com.hotfix.patchdispatcher.a.a(183, 1).a(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                return;
            }
            tabLayout.onSliding(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (com.hotfix.patchdispatcher.a.a(183, 2) != null) {
                com.hotfix.patchdispatcher.a.a(183, 2).a(2, new Object[]{new Integer(position)}, this);
                return;
            }
            pageIndex = position;
            tabLayout.onSelected(position);
        }
    };

}

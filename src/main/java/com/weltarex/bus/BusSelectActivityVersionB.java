/*
 * Shows the buses between two cities on a chosen day, lets the user filter, sort and tag-select
 * them, and leads from a tapped bus to booking. When the search finds nothing it falls back to
 * nearby, other-direct and transfer suggestions on a tabbed pager. Apart from the constructors and
 * the small post callbacks, methods first ask PatchDispatcher for a handler under their own key,
 * hand the call over when one exists, and skip their body. A load runs from onLoadData through
 * busListApi, turns the reply into allBusModels, and posts uiHandler messages. Those messages
 * rebuild the station and type lists, filter in applyFilters, sort and insert placeholders in
 * setBusList, then rebind the adapters. Working filter choices live in the selected* sets and
 * committed snapshots in the pending* sets, while filtersChanged decides on menu close whether the
 * working choices stay or roll back; pageState records which of the three content layouts is
 * showing.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.FilterStationAdapter;
import com.weltarex.bus.adapter.FilterTagAdapter;
import com.weltarex.bus.adapter.FilterTimeAdapter;
import com.weltarex.bus.adapter.FilterToStationAdapter;
import com.weltarex.bus.adapter.BusListAdapter3;
import com.weltarex.bus.adapter.BusSortAdapter;
import com.weltarex.bus.adapter.BusTypeFilterAdapter;
import com.weltarex.bus.adapter.QueryResultSummaryFragmentAdapter;
import com.weltarex.bus.adapter.ScrollDateAdapter;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.callback.BusFilterChangeListener;
import com.weltarex.bus.callback.BusSortSelectListener;
import com.weltarex.bus.comparator.BusDepartureTimeComparator;
import com.weltarex.bus.comparator.BusDistanceComparator;
import com.weltarex.bus.comparator.BusDurationComparator;
import com.weltarex.bus.comparator.BusPriceComparator;
import com.weltarex.bus.fragment.BusSelectNearByFragment;
import com.weltarex.bus.fragment.BusSelectOtherThroughFragment;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.ordercache.LiveChatUrlBuilder;
import com.weltarex.bus.ordercache.LocationManager;
import com.weltarex.bus.ordercache.OrderFromCache;
import com.weltarex.bus.model.BusDateModel;
import com.weltarex.bus.model.BusFilterTagModel;
import com.weltarex.bus.model.BusFromStationV2;
import com.weltarex.bus.model.BusInfo;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusModel2;
import com.weltarex.bus.model.BusSortModel;
import com.weltarex.bus.model.BusTypeModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.OrderFromModel;
import com.weltarex.bus.util.UrlConfig;
import com.weltarex.bus.view.BusScrollDateLayout;
import com.weltarex.bus.widget.SlidingTabLayoutBus;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.OnMyScrollListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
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
 * Besides being the screen, the activity is the click handler for its own views and the delete
 * listener for the four chip grids under the empty view. It is also the change listener for the
 * filter adapters, the sort listener, the tab switch listener and the list view's load listener,
 * so each of those callbacks ends up in one of the methods below.
 */
public class BusSelectActivityVersionB extends BaseBusOrderActivity
        implements
        View.OnClickListener,
        FilterTagAdapter.DeleteListener,
        BusFilterChangeListener,
        BusSortSelectListener,
        SlidingTabLayoutBus.OnTabSwitchListener,
        IOnLoadDataListener {


    public interface NotifyTransferListener {
        public void onNotifyTransfer(String dateStr);
    }

    // buttons and UI
    private LinearLayout filterMenuLayout;
    private View fromStationFilterLayout;
    private View toStationFilterLayout;
    private View fromTimeFilterLayout;
    private View numberFilterLayout;
    private TextView fromStationFilterText;
    private TextView toStationFilterText;
    private TextView fromTimeFilterText;
    private TextView numberFilterText;
    private TextView fromStationFilterDot;
    private TextView toStationFilterDot;
    private TextView fromTimeFilterDot;
    private TextView numberFilterDot;
    private ListView filterListView;
    private TextView filterClearButton;
    private TextView filterCommitButton;
    private TextView recommendTitleText;
    private TextView recommendPriceText;
    private TextView recommendSubtitleText;

    private ImageView recommendImageView;
    private GetRecommendModel recommendModel;
    private RelativeLayout recommendLayout;
    private UIListRefreshView busListView;

    // data
    private ArrayList<BusModel> displayedBusList;
    private LinearLayout emptyLayout;
    private LinearLayout tagGridContainer;
    private UIScrollViewNestGridView tagGridView;
    private FilterTagAdapter tagGridAdapter;
    private LinearLayout timeGridContainer;
    private UIScrollViewNestGridView timeGridView;
    private FilterTagAdapter timeGridAdapter;
    private LinearLayout fromStationGridContainer;
    private UIScrollViewNestGridView fromStationGridView;
    private FilterTagAdapter fromStationGridAdapter;
    private LinearLayout toStationGridContainer;
    private UIScrollViewNestGridView toStationGridView;
    private FilterTagAdapter toStationGridAdapter;

    private LinearLayout sortMenuLayout;
    private ListView sortListView;

    /**
     * Departure-time comparator; sortBusList flips its ascending flag for sort ids 0 and 1, and
     * uses it ascending when the sort adapter has no selection at all.
     */
    private BusDepartureTimeComparator timeComparator;
    /**
     * Holds a BusPriceComparator; sortBusList uses it for sort id 2.
     */
    private BusPriceComparator stationComparator;
    /**
     * Holds a BusDurationComparator; sortBusList uses it for sort id 4.
     */
    private BusDurationComparator typeComparator;
    /**
     * Holds a BusDistanceComparator; sortBusList uses it for sort id 3.
     */
    private BusDistanceComparator durationComparator;
    /**
     * Slide-out and slide-in animations for topAnimContainer, loaded at the end of initViews; a
     * new one is only started once the previous animation on the container has ended.
     */
    private Animation hideAnimation;
    private Animation showAnimation;
    private LinearLayout topAnimContainer;
    private HorizontalScrollView filterTagScrollView;
    private LinearLayout filterTagContainer;
    private LinearLayout noticeLayout;
    private TextView reminderText;
    private TextView noticeText;
    private NoticeModel notice;
    private IcoView noticeIcon;
    private View recommendView;

    private String fromCity;
    private String toCity;
    private String fromStation;
    private Calendar travelDate;
    /**
     * Third pager page, obtained through Bus.callData in initFragments. It may be null, in which
     * case the pager holds only two pages and updateTransferDate does nothing.
     */
    private Fragment transferFragment;
    private NotifyTransferListener notifyTransferListener;

    /**
     * Limits the "no buses from the requested station" toast in uiHandler message 1 to once per
     * activity instance, so reloads for other dates do not repeat it.
     */
    private boolean hasShownNoStationToast = false;

    // 内容布局
    private SlidingTabLayoutBus tabLayout;
    private ViewPager contentViewPager;
    /**
     * Index of the pager page in view; onPageSelected keeps it current and initTabs opens the
     * pager on it.
     */
    private int currentPageIndex;
    private StateLayout summaryStateLayout;
    private LinearLayout charteredLayout;//包车
    private LinearLayout callCarLayout;//叫车
    private LinearLayout rentalLayout;//租车自驾

    //页面切换布局
    private LinearLayout content1Layout;
    private LinearLayout content2Layout;
    private LinearLayout content3Layout;


    private BusListApi busListApi;
    private RecommendApi recommendApi;
    private BDLocation currentLocation;
    /**
     * Created in initUiHandler on the thread that runs onCreate, so every list update below runs
     * on the UI thread in message order. onDestroy nulls it, and every sender checks for null
     * first, so network replies arriving after destruction post nothing.
     */
    private Handler uiHandler;
    private HandlerThread handlerThread;
    private WorkerHandler workerHandler;


    /**
     * Routes row events from the bus list adapter back into the activity. Row positions are
     * resolved through the adapter's getModel, and the list view is kept only to scroll an
     * expanded row into view.
     */
    private class BusListEventListener implements BusListAdapter3.Listener {
        private BusListAdapter3 commonAdapter;
        private ListView listView;

        public BusListEventListener(BusListAdapter3 adapter, ListView list) {
            this.commonAdapter = adapter;
            listView = list;
        }

        @Override
        public void onItemClick(View v, int pos, boolean toggle) {
            if (PatchDispatcher.getPatch(208, 1) != null) {
                PatchDispatcher.getPatch(208, 1).dispatch(1, new Object[]{v, new Integer(pos), new Byte(toggle ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // A bus that is not bookable shows an advice dialog and stops here, before any
            // analytics, expand or booking step runs.
            BusModel busModel = this.commonAdapter.getModel(pos);
            if (busModel.getBookable() == 0) {
                String message = "【客运帮】建议您：请选择当日其他班次或者换个日期试试";
                BaseBusinessUtil.showInfosDialog(BusSelectActivityVersionB.this, message);
                return;
            }
            ExpandableLayoutItem readMoreView = (ExpandableLayoutItem) v.findViewById(R.id.layoutItem);
            // Presale buses and ordinary buses are logged under different event names; the event
            // fires for both expand taps and book taps.
            if (this.commonAdapter.getModel(pos).getIsPresale() == 1) {
                addUmentEventWatch("bus_result_clickreserve");
            } else {
                addUmentEventWatch("bus_result_click");
            }
            // toggle true means the expand control was tapped. The model's expanded flag is kept
            // in step with the view, so a recycled row can restore the state; toggle false books
            // the bus instead.
            if (toggle) {
                if (readMoreView.isOpened()) {
                    this.commonAdapter.getModel(pos).setExpandableOpen(false);
                    readMoreView.hide();
                } else {
                    this.commonAdapter.getModel(pos).setExpandableOpen(true);
                    readMoreView.show();
                    // Scrolls the newly opened row to the top of the list so its details are
                    // visible.
                    this.listView.setSelection(pos);
                }
            } else {
                onBookClick(v, pos);
            }
        }

        @Override
        public void onTimeFilterSelected(int index) {
            if (PatchDispatcher.getPatch(208, 2) != null) {
                PatchDispatcher.getPatch(208, 2).dispatch(2, new Object[]{new Integer(index)}, this);
                return;
            }
            // A pick from the floating time chips counts as a change, so the next setFilterTab(0)
            // keeps it instead of rolling back to the pending sets.
            filtersChanged.set(true);
            // The "unlimited" entry is dropped first: while it is in the set, matchesTimeFilter
            // lets every bus through and hasTimeFilter reports no filter.
            selectedTimeRanges.remove(getString(R.string.bus_unlimited));
            resetFilterColors();
            //(0 - 6, 6 -12, 12-18, 18-24)
            switch (index) {
                case 0:
                    if (!selectedTimeRanges.contains(context.getResources().getString(R.string.bus_time_part_00_06)))
                        selectedTimeRanges.add(context.getResources().getString(R.string.bus_time_part_00_06));
                    break;
                case 1:
                    if (!selectedTimeRanges.contains(context.getResources().getString(R.string.bus_time_part_06_12)))
                        selectedTimeRanges.add(context.getResources().getString(R.string.bus_time_part_06_12));
                    break;
                case 2:
                    if (!selectedTimeRanges.contains(context.getResources().getString(R.string.bus_time_part_12_18)))
                        selectedTimeRanges.add(context.getResources().getString(R.string.bus_time_part_12_18));
                    break;
                case 3:
                    if (!selectedTimeRanges.contains(context.getResources().getString(R.string.bus_time_part_18_24)))
                        selectedTimeRanges.add(context.getResources().getString(R.string.bus_time_part_18_24));
                    break;
                default:
                    break;
            }
            if (filterTimeAdapter != null) {
                filterTimeAdapter.setSelectedItems(selectedTimeRanges);
            }
            // true makes the message-2 round trip call applyFilters(true), so the list itself is
            // refiltered now, not just the count on the commit button.
            refreshFilterDots(true);
            updateTimeFilterText();
            addUmentEventWatch("bus_list_float_filter_clicked");
        }

        @Override
        public void onFromStationSelected(String station) {
            if (PatchDispatcher.getPatch(208, 3) != null) {
                PatchDispatcher.getPatch(208, 3).dispatch(3, new Object[]{station}, this);
                return;
            }
            // The change flag is raised even when the station turns out null or empty and the
            // method returns right after.
            filtersChanged.set(true);
            if (station == null || station.isEmpty()) {
                return;
            }

            // The "more" entry does not filter anything; it opens the filter menu on the full
            // departure station list (tab 2, departure sub-tab highlighted) so the user can choose
            // there.
            if (station.equalsIgnoreCase(getString(R.string.filter_from_station_more))) {
                if (filterMenuLayout != null) {
                    resetFilterColors();
                    fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    fromStationFilterText.setTextColor(mMainColor);
                    if (filterListView != null) {
                        filterListView.setAdapter(fromStationAdapter);
                    }
                    // false only recounts the matches for the commit button; the list stays as it
                    // is while the menu is open.
                    refreshFilterDots(false);
                    setFilterTab(2);
                }
            } else {
                // Recreated when null so the remove and add below cannot fail.
                if (selectedFromStations == null) {
                    selectedFromStations = new HashSet<String>();
                }

                selectedFromStations.remove(getString(R.string.bus_unlimited));// Take it off unlimited
                selectedFromStations.add(station);
                if (fromStationAdapter != null) {
                    fromStationAdapter.setSelectedItems(selectedFromStations);
                }
                refreshFilterDots(true);
            }
            updateStationDot();
            addUmentEventWatch("bus_list_float_filter_clicked");
        }

        @Override
        public void onToStationSelected(String station) {
            if (PatchDispatcher.getPatch(208, 4) != null) {
                PatchDispatcher.getPatch(208, 4).dispatch(4, new Object[]{station}, this);
                return;
            }
            filtersChanged.set(true);
            if (station == null || station.isEmpty()) {
                return;
            }
            // Same flow as onFromStationSelected, but for arrival stations, the arrival "more"
            // label and toStationAdapter.
            if (station.equalsIgnoreCase(getString(R.string.filter_to_station_more))) {
                if (filterMenuLayout != null) {
                    resetFilterColors();
                    toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    toStationFilterText.setTextColor(mMainColor);
                    if (filterListView != null) {
                        filterListView.setAdapter(toStationAdapter);
                    }
                    refreshFilterDots(false);
                    setFilterTab(2);
                }
            } else {
                if (selectedToStations == null) {
                    selectedToStations = new HashSet<String>();
                }
                selectedToStations.remove(getString(R.string.bus_unlimited));
                selectedToStations.add(station);
                if (toStationAdapter != null) {
                    toStationAdapter.setSelectedItems(selectedToStations);
                }
                refreshFilterDots(true);

            }
            updateStationDot();
            addUmentEventWatch("bus_list_float_filter_clicked");

        }

        @Override
        public void onTryUnionClick() {
            if (PatchDispatcher.getPatch(208, 5) != null) {
                PatchDispatcher.getPatch(208, 5).dispatch(5, new Object[0], this);
            }
        }

        @Override
        public void onBookClick(View v, int pos) {
            if (PatchDispatcher.getPatch(208, 6) != null) {
                PatchDispatcher.getPatch(208, 6).dispatch(6, new Object[]{v, new Integer(pos)}, this);
                return;
            }
            BusModel busModel = this.commonAdapter.getModel(pos);
            reportBusStatistics("bus_list_item", busModel);
            // The remembered row index is reset to -1 before booking; loadBusDetail and the login
            // return path pass it on to the order input screens.
            selectedBusIndex = -1;
            // Booking goes through checkCanBook, which opens a loading dialog, asks the server
            // whether the bus can be booked and, if so, loads details and opens the order form.
            checkCanBook(this.commonAdapter.getModel(pos));
        }
    }

    private TextView filterPopupTitleText;
    private ListView filterPopupList;
    private BusScrollDateLayout dateScrollLayout;
    private TextView topTimeText;
    private TextView topStationText;
    protected BusSortAdapter busSortAdapter;
    private TextView topSortText;
    private TextView topTimeDot;
    private TextView topStationDot;
    private ImageView topTimeIcon;
    private ImageView topStationIcon;
    private ImageView topSortIcon;
    protected BusListAdapter3 commonSelectAdapter;
    protected FilterTimeAdapter filterTimeAdapter;
    protected BusTypeFilterAdapter filterTypeAdapter;
    protected FilterStationAdapter fromStationAdapter;
    protected FilterToStationAdapter toStationAdapter;
    private final int stateCodeOne = 1;
    private final int stateCodeTwo = 2;
    private final int stateCodeThree = 3;
    private final int stateCodeFour = 4;
    private final int stateCodeFive = 5;
    private final int stateCodeSeven = 7;
    private final int stateCodeEight = 8;
    private final int stateCodeNine = 9;

    private int filterTab = 0;// 当前点的是哪个，1：时间 2：车站 3：排序 0 ：无
    /**
     * Distinct departure station names of the current result. After uiHandler message 1 it starts
     * with the "unlimited" label; message 4 feeds it to fromStationAdapter and, as a copy, to the
     * list adapter.
     */
    protected ArrayList<String> fromStaionList = new ArrayList<String>();// 始发站
    /**
     * Distinct arrival names of the current result, using each bus's display name when it has one
     * and the station name otherwise, also starting with "unlimited" after message 1.
     */
    protected ArrayList<String> toStaionList = new ArrayList<String>();// 终点站

    /**
     * Buses standing for departure stations to show on the map. It is rebuilt in message 1 and, on
     * reset, in applyFilters, which keeps only stations passing the departure filter and having
     * both coordinates; openMapStations receives this list.
     */
    private ArrayList<BusModel> mapStationList = new ArrayList<>();

    /**
     * Distinct shift-type codes of the result, starting with NONE's value; message 4 turns the
     * known codes into type filter entries.
     */
    private ArrayList<Integer> shiftTypeCodes = new ArrayList<Integer>();// 班次类型
    /**
     * Distinct line-type codes of the result; only the scenic and air-bus codes produce extra type
     * filter entries in message 4.
     */
    private ArrayList<Integer> lineTypeCodes = new ArrayList<Integer>(); // 线路类型
    private HashSet<String> selectedFromStations = new HashSet<String>();// 选择的始发站
    private HashSet<String> selectedToStations = new HashSet<String>();// 选择的终点站
    private HashSet<Constants.BUS_SHIFT_TYPE> selectedShiftTypes = new HashSet<Constants.BUS_SHIFT_TYPE>();// 选择的车次类型
    private HashSet<String> selectedTimeRanges = new HashSet<String>();// 选择的发车时间段
    private AtomicBoolean filtersChanged = new AtomicBoolean(false); //过滤是否改变了
    private HashSet<String> pendingTimeRanges = new HashSet<String>(); // 发车 待定
    private HashSet<String> pendingFromStations = new HashSet<String>(); //待定起始站
    private HashSet<String> pendingToStations = new HashSet<String>();//待定 终点站
    private HashSet<Constants.BUS_SHIFT_TYPE> pendingShiftTypes = new HashSet<Constants.BUS_SHIFT_TYPE>(); //待定 班次类型

    /**
     * True until the first onLoadData. That first load keeps the empty pending sets instead of
     * taking snapshots from the adapters.
     */
    private AtomicBoolean initialFilterState = new AtomicBoolean(true);


    /**
     * Last sort the user chose. Here it only names the analytics event; the actual sorting reads
     * busSortAdapter's selection.
     */
    private BusSortModel.SortInfo currentSortInfo = BusSortModel.get_default();
    /**
     * Quick-filter tags from the server, shown as chips. refreshTagViews clears the others before
     * checking one, so at most one is checked, and matchesTagFilter uses the first checked tag.
     */
    private ArrayList<BusFilterTagModel> filterTags = new ArrayList<BusFilterTagModel>();
    /**
     * Cached orders for the same city pair, rebuilt by updateFilterTags. They decide whether the
     * recent-purchase tag exists and which buses it matches.
     */
    private ArrayList<OrderFromModel> orderFromHistory = new ArrayList<OrderFromModel>();
    /**
     * Id given to the locally added recent-purchase tag; matchesTagFilter compares the checked
     * tag's id with it to enable order-history matching.
     */
    private final String recentPurchaseTagId = "0";
    private final String recentPurchaseLabel = "最近购买";
    /**
     * Set once a bus-level notice tip has been shown, so a server notice arriving later through
     * loadNotice does not replace it in updateNoticeBar.
     */
    private AtomicBoolean noticeTipShown = new AtomicBoolean(false);
    /**
     * Whether the last recommend reply had content; setBusList hides the header and then shows it
     * again only when this is set.
     */
    private AtomicBoolean recommendVisible = new AtomicBoolean(false);
    /**
     * pageState values: 1 result list, 2 suggestion pager, 3 no-result view; 0 means nothing has
     * been shown yet.
     */
    private final int presetCode1 = 1;
    private final int presetCode2 = 2;
    private final int presetCode3 = 3;
    private final int presetCode4 = 4;
    /**
     * Pager pages in tab order: nearby, other direct, then the transfer page if one was obtained.
     * createSlidingItems and updateThroughRecommend cast entries 0 and 1 by position, so the order
     * must not change.
     */
    private final List<Fragment> pageFragments = new ArrayList<Fragment>();
    private AtomicInteger pageState = new AtomicInteger(0);//页面状态
    /**
     * Set when booking needs a login first. onActivityResult opens the short order form after a
     * successful login only while this is set, and clears it.
     */
    private boolean waitingForLogin = false;
    private AtomicBoolean hasBusResult = new AtomicBoolean(true);//查询是否有车次
    /**
     * Every bus of the last successful reply, converted to BusModel. All filtering and list
     * building starts from this list; an empty list makes applyFilters do nothing.
     */
    private ArrayList<BusModel> allBusModels = new ArrayList<BusModel>();
    /**
     * Detail of the bus being booked, kept so the order form can still be opened after the login
     * round trip.
     */
    private BusModel selectedBus;
    /**
     * Passed unchanged, with forcedDSearch, to the nearby fragment in createSlidingItems; both
     * come from intent extras and default to 0.
     */
    private int forcedASearch;
    private int forcedDSearch;
    private boolean isReturnTicket = false;
    private boolean isFromTrainList = false;
    private boolean isFromSearchEntrance = false;
    private int selectedBusIndex = -1;
    /**
     * True while a list request is running; the map entry ignores taps until the reply clears it.
     */
    private boolean loadingList = true;
    private boolean forceSearch = false;
    private boolean fromBusUnion = false;
    /**
     * True until the first non-empty list is shown with a requested station. That first pass in
     * insertUnionPlaceholders moves the station's buses to the top and preselects the station.
     */
    private boolean firstLoadPending = true;
    private String utmSource;
    private ImageView backButton;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout mapEntryLayout;
    private LinearLayout consultEntryLayout;

    protected LinearLayout layBottomBar;
    private ImageView titleSplitImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(191, 1) != null) {
            PatchDispatcher.getPatch(191, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_select_versionb);
        addUmentEventWatch("page_list");

        // Comparators are created once and reused by every sort; sortBusList only changes the
        // departure-time comparator's direction.
        timeComparator = new BusDepartureTimeComparator();
        stationComparator = new BusPriceComparator();
        typeComparator = new BusDurationComparator();
        durationComparator = new BusDistanceComparator();
        busListApi = new BusListApi();
        recommendApi = new RecommendApi();

        // Order matters here. readIntentExtras fills the cities and date that initHeaderListeners
        // and initFragments read, initViews finds the views the later steps use,
        // addRecommendHeader needs busListView, and initAdapters binds the list and bottom buttons
        // found in initViews.
        readIntentExtras();
        content1Layout = (LinearLayout) findViewById(R.id.bus_select_content1);
        content2Layout = (LinearLayout) findViewById(R.id.bus_select_content2);
        content3Layout = (LinearLayout) findViewById(R.id.bus_select_content3);
        initUiHandler();
        initViews();
        initHeaderListeners();
        initTabs();
        addRecommendHeader();
        initFilterPopup();
        initAdapters();

        refreshBusList();// 刷新及请求数据

        // travelDate must be non-null here; it comes from the fromDate extra or from script_data.
        setDateToPicker(travelDate.getTime());
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(191, 2) != null) {
            PatchDispatcher.getPatch(191, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onResume();
        addUmentEventWatch("bus_list_b_visit");

    }

    //Tab切换
    @Override
    public void onTabClicked(int position, SlidingItem slidingItem) {
        if (PatchDispatcher.getPatch(191, 3) != null) {
            PatchDispatcher.getPatch(191, 3).dispatch(3, new Object[]{new Integer(position), slidingItem}, this);
            return;
        }
        // Moving the pager fires onPageChangeListener, which moves the tab indicator and updates
        // currentPageIndex.
        contentViewPager.setCurrentItem(position);
    }

    private List<SlidingItem> getSlidingItems() {
        if (PatchDispatcher.getPatch(191, 4) != null) {
            return (List<SlidingItem>) PatchDispatcher.getPatch(191, 4).dispatch(4, new Object[0], this);
        }
        // Tab titles in the same order as pageFragments, so a tab position is also the pager page
        // index.
        List<SlidingItem> mSlidingItems = new ArrayList<>();
        mSlidingItems.add(new SlidingItem("邻近汽车", "", ""));
        mSlidingItems.add(new SlidingItem("其他直达", "", ""));
        mSlidingItems.add(new SlidingItem("中转方案", "", ""));
        return mSlidingItems;
    }

    private void initUiHandler() {
        if (PatchDispatcher.getPatch(191, 5) != null) {
            PatchDispatcher.getPatch(191, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The callback runs on the UI thread. Message codes: 1 rebuild lists from allBusModels, 2
        // refilter, 3 preselect the requested station, 4 rebind adapters, 5 stop the refresh
        // animation, 7 show a count on the commit button, 8 scroll to a row, 9 scroll to the top.
        // It returns false for every message.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(192, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(192, 1).dispatch(1, new Object[]{msg}, this)).booleanValue();
                }
                if (msg == null) {
                    return false;
                }

                // Clears and refills the departure, arrival, type and display lists from
                // allBusModels; each station name and each code appears only once.
                if (msg.what == 1) { // 生成数据
                    if (fromStaionList == null) {
                        fromStaionList = new ArrayList<String>();
                    } else {
                        fromStaionList.clear();
                    }
                    if (toStaionList == null) {
                        toStaionList = new ArrayList<String>();
                    } else {
                        toStaionList.clear();
                    }
                    if (displayedBusList == null) {
                        displayedBusList = new ArrayList<BusModel>();
                    } else {
                        displayedBusList.clear();
                    }
                    // The "unlimited" label goes first in both station lists so the filter lists
                    // start with it.
                    fromStaionList.add(getString(R.string.bus_unlimited));
                    toStaionList.add(getString(R.string.bus_unlimited));
                    shiftTypeCodes.clear();
                    shiftTypeCodes.add(Constants.BUS_SHIFT_TYPE.NONE.valueOf());
                    lineTypeCodes.clear();

                    mapStationList.clear();
                    HashSet<String> stationSet = new HashSet<String>();
                    boolean hasTargetStation = false;
                    if (allBusModels != null) {
                        int count = allBusModels.size();
                        for (int i = 0; i < count; i++) {
                            BusModel model = allBusModels.get(i);
                            // A station's first bus with both coordinates also goes into the map
                            // list.
                            if (!fromStaionList.contains(model.getFromStationName())) {
                                fromStaionList.add(model.getFromStationName());
                                if (!TextUtils.isEmpty(model.getCoordinateX()) && !TextUtils.isEmpty(model.getCoordinateY())) {
                                    mapStationList.add(model);
                                }
                            }
                            if (!shiftTypeCodes.contains(model.getShift_type())) {
                                shiftTypeCodes.add(model.getShift_type());
                            }

                            if (!lineTypeCodes.contains(model.getLineType())) {
                                lineTypeCodes.add(model.getLineType());
                            }

                            // Arrival names prefer the display name and fall back to the station
                            // name, the same rule matchesToStationFilter applies.
                            String toStationName = model.getToStationShow();
                            if (toStationName == null || toStationName.isEmpty()) {
                                toStationName = model.getToStationName();
                            }

                            if (!toStaionList.contains(toStationName)) {
                                toStaionList.add(toStationName);
                            }
                            String stationName = model.getFromStationName();

                            if (!hasTargetStation && !StringUtil.emptyOrNull(stationName) && stationName.equals(fromStation)) {
                                hasTargetStation = true;
                            }
                            if (!stationSet.contains(stationName)) {
                                stationSet.add(stationName);
                                mapStationList.add(model);
                            }
                            if (model.getShift_type() != 1 || model.getShift_type() == 1 || model.getShowTicketStyle() == 0) {
                                displayedBusList.add(model);
                            }
                        }
                    }
                    // When the requested departure station is not among the result's stations, the
                    // user is told once that buses from other stations are shown instead.
                    if (!hasShownNoStationToast) {
                        // 如果出发站点不在列表中，提示用户
                        if (fromStation != null && !fromStation.isEmpty()) {
                            if (!fromStaionList.contains(fromStation)) {
                                StringBuilder message = new StringBuilder();
                                message.append("没有找到").append(fromStation).append("的车次");
                                message.append("，为您推荐其他车站的车次");

                                ToastView.showToast(message.toString(), BusSelectActivityVersionB.this);
                                hasShownNoStationToast = true;
                            }
                        }
                    }
                    // Sorted, then refiltered with reset, which hands the filtered result to
                    // setBusList and so replaces the shown list.
                    sortBusList(displayedBusList);
                    applyFilters(true);
                } else if (msg.what == 2) {
                    // arg1 1 refilters and redraws the list; any other value only recounts matches
                    // for the commit button through message 7.
                    applyFilters(msg.arg1 == 1);
                } else if (msg.what == 3) {
                    // arg1 1 marks the requested departure station as chosen, both in the working
                    // set and in the adapter's own selection.
                    if (msg.arg1 == 1) {
                        selectedFromStations.add(fromStation);
                        fromStationAdapter.getSelectedItems().add(fromStation);
                        fromStationAdapter.setSelectedStation(fromStation);
                    }
                } else if (msg.what == 4) {
                    // Rebinds the list and all filter adapters to the latest data; arg1 is 1 for a
                    // reset and is passed to each filter adapter's addItems as a flag.
                    commonSelectAdapter.clear();
                    commonSelectAdapter.setModels(displayedBusList);
                    // The time, departure and arrival column hints in the list are shown only
                    // while a real filter of that kind is active.
                    if (selectedTimeRanges == null || selectedTimeRanges.size() == 0 || selectedTimeRanges.contains("不限")) {
                        commonSelectAdapter.setTimeFilterShown(false);
                    } else {
                        commonSelectAdapter.setTimeFilterShown(true);
                    }
                    fromStationAdapter.clear();
                    fromStationAdapter.addItems(fromStaionList, msg.arg1 == 1);
                    if (fromStaionList != null) {
                        if (selectedFromStations == null || selectedFromStations.size() == 0 || selectedFromStations.contains("不限")) {
                            commonSelectAdapter.setFromFilterShown(false);
                        } else {
                            commonSelectAdapter.setFromFilterShown(true);
                        }

                        // Copies are handed over, so message 1 clearing the station lists later
                        // does not change the lists the list adapter holds.
                        commonSelectAdapter.setFromStationNames((ArrayList<String>) fromStaionList.clone());
                    }

                    filterTypeAdapter.clear();
                    ArrayList<BusTypeModel> types = new ArrayList<BusTypeModel>();
                    // Type entries come from the shift codes (NONE as "unlimited", temporary,
                    // common, overtime) and then from the line codes (scenic, air bus); codes with
                    // no mapping add no entry.
                    for (Integer shiftType : shiftTypeCodes) {
                        if (shiftType == Constants.BUS_SHIFT_TYPE.NONE.valueOf()) {
                            types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.NONE, getResources().getString(R.string.bus_unlimited)));
                        } else if (shiftType == Constants.BUS_SHIFT_TYPE.TEMPORARY.valueOf()) {
                            types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.TEMPORARY, getResources().getString(R.string.bus_type_temporary)));
                        } else if (shiftType == Constants.BUS_SHIFT_TYPE.COMMON.valueOf()) {
                            types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.COMMON, getResources().getString(R.string.bus_type_common)));
                        } else if (shiftType == Constants.BUS_SHIFT_TYPE.OVERTIME.valueOf()) {
                            types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.OVERTIME, getResources().getString(R.string.bus_type_overtime)));
                        }
                    }
                    for (Integer lineType : lineTypeCodes) {
                        if (lineType == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {
                            types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.SCENIC, getResources().getString(R.string.bus_type_scenic)));
                        } else if (lineType == Constants.BUS_LINE_TYPE.AIR_BUS.valueOf()) {
                            types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.AIR_BUS, getResources().getString(R.string.bus_type_air_bus)));
                        }
                    }
                    filterTypeAdapter.addItems(types, msg.arg1 == 1);

                    toStationAdapter.clear();
                    toStationAdapter.addItems(toStaionList, msg.arg1 == 1);
                    if (toStaionList != null) {
                        if (selectedToStations == null || selectedToStations.size() == 0 || selectedToStations.contains("不限")) {
                            commonSelectAdapter.setToFilterShown(false);
                        } else {
                            commonSelectAdapter.setToFilterShown(true);
                        }
                        commonSelectAdapter.setToStationNames((ArrayList<String>) toStaionList.clone());
                    }
                    commonSelectAdapter.assignFilterHeaders();
                    commonSelectAdapter.notifyDataSetChanged();
                    //回到顶部
                    if (busListView != null && busListView.getRefreshListView() != null) {
                        // Returns to the first row after every rebind.
                        busListView.getRefreshListView().setSelection(0);
                    }

                } else if (msg.what == 5) {
                    // 停止刷新动画
                    if (busListView != null) {
                        // Passes the current display list so the refresh view can finish with it.
                        busListView.stopRefresh(displayedBusList);
                    }
                } else if (msg.what == 7) {
                    if (filterCommitButton != null) {
                        // The commit button shows the match count; for example, with 12 matches it
                        // reads the filter title followed by (共12班).
                        filterCommitButton.setText(getString(R.string.filter_title) + "(共" + msg.arg1 + "班)");
                    }

                } else if (msg.what == 8) {
                    if (msg.arg1 >= 0) {
                        if (busListView != null && busListView.getRefreshListView() != null) {
                            // arg1 is an index into the data; adding the header view count turns
                            // it into a position in the list, which has the recommend header on
                            // top.
                            busListView.getRefreshListView().setSelection(msg.arg1 + busListView.getRefreshListView().getHeaderViewsCount());
                        }
                    }
                } else if (msg.what == 9) {
                    if (busListView != null && busListView.getRefreshListView() != null) {
                        busListView.getRefreshListView().setSelection(0);
                    }
                }
                return false;
            }
        });
        // Background looper for workerHandler; onDestroy quits it.
        handlerThread = new HandlerThread("BusSelectListHandlerTask");
        handlerThread.start();
        workerHandler = new WorkerHandler(handlerThread.getLooper());
    }

    private void refreshBusList() {
        if (PatchDispatcher.getPatch(191, 6) != null) {
            PatchDispatcher.getPatch(191, 6).dispatch(6, new Object[0], this);
        } else {
            // Starts the list view's refresh. initAdapters registers this activity as its load
            // listener, and onLoadData is where the search request is made.
            busListView.startRefresh();
        }
    }

    private void initAdapters() {
        if (PatchDispatcher.getPatch(191, 7) != null) {
            PatchDispatcher.getPatch(191, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Each filter adapter reports changes through onFilterChanged, which only recounts
        // matches; the list is refiltered on commit.
        this.commonSelectAdapter = new BusListAdapter3(this);
        this.filterTimeAdapter = new FilterTimeAdapter(this);
        this.filterTimeAdapter.setFilterListener(this);
        this.filterTypeAdapter = new BusTypeFilterAdapter(this);
        this.filterTypeAdapter.setFilterListener(this);
        this.fromStationAdapter = new FilterStationAdapter(this);
        this.fromStationAdapter.setFilterListener(this);
        this.toStationAdapter = new FilterToStationAdapter(this);
        this.toStationAdapter.setFilterListener(this);
        this.busListView.setOnLoadDataListener(this);


        // The row listener gets the inner list view so an expanded row can be scrolled into view.
        this.commonSelectAdapter.setListener(new BusListEventListener(this.commonSelectAdapter, this.busListView.getRefreshListView()));
        this.busListView.setAdapter(this.commonSelectAdapter);
        charteredLayout.setOnClickListener(this);
        callCarLayout.setOnClickListener(this);
        rentalLayout.setOnClickListener(this);
    }

    private void reportBusStatistics(String type, BusModel model) {
        if (PatchDispatcher.getPatch(191, 8) != null) {
            PatchDispatcher.getPatch(191, 8).dispatch(8, new Object[]{type, model}, this);
            return;
        }
        // Null models are ignored. The statistics map is built from the bus's own cities and
        // stations and is sent only when it is not null.
        if (model != null) {
            // for bus statics
            Map<String, Object> busMap = this.generate_business_statistics(model.getFromCityName(), model.getFromStationName(),
                    model.getToCityName(), model.getToStationName());
            if (busMap != null) {
                ubt_businesss_statistics(type, busMap);
            }
        }
    }

    /**
     * 1. call check book url
     * 2. open detail if pass
     */
    protected void checkCanBook(final BusModel model) {
        if (PatchDispatcher.getPatch(191, 9) != null) {
            PatchDispatcher.getPatch(191, 9).dispatch(9, new Object[]{model}, this);
            return;
        }
        // The loading dialog opened here stays up through loadBusDetail's request and is closed in
        // whichever reply ends the chain.
        showBusLoadingDialog();
        BusOrderApi api = new BusOrderApi();
        api.loadCheckBook(model
                        .getFromCityName(),
                model.getToCityName(), model
                        .getFromStationName(),
                model.getToStationName(),
                model.getBusNumber(),
                model.getHashkey(),
                DateUtil.formatDate(
                        BusSelectActivityVersionB.this.travelDate),
                model.getFromTime(),
                model.getSymbol(),
                new BaseApiImpl.IPostListener() {

                    @Override
                    public void post(Object result) {
                        onCheckBookResult((ApiReturnValue) result);
                    }

                    public void onCheckBookResult(
                            ApiReturnValue<CheckBookModel> apiReturnValue) {
                        if (PatchDispatcher.getPatch(199, 1) != null) {
                            PatchDispatcher.getPatch(199, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                            return;
                        }
                        // On success the detail request follows. On refusal the dialog closes, the
                        // interception is reported, and the server message is shown, or failing
                        // that the ticket note in the reply, or nothing.
                        if (apiReturnValue.isOk()) {
                            loadBusDetail(model);
                        } else {
                            dismissBusLoadingDialog();
                            reportBusStatistics("bus_ticket_intercept",
                                    model);
                            if (StringUtil
                                    .strIsNotEmpty(apiReturnValue
                                            .getMessage())) {
                                BaseBusinessUtil.showInfosDialog(
                                        BusSelectActivityVersionB.this,
                                        apiReturnValue.getMessage());
                            } else {
                                CheckBookModel returnValue = apiReturnValue
                                        .getReturnValue();
                                if (returnValue != null
                                        && StringUtil
                                        .strIsNotEmpty(returnValue
                                                .getYupiaoNote())) {
                                    BaseBusinessUtil.showInfosDialog(BusSelectActivityVersionB.this,
                                            returnValue.getYupiaoNote());
                                }
                            }
                        }
                    }
                });
    }

    protected void loadBusDetail(final BusModel model) {
        if (PatchDispatcher.getPatch(191, 10) != null) {
            PatchDispatcher.getPatch(191, 10).dispatch(10, new Object[]{model}, this);
            return;
        }
        // The detail is requested for the same bus and the currently selected travel date.
        busListApi.loadBus(model.getFromCityName(),
                model.getToCityName(), model.getFromStationName(),
                model.getToStationName(), model.getBusNumber(),
                DateUtil.formatDate(travelDate),
                model.getFromTime(), model.getSymbol(), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object result) {
                        onBusDetailResult((ApiReturnValue) result);
                    }

                    public void onBusDetailResult(ApiReturnValue<BusModel> apiReturnValue) {
                        if (PatchDispatcher.getPatch(200, 1) != null) {
                            PatchDispatcher.getPatch(200, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                            return;
                        }
                        dismissBusLoadingDialog();
                        if (apiReturnValue.isOk()) {
                            if (apiReturnValue.getReturnValue() != null) {
                                // The detail reply replaces the tapped row's model. Its analytics
                                // fields are filled from the search itself, with an empty arrival
                                // station, and the arrival choice uses the display name when
                                // present.
                                selectedBus = apiReturnValue.getReturnValue();
                                if (selectedBus != null) {
                                    // for user behavior for bus option
                                    HashMap<String, Object> param = new HashMap<String, Object>();
                                    param.put("from_city", fromCity);
                                    selectedBus.ubt_from_city = fromCity;
                                    param.put("from_station", fromStation);
                                    selectedBus.ubt_from_station = fromStation;
                                    param.put("to_city", toCity);
                                    selectedBus.ubt_to_city = toCity;
                                    param.put("to_station", "");
                                    selectedBus.ubt_to_station = "";
                                    param.put("date", DateUtil.formatDate(travelDate, "yyyy-MM-dd"));
                                    selectedBus.ubt_date = (String) param.get("date");
                                    param.put("time", selectedBus.getFromTime());
                                    selectedBus.ubt_time = selectedBus.getFromTime();
                                    param.put("choose_from_station", selectedBus.getFromStationName());
                                    selectedBus.ubt_choose_from_station = selectedBus.getFromStationName();
                                    if (StringUtil.strIsNotEmpty(selectedBus.getToStationShow())) {
                                        param.put("choose_to_station", selectedBus.getToStationShow());
                                    } else {
                                        param.put("choose_to_station", selectedBus.getToStationName());
                                    }
                                    selectedBus.ubt_choose_to_station = (String) param.get("choose_to_station");

                                    // Line type 2 (set from businessType pointBus in onLoadData)
                                    // is carried over to the detail, and AppUtil decides which
                                    // source label is logged with it.
                                    if (model.getLineType() == 2) {
                                        selectedBus.setLineType(2);
                                        String from_jingqu = "from_12308";
                                        if (AppUtil.isTYApp()) {
                                            from_jingqu = "from_weltarex";
                                        } else if (AppUtil.isZXApp()) {
                                            from_jingqu = "from_zhixing";
                                        }
                                        param.put("jingqu_src", from_jingqu);
                                    }
                                    addUmentEventWatch("bus_list_b_choose_bus", param);
                                }
                                // Front order flags 1 or 2 need a logged-in user. Without one the
                                // login screen opens and waitingForLogin lets onActivityResult
                                // continue; with one the short order form opens. Any other flag
                                // opens the full order form.
                                if (selectedBus.getFrontOrderFlag() == 1 || apiReturnValue.getReturnValue().getFrontOrderFlag() == 2) {//线上单 需先登陆
                                    if (LoginManager.getUserModel() == null) {//没有登陆
                                        BaseActivityHelper.switchToLoginTyActivity(context, "");
                                        waitingForLogin = true;
                                    } else {
                                        BusIntentHelper.openZlOrderInput(
                                                BusSelectActivityVersionB.this,
                                                selectedBus,
                                                travelDate, isReturnTicket,
                                                isFromTrainList, selectedBusIndex);
                                    }
                                } else {
                                    BusIntentHelper.openOrderInputFull(BusSelectActivityVersionB.this, selectedBus,
                                            travelDate, isReturnTicket, isFromTrainList, fromBusUnion,
                                            selectedBusIndex, isFromSearchEntrance, true);
                                }
                            }
                        } else {
                            // A failed detail request shows the server message as a toast; the
                            // loading dialog was already closed above.
                            showToastMessage(apiReturnValue.getMessage());
                        }
                    }
                });

    }

    private void initViews() {
        if (PatchDispatcher.getPatch(191, 11) != null) {
            PatchDispatcher.getPatch(191, 11).dispatch(11, new Object[0], this);
            return;
        }
        backButton = (ImageView) findViewById(R.id.ivBusBack);
        titleText = (TextView) findViewById(R.id.tvBusTitle);
        subtitleText = (TextView) findViewById(R.id.tvBusTitle2);
        mapEntryLayout = (LinearLayout) findViewById(R.id.bus_map_con);
        consultEntryLayout = (LinearLayout) findViewById(R.id.bus_consult_con);
        titleSplitImage = (ImageView) findViewById(R.id.title_split_iv);

        dateScrollLayout = (BusScrollDateLayout) findViewById(R.id.bus_date_scroll_layout);

        // Picking a day in the strip changes travelDate, marks that day in the strip and reloads
        // the list for it.
        dateScrollLayout.setOnItemClickListener(new ScrollDateAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(BusDateModel model) {
                if (PatchDispatcher.getPatch(201, 1) != null) {
                    PatchDispatcher.getPatch(201, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }
                travelDate = model.getCal();
                dateScrollLayout.updateDate(model);
                refreshBusList();
            }
        });

        // The calendar button opens the date picker with the current date as yyyy-MM-dd; the
        // chosen date is handled in onActivityResult's REQUEST_DATE_PICK branch.
        dateScrollLayout.setOnCalendarAllClickListener(new BusScrollDateLayout.OnCalendarAllClickListener() {
            @Override
            public void onAllClick() {
                if (PatchDispatcher.getPatch(202, 1) != null) {
                    PatchDispatcher.getPatch(202, 1).dispatch(1, new Object[0], this);
                    return;
                }
                String departDateStr = DateUtil.formatDate(travelDate,
                        "yyyy-MM-dd");
                BaseActivityHelper.SwitchDatePickActivity(BusSelectActivityVersionB.this, departDateStr, 1);
                addUmentEventWatch("bus_list_date_clicked");
            }
        });

        noticeLayout = (LinearLayout) findViewById(R.id.rlayNotice);
        noticeText = (TextView) findViewById(R.id.txtNotice);
        noticeIcon = (IcoView) findViewById(R.id.icNoticeRight);
        noticeLayout.setOnClickListener(this);

        //top nav bar
        View topTimeLinear = findViewById(R.id.topTimeLinear);
        View topStationLinear = findViewById(R.id.topStationLinear);
        View topSortLinear = findViewById(R.id.topSortLinear);
        topTimeLinear.setOnClickListener(this);
        topStationLinear.setOnClickListener(this);
        topSortLinear.setOnClickListener(this);
        topTimeText = (TextView) findViewById(R.id.topTimeTv);
        topStationText = (TextView) findViewById(R.id.topStationTv);
        topSortText = (TextView) findViewById(R.id.topSortTv);
        topTimeDot = (TextView) findViewById(R.id.topTimeDot);
        topStationDot = (TextView) findViewById(R.id.topStationDot);
        topTimeIcon = (ImageView) findViewById(R.id.topTimeIcon);
        topStationIcon = (ImageView) findViewById(R.id.topStationIcon);
        topSortIcon = (ImageView) findViewById(R.id.topSortIcon);

        this.filterTagScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
        this.filterTagContainer = (LinearLayout) findViewById(R.id.horizontal_view);

        this.filterMenuLayout = (LinearLayout) findViewById(R.id.layFilterMenu);
        this.filterMenuLayout.setOnClickListener(this);
        this.fromStationFilterLayout = findViewById(R.id.layFromStationFilter);
        this.toStationFilterLayout = findViewById(R.id.layToStationFilter);
        this.fromTimeFilterLayout = findViewById(R.id.layFromTimeFilter);
        this.numberFilterLayout = findViewById(R.id.layNumberFilter);
        this.fromStationFilterLayout.setOnClickListener(this);
        this.toStationFilterLayout.setOnClickListener(this);
        this.fromTimeFilterLayout.setOnClickListener(this);
        this.numberFilterLayout.setOnClickListener(this);

        this.fromStationFilterText = (TextView) findViewById(R.id.tvFromStationFilter);
        this.toStationFilterText = (TextView) findViewById(R.id.tvToStationFilter);
        this.fromTimeFilterText = (TextView) findViewById(R.id.tvFromTimeFilter);
        this.numberFilterText = (TextView) findViewById(R.id.tvNumberFilter);

        this.fromStationFilterDot = (TextView) findViewById(R.id.dotFromStationFilter);
        this.toStationFilterDot = (TextView) findViewById(R.id.dotToStationFilter);
        this.fromTimeFilterDot = (TextView) findViewById(R.id.dotFromTimeFilter);
        this.numberFilterDot = (TextView) findViewById(R.id.dotNumberFilter);

        this.filterClearButton = (TextView) findViewById(R.id.layFilterClear);
        this.filterClearButton.setOnClickListener(this);
        this.filterCommitButton = (TextView) findViewById(R.id.layFilterCommit);
        this.filterCommitButton.setOnClickListener(this);
        this.filterListView = (ListView) findViewById(R.id.filterList);

        this.sortMenuLayout = (LinearLayout) findViewById(R.id.linearSortMenu);
        this.sortMenuLayout.setOnClickListener(this);
        this.sortListView = (ListView) findViewById(R.id.sortList);
        busSortAdapter = new BusSortAdapter(this);
        busSortAdapter.setSortListener(this);
        sortListView.setAdapter(busSortAdapter);

        this.emptyLayout = (LinearLayout) findViewById(R.id.bus_list_empty_root);
        emptyLayout.setOnClickListener(this);
        this.tagGridContainer = (LinearLayout) findViewById(R.id.tagGridContainer);
        this.tagGridView = (UIScrollViewNestGridView) findViewById(R.id.tagGridView);
        // Chip grids under the empty view. Each adapter gets a number (tag 1, departure 2, arrival
        // 3, time 4) that matches the type values onDeleteItem branches on.
        this.tagGridAdapter = new FilterTagAdapter(this);
        tagGridAdapter.setSelectedPosition(1);
        this.tagGridAdapter.setDeleteListener(this);
        tagGridView.setAdapter(this.tagGridAdapter);

        this.timeGridContainer = (LinearLayout) findViewById(R.id.timeGridContainer);
        this.timeGridView = (UIScrollViewNestGridView) findViewById(R.id.timeGridView);
        this.timeGridAdapter = new FilterTagAdapter(this);
        timeGridAdapter.setSelectedPosition(4);
        this.timeGridAdapter.setDeleteListener(this);
        timeGridView.setAdapter(this.timeGridAdapter);

        this.fromStationGridContainer = (LinearLayout) findViewById(R.id.fromStationGridContainer);
        this.fromStationGridView = (UIScrollViewNestGridView) findViewById(R.id.fromStationGridView);
        this.fromStationGridAdapter = new FilterTagAdapter(this);
        fromStationGridAdapter.setSelectedPosition(2);
        this.fromStationGridAdapter.setDeleteListener(this);
        fromStationGridView.setAdapter(this.fromStationGridAdapter);

        this.toStationGridContainer = (LinearLayout) findViewById(R.id.toStationGridContainer);
        this.toStationGridView = (UIScrollViewNestGridView) findViewById(R.id.toStationGridView);
        this.toStationGridAdapter = new FilterTagAdapter(this);
        toStationGridAdapter.setSelectedPosition(3);
        this.toStationGridAdapter.setDeleteListener(this);
        toStationGridView.setAdapter(this.toStationGridAdapter);

        this.busListView = (UIListRefreshView) findViewById(R.id.listSelect);

        // The layout animation is optional: if the resource is missing, the error is printed and
        // the list runs without it.
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.anim_fade_in);
            this.busListView.getRefreshListView().setLayoutAnimation(controller);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        this.busListView.setEmptyMessage("\n没有找到符合条件的车次\n        请更换条件查询");
        this.busListView.setEnableLoadMore(false);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.layout_bus_list_loading, null);
        this.busListView.setLoadingView(loadingView);
        charteredLayout = (LinearLayout) findViewById(R.id.ll_chartered);
        callCarLayout = (LinearLayout) findViewById(R.id.ll_call_car);
        rentalLayout = (LinearLayout) findViewById(R.id.ll_rental);
        layBottomBar = (LinearLayout) findViewById(R.id.layBottomBar);
        topAnimContainer = (LinearLayout) findViewById(R.id.top_anim_container);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.order_type_top_out);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.order_type_top_in);
    }

    /**
     * Unchecks every tag. Called before checking a new one, so at most one tag stays checked.
     */
    private void clearTagSelection() {
        if (PatchDispatcher.getPatch(191, 12) != null) {
            PatchDispatcher.getPatch(191, 12).dispatch(12, new Object[0], this);
            return;
        }
        if (filterTags != null && filterTags.size() > 0) {
            for (BusFilterTagModel it : filterTags) {
                it.isChecked = false;
            }
        }
    }

    /**
     * Rebuilds the horizontal chip row from filterTags on every call, blue when checked and grey
     * otherwise; the row is hidden when there are no tags.
     */
    private void refreshTagViews() {
        if (PatchDispatcher.getPatch(191, 13) != null) {
            PatchDispatcher.getPatch(191, 13).dispatch(13, new Object[0], this);
            return;
        }
        if (filterTags != null && filterTags.size() > 0) {
            filterTagScrollView.setVisibility(View.VISIBLE);
            filterTagContainer.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(this.getApplicationContext());
            for (final BusFilterTagModel item : filterTags) {
                int textColor = 0;
                Drawable backgroundDrawable = null;
                if (item.isChecked) {
                    textColor = getResources().getColor(R.color.blue);
                    backgroundDrawable = getResources().getDrawable(R.drawable.bg_blue_ff_oval);
                } else {
                    textColor = getResources().getColor(R.color.gray_6);
                    backgroundDrawable = getResources().getDrawable(R.drawable.bg_gray_e9_oval);
                }

                View tagView = mInflater.inflate(R.layout.bus_horizontal_tag_view_item, null);
                TextView tag_view_tv = (TextView) tagView.findViewById(R.id.tag_view_tv);
                // setBackground needs API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tag_view_tv.setBackground(backgroundDrawable);
                } else {
                    tag_view_tv.setBackgroundDrawable(backgroundDrawable);
                }
                tag_view_tv.setTextColor(textColor);
                tag_view_tv.setText(item.name);
                LinearLayout tag_view_tv_con = (LinearLayout) tagView.findViewById(R.id.tag_view_tv_con);
                tag_view_tv_con.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(204, 1) != null) {
                            PatchDispatcher.getPatch(204, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        // The nearest-station tag needs a location. Without one, a dialog offers
                        // the location settings and the tag is not toggled.
                        if ("离我最近".equalsIgnoreCase(item.name) && currentLocation == null) {//没有定位时提示打开定位
                            BaseBusinessUtil.selectDialog(BusSelectActivityVersionB.this, new OnSelectDialogListener() {
                                @Override
                                public void onSelect(boolean flag) {
                                    if (PatchDispatcher.getPatch(205, 1) != null) {
                                        PatchDispatcher.getPatch(205, 1).dispatch(1, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    if (flag) {
                                        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(settingsIntent, 0);
                                    }
                                }
                            }, "您需要打开定位", "您的定位服务尚未打开。打开定位会帮助您选择最近的出发车站。", "知道了", "去打开定位");
                        } else {
                            // Tapping a checked tag unchecks it; tapping another clears all tags
                            // and checks that one.
                            if (item.isChecked) {
                                item.isChecked = false;
                            } else {
                                clearTagSelection();
                                item.isChecked = true;
                            }

                        }
                        // Runs in both branches: redraws the chips and the empty-view tag grid,
                        // refilters the list with reset, and logs the tag id.
                        refreshTagViews();
                        refreshTagGrid();
                        applyFilters(true);
                        addUmentEventWatch(String.format("bus_list_tag_%s_clicked", item.id));
                    }
                });
                filterTagContainer.addView(tagView);
            }

        } else {
            filterTagScrollView.setVisibility(View.GONE);
        }
    }

    private void initTabs() {
        if (PatchDispatcher.getPatch(191, 14) != null) {
            PatchDispatcher.getPatch(191, 14).dispatch(14, new Object[0], this);
            return;
        }
        tabLayout = (SlidingTabLayoutBus) findViewById(R.id.tabLayout);
        tabLayout.setIndicatorColor(AppViewUtil.getColorById(this, R.color.main_color));
        tabLayout.setOnTabSwitchListener(this);
        List<SlidingItem> list = getSlidingItems();
        tabLayout.setSlidingItems(list);
        summaryStateLayout = (StateLayout) findViewById(R.id.summary_state_layout);
        contentViewPager = (ViewPager) findViewById(R.id.contentViewPager);

        // initFragments must fill pageFragments before the adapter receives the list.
        PagerFragmentAdapter fragmentAdapter = new QueryResultSummaryFragmentAdapter(getSupportFragmentManager());
        initFragments();
        fragmentAdapter.setFragments(pageFragments);
        contentViewPager.setAdapter(fragmentAdapter);
        // 预加载全部页面
        contentViewPager.setOffscreenPageLimit(3);
        contentViewPager.addOnPageChangeListener(onPageChangeListener);
        // Opens on currentPageIndex, which is 0 on a fresh start.
        contentViewPager.setCurrentItem(currentPageIndex);
    }

    /**
     * Creates the pages in tab order and gives the transfer page a TrainQuery for the same cities
     * and date. Station codes come from TrainDBUtil and stay unset when a city is not found there.
     */
    private void initFragments() {
        if (PatchDispatcher.getPatch(191, 15) != null) {
            PatchDispatcher.getPatch(191, 15).dispatch(15, new Object[0], this);
            return;
        }
        BusSelectNearByFragment nearDirectFragment = new BusSelectNearByFragment();
        pageFragments.add(nearDirectFragment);
        BusSelectOtherThroughFragment otherThroughFragment = new BusSelectOtherThroughFragment();
        pageFragments.add(otherThroughFragment);
        transferFragment = (Fragment) Bus.callData(context, "mainbushost/getQueryTransferFragment");
        TrainQuery trainQuery = new TrainQuery();
        Station fromStation = new Station();
        fromStation.setName(fromCity);
        Station dbStation = TrainDBUtil.getInstance().getTrainStation(fromCity);
        if (dbStation != null) {
            fromStation.setCode(dbStation.getCode());
        }
        trainQuery.setFrom(fromStation);
        Station toStation = new Station();
        toStation.setName(toCity);
        Station toDbStation = TrainDBUtil.getInstance().getTrainStation(toCity);
        if (toDbStation != null) {
            toStation.setCode(toDbStation.getCode());
        }
        trainQuery.setTo(toStation);
        trainQuery.setDate(DateUtil.formatDate(travelDate));
        trainQuery.setSource("bus_list");
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        // The transfer page is added only if Bus.callData returned one.
        if (transferFragment != null) {
            transferFragment.setArguments(bundle);
            pageFragments.add(transferFragment);
        }
    }

    private final OnMyScrollListener scrollListener = new OnMyScrollListener() {
        @Override
        public void onScrollUp() {
            if (PatchDispatcher.getPatch(203, 1) != null) {
                PatchDispatcher.getPatch(203, 1).dispatch(1, new Object[0], this);
                return;
            }
            if (!topAnimContainer.isShown() && !commonSelectAdapter.isEmpty()
                    && (topAnimContainer.getAnimation() == null || topAnimContainer.getAnimation().hasEnded())) {
                topAnimContainer.startAnimation(showAnimation);
                topAnimContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrollDown() {
            if (PatchDispatcher.getPatch(203, 2) != null) {
                PatchDispatcher.getPatch(203, 2).dispatch(2, new Object[0], this);
                return;
            }
            if (topAnimContainer.isShown() && commonSelectAdapter.getCount() > 5
                    && (topAnimContainer.getAnimation() == null || topAnimContainer.getAnimation().hasEnded())) {
                topAnimContainer.startAnimation(hideAnimation);
                topAnimContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Keeps the tab strip in step with swipes: offsets move the indicator while sliding, and a
     * settled page becomes the selected tab and currentPageIndex.
     */
    final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchDispatcher.getPatch(207, 1) != null) {
                PatchDispatcher.getPatch(207, 1).dispatch(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                return;
            }
            tabLayout.onSliding(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchDispatcher.getPatch(207, 2) != null) {
                PatchDispatcher.getPatch(207, 2).dispatch(2, new Object[]{new Integer(position)}, this);
                return;
            }
            currentPageIndex = position;
            tabLayout.onSelected(position);
        }
    };

    public void setOnNotifyTransfer(NotifyTransferListener notifyTransferListener) {
        if (PatchDispatcher.getPatch(191, 16) != null) {
            PatchDispatcher.getPatch(191, 16).dispatch(16, new Object[]{notifyTransferListener}, this);
            return;
        }
        this.notifyTransferListener = notifyTransferListener;
    }

    /**
     * Each show*State method sets pageState first, then logs the page and shows exactly one of the
     * three content layouts. The page-id methods below choose their ids from this value.
     */
    private void showListState() {
        if (PatchDispatcher.getPatch(191, 17) != null) {
            PatchDispatcher.getPatch(191, 17).dispatch(17, new Object[0], this);
            return;
        }
        pageState.set(presetCode1);
        actionLogPage();
        content1Layout.setVisibility(View.VISIBLE);
        content2Layout.setVisibility(View.GONE);
        content3Layout.setVisibility(View.GONE);
    }

    private void showTransferState() {
        if (PatchDispatcher.getPatch(191, 18) != null) {
            PatchDispatcher.getPatch(191, 18).dispatch(18, new Object[0], this);
            return;
        }
        pageState.set(presetCode2);
        actionLogPage();
        content1Layout.setVisibility(View.GONE);
        content2Layout.setVisibility(View.VISIBLE);
        // The summary state layout is switched to its content view each time the suggestions are
        // shown.
        summaryStateLayout.showContentView();
        content3Layout.setVisibility(View.GONE);
    }

    private void showNoResultState() {
        if (PatchDispatcher.getPatch(191, 19) != null) {
            PatchDispatcher.getPatch(191, 19).dispatch(19, new Object[0], this);
            return;
        }
        pageState.set(presetCode3);
        actionLogPage();
        content1Layout.setVisibility(View.GONE);
        content2Layout.setVisibility(View.GONE);
        content3Layout.setVisibility(View.VISIBLE);
        // Also reports performance and a no-result event built from the search cities and the
        // requested station, with an empty arrival station.
        performance_statistics();
        Map<String, Object> busMap = this.generate_business_statistics(fromCity, fromStation, toCity, "");
        if (busMap != null) {
            ubt_businesss_statistics("bus_no_result", busMap);
        }
    }

    public void request_NoResultRecommend() {
        if (PatchDispatcher.getPatch(191, 20) != null) {
            PatchDispatcher.getPatch(191, 20).dispatch(20, new Object[0], this);
            return;
        }
        // The dialog closes in the reply. A failed or empty reply, or one whose three plans are
        // all null, leads to the no-result layout. Otherwise the pager shows, the date goes to the
        // transfer page, plan A to the nearby page and plan B to the other-direct page.
        showBusLoadingDialog();
        recommendApi.loadNoResultRecommend(fromCity, toCity
                , DateUtil.formatDate(travelDate), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object result) {
                        onNoResultRecommendResult((ApiReturnValue) result);
                    }

                    public void onNoResultRecommendResult(ApiReturnValue<NoResultRecommend> apiReturnValue) {
                        if (PatchDispatcher.getPatch(206, 1) != null) {
                            PatchDispatcher.getPatch(206, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                            return;
                        }
                        dismissBusLoadingDialog();
                        if (apiReturnValue == null || !apiReturnValue.isOk() || apiReturnValue.getReturnValue() == null) {
                            showNoResultState();
                        } else {
                            NoResultRecommend returnValue = apiReturnValue.getReturnValue();
                            if (returnValue.plan_a == null && returnValue.plan_b == null && returnValue.plan_c == null) {//如果全为空
                                showNoResultState();
                            } else {
                                showTransferState();
                                updateTransferDate(DateUtil.formatDate(travelDate));
                                createSlidingItems(returnValue.plan_a);
                                updateThroughRecommend(returnValue.plan_b);
                                performance_statistics();
                            }
                        }
                    }
                });


    }

    //处理邻近数据源
    private void createSlidingItems(ArrayList<NoResultRecommend.PlanA> planA) {
        if (PatchDispatcher.getPatch(191, 21) != null) {
            PatchDispatcher.getPatch(191, 21).dispatch(21, new Object[]{planA}, this);
            return;
        }
        // Page 0 must be the nearby fragment. It receives the search context before the data, so
        // its rows can start searches with the same options.
        BusSelectNearByFragment nearByFragment = (BusSelectNearByFragment) pageFragments.get(0);
        nearByFragment.set_extra(forcedDSearch, forcedASearch, fromStation, travelDate, isReturnTicket, isFromTrainList, forceSearch);
        nearByFragment.update_data(planA);
    }

    private void updateThroughRecommend(ArrayList<NoResultRecommend.PlanB> planB) {
        if (PatchDispatcher.getPatch(191, 22) != null) {
            PatchDispatcher.getPatch(191, 22).dispatch(22, new Object[]{planB}, this);
            return;
        }
        // Page 1 must be the other-direct fragment.
        BusSelectOtherThroughFragment throughFragment = (BusSelectOtherThroughFragment) pageFragments.get(1);
        throughFragment.update_data(planB);
    }

    private void updateTransferDate(String dateStr) {
        if (PatchDispatcher.getPatch(191, 23) != null) {
            PatchDispatcher.getPatch(191, 23).dispatch(23, new Object[]{dateStr}, this);
            return;
        }
        // Skipped when no transfer page exists; otherwise the date is handed over through
        // Bus.callData.
        if (transferFragment != null) {
            Bus.callData(context, "mainbushost/getQueryTransferFragment_data", transferFragment, dateStr);
        }
    }

    private void initHeaderListeners() {
        if (PatchDispatcher.getPatch(191, 24) != null) {
            PatchDispatcher.getPatch(191, 24).dispatch(24, new Object[0], this);
            return;
        }

        // Title shows the departure city, subtitle the arrival city.
        titleText.setText(fromCity);
        subtitleText.setText(toCity);
        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(193, 1) != null) {
                    PatchDispatcher.getPatch(193, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("bus_result_back");
                finish();
            }
        });

        //车站地图
        mapEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(194, 1) != null) {
                    PatchDispatcher.getPatch(194, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                addUmentEventWatch("where_station");
                // Taps during loading are ignored; an empty map list gives a toast instead of
                // opening the map.
                if (!loadingList) {
                    if (PubFun.isEmpty(mapStationList)) {
                        showToastMessage("没有获取到车站信息");
                        return;
                    }

                    BusIntentHelper.openMapStations(BusSelectActivityVersionB.this, mapStationList);
                    addUmentEventWatch("bus_list_map_clicked");
                }

            }
        });
        //在线咨询
        consultEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(195, 1) != null) {
                    PatchDispatcher.getPatch(195, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Online consulting needs a login; without one the login screen opens and the
                // consult page does not.
                if (!isLogin()) {
                    switchToLogin();
                } else {
                    openOnlineConsult();
                    addUmentEventWatch("bus_list_consult_clicked");
                }
            }
        });


    }

    private void openOnlineConsult() {
        if (PatchDispatcher.getPatch(191, 25) != null) {
            PatchDispatcher.getPatch(191, 25).dispatch(25, new Object[0], this);
            return;
        }
        // The chat address comes from LiveChatUrlBuilder's default and opens in the in-app
        // browser.
        String url = LiveChatUrlBuilder.getInstance().getDefaultUrl();
        WebDataModel data = new WebDataModel("在线咨询", url);
        BusIntentHelper.openWebBrowserModel(context, data);
    }

    private void readIntentExtras() {
        if (PatchDispatcher.getPatch(191, 26) != null) {
            PatchDispatcher.getPatch(191, 26).dispatch(26, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            forceSearch = intent
                    .getBooleanExtra("forceSearch", false);
            fromBusUnion = intent.getBooleanExtra("isFromBusUnion", false);
            travelDate = (Calendar) intent.getSerializableExtra("fromDate");
            fromCity = intent.getStringExtra("fromCity");
            toCity = intent.getStringExtra("toCity");
            utmSource = intent.getStringExtra("utmSource");
            fromStation = intent.getStringExtra("fromStation");
            isReturnTicket = intent.getBooleanExtra("isReturnTicket", false);
            isFromTrainList = intent.getBooleanExtra("isFromTrainList", false);
            isFromSearchEntrance = intent.getBooleanExtra("isFromSearchEntrance", false);
            forcedASearch = intent.getIntExtra("isForcedASearch", 0);
            forcedDSearch = intent.getIntExtra("isForcedDSearch", 0);
            // A non-empty utmSource is stored in shared preferences; otherwise any stored value is
            // removed, so a search without one leaves none behind.
            if (utmSource != null
                    && !"".equalsIgnoreCase(utmSource)) {
                SharedPreferencesHelper.setString(
                        "utmSource", utmSource);
            } else {
                SharedPreferencesHelper.remove("utmSource");
            }
            // script_data JSON, when present and valid, overrides the cities and date and marks
            // the search as coming from the train list. If the JSON is invalid, the exception is
            // printed and the intent values stay.
            String scriptData = intent.getStringExtra("script_data"); // 脚本中的内容
            if (StringUtil.strIsNotEmpty(scriptData)) {
                try {
                    JSONObject object = new JSONObject(scriptData);
                    fromCity = object.optString("from");
                    toCity = object.optString("to");
                    travelDate = DateUtil.strToCalendar(object.optString("date"));
                    isFromTrainList = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without an intent the activity finishes.
            finish();
        }
    }

    private void showMapEntry() {
        if (PatchDispatcher.getPatch(191, 27) != null) {
            PatchDispatcher.getPatch(191, 27).dispatch(27, new Object[0], this);
            return;
        }
        // Shown after a successful result, hidden with INVISIBLE on no result, so the title bar
        // keeps its layout either way.
        mapEntryLayout.setVisibility(View.VISIBLE);
        titleSplitImage.setVisibility(View.VISIBLE);
    }

    private void hideMapEntry() {
        if (PatchDispatcher.getPatch(191, 28) != null) {
            PatchDispatcher.getPatch(191, 28).dispatch(28, new Object[0], this);
            return;
        }
        mapEntryLayout.setVisibility(View.INVISIBLE);
        titleSplitImage.setVisibility(View.INVISIBLE);
    }

    // 上拉加载,加载效果
    @Override
    public void onLoadData(final boolean refresh) {
        if (PatchDispatcher.getPatch(191, 29) != null) {
            PatchDispatcher.getPatch(191, 29).dispatch(29, new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Starts a full reload: loading dialog up, adapters reset to their defaults, menus closed
        // and top-bar labels refreshed before the request is sent.
        showBusLoadingDialog();
        loadingList = true;
        resetFilters();
        // The first load keeps the empty pending sets. Later loads snapshot the adapters, which
        // resetFilters has just reset, so filters committed for the previous search do not carry
        // over.
        if (initialFilterState.get()) {
            initialFilterState.set(false);
        } else {
            pendingTimeRanges = (HashSet<String>) filterTimeAdapter.getSelectedItems().clone();
            pendingFromStations = (HashSet<String>) fromStationAdapter.getSelectedItems().clone();
            pendingToStations = (HashSet<String>) toStationAdapter.getSelectedItems().clone();
            pendingShiftTypes = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter.getSelectedTypes().clone();
        }
        if (busSortAdapter != null) {
            busSortAdapter.refresh();
        }
        // With filtersChanged not raised, closing the menus here also copies the pending sets back
        // into the working sets and recounts.
        setFilterTab(0);
        updateTimeFilterText();
        updateStationDot();
        updateSortText(null);
        final ArrayList<String> stations = new ArrayList<String>();
        if (StringUtil.strIsNotEmpty(fromStation)) {
        }
        String lon = "";
        String lat = "";
        // Coordinates are sent as strings when a location exists, else as empty strings. The sort
        // adapter's special option is removed first and refresh() is called again only when a
        // location exists; an exception while reading the coordinates removes it again.
        currentLocation = LocationManager.getInstance().getLocation();
        busSortAdapter.removeSpecialSort();
        if (currentLocation != null) {
            try {
                lon = String.valueOf(currentLocation.getLongitude());
                lat = String.valueOf(currentLocation.getLatitude());
                busSortAdapter.refresh();
            } catch (Exception e) {

                busSortAdapter.removeSpecialSort();
            }
        }

        // The station list sent with the request is always empty here.
        busListApi.loadBusList(fromCity, toCity, DateUtil.formatDate(travelDate)
                , utmSource, stations, lon, lat, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object result) {
                        onBusListResult((ApiReturnValue) result);
                    }

                    public void onBusListResult(ApiReturnValue<BusListModel2> apiReturnValue) {
                        if (PatchDispatcher.getPatch(196, 1) != null) {
                            PatchDispatcher.getPatch(196, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                            return;
                        }
                        // loadingList is cleared and the dialog closed whatever the outcome;
                        // filterTags is emptied so the previous search's tags do not survive.
                        loadingList = false;
                        dismissBusLoadingDialog();
                        if (filterTags == null) {
                            filterTags = new ArrayList<>();
                        } else {
                            filterTags.clear();
                        }
                        //有结果页
                        if (apiReturnValue != null && apiReturnValue.isOk() && apiReturnValue.getReturnValue() != null
                                && apiReturnValue.getReturnValue().busList != null && apiReturnValue.getReturnValue().busList.size() > 0) {
                            // The reply counts as a result only when it is OK and carries at least
                            // one bus.
                            hasBusResult.set(true);
                            BusListModel2 returnValue = apiReturnValue.getReturnValue();
                            // Server tags replace the list, and filterTags then shares the reply's
                            // own list object. updateFilterTags then adds the recent-purchase tag
                            // in front when cached orders match this city pair.
                            if (returnValue != null && returnValue.filterTagList != null && returnValue.filterTagList.size() > 0) {//如果返回了标签接口
                                filterTags = returnValue.filterTagList;
                                updateFilterTags();
                            }
                            // The recommend header is requested with the price of the first bus as
                            // returned by the server, before any sorting.
                            loadRecommend(fromCity,
                                    toCity,
                                    DateUtil.formatDate(travelDate),
                                    apiReturnValue.getReturnValue().busList
                                            .get(0)
                                            .getTicketUnitSalePrice());
                            showMapEntry();
                            showListState();
                            if (allBusModels == null) {
                                allBusModels = new ArrayList<BusModel>();
                            } else {
                                allBusModels.clear();
                            }

                            // Departure station details come in a separate list and are joined to
                            // each bus by station name below.
                            ArrayList<BusFromStationV2> tempFromStationList = apiReturnValue.getReturnValue().getFromStationInfoList();
                            ArrayList<BusModel2> tempBusList = apiReturnValue.getReturnValue().getBusList();

                            if (tempBusList != null && tempBusList.size() > 0) {
                                boolean report1 = false;
                                for (BusModel2 it : tempBusList) {
                                    BusModel tempBusModel = new BusModel();
                                    // businessType pointBus marks the bus as line type 2, which
                                    // later drives the scenic event and the detail's line type.
                                    if (StringUtil.strIsNotEmpty(it.businessType)
                                            && it.businessType.equalsIgnoreCase("pointBus")) {
                                        tempBusModel.setLineType(2);
                                    }
                                    tempBusModel.setBusNumber(it.getBusNumber());
                                    tempBusModel.setShift_desc(it.getShiftDesc());
                                    tempBusModel.setBusType(it.getBusType());
                                    tempBusModel.setFromCityName(it.getFromCity());
                                    tempBusModel.setToCityName(it.getToCity());
                                    tempBusModel.setFromStationName(it.getFromStation());
                                    tempBusModel.setToStationName(it.getToStation());
                                    tempBusModel.setToStationShow(it.getToStationShow());
                                    tempBusModel.setStartTime(it.getStartTime());
                                    tempBusModel.setFromTime(it.getFromTime());
                                    // Shift type 1 with a start time is compared by its start
                                    // time; all other buses by their departure time.
                                    if (it.getShiftType() == 1 && StringUtil.strIsNotEmpty(it.getStartTime())) {
                                        tempBusModel.setUiComparefromTime(it.getStartTime());
                                    } else {
                                        tempBusModel.setUiComparefromTime(it.getFromTime());
                                    }
                                    tempBusModel.setSymbol(it.getSymbol());
                                    tempBusModel.setFullPrice(it.getTicketUnitSalePrice());
                                    tempBusModel.setShowTicketInfo(it.getTicketStock());
                                    tempBusModel.setShowTicketStyle(it.getTicketStockStyle());
                                    tempBusModel.setShift_type(it.getShiftType());
                                    tempBusModel.setUse_time_about(it.getCostTime());
                                    tempBusModel.setBookable(it.isBookable() ? 1 : 0);
                                    tempBusModel.setIsPresale(it.isPresale() ? 1 : 0);
                                    tempBusModel.setIsWayStation(it.isWayStation());
                                    tempBusModel.setFrontOrderFlag(it.getFrontOrderFlag());
                                    BusInfo businfo = it.getTempFields();
                                    if (businfo != null) {
                                        tempBusModel.uiTags = businfo.getFilterTagIdList();
                                        tempBusModel.setBooking_website(businfo.getWebiste());
                                        tempBusModel.setUse_minutes(businfo.getRunMinutes());
                                        // Non-positive run minutes are replaced by 99999.
                                        if (businfo.getRunMinutes() <= 0) {
                                            tempBusModel.setUse_minutes(99999);
                                        }
                                        // A single bus without a station distance is enough to
                                        // remove the special sort option from the sort menu.
                                        if (StringUtil.strIsEmpty(businfo.getStationDistance())) {
                                            busSortAdapter.removeSpecialSort();
                                        } else {
                                            tempBusModel.uiDistance = businfo.getStationDistance();
                                        }

                                    }
                                    // Address, phone and map coordinates come from the first
                                    // departure station whose name matches, ignoring case.
                                    if (tempFromStationList != null && tempFromStationList.size() > 0) {
                                        for (BusFromStationV2 it2 : tempFromStationList) {
                                            if (it2 != null
                                                    && StringUtil
                                                    .strIsNotEmpty(it2
                                                            .getName())
                                                    && it2.getName()
                                                    .equalsIgnoreCase(
                                                            it.getFromStation())) {
                                                //found matched from station
                                                tempBusModel.setFromStationAddress(it2.getAddress());
                                                tempBusModel.setFromStationPhoneNumber(it2.getTelPhone());
                                                tempBusModel.setCoordinateX(it2.getBaiduX());
                                                tempBusModel.setCoordinateY(it2.getBaiduY());
                                                break;
                                            }
                                        }
                                    }
                                    // The scenic event is logged at most once per reply, however
                                    // many scenic buses it holds.
                                    if (tempBusModel.getLineType() == 2 && !report1) {//如果是景区车
                                        addUmentEventWatch("bus_list_b_has_scenic_spot");
                                        report1 = true;
                                    }
                                    allBusModels.add(tempBusModel);
                                }

                            }

                            // The first bus's notice tip, if it has one, takes over the notice
                            // bar.
                            updateNoticeBar(allBusModels.get(0), null);

                            if (uiHandler != null) {
                                // Message 1 rebuilds the lists on the UI thread; arg1 records
                                // whether this load was a refresh.
                                Message message = uiHandler.obtainMessage();
                                message.what = 1;
                                message.arg1 = refresh ? 1 : 2;
                                uiHandler.sendMessage(message);
                            }
                            //无结果页
                        } else {
                            // No result: the map entry is hidden and the suggestion request
                            // starts.
                            hideMapEntry();
                            hasBusResult.set(false);
                            request_NoResultRecommend();//请求 无结果页面的结果
                        }
                        // Runs for both outcomes: chips redrawn, refresh animation stopped through
                        // message 5, and the route notice requested.
                        refreshTagViews();
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(5);
                        }
                        loadNotice();
                    }
                });
    }

    private void loadRecommend(String departCity, String arriveCity, String date, String price) {
        if (PatchDispatcher.getPatch(191, 30) != null) {
            PatchDispatcher.getPatch(191, 30).dispatch(30, new Object[]{departCity, arriveCity, date, price}, this);
            return;
        }
        recommendApi.loadGetRecommend(date,
                departCity, arriveCity, price,
                new BaseApiImpl.IPostListener() {

                    @Override
                    public void post(Object result) {
                        onRecommendResult((ApiReturnValue) result);
                    }

                    public void onRecommendResult(
                            ApiReturnValue<GetRecommendModel> apiReturnValue) {
                        if (PatchDispatcher.getPatch(197, 1) != null) {
                            PatchDispatcher.getPatch(197, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                            return;
                        }
                        // A reply with content fills and shows the header and records
                        // recommendVisible; anything else hides it.
                        if (apiReturnValue != null
                                && apiReturnValue.getReturnValue() != null) {
                            GetRecommendModel m = apiReturnValue
                                    .getReturnValue();
                            recommendModel = m;
                            recommendTitleText.setText(m.getTitle());
                            ImageLoader
                                    .getInstance(BusSelectActivityVersionB.this)
                                    .display(recommendImageView,
                                            m.getImgUrl(),
                                            R.drawable.bg_transparent);
                            String tPrice = m.getPrice();
                            try {
                                // A zero fraction is dropped: 12.00 splits into 12 and 00, which
                                // parses to 0, so 12 is shown; 12.50 stays as it is. A non-numeric
                                // fraction or a null price lands in the catch and the value is
                                // left unchanged.
                                String[] splitPrice = tPrice.split("\\.");
                                if (splitPrice.length == 2) {
                                    int priceNum = Integer.parseInt(splitPrice[1]);
                                    if (priceNum == 0) {
                                        tPrice = splitPrice[0];
                                    }
                                }
                            } catch (Exception e) {

                            }

                            recommendPriceText.setText(tPrice);
                            recommendSubtitleText.setText(m.getSubtitle());
                            recommendLayout.setVisibility(View.VISIBLE);
                            recommendVisible.set(true);
                        } else {
                            recommendLayout.setVisibility(View.GONE);
                            recommendVisible.set(false);
                        }
                    }
                });
    }

    /**
     * Inflates the recommend row once and adds it as a list header; loadRecommend and setBusList
     * only toggle its visibility afterwards.
     */
    private void addRecommendHeader() {
        if (PatchDispatcher.getPatch(191, 31) != null) {
            PatchDispatcher.getPatch(191, 31).dispatch(31, new Object[0], this);
            return;
        }
        recommendView = LayoutInflater.from(this).inflate(R.layout.layout_recommend_train_versionb, null);
        reminderText = (TextView) recommendView
                .findViewById(R.id.txtReminder);
        recommendTitleText = (TextView) recommendView.findViewById(R.id.txtRecommendTitle);
        recommendImageView = (ImageView) recommendView.findViewById(R.id.ivTrain);
        recommendPriceText = (TextView) recommendView.findViewById(R.id.txtRecommendPrice);
        recommendSubtitleText = (TextView) recommendView.findViewById(R.id.txtRecommendSubTitle);
        recommendLayout = (RelativeLayout) recommendView.findViewById(R.id.rlayTrain);
        recommendLayout.setOnClickListener(this);
        busListView.addHeadView(recommendView, true);
    }

    /**
     * Passes null models, an empty selection or one holding "unlimited"; otherwise the bus's
     * departure station must be one of those chosen.
     */
    private boolean matchesFromStationFilter(BusModel model) {
        if (PatchDispatcher.getPatch(191, 32) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 32).dispatch(32, new Object[]{model}, this)).booleanValue();
        }
        return model == null || selectedFromStations.size() == 0 || selectedFromStations.contains(getString(R.string.bus_unlimited)) || selectedFromStations.contains(model.getFromStationName());
    }

    /**
     * Same rule for arrivals, comparing the display name or, when it is empty, the station name.
     */
    private boolean matchesToStationFilter(BusModel model) {
        if (PatchDispatcher.getPatch(191, 33) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 33).dispatch(33, new Object[]{model}, this)).booleanValue();
        }
        if (model == null) {
            return true;
        }
        if (selectedToStations.size() == 0 || selectedToStations.contains(getString(R.string.bus_unlimited))) {
            return true;
        }
        String toStationName = model.getToStationShow();
        if (toStationName == null || toStationName.isEmpty()) {
            toStationName = model.getToStationName();
        }
        return selectedToStations.contains(toStationName);
    }

    /**
     * Uses only the first checked tag. A bus passes when its uiTags contain that id, ignoring
     * case. For the recent-purchase id it also passes when a cached order has the same departure
     * station and the same arrival name; with no cached orders that check falls through to false.
     */
    private boolean matchesTagFilter(BusModel model) {
        if (PatchDispatcher.getPatch(191, 34) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 34).dispatch(34, new Object[]{model}, this)).booleanValue();
        }
        if (filterTags == null || filterTags.size() == 0 || model == null) {//如果没有filter标签的情况下 ，或者 model为空
            return true;
        }
        String tagId = "";
        for (BusFilterTagModel t : filterTags) {
            if (t.isChecked) {
                tagId = t.id;
                break;
            }
        }
        if (StringUtil.strIsEmpty(tagId)) {//没有选中的标签则不过滤
            return true;
        }
        if (model.uiTags != null && model.uiTags.size() > 0) {
            HashSet<String> tagSet = new HashSet<String>(model.uiTags);
            Iterator<String> tagIterator = tagSet.iterator();
            while (tagIterator.hasNext()) {
                String ittag = tagIterator.next();
                if (tagId.equalsIgnoreCase(ittag)) {//有标签
                    return true;
                }
            }
        }
        if (tagId.equalsIgnoreCase(recentPurchaseTagId) && orderFromHistory != null && orderFromHistory.size() > 0) {//如果有购票记录并且tagId对上

            for (OrderFromModel tmodel : orderFromHistory) {
                String toPartStation = model.getToStationShow();
                if (StringUtil.strIsEmpty(toPartStation)) {
                    toPartStation = model.getToStationName();
                }
                if (StringUtil.strIsNotEmpty(toPartStation)
                        && StringUtil.strIsNotEmpty(tmodel.fromStation)
                        && tmodel.fromStation.equalsIgnoreCase(model.getFromStationName())
                        && StringUtil.strIsNotEmpty(tmodel.toStation)
                        && tmodel.toStation.equalsIgnoreCase(toPartStation)) {
                    return true;
                }
            }
            return false;
        }
        //没有匹配到
        return false;
    }

    /**
     * No selection or "unlimited" lets every bus through. Otherwise each label longer than 15
     * characters is cut into a start (characters 4–8) and an end (10–14), compared as strings with
     * the bus's departure time, both ends inclusive. Shorter labels never match. If the slices
     * were 06:00 and 12:00, then 07:30 and 12:00 pass and 12:01 does not, so both sides must share
     * one zero-padded form.
     */
    private boolean matchesTimeFilter(BusModel model) {
        if (PatchDispatcher.getPatch(191, 35) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 35).dispatch(35, new Object[]{model}, this)).booleanValue();
        }
        if (selectedTimeRanges.size() == 0 || selectedTimeRanges.contains("不限")) {
            return true;
        }
        String fromTime = model.getFromTime();
        for (String string : selectedTimeRanges) {
            if (string.length() > 15) {
                String leftEndPoint = string.substring(4, 9);
                String rightEndPoint = string.substring(10, 15);
                if (fromTime.compareTo(leftEndPoint) >= 0
                        && fromTime.compareTo(rightEndPoint) <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No selection or NONE lets every bus through. Otherwise a bus passes when any selected type
     * matches. SCENIC matches by shift code or by the scenic line type. Common, temporary and
     * overtime need the same shift code and the plain bus line type. AIR_BUS matches by shift code
     * alone. Null entries are skipped.
     */
    private boolean matchesShiftTypeFilter(BusModel model) {
        if (PatchDispatcher.getPatch(191, 36) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 36).dispatch(36, new Object[]{model}, this)).booleanValue();
        }
        if (selectedShiftTypes.size() == 0 || selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            return true;
        }
        int shiftType = model.getShift_type();
        int lineType = model.getLineType();
        for (Constants.BUS_SHIFT_TYPE selectType : selectedShiftTypes) {
            if (selectType == null) {
                continue;
            }
            if (selectType == Constants.BUS_SHIFT_TYPE.SCENIC && (shiftType == selectType.valueOf() || lineType == Constants.BUS_LINE_TYPE.SCENIC.valueOf())) {
                return true;
            }
            if ((selectType == Constants.BUS_SHIFT_TYPE.COMMON || selectType == Constants.BUS_SHIFT_TYPE.TEMPORARY || selectType == Constants.BUS_SHIFT_TYPE.OVERTIME)
                    && (shiftType == selectType.valueOf() && lineType == Constants.BUS_LINE_TYPE.BUS.valueOf())) {
                return true;
            }
            if (selectType == Constants.BUS_SHIFT_TYPE.AIR_BUS && shiftType == selectType.valueOf()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sorts in place by the sort adapter's selected id: 0 time ascending, 1 time descending, 2
     * price, 3 distance, 4 duration. No selection means time ascending, and an unknown id leaves
     * the order unchanged.
     */
    private void sortBusList(ArrayList<BusModel> data) {
        if (PatchDispatcher.getPatch(191, 37) != null) {
            PatchDispatcher.getPatch(191, 37).dispatch(37, new Object[]{data}, this);
            return;
        }
        if (busSortAdapter != null && busSortAdapter.getSelectedSort() != null) {
            BusSortModel.SortInfo type = busSortAdapter.getSelectedSort();
            if (type.id == 0) { // departure time asc
                timeComparator.setAscending(true);
                Collections.sort(data, timeComparator);
            } else if (type.id == 1) { // departure time desc
                timeComparator.setAscending(false);
                Collections.sort(data, timeComparator);
            } else if (type.id == 2) {//price
                Collections.sort(data, stationComparator);
            } else if (type.id == 4) {// duration
                Collections.sort(data, typeComparator);
            } else if (type.id == 3) {//distance
                Collections.sort(data, durationComparator);
            }
        } else {
            timeComparator.setAscending(true);
            Collections.sort(data, timeComparator);
        }
    }

    /**
     * Apply time, fromStation, toStation, shiftType, tag filters
     * and sort the result list.
     */
    private synchronized void applyFilters(boolean clearPreviousStations) {
        if (PatchDispatcher.getPatch(191, 38) != null) {
            PatchDispatcher.getPatch(191, 38).dispatch(38, new Object[]{new Byte(clearPreviousStations ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Nothing happens before a result exists, so early filter taps change no list.
        if (allBusModels == null || allBusModels.isEmpty()) return;

        // On reset, the map list is rebuilt from buses passing the departure filter, judged on the
        // first bus of each station and kept only when that bus has both coordinates.
        if (clearPreviousStations) {
            mapStationList.clear();
        }
        ArrayList<BusModel> filtered = new ArrayList<BusModel>();
        ArrayList<String> stationNames = new ArrayList<String>();
        int total = allBusModels.size();

        for (int i = 0; i < total; i++) {
            BusModel model = allBusModels.get(i);

            // collect map stations when resetting
            if (clearPreviousStations) {
                boolean fromStationMatch = selectedFromStations.contains(getString(R.string.bus_unlimited)) || selectedFromStations.isEmpty() || selectedFromStations.contains(model.getFromStationName());
                if (fromStationMatch && !stationNames.contains(model.getFromStationName())) {
                    stationNames.add(model.getFromStationName());
                    if (!TextUtils.isEmpty(model.getCoordinateX()) && !TextUtils.isEmpty(model.getCoordinateY())) {
                        mapStationList.add(model);
                    }
                }
            }

            // A bus must pass all five checks; the checks read the working selected* sets and
            // filterTags.
            if (matchesTimeFilter(model) && matchesFromStationFilter(model) && matchesToStationFilter(model) && matchesShiftTypeFilter(model) && matchesTagFilter(model)) {
                filtered.add(model);
            }
        }

        // Reset hands the result to setBusList, which sorts and shows it; otherwise only the count
        // goes to the commit button through message 7 and the list stays as it is.
        if (clearPreviousStations) {
            setBusList(filtered, true);
        } else if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage(7, filtered.size(), 0);
            msg.sendToTarget();
        }
    }

    private void updateFilterTags() {
        if (PatchDispatcher.getPatch(191, 39) != null) {
            PatchDispatcher.getPatch(191, 39).dispatch(39, new Object[0], this);
            return;
        }
        if (filterTags == null) {
            filterTags = new ArrayList<>();
        }
        if (orderFromHistory == null) {
            orderFromHistory = new ArrayList<OrderFromModel>();
        } else {
            orderFromHistory.clear();
        }
        for (OrderFromModel it : OrderFromCache.getInstance().getOrders()) {
            // Orders are kept only when both their departure and arrival cities match this
            // search's, ignoring case; an empty city on either side excludes the order.
            if (StringUtil.strIsNotEmpty(it.fromCity) && StringUtil.strIsNotEmpty(fromCity) && it.fromCity.equalsIgnoreCase(fromCity)
                    && StringUtil.strIsNotEmpty(it.toCity) && StringUtil.strIsNotEmpty(toCity) && it.toCity.equalsIgnoreCase(toCity)) {
                orderFromHistory.add(it);
            }
        }
        // 有同线路的购票记录时，加入"最近购买"标签
        BusFilterTagModel filterTagModel = new BusFilterTagModel();
        if (orderFromHistory.size() > 0) {
            filterTagModel.id = recentPurchaseTagId;
            filterTagModel.name = recentPurchaseLabel;
            // Inserted at index 0 so it is the first chip; without matching orders no
            // recent-purchase tag is added.
            filterTags.add(0, filterTagModel);
        }
        // Logs a show event for every tag, including the recent-purchase one.
        for (BusFilterTagModel it : filterTags) {
            addUmentEventWatch(String.format("bus_list_tag_%s_show", it.getId()));
        }

    }


    private void initFilterPopup() {
        if (PatchDispatcher.getPatch(191, 40) != null) {
            PatchDispatcher.getPatch(191, 40).dispatch(40, new Object[0], this);
            return;
        }
        // Builds the station popup view and sends its cancel and confirm taps to onClick; the list
        // and title views are kept in fields.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        filterPopupTitleText = (TextView) view.findViewById(R.id.txtPopTitle);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
        filterPopupList = (ListView) view.findViewById(R.id.list);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    // 首次加载时把所选出发站的车次置顶，并在有票车次之后插入联程占位项
    private ArrayList<BusModel> insertUnionPlaceholders(ArrayList<BusModel> busList) {
        if (PatchDispatcher.getPatch(191, 41) != null) {
            return (ArrayList<BusModel>) PatchDispatcher.getPatch(191, 41).dispatch(41, new Object[]{busList}, this);
        }


        ArrayList<BusModel> busList1 = busList;
        // Only on the first pass with a requested station. Its buses that show tickets (style not
        // 0) are taken out of the input in order and put in front, and the last of them is flagged
        // so its row can note that other stations follow.
        if (this.firstLoadPending && !TextUtils.isEmpty(fromStation)) {
            ArrayList<BusModel> temp = new ArrayList<>();
            boolean findTarget = false;
            Iterator<BusModel> iterator = busList.iterator();
            while (iterator.hasNext()) {
                BusModel model = iterator.next();
                if (model != null && this.fromStation.equals(model.getFromStationName()) && model.getShowTicketStyle() != 0) {
                    temp.add(model);
                    iterator.remove();
                    findTarget = true;
                }
            }
            if (findTarget) {
                temp.get(temp.size() - 1).setHaveOtherStations(true);
                temp.addAll(busList);
                busList1 = temp;
            }
            // The first pass ends whether or not a match was found. The station becomes the only
            // departure selection, both working and committed, when it is in the station list;
            // otherwise the working selection is left empty.
            this.firstLoadPending = false;
            selectedFromStations.clear();
            if (fromStaionList.contains(fromStation)) {
                selectedFromStations.add(fromStation);
                topStationDot.setVisibility(View.VISIBLE);
                pendingFromStations.clear();
                pendingFromStations.add(fromStation);
            }
        } else if (busList1 != null) {
            // Later passes clear the other-stations flag on every bus.
            int size = busList.size();
            for (int i = 0; i < size; i++) {
                busList1.get(i).setHaveOtherStations(false);
            }
        }
        // Inserts one try-union placeholder after the first bus that shows tickets and is followed
        // by one that does not, or after the last bus if it shows tickets. Styles 2,1,0,0 give
        // A,B,placeholder,C,D; 1,1 gives A,B,placeholder; 0,0 comes back unchanged. Elements must
        // be non-null.
        ArrayList<BusModel> temp = new ArrayList<BusModel>();
        int index = 0;
        int totalSize = busList1.size();
        boolean findTarget = false;
        while (index < totalSize) {
            temp.add(busList1.get(index));
            if (index + 1 <= totalSize - 1) {
                if (busList1.get(index).getShowTicketStyle() != 0 && busList1.get(index + 1).getShowTicketStyle() == 0) {
                    BusModel otherBusModel = new BusModel();
                    otherBusModel.setTryUnion(true);
                    temp.add(otherBusModel);
                    findTarget = true;
                    break;
                }
            } else if (busList1.get(index).getShowTicketStyle() != 0) {
                BusModel otherBusModel = new BusModel();
                otherBusModel.setTryUnion(true);
                temp.add(otherBusModel);
                findTarget = true;
                break;
            }
            index++;
        }
        // Copies the rest after the placeholder; without a placeholder the loop has already copied
        // every element.
        if (findTarget) {
            for (int i = index + 1; i < totalSize; i++) {
                temp.add(busList1.get(i));
            }
        }
        return temp;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(191, 42) != null) {
            PatchDispatcher.getPatch(191, 42).dispatch(42, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // A notice needs a title to act. A link starting with http opens in the in-app browser;
        // otherwise a plain notice screen shows the title and content.
        if (id == R.id.rlayNotice) {// 顶部提示条
            if (notice != null) {
                String message = notice.getContent();
                String url = notice.getLink();
                String title = notice.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (!StringUtil.emptyOrNull(url) && url.startsWith("http")) {
                        WebDataModel data = new WebDataModel(title, url);
                        BusIntentHelper.openWebBrowserModel(context, data);
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, title, message);
                    }
                }
            }
        } else if (id == R.id.rlayTrain) {// 顶部推荐的直达车次

            // Train and air recommendations open their own search results from values read by
            // position from the URL query; other types open the URL in a web view when it is not
            // empty.
            if (recommendModel != null) {
                if (recommendModel.getRecommendType() != null && "train".equalsIgnoreCase(recommendModel.getRecommendType())) {
                    addUmentEventWatch("bus_direct_recommend_train");
                    String url = recommendModel.getUrl();

                    if (!TextUtils.isEmpty(url)) {
                        // The query must hold at least three &-separated parameters in the order
                        // dStationName, aStationName, dDate; each value is taken by removing its
                        // name prefix.
                        String[] querys = url.split("\\?");
                        String queryStr = querys[querys.length - 1];
                        String[] values = queryStr.split("&");
                        String dStation = values[0].replaceAll("dStationName=", "");
                        String aStation = values[1].replaceAll("aStationName=", "");
                        String dDate = values[2].replaceAll("dDate=", "");
                        Bus.callData(context, "trainbushost/showTrainQueryResult", dStation, aStation, dDate, "fromBusList");
                    }
                } else if (recommendModel.getRecommendType() != null && "air".equalsIgnoreCase(recommendModel.getRecommendType())) {
                    addUmentEventWatch("bus_direct_recommend_air");
                    String url = recommendModel.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // The air query is read as dcode, acode and ddate from its second to
                        // fourth parameters; the cities come from the model instead.
                        String[] querys = url.split("\\?");
                        String queryStr = querys[querys.length - 1];
                        String[] values = queryStr.split("&");
                        String dCity = recommendModel.getFrom();
                        String aCity = recommendModel.getTo();
                        String dCode = values[1].replaceAll("dcode=", "");
                        String aCode = values[2].replaceAll("acode=", "");
                        String dDate = values[3].replaceAll("ddate=", "");
                        Bus.callData(context, "flightbushost/showFlightQueryResult", "", "", dCity, aCity, dCode, aCode, dDate);
                    }
                } else {
                    if (recommendModel.getUrl() != null
                            && !"".equalsIgnoreCase(recommendModel.getUrl())) {
                        Bus.callData(context, "trainbushost/openWebView", "", recommendModel.getUrl());
                        addUmentEventWatch("bus_direct_recommend_other");
                    }
                }
            }
        } else if (id == R.id.iv_shift_type_question) {
            BaseBusinessUtil.showInfosDialog(this, getString(R.string.bus_temporary_info));
        } else if (id == R.id.ll_chartered) {
            // The client type chooses between two fixed addresses that differ only in their sid
            // value; both are passed through UrlConfig.buildUrl.
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel data = new WebDataModel("国内包车",
                        UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car" +
                                "&biztype=32&Allianceid=30613&sid=1056988", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, data);
            } else {
                WebDataModel data = new WebDataModel("国内包车",
                        UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car" +
                                "&biztype=32&Allianceid=30613&sid=1056831", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, data);
            }
        } else if (id == R.id.ll_call_car) {
            WebDataModel data = new WebDataModel("马上叫车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/rtn/index?allianceid=30613&sid=764440", "key_bashi"));
            BusIntentHelper.openWebBrowserModel(context, data);
        } else if (id == R.id.ll_rental) {
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel data = new WebDataModel("租车自驾",
                        UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car" +
                                "&secondarypage=1&Allianceid=30613&sid=1056988", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, data);
            } else {
                WebDataModel data = new WebDataModel("租车自驾",
                        UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car" +
                                "&secondarypage=1&Allianceid=30613&sid=1056831", "key_bashi"));
                BusIntentHelper.openWebBrowserModel(context, data);
            }
        } else if (id == R.id.topTimeLinear) {// Filter: time
            // Tapping the active top tab closes the menu. Otherwise the menu opens on the time
            // list after every filter adapter is synced to the working selections, and the counts
            // are refreshed. The time sub-tab is highlighted in both cases.
            addUmentEventWatch("bus_list_filter_time_clicked");
            if (filterMenuLayout != null) {
                if (filterTab == 1) {
                    setFilterTab(0);
                } else {
                    setFilterTab(1);
                    if (filterTimeAdapter != null) {
                        filterTimeAdapter.setSelectedItems(selectedTimeRanges);
                    }
                    if (selectedFromStations != null) {
                        fromStationAdapter.setSelectedItems(selectedFromStations);
                    }

                    if (selectedToStations != null) {
                        toStationAdapter.setSelectedItems(selectedToStations);
                    }

                    if (filterTypeAdapter != null) {
                        filterTypeAdapter.setSelectedTypes(selectedShiftTypes);
                    }
                    filterListView.setAdapter(filterTimeAdapter);
                    refreshFilterDots(false);
                }
                resetFilterColors();
                fromTimeFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                fromTimeFilterText.setTextColor(mMainColor);
            }
        } else if (id == R.id.topStationLinear) {// Filter: station
            // Same toggle as the time tab, opening on the departure station list.
            addUmentEventWatch("bus_list_filter_station_clicked");
            if (filterMenuLayout != null) {
                if (filterTab == 2) {
                    setFilterTab(0);
                } else {
                    setFilterTab(2);
                    if (filterTimeAdapter != null) {
                        filterTimeAdapter.setSelectedItems(selectedTimeRanges);
                    }
                    if (selectedFromStations != null) {
                        fromStationAdapter.setSelectedItems(selectedFromStations);
                    }

                    if (selectedToStations != null) {
                        toStationAdapter.setSelectedItems(selectedToStations);
                    }

                    if (filterTypeAdapter != null) {
                        filterTypeAdapter.setSelectedTypes(selectedShiftTypes);
                    }
                    filterListView.setAdapter(fromStationAdapter);
                    refreshFilterDots(false);
                }
                resetFilterColors();
                fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                fromStationFilterText.setTextColor(mMainColor);
            }
        } else if (id == R.id.topSortLinear) {// sort
            addUmentEventWatch("bus_list_filter_sort_clicked");
            // Tapping the sort tab while its menu is open closes it; otherwise the sort menu opens
            // and the filter menu hides.
            if (sortMenuLayout != null) {
                if (filterTab == 3) {
                    setFilterTab(0);
                } else {
                    setFilterTab(3);
                }
            }
        } else if (id == R.id.layFromStationFilter) {// Filter： station
            setFilterTab(2);
            resetFilterColors();
            fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            fromStationFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(this.fromStationAdapter);
        } else if (id == R.id.layToStationFilter) {// Filter: station
            setFilterTab(2);
            resetFilterColors();
            toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            toStationFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(this.toStationAdapter);
        } else if (id == R.id.layFromTimeFilter) {// 发车时间
            setFilterTab(1);
            resetFilterColors();
            fromTimeFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            fromTimeFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(this.filterTimeAdapter);
        } else if (id == R.id.layNumberFilter) {// 班次类型
            // The shift type list sits under the station top tab, so tab 2 is used.
            setFilterTab(2);
            resetFilterColors();
            numberFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            numberFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(this.filterTypeAdapter);
        } else if (id == R.id.layFilterClear) {// 重置
            // Reset only clears the adapters and recounts. The list changes on commit, or rolls
            // back if the menu is closed without one.
            resetFilters();
            refreshFilterDots(false);
        } else if (id == R.id.layFilterCommit) {// 确定
            // Commit copies the adapters into the pending sets and raises filtersChanged so
            // closing the menu keeps the choices. refreshFilterDots(true) then refilters the list.
            pendingTimeRanges = (HashSet<String>) filterTimeAdapter.getSelectedItems().clone();
            pendingFromStations = (HashSet<String>) fromStationAdapter.getSelectedItems().clone();
            pendingToStations = (HashSet<String>) toStationAdapter.getSelectedItems().clone();
            pendingShiftTypes = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter.getSelectedTypes().clone();
            filtersChanged.set(true);
            updateTimeFilterText();
            updateStationDot();
            // queue to update adapter
            setFilterTab(0);
            refreshFilterDots(true);
        } else if (id == R.id.layFilterMenu) {
            // Taps on the dimmed menu area, the sort area or the empty view close the menus; with
            // no change flag raised this rolls back to the committed filters.
            setFilterTab(0);
        } else if (id == R.id.linearSortMenu) {
            setFilterTab(0);
        } else if (id == R.id.bus_list_empty_root) {
            setFilterTab(0);
        }
    }

    private void resetFilters() {
        if (PatchDispatcher.getPatch(191, 43) != null) {
            PatchDispatcher.getPatch(191, 43).dispatch(43, new Object[0], this);
            return;
        }
        // Only the adapters' selections are reset. The working sets follow when a has*Filter
        // method reads the adapters, and the pending sets when a snapshot is taken.
        if (filterTimeAdapter != null) {
            filterTimeAdapter.resetSelection();
        }
        if (fromStationAdapter != null) {
            fromStationAdapter.resetSelection();
        }
        if (toStationAdapter != null) {
            toStationAdapter.resetSelection();
        }
        if (filterTypeAdapter != null) {
            filterTypeAdapter.resetSelection();
        }

    }

    // 状态栏切换
    private void setFilterTab(int tab) {
        if (PatchDispatcher.getPatch(191, 44) != null) {
            PatchDispatcher.getPatch(191, 44).dispatch(44, new Object[]{new Integer(tab)}, this);
            return;
        }
        // filterTab is the toggle key onClick compares against, so it is set before any styling.
        filterTab = tab;
        // 全部复位
        topTimeText.setTextColor(getResources().getColor(R.color.gray_3));
        topStationText.setTextColor(getResources().getColor(R.color.gray_3));
        topSortText.setTextColor(getResources().getColor(R.color.gray_3));
        topTimeIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_gray);
        topStationIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_gray);
        topSortIcon.setBackgroundResource(R.drawable.bus_list_sort_off);

        // 加载当前类型的功能，并修改样式
        if (tab == 1) {
            topTimeText.setTextColor(this.mMainColor);
            topTimeIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_blue);
            filterMenuLayout.setVisibility(View.VISIBLE);
            sortMenuLayout.setVisibility(View.GONE);
        } else if (tab == 2) {
            topStationText.setTextColor(this.mMainColor);
            topStationIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_blue);
            filterMenuLayout.setVisibility(View.VISIBLE);
            sortMenuLayout.setVisibility(View.GONE);
        } else if (tab == 3) {
            topSortText.setTextColor(this.mMainColor);
            topSortIcon.setBackgroundResource(R.drawable.bus_list_sort_on);
            filterMenuLayout.setVisibility(View.GONE);
            sortMenuLayout.setVisibility(View.VISIBLE);
        } else {
            // Tab 0 closes both menus. A raised filtersChanged is consumed and the working choices
            // stay. Otherwise the working sets become the pending set objects themselves, the
            // adapters are shown them, and only the count is redone.
            filterMenuLayout.setVisibility(View.GONE);
            sortMenuLayout.setVisibility(View.GONE);
            if (filtersChanged.get()) {
                filtersChanged.set(false);
            } else {//如果没有动过筛选项，恢复筛选项
                selectedTimeRanges = pendingTimeRanges;
                filterTimeAdapter.setSelectedItems(selectedTimeRanges);
                selectedFromStations = pendingFromStations;
                fromStationAdapter.setSelectedItems(selectedFromStations);
                selectedToStations = pendingToStations;
                toStationAdapter.setSelectedItems(selectedToStations);
                selectedShiftTypes = pendingShiftTypes;
                filterTypeAdapter.setSelectedTypes(selectedShiftTypes);
                applyFilters(false);
            }

        }
    }

    /**
     * update time filter element text and dot
     */
    private void updateTimeFilterText() {
        if (PatchDispatcher.getPatch(191, 45) != null) {
            PatchDispatcher.getPatch(191, 45).dispatch(45, new Object[0], this);
            return;
        }

        int timeFilterEnable = 0;
        String tile = "";
        // hasTimeFilter also replaces selectedTimeRanges with a copy of the adapter's selection.
        if (hasTimeFilter()) {
            timeFilterEnable = 1;
        }
        if (StringUtil.strIsNotEmpty(tile)) {
            topTimeText.setText("");
        } else {
            topTimeText.setText(getResources().getString(R.string.bus_filtrate_timepart));
        }
        if (timeFilterEnable == 1) {
            topTimeDot.setVisibility(View.VISIBLE);
        } else {
            topTimeDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * update station filter dot
     */
    private void updateStationDot() {
        if (PatchDispatcher.getPatch(191, 46) != null) {
            PatchDispatcher.getPatch(191, 46).dispatch(46, new Object[0], this);
            return;
        }

        // One dot covers departure, arrival and type filters; each check also resyncs its working
        // set from the adapter.
        boolean stationEnable = false;

        if (hasFromStationFilter() || hasToStationFilter() || hasTypeFilter()) {
            stationEnable = true;
        }
        if (stationEnable) {
            topStationDot.setVisibility(View.VISIBLE);
        } else {
            topStationDot.setVisibility(View.INVISIBLE);
        }
    }

    private void updateSortText(BusSortModel.SortInfo info) {
        if (PatchDispatcher.getPatch(191, 47) != null) {
            PatchDispatcher.getPatch(191, 47).dispatch(47, new Object[]{info}, this);
            return;
        }
        // Null means the default sort; an empty nickname leaves the current text in place.
        if (info == null) {
            info = BusSortModel.get_default();
        }
        if (StringUtil.strIsNotEmpty(info.nickName)) {
            topSortText.setText(info.nickName);
        }

    }

    private boolean hasTimeFilter() {
        if (PatchDispatcher.getPatch(191, 48) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 48).dispatch(48, new Object[0], this)).booleanValue();
        }

        // Replaces the working set with a copy of the adapter's selection, so it follows the
        // adapter after every call. A filter is active when the set is non-empty and lacks
        // "unlimited".
        selectedTimeRanges = (HashSet<String>) filterTimeAdapter.getSelectedItems().clone();
        return !selectedTimeRanges.contains(this.getString(R.string.bus_unlimited)) && selectedTimeRanges.size() != 0;
    }

    private boolean hasFromStationFilter() {
        if (PatchDispatcher.getPatch(191, 49) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 49).dispatch(49, new Object[0], this)).booleanValue();
        }
        // Same resync and rule for departure stations.
        selectedFromStations = (HashSet<String>) fromStationAdapter.getSelectedItems().clone();
        return !selectedFromStations.contains(this.getString(R.string.bus_unlimited)) && selectedFromStations.size() != 0;
    }

    private boolean hasToStationFilter() {
        if (PatchDispatcher.getPatch(191, 50) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 50).dispatch(50, new Object[0], this)).booleanValue();
        }
        // Same resync and rule for arrival stations.
        selectedToStations = (HashSet<String>) toStationAdapter.getSelectedItems().clone();
        return !selectedToStations.contains(this.getString(R.string.bus_unlimited)) && selectedToStations.size() != 0;
    }

    private boolean hasTypeFilter() {
        if (PatchDispatcher.getPatch(191, 51) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 51).dispatch(51, new Object[0], this)).booleanValue();
        }
        // Same resync for shift types; NONE plays the role of "unlimited".
        selectedShiftTypes = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter.getSelectedTypes().clone();
        return selectedShiftTypes.size() != 0 && !selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE);
    }

    private void refreshFilterDots(boolean sendMessage) {
        if (PatchDispatcher.getPatch(191, 52) != null) {
            PatchDispatcher.getPatch(191, 52).dispatch(52, new Object[]{new Byte(sendMessage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Calling the four checks here syncs the working sets before message 2 runs applyFilters,
        // which reads them. sendMessage true redraws the list; false only recounts.
        if (hasTimeFilter()) {
            fromTimeFilterDot.setVisibility(View.VISIBLE);
        } else {
            fromTimeFilterDot.setVisibility(View.GONE);
        }

        if (hasFromStationFilter()) {
            fromStationFilterDot.setVisibility(View.VISIBLE);
        } else {
            fromStationFilterDot.setVisibility(View.GONE);
        }

        if (hasToStationFilter()) {
            toStationFilterDot.setVisibility(View.VISIBLE);
        } else {
            toStationFilterDot.setVisibility(View.GONE);
        }

        if (hasTypeFilter()) {
            numberFilterDot.setVisibility(View.VISIBLE);
        } else {
            numberFilterDot.setVisibility(View.GONE);
        }

        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = sendMessage ? 1 : 0;
            uiHandler.sendMessage(msg);
        }

    }

    private void resetFilterColors() {
        if (PatchDispatcher.getPatch(191, 53) != null) {
            PatchDispatcher.getPatch(191, 53).dispatch(53, new Object[0], this);
            return;
        }
        // Puts all four sub-tabs back to their plain colours; callers then highlight one.
        fromStationFilterLayout.setBackgroundColor(
                getResources().getColor(R.color.bg_color));
        toStationFilterLayout.setBackgroundColor(
                getResources().getColor(R.color.bg_color));
        fromTimeFilterLayout.setBackgroundColor(
                getResources().getColor(R.color.bg_color));
        numberFilterLayout.setBackgroundColor(
                getResources().getColor(R.color.bg_color));

        fromStationFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        toStationFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        fromTimeFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        numberFilterText.setTextColor(getResources().getColor(R.color.gray_3));
    }

    private void clearPendingState() {
        if (PatchDispatcher.getPatch(191, 54) != null) {
            PatchDispatcher.getPatch(191, 54).dispatch(54, new Object[0], this);
        }
    }

    /**
     * Hides the bar first, then shows a bus-level tip if the model has one, otherwise a server
     * notice unless a tip was already shown. The arrow icon appears only for notices with a link.
     */
    private synchronized void updateNoticeBar(BusModel model, NoticeModel notice) {
        if (PatchDispatcher.getPatch(191, 55) != null) {
            PatchDispatcher.getPatch(191, 55).dispatch(55, new Object[]{model, notice}, this);
            return;
        }
        ((View) noticeLayout.getParent()).setVisibility(View.GONE);
        if (model == null && notice == null) {
            return;
        }
        if (model != null && StringUtil.strIsNotEmpty(model.noticeTip)) {
            noticeTipShown.set(true);
            ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
            noticeText.setText(model.noticeTip);
        } else if (notice != null && !noticeTipShown.get()) {// notice条
            ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
            noticeText.setText(notice.getTitle());
            if (TextUtils.isEmpty(notice.getLink())) {
                noticeIcon.setVisibility(View.GONE);
            } else {
                noticeIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    private void loadNotice() {
        if (PatchDispatcher.getPatch(191, 56) != null) {
            PatchDispatcher.getPatch(191, 56).dispatch(56, new Object[0], this);
            return;
        }

        // If formatting the date fails, an empty date is sent.
        String date = "";
        try {
            date = DateUtil.formatDate(travelDate);
        } catch (Exception e) {
        }

        busListApi.loadNotice(fromCity, toCity, date, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onNoticeResult((ApiReturnValue) result);
            }

            public void onNoticeResult(ApiReturnValue<NoticeModel> apiReturnValue) {
                if (PatchDispatcher.getPatch(198, 1) != null) {
                    PatchDispatcher.getPatch(198, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                // Only an OK reply with a value updates the bar; the notice is kept for the tap
                // handling in onClick.
                if (apiReturnValue != null && apiReturnValue.isOk() && apiReturnValue.getReturnValue() != null) {
                    notice = apiReturnValue.getReturnValue();
                    updateNoticeBar(null, notice);
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchDispatcher.getPatch(191, 57) != null) {
            PatchDispatcher.getPatch(191, 57).dispatch(57, new Object[]{new Integer(requestCode), permissions, grantResults}, this);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(191, 58) != null) {
            PatchDispatcher.getPatch(191, 58).dispatch(58, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act.
        if (resultCode == RESULT_OK) {
            if (requestCode == BaseActivityHelper.REQUEST_DATE_PICK) {
                // The picked date is copied into the existing travelDate, then the list reloads
                // and the date strip is moved to it.
                Date chooseDate = (Date) data.getSerializableExtra("currentDate");
                Calendar calData = DateUtil.DateToCal(chooseDate, "yyyy-MM-dd");
                travelDate.setTimeInMillis(calData.getTimeInMillis());
                clearPendingState();
                refreshBusList();
                setDateToPicker(travelDate.getTime());
            } else if (requestCode == BusIntentHelper.REQUEST_MAP) { // station picked on the map
                // A station picked on the map becomes the only departure filter, working and
                // committed. filtersChanged keeps it when menus close, and refreshFilterDots(true)
                // refilters the list.
                String chooseStation = data.getStringExtra("selectedStation");
                selectedFromStations.clear();
                selectedFromStations.add(chooseStation);
                fromStationAdapter.setSelectedItems(selectedFromStations);
                topStationDot.setVisibility(View.VISIBLE);
                pendingFromStations.clear();
                pendingFromStations.add(chooseStation);

                filtersChanged.set(true);
                refreshFilterDots(true);
            } else if (requestCode == BaseActivityHelper.REQUEST_LOGIN && waitingForLogin) {
                // Continues the booking that waited for a login, using the bus kept in
                // selectedBus.
                waitingForLogin = false;
                BusIntentHelper.openZlOrderInput(this, selectedBus,
                        travelDate, isReturnTicket, isFromTrainList,
                        selectedBusIndex);
            }
        }
    }

    private synchronized void setBusList(ArrayList<BusModel> data, boolean reset) {
        if (PatchDispatcher.getPatch(191, 59) != null) {
            PatchDispatcher.getPatch(191, 59).dispatch(59, new Object[]{data, new Byte(reset ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Replaces the contents of displayedBusList with data; the recommend header then follows
        // recommendVisible.
        if (displayedBusList == null) {
            displayedBusList = new ArrayList<BusModel>();
        } else {
            displayedBusList.clear();
        }
        recommendLayout.setVisibility(View.GONE);

        if (recommendVisible.get()) {
            recommendLayout.setVisibility(View.VISIBLE);
        }
        displayedBusList.addAll(data);
        // Empty result: the empty view shows with chip grids of every active filter, so the user
        // can delete one and see results again.
        if (displayedBusList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            busListView.setVisibility(View.GONE);
            refreshTagGrid();
            refreshTimeGrid();
            refreshFromStationGrid();
            refreshToStationGrid();
        } else {
            emptyLayout.setVisibility(View.GONE);
            busListView.setVisibility(View.VISIBLE);
            // A non-empty result is sorted and then given its placeholder row;
            // insertUnionPlaceholders returns a new list that replaces the field.
            sortBusList(displayedBusList);
            displayedBusList = insertUnionPlaceholders(displayedBusList);
        }
        // Message 4 rebinds the adapters, with arg1 1 on reset; message 5 then stops the refresh
        // animation.
        if (uiHandler != null) {
            Message message = uiHandler.obtainMessage();
            message.what = 4;
            message.arg1 = reset ? 1 : 2;
            uiHandler.sendMessage(message);
            uiHandler.sendEmptyMessage(5);
        }

    }

    private void setDateToPicker(Date date) {
        if (PatchDispatcher.getPatch(191, 60) != null) {
            PatchDispatcher.getPatch(191, 60).dispatch(60, new Object[]{date}, this);
            return;
        }
        // The date goes through DateUtil with a day-only pattern before the strip receives it.
        Calendar cal = DateUtil.DateToCal(date, "yyyyMMdd");
        dateScrollLayout.setDate(cal);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(191, 61) != null) {
            return ((Boolean) PatchDispatcher.getPatch(191, 61).dispatch(61, new Object[]{new Integer(keyCode), event}, this)).booleanValue();
        }
        // Back first closes an open filter or sort menu, rolling back unsaved choices as
        // setFilterTab(0) does, and is consumed.
        if (filterMenuLayout.getVisibility() == View.VISIBLE || sortMenuLayout.getVisibility() == View.VISIBLE) {
            setFilterTab(0);
            return true;
        } else {
            return super.onKeyBack(keyCode, event);
        }
    }

    /**
     * Receives events posted under the STOP_REFRESH tag; only round number -1 stops the refresh
     * animation.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefreshEvent(int roundNumber) {
        if (PatchDispatcher.getPatch(191, 62) != null) {
            PatchDispatcher.getPatch(191, 62).dispatch(62, new Object[]{new Integer(roundNumber)}, this);
            return;
        }
        if (roundNumber == -1) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(191, 63) != null) {
            PatchDispatcher.getPatch(191, 63).dispatch(63, new Object[0], this);
            return;
        }
        // Pending messages are dropped and the handlers nulled; senders check for null, so replies
        // arriving later post nothing.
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
                handlerThread = null;
            }
        } catch (Exception e) {
        }
        waitingForLogin = false;
        if (displayedBusList != null) {
            displayedBusList.clear();
            displayedBusList = null;
        }

        super.onDestroy();
    }

    private void refreshTagGrid() {
        if (PatchDispatcher.getPatch(191, 64) != null) {
            PatchDispatcher.getPatch(191, 64).dispatch(64, new Object[0], this);
            return;
        }
        // Hidden by default and shown only with the names of checked tags.
        tagGridContainer.setVisibility(View.GONE);//默认不显示
        if (filterTags == null) {
            return;
        }
        ArrayList<String> tags = new ArrayList<String>();
        for (BusFilterTagModel it : filterTags) {
            if (it != null && it.isChecked) {
                tags.add(it.name);
            }
        }
        tagGridAdapter.replaceItems(tags);
        if (tags.size() > 0) {
            tagGridContainer.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTimeGrid() {
        if (PatchDispatcher.getPatch(191, 65) != null) {
            PatchDispatcher.getPatch(191, 65).dispatch(65, new Object[0], this);
            return;
        }
        // Uses hasTimeFilter, which also resyncs the working time set from the adapter before the
        // chips are built.
        timeGridContainer.setVisibility(View.GONE);
        if (!this.hasTimeFilter()) {
            return;
        }
        ArrayList<String> tt = new ArrayList<String>();
        if (selectedTimeRanges != null && selectedTimeRanges.size() > 0) {
            tt.addAll(selectedTimeRanges);
        }
        timeGridAdapter.replaceItems(tt);
        if (tt.size() > 0) {
            timeGridContainer.setVisibility(View.VISIBLE);
        }
    }

    private void refreshFromStationGrid() {
        if (PatchDispatcher.getPatch(191, 66) != null) {
            PatchDispatcher.getPatch(191, 66).dispatch(66, new Object[0], this);
            return;
        }
        // Skipped only when the selection is exactly the single "unlimited" entry; an empty set
        // passes but yields no chips, leaving the grid hidden. Unlike the other grids, it does not
        // resync from the adapter first.
        fromStationGridContainer.setVisibility(View.GONE);
        //不为空 && (不包含不限 || 长度不为1 即有选站点)
        if (selectedFromStations != null && !(selectedFromStations.contains(getString(R.string.bus_unlimited))
                && selectedFromStations.size() == 1)) {
            ArrayList<String> ff = new ArrayList<String>();
            if (selectedFromStations.size() > 0) {
                ff.addAll(selectedFromStations);
            }
            fromStationGridAdapter.replaceItems(ff);
            if (ff.size() > 0) {
                fromStationGridContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    private void refreshToStationGrid() {
        if (PatchDispatcher.getPatch(191, 67) != null) {
            PatchDispatcher.getPatch(191, 67).dispatch(67, new Object[0], this);
            return;
        }
        // Uses hasToStationFilter, which resyncs the working arrival set before the chips are
        // built.
        toStationGridContainer.setVisibility(View.GONE);
        if (!this.hasToStationFilter()) {
            return;
        }
        ArrayList<String> tt = new ArrayList<String>();
        if (selectedToStations != null && selectedToStations.size() > 0) {
            tt.addAll(selectedToStations);
        }
        toStationGridAdapter.replaceItems(tt);
        if (tt.size() > 0) {
            toStationGridContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes one chip from the empty-view grids; type matches the numbers set in initViews. Tag
     * removal unchecks the tag by name. Station and time removal edit the adapter's own set, copy
     * it to pending and raise filtersChanged. Every branch refilters the list.
     */
    @Override
    public void onDeleteItem(int type, String title) {
        if (PatchDispatcher.getPatch(191, 68) != null) {
            PatchDispatcher.getPatch(191, 68).dispatch(68, new Object[]{new Integer(type), title}, this);
            return;
        }
        if (StringUtil.strIsEmpty(title)) {
            return;
        }
        if (type == 1) {// 标签

            tagGridAdapter.removeItem(title);
            if (tagGridAdapter.getCount() == 0) {
                tagGridContainer.setVisibility(View.GONE);
            } else {
                tagGridContainer.setVisibility(View.VISIBLE);
            }
            if (filterTags != null) {
                for (BusFilterTagModel it : filterTags) {
                    if (StringUtil.strIsNotEmpty(it.name) && it.name.equalsIgnoreCase(title)) {
                        it.isChecked = false;
                        break;
                    }
                }
                refreshTagViews();
                applyFilters(true);
            }
        } else if (type == 2) {// 出发站
            fromStationGridAdapter.removeItem(title);
            if (fromStationGridAdapter.getCount() == 0) {
                fromStationGridContainer.setVisibility(View.GONE);
            } else {
                fromStationGridContainer.setVisibility(View.VISIBLE);
            }
            // Takes the adapter's set itself, not a copy, so removing from it changes the
            // adapter's selection directly.
            selectedFromStations = fromStationAdapter.getSelectedItems();
            if (selectedFromStations != null) {
                selectedFromStations.remove(title);
                fromStationAdapter.setSelectedItems(selectedFromStations);
                pendingFromStations = (HashSet<String>) fromStationAdapter.getSelectedItems().clone();
            }
            updateStationDot();
            applyFilters(true);
            filtersChanged.set(true);
        } else if (type == 3) {// 到达站
            toStationGridAdapter.removeItem(title);
            if (toStationGridAdapter.getCount() == 0) {
                toStationGridContainer.setVisibility(View.GONE);
            } else {
                toStationGridContainer.setVisibility(View.VISIBLE);
            }
            selectedToStations = toStationAdapter.getSelectedItems();
            if (selectedToStations != null) {
                selectedToStations.remove(title);
                toStationAdapter.setSelectedItems(selectedToStations);
                pendingToStations = (HashSet<String>) toStationAdapter.getSelectedItems().clone();
            }
            updateStationDot();
            applyFilters(true);
            filtersChanged.set(true);
        } else if (type == 4) {// 发车时间
            timeGridAdapter.removeItem(title);
            if (timeGridAdapter.getCount() == 0) {
                timeGridContainer.setVisibility(View.GONE);
            } else {
                timeGridContainer.setVisibility(View.VISIBLE);
            }
            // Same shared-set removal for time ranges; the pending copy is taken after the
            // removal.
            selectedTimeRanges = filterTimeAdapter.getSelectedItems();
            if (selectedTimeRanges != null) {
                selectedTimeRanges.remove(title);
                filterTimeAdapter.setSelectedItems(selectedTimeRanges);
                pendingTimeRanges = (HashSet<String>) filterTimeAdapter.getSelectedItems().clone();
            }
            updateTimeFilterText();
            applyFilters(true);
            filtersChanged.set(true);
        }
    }

    /**
     * Closes the menu, which rolls back unsaved filter changes. refreshFilterDots(true) then
     * refilters and re-sorts with the sort now selected in busSortAdapter.
     */
    @Override
    public void onSortSelected(BusSortModel.SortInfo sortInfo) {
        if (PatchDispatcher.getPatch(191, 69) != null) {
            PatchDispatcher.getPatch(191, 69).dispatch(69, new Object[]{sortInfo}, this);
            return;
        }
        currentSortInfo = sortInfo;
        setFilterTab(0);
        updateSortText(sortInfo);
        refreshFilterDots(true);
        addUmentEventWatch(String.format("bus_list_sort_%s_clicked", currentSortInfo.id));
    }

    /**
     * Adapter changes inside the menu only recount; they do not raise filtersChanged, so closing
     * without a commit rolls them back.
     */
    @Override
    public void onFilterChanged() {
        if (PatchDispatcher.getPatch(191, 70) != null) {
            PatchDispatcher.getPatch(191, 70).dispatch(70, new Object[0], this);
            return;
        }
        refreshFilterDots(false);
    }

    /**
     * Returns one of three fixed ids by pageState: one for 0, one for 1 or 2, and one for anything
     * else.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(191, 71) != null) {
            return (String) PatchDispatcher.getPatch(191, 71).dispatch(71, new Object[0], this);
        }
        if (pageState.get() == 0) {//初始状态
            return "10320672741";
        }
        if (pageState.get() == presetCode1 || pageState.get() == presetCode2) {
            return "10320672742";
        }
        return "10320675267";
    }

    /**
     * Same three-way choice by pageState, with this variant's own ids.
     */
    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(191, 72) != null) {
            return (String) PatchDispatcher.getPatch(191, 72).dispatch(72, new Object[0], this);
        }
        if (pageState.get() == 0) {//初始状态
            return "10320672750";
        }
        if (pageState.get() == presetCode1 || pageState.get() == presetCode2) {
            return "10320672751";
        }
        return "10320675262";
    }

    /**
     * Same three-way choice by pageState for the bus page ids.
     */
    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(191, 73) != null) {
            return (String) PatchDispatcher.getPatch(191, 73).dispatch(73, new Object[0], this);
        }
        if (pageState.get() == 0) {//初始状态
            return "10320672754";
        }
        if (pageState.get() == presetCode1 || pageState.get() == presetCode2) {
            return "10320672755";
        }
        return "10320675257";
    }

    /**
     * Runs on handlerThread's looper and leaves messages to Handler's default handling.
     */
    private class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(209, 1) != null) {
                PatchDispatcher.getPatch(209, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            super.handleMessage(msg);
        }
    }
}

package com.weltarex.bus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weltarex.bus.BusFlightQueryActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.ActivityMarketAsync;
import com.weltarex.bus.api2.BusCouponApi;
import com.weltarex.bus.api2.BusHomeAsync;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.api2.NoticeApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.adapter.UIAdvertAdapterListener;
import com.weltarex.bus.adapter.HomeRecomAdapter;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.umeng.UmengEventKeys;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.ui.BusViewFactory;
import com.weltarex.bus.ui.HomeRecomViewFactory;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.util.SearchHistory;
import com.weltarex.bus.util.TicketInfoDialog;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusMarketModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusUnionTripModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.UrgeTicket;
import com.weltarex.bus.widget.BusCitySelectTitleViewNew;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.uc.UIMiddlePopupView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AdInMobiUtil;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * BusQueryFragment
 * 汽车票首页
 */
public class BusQueryFragment extends BaseBusFragment implements View.OnClickListener {

    // ==================== UI Constants ====================
    private static final int MSG_SHOW_HISTORY = 0x1;
    /**
     * Message codes read by the uiHandler callback: one code rebuilds the bus history row, one
     * places the union popup content above the travel tab, and one advances the payment countdown.
     */
    private static final int MSG_SHOW_UNION_POPUP = 0x2;
    private static final int MSG_COUNTDOWN_TICK = 0x3;
    /**
     * selectedTab holds these two positions, but the rest of the class compares it with the
     * literal values 0 and 1, so a change here must be made there too.
     */
    private static final int TAB_BUS = 0;
    private static final int TAB_SHIP = 1;

    // ==================== Context & Helpers ====================
    private Activity hostActivity;
    private LayoutInflater layoutInflater;
    /**
     * Built in initUiHandler on the thread that runs onCreateView, so its messages are handled
     * there; the countdown TimerTask and saveSearch post to it from other call sites.
     */
    private Handler uiHandler;

    // ==================== API Instances ====================
    private RecommendApi tripApi;
    /**
     * Created lazily in loadHomeRecomConfigs, because onShowUnionTabLayout can call that method
     * again when the configs are still empty.
     */
    private BusHomeAsync homeConfigApi;
    private BusOrderApi orderApi;
    /**
     * Used for both the urge-ticket status query and the urge request itself.
     */
    private BusHomeAsync urgeTicketApi;
    private BusCouponApi couponApi;
    private NoticeApi noticeApi;
    private ActivityMarketAsync marketApi;

    // ==================== Tab Views ====================
    private TabLayout tabLayout;
    private LinearLayout busContainer;
    private LinearLayout shipContainer;

    // ==================== Home Recommend Views ====================
    private GridView homeGridView;
    private HomeRecomAdapter homeGridAdapter;
    /**
     * A new PopupWindow is made on every onShowUnionTabLayout call; the grid click and the
     * root-layout click dismiss whichever one is stored here.
     */
    private PopupWindow unionPopupWindow;
    private ViewGroup unionContentLayout;
    /**
     * Inflated once in bindViews and handed to each new PopupWindow as its content.
     */
    private View unionPopupView;
    private View contentLayout;

    // ==================== Bus Tab Views ====================
    private BusCitySelectTitleViewNew busCitySelectView;
    private TextView fromDateText;
    private TextView fromWeekText;
    private Button searchButton;
    private LinearLayout dateChooseLayout;
    private LinearLayout searchHistoryLayout;
    private HorizontalScrollView searchHistoryScroll;
    private TextView clearHistoryText;

    // ==================== Ship Tab Views ====================
    private BusCitySelectTitleViewNew shipCitySelectView;
    private TextView shipFromDateText;
    private TextView shipFromWeekText;
    private LinearLayout shipDateChooseLayout;
    private LinearLayout shipSearchHistoryLayout;
    private HorizontalScrollView shipSearchHistoryScroll;

    // ==================== Order Card Views ====================
    private LinearLayout orderCardContainer;
    private TextView orderTypeText;
    private TextView orderStateText;
    private TextView fromToText;
    private TextView priceText;
    private TextView orderDateText;
    private TextView orderCountdownText;
    private TextView orderWeatherText;
    private TextView orderBackText;
    private TextView orderDetailText;
    private TextView orderRightText;

    // ==================== Banner Views ====================
    private UIAdvertView<AdInMobiModel> bannerAdView;
    private ImageView defaultBannerImage;

    // ==================== Coupon & Notice Views ====================
    private RelativeLayout couponLayout;
    private TextView couponDescText;
    private TextView noticeText;
    private RelativeLayout noticeLayout;

    // ==================== Market & Activity Views ====================
    private FrameLayout marketContainer;
    private TextView marketTitleText;
    private TextView marketSubTitleText;
    private UIMiddlePopupView activityPopupView;
    private View activityDialogView;

    // ==================== Tab Labels ====================
    private TextView tabTrainText;
    private TextView tabAirText;
    private TextView tabHotelText;
    private TextView tabTravelText;
    private TextView tabUnionText;
    private ImageView tabUnionImage;
    private RelativeLayout tabUnionLayout;
    private TextView unionTipText;
    private ImageView officialSloganImage;

    // ==================== Scroll View ====================
    private UIScrollViewInCludeViewPage scrollView;

    // ==================== Data Models ====================
    private BusMarketModel busMarket;
    private BusOrderDetailModel currentOrder;
    private NoticeModel notice;
    /**
     * Bus history rows from TrainDBUtil; loadBusHistory may replace it with a subList of at most
     * five entries, and the MSG_SHOW_HISTORY handler and updateSearchButtonMargin read it.
     */
    private List<OftenLineModel> searchHistory;
    /**
     * Indexed by grid position in the union popup's item click handler, so it must stay in step
     * with the items given to homeGridAdapter.
     */
    private ArrayList<HomeRecomConfigModel> homeRecomConfigs;

    // ==================== State Flags ====================
    private boolean forceSearch = false;
    /**
     * Shared by setUserVisibleHint and onResume so the first time the screen is shown skips
     * loadActivity and later showings call it.
     */
    private boolean firstVisible = true;
    /**
     * bannerSizeReady turns true on the first non-zero adapter size and bannerNeedsLayout turns
     * false after one resize, so resizeBanner runs at most once per fragment instance.
     */
    private boolean bannerSizeReady = false;
    private boolean bannerNeedsLayout = true;

    // ==================== Integer State ====================
    private AtomicInteger selectedTab = new AtomicInteger();
    /**
     * Set by checkUrgeTicket to 0 or 1 from the reply's tryNumber, or to 2 when the fetch fails;
     * it starts at 2, the same value as a failed fetch.
     */
    private AtomicInteger urgeStatus = new AtomicInteger(2);
    private int mainColor = 0;
    /**
     * Twenty dp in pixels, set in onCreateView; the search button gets the full value as bottom
     * margin when the current tab has no history and half of it otherwise.
     */
    private int searchMarginPx;
    /**
     * 0 or 1 values passed to BusQueryBuilder and the native list fallbacks; the city callbacks
     * and onActivityResult set them, and onDestroy resets both to 0.
     */
    private int fromForceSearch;
    private int toForceSearch;

    // ==================== Time State ====================
    private Calendar fromDate = DateUtil.DateToCal(PubFun.getServerTime());
    private Calendar shipFromDate = DateUtil.DateToCal(PubFun.getServerTime());
    /**
     * Copied from the order on each startCountdown so the countdown ticks read a plain field
     * instead of currentOrder.
     */
    private String lastPayTime;
    private String countdownFormat = "";
    /**
     * Null whenever no countdown runs; stopCountdown cancels it and clears the field so
     * startCountdown builds a fresh Timer.
     */
    private Timer countdownTimer;

    // ==================== City & Station State ====================
    private String fromCity;
    private String toCity;
    /**
     * Optional departure station appended to the from-city label; cleared whenever the from city
     * is set from history, a swap or a recommend click.
     */
    private String fromStation;
    private String shipFromCity;
    private String shipToCity;

    // ==================== String Resources ====================
    private String busLabel;
    private String trainLabel;
    private String flightLabel;
    private String unionTabTextFormat;
    private String utmSource;
    /**
     * Name of the file in Config.FILE_PATH where loadActivity stores the time of its last fetch.
     */
    private String cacheFileName = "";

    // ==================== Order Extras ====================
    private String orderWeather;
    private String pendingUrl = "";

    // ==================== Listener References ====================

    private HomeRecomViewFactory.HomeRecomClickListener homeRecomListener =
            new HomeRecomViewFactory.HomeRecomClickListener() {
                @Override
                public void onClick(HomeRecomBusModel model) {
                    if (com.hotfix.patchdispatcher.a.a(616, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(616, 1).a(1, new Object[]{model}, this);
                        return;
                    }

                    // A recommend click sets both cities and marks both force-search flags as 1
                    // before building the query, so the list opens on exactly these cities; this
                    // path does not add the route to search history.
                    fromCity = model.getFromCity();
                    toCity = model.getToCity();
                    refreshCityViews();

                    fromForceSearch = 1;
                    toForceSearch = 1;

                    // If encoding the search parameters throws, the native bus list opens with the
                    // same cities, flags and date.
                    try {
                        JSONObject searchParams = BusQueryBuilder.buildQueryParams(
                                model.getFromCity(),
                                model.getToCity(),
                                "",
                                DateUtil.formatDate(fromDate, "yyyy-MM-dd"),
                                fromForceSearch,
                                toForceSearch,
                                "bus_bus_home");
                        CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(searchParams.toString(), "UTF-8"), null);
                    } catch (Exception e) {
                        BusIntentHelper.openBusSelect(hostActivity, fromForceSearch, toForceSearch,
                                model.getFromCity(), model.getToCity(), fromDate);
                    }
                }
            };

    /**
     * Handles taps on the bus history chips built by loadBusHistory; a tap searches that route at
     * once, a long press asks before deleting it.
     */
    private BusViewFactory.OftenLineListener historyListener = new BusViewFactory.OftenLineListener() {
        @Override
        public void onLongClick2(final OftenLineModel model) {
            if (com.hotfix.patchdispatcher.a.a(629, 1) != null) {
                com.hotfix.patchdispatcher.a.a(629, 1).a(1, new Object[]{model}, this);
                return;
            }

            BaseBusinessUtil.selectDialog(activity,
                    new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean isSelectCancel) {
                            if (com.hotfix.patchdispatcher.a.a(630, 1) != null) {
                                com.hotfix.patchdispatcher.a.a(630, 1).a(1, new Object[]{new Byte(isSelectCancel ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }

                            // Only a true answer from the dialog deletes the row; loadBusHistory
                            // then reloads the list from the database and rebuilds the chips.
                            if (isSelectCancel) {
                                deleteSearchHis(model);
                                loadBusHistory();
                            }
                        }
                    }, "", "", "", "");
        }

        @Override
        public void onClick(OftenLineModel model) {
            if (com.hotfix.patchdispatcher.a.a(629, 2) != null) {
                com.hotfix.patchdispatcher.a.a(629, 2).a(2, new Object[]{model}, this);
                return;
            }

            // History rows keep the route in their station fields, which are copied into the city
            // fields; the station is cleared so the label shows the city alone.
            fromCity = model.getFromStation();
            toCity = model.getToStation();
            fromStation = null;
            refreshCityViews();
            // saveSearch runs before opening the list, so the route moves up in the history and
            // the chip row is rebuilt even if the page fails to open.
            saveSearch();

            addUmentEventWatch("history", fromCity + "-" + toCity);
            JSONObject searchParams = BusQueryBuilder.buildQueryParams(
                    model.getFromStation(),
                    model.getToStation(),
                    "",
                    DateUtil.formatDate(fromDate, "yyyy-MM-dd"),
                    fromForceSearch,
                    toForceSearch,
                    "bus_bus_home_history");
            // The force-search flags passed here are whatever the last city choice left; this
            // listener does not reset them.
            try {
                CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(searchParams.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelect(getActivity(), fromForceSearch, toForceSearch,
                        model.getFromStation(), model.getToStation(), fromDate);
            }
        }
    };

    // ==================== Lifecycle Methods ====================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {

        if (com.hotfix.patchdispatcher.a.a(598, 1) != null) {
            return (View) com.hotfix.patchdispatcher.a.a(598, 1).a(1, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // The steps below run in a fixed order: the handler must exist before any view posts to
        // it, bindViews must fill the view fields that bindListeners uses, and the API objects
        // must exist before loadCoupon runs.
        layoutInflater = inflater;
        // Inflated with no parent; the fragment framework attaches the returned view itself.
        View contentView = inflater.inflate(R.layout.fragment_bus_query, null);
        hostActivity = getActivity();
        mainColor = AppViewUtil.getColorById(hostActivity, R.color.main_color);
        busLabel = getResources().getString(R.string.bus);
        trainLabel = getResources().getString(R.string.train);
        flightLabel = getResources().getString(R.string.flight);
        unionTabTextFormat = getResources().getString(R.string.bus_home_tab_union_text);
        // Converts 20 dp to pixels once; for example at a density of 3 this is 60 px, so the
        // search button margin is 60 or 30.
        searchMarginPx = PubFun.dip2px(hostActivity, 20.0F);
        Bundle arguments = getArguments();
        if (arguments != null) {
            utmSource = arguments.getString("utmSource");
        }
        // The handler is created before bindViews so later view setup can post to it.
        initUiHandler();
        addUmentEventWatch("Page1");
        // bindListeners dereferences tabLayout, bannerAdView, scrollView, noticeLayout and both
        // city views, so bindViews must run first.
        bindViews(contentView);
        bindListeners();
        tripApi = new RecommendApi();
        orderApi = new BusOrderApi();
        couponApi = new BusCouponApi();
        urgeTicketApi = new BusHomeAsync();
        // These two requests start here; notice, market and activity loading wait for
        // onActivityCreated or the visibility hooks, where noticeApi and marketApi are created.
        loadHomeRecomConfigs();
        loadCoupon();
        return contentView;
    }

    /**
     * Builds the callback handler that turns the three message codes into UI work on the creating
     * thread.
     */
    private void initUiHandler() {

        if (com.hotfix.patchdispatcher.a.a(598, 2) != null) {
            com.hotfix.patchdispatcher.a.a(598, 2).a(2, new Object[0], this);
            return;
        }

        // The callback always returns false, so after it runs the message falls through to the
        // Handler's own handleMessage, which this class does not override.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (com.hotfix.patchdispatcher.a.a(599, 1) != null) {
                    return (Boolean) com.hotfix.patchdispatcher.a.a(599, 1).a(1, new Object[]{msg}, this);
                }

                // A null message is ignored.
                if (msg == null) {
                    return false;
                }

                // Places the union popup content above the travel tab: y = tab top − content
                // height − 80; with a tab top of 1500 px and content 600 px high, the content sits
                // at y 820. This runs 100 ms after the popup is shown, so the content height has
                // been measured.
                if (msg.what == MSG_SHOW_UNION_POPUP) {
                    int[] location = new int[2];
                    if (tabTravelText != null) {
                        tabTravelText.getLocationOnScreen(location);
                    }
                    float anchorY = location[1];

                    if (unionContentLayout != null) {
                        int height = unionContentLayout.getMeasuredHeight();
                        // If tabTravelText is null the location stays 0, and the content is placed
                        // above the top of the screen.
                        unionContentLayout.setY(anchorY - height - 80);
                    }

                    // The popup view was made invisible before showing so it is only seen once its
                    // content has been moved into place.
                    if (unionPopupView != null) {
                        unionPopupView.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == MSG_SHOW_HISTORY) {
                    // With no history the row is hidden; otherwise every chip is rebuilt,
                    // replacing the chips loadBusHistory just added with recommend-style chips
                    // wired to homeRecomListener.
                    if (PubFun.isEmpty(searchHistory)) {
                        searchHistoryScroll.setVisibility(View.GONE);
                    } else {
                        HomeRecomViewFactory factory = new HomeRecomViewFactory(context);
                        factory.setClickListener(homeRecomListener);
                        searchHistoryLayout.removeAllViews();
                        searchHistoryScroll.setVisibility(View.VISIBLE);
                        // Each history row's from and to station become both the city and the
                        // station of a HomeRecomBusModel, so tapping a rebuilt chip follows the
                        // recommend path and forces both cities.
                        for (OftenLineModel oftenLineModel : searchHistory) {
                            HomeRecomBusModel requestModel = new HomeRecomBusModel();
                            requestModel.setFromCity(oftenLineModel.getFromStation());
                            requestModel.setFromStation(oftenLineModel.getFromStation());
                            requestModel.setToCity(oftenLineModel.getToStation());
                            requestModel.setToStation(oftenLineModel.getToStation());
                            LinearLayout linearLayout = factory.createRecomView(requestModel);
                            searchHistoryLayout.addView(linearLayout);
                        }
                    }

                    // The button margin depends on whether the history row now has entries, so it
                    // is updated after each rebuild.
                    updateSearchButtonMargin();
                } else if (msg.what == MSG_COUNTDOWN_TICK) {
                    // When DisplayUtil returns an empty remaining time, payment time has run out:
                    // the timer stops and the order is reloaded, which redraws the card in its new
                    // state.
                    String remainingTime = DisplayUtil.remainingTime(lastPayTime);
                    if (StringUtil.strIsEmpty(remainingTime)) {
                        // Stopping before the reload keeps further ticks from repeating the reload
                        // while the request is in flight.
                        stopCountdown();
                        loadCurrentOrder();
                    } else {
                        String text = String.format(countdownFormat, remainingTime);
                        orderCountdownText.setVisibility(View.VISIBLE);
                        orderCountdownText.setText(text);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Fetches the union popup grid items; on success it stores them, puts a new adapter on the
     * grid and wires the item clicks. A failed or null reply leaves the previous configs in place.
     */
    private void loadHomeRecomConfigs() {
        if (com.hotfix.patchdispatcher.a.a(598, 3) != null) {
            com.hotfix.patchdispatcher.a.a(598, 3).a(3, new Object[0], this);
            return;
        }

        if (homeConfigApi == null) {
            homeConfigApi = new BusHomeAsync();
        }

        homeConfigApi.fetchHomeRecom(new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<HomeRecomConfigModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<HomeRecomConfigModel>> value) {
                if (com.hotfix.patchdispatcher.a.a(613, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(613, 1).a(1, new Object[]{value}, this);
                    return;
                }

                // Each successful reply creates a fresh adapter and click listener, so older
                // instances are dropped.
                if (value != null && value.isOk()) {
                    homeRecomConfigs = value.getReturnValue();
                    homeGridAdapter = new HomeRecomAdapter(hostActivity);
                    if (homeGridView != null) {
                        homeGridView.setAdapter(homeGridAdapter);
                        homeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (com.hotfix.patchdispatcher.a.a(614, 1) != null) {
                                    com.hotfix.patchdispatcher.a.a(614, 1).a(1, new Object[]{parent, view, position, id}, this);
                                    return;
                                }

                                // Any open union popup is dismissed before the item's target
                                // opens.
                                if (unionPopupWindow != null && unionPopupWindow.isShowing()) {
                                    unionPopupWindow.dismiss();
                                }

                                HomeRecomConfigModel model = null;
                                // A position past the end of the stored list leaves model null and
                                // the click does nothing.
                                if (homeRecomConfigs != null
                                        && homeRecomConfigs.size() > position) {
                                    model = homeRecomConfigs.get(position);
                                }

                                if (model != null) {
                                    // An item with a null sid, or a click when there is no host
                                    // activity, does nothing.
                                    if (model.getSid() != null && hostActivity != null) {
                                        if (!model.getSid().equalsIgnoreCase("hotel") &&
                                                (model.getPnm() == null ||
                                                !model.getPnm().equalsIgnoreCase(""))) {
                                            if (!model.getSid().equalsIgnoreCase("flight") &&
                                                    (model.getPnm() == null ||
                                                    !model.getPnm().equalsIgnoreCase(""))) {
                                                WebDataModel webDataModel =
                                                        new WebDataModel(model.getPnm(), model.getGlk());
                                                BusIntentHelper.openWebBrowserModel(hostActivity, webDataModel);
                                            } else if (model.getSid().equalsIgnoreCase("flight")) {
                                                // sid "flight" opens the app's own flight query when
                                                // this is the bus app and routes through
                                                // Bus.callData otherwise; items that pass neither
                                                // the flight test nor the web-page test open the
                                                // train query the same way, and sid "hotel" goes to
                                                // the hotel query.
                                                if (AppUtil.isBusApp()) {
                                                    Intent intent = new Intent(hostActivity, BusFlightQueryActivity.class);
                                                    hostActivity.startActivity(intent);
                                                } else {
                                                    Bus.callData(context, "mainbushost/showFlightHome");
                                                }
                                            } else {
                                                if (AppUtil.isBusApp()) {
                                                    Intent intent = new Intent(hostActivity, BusTrainQueryActivity.class);
                                                    hostActivity.startActivity(intent);
                                                } else {
                                                    Bus.callData(context, "mainbushost/showHome", 0);
                                                }
                                            }
                                        } else {
                                            Bus.callData(context, "hotelbushost/showHotelQuery");
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // Items are given to the adapter even when homeGridView is null, so the
                    // adapter holds the data either way.
                    if (homeGridAdapter != null) {
                        homeGridAdapter.setItems(homeRecomConfigs);
                    }
                }
            }
        });
    }

    /**
     * Opens a return-trip search for the current order: the cities are swapped and the date is the
     * ticket date plus the trip's extra days plus one. Without an order it does nothing.
     */
    private void onBuyReturnClick() {
        if (com.hotfix.patchdispatcher.a.a(598, 4) != null) {
            com.hotfix.patchdispatcher.a.a(598, 4).a(4, new Object[0], this);
            return;
        }

        if (currentOrder != null) {
            Calendar arrivalDate = DateUtil.getCalendarByDateStrEx(currentOrder.getTicketDate());
            if (arrivalDate != null) {
                // With a ticket date D and getTicketToDays() of 1, the return search date is D +
                // 2: one day for the arrival and one more after it.
                arrivalDate.add(Calendar.DATE, currentOrder.getTicketToDays());
                arrivalDate.add(Calendar.DATE, 1);
            } else {
                // If the ticket date cannot be parsed, the return search falls back to today.
                arrivalDate = DateUtil.getCurrentCalendar();
            }
            String dateStr = DateUtil.formatDate(arrivalDate, "yyyy-MM-dd");
            // To-city goes first and from-city second, so the search runs back along the route;
            // both force-search values are 0.
            JSONObject searchParams = BusQueryBuilder.buildQueryParams(
                    currentOrder.getToCityName(),
                    currentOrder.getFromCityName(),
                    "", dateStr, 0, 0, "12308_bus_home_buy_return");
            // If URL-encoding fails, the native return search opens with the same swapped cities
            // and computed date.
            try {
                CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(searchParams.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelectReturn(hostActivity, 0, 0,
                        currentOrder.getToCityName(), currentOrder.getFromCityName(), arrivalDate, true);
            }
            addUmentEventWatch("bus_home_order_card_clicked");
        }
    }

    /**
     * Opens the order detail CRN page for the current order number and tags the click; without an
     * order it does nothing.
     */
    private void onOrderDetailClick() {
        if (com.hotfix.patchdispatcher.a.a(598, 5) != null) {
            com.hotfix.patchdispatcher.a.a(598, 5).a(5, new Object[0], this);
            return;
        }

        if (currentOrder != null) {
            CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber(), null);
            addUmentEventWatch("bus_home_order_card_clicked");
        }
    }

    /**
     * Redraws the order card from currentOrder and the urge status, then starts or stops the
     * payment countdown. A null order hides the card and stops the countdown, which ends the
     * refresh loop.
     */
    private void refreshOrderCard() {
        if (com.hotfix.patchdispatcher.a.a(598, 6) != null) {
            com.hotfix.patchdispatcher.a.a(598, 6).a(6, new Object[0], this);
            return;
        }

        // Every null-order path in loadCurrentOrder comes here, so logout or a failed fetch hides
        // the card.
        if (currentOrder == null) {
            orderCardContainer.setVisibility(View.GONE);
            stopCountdown();
            return;
        }

        orderCardContainer.setVisibility(View.VISIBLE);
        addUmentEventWatch("bus_home_order_card_show");
        orderTypeText.setText("");
        if (StringUtil.strIsNotEmpty(currentOrder.getOrderState())) {
            orderStateText.setText(currentOrder.getOrderState());
        } else {
            orderStateText.setText("");
        }

        // Both station names must be present before the show names are used; otherwise a fixed
        // unknown-route text is shown.
        if (StringUtil.strIsNotEmpty(currentOrder.getFromStationName())
                && StringUtil.strIsNotEmpty(currentOrder.getToStationName())) {
            fromToText.setText(currentOrder.getFromShowName() + " - " + currentOrder.getToShowName());
        } else {
            fromToText.setText("出发-到达信息未知");
        }

        // An empty total fee is shown as three dashes.
        if (StringUtil.strIsNotEmpty(currentOrder.getTotalFee())) {
            priceText.setText(currentOrder.getTotalFee());
        } else {
            priceText.setText("---");
        }

        // The date line is the formatted ticket date, then the departure time, then the weekday,
        // joined by single spaces.
        String dateStr = DateUtil.formatDate(currentOrder.getTicketDate(), "");
        String weekStr = DateUtil.getShowWeek(currentOrder.getTicketDate(), "yyyy-MM-dd");
        String dateMessage = dateStr + " " + currentOrder.getTicketFromTime() + " " + weekStr + "";
        orderDateText.setText(dateMessage);
        // The countdown text stays invisible until the first timer tick fills it in, about 200 ms
        // after startCountdown.
        orderCountdownText.setVisibility(View.INVISIBLE);
        // The weather line always shows the from-station name, followed by two spaces and the
        // weather when a weather text came with the order.
        String fullWeatherText = currentOrder.getFromStationName();
        if (StringUtil.strIsNotEmpty(orderWeather)) {
            fullWeatherText = fullWeatherText + "  " + orderWeather;
        }

        orderWeatherText.setVisibility(View.VISIBLE);
        orderWeatherText.setText(fullWeatherText);

        if (!"".equals(currentOrder.getOrderState())
                && !"".equals(currentOrder.getOrderState())
                && !"".equals(currentOrder.getOrderState())) {
            orderBackText.setVisibility(View.VISIBLE);
        } else {
            orderBackText.setVisibility(View.GONE);
        }

        // The branches below only set these two flags and the right button's text and listener;
        // the layout, visibility and colours are applied from the flags afterwards.
        boolean displayRight;
        boolean rightButtonHighlight;
        orderRightText.setVisibility(View.GONE);

        String orderState = currentOrder.getOrderState();
        if ("".equals(orderState)) {
            orderRightText.setText("");
            orderRightText.setVisibility(View.VISIBLE);
            orderRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.hotfix.patchdispatcher.a.a(625, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(625, 1).a(1, new Object[]{v}, this);
                        return;
                    }

                    CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber(), null);
                    addUmentEventWatch("bus_home_order_card_clicked");
                }
            });
            rightButtonHighlight = true;
            displayRight = true;
        } else if (!"".equals(orderState) && !"".equals(orderState)) {
            if ("".equals(orderState)) {
                orderRightText.setText("");
                orderRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.hotfix.patchdispatcher.a.a(638, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(638, 1).a(1, new Object[]{v}, this);
                            return;
                        }

                        showOrderActions(currentOrder);
                        addUmentEventWatch("bus_home_order_card_clicked");
                    }
                });
                rightButtonHighlight = true;
                displayRight = true;
            } else {
                rightButtonHighlight = true;
                displayRight = false;
            }
        } else if (urgeStatus.get() == 0) {
            orderRightText.setText("");
            orderRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.hotfix.patchdispatcher.a.a(637, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(637, 1).a(1, new Object[]{v}, this);
                        return;
                    }

                    requestUrgeTicket();
                    addUmentEventWatch("bus_home_order_card_clicked");
                }
            });
            rightButtonHighlight = true;
            displayRight = true;
        } else if (urgeStatus.get() == 1) {
            orderRightText.setText("");
            rightButtonHighlight = false;
            displayRight = true;
        } else if (urgeStatus.get() == 2) {
            rightButtonHighlight = true;
            displayRight = false;
        } else {
            rightButtonHighlight = true;
            displayRight = false;
        }

        // The detail button gets a 14 px right margin only when the right button is shown, so the
        // two buttons keep a gap and the detail button sits flush otherwise.
        LinearLayout.LayoutParams leftButtonParams = (LinearLayout.LayoutParams) orderDetailText.getLayoutParams();
        if (displayRight) {
            leftButtonParams.setMargins(0, 0, 14, 0);
            orderDetailText.setLayoutParams(leftButtonParams);
            orderRightText.setVisibility(View.VISIBLE);
        } else {
            leftButtonParams.setMargins(0, 0, 0, 0);
            orderDetailText.setLayoutParams(leftButtonParams);
            orderRightText.setVisibility(View.GONE);
        }

        if (rightButtonHighlight) {
            DisplayUtil.setStrokeStyle(orderRightText, 2, mainColor);
            DisplayUtil.setSolidColor(orderRightText, mainColor);
            orderRightText.setTextColor(Color.parseColor(""));
            orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.NORMAL);
        } else {
            DisplayUtil.setStrokeStyle(orderRightText, 2, Color.parseColor(""));
            DisplayUtil.setSolidColor(orderRightText, Color.parseColor(""));
            orderRightText.setTextColor(Color.parseColor(""));
            orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.BOLD);
        }

        // Only an order with canPay 1 keeps a running countdown; any other value stops it.
        if (currentOrder.getCanPay() == 1) {
            startCountdown();
        } else {
            stopCountdown();
        }
    }

    /**
     * Reuses the existing Timer or makes one, refreshes lastPayTime from the order, and schedules
     * a tick that posts MSG_COUNTDOWN_TICK after 200 ms and then every second.
     */
    private void startCountdown() {
        if (com.hotfix.patchdispatcher.a.a(598, 7) != null) {
            com.hotfix.patchdispatcher.a.a(598, 7).a(7, new Object[0], this);
            return;
        }

        if (currentOrder != null) {
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            lastPayTime = currentOrder.getLastPayDateTime();

            // The TimerTask runs on the Timer's own thread, so it only posts a message and leaves
            // all view work to uiHandler.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (com.hotfix.patchdispatcher.a.a(639, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(639, 1).a(1, new Object[0], this);
                        return;
                    }

                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
                    }
                }
            }, 200, 1000);
        }
    }

    /**
     * Cancelling the Timer drops every task scheduled on it, and a cancelled Timer cannot schedule
     * again, so the field is cleared to make startCountdown build a new one.
     */
    private void stopCountdown() {
        if (com.hotfix.patchdispatcher.a.a(598, 8) != null) {
            com.hotfix.patchdispatcher.a.a(598, 8).a(8, new Object[0], this);
            return;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Fetches the user's latest home order when logged in; success passes it to checkUrgeTicket,
     * and every other outcome clears the order and redraws the card.
     */
    private void loadCurrentOrder() {
        if (com.hotfix.patchdispatcher.a.a(598, 9) != null) {
            com.hotfix.patchdispatcher.a.a(598, 9).a(9, new Object[0], this);
            return;
        }
        // Without a logged-in user no request is made and the card is hidden straight away.
        if (LoginManager.safeGetUserModel() != null) {
            orderApi.loadHomeOrder(new BaseApiImpl.IPostListener<ApiReturnValue<HomeBusOrder>>() {
                @Override
                public void post(ApiReturnValue<HomeBusOrder> value) {
                    if (com.hotfix.patchdispatcher.a.a(640, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(640, 1).a(1, new Object[]{value}, this);
                        return;
                    }

                    if (value != null && value.isOk()) {
                        HomeBusOrder result = value.getReturnValue();
                        if (result != null) {
                            // The order and its weather are stored before checkUrgeTicket runs,
                            // because that method and refreshOrderCard read both fields.
                            currentOrder = result.order;
                            orderWeather = result.weather;
                            checkUrgeTicket();
                        } else {
                            // A successful reply with no result is treated like a failure: no
                            // order, card hidden.
                            currentOrder = null;
                            refreshOrderCard();
                        }
                    } else {
                        currentOrder = null;
                        refreshOrderCard();
                    }
                }
            });
        } else {
            currentOrder = null;
            refreshOrderCard();
        }
    }

    /**
     * Decides whether the urge status must be fetched before the card is redrawn; every path,
     * including the asynchronous one, ends in refreshOrderCard.
     */
    private void checkUrgeTicket() {
        if (com.hotfix.patchdispatcher.a.a(598, 10) != null) {
            com.hotfix.patchdispatcher.a.a(598, 10).a(10, new Object[0], this);
            return;
        }

        if (currentOrder != null
                && !StringUtil.strIsEmpty(currentOrder.getOrderState())) {
            if (currentOrder.getOrderState().equals("")
                    || currentOrder.getOrderState().equals("")) {
                urgeTicketApi.fetchUrgeTicket(currentOrder.getOrderNumber()
                        , currentOrder.processState, currentOrder.payDttm, currentOrder.lockDttm,
                        currentOrder.endBookingDttm, currentOrder.openBooking, currentOrder.bookingWebsite,
                        new BaseApiImpl.IPostListener<ApiReturnValue<UrgeTicket>>() {
                            @Override
                            public void post(ApiReturnValue<UrgeTicket> value) {
                                if (com.hotfix.patchdispatcher.a.a(641, 1) != null) {
                                    com.hotfix.patchdispatcher.a.a(641, 1).a(1, new Object[]{value}, this);
                                    return;
                                }

                                // A tryNumber of "0" sets status 0 and any other non-empty value
                                // sets 1; an empty tryNumber leaves the status as it was, and a
                                // failed or empty reply sets 2.
                                if (value != null && value.isOk()
                                        && value.getReturnValue() != null) {
                                    UrgeTicket urgeTicket = value.getReturnValue();
                                    if (StringUtil.strIsNotEmpty(urgeTicket.tryNumber)) {
                                        if (urgeTicket.tryNumber.compareTo("0") == 0) {
                                            urgeStatus.set(0);
                                        } else {
                                            urgeStatus.set(1);
                                        }
                                    }
                                } else {
                                    urgeStatus.set(2);
                                }
                                // The card is redrawn after every reply, whether the status
                                // changed or not.
                                refreshOrderCard();
                            }
                        });
            } else {
                refreshOrderCard();
            }
        } else {
            refreshOrderCard();
        }
    }

    /**
     * Sends the urge request for currentOrder, which it reads without a null check, so it must
     * only run while an order is loaded.
     */
    private void requestUrgeTicket() {
        if (com.hotfix.patchdispatcher.a.a(598, 11) != null) {
            com.hotfix.patchdispatcher.a.a(598, 11).a(11, new Object[0], this);
            return;
        }

        urgeTicketApi.fetchStringPair(currentOrder.getOrderNumber(),
                currentOrder.processState, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                    @Override
                    public void post(ApiReturnValue<String> value) {
                        if (com.hotfix.patchdispatcher.a.a(642, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(642, 1).a(1, new Object[]{value}, this);
                            return;
                        }
                        if (value != null && value.isOk()) {
                            if (StringUtil.strIsNotEmpty(value.getReturnValue())) {
                                // A non-empty server message from a successful reply is shown as a
                                // toast; no toast appears on failure.
                                showToast(value.getReturnValue());
                            }
                        }
                        // The order is reloaded whatever the outcome, so the card picks up a new
                        // state or urge status.
                        loadCurrentOrder();
                    }
                });
    }

    /**
     * Shows the ticket dialog for the order; only actions 2 and 3 do anything here, and action 1
     * and any other value are ignored.
     */
    private void showOrderActions(final BusOrderDetailModel order) {
        if (com.hotfix.patchdispatcher.a.a(598, 12) != null) {
            com.hotfix.patchdispatcher.a.a(598, 12).a(12, new Object[]{order}, this);
            return;
        }

        new TicketInfoDialog.TicketDialogController(getContext(), order, new TicketInfoDialog.OnActionListener() {
            @Override
            public void onActionClick(int which) {
                if (com.hotfix.patchdispatcher.a.a(600, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(600, 1).a(1, new Object[]{which}, this);
                    return;
                }

                // Action 2 opens station navigation; action 3 serialises currentOrder to JSON and
                // opens the multi-code page, falling back to the native QR screen if encoding
                // throws.
                if (which != 1) {
                    if (which == 2) {
                        showOrderStations(order);
                    } else if (which == 3) {
                        // The JSON comes from the currentOrder field, not the order passed to the
                        // dialog, so it reflects whatever order is loaded when the action is
                        // tapped.
                        String json = JsonTools.getJsonString(currentOrder);
                        try {
                            CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MultiCodePage&order=" + URLEncoder.encode(json, "utf-8"), null);
                        } catch (Exception e) {
                            BusIntentHelper.openHomeQrCode(hostActivity, currentOrder);
                        }
                    }
                }
            }
        }).createDialog().show();
    }

    /**
     * Builds a one-item station list from the order's station names, cities, coordinates and
     * station contact info, then opens map navigation with it.
     */
    private void showOrderStations(BusOrderDetailModel order) {
        if (com.hotfix.patchdispatcher.a.a(598, 13) != null) {
            com.hotfix.patchdispatcher.a.a(598, 13).a(13, new Object[]{order}, this);
            return;
        }

        // A null order opens nothing.
        if (order == null) return;
        ArrayList<BusModel> stations = new ArrayList<BusModel>();
        BusModel bus = new BusModel();
        bus.setFromStationName(order.getFromStationName());
        bus.setToStationName(order.getToStationName());
        bus.setFromCityName(order.getFromCityName());
        bus.setToCityName(order.getToCityName());
        bus.setCoordinateX(order.getCoordinateX());
        bus.setCoordinateY(order.getCoordinateY());
        // Phone number and address are copied only when station info is present; otherwise those
        // fields stay unset on the BusModel.
        if (order.getStationInfo() != null) {
            bus.setFromStationPhoneNumber(order.getStationInfo().getTel());
            bus.setFromStationAddress(order.getStationInfo().getAddress());
        }
        stations.add(bus);
        BusIntentHelper.openMapStationsNavigation(hostActivity, stations, true);
    }

    /**
     * Loads the user's coupons when logged in; a successful reply shows the coupon row, and a
     * failed reply hides it. When logged out no request is made and the row keeps its current
     * visibility.
     */
    private void loadCoupon() {
        if (com.hotfix.patchdispatcher.a.a(598, 14) != null) {
            com.hotfix.patchdispatcher.a.a(598, 14).a(14, new Object[0], this);
            return;
        }

        if (LoginManager.safeGetUserModel() != null) {
            couponApi.loadCouponList(new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<BusCouponModel>>>() {
                @Override
                public void post(ApiReturnValue<ArrayList<BusCouponModel>> value) {
                    if (com.hotfix.patchdispatcher.a.a(601, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(601, 1).a(1, new Object[]{value}, this);
                        return;
                    }

                    if (value != null && value.isOk()) {
                        // A null list counts as zero coupons; zero shows a fixed prompt, and any
                        // other count puts the count into the text instead.
                        int size = value.getReturnValue() != null ?
                                value.getReturnValue().size() : 0;
                        if (size == 0) {
                            couponDescText.setText("您账户中有优惠券，请点击查看");
                        } else {
                            couponDescText.setText("" + size + "");
                        }
                        couponLayout.setVisibility(View.VISIBLE);
                    } else {
                        couponLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Called by the event bus for the CHECK_LOGIN tag after register(this) in onActivityCreated.
     */
    @Subcriber(tag = "CHECK_LOGIN")
    private void onLoginStateChanged(Boolean isLogin) {
        if (com.hotfix.patchdispatcher.a.a(598, 15) != null) {
            com.hotfix.patchdispatcher.a.a(598, 15).a(15, new Object[]{isLogin}, this);
            return;
        }

        // The Boolean is not read; both the coupon and order requests check the login state
        // themselves.
        loadCoupon();
        loadCurrentOrder();
    }

    /**
     * Loads history and initial data, starts the banner request, creates the notice and market
     * APIs, registers with both event buses, and scrolls to the top.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (com.hotfix.patchdispatcher.a.a(598, 16) != null) {
            com.hotfix.patchdispatcher.a.a(598, 16).a(16, new Object[]{savedInstanceState}, this);
            return;
        }

        // loadBusHistory runs before initData so the history views exist, and initData then reads
        // the database again to fill the default cities.
        super.onActivityCreated(savedInstanceState);
        loadBusHistory();
        initData();
        loadAds();
        noticeApi = new NoticeApi();
        marketApi = new ActivityMarketAsync();
        // Resets the scroll position so the screen opens at the top.
        scrollView.smoothScrollTo(0, 0);

        // Outside the bus app notice, market and activity load here; inside it onResume loads
        // notice and market instead.
        if (!AppUtil.isBusApp()) {
            loadNotice();
            loadMarket();
            loadActivity();
        }
        // Paired with the unregister in onDestroy; while registered, CHECK_LOGIN events reach
        // onLoginStateChanged.
        EventBus.getDefault().register(this);
        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-FROM-CITY-INFO",
                "BUS-ON-CHOOSE-FROM-CITY-INFO",
                new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(String s, org.json.JSONObject arg1) {
                        if (com.hotfix.patchdispatcher.a.a(602, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(602, 1).a(1, new Object[]{s, arg1}, this);
                            return;
                        }

                        // Fired by the CRN city list after a departure pick; it writes the shared
                        // fields here and then redraws the city views on the UI thread.
                        String cityName = arg1.optString("cityName");
                        String stationName = arg1.optString("stationName");
                        boolean isForceSearch = false;
                        if (arg1.has("forceSearch")) {
                            isForceSearch = arg1.optBoolean("forceSearch");
                        }
                        // A missing forceSearch key counts as false, so fromForceSearch becomes 0.
                        if (isForceSearch) {
                            fromForceSearch = 1;
                        } else {
                            fromForceSearch = 0;
                        }

                        // An empty city name keeps the previous from city.
                        if (StringUtil.strIsNotEmpty(cityName)) {
                            fromCity = cityName;
                        }
                        // The station is always replaced, even with an empty value, so picking a
                        // city without a station clears the old station.
                        fromStation = stationName;
                        // The callback may run off the UI thread, so the view refresh is posted to
                        // the activity's UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (com.hotfix.patchdispatcher.a.a(603, 1) != null) {
                                    com.hotfix.patchdispatcher.a.a(603, 1).a(1, new Object[0], this);
                                    return;
                                }

                                refreshCityViews();
                            }
                        });
                    }
                });

        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-TO-CITY-INFO",
                "BUS-ON-CHOOSE-TO-CITY-INFO",
                new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(String s, org.json.JSONObject arg1) {
                        if (com.hotfix.patchdispatcher.a.a(604, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(604, 1).a(1, new Object[]{s, arg1}, this);
                            return;
                        }

                        // The arrival pick sets only toForceSearch and toCity; an empty city keeps
                        // the previous one, and no station is kept for the arrival side.
                        String cityName = arg1.optString("cityName");
                        boolean isForceSearch = false;
                        if (arg1.has("forceSearch")) {
                            isForceSearch = arg1.optBoolean("forceSearch");
                        }
                        if (isForceSearch) {
                            toForceSearch = 1;
                        } else {
                            toForceSearch = 0;
                        }
                        if (StringUtil.strIsNotEmpty(cityName)) {
                            toCity = cityName;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (com.hotfix.patchdispatcher.a.a(605, 1) != null) {
                                    com.hotfix.patchdispatcher.a.a(605, 1).a(1, new Object[0], this);
                                    return;
                                }

                                refreshCityViews();
                            }
                        });
                    }
                });

        CtripEventCenter.getInstance().register("SHIP-ON-CHOOSE-STATION-LISTENER",
                "SHIP-ON-CHOOSE-STATION-LISTENER",
                new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(String s, org.json.JSONObject arg1) {
                        if (com.hotfix.patchdispatcher.a.a(606, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(606, 1).a(1, new Object[]{s, arg1}, this);
                            return;
                        }

                        // Fills the ship cities from the reply; either empty value keeps the old
                        // city, then the ship city view is redrawn on the UI thread.
                        String fromCity = arg1.optString("from");
                        String toCity = arg1.optString("");
                        if (StringUtil.strIsNotEmpty(fromCity)) {
                            shipFromCity = fromCity;
                        }
                        if (StringUtil.strIsNotEmpty(toCity)) {
                            shipToCity = toCity;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (com.hotfix.patchdispatcher.a.a(607, 1) != null) {
                                    com.hotfix.patchdispatcher.a.a(607, 1).a(1, new Object[0], this);
                                    return;
                                }

                                refreshShipCityView();
                            }
                        });
                    }
                });
    }

    /**
     * Called when the fragment becomes visible or hidden in its pager: on show it tags the event,
     * loads notice and market, runs loadActivity from the second showing on, scrolls to the top
     * and restarts the banner; on hide it pauses the banner.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (com.hotfix.patchdispatcher.a.a(598, 17) != null) {
            com.hotfix.patchdispatcher.a.a(598, 17).a(17, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            addUmentEventWatch("bus_tab");

            // Checked before firstVisible is cleared, so the first showing skips loadActivity.
            if (!firstVisible) {
                loadActivity();
            }
            if (firstVisible) {
                firstVisible = false;
            }

            // Both loaders return early while their views are still null, which covers calls that
            // arrive before onCreateView.
            loadNotice();
            loadMarket();
        }

        if (isVisibleToUser) {
            if (scrollView != null) {
                scrollView.smoothScrollTo(0, 0);
            }

            // Only a visible banner is restarted or paused; a hidden banner is left alone.
            if (bannerAdView != null && bannerAdView.getVisibility() == View.VISIBLE) {
                bannerAdView.restart();
            }
        } else {
            if (bannerAdView != null && bannerAdView.getVisibility() == View.VISIBLE) {
                bannerAdView.pause();
            }
        }
    }

    /**
     * Fetches the notice and shows its title, or hides the notice row when the reply has no
     * notice. Nothing happens while the views are missing or the network is down.
     */
    private void loadNotice() {
        if (com.hotfix.patchdispatcher.a.a(598, 18) != null) {
            com.hotfix.patchdispatcher.a.a(598, 18).a(18, new Object[0], this);
            return;
        }

        // Also acts as an ordering guard: noticeLayout is only set after onCreateView has run.
        if (noticeLayout == null || noticeText == null
                || !AppUtil.isNetworkAvailable(context)) {
            return;
        }

        noticeApi.loadNotice(new BaseApiImpl.IPostListener<ApiReturnValue<NoticeModel>>() {
            @Override
            public void post(ApiReturnValue<NoticeModel> value) {
                if (com.hotfix.patchdispatcher.a.a(608, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(608, 1).a(1, new Object[]{value}, this);
                    return;
                }

                // isOk is not checked here; any non-null return value is shown.
                if (value != null && value.getReturnValue() != null) {
                    if (noticeLayout != null && noticeText != null) {
                        // The stored notice is what the notice row's click listener reads to
                        // choose between a web page and the notice screen.
                        notice = value.getReturnValue();
                        noticeLayout.setVisibility(View.VISIBLE);
                        noticeText.setText(notice.getTitle());
                    }
                } else {
                    if (noticeLayout != null) {
                        noticeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fetches the market entry; the container is hidden first and shown again only when the reply
     * has all four text fields, so a partial reply leaves it hidden.
     */
    private void loadMarket() {
        if (com.hotfix.patchdispatcher.a.a(598, 19) != null) {
            com.hotfix.patchdispatcher.a.a(598, 19).a(19, new Object[0], this);
            return;
        }

        if (marketContainer == null || marketTitleText == null || marketSubTitleText == null
                || !AppUtil.isNetworkAvailable(context)) {
            return;
        }

        marketApi.fetchMarket(new BaseApiImpl.IPostListener<ApiReturnValue<BusMarketModel>>() {
            @Override
            public void post(ApiReturnValue<BusMarketModel> value) {
                if (com.hotfix.patchdispatcher.a.a(609, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(609, 1).a(1, new Object[]{value}, this);
                    return;
                }

                // Hidden at the start of every reply, so a failed reply removes an entry shown
                // earlier.
                marketContainer.setVisibility(View.GONE);
                if (value != null && value.isOk() && value.getReturnValue() != null) {
                    // Stored even when its fields are incomplete; the market container click reads
                    // title and jumpurl from it.
                    busMarket = value.getReturnValue();

                    if (marketContainer != null && marketTitleText != null
                            && marketSubTitleText != null
                            && StringUtil.strIsNotEmpty(busMarket.showtitle)
                            && StringUtil.strIsNotEmpty(busMarket.jumpurl)
                            && StringUtil.strIsNotEmpty(busMarket.title)
                            && StringUtil.strIsNotEmpty(busMarket.subtitle)) {
                        marketContainer.setVisibility(View.VISIBLE);
                        // Both texts are parsed as HTML and shown as trimmed plain text, so markup
                        // in the reply does not appear.
                        String t = Html.fromHtml(busMarket.showtitle).toString();
                        marketTitleText.setText(t.trim());

                        String q = Html.fromHtml(busMarket.subtitle).toString();
                        marketSubTitleText.setText(q.trim());
                    }
                }
            }
        });
    }

    /**
     * Fills the default bus cities from the newest database history row and the ship cities from
     * the last stored ship history entry, then may move both dates one day ahead and redraws the
     * city and date views.
     */
    private void initData() {
        if (com.hotfix.patchdispatcher.a.a(598, 20) != null) {
            com.hotfix.patchdispatcher.a.a(598, 20).a(20, new Object[0], this);
            return;
        }

        // With no rows both bus cities become empty, so the search button asks the user to choose
        // cities.
        searchHistory = TrainDBUtil.getInstance().getBusSearchHisList();
        if (searchHistory != null && searchHistory.size() > 0) {
            fromCity = searchHistory.get(0).getFromStation();
            toCity = searchHistory.get(0).getToStation();
        } else {
            fromCity = "";
            toCity = "";
        }
        shipFromCity = "";
        shipToCity = "";
        // Ship history entries are stored as "from-to"; only the last entry is used, and only when
        // it splits into exactly two parts, so "A-B" gives A and B while "A-B-C" leaves the ship
        // cities empty.
        ArrayList<String> randomHistory = SearchHistory.getInstance().getHistory();
        if (randomHistory.size() > 0) {
            String giftCityes = randomHistory.get(randomHistory.size() - 1);
            String[] startCities = giftCityes.split("-");
            if (startCities.length == 2) {
                shipFromCity = startCities[0];
                shipToCity = startCities[1];
            }
        }
        refreshCityViews();
        refreshShipCityView();

        // If the current time is past the parsed cutoff, both departure dates move to the next
        // day; any parse or null failure is swallowed and the dates stay on the server day.
        try {
            String nowTime = formatCurrentDate("yyyy-MM-dd") + "";
            Calendar time = parseCalendar(nowTime, "yyyy-MM-dd HH:mm:ss");
            Calendar endCalendar = time;
            long end = endCalendar.getTimeInMillis();
            if (System.currentTimeMillis() > end) {
                fromDate.add(Calendar.DATE, 1);
                shipFromDate.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
        }
        // Called after the date check so the text shows any moved date.
        updateFromDateText();
        updateShipDateText();
    }

    /**
     * Parses nowTime with the given pattern into a Calendar; on a parse failure the date stays
     * null and setTime throws, so a caller must catch, as initData does.
     */
    private Calendar parseCalendar(String nowTime, String pattern) {
        if (com.hotfix.patchdispatcher.a.a(598, 21) != null) {
            return (Calendar) com.hotfix.patchdispatcher.a.a(598, 21).a(21, new Object[]{nowTime, pattern}, this);
        }
        Date date = null;
        Calendar endTime;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            date = sdf.parse(nowTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        endTime = Calendar.getInstance();
        endTime.setTime(date);
        return endTime;
    }

    /**
     * Formats the device clock, not server time, with the given pattern; an invalid pattern is
     * logged and the method returns null.
     */
    private String formatCurrentDate(String str) {
        if (com.hotfix.patchdispatcher.a.a(598, 22) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(598, 22).a(22, new Object[]{str}, this);
        }
        String nowTime = null;
        try {
            nowTime = new SimpleDateFormat(str).format(new GregorianCalendar().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowTime;
    }

    /**
     * Requests banner ads for the bus banner page when online and hands the list, or null, to
     * handleBannerAds; offline it calls handleBannerAds with null straight away.
     */
    private void loadBanner() {
        if (com.hotfix.patchdispatcher.a.a(598, 23) != null) {
            com.hotfix.patchdispatcher.a.a(598, 23).a(23, new Object[0], this);
            return;
        }

        // The channel name is sent as the ad category, with the user agent and the SHA-1 Android
        // ID identifying the client.
        String category = AppUtil.getUMChannel(context);
        if (AppUtil.isNetworkAvailable(context)) {
            AdApiImpl api = new AdApiImpl();
            String userId = AppUtil.getUserAgent(context);
            String deviceId = AppUtil.getAndroidIdSha1(context);
            api.getAdInfos(category, Config.BUS_BANNER_PAGEID, 2, "", userId, deviceId, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>>() {
                @Override
                public void post(ApiReturnValue<ArrayList<AdInMobiModel>> value) {
                    if (com.hotfix.patchdispatcher.a.a(610, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(610, 1).a(1, new Object[]{value}, this);
                        return;
                    }

                    if (value.isOk() && value.getReturnValue() != null) {
                        ArrayList<AdInMobiModel> banners = value.getReturnValue();
                        if (banners != null) {
                            handleBannerAds(banners);
                        } else {
                            handleBannerAds(null);
                        }
                    } else {
                        handleBannerAds(null);
                    }
                }
            });
        } else {
            handleBannerAds(null);
        }
    }

    /**
     * For the SHIP_GJ client type it fetches a second ad list and appends it after the first;
     * every other client shows the first list as it is.
     */
    private void handleBannerAds(final ArrayList<AdInMobiModel> banners) {
        if (com.hotfix.patchdispatcher.a.a(598, 24) != null) {
            com.hotfix.patchdispatcher.a.a(598, 24).a(24, new Object[]{banners}, this);
            return;
        }

        if (Config.clientType != Config.ClientType.SHIP_GJ) {
            showBanner(banners);
            return;
        }
        BusHomeAsync busHomeAsync = new BusHomeAsync();
        busHomeAsync.fetchAdList(new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<AdInMobiModel>> value) {
                if (com.hotfix.patchdispatcher.a.a(611, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(611, 1).a(1, new Object[]{value}, this);
                    return;
                }

                // The extra ads go after the first list's ads; when the extra fetch gives nothing,
                // only the first list is shown, which may be null.
                if (value != null && !PubFun.isEmpty(value.getReturnValue())) {
                    ArrayList<AdInMobiModel> allBanners = new ArrayList<>();
                    if (banners != null && !PubFun.isEmpty(banners)) {
                        allBanners.addAll(banners);
                    }
                    allBanners.addAll(value.getReturnValue());
                    showBanner(allBanners);
                } else {
                    showBanner(banners);
                }
            }
        });
    }

    /**
     * Entry point for ad loading; it only runs the banner request.
     */
    private void loadAds() {
        if (com.hotfix.patchdispatcher.a.a(598, 25) != null) {
            com.hotfix.patchdispatcher.a.a(598, 25).a(25, new Object[0], this);
            return;
        }

        loadBanner();
    }

    /**
     * Shows banner ads whose page id matches the bus banner page, or the default image when none
     * match; on windows 480 px high or less, or when the banner view is missing, the banner is
     * hidden.
     */
    private void showBanner(ArrayList<AdInMobiModel> allBanners) {
        if (com.hotfix.patchdispatcher.a.a(598, 26) != null) {
            com.hotfix.patchdispatcher.a.a(598, 26).a(26, new Object[]{allBanners}, this);
            return;
        }

        int megH = AppUtil.getWindowHeigh(context);
        // For example, a window 480 px high hides the banner, and one 481 px high can show it.
        if (bannerAdView != null && megH > 480) {
            ArrayList<AdInMobiModel> bannerList = new ArrayList<AdInMobiModel>();

            if (PubFun.isEmpty(allBanners)) {
                addPlaceholderBanner(bannerList);
            } else {
                defaultBannerImage.setVisibility(View.GONE);
                for (AdInMobiModel model : allBanners) {
                    // The page id is compared as a string, so an ad with page id 12 matches only
                    // when the configured id is exactly "12".
                    if (model != null
                            && String.valueOf(model.getPageId()).equals(Config.BUS_BANNER_PAGEID)) {
                        bannerList.add(model);
                    }
                }
                // If none of the ads matched, the banner is hidden and the default image shown, as
                // for an empty list.
                if (bannerList.size() <= 0) {
                    bannerAdView.setVisibility(View.GONE);
                    addPlaceholderBanner(bannerList);
                } else {
                    setupBannerAdapter(bannerList);
                    bannerAdView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the banner and shows the default image in its place.
     */
    private void addPlaceholderBanner(ArrayList<AdInMobiModel> bannerList) {
        if (com.hotfix.patchdispatcher.a.a(598, 27) != null) {
            com.hotfix.patchdispatcher.a.a(598, 27).a(27, new Object[]{bannerList}, this);
            return;
        }

        AdInMobiModel model = new AdInMobiModel();
        model.setImgUrl("");
        model.setLandingURL("");
        model.setBigImgUrl("");
        bannerList.add(model);

        bannerAdView.setVisibility(View.GONE);
        defaultBannerImage.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the banner adapter: a click reports the event and opens the landing page, and the
     * first non-zero image size reported resizes the banner once.
     */
    private void setupBannerAdapter(ArrayList<AdInMobiModel> bannerList) {
        if (com.hotfix.patchdispatcher.a.a(598, 28) != null) {
            com.hotfix.patchdispatcher.a.a(598, 28).a(28, new Object[]{bannerList}, this);
            return;
        }

        UIAdvertAdapterListener bannerAdapter = new UIAdvertAdapterListener(context) {
            @Override
            public void onAdClicked(AdInMobiModel model, int pos) {
                if (com.hotfix.patchdispatcher.a.a(612, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(612, 1).a(1, new Object[]{model, pos}, this);
                    return;
                }

                AdInMobiUtil.reportInMobiEvent(model,
                        AppUtil.getUserAgent(context), "8");
                // Tags the click with the ad title before opening the page.
                addUmentEventWatch("banner", model.getTitle());

                ShareInfoModel shareInfo = model.getShareInfos();
                WebDataModel webDataModel = new WebDataModel(model.getTitle(), model.getLandingURL());
                // Share info goes to the web page only when canShare is 1; otherwise the page
                // opens without sharing.
                if (shareInfo != null) {
                    if (shareInfo.getCanShare() == 1) {
                        webDataModel.setShareInfo(shareInfo);
                    }
                }
                BusIntentHelper.openWebBrowser(context, webDataModel, 1);
            }
        };

        // The size callback can fire many times; the two flags let only the first non-zero size
        // resize the banner, and later sizes are ignored.
        bannerAdapter.setSizeCallback(new UIAdvertAdapterListener.SizeCallback() {
            @Override
            public void onSizeChanged(int width, int height) {
                if (com.hotfix.patchdispatcher.a.a(615, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(615, 1).a(1, new Object[]{width, height}, this);
                    return;
                }

                if (width != 0 && height != 0) {
                    bannerSizeReady = true;
                }
                // Because bannerNeedsLayout never becomes true again, a second adapter set up
                // later does not resize the banner.
                if (bannerSizeReady && bannerNeedsLayout) {
                    bannerNeedsLayout = false;
                    resizeBanner(bannerAdView, width, height);
                }
            }
        });

        bannerAdapter.setData(bannerList);
        bannerAdView.setAdapter(bannerAdapter);
    }

    /**
     * Sets the banner height so the image keeps its aspect ratio across the full screen width.
     */
    private void resizeBanner(View bannerView, int width, int height) {
        if (com.hotfix.patchdispatcher.a.a(598, 29) != null) {
            com.hotfix.patchdispatcher.a.a(598, 29).a(29, new Object[]{bannerView, width, height}, this);
            return;
        }

        try {
            // height = screen width × image height ÷ image width; a 750 × 300 image on a 1080 px
            // screen gives 1080 × 300 ÷ 750 = 432 px. Any exception is swallowed and the old
            // layout stays.
            int bHeight = (int) (DisplayUtil.getScreenWidth(context)
                    * height / (width * 1.0));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, bHeight);
            bannerView.setLayoutParams(lp);
        } catch (Exception e) {
        }
    }

    // Only the hot-fix dispatch runs here.
    private void refreshOnResume() {
        if (com.hotfix.patchdispatcher.a.a(598, 30) != null) {
            com.hotfix.patchdispatcher.a.a(598, 30).a(30, new Object[0], this);
        }
    }

    /**
     * Shows the union popup over the whole screen, anchored to the travel tab; if the grid configs
     * are not loaded yet it starts loading them, shows a toast and returns instead.
     */
    public void onShowUnionTabLayout() {
        if (com.hotfix.patchdispatcher.a.a(598, 31) != null) {
            com.hotfix.patchdispatcher.a.a(598, 31).a(31, new Object[0], this);
            return;
        }

        // The user has to tap again once the configs arrive; nothing reopens the popup by itself.
        if (homeRecomConfigs == null || homeRecomConfigs.isEmpty()) {
            loadHomeRecomConfigs();
            ToastView.showToast(R.string.loading_config, hostActivity);
            return;
        }
        if (unionPopupView == null || tabTravelText == null) {
            return;
        }

        // The view is hidden before the window appears; the MSG_SHOW_UNION_POPUP handler positions
        // the content and then makes it visible.
        unionPopupView.setVisibility(View.INVISIBLE);
        final WindowManager windowManager = (WindowManager) hostActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int ScrWidth = windowManager.getDefaultDisplay().getWidth();
        int ScrHeight = windowManager.getDefaultDisplay().getHeight();
        // The window covers the full display size and is focusable, and is shown at 0,0 with no
        // gravity.
        unionPopupWindow = new PopupWindow(unionPopupView, ScrWidth, ScrHeight, true);
        unionPopupWindow.showAtLocation(tabTravelText, Gravity.NO_GRAVITY, 0, 0);

        // The 100 ms delay gives the content layout time to be measured before the handler reads
        // its height.
        if (uiHandler != null) {
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_UNION_POPUP, 100);
        }
    }

    /**
     * Gives the search button the full margin when the current tab's history is empty and half of
     * it otherwise.
     */
    private void updateSearchButtonMargin() {
        if (com.hotfix.patchdispatcher.a.a(598, 32) != null) {
            com.hotfix.patchdispatcher.a.a(598, 32).a(32, new Object[0], this);
            return;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
        // The bus tab checks the in-memory searchHistory list; the ship tab reads SearchHistory
        // directly.
        if (selectedTab.get() == 0) {
            if (PubFun.isEmpty(searchHistory)) {
                lp.bottomMargin = searchMarginPx;
            } else {
                lp.bottomMargin = searchMarginPx / 2;
            }
        } else {
            if (PubFun.isEmpty(SearchHistory.getInstance().getHistory())) {
                lp.bottomMargin = searchMarginPx;
            } else {
                lp.bottomMargin = searchMarginPx / 2;
            }
        }
        searchButton.setLayoutParams(lp);
    }

    /**
     * Shows the bus departure date as month and day plus the weekday text.
     */
    private void updateFromDateText() {
        if (com.hotfix.patchdispatcher.a.a(598, 33) != null) {
            com.hotfix.patchdispatcher.a.a(598, 33).a(33, new Object[0], this);
            return;
        }

        String dateStrs = DateUtil.formatDate(fromDate, "");
        String week = DateUtil.getShowWeek(dateStrs);
        // Calendar.MONTH counts from 0, so 1 is added: a Calendar in March gives 2 + 1 = 3.
        fromDateText.setText((fromDate.get(Calendar.MONTH) + 1) + ""
                + fromDate.get(Calendar.DATE) + "");
        fromWeekText.setText(week);
    }

    private void updateShipDateText() {
        if (com.hotfix.patchdispatcher.a.a(598, 34) != null) {
            com.hotfix.patchdispatcher.a.a(598, 34).a(34, new Object[0], this);
            return;
        }

        String dateStrs = DateUtil.formatDate(shipFromDate, "");
        String week = DateUtil.getShowWeek(dateStrs);
        shipFromDateText.setText((shipFromDate.get(Calendar.MONTH) + 1) + ""
                + shipFromDate.get(Calendar.DATE) + "");
        shipFromWeekText.setText(week);
    }

    /**
     * Wires the tab switch, banner loop, notice click, both city selectors and their swap
     * animations; it must run after bindViews.
     */
    private void bindListeners() {
        if (com.hotfix.patchdispatcher.a.a(598, 35) != null) {
            com.hotfix.patchdispatcher.a.a(598, 35).a(35, new Object[0], this);
            return;
        }

        // The SHIP_GJ client opens on the ship tab; the tab is selected before the listener is
        // added, so no tab event is tagged for it and the views are updated directly.
        if (Config.clientType == Config.ClientType.SHIP_GJ) {
            tabLayout.getTabAt(1).select();
            selectedTab.set(1);
            updateTabVisibility();
        }

        // On every tab change the position goes to selectedTab, an event is tagged, and the
        // containers and history rows are switched.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (com.hotfix.patchdispatcher.a.a(617, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(617, 1).a(1, new Object[]{tab}, this);
                    return;
                }

                selectedTab.set(tab.getPosition());
                if (selectedTab.get() == 1) {
                    addUmentEventWatch(UmengEventKeys.SHIP_TAB);
                } else {
                    addUmentEventWatch("bus_home_tab_bus");
                }
                updateTabVisibility();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (com.hotfix.patchdispatcher.a.a(617, 2) != null) {
                    com.hotfix.patchdispatcher.a.a(617, 2).a(2, new Object[]{tab}, this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (com.hotfix.patchdispatcher.a.a(617, 3) != null) {
                    com.hotfix.patchdispatcher.a.a(617, 3).a(3, new Object[]{tab}, this);
                }
            }
        });

        // Banner pages change every 5 s, with the page dots centred.
        bannerAdView.setLoopTime(5 * 1000);
        bannerAdView.setPointCenter(true);
        // Hands the banner's view pager to the scroll view.
        scrollView.setChild_viewpager(bannerAdView.getAdverViewPager());

        // Replaces the listener bindViews set on the notice row, because bindListeners runs after
        // bindViews.
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(618, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(618, 1).a(1, new Object[]{v}, this);
                    return;
                }

                if (notice != null) {
                    String jumpUrl = notice.getLink();
                    String content = notice.getContent();
                    String title = notice.getTitle();
                    // A link starting with http opens in the web page; a non-empty link of any
                    // other form does nothing; with no link the notice title and content open in
                    // the notice screen.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        if (jumpUrl.startsWith("http")) {
                            WebDataModel webmDataModel = new WebDataModel(title, jumpUrl);
                            BusIntentHelper.openWebBrowserModel(context, webmDataModel);
                        }
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
                    }
                }
            }
        });

        // Opens the CRN city list in departure mode with location shown; the result arrives
        // through the BUS-ON-CHOOSE-FROM-CITY-INFO callback, or onActivityResult when the native
        // chooser is used.
        busCitySelectView.setDepartListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(619, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(619, 1).a(1, new Object[]{v}, this);
                    return;
                }

                // A new city choice clears the force-search value left by the last chooser result.
                forceSearch = false;
                try {
                    JSONObject json = new JSONObject();
                    json.put("showLocation", true);
                    json.put("chooseFromCity", true);
                    String params = json.toString();
                    CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(params, "UTF-8"));
                } catch (Exception e) {
                    BusIntentHelper.openCityChooseFromFragment(BusQueryFragment.this, null);
                }
                addUmentEventWatch("bus_home_fromcity");
            }
        });
        busCitySelectView.setArriverListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.hotfix.patchdispatcher.a.a(620, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(620, 1).a(1, new Object[]{v}, this);
                            return;
                        }

                        // The arrival chooser needs a departure city, since the from city is
                        // passed to it; with none set a warning dialog opens instead.
                        if (TextUtils.isEmpty(fromCity)) {
                            BaseBusinessUtil.showWaringDialog(activity,
                                    "请先选择出发城市");
                        } else {
                            forceSearch = false;
                            try {
                                JSONObject json = new JSONObject();
                                json.put("showLocation", false);
                                json.put("fromCity", fromCity);
                                String params = json.toString();
                                CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(params, "UTF-8"));
                            } catch (Exception e) {
                                BusIntentHelper.openCityChooseFromFragment(
                                        BusQueryFragment.this, fromCity);
                            }
                        }
                        addUmentEventWatch("bus_home_tocity");
                    }
                }
        );
        busCitySelectView.setOnAnimationEndListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (com.hotfix.patchdispatcher.a.a(621, 1) != null) {
                            com.hotfix.patchdispatcher.a.a(621, 1).a(1, new Object[]{animation}, this);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (com.hotfix.patchdispatcher.a.a(621, 2) != null) {
                            com.hotfix.patchdispatcher.a.a(621, 2).a(2, new Object[]{animation}, this);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (com.hotfix.patchdispatcher.a.a(621, 3) != null) {
                            com.hotfix.patchdispatcher.a.a(621, 3).a(3, new Object[]{animation}, this);
                            return;
                        }

                        // Runs when the swap animation ends; swapCities only exchanges the fields,
                        // and the city views are not redrawn here.
                        swapCities();
                        addUmentEventWatch("bus_home_exchange");
                    }
                }
        );
        // Called after all three listeners are set on the view.
        busCitySelectView.buildListener();

        shipCitySelectView.setDepartListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(622, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(622, 1).a(1, new Object[]{v}, this);
                    return;
                }

                addUmentEventWatch("zship_home_from");
                try {
                    JSONObject json = new JSONObject();
                    json.put("date", "");
                    String params = json.toString();
                    CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(params, "UTF-8"));
                } catch (Exception e) {
                    // The native ship city chooser is given the view id masked to its low 16 bits,
                    // because fragment request codes may only use the lower 16 bits;
                    // onActivityResult checks the same masked value.
                    Bus.callData(context,
                            "shipbushost/showShipCity",
                            shipFromCity,
                            shipToCity,
                            R.id.shiplayCitySelect & 0xffff
                    );
                }
            }
        });
        shipCitySelectView.setArriverListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(623, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(623, 1).a(1, new Object[]{v}, this);
                    return;
                }

                // The arrival side opens the same CRN ship city page and tags the same event as
                // the departure side.
                addUmentEventWatch("zship_home_from");
                try {
                    JSONObject json = new JSONObject();
                    json.put("date", "");
                    String params = json.toString();
                    CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(params, "UTF-8"));
                } catch (Exception e) {
                    Bus.callData(context,
                            "shipbushost/showShipCity",
                            shipFromCity,
                            shipToCity,
                            R.id.shiplayCitySelect & 0xffff
                    );
                }
            }
        });
        shipCitySelectView.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (com.hotfix.patchdispatcher.a.a(624, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(624, 1).a(1, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (com.hotfix.patchdispatcher.a.a(624, 2) != null) {
                    com.hotfix.patchdispatcher.a.a(624, 2).a(2, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (com.hotfix.patchdispatcher.a.a(624, 3) != null) {
                    com.hotfix.patchdispatcher.a.a(624, 3).a(3, new Object[]{animation}, this);
                    return;
                }

                swapShipCities();
            }
        });
        shipCitySelectView.buildListener();
    }

    /**
     * Shows the bus or ship container for the selected tab; the bus history row is shown or hidden
     * only when the bus history has entries.
     */
    private void updateTabVisibility() {
        if (com.hotfix.patchdispatcher.a.a(598, 36) != null) {
            com.hotfix.patchdispatcher.a.a(598, 36).a(36, new Object[0], this);
            return;
        }

        if (selectedTab.get() == 0) {
            shipSearchHistoryScroll.setVisibility(View.GONE);
            busContainer.setVisibility(View.VISIBLE);
            shipContainer.setVisibility(View.GONE);
            if (!PubFun.isEmpty(searchHistory)) {
                searchHistoryScroll.setVisibility(View.VISIBLE);
            }
        } else {
            // The ship history is rebuilt every time the ship tab is shown, so it reflects entries
            // added elsewhere.
            refreshShipHistory();
            shipSearchHistoryScroll.setVisibility(View.VISIBLE);
            busContainer.setVisibility(View.GONE);
            shipContainer.setVisibility(View.VISIBLE);
            if (!PubFun.isEmpty(searchHistory)) {
                searchHistoryScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exchanges the bus from and to cities and clears the station and force-search flag, since a
     * station belongs to the old departure city.
     */
    private void swapCities() {
        if (com.hotfix.patchdispatcher.a.a(598, 37) != null) {
            com.hotfix.patchdispatcher.a.a(598, 37).a(37, new Object[0], this);
            return;
        }

        String temp = fromCity;
        fromCity = toCity;
        toCity = temp;
        fromStation = null;
        forceSearch = false;
    }

    /**
     * Exchanges the two ship cities; the ship view is not redrawn here.
     */
    private void swapShipCities() {
        if (com.hotfix.patchdispatcher.a.a(598, 38) != null) {
            com.hotfix.patchdispatcher.a.a(598, 38).a(38, new Object[0], this);
            return;
        }

        String temp = shipFromCity;
        shipFromCity = shipToCity;
        shipToCity = temp;
    }

    /**
     * Rebuilds the ship history chips from SearchHistory; each chip searches its route on tap and
     * offers deletion on long press. It does nothing until layoutInflater is set in onCreateView.
     */
    private void refreshShipHistory() {
        if (com.hotfix.patchdispatcher.a.a(598, 39) != null) {
            com.hotfix.patchdispatcher.a.a(598, 39).a(39, new Object[0], this);
            return;
        }

        if (layoutInflater != null) {
            shipSearchHistoryLayout.removeAllViews();
            final ArrayList<String> randomHistory =
                    SearchHistory.getInstance().getHistory();
            if (randomHistory != null && randomHistory.size() > 0) {
                // Walks from the last stored entry to the first, so the most recently added route
                // appears first.
                for (int i = randomHistory.size() - 1; i >= 0; i--) {
                    View view = layoutInflater.inflate(
                            R.layout.bus_2_ship_search_history_item, shipSearchHistoryLayout, false);
                    TextView txtFrom = (TextView) view.findViewById(R.id.txtTrainFromStation);
                    TextView txtTo = (TextView) view.findViewById(R.id.txtTrainToStation);
                    final String giftCityes = randomHistory.get(i);
                    final String[] historyCities = giftCityes.split("-");
                    // Entries that do not split on "-" into exactly two parts get no chip.
                    if (historyCities.length == 2) {
                        txtFrom.setText(historyCities[0]);
                        txtTo.setText(historyCities[1]);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (com.hotfix.patchdispatcher.a.a(626, 1) != null) {
                                    com.hotfix.patchdispatcher.a.a(626, 1).a(1, new Object[]{v}, this);
                                    return;
                                }

                                // Tapping a chip fills the ship cities, stores the route again,
                                // redraws the city view and clicks the search button, which runs
                                // the ship search because only the ship tab shows these chips.
                                shipFromCity = historyCities[0];
                                shipToCity = historyCities[1];
                                SearchHistory.getInstance().addHistory(
                                        historyCities[0], historyCities[1]);
                                refreshShipCityView();
                                searchButton.performClick();
                            }
                        });
                        view.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (com.hotfix.patchdispatcher.a.a(627, 1) != null) {
                                    return (Boolean) com.hotfix.patchdispatcher.a.a(627, 1).a(1, new Object[]{v}, this);
                                }

                                BaseBusinessUtil.selectDialog(
                                        getActivity(),
                                        new OnSelectDialogListener() {
                                            @Override
                                            public void onSelect(boolean isSelectCancel) {
                                                if (com.hotfix.patchdispatcher.a.a(628, 1) != null) {
                                                    com.hotfix.patchdispatcher.a.a(628, 1).a(1, new Object[]{new Byte(isSelectCancel ? (byte) 1 : (byte) 0)}, this);
                                                    return;
                                                }

                                                // Only a true answer removes the entry; the chips
                                                // are then rebuilt.
                                                if (isSelectCancel) {
                                                    SearchHistory.getInstance().removeHistory(giftCityes);
                                                    refreshShipHistory();
                                                }
                                            }
                                        },
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                                return true;
                            }
                        });
                        shipSearchHistoryLayout.addView(view);
                    }
                }
            }

            // The margin is updated after every rebuild, so an emptied history restores the full
            // margin.
            updateSearchButtonMargin();
        }
    }

    /**
     * Stores the current route in the history of the selected tab: the database for bus,
     * SearchHistory for ship; each branch then rebuilds its own chip row.
     */
    private void saveSearch() {
        if (com.hotfix.patchdispatcher.a.a(598, 40) != null) {
            com.hotfix.patchdispatcher.a.a(598, 40).a(40, new Object[0], this);
            return;
        }

        if (selectedTab.get() == 0) {
            OftenLineModel req = new OftenLineModel();
            req.setFromStation(fromCity);
            req.setToStation(toCity);
            TrainDBUtil dbUtil = TrainDBUtil.getInstance();
            // The database update is followed by a reload, so the moved or added route is in the
            // in-memory list before the history message is sent.
            dbUtil.updateBusSearchHis(req);
            loadBusHistory();
            if (uiHandler != null) {
                // The history message then replaces the chips loadBusHistory built with
                // recommend-style chips.
                uiHandler.sendEmptyMessage(MSG_SHOW_HISTORY);
            }
        } else {
            // An existing ship route is stored again rather than skipped; how duplicates are kept
            // is up to SearchHistory.
            SearchHistory.getInstance().addHistory(shipFromCity, shipToCity);
            refreshShipHistory();
        }
    }

    /**
     * Builds the ship search parameters as a query object holding a from object with name and
     * station, a destination object with its name, the date and the source value; it is static and
     * reads no fragment state.
     */
    public static JSONObject getSearchPageParams(String fromCity, String toCity, String fromStation,
                                                 String dateStr, String sourceValue) {
        if (com.hotfix.patchdispatcher.a.a(598, 41) != null) {
            return (JSONObject) com.hotfix.patchdispatcher.a.a(598, 41).a(41, new Object[]{fromCity, toCity, fromStation, dateStr, sourceValue}, null);
        }

        JSONObject searchParams = new JSONObject();
        JSONObject searchObj = new JSONObject();
        JSONObject stateObj = new JSONObject();
        stateObj.put("name", fromCity);
        stateObj.put("station", fromStation);
        searchObj.put("from", stateObj);
        JSONObject station2Obj = new JSONObject();
        station2Obj.put("name", toCity);
        searchObj.put("", station2Obj);
        searchObj.put("date", dateStr);
        searchObj.put("utmSource", sourceValue);
        searchParams.put("query", searchObj);
        return searchParams;
    }

    /**
     * Reloads the bus history from the database, keeps at most five rows and builds one chip per
     * row with historyListener; an empty list hides the row.
     */
    private void loadBusHistory() {
        if (com.hotfix.patchdispatcher.a.a(598, 42) != null) {
            com.hotfix.patchdispatcher.a.a(598, 42).a(42, new Object[0], this);
            return;
        }

        searchHistory = TrainDBUtil.getInstance().getBusSearchHisList();
        BusViewFactory factory = new BusViewFactory(context);
        factory.setOftenLineListener(historyListener);
        if (PubFun.isEmpty(searchHistory)) {
            searchHistoryScroll.setVisibility(View.GONE);
        } else {
            searchHistoryLayout.removeAllViews();
            searchHistoryScroll.setVisibility(View.VISIBLE);
            // Six rows are trimmed to the first five; subList returns a view backed by the list
            // the database call returned.
            if (searchHistory.size() > 5) {
                searchHistory = searchHistory.subList(0, 5);
            }
            for (OftenLineModel oftenLineModel : searchHistory) {
                final LinearLayout linearLayout = factory.createOftenLineView(oftenLineModel);
                searchHistoryLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Removes one bus history row from the database; callers reload the list afterwards.
     */
    protected void deleteSearchHis(OftenLineModel his) {
        if (com.hotfix.patchdispatcher.a.a(598, 43) != null) {
            com.hotfix.patchdispatcher.a.a(598, 43).a(43, new Object[]{his}, this);
            return;
        }

        TrainDBUtil dbUtil = TrainDBUtil.getInstance();
        dbUtil.deleteBusSearchHis(his);
    }

    /**
     * Shared click handler for the views bindViews wires to this fragment; it branches on the view
     * id.
     */
    @Override
    public void onClick(View v) {
        if (com.hotfix.patchdispatcher.a.a(598, 44) != null) {
            com.hotfix.patchdispatcher.a.a(598, 44).a(44, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        // The search button validates the cities of the selected tab, opens the matching list page
        // and then saves the route; a missing city shows a toast and returns before anything is
        // saved.
        if (id == R.id.btnSearch) {
            if (selectedTab.get() == 0) {
                addUmentEventWatch("bus_home_search");
                // The event is tagged before validation, so it counts taps that fail validation
                // too.
                if (StringUtil.strIsEmpty(fromCity)) {
                    showToast("请选择出发城市");
                    return;
                }
                if (StringUtil.strIsEmpty(toCity)) {
                    showToast("请选择到达城市");
                    return;
                }

                String dateStr = DateUtil.formatDate(fromDate, "yyyy-MM-dd");
                // This CRN query sends 0 for both force-search values; the stored flags are used
                // only by the native fallback below.
                JSONObject searchParams = BusQueryBuilder.buildQueryParams(
                        fromCity,
                        toCity,
                        fromStation, dateStr, 0, 0, "zx_bus_home_buy_return");
                try {
                    CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(searchParams.toString(), "UTF-8"), null);
                } catch (Exception e) {
                    // The fallback also passes the stored force-search state and utmSource from
                    // the fragment arguments.
                    BusIntentHelper.openBusSelectWithUtm(hostActivity, fromForceSearch, toForceSearch,
                            fromCity, toCity, fromStation, fromDate, false, false, forceSearch, utmSource, true);
                }
            } else {
                // The ship search uses its own cities and date and builds its parameters with
                // getSearchPageParams instead of BusQueryBuilder.
                if (StringUtil.strIsEmpty(shipFromCity)) {
                    showToast("请选择出发城市");
                    return;
                }
                if (StringUtil.strIsEmpty(shipToCity)) {
                    showToast("请选择到达城市");
                    return;
                }
                addUmentEventWatch("zship_home_query");
                String dateStr = DateUtil.formatDate(shipFromDate, "yyyy-MM-dd");
                JSONObject searchParams = getSearchPageParams(shipFromCity, shipToCity, "", dateStr, "zx_bus_home");
                try {
                    CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=ShipList&searchParams=" + URLEncoder.encode(searchParams.toString(), "UTF-8"), null);
                } catch (Exception e) {
                    // If encoding fails, the ship list opens through Bus.callData with the cities
                    // and the formatted date.
                    Bus.callData(context,
                            "shipbushost/showShipList",
                            shipFromCity,
                            shipToCity,
                            dateStr
                    );
                }
            }
            // Both tab branches reach this line, so every search that passes validation is stored
            // in the history.
            saveSearch();
        } else if (id == R.id.layDateChoose) {
            openDatePicker();
            addUmentEventWatch("bus_home_time");
        } else if (id == R.id.shiplayDateChoose) {
            // The ship date picker gets the same masked request code that onActivityResult checks.
            openShipDatePicker(R.id.shiplayDateChoose & 0xffff);
        } else if (id == R.id.market_container) {
            if (busMarket != null) {
                WebDataModel webmDataModel =
                        new WebDataModel(busMarket.title, busMarket.jumpurl);
                BusIntentHelper.openWebBrowserModel(context, webmDataModel);
            }
        } else if (R.id.tvTabTrain == id) {
            addUmentEventWatch("train");
            if (AppUtil.isBusApp()) {
                Intent intent = new Intent(hostActivity, BusTrainQueryActivity.class);
                startActivity(intent);
            } else {
                Bus.callData(context, "mainbushost/showHome", 0);
            }
        } else if (R.id.tvTabAir == id) {
            if (AppUtil.isBusApp()) {
                Intent selfintent = new Intent(hostActivity, BusFlightQueryActivity.class);
                startActivity(selfintent);
            } else {
                Bus.callData(context, "mainbushost/showFlightHome");
            }
        } else if (R.id.tvTabHotel == id) {
            if (AppUtil.isBusApp()) {
                Bus.callData(context, "hotelbushost/showHotelQuery");
            } else {
                Bus.callData(context, "mainbushost/showHotelHome");
            }
        } else if (R.id.tvTabUnion == id) {
            // The cached union trip is removed as soon as it is read, so the union tab opens its
            // trip only once.
            Object object = SharedPreferencesHelper.getObject("bus_union_trip_cache");
            SharedPreferencesHelper.remove("bus_union_trip_cache");
            if (object != null && object instanceof BusUnionTripModel) {
                BusUnionTripModel bindModel = (BusUnionTripModel) object;
                // The line type is matched against the bus, flight and train labels; any other
                // type opens its H5 link when one is set.
                if (bindModel.getLine_type()
                        .equalsIgnoreCase(busLabel)) {
                    String dateStr = bindModel.getSearch_date();
                    JSONObject searchParams = BusQueryBuilder.buildQueryParams(
                            bindModel.getSearch_from_name(),
                            bindModel.getSearch_to_name(),
                            "", dateStr, 0, 0, "kyb_bus_home_buy_return");
                    try {
                        CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(searchParams.toString(), "UTF-8"), null);
                    } catch (Exception e) {
                        BusIntentHelper.openBusSelectWithSearch(hostActivity, fromForceSearch, toForceSearch,
                                bindModel.getSearch_from_name(),
                                bindModel.getSearch_to_name(),
                                bindModel.getFrom_point(),
                                DateUtil.strToCalendar(bindModel.getSearch_date()), false, false, false);
                    }
                } else if (bindModel.getLine_type().equalsIgnoreCase(flightLabel)) {
                    // Flight results receive the from and to points twice, then the search names
                    // and date.
                    Bus.callData(context, "flightbushost/showFlightQueryResult",
                            bindModel.getFrom_point(),
                            bindModel.getTo_point(),
                            bindModel.getFrom_point(),
                            bindModel.getTo_point(),
                            bindModel.getSearch_from_name(),
                            bindModel.getSearch_to_name(),
                            bindModel.getSearch_date());
                } else if (bindModel.getLine_type().equalsIgnoreCase(trainLabel)) {
                    Bus.callData(context, "trainbushost/showTrainQueryResult",
                            bindModel.getFrom_point(),
                            bindModel.getTo_point(),
                            bindModel.getSearch_date(), "fromBusList");
                } else {
                    // A null or blank H5 link makes the tap do nothing.
                    if (bindModel.getH5Link() != null
                            && !bindModel.getH5Link().equalsIgnoreCase("")) {
                        Bus.callData(context, "trainbushost/openWebView", "",
                                bindModel.getH5Link(), 0);
                    }
                }
            }
        } else if (R.id.tv_book_union_tip == id) {
            unionTipText.setVisibility(View.GONE);
        } else if (R.id.tvTabTravel == id) {
            // The travel tab opens the union popup, which may first have to load its configs.
            onShowUnionTabLayout();
        } else if (R.id.home_tab_root_layout == id) {
            // Tapping the popup's root layout closes the popup.
            if (unionPopupWindow != null && unionPopupWindow.isShowing()) {
                unionPopupWindow.dismiss();
            }
        } else if (R.id.order_back_tv == id) {
            onBuyReturnClick();
        } else if (R.id.order_detail_tv == id) {
            onOrderDetailClick();
        }
    }

    /**
     * Applies results from the native bus city chooser, the date picker, the ship city chooser and
     * the ship date picker; only RESULT_OK results are read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (com.hotfix.patchdispatcher.a.a(598, 45) != null) {
            com.hotfix.patchdispatcher.a.a(598, 45).a(45, new Object[]{requestCode, resultCode, data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // One chooser handles both ends: isChooseFromCity decides whether the station and the
            // force flag go to the departure side or the arrival side.
            if (BusIntentHelper.REQUEST_CITY_CHOOSE == requestCode) {
                Bundle bundle = data.getExtras();
                boolean isChooseFromCity = bundle.getBoolean("isChooseFromCity");
                String fromCity = bundle.getString("fromCity");
                String toCity = bundle.getString("toCity");
                String fromStation = bundle.getString("fromStation");

                // Without a forceSearch key the previous value is kept and feeds the force flag
                // below.
                if (bundle.containsKey("forceSearch")) {
                    forceSearch = bundle.getBoolean("forceSearch");
                }

                if (StringUtil.strIsNotEmpty(fromCity)) {
                    this.fromCity = fromCity;
                }
                // The station is copied only for a departure pick; an arrival pick leaves the
                // departure station unchanged.
                if (isChooseFromCity) {
                    this.fromStation = fromStation;
                    if (forceSearch) {
                        fromForceSearch = 1;
                    } else {
                        fromForceSearch = 0;
                    }
                } else {
                    if (forceSearch) {
                        toForceSearch = 1;
                    } else {
                        toForceSearch = 0;
                    }
                }

                // Empty city values never overwrite the stored ones.
                if (StringUtil.strIsNotEmpty(toCity)) {
                    this.toCity = toCity;
                }
                refreshCityViews();
            } else if (BaseActivityHelper.REQUEST_DATE_PICK == requestCode) {
                Calendar tempCal = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                // The millis are copied into the existing fromDate, so the Calendar object stays
                // the same one.
                fromDate.setTimeInMillis(tempCal.getTimeInMillis());
                updateFromDateText();
            } else if ((R.id.shiplayCitySelect & 0xffff) == requestCode) {
                Bundle bundle = data.getExtras();
                String fromCity = bundle.getString("fromCity");
                String toCity = bundle.getString("toCity");
                if (StringUtil.strIsNotEmpty(fromCity)) {
                    shipFromCity = fromCity;
                }
                if (StringUtil.strIsNotEmpty(toCity)) {
                    shipToCity = toCity;
                }
                refreshShipCityView();
            } else if ((R.id.shiplayDateChoose & 0xffff) == requestCode) {
                // The ship date is replaced by a new Calendar rather than updated in place.
                shipFromDate = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                updateShipDateText();
            }
        }
    }

    /**
     * Opens the date picker with the current bus date in yyyy-MM-dd form; the result comes back to
     * onActivityResult.
     */
    private void openDatePicker() {
        if (com.hotfix.patchdispatcher.a.a(598, 46) != null) {
            com.hotfix.patchdispatcher.a.a(598, 46).a(46, new Object[0], this);
            return;
        }

        BaseActivityHelper.SwitchDatePickActivity(this, DateUtil.formatDate(fromDate, "yyyy-MM-dd"), 1);
    }

    /**
     * Opens the ship date picker through Bus.callData with the current ship date, both ship cities
     * and the given request code.
     */
    private void openShipDatePicker(int requestCode) {
        if (com.hotfix.patchdispatcher.a.a(598, 47) != null) {
            com.hotfix.patchdispatcher.a.a(598, 47).a(47, new Object[]{requestCode}, this);
            return;
        }

        String nowTime = DateUtil.formatDate(shipFromDate, "yyyy-MM-dd");
        Bus.callData(context,
                "shipbushost/showShipDatePicker",
                nowTime,
                "",
                shipFromCity,
                shipToCity,
                requestCode
        );
    }

    /**
     * Redraws the bus city view; the from label is the city followed by a space and the station
     * when a station is set, so city A with station B shows "A B".
     */
    void refreshCityViews() {
        if (com.hotfix.patchdispatcher.a.a(598, 48) != null) {
            com.hotfix.patchdispatcher.a.a(598, 48).a(48, new Object[0], this);
            return;
        }

        busCitySelectView.resetView(fromCity + (
                        StringUtil.emptyOrNull(fromStation) ?
                                "" :
                                " " + fromStation
                )
                , toCity);
    }

    /**
     * Redraws the ship city view from the two ship city fields.
     */
    private void refreshShipCityView() {
        if (com.hotfix.patchdispatcher.a.a(598, 49) != null) {
            com.hotfix.patchdispatcher.a.a(598, 49).a(49, new Object[0], this);
            return;
        }

        shipCitySelectView.resetView(shipFromCity, shipToCity);
    }

    /**
     * On each resume it shows or hides the union tab from the cached trip, loads notice and market
     * in the bus app, and always reloads the current order.
     */
    @Override
    public void onResume() {
        if (com.hotfix.patchdispatcher.a.a(598, 50) != null) {
            com.hotfix.patchdispatcher.a.a(598, 50).a(50, new Object[0], this);
            return;
        }

        super.onResume();
        refreshOnResume();
        // The union tab is shown only when a cached trip exists and the stored position is 1 or 2;
        // each position picks its own tip text, and any other case hides the tab and the tip.
        Object object = SharedPreferencesHelper.getObject("bus_union_trip_cache");
        if (object != null && object instanceof BusUnionTripModel) {
            if (SharedPreferencesHelper.getInt("bus_union_trip_pos", -1) == 1) {
                refreshUnionTabText();
                tabUnionLayout.setVisibility(View.VISIBLE);
                tabUnionText.setVisibility(View.VISIBLE);
                unionTipText.setText(getResources().getString(R.string.bus_home_tab_union_tip2_text));
                unionTipText.setVisibility(View.VISIBLE);
            } else if (SharedPreferencesHelper.getInt("bus_union_trip_pos", -1) == 2) {
                refreshUnionTabText();
                tabUnionLayout.setVisibility(View.VISIBLE);
                tabUnionText.setVisibility(View.VISIBLE);
                unionTipText.setText(getResources().getString(R.string.bus_home_tab_union_tip1_text));
                unionTipText.setVisibility(View.VISIBLE);
            } else {
                tabUnionLayout.setVisibility(View.GONE);
                tabUnionText.setVisibility(View.INVISIBLE);
                unionTipText.setVisibility(View.GONE);
            }
        } else {
            tabUnionLayout.setVisibility(View.GONE);
            tabUnionText.setVisibility(View.INVISIBLE);
            unionTipText.setVisibility(View.GONE);
        }

        // The bus app loads notice and market here instead of in setUserVisibleHint's first call,
        // and shares the firstVisible rule for loadActivity.
        if (AppUtil.isBusApp()) {
            if (!firstVisible) {
                loadActivity();
            }
            if (firstVisible) {
                firstVisible = false;
            }

            loadNotice();
            loadMarket();
        }

        // Reloading the order on every resume also restarts the countdown through refreshOrderCard
        // when the order can still be paid.
        loadCurrentOrder();
    }

    /**
     * Fills the union tab text from the cached trip: bus, train and other types use the search
     * names, flight uses the from and to points, and the last value is the matching label or the
     * raw line type.
     */
    private void refreshUnionTabText() {
        if (com.hotfix.patchdispatcher.a.a(598, 51) != null) {
            com.hotfix.patchdispatcher.a.a(598, 51).a(51, new Object[0], this);
            return;
        }

        Object object = SharedPreferencesHelper.getObject("bus_union_trip_cache");
        if (object != null && object instanceof BusUnionTripModel) {
            BusUnionTripModel bindModel = (BusUnionTripModel) object;
            if (bindModel.getLine_type().equalsIgnoreCase(busLabel)) {
                tabUnionText.setText(String.format(unionTabTextFormat, bindModel.getSearch_from_name(), bindModel.getSearch_to_name(), busLabel));
            } else if (bindModel.getLine_type().equalsIgnoreCase(trainLabel)) {
                tabUnionText.setText(String.format(unionTabTextFormat, bindModel.getSearch_from_name(), bindModel.getSearch_to_name(), trainLabel));
            } else if (bindModel.getLine_type().equalsIgnoreCase(flightLabel)) {
                tabUnionText.setText(String.format(unionTabTextFormat, bindModel.getFrom_point(), bindModel.getTo_point(), flightLabel));
            } else {
                tabUnionText.setText(String.format(unionTabTextFormat, bindModel.getSearch_from_name(), bindModel.getSearch_to_name(), bindModel.getLine_type()));
            }
        }
    }

    /**
     * Fetches the activity popup at most once per day when online: a stored fetch time that falls
     * on today skips the request.
     */
    private void loadActivity() {
        if (com.hotfix.patchdispatcher.a.a(598, 52) != null) {
            com.hotfix.patchdispatcher.a.a(598, 52).a(52, new Object[0], this);
            return;
        }

        if (AppUtil.isNetworkAvailable(context)) {
            try {
                // A missing or unreadable time file, or a number that cannot be parsed, lands in
                // the empty catch and the fetch goes ahead.
                String lastLoadTime = AppFileUtil.readFile(
                        Config.FILE_PATH + File.separator + cacheFileName);
                if (!StringUtil.strIsEmpty(lastLoadTime)) {
                    // DateUtils.isToday compares the stored millis with the current day, so a
                    // fetch earlier today skips this one and a fetch yesterday lets it run.
                    boolean canNotLoad = DateUtils.isToday(Long.parseLong(lastLoadTime));
                    if (canNotLoad) {
                        return;
                    }
                }
            } catch (Exception e) {
            }

            marketApi.fetchActivities(new BaseApiImpl.IPostListener<ApiReturnValue<BusActivitiesModel>>() {
                @Override
                public void post(ApiReturnValue<BusActivitiesModel> value) {
                    if (com.hotfix.patchdispatcher.a.a(631, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(631, 1).a(1, new Object[]{value}, this);
                        return;
                    }

                    // The fetch time is saved before the reply is checked, so a failed fetch also
                    // blocks further tries for the rest of the day.
                    AppFileUtil.saveFile((System.currentTimeMillis() + "").getBytes(),
                            Config.FILE_PATH, cacheFileName);
                    if (value != null && value.isOk() && value.getReturnValue() != null) {
                        showActivityDialog(value.getReturnValue());
                    }
                }
            });
        }
    }

    /**
     * Inflates the activity dialog into the popup view and lets BusViewFactory fill it; a tap
     * hides the popup and opens the activity page with share info built from the activity, and any
     * exception while building is swallowed.
     */
    private void showActivityDialog(BusActivitiesModel activitManger) {
        if (com.hotfix.patchdispatcher.a.a(598, 53) != null) {
            com.hotfix.patchdispatcher.a.a(598, 53).a(53, new Object[]{activitManger}, this);
            return;
        }

        addUmentEventWatch("home_activitycpm");
        try {
            // A new dialog view is inflated on every call and replaces the popup's content.
            activityDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_activies, null);
            activityPopupView.setContentView(activityDialogView);
            activityPopupView.setPopupVisiableListener(new UIMiddlePopupView.IPopupMiddleVisiableListener() {
                @Override
                public void showState(boolean isShow) {
                    if (com.hotfix.patchdispatcher.a.a(632, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(632, 1).a(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
                    }
                }
            });

            BusViewFactory factory = new BusViewFactory(context);
            factory.showActivityPopup(activitManger, activityDialogView, activityPopupView
                    , new BusViewFactory.ActivityAlertListener() {
                        @Override
                        public void onActivityClick(BusActivitiesModel value) {
                            if (com.hotfix.patchdispatcher.a.a(633, 1) != null) {
                                com.hotfix.patchdispatcher.a.a(633, 1).a(1, new Object[]{value}, this);
                                return;
                            }

                            addUmentEventWatch("home_activitycpm_click");
                            if (activityPopupView != null && activityPopupView.isShow()) {
                                activityPopupView.hiden();
                            }

                            // An empty link hides the popup and opens nothing.
                            if (!StringUtil.strIsEmpty(value.getiGoUrl())) {
                                WebDataModel webmDataModel =
                                        new WebDataModel(value.getTitle(), value.getiGoUrl());

                                ShareInfoModel shareInfo = new ShareInfoModel();
                                shareInfo.setCanShare(1);
                                shareInfo.setContent(value.getName());
                                shareInfo.setShareUrl(value.getiGoUrl());
                                shareInfo.setTitle(value.getTitle());
                                webmDataModel.setShareInfo(shareInfo);
                                BusIntentHelper.openWebBrowser(context,
                                        webmDataModel, 3);
                            }
                        }

                        @Override
                        public void onClose() {
                            if (com.hotfix.patchdispatcher.a.a(633, 2) != null) {
                                com.hotfix.patchdispatcher.a.a(633, 2).a(2, new Object[0], this);
                                return;
                            }

                            addUmentEventWatch("home_activitycpm_close");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Finds and stores every view, sets this fragment as click listener for the buttons and tabs,
     * builds the union popup view, and wires the coupon row and the clear-history button.
     */
    private void bindViews(View contentView) {
        if (com.hotfix.patchdispatcher.a.a(598, 54) != null) {
            com.hotfix.patchdispatcher.a.a(598, 54).a(54, new Object[]{contentView}, this);
            return;
        }

        couponLayout = (RelativeLayout) contentView.findViewById(R.id.rlayCoupon);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(634, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(634, 1).a(1, new Object[]{v}, this);
                    return;
                }

                BusIntentHelper.openCouponListFromActivity(hostActivity);
            }
        });
        couponDescText = (TextView) contentView.findViewById(R.id.txtCouponDesc);
        tabLayout = (TabLayout) contentView.findViewById(R.id.layTab);
        // Deferred with post so the tabs exist when the indicator is set to 60 and 60.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.a.a(635, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(635, 1).a(1, new Object[0], this);
                    return;
                }

                TabLayoutWidthUtil mTabLayoutWidthUtil = new TabLayoutWidthUtil();
                mTabLayoutWidthUtil.setIndicator(tabLayout, 60, 60);
            }
        });
        shipContainer = (LinearLayout) contentView.findViewById(R.id.ship_container);
        busContainer = (LinearLayout) contentView.findViewById(R.id.bus_container);
        activityPopupView = (UIMiddlePopupView) contentView.findViewById(R.id.activityPopupView);
        bannerAdView = (UIAdvertView) contentView.findViewById(R.id.advertView);
        defaultBannerImage = (ImageView) contentView.findViewById(R.id.ivDefaultImage);
        scrollView = (UIScrollViewInCludeViewPage) contentView.findViewById(R.id.scrollView);
        busCitySelectView = (BusCitySelectTitleViewNew) contentView.findViewById(R.id.layCitySelect);
        shipCitySelectView = (BusCitySelectTitleViewNew) contentView.findViewById(R.id.shiplayCitySelect);
        fromDateText = (TextView) contentView.findViewById(R.id.txtChooseFromDate);
        fromWeekText = (TextView) contentView.findViewById(R.id.txtChooseFromWeek);
        clearHistoryText = (TextView) contentView.findViewById(R.id.tv_clear_history);
        shipFromDateText = (TextView) contentView.findViewById(R.id.shiptxtChooseFromDate);
        shipFromWeekText = (TextView) contentView.findViewById(R.id.shiptxtChooseFromWeek);
        noticeText = (TextView) contentView.findViewById(R.id.txtNotice);
        searchButton = (Button) contentView.findViewById(R.id.btnSearch);
        noticeLayout = (RelativeLayout) contentView.findViewById(R.id.rlayNotice);
        dateChooseLayout = (LinearLayout) contentView.findViewById(R.id.layDateChoose);
        shipDateChooseLayout = (LinearLayout) contentView.findViewById(R.id.shiplayDateChoose);
        searchHistoryLayout = (LinearLayout) contentView.findViewById(R.id.layHistory);
        shipSearchHistoryLayout = (LinearLayout) contentView.findViewById(R.id.layHistory2);

        // bind order card
        orderCardContainer = (LinearLayout) contentView.findViewById(R.id.bus_order_card_container);
        orderTypeText = (TextView) contentView.findViewById(R.id.order_type_tv);
        orderStateText = (TextView) contentView.findViewById(R.id.order_state_tv);
        fromToText = (TextView) contentView.findViewById(R.id.from_to_tv);
        priceText = (TextView) contentView.findViewById(R.id.price_tv);
        orderDateText = (TextView) contentView.findViewById(R.id.from_date_tv);
        orderCountdownText = (TextView) contentView.findViewById(R.id.order_countdown_tv);
        orderWeatherText = (TextView) contentView.findViewById(R.id.station_weather_tv);
        orderBackText = (TextView) contentView.findViewById(R.id.order_back_tv);

        // The back and detail texts go through onClick; the right button gets its own listener in
        // refreshOrderCard.
        orderBackText.setOnClickListener(this);
        orderDetailText = (TextView) contentView.findViewById(R.id.order_detail_tv);
        orderDetailText.setOnClickListener(this);
        orderRightText = (TextView) contentView.findViewById(R.id.order_right_tv);

        // bind market
        marketContainer = (FrameLayout) contentView.findViewById(R.id.market_container);
        marketContainer.setOnClickListener(this);
        marketTitleText = (TextView) contentView.findViewById(R.id.market_title_tv);
        marketSubTitleText = (TextView) contentView.findViewById(R.id.market_sub_title_tv);

        searchButton.setOnClickListener(this);
        dateChooseLayout.setOnClickListener(this);
        shipDateChooseLayout.setOnClickListener(this);
        // bindListeners later replaces this listener on the notice row with its own.
        noticeLayout.setOnClickListener(this);
        searchHistoryScroll = (HorizontalScrollView) contentView.findViewById(R.id.scrollViewSearchHis);
        // Both history rows start hidden; loadBusHistory and updateTabVisibility show them once
        // they have entries.
        searchHistoryScroll.setVisibility(View.GONE);
        shipSearchHistoryScroll = (HorizontalScrollView) contentView.findViewById(R.id.scrollViewSearchHis2);
        shipSearchHistoryScroll.setVisibility(View.GONE);
        tabTrainText = (TextView) contentView.findViewById(R.id.tvTabTrain);
        tabAirText = (TextView) contentView.findViewById(R.id.tvTabAir);
        tabHotelText = (TextView) contentView.findViewById(R.id.tvTabHotel);
        tabTravelText = (TextView) contentView.findViewById(R.id.tvTabTravel);
        tabUnionLayout = (RelativeLayout) contentView.findViewById(R.id.rl_bus_home_tab_union);
        tabUnionImage = (ImageView) contentView.findViewById(R.id.iv_bus_home_tab_union);
        tabUnionText = (TextView) contentView.findViewById(R.id.tvTabUnion);
        unionTipText = (TextView) contentView.findViewById(R.id.tv_book_union_tip);
        officialSloganImage = (ImageView) contentView.findViewById(R.id.iv_main_official_slogan);
        // Only the ZX app swaps in its own slogan image; other apps keep the layout's image.
        if (AppUtil.isZXApp()) {
            Drawable drawable = getResources().getDrawable(R.drawable.bus_zx_official_slogan);
            officialSloganImage.setImageDrawable(drawable);
        }
        tabTrainText.setOnClickListener(this);
        tabAirText.setOnClickListener(this);
        tabHotelText.setOnClickListener(this);
        tabTravelText.setOnClickListener(this);
        tabUnionText.setOnClickListener(this);
        unionTipText.setOnClickListener(this);

        // The union popup views are built only when the host activity is set; otherwise
        // homeGridView stays null and loadHomeRecomConfigs skips wiring the grid.
        if (hostActivity != null) {
            unionPopupView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_home_tab_union, null);
            contentLayout = unionPopupView.findViewById(R.id.content_layout);
            unionContentLayout = (ViewGroup) unionPopupView.findViewById(R.id.home_tab_union_content_layout);
            View rootLayout = unionPopupView.findViewById(R.id.home_tab_root_layout);
            homeGridView = (GridView) unionPopupView.findViewById(R.id.home_tab_gridview);
            rootLayout.setOnClickListener(this);
        }
        // Clears the whole bus history table and hides the row; the in-memory searchHistory list
        // keeps its rows until the next loadBusHistory.
        clearHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.hotfix.patchdispatcher.a.a(636, 1) != null) {
                    com.hotfix.patchdispatcher.a.a(636, 1).a(1, new Object[]{v}, this);
                    return;
                }

                TrainDBUtil trainDBUtil = TrainDBUtil.getInstance();
                trainDBUtil.deleteAllBusSearchHis();
                searchHistoryScroll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resets both force-search flags and removes the event-bus and CtripEventCenter registrations
     * made in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        if (com.hotfix.patchdispatcher.a.a(598, 55) != null) {
            com.hotfix.patchdispatcher.a.a(598, 55).a(55, new Object[0], this);
            return;
        }

        toForceSearch = 0;
        fromForceSearch = 0;
        super.onDestroy();
        // Each unregister uses the same two keys as its register call; all three must stay in step
        // with onActivityCreated.
        EventBus.getDefault().unregister(this);
        CtripEventCenter.getInstance().unregister("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER");
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO");
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO");
    }
}

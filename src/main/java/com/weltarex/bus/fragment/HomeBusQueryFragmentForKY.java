/*
 * Drives a two-tab home screen that searches bus tickets and train tickets and shows banner ads, a
 * notice, the user's latest bus order and a chat entrance. onCreateView binds views and listeners,
 * creates the API clients and starts location. onActivityCreated fills default cities, stations
 * and dates, loads ads and registers for city-choice events. onResume and setUserVisibleHint
 * reload recommendations, the notice, the order and chat config. Async results and a once-a-second
 * Timer reach the views through uiHandler messages or direct updates, and currentTab decides which
 * panel, history row and button margin show.
 */
package com.weltarex.bus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.BusHomeAsync;
import com.weltarex.bus.api2.AccountApi;
import com.weltarex.bus.api2.NoticeApi;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.adapter.UIAdvertAdapterListener;
import com.weltarex.bus.ui.HomeRecomViewFactory;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.history.SearchHistoryUtil;
import com.weltarex.bus.ordercache.LocationManager;
import com.weltarex.bus.im.IMAccountManager;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.util.TicketInfoDialog;
import com.weltarex.bus.im.IMAccountModel;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.im.IMHomeImageConfig;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.UrgeTicket;
import com.weltarex.bus.widget.RoundImageView;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.debug.DebugSettingActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AdInMobiUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;
import com.zt.base.widget.BusCitySelectForKeYun;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.service.clientinfo.ClientID;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 客运首页：汽车票和火车票双Tab查询
 */
public class HomeBusQueryFragmentForKY extends BaseBusFragment implements View.OnClickListener{

	/**
	 * Message code that makes uiHandler rebuild the bus recommendation row; sent by
	 * refreshRecommendView and recordBusSearch.
	 */
	private final int recommendMessage = 0x01;
	
	/**
	 * Message code posted by the countdown TimerTask so the remaining-payment text is updated on
	 * the handler's thread, not the Timer thread.
	 */
	private final int countdownMessage = 0x03;
	
	/**
	 * Selected tab position, 0 for bus and 1 for train, written only in onTabSelected; it starts
	 * at 0, so the bus panel is assumed before any tab event arrives.
	 */
	private AtomicInteger currentTab = new AtomicInteger();
	
	private final int busTabIndex = 0;
	
	private final int trainTabIndex = 1;
	
	/**
	 * Captured in onCreateView and used as the context for every CRN page and native fallback this
	 * fragment opens.
	 */
	private Activity hostActivity;
	
	/**
	 * Built in initRecommendHandler on the thread running onCreateView, so its callback runs
	 * there; callers null-check it because setUserVisibleHint can fire before the view exists.
	 */
	private Handler uiHandler;
	
	/**
	 * Created lazily by startCountdown and cancelled and set to null by stopCountdown; null means
	 * no countdown is scheduled.
	 */
	private Timer countdownTimer;
		
	/**
	 * Created in onCreateView; loadRecommendations falls back to local history while it is still
	 * null.
	 */
	private RecommendApi recommendApi;
	
	/**
	 * Created in onActivityCreated, after the views are bound, and used by loadNotice.
	 */
	private NoticeApi noticeApi;
	
	/**
	 * Created in onCreateView; loadHomeOrder returns early while it is still null.
	 */
	private BusOrderApi homeOrderApi;
	
	/**
	 * Used both to read urge information for the order card and to submit an urge request.
	 */
	private BusHomeAsync urgeTicketApi;
	
	/**
	 * Main theme color, resolved once; used for checked filter text and for the light style of the
	 * order card's right-hand button.
	 */
	private int mainColor;
	
	/**
	 * 20dp converted to pixels; the search button's bottom margin is either this value or half of
	 * it, as chosen by updateBottomMargin.
	 */
	private int cardMargin;
	
	// ++++++++++++ Tab和Tab切换组件 ++++++++++++
	
	/** Tab组件 */
	private TabLayout tabLayout;
	/**
	 * Panels swapped by updateTabContent: only one of the two is visible at a time.
	 */
	private LinearLayout busContainer;
	private LinearLayout trainContainer;
	/**
	 * Kept from onCreateView for refreshTrainHistory, which returns without doing anything while
	 * this is null.
	 */
	private LayoutInflater mInflate;
	
	// ++++++++++++ 汽车组件 ++++++++++++
	
	/** 汽车选择城市 */
	private BusCitySelectForKeYun busCitySelect;
	
	/** 汽车日期选择 */
	private LinearLayout busDateChoose;
	
	/** 汽车日期 */
	private TextView busDateText;
	
	/** 汽车日期 星期*/
	private TextView busWeekText;
	
	/** 汽车日期描述 */
	private TextView busDayDescText;

	/**
	 * Current bus route. The cities are set by the defaults, chooser results, CRN events,
	 * recommendation clicks and swaps; fromStation is an optional refinement appended to the
	 * departure label and cleared whenever the departure city changes by swap or recommendation.
	 */
	private String fromCity, fromStation, toCity;
	
	/**
	 * Starts at the device's current date; advanceDatesIfPast may move it one day forward, and the
	 * date picker overwrites its time in place.
	 */
	private Calendar busDate = DateUtil.DateToCal(new Date());
	
	/** 查询按钮 */
	private Button searchButton;
	
	/** 热门推荐的标题 */
	private TextView busRecommendTitle;
	
	/** 清空历史按钮 */
	private TextView clearRecommendButton;
	
	/**
	 * Horizontal row holding the bus recommendation or history chips; hidden at bind time and
	 * shown once the list is non-empty.
	 */
	private HorizontalScrollView busHistoryScroll;
	
	private LinearLayout busHistoryLayout;
	
	/** 汽车Tab的底部内容布局 */
	private LinearLayout bottomContent;
	
	/** 汽车订单卡 */
	private LinearLayout orderCardContainer;
	
	/** 订单类型 */
	private TextView orderTypeText;
	
	/** 订单状态 */
	private TextView orderStateText;
	
	/** 出发-到达 */
	private TextView fromToText;
	
	/** 底部价格 */
	private TextView priceText;
	
	/** 底部每人 */
	private TextView priceKeyText;
	
	/** 底部出发日期 算上周几的*/
	private TextView fromDateText;
	
	/** 底部剩余支付时间 */
	private TextView countdownText;
	
	/** 底部天气 */
	private TextView weatherText;
	
	/** 底部回程 */
	private TextView orderBackText;
	
	/** 底部查看详情 */
	private TextView orderDetailText;
	
	/** 底部右侧 */
	private TextView orderRightText;
	
	/**
	 * Latest order from loadHomeOrder; null hides the order card and turns the return-trip and
	 * detail actions into no-ops.
	 */
	private BusOrderDetailModel currentOrder;
	
	/**
	 * Weather text from the same order response, appended to the departure station on the card.
	 */
	private String weather;
	
	private AtomicInteger urgeState = new AtomicInteger(2);// 加急状态:0-可加急；1-不可加急；2-未获取
	
	/**
	 * Payment deadline copied from the order when the countdown starts; DisplayUtil.remainingTime
	 * turns it into the text shown on each tick.
	 */
	private String lastPayTime;
	
	/**
	 * Pattern given to String.format with the remaining time as its only argument.
	 */
	private String countdownFormat = "";
	
	private LinearLayout imEntrance;
	
	private RoundImageView imEntranceImage;
	
	/**
	 * Chat entrance config from loadImConfig; image1 drives this screen's entrance picture.
	 */
	private IMHomeImageConfig imHomeConfig;
	
	// ++++++++++++ 火车组件 ++++++++++++
	
	/** 火车站点选择 */
	private BusCitySelectForKeYun trainCitySelect;
	
	/** 火车日期选择 */
	private LinearLayout trainDateChoose;
	
	/** 火车日期 */
	private TextView trainDateText;
	
	/** 火车日期星期 */
	private TextView trainWeekText;
	
	/** 火车日期描述 */
	private TextView trainDayDescText;
	
	/** 高铁/动车 */
	private IcoView gaotieCheck;
	
	/** 学生票 */
	private IcoView studentCheck;
	
	/** 高铁/动车  按钮布局*/
	private LinearLayout gaotieLayout;
	
	/** 学生票 按钮布局*/
	private LinearLayout studentLayout;
	
	/** 火车历史记录标题 */
	private TextView trainRecommendTitle;
	
	private LinearLayout trainHistoryLayout;
	
	private HorizontalScrollView trainHistoryScroll;
	
	/**
	 * Train departure and arrival, each with a name and a code. It is restored from preferences or
	 * filled with default stations, replaced by the station picker or a history tap, and swapped
	 * in place. It must be non-null before resetTrainCityView runs.
	 */
	private KeywordQuery searchQuery;

	/**
	 * Starts from server time rather than the device clock, unlike busDate.
	 */
	private Calendar trainDate = DateUtil.DateToCal(PubFun.getServerTime());

	/**
	 * Force-search choice from the last native city pick; reset when a picker opens or the cities
	 * are swapped, and passed only to the native bus-list fallback.
	 */
	private boolean forceSearchFlag = false;
	
	/** 出发城市的强制搜索标记 */
	private int fromForceSearch;
	
	/** 到达城市的强制搜索标记 */
	private int toForceSearch;
	
	// ++++++++++++ 热门推荐 ++++++++++++
	
	private ArrayList<HomeRecomBusModel> recommendBuses;
	
	/**
	 * Title text shown above the bus chips when uiHandler rebuilds the row.
	 */
	private String recommendHint = "";
	
	/**
	 * True when the server gave no recommendations, so local search history stands in;
	 * recordBusSearch reloads history only in that case, so a server list is never overwritten.
	 */
	private boolean recommendEmpty = true;
	
	/**
	 * adLoaded turns true on the first non-zero banner size, and adAnimationPending makes the
	 * height adjustment run only once after that.
	 */
	private boolean adLoaded = false;
	private boolean adAnimationPending = true;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so refreshTrainHistory can inflate history rows later.
		mInflate = inflater;
		// Inflated with no parent; the fragment framework attaches the returned view itself.
		View view =  inflater.inflate(R.layout.fragment_bus_query_for_ky12308, null);
		hostActivity = getActivity();
		mainColor = AppViewUtil.getColorById(hostActivity.getApplicationContext(), R.color.main_color);
		cardMargin = PubFun.dip2px(hostActivity, 20);

		// utmSource comes from the arguments when present and is only used by the native bus-list
		// fallback in onClick.
		Bundle bundle = getArguments();
		if(bundle != null){
			utmSource = bundle.getString("utmSource");
		}
		
		// The handler must exist before any async load can post to it, and bindListeners
		// dereferences views, so bindViews must run before it.
		initRecommendHandler();
		bindViews(view);
		bindListeners();
		recommendApi = new RecommendApi();
		homeOrderApi = new BusOrderApi();
		urgeTicketApi = new BusHomeAsync();
		// Started here and stopped in onDestroy.
		LocationManager.getInstance().startLocation();
		return view;
	}
	
	/**
	 * Cleared once the user picks a bus date from the picker.
	 */
	boolean keepDefaultDate = true;
	
	private void initRecommendHandler(){
		// Returning false from the callback lets the Handler's own handleMessage run as well; both
		// message codes are handled in the same callback.
		uiHandler = new Handler(new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg)
			{
				if(msg == null){
					return false;
				}
				
				// 刷新热门推荐
				if(msg.what == recommendMessage){
					// An empty list hides the row but leaves its old children; they are removed on
					// the next non-empty rebuild.
					if (PubFun.isEmpty(recommendBuses))
					{
						busHistoryScroll.setVisibility(View.GONE);
					} else{
						HomeRecomViewFactory factory = new HomeRecomViewFactory(context);
						factory.setClickListener(recommendClickListener);
						// Cleared before adding so repeated refresh messages do not duplicate
						// chips.
						busHistoryLayout.removeAllViews();
						busHistoryScroll.setVisibility(View.VISIBLE);
						for (HomeRecomBusModel recomBus : recommendBuses)
						{
							LinearLayout item = factory.createRecomView(recomBus);
							busHistoryLayout.addView(item);
						}
						busRecommendTitle.setText(recommendHint);
						busRecommendTitle.setVisibility(View.VISIBLE);
					}
					// Runs for both the empty and the filled case, because the search button
					// margin depends on whether the list is empty.
					updateBottomMargin();
				}
				
				// 刷新倒计时
				if(msg.what == countdownMessage){
					// An empty remaining time means the deadline has passed: the timer stops and
					// the order is reloaded so the card shows the order's new state.
					String countdown = DisplayUtil.remainingTime(lastPayTime);
					if(StringUtil.strIsEmpty(countdown)){
						stopCountdown();
						loadHomeOrder();
					}else{
						String time = String.format(countdownFormat, countdown);
						countdownText.setVisibility(View.VISIBLE);
						countdownText.setText(time);
					}
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Hidden tap sequence on the high-speed filter: lastClickTime is set only on the first tap, so
	 * all 15 taps must fall within 2500 ms of that first tap.
	 */
	private long lastClickTime = 0;
	private int clickCount = 0;
	private int clickThreshold = 15;
	
	/**
	 * tab的点击监听
	 * */
	private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener()
	{
		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// Stored before the button text and panels change, because updateTabContent and every
			// later click read this value.
			currentTab.set(tab.getPosition());

			if(currentTab.get() == 1){
				searchButton.setText("");
				addUmentEventWatch("ky_home_tab_bus");
			}else{
				searchButton.setText("");
				addUmentEventWatch("ky_home_tab_train");
			}
			// Swaps the visible panel and rebuilds the train history when the train tab is chosen.
			updateTabContent();
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	private void openBusDatePicker(){
		// The bus picker passes an extra argument; the result comes back as REQUEST_DATE_PICK and
		// onActivityResult uses currentTab to decide which date it applies to.
		BaseActivityHelper.SwitchDatePickActivity(this,DateUtil.formatDate(busDate, "yyyy-MM-dd"),1);
	}
	
	private void openTrainDatePicker(){
		BaseActivityHelper.SwitchDatePickActivity(this, DateUtil.formatDate(trainDate, "yyyy-MM-dd"));
	}
	
	/**
	 * Restores the last train query from the JSON stored under SP_HISTORY_QUERY_KEY by
	 * saveKeywordQuery. If nothing is stored or it does not parse, default stations from
	 * TrainDBUtil are used, and both lookups must return non-null stations.
	 */
	private void loadKeywordQuery(){
		String hisQueryStr = ZTSharePrefs.getInstance().getString(HomeBusQueryFragmentForKY.SP_HISTORY_QUERY_KEY);
		if (!TextUtils.isEmpty(hisQueryStr)) {
			searchQuery = JsonTools.getBean(hisQueryStr,KeywordQuery.class);
		}
		if (searchQuery == null) {
			Station startStation =  TrainDBUtil.getInstance().getTrainStation("");
			Station endStaiton = TrainDBUtil.getInstance().getTrainStation("");
			searchQuery = new KeywordQuery();
			searchQuery.setDepartureName(startStation.getName());
			searchQuery.setDepartureCode(startStation.getCode());
			searchQuery.setArrivalName(endStaiton.getName());
			searchQuery.setArrivalCode(endStaiton.getCode());
		}

	}

	/**
	 * @param format 格式 例如 "yyyy-MM-dd"
	 */
	private Calendar parseCalendar(String strTime, String format) {
		// If parsing fails, the exception is printed and date stays null; Calendar.setTime(null)
		// then throws, and advanceDatesIfPast, the only caller, catches that.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sdf.parse(strTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 格式化 日期 time
	 */
	private String formatCurrentDate(String format) {
		// Formats the device clock, not server time; it returns null if the pattern is rejected.
		String currentDateTime = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			Calendar currentDate = new GregorianCalendar();
			currentDateTime = dateFormat.format(currentDate.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentDateTime;
	}
	
	/*************************************广告相关     * start*****************************************/
	private UIAdvertView<AdInMobiModel> advertView;
	private ImageView defaultImage;
	
	/**
	 * Requests banner ads only when the network is up; the callback shows them only when the call
	 * succeeded with a non-null list.
	 */
	private void loadAdInfos(){
		String channel = AppUtil.getUMChannel(context);
		if (AppUtil.isNetworkAvailable(context)){
			AdApiImpl adApi = new AdApiImpl();
			String userAgent = AppUtil.getUserAgent(context);
			String androidId = AppUtil.getAndroidIdSha1(context);
			adApi.getAdInfos(channel, Config.BUS_BANNER_PAGEID, 2, "", userAgent, androidId, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>>() {
				@Override
				public void post(ApiReturnValue<ArrayList<AdInMobiModel>> returnValue) {
					if (returnValue.isOk() && returnValue.getReturnValue() != null){
						ArrayList<AdInMobiModel> adinfos = returnValue.getReturnValue();
						if (adinfos != null){
							showBannerAds(adinfos);
						}
					}
				}
			});
		}
	}
	
	private void initAds(){
		loadAdInfos();
	}
	
	private void showBannerAds(ArrayList<AdInMobiModel> adsInfos){
		// Both banner views are hidden first, so nothing shows unless a matching ad survives the
		// filter below.
		if (advertView != null){
			advertView.setVisibility(View.GONE);
		}
		if (defaultImage != null){
			defaultImage.setVisibility(View.GONE);
		}
		int windowHegith = AppUtil.getWindowHeigh(context);
		// Banners are shown only when the window is taller than 480 pixels and at least one ad's
		// page id matches BUS_BANNER_PAGEID; for example, three ads with one match show a single
		// banner.
		if (windowHegith > 480){
			ArrayList<AdInMobiModel> filterAds = new ArrayList<AdInMobiModel>();
			if (!PubFun.isEmpty(adsInfos)){
				for (AdInMobiModel ad : adsInfos){
					if (ad != null && String.valueOf(ad.getPageId()).equals(Config.BUS_BANNER_PAGEID)){
						filterAds.add(ad);
					}
				}
				if (filterAds.size() > 0){
					setupBannerAdapter(filterAds);
					advertView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void setupBannerAdapter(ArrayList<AdInMobiModel> adsInfos){
		// Each click logs an event, reports it through AdInMobiUtil and opens the landing URL in
		// the web browser; share info is attached only when getCanShare returns 1.
		UIAdvertAdapterListener adapter = new UIAdvertAdapterListener(context){
			@Override
			public void onAdClicked(AdInMobiModel ad, int index) {
				HomeBusQueryFragmentForKY.this.addUmentEventWatch("ky_home_banner");
				AdInMobiUtil.reportInMobiEvent(ad, AppUtil.getUserAgent(HomeBusQueryFragmentForKY.this.context), "8");
				ShareInfoModel shareInfo = ad.getShareInfos();
				WebDataModel webData = new WebDataModel(ad.getTitle(), ad.getLandingURL());
				if (shareInfo != null && shareInfo.getCanShare() == 1){
					webData.setShareInfo(shareInfo);
				}
				BusIntentHelper.openWebBrowser(HomeBusQueryFragmentForKY.this.context, webData, 1);
			}
		};
		adapter.setSizeCallback(new UIAdvertAdapterListener.SizeCallback() {
			@Override
			public void onSizeChanged(int width, int height) {
				// Zero sizes from an unmeasured view are ignored; the first real size sets
				// adLoaded, and the pending flag then limits the resize to one call.
				if(width!=0&&height!=0){
					adLoaded = true;
				}
				if(adLoaded && adAnimationPending){
					adAnimationPending = false;
					adjustAdHeight(advertView, width, height);
				}
			}
		});
		adapter.setData(adsInfos);
		advertView.setAdapter(adapter);
	}
	
	private void adjustAdHeight(View banner, int width, int height) {
		try {
			// Scales the banner to the full screen width while keeping the ad's aspect ratio: a
			// screen 1080 wide with a 750x300 ad gives 1080 * 300 / 750.0 = 432. Any exception
			// leaves the old layout params in place.
			int targetHeight = (int) (DisplayUtil.getScreenWidth(context) * height / (width * 1.0));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, targetHeight);
			banner.setLayoutParams(layoutParams);
		} catch (Exception e) {
		}
	}
	
	/*************************************广告相关     * end*****************************************/
	
	private void loadRecommendations(){
		// Without a login, or before the API exists, local search history fills recommendBuses
		// instead of the server list.
		if(!isLogin() || recommendApi == null){
			recommendEmpty = true;
			recommendBuses = new ArrayList<HomeRecomBusModel>();
			loadSearchHistory();
			refreshRecommendView();
			return;
		}
		recommendApi.loadHomeRecommend(new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<HomeRecomBusModel>>>() {
			@Override
			public void post(ApiReturnValue<ArrayList<HomeRecomBusModel>> returnValue) {
				if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null)
				{
					recommendBuses = returnValue.getReturnValue();
				} else{
					recommendBuses = new ArrayList<HomeRecomBusModel>();
				}
				// An empty server list falls back to history, which shows the clear button. A
				// non-empty one hides the clear button, because server items are not local
				// history.
				if(PubFun.isEmpty(recommendBuses)){
					recommendEmpty = true;
					recommendHint = "";
					loadSearchHistory();
				}else{
					recommendEmpty = false;
					recommendHint = "";
					clearRecommendButton.setVisibility(View.GONE);
				}
				// Posts the refresh only while the bus tab is selected.
				refreshRecommendView();
			}
		});
	}
	
	private HomeRecomViewFactory.HomeRecomClickListener recommendClickListener = new HomeRecomViewFactory.HomeRecomClickListener()
	{
		@Override
		public void onClick(HomeRecomBusModel bus)
		{
			// Takes the route from the tapped chip, drops any station and forces search on both
			// ends before opening the list.
			fromCity = bus.getFromCity();
			toCity = bus.getToCity();
			fromStation = null;
			resetBusCityView();
			fromForceSearch = 1;
			toForceSearch = 1;
			
			try {
				JSONObject searchCRNParams = BusQueryBuilder.buildQueryParams(fromCity, toCity, fromStation, DateUtil.formatDate(busDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "kyb_bus_home");
				// The params are URL-encoded as UTF-8 into the CRN URL; if building or opening the
				// page throws, the native bus list opens instead with the same cities and date.
				String url = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams="+ URLEncoder.encode(searchCRNParams.toString(), "UTF-8");
				CRNUtil.openCRNPage(hostActivity, url, null);				
			} catch (Exception e) {
				BusIntentHelper.openBusSelect(hostActivity, fromForceSearch, toForceSearch, bus.getFromCity(), bus.getToCity(), busDate);
			}
		}
	};
	
	private void refreshRecommendView(){
		// The train tab's row is rebuilt separately by refreshTrainHistory, so bus refreshes are
		// skipped while it shows.
		if(currentTab.get() == 0){ // 只有在汽车-推荐切换下才更新
			if(uiHandler != null){
				uiHandler.sendEmptyMessage(recommendMessage);
			}
		}
	}
	
	private void updateBusDateView(){
		// Calendar.MONTH is zero-based, hence +1: a Calendar in March gives 2 + 1 = 3.
		busDateText.setText((busDate.get(Calendar.MONTH) + 1) + ""
				+ busDate.get(Calendar.DAY_OF_MONTH) + "");
		String showWeek = DateUtil.getShowWeekByCalendar(busDate);
		busWeekText.setText(showWeek);
		String dayDes = DateUtil.getDayDes(busDate);
		if(StringUtil.strIsNotEmpty(dayDes) && !dayDes.contains("")){
			busDayDescText.setVisibility(View.VISIBLE);
			busDayDescText.setText(dayDes);
		}else{
			busDayDescText.setVisibility(View.GONE);
		}
	}
	
	private void updateTrainDateView(){
		// Same label rules as updateBusDateView, applied to trainDate and the train text views.
		trainDateText.setText((trainDate.get(Calendar.MONTH) + 1) + ""
				+ trainDate.get(Calendar.DAY_OF_MONTH) + "");
		String showWeek = DateUtil.getShowWeekByCalendar(trainDate);
		trainWeekText.setText(showWeek);
		String dayDes = DateUtil.getDayDes(trainDate);
		if(StringUtil.strIsNotEmpty(dayDes) && !dayDes.contains("")){
			trainDayDescText.setVisibility(View.VISIBLE);
			trainDayDescText.setText(dayDes);
		}else{
			trainDayDescText.setVisibility(View.GONE);
		}
	}

	/*****************汽车历史搜索记录 start********************/

	private void loadSearchHistory(){
		// Takes at most the first five stored routes and turns each into a chip model, using the
		// stored from and to values for both the city and the station fields. An empty history
		// leaves recommendBuses as the caller set it and hides the clear button.
		List busSearchHisList = TrainDBUtil.getInstance().getBusSearchHisList();
		if(!PubFun.isEmpty(busSearchHisList)){
			if (busSearchHisList.size() > 5) {
				busSearchHisList = busSearchHisList.subList(0, 5);
			}
			
			recommendBuses = new ArrayList<HomeRecomBusModel>();
			for (int i = 0; i < busSearchHisList.size(); i++) {
				OftenLineModel line = (OftenLineModel)busSearchHisList.get(i);
				HomeRecomBusModel busRecom = new HomeRecomBusModel();
				busRecom.setFromCity(line.getFromStation());
				busRecom.setToCity(line.getToStation());
				busRecom.setFromStation(line.getFromStation());
				busRecom.setToStation(line.getToStation());
				recommendBuses.add(busRecom);
			}
			clearRecommendButton.setVisibility(View.VISIBLE);
		}else{
			clearRecommendButton.setVisibility(View.GONE);
		}
	}
	
	/*****************汽车历史搜索记录 end********************/
	
	private void updateBottomMargin(){
		// 调整查询按钮和下端热点推荐的距离
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
		// Bus tab: an empty list gives the full margin and chips give half. Train tab: the
		// reverse. With cardMargin = 60, bus chips present give 30, and train history present
		// gives 60.
		if(currentTab.get() == 0){
			if(PubFun.isEmpty(recommendBuses)){
				params.bottomMargin = cardMargin;
			}else{
				params.bottomMargin = cardMargin / 2;
			}
		}else{
			List<KeywordQuery> historyList = SearchHistoryUtil.getTrafficSearchHistory();
			if(historyList == null ||historyList.size() <= 0){
				params.bottomMargin = cardMargin / 2;
			}else{
				params.bottomMargin = cardMargin;
			}
		}
		searchButton.setLayoutParams(params);
	}

	private void bindListeners(){
		// Runs after bindViews, so every view used below is already bound.
		tabLayout.addOnTabSelectedListener(onTabSelectedListener);
		// The banner auto-advances every 5000 ms.
		advertView.setLoopTime(5000);
		advertView.setPointCenter(true);
		scrollView.setChild_viewpager(advertView.getAdverViewPager());
		// This replaces the click listener that bindViews set on noticeLayout. A link starting
		// with http opens in the browser, any other link does nothing, and no link opens the
		// notice page with its title and content. Before the notice loads, the tap is ignored.
		noticeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(notice != null){
					String link = notice.getLink();
					String content = notice.getContent();
					String title = notice.getTitle();
					if(!TextUtils.isEmpty(link)){
						if(link.startsWith("http")){
							WebDataModel model = new WebDataModel(title, link);
							BusIntentHelper.openWebBrowserModel(context, model);
						}
					}else{
						BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
					}
				}
			}
		});
		
		busCitySelect.setDepartListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared so a stale force-search choice does not carry into the new pick.
				forceSearchFlag = false;
				try {
					JSONObject departureParams = new JSONObject();
					departureParams.put("showLocation", true);
					departureParams.put("chooseFromCity", true);
					String searchParamsStr = departureParams.toString();
					// The CRN city list reports the choice through the
					// BUS-ON-CHOOSE-FROM-CITY-INFO event registered in onActivityCreated; the
					// native chooser used on exception reports through onActivityResult instead.
					String url = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams="+ URLEncoder.encode(searchParamsStr, "UTF-8");
					CRNUtil.openCRNPage(hostActivity, url);				
				} catch (Exception e) {
					BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForKY.this, null);
				}
				addUmentEventWatch("ky_home_bus_from");
			}
		});
		
		busCitySelect.setArriverListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrival list is scoped by the departure city, so it needs one first.
				if(TextUtils.isEmpty(fromCity)){
					BaseBusinessUtil.showWaringDialog(activity, "请先选择出发城市");
					return ;
				}
				forceSearchFlag = false;
				try {
					JSONObject arriverParams = new JSONObject();
					arriverParams.put("showLocation", false);
					arriverParams.put("fromCity", fromCity);
					String searchParamsStr = arriverParams.toString();
					String url = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams="+ URLEncoder.encode(searchParamsStr, "UTF-8");
					CRNUtil.openCRNPage(hostActivity, url);				
				} catch (Exception e) {
					BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForKY.this, fromCity);
				}
				addUmentEventWatch("ky_home_bus_to");
			}
		});
		
		busCitySelect.setOnAnimationEndListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Swaps the stored values when the exchange animation finishes; the label reset is
				// posted with zero delay, so it runs after this animation callback returns.
				switchFromTo();
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						resetBusCityView();
					}
				}, 0);
			}
		});
		busCitySelect.changeExchangeBtn(R.drawable.icon_city_change);
		busCitySelect.setCityDescVisiable(View.GONE);
		busCitySelect.buildListener();
		
		trainCitySelect.setDepartListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The station picker gets the current query and a departure or arrival flag; its
				// result returns as REQUEST_TRAFFIC_STATION_SELECT.
				Bus.callData(context,"mainbushost/TrafficStationSelect", HomeBusQueryFragmentForKY.this, searchQuery, true,BusIntentHelper.REQUEST_TRAFFIC_STATION_SELECT);
			}
		});
		
		trainCitySelect.setArriverListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bus.callData(context,"mainbushost/TrafficStationSelect", HomeBusQueryFragmentForKY.this, searchQuery, false,BusIntentHelper.REQUEST_TRAFFIC_STATION_SELECT);
			}
		});
		
		trainCitySelect.setOnAnimationEndListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Same swap-then-post pattern as the bus selector, but it swaps the station names
				// and codes inside searchQuery.
				swapTrainStations();
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						resetTrainCityView();
					}
				}, 0);
			}
		});
		trainCitySelect.changeExchangeBtn(R.drawable.icon_city_change);
		trainCitySelect.setCityDescVisiable(View.GONE);
		trainCitySelect.buildListener();
		
		gaotieLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the high-speed filter, recolors its text and counts the tap toward the
				// hidden tap sequence.
				gaotieCheck.setSelect(! gaotieCheck.isSelect());
				gaotieCheck.setTextColor(gaotieCheck.isSelect()?mainColor:Color.parseColor(""));
				onTitleTapped();
			}
		});
		
		studentLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The student filter is read only when searchTrain builds the TrainQuery.
				studentCheck.setSelect(! studentCheck.isSelect());
				studentCheck.setTextColor(studentCheck.isSelect()?mainColor:Color.parseColor(""));
			}
		});
	}
	
	/**
	 * 快速连续点击达到次数后，调试包打开调试页，否则显示ClientID
	 */
	private void onTitleTapped(){
		// A tap more than 2.5 s after the sequence start restarts the count at 1. For example,
		// taps at 0 ms and every 150 ms after reach 15 at 2100 ms; a tap at 2600 ms starts over
		// instead.
		if(System.currentTimeMillis() - lastClickTime > 2500){
			clickCount = 1;
			lastClickTime = System.currentTimeMillis();
			return;
		}
		clickCount++;
		if(clickCount == clickThreshold){
			// Both counters are reset so the next sequence needs 15 taps again.
			lastClickTime = 0;
			clickCount = 0;
			if(ZTConfig.isDebug){
				startActivity(new Intent(getActivity(), DebugSettingActivity.class));
			}else{
				showToast("" + ClientID.getClientID());
			}
		}
	}

	private void updateTabContent(){
		if(currentTab.get() == 0){
			busContainer.setVisibility(View.VISIBLE);
			// The bus chip row is only shown here, never hidden, so an empty list keeps whatever
			// visibility the handler last set.
			if(!PubFun.isEmpty(recommendBuses)){
				busHistoryScroll.setVisibility(View.VISIBLE);
			}
			trainContainer.setVisibility(View.GONE);
			trainHistoryScroll.setVisibility(View.GONE);
			bottomContent.setVisibility(View.VISIBLE);
		}else{
			busContainer.setVisibility(View.GONE);
			busHistoryScroll.setVisibility(View.GONE);
			trainContainer.setVisibility(View.VISIBLE);
			// The train history is rebuilt from storage on every switch to the train tab.
			refreshTrainHistory();
			bottomContent.setVisibility(View.GONE);
		}
	}

	private String utmSource;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnSearch) { // 查询按钮
			if(currentTab.get() == 0){					
				// Both cities are required; the first missing one shows a toast and stops the
				// search.
				if(StringUtil.strIsEmpty(fromCity)){
					showToast("请选择出发城市");
					return;
				}
				if(StringUtil.strIsEmpty(toCity)){
					showToast("请选择到达城市");
					return;
				}
				// 普通汽车票买票查询
				JSONObject searchCRNParams = BusQueryBuilder.buildQueryParams(fromCity, toCity, fromStation, DateUtil.formatDate(busDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home");
				try {
					String url = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams="+ URLEncoder.encode(searchCRNParams.toString(), "UTF-8");
					CRNUtil.openCRNPage(hostActivity, url, null);				
				} catch (Exception e) {
					// Native fallback used when building or opening the CRN URL throws; it is the
					// only path that uses forceSearchFlag and utmSource.
					BusIntentHelper.openBusSelectWithUtm(hostActivity, fromForceSearch, toForceSearch, fromCity, toCity, fromStation, busDate, false,false,forceSearchFlag,utmSource, true);
				}
				// Saves the route and refreshes the chips after the list page has been requested.
				recordBusSearch();
				
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("from_city", fromCity);
				map.put("from_station", fromStation);
				map.put("to_city", toCity);
				map.put("to_station", toCity);
				map.put("date", DateUtil.formatDate(busDate, "yyyy-MM-dd"));
				addUmentEventWatch("ky_home_bus_query", map);
				
			}else{
				addUmentEventWatch("ky_home_train_query");
				// A train search runs only when all four station fields are present; otherwise the
				// tap just logs the event.
				if(canSearchTrain()){
					searchTrain();
				}
			}
		}else if(id == R.id.layDateChoose){
			if(currentTab.get() == 0){					
				addUmentEventWatch("ky_home_bus_date");
			}
			openBusDatePicker();
		}else if(id == R.id.trainlayDateChoose){
			openTrainDatePicker();
		} else if (R.id.order_back_tv == id){ // 回程票查询
			openReturnTicketSearch();
		}else if (R.id.order_detail_tv == id){ // 查看详情
			openOrderDetail();
		}else if (R.id.clear_recommend_tv1 == id){
			// Deletes every stored bus route and hides the row; recommendBuses itself is left
			// unchanged until the next load.
			TrainDBUtil.getInstance().deleteAllBusSearchHis();
			busHistoryScroll.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if(resultCode == Activity.RESULT_OK){
			if(BusIntentHelper.REQUEST_CITY_CHOOSE == requestCode) {
				Bundle bundle = data.getExtras();
				// isChooseFromCity tells which side was picked, and so which force flag the result
				// updates. forceSearchFlag keeps its old value when the key is absent. Cities are
				// overwritten only with non-empty values, while fromStation is replaced on every
				// departure pick.
				boolean fromChoose = bundle.getBoolean("isChooseFromCity");
				String from = bundle.getString("fromCity");
				String to = bundle.getString("toCity");
				String station = bundle.getString("fromStation");
				if(bundle.containsKey("forceSearch")){
					forceSearchFlag = bundle.getBoolean("forceSearch");
				}
				if(StringUtil.strIsNotEmpty(from)){
					fromCity = from;
				}
				if(fromChoose){
					fromStation = station;
					if(forceSearchFlag){
						fromForceSearch = 1;
					} else{
						fromForceSearch = 0;
					}
				}else{
					if(forceSearchFlag){
						toForceSearch = 1;
					} else{
						toForceSearch = 0;
					}
				}
				
				if(StringUtil.strIsNotEmpty(to)){
					toCity = to;
				}
				resetBusCityView();
			}else if(BaseActivityHelper.REQUEST_DATE_PICK == requestCode){
				Date curDate = (Date) data.getSerializableExtra("currentDate");
				if(currentTab.get() == 0){
					Calendar busTempCalendar = DateUtil.DateToCal(curDate, "yyyy-MM-dd");
					// The bus date is updated in place through its millis, whereas the train date
					// below is replaced by a new Calendar.
					busDate.setTimeInMillis(busTempCalendar.getTimeInMillis());
					keepDefaultDate = false;
					updateBusDateView();
				}else{
					boolean isStudent = data.getBooleanExtra("isStudent", false);
					// The student flag can only be turned on here; a false result never clears it.
					if(isStudent){
						studentCheck.setSelect(isStudent);
					}
					trainDate = DateUtil.DateToCal(curDate, "yyyy-MM-dd");
					updateTrainDateView();
				}
			}else if(requestCode == BusIntentHelper.REQUEST_TRAFFIC_STATION_SELECT){
				Bundle bundle = data.getExtras();
				KeywordQuery mKeywordQuery = (KeywordQuery) bundle.getSerializable("result");
				// An incomplete selection is dropped and the current query kept.
				if(isQueryComplete(mKeywordQuery)){
					this.searchQuery = mKeywordQuery;
					resetTrainCityView();
				}
			}
		}
	}

	void resetBusCityView(){
		// The departure label is the city, plus a space and the station when one is set; for
		// example, city A with station S shows "A S".
		busCitySelect.resetView(
				fromCity + (StringUtil.emptyOrNull(fromStation) ? "" : " " + fromStation), toCity);
	}
	
	/**
	 * 刷新火车的出发站和到达站
	 */
	private void resetTrainCityView(){
		// searchQuery must be non-null, so loadKeywordQuery has to run before the first call.
		trainCitySelect.resetView(searchQuery.getDepartureName(), searchQuery.getArrivalName());
	}
	
	private boolean canSearchTrain() {
		if(isQueryComplete(searchQuery)){
			return true;
		}
		return false;
	}

	/**
	 * Builds a timestamp string from today's date plus a fixed suffix and parses it with a full
	 * date-time pattern. If now is later than that moment, both dates move one day forward; any
	 * exception leaves them unchanged.
	 */
	private void advanceDatesIfPast() {
		try {
			Calendar calendarNow = parseCalendar(
					formatCurrentDate("yyyy-MM-dd") + "",
					"yyyy-MM-dd HH:mm:ss");
			if (System.currentTimeMillis() > calendarNow.getTimeInMillis()) {
				busDate.add(Calendar.DATE, 1);
				trainDate.add(Calendar.DATE, 1);
			}
		} catch (Exception e) {
		}
	}
	
	private void swapTrainStations() {
		// Names and codes move together, so each station keeps its own code after the swap.
		String fromStation = searchQuery.getDepartureName();
		String fromStationCode = searchQuery.getDepartureCode();
		searchQuery.setDepartureName(searchQuery.getArrivalName());
		searchQuery.setDepartureCode(searchQuery.getArrivalCode());
		searchQuery.setArrivalName(fromStation);
		searchQuery.setArrivalCode(fromStationCode);
	}
	
	private void switchFromTo(){
		String temp = fromCity;
		fromCity = toCity;
		toCity = temp;
		// The old departure's station no longer applies after the swap, and the force choice is
		// cleared with it.
		fromStation = null;
		forceSearchFlag = false;
		addUmentEventWatch("ky_home_bus_switch");
	}
	
	private void refreshTrainHistory(){
		
		if(mInflate == null)
			return;
		
		// Hidden and emptied first, so repeated calls never stack rows and an empty history leaves
		// the row hidden.
		trainHistoryScroll.setVisibility(View.GONE);
		trainHistoryLayout.removeAllViews();
		trainRecommendTitle.setVisibility(View.GONE);

		List<KeywordQuery> historyList = SearchHistoryUtil.getTrafficSearchHistory();
		if(historyList != null && historyList.size() > 0){
			for (int i = 0; i < historyList.size(); i++) {
				// The entry at index 0 is never shown: four stored entries give three rows, and a
				// single entry gives no rows while the scroll still becomes visible.
				if(i == 0){
					continue;
				}
				View historyView = mInflate.inflate(R.layout.list_item_train_search_history,trainHistoryLayout,false);
				TextView startStationView = (TextView) historyView.findViewById(R.id.txtTrainFromStation);
				TextView endStationView = (TextView) historyView.findViewById(R.id.txtTrainToStation);
				final KeywordQuery query = historyList.get(i);
				String fromStation = query.getDepartureName();
				String toStation = query.getArrivalName();
				startStationView.setText(fromStation);
				endStationView.setText(toStation);
				
				historyView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Loads the tapped query and triggers the search button; since this row
						// exists only on the train tab, onClick takes the train branch.
						searchQuery = query;
						resetTrainCityView();
						searchButton.performClick();
						addUmentEventWatch("ky_home_search_history");
					}
				});
				// A long press asks for confirmation, then deletes the entry and rebuilds the row;
				// returning true consumes the press so the click does not also fire.
				historyView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// 历史记录按钮的长按事件
						BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
							@Override
							public void onSelect(boolean ok) {
								if(ok){
									SearchHistoryUtil.deleteTrafficSearch(query);
									refreshTrainHistory();
								}
							}

						}, "", "", "", "");
						return true;
					}
				});
				trainHistoryLayout.addView(historyView);
				trainRecommendTitle.setVisibility(View.VISIBLE);
			}
			trainHistoryScroll.setVisibility(View.VISIBLE);
		}
		updateBottomMargin();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Recommendations load even offline, because the fallback uses local history; the other
		// loads need the network.
		loadRecommendations();
		
		if(hasNetwork()){
			loadNotice();
			loadHomeOrder();
			loadImAccount();
			loadImConfig();
		}
	}
	
	/**
	 * 判断查询的出发地到达地是否完整
	 */
	boolean isQueryComplete(KeywordQuery searchQuery) {
		// All four fields must be non-empty; a null query is incomplete.
		if(searchQuery != null 
				&& !TextUtils.isEmpty(searchQuery.getDepartureName())
				&& !TextUtils.isEmpty(searchQuery.getDepartureCode())
				&& !TextUtils.isEmpty(searchQuery.getArrivalName())
				&& !TextUtils.isEmpty(searchQuery.getArrivalCode())){
			return true;
		}
		return false;
	}

	/** 记录汽车和火车的搜索 start*/
	/**
	 * 查询前，更新 汽车搜索内容的 DB record
	 */
	private void recordBusSearch() {
		// Stores the route by its two cities only, not the station.
		OftenLineModel line = new OftenLineModel();
		line.setFromStation(fromCity);
		line.setToStation(toCity);
		TrainDBUtil.getInstance().updateBusSearchHis(line);
		
		// History replaces recommendBuses only when no server list is shown; the message is posted
		// in both cases so the row and margin refresh.
		if(recommendEmpty){		
			loadSearchHistory();
		}
		if(uiHandler != null){
			uiHandler.sendEmptyMessage(recommendMessage);			
		}
	}
	
	/**
	 * 保存火车的搜索信息
	 */
	private void saveKeywordQuery(){
		// The preference copy is read back by loadKeywordQuery on the next start, and the history
		// copy feeds refreshTrainHistory.
		ZTSharePrefs.getInstance().commitData(SP_HISTORY_QUERY_KEY, searchQuery);
		
		SearchHistoryUtil.saveTrafficSearch(searchQuery);
	}
	
	/**
	 * Shared preference key written by saveKeywordQuery and read by loadKeywordQuery.
	 */
	public static final String SP_HISTORY_QUERY_KEY = "home_keyword_search_history";
	
	private void recordTrainStations(Station startStation, Station endStation) {
		// Only stations found in TrainDBUtil are recorded as common stations.
		if(startStation == null || endStation == null){
			return ;
		}
		TrainDBUtil.getInstance().saveTrainCommonStation(startStation.getName(), endStation.getName());
	}
	
	private void saveLastSearch(Station startStation, Station endStation) {
		// Both stations must exist with names, or nothing is saved.
		if (startStation == null||TextUtils.isEmpty(startStation.getName())) {
			return;
		}
		if (endStation == null||TextUtils.isEmpty(endStation.getName())) {
			return;
		}
		SharedPreferencesHelper.setString("lastSearchStation", String.format("", startStation.getName(),endStation.getName()));
		SharedPreferencesHelper.setBoolean("hasClicked", true);
	}
	
	private void recordTrainSearch() {
		// Stations are looked up by name, so a name unknown to the database gives null and the
		// common-station record is skipped.
		Station startStation = TrainDBUtil.getInstance().getTrainStation(searchQuery.getDepartureName());
		Station endStation = TrainDBUtil.getInstance().getTrainStation(searchQuery.getArrivalName());
		
		recordTrainStations(startStation,endStation);
		saveLastSearch(startStation, endStation);
		saveKeywordQuery();
	}
	
	/** 记录汽车和火车的搜索 end*/
	
	private void searchTrain() {
		// Records first so the refreshed history already contains this search.
		recordTrainSearch();
		refreshTrainHistory();
	
		String date = DateUtil.formatDate(trainDate, "yyyy-MM-dd");
		Station startStation = TrainDBUtil.getInstance().getTrainStation(searchQuery.getDepartureName());
		Station endStation = TrainDBUtil.getInstance().getTrainStation(searchQuery.getArrivalName());
		
		// A station missing from the database is replaced by a bare Station carrying only the
		// query's name, so the query can still run.
		if((startStation == null || TextUtils.isEmpty(startStation.getName()))){
			startStation = new Station();
			startStation.setName(searchQuery.getDepartureName());
		}
		
		if((endStation == null || TextUtils.isEmpty(endStation.getName()))){
			endStation = new Station();
			endStation.setName(searchQuery.getArrivalName());
		}
		
		TrainQuery q = new TrainQuery(startStation, endStation, date, studentCheck.isSelect());
		q.setGaotie(gaotieCheck.isSelect());
		q.setRecommend(true);		
		// The date is stored on the keyword query too, so logTrainQuery reports it.
		searchQuery.setDepartureDate(date);
		showTrainQueryResult(q, searchQuery);			
		logTrainQuery(q, searchQuery);
	}
	
	private RelativeLayout noticeLayout;
	private TextView noticeText;
	private UIScrollViewInCludeViewPage scrollView;
	private NoticeModel notice;
	
	private void bindViews(View view){

		noticeLayout = (RelativeLayout)view.findViewById(R.id.rlayNotice);
		noticeText = (TextView)view.findViewById(R.id.txtNotice);

		tabLayout = (TabLayout)view.findViewById(R.id.layTab);
		// Posted so the indicator width is set after the TabLayout has been laid out.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				new TabLayoutWidthUtil().setIndicator(tabLayout, 60, 60);
			}
		});
		// ---------汽车相关View-----------
		busContainer = (LinearLayout)view.findViewById(R.id.bus_container);

		// 站点和城市的布局
		busCitySelect = (BusCitySelectForKeYun)view.findViewById(R.id.layCitySelect);
		busDateChoose = (LinearLayout) view.findViewById(R.id.layDateChoose);	
		busDateText = (TextView) view.findViewById(R.id.txtChooseFromDate);
		busWeekText = (TextView) view.findViewById(R.id.txtChooseFromWeek);
		busDayDescText = (TextView) view.findViewById(R.id.txtBusThreeDay);
		
		busHistoryLayout = (LinearLayout)view.findViewById(R.id.layHistory);
		clearRecommendButton = (TextView)view.findViewById(R.id.clear_recommend_tv1);
		busRecommendTitle = (TextView)view.findViewById(R.id.recommend_tv1);
		busHistoryScroll = (HorizontalScrollView)view.findViewById(R.id.scrollViewSearchHis);
		
		// 默认不显示 表格刷新后自动显示
		busHistoryScroll.setVisibility(View.GONE);

		// ---------火车相关View-----------
		trainContainer = (LinearLayout)view.findViewById(R.id.train_container);
		trainCitySelect = (BusCitySelectForKeYun)view.findViewById(R.id.trainlayCitySelect);
		trainDateChoose = (LinearLayout) view.findViewById(R.id.trainlayDateChoose);	
		trainDateText = (TextView) view.findViewById(R.id.traintxtChooseFromDate);
		trainWeekText = (TextView) view.findViewById(R.id.traintxtChooseFromWeek);
		trainDayDescText = (TextView) view.findViewById(R.id.txtTrainThreeDay);
		gaotieCheck = (IcoView)view.findViewById(R.id.checkGaotie);
		studentCheck = (IcoView)view.findViewById(R.id.checkStudent);
		gaotieLayout = (LinearLayout)view.findViewById(R.id.layout_gaotie);
		studentLayout = (LinearLayout) view.findViewById(R.id.layout_student);
		trainRecommendTitle = (TextView)view.findViewById(R.id.recommend_tv2);
		trainHistoryLayout = (LinearLayout)view.findViewById(R.id.layHistory2);
		trainHistoryScroll = (HorizontalScrollView)view.findViewById(R.id.scrollViewSearchHis2);
		
		// 默认不显示 表格刷新后自动显示
		trainHistoryScroll.setVisibility(View.GONE);

		// ---------公用View-----------
		searchButton = (Button)view.findViewById(R.id.btnSearch);
		// getResources is checked before the button gets its gradient background.
		if (getResources() != null) {
			DisplayUtil.setBackgroundCompat(searchButton, getResources().getDrawable(R.drawable.header_gradient_four_corner));
		}
		
		bottomContent = (LinearLayout)view.findViewById(R.id.bus_bottom_content);
		
		orderCardContainer = (LinearLayout)view.findViewById(R.id.bus_order_card_container);
		orderTypeText = (TextView)view.findViewById(R.id.order_type_tv);
		orderStateText = (TextView)view.findViewById(R.id.order_state_tv);
		fromToText = (TextView)view.findViewById(R.id.from_to_tv);
		priceText = (TextView)view.findViewById(R.id.price_tv);
		priceKeyText = (TextView)view.findViewById(R.id.price_key_tv);
		priceText.setTextColor(Color.parseColor(""));
		priceKeyText.setTextColor(Color.parseColor(""));
		fromDateText = (TextView)view.findViewById(R.id.from_date_tv);
		countdownText = (TextView)view.findViewById(R.id.order_countdown_tv);
		weatherText = (TextView)view.findViewById(R.id.station_weather_tv);
		
		orderBackText = (TextView)view.findViewById(R.id.order_back_tv);
		orderBackText.setOnClickListener(this);
		orderDetailText = (TextView)view.findViewById(R.id.order_detail_tv);
		orderDetailText.setOnClickListener(this);
		orderRightText = (TextView)view.findViewById(R.id.order_right_tv);
		
		imEntrance = (LinearLayout)view.findViewById(R.id.home_chat_con);
		imEntranceImage = (RoundImageView)view.findViewById(R.id.home_chat_round);
		// A tap opens the conversation list when logged in and the login screen otherwise; the
		// entrance's visibility is set by loadImConfig.
		imEntrance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addUmentEventWatch("bus_home_im_entrance_clicked");
				if(isLogin()){
					BusIntentHelper.openConversationList(hostActivity);
				}else{
					switchToLogin();
				}
			}
		});
		
		advertView = (UIAdvertView<AdInMobiModel>)view.findViewById(R.id.advertView);
		defaultImage = (ImageView)view.findViewById(R.id.ivDefaultImage);
		scrollView = (UIScrollViewInCludeViewPage)view.findViewById(R.id.scrollView);
		// Registers this fragment's onClick for the search, date and clear views; the notice
		// listener set here is replaced in bindListeners.
		searchButton.setOnClickListener(this);
		busDateChoose.setOnClickListener(this);
		trainDateChoose.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		clearRecommendButton.setOnClickListener(this);

	}
	
	private ArrayList<IMGroupModel> imGroups = new ArrayList<IMGroupModel>();
	
	private IMAccountModel imAccount;
	
	private AccountApi imApi;
	
	private void initCityDefaults() {
		// The route is taken from the first loaded recommendation, else the first stored history
		// route, else both cities are empty.
		if(recommendBuses != null&&recommendBuses.size() > 0){
			fromCity = recommendBuses.get(0).getFromStation();
			toCity = recommendBuses.get(0).getToStation();
		}else{
			List busSearchHisList = TrainDBUtil.getInstance().getBusSearchHisList();
			if(!PubFun.isEmpty(busSearchHisList)){
				fromCity = ((OftenLineModel)busSearchHisList.get(0)).getFromStation();
				toCity = ((OftenLineModel)busSearchHisList.get(0)).getToStation();
			}else{
				fromCity = "";
				toCity = "";
			}
		}
		// Must precede resetTrainCityView, which dereferences searchQuery; advanceDatesIfPast
		// precedes the date views so the labels show the adjusted dates.
		loadKeywordQuery();
		resetBusCityView();
		resetTrainCityView();
		advanceDatesIfPast();
		updateBusDateView();
		updateTrainDateView();
	}

	private void loadNotice(){
		// Only the views are checked here; noticeApi is created in onActivityCreated.
		if (noticeLayout == null || noticeText == null){
			return;
		}
		noticeApi.loadNotice(new BaseApiImpl.IPostListener<ApiReturnValue<NoticeModel>>() {
			@Override
			public void post(ApiReturnValue<NoticeModel> returnValue) {
				if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null){
					// Views are checked again because the callback runs after the request and they
					// may have been released. Success shows the title, and any failure hides the
					// bar.
					if (noticeLayout != null && noticeText != null){
						notice = returnValue.getReturnValue();
						noticeLayout.setVisibility(View.VISIBLE);
						noticeText.setText(notice.getTitle());
					}
				} else{
					if (noticeLayout != null){
						noticeLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	
	/**
	 * Receives events tagged H5_UPDATE_USERINFO after onActivityCreated registers this fragment on
	 * EventBus; any non-zero index reloads the order card.
	 */
	@Subcriber(tag = "H5_UPDATE_USERINFO")
	private void onUserInfoUpdated(int index){
		if(index != 0){
			loadHomeOrder();
		}
	}
	
	private void loadHomeOrder(){
		if(!isLogin() || homeOrderApi == null){
			return;
		}
		homeOrderApi.loadHomeOrder(new BaseApiImpl.IPostListener<ApiReturnValue<HomeBusOrder>>() {
			@Override
			public void post(ApiReturnValue<HomeBusOrder> returnValue) {
				// A successful call with an order goes through checkUrgeState, which ends in
				// refreshOrderCard. A successful call with no body changes nothing. A failed call
				// clears the order and hides the card.
				if(returnValue != null && returnValue.isOk()){
					HomeBusOrder order = returnValue.getReturnValue();
					if(order != null){
						currentOrder = order.order;
						weather = order.weather;
						checkUrgeState();
					}
				}else{
					currentOrder = null;
					refreshOrderCard();
				}
			}
		});
	}
	
	private void openReturnTicketSearch(){
		if(currentOrder == null){
			return;
		}
		// Return date = ticket date + getTicketToDays + 1 day; for example, ticketToDays 0 gives
		// the next day and 1 gives two days later. An unparsable date falls back to today.
		Calendar ticketDate = DateUtil.getCalendarByDateStrEx(currentOrder.getTicketDate());
		if(ticketDate != null){
			ticketDate.add(Calendar.DATE, currentOrder.getTicketToDays());
			ticketDate.add(Calendar.DATE, 1);
		}else{
			ticketDate = DateUtil.getCurrentCalendar();
		}
		String date = DateUtil.formatDate(ticketDate, "yyyy-MM-dd");
		
		// The order's cities are reversed for the return search, with no station and no forced
		// search on either side.
		JSONObject searchCRNParams = BusQueryBuilder.buildQueryParams(currentOrder.getToCityName(), currentOrder.getFromCityName(),"", date, 0, 0, "kyb_bus_home_buy_return");
		try {
			String url = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams="+ URLEncoder.encode(searchCRNParams.toString(), "UTF-8");
			CRNUtil.openCRNPage(hostActivity, url, null);				
		} catch (Exception e) {
			BusIntentHelper.openBusSelectReturn(hostActivity, 0, 0, currentOrder.getToCityName(), currentOrder.getFromCityName(), ticketDate, true);
		}
		
	}
	
	private void openOrderDetail(){
		if(currentOrder == null){
			return;
		}
		// The order number is appended to the URL without encoding.
		CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber(), null);
		addUmentEventWatch("ky_home_order_detail");
	}

	private void refreshOrderCard(){
		if(currentOrder == null){
			orderCardContainer.setVisibility(View.GONE);
			return;
		}
		// The card is shown and its view event logged on every refresh with an order.
		orderCardContainer.setVisibility(View.VISIBLE);
		addUmentEventWatch("ky_home_order_show");
		
		orderTypeText.setText("");
		
		if(StringUtil.strIsNotEmpty(currentOrder.getOrderState())){
			orderStateText.setText(currentOrder.getOrderState());
		}
		else{
			orderStateText.setText("");
		}

		// Both station names must be present; otherwise a fixed unknown-route text is shown.
		if(StringUtil.strIsNotEmpty(currentOrder.getFromStationName())&&StringUtil.strIsNotEmpty(currentOrder.getToStationName())){
			String fromTo = currentOrder.getFromShowName() + " - " + currentOrder.getToShowName();
			fromToText.setText(fromTo);
		}else{
			fromToText.setText("出发-到达信息未知");
		}
		if(StringUtil.strIsNotEmpty(currentOrder.getTotalFee())){
			priceText.setText(currentOrder.getTotalFee());
		}else{
			priceText.setText("---");
		}
		String date = DateUtil.formatDate(currentOrder.getTicketDate(), "");
		String dayOfWeek = DateUtil.getShowWeek(currentOrder.getTicketDate(), "yyyy-MM-dd");
		
		// Combines the formatted date, departure time and weekday into one label.
		String dateShow = date + " " + currentOrder.getTicketFromTime() + " " + dayOfWeek + "";
		fromDateText.setText(dateShow);
		
		// INVISIBLE keeps the layout space, so the first countdown tick does not shift the card.
		countdownText.setVisibility(View.INVISIBLE);
		String station = currentOrder.getFromStationName();
		String stationWeather = station;
		// The weather is appended only when present; otherwise the line is just the station name.
		if(StringUtil.strIsNotEmpty(weather)){
			stationWeather = station + "  " + weather;
		}
		weatherText.setVisibility(View.VISIBLE);
		weatherText.setText(stationWeather);
		
		if(!"".equals(currentOrder.getOrderState())
				&& !"".equals(currentOrder.getOrderState())
				&& !"".equals(currentOrder.getOrderState())){
			orderBackText.setVisibility(View.VISIBLE);
		}else{
			orderBackText.setVisibility(View.GONE);
		}
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderDetailText.getLayoutParams();
		// Defaults apply when the state matches no branch: the right button stays hidden in the
		// light style.
		boolean setLightStyle = true;
		boolean setRightText = false;
		
		orderRightText.setVisibility(View.GONE);
		String state = currentOrder.getOrderState();
		if("".equals(state)){
			setLightStyle = true;
			setRightText = true;
			// 去支付
			orderRightText.setText("");
			orderRightText.setVisibility(View.VISIBLE);
			orderRightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber() + "&showPay=true", null);
					addUmentEventWatch("ky_home_order_pay");
				}
			});
		}else if("".equals(state)
				|| "".equals(state)){
			// 加急
			if(urgeState.get() == 0){
				setRightText = true;
				orderRightText.setText("");
				setLightStyle = true;
				orderRightText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						urgeTicket();
					}
				});
			}else if(urgeState.get() == 1){
				setRightText = true;
				orderRightText.setText("");
				setLightStyle = false;
			}else{
				setLightStyle = true;
			}
		}else if("".equals(state)){
			// 操作
			setRightText = true;
			orderRightText.setText("");
			orderRightText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showOrderActions(currentOrder);
				}
			});
			setLightStyle = true;
		}
		
		// The 14-pixel right margin separates the detail text from the right button only when that
		// button shows.
		if(setRightText){
			params.setMargins(0, 0, 14, 0);
			orderDetailText.setLayoutParams(params);
			orderRightText.setVisibility(View.VISIBLE);
		}else{
			params.setMargins(0, 0, 0, 0);
			orderDetailText.setLayoutParams(params);
			orderRightText.setVisibility(View.GONE);
		}
		
		if(setLightStyle){
			DisplayUtil.setStrokeStyle(orderRightText, 2, mainColor);
			DisplayUtil.setSolidColor(orderRightText, mainColor);
			orderRightText.setTextColor(Color.parseColor(""));
			orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.NORMAL);
		}else{
			DisplayUtil.setStrokeStyle(orderRightText, 2, Color.parseColor(""));
			DisplayUtil.setSolidColor(orderRightText, Color.parseColor(""));
			orderRightText.setTextColor(Color.parseColor(""));
			orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.BOLD);
		}
		
		// 开启倒计时
		if(currentOrder.getCanPay() == 1){
			startCountdown();
		}else{
			stopCountdown();
		}
	}
	
	private void startCountdown(){
		if(currentOrder != null){
			if(countdownTimer == null){
				countdownTimer = new Timer();
			}
			// The deadline is refreshed on every start, so a reloaded order counts down to its own
			// time.
			lastPayTime = currentOrder.getLastPayDateTime();
			// The first tick comes after 200 ms and then one every 1000 ms; each tick only posts a
			// message, because views must be changed on the handler's thread.
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(uiHandler != null){
						uiHandler.sendEmptyMessage(countdownMessage);
					}
				}
			}, 200, 1000);
		}
	}
	
	private void stopCountdown(){
		if(countdownTimer != null){
			// A cancelled Timer cannot schedule again, so the field is cleared and startCountdown
			// creates a new one.
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	
	private void checkUrgeState(){
		// With no order or an empty state, nothing is refreshed and the card keeps its last
		// content.
		if(currentOrder == null || StringUtil.strIsEmpty(currentOrder.getOrderState())){
			return;
		}
		if(currentOrder.getOrderState().equals("")
				|| currentOrder.getOrderState().equals("")){
			urgeTicketApi.fetchUrgeTicket(currentOrder.getOrderNumber(), currentOrder.processState, currentOrder.payDttm, currentOrder.lockDttm, currentOrder.endBookingDttm, currentOrder.openBooking, currentOrder.bookingWebsite, new BaseApiImpl.IPostListener<ApiReturnValue<UrgeTicket>>() {
				@Override
				public void post(ApiReturnValue<UrgeTicket> returnValue) {
					if (returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null ){
						UrgeTicket t = returnValue.getReturnValue();
						// A tryNumber equal to "0" allows urging and any other non-empty value
						// blocks it. An empty tryNumber keeps the previous state, and a failed
						// call resets it to 2, unknown.
						if(StringUtil.strIsNotEmpty(t.tryNumber)){
							if(t.tryNumber.compareTo("0") == 0){
								urgeState.set(0);
							}else{
								urgeState.set(1);
							}
						}
					}
					else{
						urgeState.set(2);
					}
					// 刷新处理后的订单信息
					refreshOrderCard();
				}
			});
		}else{
			refreshOrderCard();
		}
	}
	
	private void urgeTicket(){
		// Submits an urge request for the current order, shows any returned message, and always
		// reloads the order so the card reflects the result.
		urgeTicketApi.fetchStringPair(currentOrder.getOrderNumber(), currentOrder.processState, new BaseApiImpl.IPostListener<ApiReturnValue<String>>()
		{
			
			@Override
			public void post(ApiReturnValue<String> returnValue)
			{
				if (returnValue != null && returnValue.isOk() && StringUtil.strIsNotEmpty(returnValue.getReturnValue()) ){
					String info = returnValue.getReturnValue();
					showToast(info);
				}

				loadHomeOrder();
			}
			
		});
	}
	
	private void showOrderActions(final BusOrderDetailModel model){
		// Action id 2 opens the station map; id 3 opens the multi-code CRN page with the order as
		// URL-encoded JSON, falling back to the native QR page if that throws.
		new TicketInfoDialog.TicketDialogController(getContext(),model,new TicketInfoDialog.OnActionListener() {
			@Override
			public void onActionClick(int id) {
				if (id == 2){
					openStationList(model);
				}else if (id == 3){
					String json = JsonTools.getJsonString(currentOrder);
					try {
						CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MultiCodePage&order=" + URLEncoder.encode(json, "utf-8"), null);
					}catch (Exception e){
						BusIntentHelper.openHomeQrCode(hostActivity, currentOrder);
					}
				}

			}
		}).createDialog().show();
	}
	
	private void openStationList(BusOrderDetailModel model)
	{
		// Builds one BusModel from the order's stations, cities and coordinates; phone and address
		// are added only when station info exists.
		if (model == null){
			return;
		}
		ArrayList<BusModel> buses = new ArrayList<BusModel>();
		BusModel bus = new BusModel();
		bus.setFromStationName(model.getFromStationName());
		bus.setToStationName(model.getToStationName());
		bus.setFromCityName(model.getFromCityName());
		bus.setToCityName(model.getToCityName());
		bus.setCoordinateX(model.getCoordinateX());
		bus.setCoordinateY(model.getCoordinateY());
		if (model.getStationInfo() != null){
			bus.setFromStationPhoneNumber(model.getStationInfo().getTel());
			bus.setFromStationAddress(model.getStationInfo().getAddress());
		}
		buses.add(bus);
		BusIntentHelper.openMapStationsNavigation(hostActivity,buses, true);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This can run before onCreateView, which is why the loads and refreshes below guard
		// against missing views and API objects.
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			loadNotice();
			loadHomeOrder();
			refreshRecommendView();
		}
		if(isVisibleToUser){
			if (scrollView != null){
				scrollView.smoothScrollTo(0, 0);
			}		
			// Banner rotation restarts when the page becomes visible and pauses when it is hidden,
			// but only while the banner itself is visible.
			if (advertView != null && advertView.getVisibility() == View.VISIBLE){
				advertView.restart();
			}
		}else{
			if (advertView != null && advertView.getVisibility() == View.VISIBLE){ // 暂停轮播
				advertView.pause();
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the views exist; noticeApi is created here, before onResume calls loadNotice.
		initCityDefaults();
		initAds();
		noticeApi = new NoticeApi();
		scrollView.smoothScrollTo(0, 0);
		// Registers the H5_UPDATE_USERINFO subscriber; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		
		CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-FROM-CITY-INFO","BUS-ON-CHOOSE-FROM-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
			@Override
			public void invokeResponseCallback(String aMethodCode,
					org.json.JSONObject aResponseCRNData) {
				// optString yields an empty string for a missing key, so the city is kept unless
				// the event sends a non-empty one, while the station is always replaced. A missing
				// forceSearch key means no forced search.
				String from = aResponseCRNData.optString("cityName");
				String station = aResponseCRNData.optString("stationName");
				
				boolean forceSearch = false;
				if(aResponseCRNData.has("forceSearch")){
					forceSearch = aResponseCRNData.optBoolean("forceSearch");
				}
				if(forceSearch){
					fromForceSearch = 1;
				}else{
					fromForceSearch = 0;
				}
				
				if(StringUtil.strIsNotEmpty(from)){
					fromCity = from;
				}
				fromStation = station;
				// The label update is run on the UI thread and applied only while the bus tab is
				// selected.
				HomeBusQueryFragmentForKY.this.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						resetBusCityViewIfBusTab();
					}
				});
			}
		});
		
		CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-TO-CITY-INFO","BUS-ON-CHOOSE-TO-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
			@Override
			public void invokeResponseCallback(String aMethodCode,
					org.json.JSONObject aResponseCRNData) {
				// Arrival events update only the city and the arrival force flag; the departure
				// station is untouched.
				String to = aResponseCRNData.optString("cityName");
				boolean forceSearch = false;
				if(aResponseCRNData.has("forceSearch")){
					forceSearch = aResponseCRNData.optBoolean("forceSearch");
				}
				if(forceSearch){
					toForceSearch = 1;
				}else{
					toForceSearch = 0;
				}
				
				if(StringUtil.strIsNotEmpty(to)){
					toCity = to;
				}
				HomeBusQueryFragmentForKY.this.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						resetBusCityViewIfBusTab();
					}
				});
			}
		});
	}
	
	private void resetBusCityViewIfBusTab(){
		
		// The label is left unchanged while the train tab is selected.
		if(tabLayout!= null && busCitySelect != null && tabLayout.getSelectedTabPosition() == 0){
			busCitySelect.resetView(
				fromCity + (StringUtil.emptyOrNull(fromStation) ? "" : " " + fromStation), toCity);
		}
	}

	@Override
	public void onDestroy() {
		// Force flags are cleared, then every registration made in onActivityCreated is removed
		// and the location started in onCreateView is stopped.
		toForceSearch = fromForceSearch = 0;
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO");
		CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO");
		LocationManager.getInstance().stopLocation();
	}
	
	private void showTrainQueryResult(TrainQuery q,KeywordQuery keyword){
		// Hands the built train query and the keyword query to the showQueryResultSummary route.
		Bus.callData(context,"mainbushost/showQueryResultSummary", q,keyword);
	}

	private void logTrainQuery(TrainQuery tq,KeywordQuery keyword){
		HashMap<String,Object> map = new HashMap<String, Object>();
		String token = ZTSharePrefs.getInstance().getString("key_Ument_device_token");
		HashMap<String,Object> sequence = new HashMap<String, Object>();
		sequence.put("fromName", keyword.getDepartureName());
		sequence.put("fromCode", keyword.getDepartureCode());
		sequence.put("toName", keyword.getArrivalName());
		sequence.put("toCode", keyword.getArrivalCode());
		sequence.put("departureDate", keyword.getDepartureDate());
		// The student and high-speed choices are logged as 1 or 0 alongside the station names,
		// codes and date.
		sequence.put("studentFlag", tq.isStudent() ? 1 : 0);
		sequence.put("gaotieFlag", tq.isGaotie() ? 1 : 0);
		map.put("DeviceToken",token);
		map.put("Sequence", sequence);
		logTrace("O_TRAIN_LIST_QUERY",map);
	}

	private void loadImAccount(){
		// Requires a login; it reads the cached account from IMAccountManager and creates imApi if
		// needed.
		if(!isLogin()){
			return;
		}
		if(imApi == null){
			imApi = new AccountApi();
		}
		imAccount = IMAccountManager.getInstance().getAccount();
	}
	
	private void loadImConfig(){
		if(imApi == null){
			imApi = new AccountApi();
		}
		// Runs without a login check. On success the entrance is hidden and the menu-picture route
		// updated first; image1, when present, shows the entrance with its picture, and image2,
		// when present, is sent to that route.
		imApi.loadHomeImageConfig(new BaseApiImpl.IPostListener<ApiReturnValue<IMHomeImageConfig>>() {
			@Override
			public void post(ApiReturnValue<IMHomeImageConfig> returnValue) {
				if(returnValue != null && returnValue.isOk() && returnValue.getReturnValue() != null){
					imHomeConfig = returnValue.getReturnValue();
					imEntrance.setVisibility(View.GONE);
					Bus.callData(HomeBusQueryFragmentForKY.this.getContext(), "busbushost/updateIMMenuPic","");
					if(imHomeConfig != null){
						if(StringUtil.strIsNotEmpty(imHomeConfig.image1)){
							imEntrance.setVisibility(View.VISIBLE);
							ImageLoader.getInstance(HomeBusQueryFragmentForKY.this.getContext()).display(imEntranceImage, imHomeConfig.image1, R.drawable.home_chat_entrance2);
						}
						if(StringUtil.strIsNotEmpty(imHomeConfig.image2)){
							// 第二个入口图片
							Bus.callData(HomeBusQueryFragmentForKY.this.getContext(), "busbushost/updateIMMenuPic",imHomeConfig.image2);
						}
					}
				}
			}
		});
	}
}

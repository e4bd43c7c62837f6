/*
 * Runs a home search form with two tabs: position 0 searches buses by a city pair and keeps its
 * history in the database, and the other tab searches ships by a station pair and keeps its
 * history in SearchHistory. onCreateView inflates and binds the views and listeners, and
 * onActivityCreated fills the form from history and registers event-center callbacks that write
 * chosen cities back. onDestroy unregisters those callbacks. The city fields and singleDate are
 * shared by updateCityView, the search click and the date picker, and every selection path writes
 * them before redrawing. A second flow, loadOrder then checkUrgeTicket then refreshOrderCard,
 * shows the user's pending order and drives a once-a-second payment countdown through a Timer and
 * a Handler. Each method first asks PatchDispatcher for a registered replacement and, if one
 * exists, returns its result instead of running its own body.
 */
package com.weltarex.bus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.ActivityMarketAsync;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.BusCouponApi;
import com.weltarex.bus.api2.BusHomeAsync;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.api2.NoticeApi;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.PunchTitle;
import com.weltarex.bus.model.UrgeTicket;
import com.weltarex.bus.ui.BusViewFactory;
import com.weltarex.bus.util.DisplayUtil;
import com.weltarex.bus.util.SearchHistory;
import com.weltarex.bus.util.UrlConfig;
import com.weltarex.bus.util.TicketInfoDialog.OnActionListener;
import com.weltarex.bus.util.TicketInfoDialog.TicketDialogController;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIMiddlePopupView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SkinChangeUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;
import com.zt.base.widget.TrainCitySelectTitleView;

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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.Subcriber;

/**
 * A single onClick serves as the click listener for most views bound in bindViews and tells them
 * apart by view id; the other views get their own anonymous listeners in bindListeners and
 * refreshSearchHistory.
 */
public class HomeBusQueryFragmentForZXTY extends BaseBusFragment implements View.OnClickListener {
	/**
	 * Message code that the countdown TimerTask sends; the handler callback acts only on messages
	 * carrying this code.
	 */
	private final int countdownWhat = 3;

	private BusApi busApi = new BusApi();
	private BusHomeAsync homeAsync = new BusHomeAsync();
	/**
	 * Replaced in onCreateView by the resource main_color, and used to stroke and fill the order
	 * card's right-hand button.
	 */
	private int themeColor = 0x00;

	private LinearLayout singleDateLayout; //单程日期
	private LinearLayout returnDateLayout;//往返日期
	private LinearLayout twoLinesContainer;
	private RelativeLayout couponLayout;
	private LinearLayout returnDateShowLayout;
	private RelativeLayout noticeLayout;
	private TextView singleDateText,returnDateText, clearHisText, tabTrainText, tabBusText, tabSceneText, tabShipText;
	private TextView couponText;
	private HorizontalScrollView searchHistScroll;
	private LinearLayout historyContainer;
	
	private TrainCitySelectTitleView citySelectView;
	private Button searchButton;
	private UIScrollViewInCludeViewPage scrollView;
	private TabLayout tabLayout;
	private TextView noticeText;
	private LayoutInflater layoutInflater;
	/**
	 * Bus-tab history rows read from TrainDBUtil; both loadSearchHistory and refreshSearchHistory
	 * reload it, and updateHistoryMargin reads it to pick the search button's bottom margin.
	 */
	private ArrayList<OftenLineModel> oftenLines;
	private NoticeApi noticeApi;
	private NoticeModel notice;

	private LinearLayout oneLineContainer;
	private final int tabTrainIndex = 0;
	private final int tabShipIndex = 1;

	/**
	 * fromCity, toCity and the optional fromStation belong to the bus tab, and shipFrom and shipTo
	 * belong to the other tab; each tab reads only its own pair, so switching tabs keeps the other
	 * pair's values.
	 */
	private String fromCity, toCity, fromStation, shipFrom, shipTo;
	/**
	 * Set to 1 or 0 from the forceSearch flag of a city selection result, and passed unchanged
	 * into every query built by BusQueryBuilder.
	 */
	private int fromForceSearch, toForceSearch;

	
	/**
	 * Departure date, starting from the date part of the server time; adjustDate may move it one
	 * day forward in place, and a date picker result replaces it.
	 */
	private Calendar singleDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");; //单程出发日期
	/**
	 * Starts at the device's current time; when a newly picked departure falls on or after it,
	 * onActivityResult moves it to two days after that departure.
	 */
	private Calendar returnDate = Calendar.getInstance(); //返程出发日期

	/**
	 * Last forceSearch value taken from a native city-choose result; choosing a city from the form
	 * or swapping cities resets it to false, and only the fallback native search reads it.
	 */
	private boolean forceSearch = false;

	private ActivityMarketAsync activityMarket;
	/**
	 * Name of the file under Config.FILE_PATH in which loadActivities stores the time of its last
	 * fetch, in milliseconds.
	 */
	private String activityFileName = "";
	private UIMiddlePopupView popupView;
	private View activityView;
	private String extraText = "";
	/**
	 * Stops loadActivities from running on the first visibility or first resume, when
	 * onActivityCreated already loads activities for the non-bus app; the first such call clears
	 * it.
	 */
	private boolean firstLoad = true;

	//未完成订单item
	private FrameLayout punchLayout;
	private TextView punchTitleText, punchSubTitleText;
	private PunchTitle punchTitle;
	private LinearLayout orderCardContainer;
	private TextView orderTypeText, orderStateText, fromToText, priceText, fromDateText, countdownText, weatherText, orderBackText, orderDetailText, orderRightText;
	/**
	 * Format string given to String.format with the remaining payment time as its only argument on
	 * each countdown tick.
	 */
	private String countdownFormat = "";
	private Handler countdownHandler;
	private Timer countdownTimer;
	/**
	 * Copied from the order in startCountdown; the handler reads it on every tick to work out the
	 * remaining time.
	 */
	private String lastPayDateTime;
	/**
	 * The pending order now shown, or null; when it is null, refreshOrderCard hides the card, and
	 * the return-ticket and detail clicks do nothing.
	 */
	private BusOrderDetailModel orderDetail;
	private BusOrderApi orderApi;
	/**
	 * Weather text from the last home order response; refreshOrderCard shows it only when it is
	 * not empty.
	 */
	private String weather;

	//代金券
	private BusCouponApi couponApi = new BusCouponApi();

	//催出票状态
	private AtomicInteger urgeState = new AtomicInteger(0);
	/**
	 * Activity captured in onCreateView and used by the fallback navigation calls for return
	 * tickets, QR codes and maps.
	 */
	private Activity hostActivity;

	/**
	 * Order matters here: the handler exists before any countdown can start, bindViews fills the
	 * view fields that bindListeners attaches to, and refreshCoupon runs last because its callback
	 * writes couponText and couponLayout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If PatchDispatcher holds a replacement under this method's pair of numbers, its result
		// is returned and nothing below runs; every other method and callback in this class opens
		// with the same check.
		if(PatchDispatcher.findPatch(688, 1)!=null) return (View) PatchDispatcher.findPatch(688, 1).dispatch(1, new Object[]{inflater,container,savedInstanceState},this);
		View view = null;
		layoutInflater = inflater;
		view = inflater.inflate(R.layout.fragment_home_bus_query_for_zxty, null);
		addUmentEventWatch("Page1");
		hostActivity = getActivity();
		themeColor = AppViewUtil.getColorById(hostActivity, R.color.main_color);

		initHandler();
		bindViews(view);
		bindListeners();
		refreshCoupon();
		return view;
	}

	/**
	 * The Handler is built on the thread that calls this method (the main thread, since
	 * onCreateView calls it), so ticks sent from the Timer's background thread update
	 * countdownText on the main thread.
	 */
	private void initHandler() {
		if(PatchDispatcher.findPatch(688, 2)!=null) {PatchDispatcher.findPatch(688, 2).dispatch(2, new Object[0], this);return;}
		countdownHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(PatchDispatcher.findPatch(689, 1)!=null) return (Boolean) PatchDispatcher.findPatch(689, 1).dispatch(1, new Object[]{msg},this);
				boolean b = false;
				if (msg != null && msg.what == countdownWhat) {
					// An empty result means the payment deadline has passed: the timer is stopped
					// and the order is reloaded so that the card shows the order's new state
					// instead of a stale countdown.
					String time = DisplayUtil.remainingTime(lastPayDateTime);
					if (StringUtil.strIsEmpty(time)) {
						stopCountdown();
						loadOrder();
					} else {
						String desc = String.format(countdownFormat, time);
						countdownText.setVisibility(View.VISIBLE);
						countdownText.setText(desc);
					}
				}
				// Always returns false, so the Handler's own handleMessage also runs, which does
				// nothing for a plain Handler.
				return b;
			}
		});
	}

	/**
	 * Removes one bus history row only; the caller in oftenLineListener rebuilds the list
	 * afterwards with refreshSearchHistory.
	 */
	protected void deleteSearchHis(OftenLineModel oftenLineModel) {
		if(PatchDispatcher.findPatch(688, 3)!=null) {PatchDispatcher.findPatch(688, 3).dispatch(3, new Object[]{oftenLineModel},this);return;}
		TrainDBUtil.getInstance().deleteBusSearchHis(oftenLineModel);
	}

	/**
	 * 刷新代金券状态
	 */
	private void refreshCoupon() {
		// With no logged-in user it returns at once and leaves couponLayout's visibility as it
		// was; a logout is followed by onLoginChanged, which calls this again.
		if(PatchDispatcher.findPatch(688, 4)!=null) {PatchDispatcher.findPatch(688, 4).dispatch(4, new Object[0],this);return;}
		if (LoginManager.safeGetUserModel() == null) {
			return;
		}
		ensureCouponApi();
		couponApi.loadCouponList(new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<BusCouponModel>>>() {

			@Override
			public void post(ApiReturnValue<ArrayList<BusCouponModel>> apiReturnValue) {
				if(PatchDispatcher.findPatch(701, 1)!=null) {PatchDispatcher.findPatch(701, 1).dispatch(1, new Object[]{apiReturnValue},this);return;}
				// On an ok response the layout is shown: a count of 0 sets a fixed prompt, and any
				// other count shows only the number, so 3 coupons show "3"; a failed or null
				// response hides the layout.
				if (apiReturnValue != null && apiReturnValue.isOk()) {
					int count = 0;
					if(apiReturnValue.getReturnValue() != null) {
						count = apiReturnValue.getReturnValue().size();
					}
					if (count==0) {
						couponText.setText("您账户中有优惠券，请点击查看");
					} else
						couponText.setText("" + count + "");
				
					couponLayout.setVisibility(View.VISIBLE);
				} else {
					couponLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Subscribed to the CHECK_LOGIN event tag; reloading the order with no user clears orderDetail
	 * and hides the card, so a logout removes the order card as well.
	 */
	@Subcriber(tag = "CHECK_LOGIN")
	private void onLoginChanged(Boolean isLogined){
		if(PatchDispatcher.findPatch(688, 5)!=null) {PatchDispatcher.findPatch(688, 5).dispatch(5, new Object[]{isLogined},this);return;}
		refreshCoupon();
		loadOrder();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if(PatchDispatcher.findPatch(688, 6)!=null) {PatchDispatcher.findPatch(688, 6).dispatch(6, new Object[]{savedInstanceState},this);return;}
		super.onActivityCreated(savedInstanceState);
		initData();
		noticeApi = new NoticeApi();
		activityMarket = new ActivityMarketAsync();
		scrollView.smoothScrollTo(0, 0);
		// The bus app skips these three loads here and loads activities and notices from onResume
		// instead.
		if (!AppUtil.isBusApp()) {
			loadNotice();
			loadPunchTitle();
			loadActivities();
		}
		// The callback reads cityName, stationName and forceSearch from the event; optString
		// returns an empty string for a missing key, so fromStation is overwritten even when the
		// event carries no station, while fromCity changes only for a non-empty name.
		CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
			@Override
			public void invokeResponseCallback(String type, org.json.JSONObject params) {
				if(PatchDispatcher.findPatch(711, 1)!=null) {PatchDispatcher.findPatch(711, 1).dispatch(1, new Object[]{type,params},this);return;}
				String city = params.optString("cityName");
				String stationName = params.optString("stationName");
				boolean flag =false;
				if(params.has("forceSearch")){
					flag =params.optBoolean("forceSearch");
				}
				// fromForceSearch becomes 1 only when the key is present and true, and otherwise
				// becomes 0.
				if (flag) {
					HomeBusQueryFragmentForZXTY.this.fromForceSearch = 1;
				} else {
					HomeBusQueryFragmentForZXTY.this.fromForceSearch = 0;
				}
				if (StringUtil.strIsNotEmpty(city)) {
					fromCity = city;
				}
				fromStation = stationName;

				// The field writes happen on the callback's thread, and the view redraw is sent
				// through runOnUiThread, which runs it at once when already on the UI thread.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(PatchDispatcher.findPatch(712, 1)!=null) {PatchDispatcher.findPatch(712, 1).dispatch(1, new Object[0],this);return;}
						updateCityView();
					}
				});
			}
		});
		// The arrival event carries no station, so only toCity and toForceSearch change; an empty
		// city name keeps the previous toCity.
		CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
			@Override
			public void invokeResponseCallback(String type, org.json.JSONObject params) {
				if(PatchDispatcher.findPatch(713, 1)!=null) {PatchDispatcher.findPatch(713, 1).dispatch(1, new Object[]{type,params},this);return;}
				String city = params.optString("cityName");
				boolean flag =false;
				if(params.has("forceSearch")){
					flag =params.optBoolean("forceSearch");
				}
				if (flag) {
					HomeBusQueryFragmentForZXTY.this.toForceSearch =1;
				} else {
					HomeBusQueryFragmentForZXTY.this.toForceSearch = 0;
				}
				if (StringUtil.strIsNotEmpty(city)) {
					toCity = city;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(PatchDispatcher.findPatch(714, 1)!=null) {PatchDispatcher.findPatch(714, 1).dispatch(1, new Object[0],this);return;}
						updateCityView();
					}
				});
			}
		});
		// Ship station selection: shipFrom and shipTo are replaced only by non-empty values, then
		// the form is redrawn on the UI thread.
		CtripEventCenter.getInstance().register("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER", new CtripEventCenter.OnInvokeResponseCallback() {
			@Override
			public void invokeResponseCallback(String type, org.json.JSONObject params) {
				if(PatchDispatcher.findPatch(715, 1)!=null) {PatchDispatcher.findPatch(715, 1).dispatch(1, new Object[]{type,params},this);return;}
				String from = params.optString("from");
				String to = params.optString("");
				if (StringUtil.strIsNotEmpty(from)) {
					HomeBusQueryFragmentForZXTY.this.shipFrom = from;
				}
				if (StringUtil.strIsNotEmpty(to)) {
					HomeBusQueryFragmentForZXTY.this.shipTo = to;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(PatchDispatcher.findPatch(716, 1)!=null) {PatchDispatcher.findPatch(716, 1).dispatch(1, new Object[0],this);return;}
						updateCityView();
					}
				});
			}
		});
	}

	@Override
	public void onDestroy() {
		if(PatchDispatcher.findPatch(688, 7)!=null) {PatchDispatcher.findPatch(688, 7).dispatch(7, new Object[0],this);return;}
		super.onDestroy();
		CtripEventCenter.getInstance().unregister("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER");
		CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO");
		CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO");
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		if(PatchDispatcher.findPatch(688, 8)!=null) {PatchDispatcher.findPatch(688, 8).dispatch(8, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)},this);return;}
		super.setUserVisibleHint(visible);
		if (visible) {
			addUmentEventWatch("bus_tab");
			// Trace: on the first visible call firstLoad is true, so loadActivities is skipped and
			// firstLoad becomes false; on later calls it is false, so loadActivities runs each
			// time.
			if (!firstLoad)
				loadActivities();
			if (firstLoad)
				firstLoad = false;
			loadNotice();
			loadOrder();
		}
	}

	//==========友盟统计页面ID在此处定义==============
	@Override
	protected String zxGeneratePageId() {
		if(PatchDispatcher.findPatch(688, 9)!=null) return (String) PatchDispatcher.findPatch(688, 9).dispatch(9, new Object[0],this);
		return "";
	}
	@Override
	protected String tyGeneratePageId() {
		if(PatchDispatcher.findPatch(688, 10)!=null) return (String) PatchDispatcher.findPatch(688, 10).dispatch(10, new Object[0],this);
		return "";
	}
	@Override
	protected String generateBusPageId(){
		if(PatchDispatcher.findPatch(688, 11)!=null) return (String) PatchDispatcher.findPatch(688, 11).dispatch(11, new Object[0],this);
		return "";
	}

	/**
	 * Skips the request before the views are bound or when there is no network; otherwise the
	 * result replaces notice, a failed or empty response sets it to null, and refreshNotice then
	 * decides visibility.
	 */
	private void loadNotice() {
		if(PatchDispatcher.findPatch(688, 12)!=null) {PatchDispatcher.findPatch(688, 12).dispatch(12, new Object[0],this);return;}
		if(noticeLayout == null || !AppUtil.isNetworkAvailable(context)) {
			return;
		}
		noticeApi.loadNotice(new BaseApiImpl.IPostListener<ApiReturnValue<NoticeModel>>() {
			@Override
			public void post(ApiReturnValue<NoticeModel> apiReturnValue) {
				if(PatchDispatcher.findPatch(717, 1)!=null) {PatchDispatcher.findPatch(717, 1).dispatch(1, new Object[]{apiReturnValue},this);return;}
				if (apiReturnValue != null && apiReturnValue.getReturnValue() != null) {
					notice = apiReturnValue.getReturnValue();
				} else {
					notice = null;
				}
				refreshNotice();
			}
		});
	}

	/**
	 * loadSearchHistory must run before updateCityView so the prefilled cities are shown, and
	 * adjustDate must run before refreshDateText so the text shows the moved date; adjustDate
	 * changes singleDate in place, so each extra call can add another day.
	 */
	private void initData() {
		if(PatchDispatcher.findPatch(688, 13)!=null) {PatchDispatcher.findPatch(688, 13).dispatch(13, new Object[0],this);return;}
		loadSearchHistory();
		updateCityView();
		refreshSearchHistory();
		adjustDate();
		refreshDateText();
	}

	/**
	 * Bus tab: the cities come from the first database history row, or are cleared when there is
	 * none; ship tab: the cities come from the last SearchHistory entry and are kept only when it
	 * splits on "-" into exactly two parts, so "A-B" fills both fields while "A-B-C" leaves both
	 * cleared.
	 */
	private void loadSearchHistory(){
		if(PatchDispatcher.findPatch(688, 14)!=null) {PatchDispatcher.findPatch(688, 14).dispatch(14, new Object[0],this);return;}
		if (tabLayout.getSelectedTabPosition() == 0) {
			oftenLines = TrainDBUtil.getInstance().getBusSearchHisList();
			if (oftenLines != null && oftenLines.size() > 0) {
				fromCity = oftenLines.get(0).getFromStation();
				toCity = oftenLines.get(0).getToStation();
			} else {
				fromCity = "";
				toCity = "";
			}
		} else {
			shipFrom = "";
			shipTo = "";
			ArrayList<String> history = SearchHistory.getInstance().getHistory();
			if (history.size() > 0) {
				String his = history.get(history.size() - 1);
				String[] cities = his.split("-");
				if (cities.length == 2) {
					shipFrom = cities[0];
					shipTo = cities[1];
				}
			}
		}
	}
	/**
	 * Bus tab: compares the device clock with the instant parsed from today's date and adds one
	 * day when now is later; any exception from parsing leaves singleDate unchanged. The other tab
	 * always adds one day.
	 */
	private void adjustDate() {
		if(PatchDispatcher.findPatch(688, 15)!=null) {PatchDispatcher.findPatch(688, 15).dispatch(15, new Object[0],this);return;}
		if (tabLayout.getSelectedTabPosition() == 0) {
			try {
				//否则判定出发时间是否已过 如果已过 则默认查询日期变成明天
				long currentTime = System.currentTimeMillis();
				String date = currentDate("yyyy-MM-dd") + "";
				Calendar calendar = parseCalendar(date, "yyyy-MM-dd HH:mm:ss");
				long lastStartTime = calendar.getTimeInMillis();
				if (currentTime > lastStartTime)
					singleDate.add(Calendar.DAY_OF_MONTH, 1);
			} catch (Exception e) {

			}
		} else
			singleDate.add(Calendar.DAY_OF_MONTH, 1);
	}
	
	/**
	 * Parse errors are printed and not rethrown, so date stays null and the failure appears in the
	 * caller, which wraps this call in a try block.
	 */
	private Calendar parseCalendar(String dateStr, String parseStr) {
		if(PatchDispatcher.findPatch(688, 16)!=null) return (Calendar) PatchDispatcher.findPatch(688, 16).dispatch(16, new Object[]{dateStr,parseStr},this);
		SimpleDateFormat sdf = new SimpleDateFormat(parseStr);
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
	/**
	 * Formats the device clock (not the server time behind singleDate) and returns null if
	 * formatting throws.
	 */
	private String currentDate(String dateFormat) {
		if(PatchDispatcher.findPatch(688, 17)!=null) return (String) PatchDispatcher.findPatch(688, 17).dispatch(17, new Object[]{dateFormat},this);
		String strDate = null;
		try {
			GregorianCalendar now = new GregorianCalendar();
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
			strDate = formatter.format(now.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return strDate;
	}
	/**
	 * Bus tab: reloads the rows and builds one chip per row through BusViewFactory, wired to
	 * oftenLineListener; the container is cleared only when rows exist, and with no rows the whole
	 * scroll view is hidden. Ship tab: builds an item for each entry, from the end of the list to
	 * the start.
	 */
	private void refreshSearchHistory(){
		if(PatchDispatcher.findPatch(688, 18)!=null) {PatchDispatcher.findPatch(688, 18).dispatch(18, new Object[0],this);return;}
		if (tabLayout.getSelectedTabPosition() == 0) {
			oftenLines = TrainDBUtil.getInstance().getBusSearchHisList();
			BusViewFactory factory = new BusViewFactory(context);
			factory.setOftenLineListener(oftenLineListener);
			if (!PubFun.isEmpty(oftenLines)) {
				historyContainer.removeAllViews();
				searchHistScroll.setVisibility(View.VISIBLE);
				for (OftenLineModel rec : oftenLines) {
					LinearLayout layTip = factory.createOftenLineView(rec);
					historyContainer.addView(layTip);
				}
			} else
				searchHistScroll.setVisibility(View.GONE);
		} else {
			// Before onCreateView has stored the inflater there is nothing to build the ship items
			// with, so the method returns and also skips the margin update.
			if (layoutInflater == null) return;
			historyContainer.removeAllViews();
			ArrayList<String> history = SearchHistory.getInstance().getHistory();
			if (history != null && history.size() > 0) {
				for (int i=history.size()-1;i>=0; i--) {
					View searchHistoryView = layoutInflater.inflate(R.layout.bus_2_ship_search_history_item, historyContainer, false);
					TextView txtFromStation = (TextView)searchHistoryView.findViewById(R.id.txtTrainFromStation);
					TextView txtToStation = (TextView)searchHistoryView.findViewById(R.id.txtTrainToStation);
					final String item = history.get(i);
					final String[] parts = item.split("-");
					// Entries that do not split into exactly two parts get no view.
					if (parts.length == 2) {
						txtFromStation.setText(parts[0]);
						txtToStation.setText(parts[1]);

						searchHistoryView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(PatchDispatcher.findPatch(718, 1)!=null) {PatchDispatcher.findPatch(718, 1).dispatch(1, new Object[]{v},this);return;}
								// Fills the ship pair, moves the entry into history again,
								// redraws, then performClick runs onClick with btnSearch, which
								// validates, saves the history once more, opens the list and
								// rebuilds this container.
								shipFrom = parts[0];
								shipTo = parts[1];
								SearchHistory.getInstance().addHistory(parts[0], parts[1]);
								updateCityView();
								searchButton.performClick();
							}
						});

						searchHistoryView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								if(PatchDispatcher.findPatch(719, 1)!=null) return (Boolean) PatchDispatcher.findPatch(719, 1).dispatch(1, new Object[]{v},this);
								// Confirm dialog: when the listener reports isCancel as true, the
								// entry is removed and the list rebuilt; otherwise nothing
								// changes.
								BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {

											@Override
											public void onSelect(boolean isCancel) {
												if(PatchDispatcher.findPatch(720, 1)!=null) {PatchDispatcher.findPatch(720, 1).dispatch(1, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)},this);return;}
												if (isCancel) {
													SearchHistory.getInstance().removeHistory(item);
													refreshSearchHistory();
												}
											}
										}, "",
										"",
										"", "");
								// Returning true consumes the long press, so the item's click
								// listener does not also fire.
								return true;
							}
						});

						historyContainer.addView(searchHistoryView);
					}
				}
				searchHistScroll.setVisibility(View.VISIBLE);
			} else
				searchHistScroll.setVisibility(View.GONE);
		}
		updateHistoryMargin();
	}

	/**
	 * The search button gets a 20 dp bottom margin when the current tab has no history and half of
	 * it when history chips are shown; on a density-2 screen that is 40 px or 20 px, before any
	 * rounding in dip2px.
	 */
	private void updateHistoryMargin() {
		if(PatchDispatcher.findPatch(688, 19)!=null) {PatchDispatcher.findPatch(688, 19).dispatch(19, new Object[0],this);return;}
		int standard = PubFun.dip2px(getActivity(), 20.0F);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
		if (tabLayout.getSelectedTabPosition() == 0) {
			if (PubFun.isEmpty(oftenLines))
				params.bottomMargin = standard;
			else
				params.bottomMargin = standard / 2;
		} else {
			if (PubFun.isEmpty(SearchHistory.getInstance().getHistory()))
				params.bottomMargin = standard;
			else
				params.bottomMargin = standard / 2;
		}
		searchButton.setLayoutParams(params);
	}

	private void bindListeners() {
		if(PatchDispatcher.findPatch(688, 20)!=null) {PatchDispatcher.findPatch(688, 20).dispatch(20, new Object[0],this);return;}
		// Position 1 shows oneLineContainer and any other position shows twoLinesContainer;
		// onTabChanged then reloads the prefilled cities, chips and notice for the newly selected
		// tab.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if(PatchDispatcher.findPatch(690, 1)!=null) {PatchDispatcher.findPatch(690, 1).dispatch(1, new Object[]{tab},this);return;}
				if (tabLayout.getSelectedTabPosition() == 1) {
					addUmentEventWatch("zship_home_tab_ship");
					twoLinesContainer.setVisibility(View.GONE);
					oneLineContainer.setVisibility(View.VISIBLE);
				} else {
					twoLinesContainer.setVisibility(View.VISIBLE);
					oneLineContainer.setVisibility(View.GONE);
				}
				onTabChanged();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				if(PatchDispatcher.findPatch(690, 2)!=null) {PatchDispatcher.findPatch(690, 2).dispatch(2, new Object[]{tab},this);return;}

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				if(PatchDispatcher.findPatch(690, 3)!=null) {PatchDispatcher.findPatch(690, 3).dispatch(3, new Object[]{tab},this);return;}

			}
		});
		// Replaces the listener that bindViews set to this fragment, because a View keeps only one
		// click listener. A link starting with "http" opens in the web browser, a non-empty link
		// in any other form does nothing, and an empty link opens the plain notice screen with the
		// title and content.
		noticeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(PatchDispatcher.findPatch(691, 1)!=null) {PatchDispatcher.findPatch(691, 1).dispatch(1, new Object[]{v},this);return;}
				if (notice == null)
					return;
				String url = notice.getLink();
				String content = notice.getContent();
				String title = notice.getTitle();
				if (!TextUtils.isEmpty(url)) {
					if (url.startsWith("http")) {
						WebDataModel wm = new WebDataModel(title, url);
						BusIntentHelper.openWebBrowserModel(context, wm);
					}
				} else {
					BaseActivityHelper.ShowPublicNoticeActivity(context,
							title, content);
				}
			}
		});
		// Opens the CRN city list with its parameters as URL-encoded JSON; any exception while
		// building or opening it falls back to the native chooser. The choice comes back through
		// the event-center callbacks or through onActivityResult.
		citySelectView.setDepartListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(PatchDispatcher.findPatch(692, 1)!=null) {PatchDispatcher.findPatch(692, 1).dispatch(1, new Object[]{v},this);return;}
				addUmentEventWatch("zship_home_from");
				if (tabLayout.getSelectedTabPosition() == 0) {
					forceSearch = false;
					try {
						JSONObject params = new JSONObject();
						params.put("showLocation", true);
						params.put("chooseFromCity", true);
						String searchParams = params.toString();
						CRNUtil.openCRNPage(HomeBusQueryFragmentForZXTY.this.getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
					} catch (Exception e) {
						BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForZXTY.this, null);
					}
					addUmentEventWatch("bus_home_fromcity");
				} else {
					try {
						JSONObject params = new JSONObject();
						params.put("date", "");
						String searchParams = params.toString();
						CRNUtil.openCRNPage(HomeBusQueryFragmentForZXTY.this.getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
					} catch (Exception e) {
						Bus.callData(context, "shipbushost/showShipCity", shipFrom, shipTo, BusIntentHelper.REQUEST_SHIP_CITY);
					}
				}
			}
		});
		// The warning for an empty departure city does not return, so the arrival selector still
		// opens; the bus tab passes fromCity to the selector.
		citySelectView.setArriverListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(PatchDispatcher.findPatch(693, 1)!=null) {PatchDispatcher.findPatch(693, 1).dispatch(1, new Object[]{v},this);return;}
				addUmentEventWatch("zship_home_from");
				if (tabLayout.getSelectedTabPosition() == 0) {
					if(TextUtils.isEmpty(fromCity)){
						BaseBusinessUtil.showWaringDialog(activity, "请先选择出发城市");
					}
					addUmentEventWatch("bus_home_tocity");
					forceSearch = false;
					
					try {
						JSONObject params = new JSONObject();
						params.put("showLocation", false);
						params.put("fromCity", fromCity);
						String searchParams = params.toString();
						CRNUtil.openCRNPage(HomeBusQueryFragmentForZXTY.this.getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
					} catch (Exception e) {
						BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForZXTY.this, fromCity);
					}
				} else {
					if(TextUtils.isEmpty(shipFrom)){
						BaseBusinessUtil.showWaringDialog(activity, "请先选择出发城市");
					}

					try {
						JSONObject params = new JSONObject();
						params.put("date", "");
						String searchParams = params.toString();
						CRNUtil.openCRNPage(HomeBusQueryFragmentForZXTY.this.getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
					} catch (Exception e) {
						Bus.callData(context, "shipbushost/showShipCity", shipFrom, shipTo, BusIntentHelper.REQUEST_SHIP_CITY);
					}
				}
			}
		});
		citySelectView.setOnAnimationEndListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if(PatchDispatcher.findPatch(694, 1)!=null) {PatchDispatcher.findPatch(694, 1).dispatch(1, new Object[]{animation},this);return;}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if(PatchDispatcher.findPatch(694, 2)!=null) {PatchDispatcher.findPatch(694, 2).dispatch(2, new Object[]{animation},this);return;}

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Swaps the fields first, then posts updateCityView with zero delay so that the
				// redraw runs after this animation callback has returned.
				if(PatchDispatcher.findPatch(694, 3)!=null) {PatchDispatcher.findPatch(694, 3).dispatch(3, new Object[]{animation},this);return;}

				swapCities();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if(PatchDispatcher.findPatch(695, 1)!=null) {PatchDispatcher.findPatch(695, 1).dispatch(1, new Object[0],this);return;}

						updateCityView();
					}
				}, 0);
				addUmentEventWatch("bus_home_exchange");
			}
		});
		citySelectView.buildListener();
	}
	/**
	 * Swaps only the current tab's pair; fromStation is cleared because it belonged to the old
	 * departure city, and fromForceSearch and toForceSearch are not swapped.
	 */
	private void swapCities() {
		if(PatchDispatcher.findPatch(688, 21)!=null) {PatchDispatcher.findPatch(688, 21).dispatch(21, new Object[0],this);return;}
		if (tabLayout.getSelectedTabPosition() == 0) {
			String tem = fromCity;
			fromCity = toCity;
			toCity = tem;
		} else {
			String tem = shipFrom;
			shipFrom = shipTo;
			shipTo = tem;
		}
		fromStation = null;
		forceSearch = false;
	}

	/**
	 * 拉打卡跑马灯显示文本
	 */
	private void loadPunchTitle() {
		if(PatchDispatcher.findPatch(688, 22)!=null) {PatchDispatcher.findPatch(688, 22).dispatch(22, new Object[0],this);return;}
		if(punchLayout == null || punchTitleText == null || punchSubTitleText == null || !AppUtil.isNetworkAvailable(context)) {
			return;
		}

		busApi.loadPunchTitle(new BaseApiImpl.IPostListener<ApiReturnValue<PunchTitle>>() {
			@Override
			public void post(ApiReturnValue<PunchTitle> apiReturnValue) {
				if(PatchDispatcher.findPatch(696, 1)!=null) {PatchDispatcher.findPatch(696, 1).dispatch(1, new Object[]{apiReturnValue},this);return;}
				punchLayout.setVisibility(View.GONE);
				if (apiReturnValue == null || !apiReturnValue.isOk() || apiReturnValue.getReturnValue() == null) {
					return;
				}

				punchTitle = apiReturnValue.getReturnValue();

				if(punchLayout == null || punchTitleText == null || punchSubTitleText == null || StringUtil.strIsEmpty(punchTitle.title) || StringUtil.strIsEmpty(punchTitle.sub_title)) {
					return;
				}

				punchLayout.setVisibility(View.VISIBLE);

				// Html.fromHtml turns the server's markup into plain text, which is trimmed before
				// display.
				String title = Html.fromHtml(punchTitle.title).toString();
				punchTitleText.setText(title.trim());

				String subTitle = Html.fromHtml(punchTitle.sub_title).toString();
				punchSubTitleText.setText(subTitle.trim());
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(PatchDispatcher.findPatch(688, 23)!=null) {PatchDispatcher.findPatch(688, 23).dispatch(23, new Object[]{v},this);return;}
		int id = v.getId();
		// 点击搜索
		if (id == R.id.btnSearch) {
			// Each tab needs both ends filled in; a missing end shows a toast and stops the search
			// before history is saved.
			if (tabLayout.getSelectedTabPosition() == 0) {
				if (StringUtil.strIsEmpty(fromCity)) {
					showToast("请选择出发城市");
					return;
				}
				if (StringUtil.strIsEmpty(toCity)) {
					showToast("请选择到达城市");
					return;
				}
			} else {
				if (StringUtil.strIsEmpty(shipFrom)) {
					showToast("请选择出发城市");
					return;
				}
				if (StringUtil.strIsEmpty(shipTo)) {
					showToast("请选择到达城市");
					return;
				}
			}
			// Both branches make the same call, because saveSearchHistory itself chooses the store
			// by tab.
			if (tabLayout.getSelectedTabPosition() == 0)
				saveSearchHistory();
			else
				saveSearchHistory();
			if (tabLayout.getSelectedTabPosition() == 0) {
				addUmentEventWatch("bus_home_search");
				// Builds the query with the date formatted as yyyy-MM-dd and opens the CRN BusList
				// page; any exception falls back to the native bus list with the same fields plus
				// forceSearch.
				JSONObject params = BusQueryBuilder.buildQueryParams(fromCity, toCity, fromStation,
						DateUtil.formatDate(singleDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home");
				try {
					CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
				} catch (Exception e) {
					BusIntentHelper.openBusSelectWithSearch(getActivity(), fromForceSearch, toForceSearch, fromCity, toCity, fromStation, singleDate, false, false, forceSearch);
				}
			} else {
				addUmentEventWatch("zship_home_query");
				// The ship query passes no station and reuses the bus force flags.
				JSONObject params = BusQueryBuilder.buildQueryParams(shipFrom, shipTo, "",
						DateUtil.formatDate(singleDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home");
				try {
					CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=ShipList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
				} catch (Exception e) {
					String departDate = DateUtil.formatDate(singleDate, "yyyy-MM-dd");
					Bus.callData(context, "shipbushost/showShipList", shipFrom, shipTo, departDate);
				}
			}
			// Rebuilds the chips so that the entry just saved appears at once.
			refreshSearchHistory();
			
		} else if (R.id.laySingleDate == id) { // 单程/去程日期
			// The view id is masked to its low 16 bits because fragment request codes must fit in
			// 16 bits; onActivityResult compares against the same masked value, so an id of
			// 0x7f0a0123 becomes request code 0x0123.
			launchDatePicker(R.id.laySingleDate & 0xffff);
			if (tabLayout.getSelectedTabPosition() == 0)
				addUmentEventWatch("bus_home_time");
			else
				addUmentEventWatch("zship_home_date");
			
		} else if (R.id.layReturnDate == id) {  //返程日期
			
			// The return picker also starts from singleDate, since launchDatePicker always passes
			// the departure date.
			launchDatePicker(R.id.layReturnDate & 0xffff);
			if (tabLayout.getSelectedTabPosition() == 0)
				addUmentEventWatch("bus_home_time");
			else
				addUmentEventWatch("zship_home_date");
			
		} else if (id == R.id.lay_del_return_date) {
			// Only hides the return-date row; returnDate keeps its value.
			returnDateShowLayout.setVisibility(View.GONE);
			
		} else if (R.id.clearHisTv == id) { // 清除历史纪录
			// Clears the history store of the current tab only.
			if (tabLayout.getSelectedTabPosition() == 0) {
				TrainDBUtil.getInstance().deleteAllBusSearchHis();
			} else {
				SearchHistory.getInstance().clearHistory();
			}
			refreshSearchHistory();
		
		} else if (R.id.tvTabTrain == id) {
			addUmentEventWatch("train");
			// The bus app opens its own train query activity, and any other app routes through
			// Bus.callData.
			if (AppUtil.isBusApp()) {
				startActivity(new Intent(getActivity(), BusTrainQueryActivity.class));
			} else {
				Bus.callData(context, "mainbushost/showTrainHome");
			}
		} else if (R.id.tvTabScene == id) {
			addUmentEventWatch("trip_express");
			// These three tabs open fixed web pages whose URLs UrlConfig.buildUrl builds with a
			// source key.
			WebDataModel wm = new WebDataModel("", UrlConfig.buildUrl("http://m.travel.example/webapp/yueche?goback=close&utmSource=", "key_jingqu"));
			BusIntentHelper.openWebBrowserModel(context, wm);
		} else if (R.id.tvTabShip == id){
			addUmentEventWatch("boat");
			WebDataModel wm = new WebDataModel("", UrlConfig.buildUrl("http://m.travel.example/webapp/ship?goback=close&autoawaken=close&popup=close&utmSource=", "key_ship"));
			BusIntentHelper.openWebBrowserModel(context, wm);
		} else if (R.id.tvTabBus == id) {
			addUmentEventWatch("airbus");
			WebDataModel wm = new WebDataModel("", UrlConfig.buildUrl("http://m.travel.example/webapp/airportbus?goback=close&utmSource=", "key_bashi"));
			BusIntentHelper.openWebBrowserModel(context, wm);
		} else if (R.id.punch_container == id) {
			// The mileage page needs a logged-in user; without one the login screen opens instead.
			if(LoginManager.safeGetUserModel() == null) {
				BaseActivityHelper.switchToLoginTyActivity(context);
			} else {
				CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=Mileage", null);
			}
		} else if (R.id.order_back_tv == id) {
			openReturnTicket();
		} else if(R.id.order_detail_tv == id) {
			openOrderDetailPage();
		}
	}

	/**
	 * Bus tab: updateBusSearchHis receives a new row holding the current pair; ship tab: the pair
	 * is added to SearchHistory.
	 */
	private void saveSearchHistory() {
		if(PatchDispatcher.findPatch(688, 24)!=null) {PatchDispatcher.findPatch(688, 24).dispatch(24, new Object[0],this);return;}
		if (tabLayout.getSelectedTabPosition() == 0) {
			OftenLineModel oftenLineModel = new OftenLineModel();
			oftenLineModel.setFromStation(fromCity);
			oftenLineModel.setToStation(toCity);
			TrainDBUtil.getInstance().updateBusSearchHis(oftenLineModel);
		} else
			SearchHistory.getInstance().addHistory(shipFrom, shipTo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(PatchDispatcher.findPatch(688, 25)!=null) {PatchDispatcher.findPatch(688, 25).dispatch(25, new Object[]{requestCode,resultCode,data},this);return;}
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK is ignored; an ok result is read with no null check
		// on data or its extras.
		if(resultCode == Activity.RESULT_OK) {
			if (BusIntentHelper.REQUEST_CITY_CHOOSE == requestCode) {
				// 选择城市返程
				Bundle bundle = data.getExtras();
				// isChooseFromCity decides which force flag is written; forceSearch is overwritten
				// only when the key is present, so a result without it reuses the previous value,
				// and a previous true gives a flag of 1.
				boolean isFrom = bundle.getBoolean("isChooseFromCity");
				String fromCityNew = bundle.getString("fromCity"); //出发城市
				String toCityNew = bundle.getString("toCity");		 //到达城市
				String  fromStationName = bundle.getString("fromStation");
				if (bundle.containsKey("forceSearch")) {
					forceSearch = bundle.getBoolean("forceSearch");
				} 
				// Each city is replaced only by a non-empty value, so a result that carries just
				// toCity keeps the current fromCity.
				if (StringUtil.strIsNotEmpty(fromCityNew)) {
					this.fromCity = fromCityNew;
				}
				if(isFrom) {
					// fromStation is replaced only on a departure choice, possibly with null when
					// the result has none.
					fromStation = fromStationName;
					if (forceSearch) {
						this.fromForceSearch = 1;
					} else {
						this.fromForceSearch = 0;
					}
				} else {
					if (forceSearch) {
						this.toForceSearch = 1;
					} else {
						this.toForceSearch = 0;
					}
				}
				if (StringUtil.strIsNotEmpty(toCityNew)) {
					this.toCity = toCityNew;
				}
				updateCityView();
			} else if (BusIntentHelper.REQUEST_SHIP_CITY == requestCode) {
				Bundle bundle = data.getExtras();
				String from = bundle.getString("fromCity");
				String to = bundle.getString("toCity");
				if (StringUtil.strIsNotEmpty(from)) {
					shipFrom = bundle.getString("fromCity");
				}
				if (StringUtil.strIsNotEmpty(to)) {
					shipTo = bundle.getString("toCity");
				}
				updateCityView();
			} else if ((R.id.laySingleDate & 0xffff) == requestCode) {// 选择日期返回
				Date date = (Date) data.getSerializableExtra("currentDate");
				singleDate = DateUtil.DateToCal(date, "yyyy-MM-dd");
				// The return date is pushed to departure plus two days when it is not after the
				// new departure: a departure of June 10 with a return of June 9, or of June 10,
				// gives a return of June 12.
				if (singleDate.getTimeInMillis() >= returnDate.getTimeInMillis()) {
					returnDate.setTimeInMillis(singleDate.getTimeInMillis());
					returnDate.add(Calendar.DAY_OF_MONTH, 2);
				}
				refreshDateText();
			} else if ((R.id.layReturnDate & 0xffff) == requestCode) {// 选择日期返回
				Date date = (Date) data.getSerializableExtra("currentDate");
				returnDate = DateUtil.DateToCal(date, "yyyy-MM-dd");
				refreshDateText();
			}
		}
	}
	
	/**
	 * Both pickers start from singleDate. The bus tab uses the native picker with this fragment as
	 * caller, so its result reaches onActivityResult; the ship route also receives the station
	 * pair and the request code.
	 */
	private void launchDatePicker(int requetCode) {
		if(PatchDispatcher.findPatch(688, 26)!=null) {PatchDispatcher.findPatch(688, 26).dispatch(26, new Object[]{requetCode},this);return;}
		String curDate = DateUtil.formatDate(singleDate, "yyyy-MM-dd");
		if (tabLayout.getSelectedTabPosition() == 0)
			BaseActivityHelper.SwitchDatePickActivity(this, curDate, 1, requetCode);
		else {
			Bus.callData(context, "shipbushost/showShipDatePicker", curDate, "", shipFrom, shipTo, requetCode);
		}
	}

	/**
	 * Guards against redraws that event callbacks trigger before bindViews has run. The bus tab
	 * appends the station after a space, so city "X" with station "Y" shows "X Y", and a null or
	 * empty station shows the city alone.
	 */
	private void updateCityView() {
		if(PatchDispatcher.findPatch(688, 27)!=null) {PatchDispatcher.findPatch(688, 27).dispatch(27, new Object[0],this);return;}
		if(tabLayout == null || citySelectView == null)
			return;

		if (tabLayout.getSelectedTabPosition() == 0) {
			citySelectView.resetView((fromCity + (StringUtil.emptyOrNull(fromStation) ? "" : " " + fromStation)), toCity);
		} else
			citySelectView.resetView(shipFrom, shipTo);
	}

	@Override
	public void onResume() {
		if(PatchDispatcher.findPatch(688, 28)!=null) {PatchDispatcher.findPatch(688, 28).dispatch(28, new Object[0],this);return;}
		super.onResume();
		if (AppUtil.isBusApp()) {
			if (!firstLoad)
				loadActivities();
			if (firstLoad)
				firstLoad = false;
			loadNotice();
		}
		refreshDateText();
		loadOrder();
		addUmentEventWatch("");
	}

	/**
	 * Reads the stored fetch time and skips the request when it falls on today, so the request
	 * succeeds at most once per day; a missing file or an unparsable value falls through to a
	 * fetch.
	 */
	private void loadActivities() {
		if(PatchDispatcher.findPatch(688, 29)!=null) {PatchDispatcher.findPatch(688, 29).dispatch(29, new Object[0],this);return;}
		if (!AppUtil.isNetworkAvailable(context))
			return;
		try {
			String time = AppFileUtil.readFile(Config.FILE_PATH + File.separator + activityFileName);
			if (!StringUtil.strIsEmpty(time) && DateUtils.isToday(Long.parseLong(time)))
				return;
		} catch (Exception e) {
		}
		activityMarket.fetchActivities(new BaseApiImpl.IPostListener<ApiReturnValue<BusActivitiesModel>>() {
			@Override
			public void post(ApiReturnValue<BusActivitiesModel> apiReturnValue) {
				if(PatchDispatcher.findPatch(697, 1)!=null) {PatchDispatcher.findPatch(697, 1).dispatch(1, new Object[]{apiReturnValue},this);return;}
				// The fetch time is stored before the result is checked, so a failed response also
				// counts as today's fetch.
				AppFileUtil
						.saveFile(
								(System.currentTimeMillis() + "").getBytes(),
								Config.FILE_PATH, activityFileName);
				if (apiReturnValue != null
						&& apiReturnValue.isOk()
						&& apiReturnValue.getReturnValue() != null)
					showActivity(apiReturnValue.getReturnValue());
			}
		});
	}

	/**
	 * Inflates a new popup body on each call and hands it to BusViewFactory to fill and show; any
	 * exception is swallowed, so the popup simply does not appear.
	 */
	private void showActivity(BusActivitiesModel activity) {
		if(PatchDispatcher.findPatch(688, 30)!=null) {PatchDispatcher.findPatch(688, 30).dispatch(30, new Object[]{activity},this);return;}
		addUmentEventWatch("home_activitycpm");
		try {
			activityView = LayoutInflater.from(context).inflate(R.layout.dialog_activies, null);
			popupView.setContentView(activityView);
			popupView .setPopupVisiableListener(new UIMiddlePopupView.IPopupMiddleVisiableListener() {
				@Override
				public void showState(boolean isShow) {
					if(PatchDispatcher.findPatch(698, 1)!=null) {PatchDispatcher.findPatch(698, 1).dispatch(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)},this);return;}
				}
			});
			BusViewFactory busViewFactory = new BusViewFactory(context);
			busViewFactory.showActivityPopup(activity, activityView,popupView, new BusViewFactory.ActivityAlertListener() {
				
				@Override
				public void onActivityClick(BusActivitiesModel model) {
					if(PatchDispatcher.findPatch(699, 1)!=null) {PatchDispatcher.findPatch(699, 1).dispatch(1, new Object[]{model},this);return;}
					addUmentEventWatch("home_activitycpm_click");
					// Hides the popup before leaving, then opens the web page with sharing turned
					// on, but only when the model has a non-empty URL.
					if (popupView != null && popupView.isShow()) {
						popupView.hiden();
					}
					if (!StringUtil.strIsEmpty(model.getiGoUrl())) {
						WebDataModel wm = new WebDataModel(model.getTitle(), model.getiGoUrl());
						ShareInfoModel shareInfo = new ShareInfoModel();
						shareInfo.setCanShare(1);
						shareInfo.setContent(model.getName());
						shareInfo.setShareUrl(model.getiGoUrl());
						shareInfo.setTitle(model.getTitle());
						wm.setShareInfo(shareInfo);
						BusIntentHelper.openWebBrowser(context, wm, 3);
					}
				}
				
				@Override
				public void onClose() {
					if(PatchDispatcher.findPatch(699, 2)!=null) {PatchDispatcher.findPatch(699, 2).dispatch(2, new Object[0],this);return;}
					addUmentEventWatch("home_activitycpm_close");
				}
			});
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * The return trip swaps the order's cities and searches for ticket date plus getTicketToDays
	 * plus one, so a ticket on June 10 with 0 days gives June 11; an unparsable ticket date
	 * searches from today.
	 */
	private void openReturnTicket() {
		if(PatchDispatcher.findPatch(688, 31)!=null) {PatchDispatcher.findPatch(688, 31).dispatch(31, new Object[0],this);return;}
		if(orderDetail == null) {
			return;
		}
		Calendar click = DateUtil.getCalendarByDateStrEx(orderDetail.getTicketDate());
		if (click != null) {
			int days = orderDetail.getTicketToDays();
			click.add(Calendar.DAY_OF_MONTH, days);
			click.add(Calendar.DAY_OF_MONTH, 1);
		} else {
			click = DateUtil.getCurrentCalendar();
		}
		String date = DateUtil.formatDate(click, "yyyy-MM-dd");
		JSONObject params = BusQueryBuilder.buildQueryParams(orderDetail.getToCityName(), orderDetail.getFromCityName(), "", date, 0, 0, "zx_bus_home_buy_return");
		try {
			CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
		} catch (Exception e) {
			BusIntentHelper.openBusSelectReturn(hostActivity, 0, 0, orderDetail.getToCityName(), orderDetail.getFromCityName(), click, true);
		}
		addUmentEventWatch("bus_home_order_card_clicked");
	}

	/**
	 * Opens the CRN detail page with the order number appended to the URL as it is, without
	 * encoding.
	 */
	private void openOrderDetailPage() {
		if(PatchDispatcher.findPatch(688, 32)!=null) {PatchDispatcher.findPatch(688, 32).dispatch(32, new Object[0],this);return;}
		if(orderDetail == null) {
			return;
		}
		CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + orderDetail.getOrderNumber(), null);
		addUmentEventWatch("bus_home_order_card_clicked");
	}

	/**
	 * Returns while detached from an activity; a null order hides the card. Missing stations or a
	 * missing price get fixed placeholder text instead of blank fields.
	 */
	private void refreshOrderCard() {
		if(PatchDispatcher.findPatch(688, 33)!=null) {PatchDispatcher.findPatch(688, 33).dispatch(33, new Object[0],this);return;}
		if(getActivity() == null) {
			return;
		}
		if(orderDetail == null) {
			orderCardContainer.setVisibility(View.GONE);
			return;
		}
		orderCardContainer.setVisibility(View.VISIBLE);
		addUmentEventWatch("bus_home_order_card_show");
		orderTypeText.setText("");
		if(!StringUtil.strIsNotEmpty(orderDetail.getOrderState())) {
			orderStateText.setText("");
		} else {
			orderStateText.setText(orderDetail.getOrderState());
		}

		if(!StringUtil.strIsNotEmpty(orderDetail.getFromStationName()) || !StringUtil.strIsNotEmpty(orderDetail.getToStationName())) {
			fromToText.setText("出发-到达信息未知");
		} else {
			fromToText.setText((orderDetail.getFromStationName() + " - " + orderDetail.getToStationName()));
		}

		if(!StringUtil.strIsNotEmpty(orderDetail.getTotalFee())) {
			priceText.setText("---");
		} else {
			priceText.setText(orderDetail.getTotalFee());
		}

		String date = DateUtil.formatDate(orderDetail.getTicketDate(), "");
		String week = DateUtil.getShowWeek(orderDetail.getTicketDate(), "yyyy-MM-dd");
		// The departure line joins the formatted date, the departure time and the weekday,
		// separated by spaces.
		String dateStr = date+" " + orderDetail.getTicketFromTime()+" " + week + "";

		fromDateText.setText(dateStr);

		// The countdown stays invisible until the handler's first tick sets its text and shows it.
		countdownText.setVisibility(View.INVISIBLE);
		if(StringUtil.strIsNotEmpty(weather)) {
			weatherText.setText(weather);
			weatherText.setVisibility(View.VISIBLE);
		} else {
			weatherText.setVisibility(View.GONE);
		}

		if(!"".equals(orderDetail.getOrderState()) && !"".equals(orderDetail.getOrderState()) && !"".equals(orderDetail.getOrderState())) {
			orderBackText.setVisibility(View.VISIBLE);
		} else {
			orderBackText.setVisibility(View.GONE);
		}

		// The right-hand button is set up in two parts: the branches below choose its label,
		// listener and the two flags, and the flags then fix its visibility and style. The
		// order-state tests come first, and urgeState is read only when they all fail: 0 adds an
		// urge listener, 1 shows the button with no listener in the bold style, and any other
		// value hides it.
		boolean detailHasColor = false;
		boolean showOrderRightText = false;
		orderRightText.setVisibility(View.GONE);
		String orderState = orderDetail.getOrderState();
		if("".equals(orderState)) {
			detailHasColor = true;
			showOrderRightText = true;
			orderRightText.setText("");
			orderRightText.setVisibility(View.VISIBLE);
			orderRightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(PatchDispatcher.findPatch(700, 1)!=null) {PatchDispatcher.findPatch(700, 1).dispatch(1, new Object[]{v},this);return;}
					CRNUtil.openCRNPage(HomeBusQueryFragmentForZXTY.this.getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + orderDetail.getOrderNumber() + "&showPay=true", null);
					addUmentEventWatch("bus_home_order_card_clicked");
				}
			});
		} else if(!"".equals(orderState) && !"".equals(orderState)) {
			if("".equals(orderState)) {
				showOrderRightText = true;
				orderRightText.setText("");
				orderRightText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(PatchDispatcher.findPatch(703, 1)!=null) {PatchDispatcher.findPatch(703, 1).dispatch(1, new Object[]{v},this);return;}
						showTicketDialog(orderDetail);
						addUmentEventWatch("bus_home_order_card_clicked");
					}
				});
				detailHasColor = true;
			} else {
				detailHasColor = true;
				showOrderRightText = false;
			}
		} else if(urgeState.get() == 0) {
			detailHasColor = true;
			showOrderRightText = true;
			orderRightText.setText("");
			orderRightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(PatchDispatcher.findPatch(702, 1)!=null) {PatchDispatcher.findPatch(702, 1).dispatch(1, new Object[]{v},this);return;}
					urgeTicket();
					addUmentEventWatch("bus_home_order_card_clicked");
				}
			});
		} else if(urgeState.get() == 1) {
			detailHasColor = false;
			showOrderRightText = true;
			orderRightText.setText("");
		} else {
			detailHasColor = true;
			showOrderRightText = false;
		}
		
		if(showOrderRightText) {
			orderRightText.setVisibility(View.VISIBLE);
		} else {
			orderRightText.setVisibility(View.GONE);
		}

		if(detailHasColor) {
			DisplayUtil.setStrokeStyle(orderRightText, 2, themeColor);
			DisplayUtil.setSolidColor(orderRightText, themeColor);
			orderRightText.setTextColor(Color.parseColor(""));
			orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.NORMAL);
		} else {
			DisplayUtil.setStrokeStyle(orderRightText, 2, Color.parseColor(""));
			DisplayUtil.setSolidColor(orderRightText, Color.parseColor(""));
			orderRightText.setTextColor(Color.parseColor(""));
			orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.BOLD);
		}

		// Only orders with getCanPay equal to 1 run the payment countdown; any other value stops a
		// running one.
		if(orderDetail.getCanPay() == 1) {
			startCountdown();
		} else {
			stopCountdown();
		}
	}

	/**
	 * Creates the Timer when needed and schedules a task that first fires after 200 ms and then
	 * every 1000 ms; the task only posts a message, and all view work happens in the handler.
	 */
	private void startCountdown() {
		if(PatchDispatcher.findPatch(688, 34)!=null) {PatchDispatcher.findPatch(688, 34).dispatch(34, new Object[0],this);return;}
		if(orderDetail == null)
			return;

		if (countdownTimer == null)
			countdownTimer = new Timer();
		
		lastPayDateTime = orderDetail.getLastPayDateTime();
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(PatchDispatcher.findPatch(704, 1)!=null) {PatchDispatcher.findPatch(704, 1).dispatch(1, new Object[0],this);return;}
				if (countdownHandler == null)
					return;

				countdownHandler.sendEmptyMessage(countdownWhat);
			}
		}, 200, 1000);
	}
	
	/**
	 * A cancelled Timer cannot take new tasks, so the field is set to null to make the next
	 * startCountdown create a fresh one.
	 */
	private void stopCountdown() {
		if(PatchDispatcher.findPatch(688, 35)!=null) {PatchDispatcher.findPatch(688, 35).dispatch(35, new Object[0],this);return;}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	
	/**
	 * No user, or a failed request, clears the order and hides the card; an ok response with a
	 * null payload returns early and leaves the card as it was; otherwise the order and weather
	 * are stored and checkUrgeTicket decides how to redraw.
	 */
	private void loadOrder() {
		if(PatchDispatcher.findPatch(688, 36)!=null) {PatchDispatcher.findPatch(688, 36).dispatch(36, new Object[0],this);return;}
		if(LoginManager.safeGetUserModel() == null) {
			stopCountdown();
			orderDetail = null;
			refreshOrderCard();
			return;
		}

		ensureOrderApi();
		orderApi.loadHomeOrder(new BaseApiImpl.IPostListener<ApiReturnValue<HomeBusOrder>>() {
			@Override
			public void post(ApiReturnValue<HomeBusOrder> apiReturnValue) {
				if(PatchDispatcher.findPatch(705, 1)!=null) {PatchDispatcher.findPatch(705, 1).dispatch(1, new Object[]{apiReturnValue},this);return;}
				if(apiReturnValue == null || !apiReturnValue.isOk()) {
					stopCountdown();
					orderDetail = null;
					refreshOrderCard();
					return;
				}

				HomeBusOrder homeBusOrder = apiReturnValue.getReturnValue();
				if(homeBusOrder == null) {
					return;
				}

				orderDetail = homeBusOrder.order;
				weather = homeBusOrder.weather;

				checkUrgeTicket();
			}
		});
	}

	/**
	 * Creates the order API on first use; ensureCouponApi and ensureHomeAsync follow the same
	 * pattern for their own fields.
	 */
	private void ensureOrderApi() {
		if(PatchDispatcher.findPatch(688, 37)!=null) {PatchDispatcher.findPatch(688, 37).dispatch(37, new Object[0],this);return;}
		if(orderApi == null) {
			orderApi = new BusOrderApi();
		}
	}

	private void ensureCouponApi() {
		if(PatchDispatcher.findPatch(688, 38)!=null) {PatchDispatcher.findPatch(688, 38).dispatch(38, new Object[0],this);return;}
		if(couponApi == null) {
			couponApi = new BusCouponApi();
		}
	}

	private void ensureHomeAsync() {
		if(PatchDispatcher.findPatch(688, 39)!=null) {PatchDispatcher.findPatch(688, 39).dispatch(39, new Object[0],this);return;}
		if(homeAsync == null) {
			homeAsync = new BusHomeAsync();
		}
	}

	/**
	 * Returns when there is no order or its state is empty. Orders that pass the state test redraw
	 * at once; all others first fetch urge-ticket data built from the order's booking fields.
	 */
	private void checkUrgeTicket() {
		if(PatchDispatcher.findPatch(688, 40)!=null) {PatchDispatcher.findPatch(688, 40).dispatch(40, new Object[0],this);return;}
		if(orderDetail == null || StringUtil.strIsEmpty(orderDetail.getOrderState())) {
			return;
		}

		if (!orderDetail.getOrderState().equals("")
				&& !orderDetail.getOrderState().equals("")) {
			refreshOrderCard();
			return;
		}

		ensureHomeAsync();
		homeAsync.fetchUrgeTicket(orderDetail.getOrderNumber(), orderDetail.processState, orderDetail.payDttm, orderDetail.lockDttm, orderDetail.endBookingDttm, orderDetail.openBooking,  orderDetail.bookingWebsite, new BaseApiImpl.IPostListener<ApiReturnValue<UrgeTicket>>() {
			@Override
			public void post(ApiReturnValue<UrgeTicket> apiReturnValue) {
				if(PatchDispatcher.findPatch(706, 1)!=null) {PatchDispatcher.findPatch(706, 1).dispatch(1, new Object[]{apiReturnValue},this);return;}
				// A failed response sets state 2; an ok response with an empty tryNumber leaves
				// urgeState unchanged; the card is redrawn in every case.
				if(apiReturnValue == null || !apiReturnValue.isOk() || apiReturnValue.getReturnValue() == null) {
					urgeState.set(2);
				} else {
					UrgeTicket urgeTicket = apiReturnValue.getReturnValue();
					if (StringUtil.strIsNotEmpty(urgeTicket.tryNumber)) {
						if (urgeTicket.tryNumber.compareTo("0") == 0) {
							urgeState.set(0);
						} else {
							urgeState.set(1);
						}
					}
				}
				refreshOrderCard();
			}
		});

	}

	/**
	 * Sends the urge request for the current order and shows any non-empty returned message as a
	 * toast, then reloads the order whatever the result so that urgeState and the card are read
	 * again.
	 */
	private void urgeTicket() {
		if(PatchDispatcher.findPatch(688, 41)!=null) {PatchDispatcher.findPatch(688, 41).dispatch(41, new Object[0],this);return;}
		ensureHomeAsync();
		homeAsync.fetchStringPair(orderDetail.getOrderNumber(), orderDetail.processState, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
			@Override
			public void post(ApiReturnValue<String> apiReturnValue) {
				if(PatchDispatcher.findPatch(707, 1)!=null) {PatchDispatcher.findPatch(707, 1).dispatch(1, new Object[]{apiReturnValue},this);return;}
				if(apiReturnValue != null && apiReturnValue.isOk() && StringUtil.strIsNotEmpty(apiReturnValue.getReturnValue())) {
					showToast(apiReturnValue.getReturnValue());
				}
				loadOrder();
			}
		});
	}

	/**
	 * Dialog actions: type 2 opens map navigation for the dialog's order, type 3 opens the
	 * multi-code page with orderDetail serialised as JSON and falls back to the native QR screen
	 * on any exception, and type 1 or any other type does nothing.
	 */
	private void showTicketDialog(final BusOrderDetailModel busOrderModel) {
		if(PatchDispatcher.findPatch(688, 42)!=null) {PatchDispatcher.findPatch(688, 42).dispatch(42, new Object[]{busOrderModel},this);return;}
		TicketDialogController ticketDialogController = new TicketDialogController(getContext(), busOrderModel, new OnActionListener() {
			@Override
			public void onActionClick(int type) {
				if(PatchDispatcher.findPatch(708, 1)!=null) {PatchDispatcher.findPatch(708, 1).dispatch(1, new Object[]{type},this);return;}
				if (type == 1) {
					// this action needs no handling here
				} else if (type == 2) {
					openMapNavigation(busOrderModel);
				} else if (type == 3) {
					String orderS = JsonTools.getJsonString(orderDetail);
					try {
						CRNUtil.openCRNPage(HomeBusQueryFragmentForZXTY.this.getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MultiCodePage&order=" + URLEncoder.encode(orderS, "utf-8"), null);
					} catch (Exception e) {
						BusIntentHelper.openHomeQrCode(hostActivity, orderDetail);
					}
				}
			}
		});
		ticketDialogController.createDialog().show();
	}

	/**
	 * Builds a one-element list for the map screen from the order's stations, cities and
	 * coordinates; phone and address are copied only when station info is present.
	 */
	private void openMapNavigation(BusOrderDetailModel busDetail) {
		if(PatchDispatcher.findPatch(688, 43)!=null) {PatchDispatcher.findPatch(688, 43).dispatch(43, new Object[]{busDetail},this);return;}
		if (busDetail == null)
			return;
		
		ArrayList<BusModel> models = new ArrayList<BusModel>();
		BusModel busModel = new BusModel();
		busModel.setFromStationName(busDetail.getFromStationName());
		busModel.setToStationName(busDetail.getToStationName());
		busModel.setFromCityName(busDetail.getFromCityName());
		busModel.setToCityName(busDetail.getToCityName());
		busModel.setCoordinateX(busDetail.getCoordinateX());
		busModel.setCoordinateY(busDetail.getCoordinateY());
		if (busDetail.getStationInfo() != null) {
			busModel.setFromStationPhoneNumber(busDetail.getStationInfo()
					.getTel());
			busModel.setFromStationAddress(busDetail.getStationInfo()
					.getAddress());
		}

		models.add(busModel);
		BusIntentHelper.openMapStationsNavigation(hostActivity, models, true);
	}

	/**
	 * Runs the same history-and-city steps as initData, without the date steps, and adds
	 * refreshNotice because the notice applies only to tab 0.
	 */
	private void onTabChanged(){
		if(PatchDispatcher.findPatch(688, 44)!=null) {PatchDispatcher.findPatch(688, 44).dispatch(44, new Object[0],this);return;}
		loadSearchHistory();
		updateCityView();
		refreshSearchHistory();
		refreshNotice();
	}

	/**
	 * Hides the notice first, then shows it only on tab 0 and only when a notice has been loaded.
	 */
	private void refreshNotice() {
		if(PatchDispatcher.findPatch(688, 45)!=null) {PatchDispatcher.findPatch(688, 45).dispatch(45, new Object[0],this);return;}
		if(noticeLayout == null || noticeText == null) {
			return;
		}
		noticeLayout.setVisibility(View.GONE);
		if(tabLayout.getSelectedTabPosition() == 0 && notice != null) {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText(notice.getTitle());
		}
	}

	private void refreshDateText(){
		if(PatchDispatcher.findPatch(688, 46)!=null) {PatchDispatcher.findPatch(688, 46).dispatch(46, new Object[0],this);return;}
		if (singleDateText == null)
			return;
		// Calendar.MONTH counts from 0, hence the +1, and that addition is done as an integer
		// before the string concatenation starts, because the expression is evaluated left to
		// right.
		singleDateText.setText(singleDate.get(Calendar.MONTH) + 1 + "" + singleDate.get(Calendar.DAY_OF_MONTH) + "");
		returnDateText.setText(returnDate.get(Calendar.MONTH) + 1 + "" + returnDate.get(Calendar.DAY_OF_MONTH) + "");
	}
	
	/**
	 * Finds each view and registers this fragment for the ids that onClick handles; the
	 * noticeLayout listener set here is later replaced in bindListeners.
	 */
	private void bindViews(View view) {
		if(PatchDispatcher.findPatch(688, 47)!=null) {PatchDispatcher.findPatch(688, 47).dispatch(47, new Object[]{view},this);return;}
		couponLayout = (RelativeLayout) view.findViewById(R.id.rlayCoupon);
		couponLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(PatchDispatcher.findPatch(709, 1)!=null) {PatchDispatcher.findPatch(709, 1).dispatch(1, new Object[]{v},this);return;}
				BusIntentHelper.openCouponList(context);
			}
		});
		couponText = (TextView) view.findViewById(R.id.txtCouponDesc);
		tabLayout = (TabLayout) view.findViewById(R.id.layTab);
		// Posted so that the indicator widths are adjusted after the TabLayout has been laid out.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				if(PatchDispatcher.findPatch(710, 1)!=null) {PatchDispatcher.findPatch(710, 1).dispatch(1, new Object[0],this);return;}
				new TabLayoutWidthUtil().setIndicator(tabLayout, 60, 60);
			}
		});
		citySelectView = (TrainCitySelectTitleView) view
				.findViewById(R.id.layCitySelect);
		citySelectView.setCityDescVisiable(View.GONE);
		citySelectView.changeExchangeBtn(R.drawable.icon_city_change);

		singleDateLayout = (LinearLayout) view.findViewById(R.id.laySingleDate); //出发时间
		returnDateLayout = (LinearLayout) view.findViewById(R.id.layReturnDate); //返回时间
		returnDateShowLayout = (LinearLayout) view.findViewById(R.id.layReturnDateShow); //返程是否显示

		singleDateText = (TextView) view.findViewById(R.id.txtSingleFromDate);
		returnDateText = (TextView) view.findViewById(R.id.txtReturnFromDate);

		twoLinesContainer = (LinearLayout) view.findViewById(R.id.two_lines_container);
		oneLineContainer = (LinearLayout) view.findViewById(R.id.one_line_container);

		scrollView = (UIScrollViewInCludeViewPage) view.findViewById(R.id.scrollView); //汽车票页面
		noticeText = (TextView) view.findViewById(R.id.txtNotice); //通知栏

		searchButton = (Button) view.findViewById(R.id.btnSearch);
		SkinChangeUtil.changeSearchBtn(searchButton);
		noticeLayout = (RelativeLayout) view.findViewById(R.id.rlayNotice);
		historyContainer = (LinearLayout) view.findViewById(R.id.layHistory);
		singleDateLayout.setOnClickListener(this);
		returnDateLayout.setOnClickListener(this);
		returnDateShowLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		clearHisText = (TextView) view.findViewById(R.id.clearHisTv);
		clearHisText.setOnClickListener(this);
		searchHistScroll = (HorizontalScrollView) view.findViewById(R.id.scrollViewSearchHis);
		tabTrainText = (TextView) view.findViewById(R.id.tvTabTrain);
		tabBusText = (TextView) view.findViewById(R.id.tvTabBus);
		tabSceneText = (TextView) view.findViewById(R.id.tvTabScene);
		tabShipText = (TextView) view.findViewById(R.id.tvTabShip);
		tabTrainText.setOnClickListener(this);
		tabBusText.setOnClickListener(this);
		tabSceneText.setOnClickListener(this);
		tabShipText.setOnClickListener(this);

		//未完成item
		orderCardContainer = (LinearLayout) view.findViewById(R.id.bus_order_card_container);
		orderTypeText = (TextView) view.findViewById(R.id.order_type_tv);
		orderStateText = (TextView) view.findViewById(R.id.order_state_tv);
		fromToText = (TextView) view.findViewById(R.id.from_to_tv);
		priceText = (TextView) view.findViewById(R.id.price_tv);
		fromDateText = (TextView) view.findViewById(R.id.from_date_tv);
		countdownText = (TextView) view.findViewById(R.id.order_countdown_tv);
		weatherText = (TextView) view.findViewById(R.id.station_weather_tv);
		orderBackText = (TextView) view.findViewById(R.id.order_back_tv);
		orderBackText.setOnClickListener(this);
		orderDetailText = (TextView) view.findViewById(R.id.order_detail_tv);
		orderDetailText.setOnClickListener(this);
		orderRightText = (TextView) view.findViewById(R.id.order_right_tv);
		
		// 拉打卡
		punchLayout = (FrameLayout) view.findViewById(R.id.punch_container);
		punchTitleText = (TextView) view.findViewById(R.id.punch_title_tv);
		punchSubTitleText = (TextView) view.findViewById(R.id.punch_sub_title_tv);
		punchLayout.setOnClickListener(this);

		AppViewUtil.setClickListener(view, R.id.lay_del_return_date, this);

		popupView = (UIMiddlePopupView) view.findViewById(R.id.activityPopupView);
	}

	/**
	 * Listener for the bus history chips built in refreshSearchHistory: a long press asks to
	 * delete the row, and a tap fills both cities, saves the pair again, logs it and opens the bus
	 * list for singleDate with no station.
	 */
	private BusViewFactory.OftenLineListener oftenLineListener = new BusViewFactory.OftenLineListener() {
		@Override
		public void onLongClick2(final OftenLineModel oftenLineModel) {
			if(PatchDispatcher.findPatch(721, 1)!=null) {PatchDispatcher.findPatch(721, 1).dispatch(1, new Object[]{oftenLineModel},this);return;}				
			BaseBusinessUtil.selectDialog(activity,
					new OnSelectDialogListener() {

						@Override
						public void onSelect(boolean isCancel) {
							if(PatchDispatcher.findPatch(722, 1)!=null) {PatchDispatcher.findPatch(722, 1).dispatch(1, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)},this);return;}
							// Deletes and rebuilds only when the dialog reports isCancel as true.
							if (isCancel) {
								deleteSearchHis(oftenLineModel);
								refreshSearchHistory();
							}
						}
					}, "",
					"",
					"", "");
			
		}
		@Override
		public void onClick(OftenLineModel model) {
			if(PatchDispatcher.findPatch(721, 2)!=null) {PatchDispatcher.findPatch(721, 2).dispatch(2, new Object[]{model},this);return;}
			fromCity = model.getFromStation();
			toCity = model.getToStation();
			updateCityView(); 
			// The pair is saved again so the row is updated as the latest search.
			saveSearchHistory();
			addUmentEventWatch("history", fromCity + "-" + toCity);
			JSONObject params = BusQueryBuilder.buildQueryParams(model.getFromStation(), model.getToStation(), "",
					DateUtil.formatDate(singleDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home_history");
			try {
				CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
			} catch (Exception e) {
				// The fallback native list gets the same pair and date but no station and no
				// forceSearch flag.
				BusIntentHelper.openBusSelect(getActivity(), fromForceSearch, toForceSearch, model.getFromStation(),
						model.getToStation(), singleDate);
			}
		}
	};

}

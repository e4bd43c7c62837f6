/*
 * Drives the bus home tab of BusMainActivity under Robolectric against TestBackend, checking that
 * each control on the query page hands the right request to the next screen. Each test opens the
 * home through openHome, acts on views of page, then pops the intent the home started. crnPage and
 * query unpack the React Native container's URL and its searchParams JSON, and webPage unpacks the
 * browser intent's WebDataModel. choose runs the native city chooser and feeds its result back to
 * the home, so cities can be set without the React Native pages. Before every test the backend
 * starts and the bus search history is emptied.
 */
package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlelio.myticket.BusMainActivity;
import com.lanlelio.myticket.BusMainActivityTest;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.BaseBusBrowserActivity;
import com.weltarex.bus.BusAndShipCouponListActivity;
import com.weltarex.bus.BusFlightQueryActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.BusCityChooseActivity;
import com.weltarex.bus.BusSelectActivity;
import com.weltarex.bus.BusSelectUnionListActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.util.SearchHistory;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.utils.DateUtil;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.util.Calendar;

import org.junit.Before;
import org.simple.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusQueryFragmentTest {

    /**
     * The activity under test, rebuilt by every openHome call.
     */
    private BusMainActivity home;
    /**
     * Root view of the first tab's fragment; text() and every findViewById read from it, so a test
     * that reopens the home reads the new page.
     */
    private View page;

    @Before
    public void backend() throws Exception {
        // The backend runs before the history is cleared, so the home built later loads from it.
        TestBackend.start();
        // the database paths are fixed once per test class, so earlier tests' searches are still there
        TrainDBUtil.getInstance().deleteAllBusSearchHis();
    }

    /**
     * A non-null phone is written into the login preferences before the home is built, so the home
     * opens signed in. With null nothing is written. commit writes synchronously, so the value is
     * stored before the next line builds the activity.
     */
    private void openHome(String phone) throws Exception {
        if (phone != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                    .putString("phone", phone).commit();
        }
        // Tab 0 is the bus query fragment; its view is only there once the home has been set up.
        home = BusMainActivityTest.home(null);
        page = BusMainActivityTest.tab(home, 0).getView();
    }

    /** The React Native page the home asked for (the stand-in container's address). */
    private Uri crnPage(String initialPage) {
        // Each call pops one started intent, so every helper consumes exactly the page it checks,
        // and a test that expects a different page fails here.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CRNStandInActivity.class.getName(), next.getComponent().getClassName());
        // EXTRA_URL carries the whole page address; its initialPage parameter names the React
        // Native screen, for example "SelfBusList" for a search.
        Uri url = Uri.parse(next.getStringExtra(CRNStandInActivity.EXTRA_URL));
        assertEquals(initialPage, url.getQueryParameter("initialPage"));
        return url;
    }

    /**
     * searchParams is a JSON string; its "query" object holds from, to and date, each test reading
     * only the keys it needs.
     */
    private static JSONObject query(Uri url) {
        return JSON.parseObject(url.getQueryParameter("searchParams")).getJSONObject("query");
    }

    /** The native city choice (the fallback of the city buttons): types the text, takes the first row, returns it. */
    private void choose(String fromCity, String typed) throws Exception {
        // Opens the chooser the same way the fragment's city buttons fall back to, passing the
        // departure city so an arrival pick knows its origin.
        BusIntentHelper.openCityChooseFromFragment(BusMainActivityTest.tab(home, 0), fromCity);
        // Robolectric records a start for result in both its for-result queue and its plain
        // started queue.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Dropping the plain copy keeps later crnPage or webPage calls from reading this chooser
        // intent instead of their own.
        shadowOf(home).getNextStartedActivity();
        // Built with the home's own intent so the chooser sees the same extras; setup runs create,
        // start and resume.
        BusCityChooseActivity chooser = Robolectric.buildActivity(BusCityChooseActivity.class, asked.intent).setup().get();
        // The city list loads from the backend and has to be in place before the search text
        // filters it.
        TestBackend.settle();
        ((EditText) chooser.findViewById(R.id.city_et)).setText(typed);
        ((ListView) chooser.findViewById(R.id.citySearch_list)).performItemClick(null, 0, 0);
        // Hands the chooser's result code and intent back against the original request, which is
        // how the home's city fields get filled.
        shadowOf(home).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenCitiesAndDateAreSearchedOnTheReactNativeList() throws Exception {
        openHome(null);
        // The departure button first asks the React Native CityList page with chooseFromCity set;
        // the native chooser then supplies the pick.
        page.findViewById(R.id.txt_from_station).performClick();
        assertTrue(JSON.parseObject(crnPage("CityList").getQueryParameter("searchParams")).getBooleanValue("chooseFromCity"));
        choose(null, "hz");
        assertEquals("杭州", text(R.id.txt_from_station));

        page.findViewById(R.id.txt_to_station).performClick();
        // The arrival page is told the departure city already chosen.
        assertEquals("杭州", JSON.parseObject(crnPage("CityList").getQueryParameter("searchParams")).getString("fromCity"));
        choose("杭州", "shanghai");
        assertEquals("上海", text(R.id.txt_to_station));

        page.findViewById(R.id.layDateChoose).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DatePickActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Three days after DateUtil's current day, sent back as a Date under "currentDate", the
        // key the home reads the picked day from.
        Calendar day = DateUtil.getCurrentCalendar();
        day.add(Calendar.DATE, 3);
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("currentDate", day.getTime()));

        page.findViewById(R.id.btnSearch).performClick();
        // A search from the button opens SelfBusList, and the date goes out as yyyy-MM-dd of the
        // picked day.
        JSONObject query = query(crnPage("SelfBusList"));
        assertEquals("杭州", query.getJSONObject("from").getString("name"));
        assertEquals("上海", query.getJSONObject("to").getString("name"));
        assertEquals(DateUtil.formatDate(day, "yyyy-MM-dd"), query.getString("date"));
        // the search became the newest recent search
        assertEquals("杭州", TrainDBUtil.getInstance().getBusSearchHisList().get(0).getFromStation());
    }

    @Test
    public void swapExchangesTheCities() throws Exception {
        openHome(null);
        // choose sets the cities without clicking the buttons, so no React Native intent sits in
        // the queue before the search.
        choose(null, "hz");
        choose("杭州", "shanghai");
        page.findViewById(R.id.imgbtn_exchang).performClick();
        // Lets delayed main-thread work posted by the swap run before the field is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("上海", text(R.id.txt_from_station));
        page.findViewById(R.id.btnSearch).performClick();
        JSONObject query = query(crnPage("SelfBusList"));
        assertEquals("上海", query.getJSONObject("from").getString("name"));
        assertEquals("杭州", query.getJSONObject("to").getString("name"));
    }

    @Test
    public void recentSearchesRerunDeleteAndClear() throws Exception {
        // Two lines go into the history before the home opens; the second written is the newest.
        for (String[] line : new String[][]{{"南京", "苏州"}, {"北京", "天津"}}) {
            OftenLineModel model = new OftenLineModel();
            model.setFromStation(line[0]);
            model.setToStation(line[1]);
            TrainDBUtil.getInstance().updateBusSearchHis(model);
        }
        openHome(null);
        ViewGroup chips = (ViewGroup) page.findViewById(R.id.layHistory);
        // One chip per stored line; newest first, so child 1 is the older line.
        assertEquals(2, chips.getChildCount());
        // the newest search fills the cities
        assertEquals("北京", text(R.id.txt_from_station));

        // tap: the search runs again on the React Native list
        chips.getChildAt(1).performClick();
        // Rerunning a recent search opens BusList, not the SelfBusList the search button opens.
        JSONObject query = query(crnPage("BusList"));
        assertEquals("南京", query.getJSONObject("from").getString("name"));
        assertEquals("苏州", query.getJSONObject("to").getString("name"));

        // long press and confirm: that search goes
        chips = (ViewGroup) page.findViewById(R.id.layHistory);
        chips.getChildAt(1).performLongClick();
        // The long press raises a confirmation dialog; only its positive button deletes the line.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion's posted work run before the database and the chips are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, TrainDBUtil.getInstance().getBusSearchHisList().size());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.layHistory)).getChildCount());

        // clear: all go
        page.findViewById(R.id.tv_clear_history).performClick();
        assertTrue(TrainDBUtil.getInstance().getBusSearchHisList().isEmpty());
        // With no lines left the whole history strip is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.scrollViewSearchHis).getVisibility());
    }

    @Test
    public void homeNoticeOpensItsText() throws Exception {
        openHome(null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlayNotice).getVisibility());
        // The bar shows the short notice text from the backend; the page it opens gets the longer
        // content below.
        assertEquals("汽车票预售期为15天，节假日出行请提前购票", text(R.id.txtNotice));
        page.findViewById(R.id.rlayNotice).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicNoticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("假期出行人多，请提前购票并提前到站。", next.getStringExtra(PublicNoticeActivity.EXTRA_CONTENT));
    }

    @Test
    public void couponBarShowsForASignedInUserAndOpensTheCouponCenter() throws Exception {
        // a user without a current trip: the order card's colours are blank in this copy and throw
        openHome("13800000003");
        // The coupon bar appears only for a signed-in user.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlayCoupon).getVisibility());
        page.findViewById(R.id.rlayCoupon).performClick();
        assertEquals(BusAndShipCouponListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchNeedsBothCities() throws Exception {
        openHome(null);
        // arrival before departure: a warning, nothing opens
        page.findViewById(R.id.txt_to_station).performClick();
        // Choosing the arrival before the departure shows an alert and opens no city page.
        assertEquals("请先选择出发城市", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        choose(null, "hz");
        page.findViewById(R.id.btnSearch).performClick();
        // Search with only a departure shows a toast; choose has already drained its own intents,
        // so assertNull proves the search started nothing.
        assertEquals("请选择到达城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private WebDataModel webPage(int fromSource) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseBusBrowserActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the default when the extra is absent, so a missing fromSource fails. The tests
        // expect 0 for the market entry and the travel grid, 1 for the banner and 3 for the daily
        // activity.
        assertEquals(fromSource, next.getIntExtra("fromSource", -1));
        return (WebDataModel) next.getSerializableExtra("dataModel");
    }

    @Test
    public void marketEntryAndDailyActivityOpenTheirPages() throws Exception {
        openHome(null);
        assertEquals("限时特惠", text(R.id.market_title_tv));
        page.findViewById(R.id.market_container).performClick();
        // Title and address come from the backend's market data.
        assertEquals("https://m.busapp.example/act/seckill", webPage(0).getUrl());

        // today's activity pops up once; its page can be shared
        assertEquals("春季出行节", text(R.id.txt_desc));
        // Clicking the activity image opens its page with sharing allowed.
        page.findViewById(R.id.iv_image).performClick();
        WebDataModel activity = webPage(3);
        assertEquals("https://m.busapp.example/act/spring", activity.getUrl());
        assertEquals(1, activity.getShareInfo().getCanShare());
    }

    @Test
    public void crossSellRowAndTravelGridOpenTheOtherServices() throws Exception {
        openHome(null);
        page.findViewById(R.id.tvTabTrain).performClick();
        // Train and flight open their query activities directly; hotel goes through an intent
        // whose "action" extra names the hotel query.
        assertEquals(BusTrainQueryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.tvTabAir).performClick();
        assertEquals(BusFlightQueryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.tvTabHotel).performClick();
        assertEquals("showHotelQuery", shadowOf(home).getNextStartedActivity().getStringExtra("action"));

        page.findViewById(R.id.tvTabTravel).performClick();
        // The travel tab shows a popup window, the latest one the application has, whose grid
        // lists the travel services.
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.home_tab_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 opens a web page; position 1 opens the flight query.
        grid.performItemClick(null, 2, 0);
        assertEquals("https://m.busapp.example/charter", webPage(0).getUrl());
        grid.performItemClick(null, 1, 0);
        assertEquals(BusFlightQueryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shipTabSearchesTheLastShipRoute() throws Exception {
        // The ship route history is kept in SearchHistory, apart from the bus history database,
        // and written before the home reads it.
        SearchHistory.getInstance().addHistory("上海", "嵊泗");
        openHome(null);
        ((TabLayout) page.findViewById(R.id.layTab)).getTabAt(1).select();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ship_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bus_container).getVisibility());
        page.findViewById(R.id.btnSearch).performClick();
        JSONObject query = query(crnPage("ShipList"));
        assertEquals("上海", query.getJSONObject("from").getString("name"));
    }

    @Test
    @Config(qualifiers = "h640dp")   // the home hides its banner on screens up to 480 px high
    public void bannerShowsTheHomeAdsAndOpensTheTappedOne() throws Exception {
        openHome(null);
        UIAdvertView banner = (UIAdvertView) page.findViewById(R.id.advertView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner pages its ads through a ViewPager, one page per ad from the backend.
        ViewPager pager = banner.getAdverViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        // Banner ads open the browser with fromSource 1, keeping their title and share settings.
        WebDataModel ad = webPage(1);
        assertEquals("新人专享15元红包", ad.getTitle());
        assertEquals("https://m.busapp.example/ad/new-user", ad.getUrl());
        assertEquals(1, ad.getShareInfo().getCanShare());
    }

    @Test
    public void citiesPickedOnReactNativePagesAndASignInReachTheHome() throws Exception {
        openHome(null);
        // City picks made on React Native pages reach the home as event centre messages; the
        // departure carries a station name as well as a city.
        CtripEventCenter.getInstance().sendMessage("BUS-ON-CHOOSE-FROM-CITY-INFO",
                new org.json.JSONObject().put("cityName", "杭州").put("stationName", "杭州汽车东站"));
        CtripEventCenter.getInstance().sendMessage("BUS-ON-CHOOSE-TO-CITY-INFO", new org.json.JSONObject().put("cityName", "上海"));
        // Lets the posted updates from the two messages run before the field is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("上海", text(R.id.txt_to_station));
        page.findViewById(R.id.btnSearch).performClick();
        JSONObject query = query(crnPage("SelfBusList"));
        assertEquals("杭州", query.getJSONObject("from").getString("name"));
        // The station from the message goes into the query next to the city name.
        assertEquals("杭州汽车东站", query.getJSONObject("from").getString("station"));
        assertEquals("上海", query.getJSONObject("to").getString("name"));

        // a sign-in elsewhere (the me tab posts CHECK_LOGIN): the coupon bar shows and the orders tab loads
        assertEquals(View.GONE, page.findViewById(R.id.rlayCoupon).getVisibility());
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                .putString("phone", "13800000003").commit();
        // A true value posted under the CHECK_LOGIN tag; settle lets the coupon bar and the orders
        // tab finish their backend calls.
        EventBus.getDefault().post(true, "CHECK_LOGIN");
        TestBackend.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlayCoupon).getVisibility());
        // Tab 1 is the orders tab; its signed-out panel is hidden once the sign-in is heard.
        assertEquals(View.GONE, BusMainActivityTest.tab(home, 1).getView().findViewById(R.id.layNoLogin).getVisibility());

        // a home that was closed hears no later pick
        BusMainActivityTest.homeController(null).pause().stop().destroy();
        // No assertion follows: the test passes as long as sending the pick after destroy raises
        // nothing.
        CtripEventCenter.getInstance().sendMessage("BUS-ON-CHOOSE-TO-CITY-INFO", new org.json.JSONObject().put("cityName", "南京"));
    }

    @Test
    public void transferTabContinuesTheOtherLegOfTheTripBookedLast() throws Exception {
        // the first leg of a 南京→上海→杭州 plan is booked from the connect-city list
        Calendar day = DateUtil.getCurrentCalendar();
        // The first leg's date, one day ahead; the transfer tab's search must reuse it.
        day.add(Calendar.DATE, 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the connect-city list from a plain host for the plan's cities and date.
        BusIntentHelper.openBusSelectUnionList(host, "南京", "杭州", "上海", "", day);
        Activity union = Robolectric.buildActivity(BusSelectUnionListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        ListView trips = union.findViewById(R.id.list_union);
        // Builds the first row straight from the adapter and clicks its first-leg block, as the
        // list would.
        trips.getAdapter().getView(0, null, trips).findViewById(R.id.line1_layout).performClick();
        Intent firstLeg = shadowOf(union).getNextStartedActivity();
        assertEquals(BusSelectActivity.class.getName(), firstLeg.getComponent().getClassName());
        // The first leg ends at the connect city.
        assertEquals("上海", firstLeg.getStringExtra("toCity"));

        // back on the home, the transfer tab offers the second leg and searches it
        openHome(null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bus_home_tab_union).getVisibility());
        page.findViewById(R.id.tvTabUnion).performClick();
        // The tab searches the second leg, from the connect city to the final city, on the first
        // leg's day.
        JSONObject query = query(crnPage("SelfBusList"));
        assertEquals("上海", query.getJSONObject("from").getString("name"));
        assertEquals("杭州", query.getJSONObject("to").getString("name"));
        assertEquals(DateUtil.formatDate(day, "yyyy-MM-dd"), query.getString("date"));
    }
}

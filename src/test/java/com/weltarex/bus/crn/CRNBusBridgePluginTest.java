/*
 * Calls each "BusBridge" method the way the React Native host would and checks either the answer
 * or the screen it starts. Each call passes the page activity, a callback id, a JsMap of JSON
 * parameters and a callback. Every answer is stored as the argument array given to the callback:
 * the first element is a JSON status (0 for success, -1 for cancellation) and the second is the
 * result. Started screens are taken from the page's shadow one at a time. For screens opened for a
 * result, the test feeds a result back through receiveResult, which is what produces the answer.
 */
package com.weltarex.bus.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.BaseBusBrowserActivity;
import com.weltarex.bus.BusAndShipCouponListActivity;
import com.weltarex.bus.BusCityChooseActivity;
import com.weltarex.bus.BusHome2CodeActivity;
import com.weltarex.bus.BusMileageActivity;
import com.weltarex.bus.BusOrderDetailActivity;
import com.weltarex.bus.BusOrderListActivity;
import com.weltarex.bus.MapActivity;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.crn.HostStandInActivity;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.DateUtil;

import ctrip.android.login.LoginStandInActivity;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** "BusBridge" called as the React Native host does: from the page's container, with the page's params and a callback. */
@RunWith(RobolectricTestRunner.class)
public class CRNBusBridgePluginTest {

    private Activity page;
    private CRNBusBridgePlugin plugin;
    private final List<Object[]> answers = new ArrayList<Object[]>();
    /**
     * Keeps every answer in arrival order. Tests that expect no answer check the size of this
     * list.
     */
    private final Callback callback = args -> answers.add(args);

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CRNStandInActivity.class)
                .putExtra(CRNStandInActivity.EXTRA_URL, "/rn_bus/index.android.js?CRNModuleName=Bus&initialPage=SelfBusList");
        page = Robolectric.buildActivity(CRNStandInActivity.class, intent).setup().get();
        // The plugin is fetched after the page is created, as the instance CRNUtil holds under the
        // bridge's name.
        plugin = (CRNBusBridgePlugin) CRNUtil.getPlugin("BusBridge");
    }

    /**
     * Uses the same shared-preferences phone that the other test classes use to sign in; mode 0 is
     * MODE_PRIVATE.
     */
    private static void signIn(String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                .putString("phone", phone).commit();
    }

    /**
     * Reads the status of the latest answer only, so earlier answers do not affect the result.
     */
    private int lastStatus() {
        return ((JSONObject) answers.get(answers.size() - 1)[0]).getIntValue("status");
    }

    /**
     * Asserts success before returning the payload, so a failed answer shows up as a status
     * mismatch rather than as a wrong value.
     */
    private Object result() {
        assertEquals(0, lastStatus());
        return answers.get(answers.size() - 1)[1];
    }

    /**
     * Takes the next activity started for a result off the shadow's queue and checks its class.
     * The returned intent is what receiveResult needs to route a result back.
     */
    private ShadowActivity.IntentForResult opened(Class<?> screen) {
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /**
     * The same check for plain starts. Each call consumes one start, so checks must follow the
     * order in which the plugin started screens.
     */
    private Intent next(Class<?> screen) {
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void userInfoUserIdAndBasicParamsAreThoseOfTheSignedInUser() {
        signIn("13800000001");
        // An empty JSON object is passed because these calls read no parameters. "auth" carries
        // the signed-in phone.
        plugin.getUserInfo(page, "c1", JsMap.of("{}"), callback);
        assertEquals("13800000001", ((JSONObject) result()).getString("auth"));
        plugin.getUserIDByDesEncode(page, "c2", JsMap.of("{}"), callback);
        assertEquals("13800000001", result());
        plugin.getBasicParams(page, "c", JsMap.of("{}"), callback);
        JSONObject params = (JSONObject) result();
        assertEquals("529", params.getString("inside_version"));
        assertEquals("13800000001", params.getString("uid"));
        // The client id must equal the one ClientID hands out.
        assertEquals(ClientID.getClientID(), params.getString("client_id"));

        // nobody signed in: user info is null, the user id gets no answer
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit().clear().commit();
        plugin.getUserInfo(page, "c3", JsMap.of("{}"), callback);
        assertNull(result());
        plugin.getUserIDByDesEncode(page, "c4", JsMap.of("{}"), callback);
        // The count is three signed-in answers plus the null user info; the user id call added
        // nothing.
        assertEquals(4, answers.size());
    }

    @Test
    public void cityPagesAnswerWithTheChosenCity() {
        plugin.onToBusPage(page, "c1", JsMap.of("{pageName:'fromCity'}"), callback);
        ShadowActivity.IntentForResult from = opened(BusCityChooseActivity.class);
        // Choosing the departure city passes no from_city extra to the chooser.
        assertFalse(from.intent.hasExtra("from_city"));
        shadowOf(page).receiveResult(from.intent, Activity.RESULT_OK, new Intent()
                .putExtra("fromCity", "北京").putExtra("fromStation", "赵公口客运站").putExtra("isChooseFromCity", true));
        JSONObject city = (JSONObject) result();
        assertEquals("北京", city.getString("nm"));
        assertEquals("赵公口客运站", city.getString("detail"));

        // For the arrival city, the departure is read from pageParams.data.fromCity and passed on
        // as from_city. With isChooseFromCity false, the answer's nm comes from the toCity extra.
        plugin.onToBusPage(page, "c2", JsMap.of("{pageName:'toCity',pageParams:{data:{fromCity:'北京'}}}"), callback);
        ShadowActivity.IntentForResult to = opened(BusCityChooseActivity.class);
        assertEquals("北京", to.intent.getStringExtra("from_city"));
        shadowOf(page).receiveResult(to.intent, Activity.RESULT_OK, new Intent()
                .putExtra("fromCity", "北京").putExtra("toCity", "天津").putExtra("isChooseFromCity", false));
        assertEquals("天津", ((JSONObject) result()).getString("nm"));

        // leaving the chooser without a city answers "cancelled"
        plugin.onToBusPage(page, "c3", JsMap.of("{pageName:'FROMCITY'}"), callback);
        shadowOf(page).receiveResult(opened(BusCityChooseActivity.class).intent, Activity.RESULT_CANCELED, null);
        assertEquals(-1, lastStatus());
    }

    @Test
    public void datePickersAnswerWithThePickedDay() {
        Calendar day = DateUtil.strToCalendar("2030-01-12");
        // The same picked day, 2030-01-12, is returned as a Date extra to all three pickers.
        Intent picked = new Intent().putExtra("currentDate", day.getTime());

        plugin.onToBusPage(page, "c1", JsMap.of("{pageName:'calendar',pageParams:{current:'2030-01-10'}}"), callback);
        ShadowActivity.IntentForResult calendar = opened(DatePickActivity.class);
        assertEquals("2030-01-10", calendar.intent.getStringExtra(DatePickActivity.EXTRA_DATE));
        shadowOf(page).receiveResult(calendar.intent, Activity.RESULT_OK, picked);
        // The generic calendar answers with a date-time text at midnight. The bus picker below
        // answers with the date alone and is opened with the bus type.
        assertEquals("2030-01-12T00:00:00", result());

        plugin.showBusDatePicker(page, "c2", JsMap.of("{selected:'2030-01-10'}"), callback);
        ShadowActivity.IntentForResult bus = opened(DatePickActivity.class);
        assertEquals(DatePickActivity.TYPE_BUS, bus.intent.getIntExtra(DatePickActivity.EXTRA_TYPE, -1));
        shadowOf(page).receiveResult(bus.intent, Activity.RESULT_OK, picked);
        assertEquals("2030-01-12", result());

        // the ship module's date picker (a stand-in here) gets the day and cities
        plugin.showShipDatePicker(page, "c3", JsMap.of("{selected:'2030-01-10 08:00:00',fromShipCity:'上海',toShipCity:'舟山'}"), callback);
        Intent ship = next(HostStandInActivity.class);
        assertEquals("showShipDatePicker", ship.getStringExtra("action"));
        // The time part of the selected value is dropped. The date is followed by an empty string
        // and the two cities, and only these first four args are checked.
        assertEquals(Arrays.asList("2030-01-10", "", "上海", "舟山"), ship.getStringArrayListExtra("args").subList(0, 4));
    }

    @Test
    public void busListOpensTheResultsOfTheQuery() {
        plugin.onToBusPage(page, "c1", JsMap.of("{pageName:'busList',pageParams:{query:{from:{name:'北京',station:'赵公口客运站',"
                + "isForcedSearch:true},to:{name:'天津'},date:'2030-01-10'}}}"), callback);
        Intent list = shadowOf(page).getNextStartedActivity();
        // Only the prefix of the started class name is checked.
        assertTrue(list.getComponent().getClassName().startsWith("com.weltarex.bus.BusSelectActivity"));
        assertEquals("赵公口客运站", list.getStringExtra("fromStation"));
        assertEquals("天津", list.getStringExtra("toCity"));
        // The departure's isForcedSearch true becomes isForcedDSearch 1. The arrival has no such
        // flag, which gives isForcedASearch 0.
        assertEquals(1, list.getIntExtra("isForcedDSearch", -1));
        assertEquals(0, list.getIntExtra("isForcedASearch", -1));
        // The date text arrives as a Calendar extra and is formatted back here for the comparison.
        assertEquals("2030-01-10", DateUtil.formatDate((Calendar) list.getSerializableExtra("fromDate"), "yyyy-MM-dd"));
    }

    @Test
    public void orderCouponMileageAndOrderDetailPagesOpen() {
        // These pages use a plain start, not a start for a result, and are checked in the order
        // they were opened.
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'orderList'}"), callback);
        next(BusOrderListActivity.class);
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'couponPage'}"), callback);
        next(BusAndShipCouponListActivity.class);
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'busMileage'}"), callback);
        next(BusMileageActivity.class);
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'orderDetail',pageParams:{orderNumber:'B123',autoOpenPay:true}}"), callback);
        Intent detail = next(BusOrderDetailActivity.class);
        assertEquals("B123", detail.getStringExtra("orderNumber"));
        // autoOpenPay is passed on as the isPay extra.
        assertTrue(detail.getBooleanExtra("isPay", false));
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'preAsk',pageParams:{title:'咨询',url:'http://help.example/ask'}}"), callback);
        assertEquals("http://help.example/ask", ((WebDataModel) next(BaseBusBrowserActivity.class).getSerializableExtra("dataModel")).getUrl());

        // an unknown page opens nothing and gets no answer
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'nowhere'}"), callback);
        assertNull(shadowOf(page).getNextStartedActivity());
        // None of the page openings in this test answered through the callback.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void ticketMapQrCodeAndWebPagesOpen() {
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'homeTicketMap',pageParams:{order:{fromStationName:'上海南站长途汽车站',"
                + "toStationName:'',fromCityName:'',toCityName:'',coordinateX:'121.43',coordinateY:'31.15',stationInfo:{tel:'021-1234',address:''}}}}"), callback);
        // The map gets a one-element station list built from the order. The station's phone comes
        // from the nested stationInfo.tel.
        BusModel station = ((ArrayList<BusModel>) next(MapActivity.class).getSerializableExtra("stationList")).get(0);
        assertEquals("上海南站长途汽车站", station.getFromStationName());
        assertEquals("021-1234", station.getFromStationPhoneNumber());

        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'homeTicketTwoCode',pageParams:{order:{orderNumber:'B123',fromCityName:'上海'}}}"), callback);
        // The order parameters become a BusOrderDetailModel, which is passed whole to the code
        // screen.
        BusOrderDetailModel order = (BusOrderDetailModel) next(BusHome2CodeActivity.class).getSerializableExtra("busOrderDetailModel");
        assertEquals("上海", order.getFromCityName());

        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'WebPage',pageParams:{title:'公告',url:'https://notice.example/1'}}"), callback);
        assertEquals("https://notice.example/1", ((WebDataModel) next(BaseBusBrowserActivity.class).getSerializableExtra("dataModel")).getUrl());
        // A web page with content but no url opens the notice screen with that text instead of the
        // browser.
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'WebPage',pageParams:{title:'公告',content:'春运期间请提前到站'}}"), callback);
        assertEquals("春运期间请提前到站", next(PublicNoticeActivity.class).getStringExtra(PublicNoticeActivity.EXTRA_CONTENT));
        // an address that is not http opens nothing
        plugin.onToBusPage(page, "c", JsMap.of("{pageName:'WebPage',pageParams:{url:'ftp://notice.example/1'}}"), callback);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void userLoginSignsInThroughTheLoginScreenAndLogoutSignsOut() {
        plugin.userLogin(page, "c1", JsMap.of("{mobile:'13800000003'}"), callback);
        ShadowActivity.IntentForResult login = opened(LoginStandInActivity.class);
        // The login screen is built from the exact intent the plugin started, so the result it
        // sets can be routed back by receiveResult.
        Activity loginScreen = Robolectric.buildActivity(LoginStandInActivity.class, login.intent).setup().get();
        loginScreen.findViewById(com.lanlelio.myticket.R.id.ctrip_login_submit).performClick();
        assertTrue(loginScreen.isFinishing());
        shadowOf(page).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
        // Success answers true, and the user model then holds the mobile number that was passed to
        // userLogin.
        assertEquals(true, result());
        assertEquals("13800000003", LoginManager.getUserModel().userID);

        plugin.logout(page, "c2", JsMap.of("{}"), callback);
        assertNull(LoginManager.getUserModel());
        // Logout clears the user model but adds no answer, so the count stays at the single login
        // answer.
        assertEquals(1, answers.size());

        // leaving the login screen answers "cancelled"
        plugin.userLogin(page, "c3", JsMap.of("{}"), callback);
        shadowOf(page).receiveResult(opened(LoginStandInActivity.class).intent, Activity.RESULT_CANCELED, null);
        assertEquals(-1, lastStatus());
    }

    @Test
    public void ordersOfOtherTypesOpenTheirWebListOrNothing() {
        // A type that brings its own title and url opens that url in the browser.
        plugin.openOrderByType(page, "c", JsMap.of("{type:'scene',title:'景区订单',url:'http://m.travel.example/orders/scene'}"), callback);
        assertEquals("http://m.travel.example/orders/scene", ((WebDataModel) next(BaseBusBrowserActivity.class).getSerializableExtra("dataModel")).getUrl());

        // With no url given, trainLiancheng still gets a fixed title and a train order list path.
        plugin.openOrderByType(page, "c", JsMap.of("{type:'trainLiancheng'}"), callback);
        WebDataModel train = (WebDataModel) next(BaseBusBrowserActivity.class).getSerializableExtra("dataModel");
        assertEquals("订单", train.getTitle());
        assertTrue(train.getUrl().contains("/orders/trainorderlist"));
        plugin.openOrderByType(page, "c", JsMap.of("{type:'airbus'}"), callback);
        assertEquals("http://m.travel.example/webapp/myaccount/orders/airportbusorderlist?goback=close&utmSource=duliAPP",
                ((WebDataModel) next(BaseBusBrowserActivity.class).getSerializableExtra("dataModel")).getUrl());

        // ship orders are the ship module's (a stand-in here); bus orders are the page's own
        plugin.openOrderByType(page, "c", JsMap.of("{type:'ship'}"), callback);
        assertEquals("showShipOrderList", next(HostStandInActivity.class).getStringExtra("action"));
        plugin.openOrderByType(page, "c", JsMap.of("{type:'bus'}"), callback);
        // Type bus starts nothing, since the bus orders are shown by the page itself.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

/*
 * Calls the router entry "busbushost" through Bus.callData, as another module does, from a bare
 * FragmentActivity, and checks what each action starts, returns or posts. Navigation actions are
 * read back with getNextStartedActivity or its for-result variant. CRN pages are read through
 * crnPage, and every action that loads data is followed by TestBackend.settle. updateTraffic is
 * checked by reading TrafficModel's private fields by reflection. The IM actions are checked by
 * registering this test object on the default EventBus, where its two Subcriber methods collect
 * whatever arrives.
 */
package com.weltarex.bus.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.lanlelio.myticket.BusMainActivity;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.BusMileageActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.weltarex.bus.hotel.ZXBusSelectActivity;
import com.weltarex.bus.model.BusModel;
import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.utils.DateUtil;

import ctrip.android.bus.Bus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/** The router entry "busbushost", called as another module calls it: Bus.callData. */
@RunWith(RobolectricTestRunner.class)
public class BusBusObjectTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Each call consumes one started intent and returns null when nothing was started, which the
     * negative cases rely on.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Returns a yyyy-MM-dd date that many days from today, with month and year rollover handled by
     * Calendar.add.
     */
    private static String day(int fromToday) {
        Calendar c = DateUtil.getCurrentCalendar();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return DateUtil.formatDate(c, "yyyy-MM-dd");
    }

    @Test
    public void showHomeOpensTheBusHomeAtTheFirstTab() {
        // The int argument 2 still opens the home at position 0, as asserted below, and "push"
        // becomes the utmSource extra.
        Bus.callData(host, "busbushost/showHome", 2, "push");
        Intent home = next();
        assertEquals(BusMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("position", -1));
        assertEquals("push", home.getStringExtra("utmSource"));
        // CLEAR_TOP is tested as a single bit, so any other flags on the intent do not matter.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The action name matches even in upper case. Without a source argument, utmSource is an
        // empty string rather than null.
        Bus.callData(host, "BUSBUSHOST/SHOWHOME", 1);
        assertEquals("", next().getStringExtra("utmSource"));
    }

    @Test
    public void showBusListOpensTheResultsForCitiesStationAndDate() {
        String date = day(1);
        // Four arguments: departure city, arrival city, station and date. The station comes back
        // in the utmSource extra, not in a station extra.
        Bus.callData(host, "busbushost/showBusList", "北京", "天津", "赵公口客运站", date);
        Intent list = next();
        // A prefix match accepts any component class whose name begins with BusSelectActivity's
        // name.
        assertTrue(list.getComponent().getClassName().startsWith("com.weltarex.bus.BusSelectActivity"));
        assertEquals("北京", list.getStringExtra("fromCity"));
        assertEquals("天津", list.getStringExtra("toCity"));
        // fromDate is a Calendar, so it is formatted back to yyyy-MM-dd before comparing.
        assertEquals(date, DateUtil.formatDate((Calendar) list.getSerializableExtra("fromDate"), "yyyy-MM-dd"));
        assertEquals("赵公口客运站", list.getSerializableExtra("utmSource"));

        // anything but four arguments opens nothing; an unknown action answers null
        Bus.callData(host, "busbushost/showBusList", "北京", "天津", date);
        assertNull(next());
        // An unknown action both starts nothing and returns null from callData.
        assertNull(Bus.callData(host, "busbushost/noSuchAction"));
    }

    @Test
    public void busHomeOrderCouponMileageAndTrainPagesOpen() {
        // This action only returns a new fragment and starts no activity.
        assertTrue(Bus.callData(host, "busbushost/getBusQueryFragment") instanceof BusQueryFragment);
        Bus.callData(host, "busbushost/showBusOrderList");
        assertEquals("OrderList", crnPage(next()).getQueryParameter("initialPage"));
        Bus.callData(host, "busbushost/showBusCouponList");
        assertEquals("CouponList", crnPage(next()).getQueryParameter("initialPage"));
        Bus.callData(host, "busbushost/showBusMileage");
        assertEquals(BusMileageActivity.class.getName(), next().getComponent().getClassName());
        Bus.callData(host, "busbushost/showTrainMainPage");
        Intent train = next();
        assertEquals(BusTrainQueryActivity.class.getName(), train.getComponent().getClassName());
        assertTrue((train.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static Uri crnPage(Intent intent) {
        assertEquals(CRNStandInActivity.class.getName(), intent.getComponent().getClassName());
        return Uri.parse(intent.getStringExtra(CRNStandInActivity.EXTRA_URL));
    }

    @Test
    public void showBusSelectOpensTheZxListForTheTrafficModelForResult() {
        TrafficModel traffic = traffic("北京", "天津", "赵公口客运站", "BJTJ0800", day(2) + " 08:00");
        Calendar date = DateUtil.strToCalendar(day(2));
        // The trailing 7 is passed through unchanged as the request code of
        // startActivityForResult.
        Bus.callData(host, "busbushost/showBusSelect", traffic, date, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ZXBusSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals("天津", started.intent.getStringExtra("toCity"));
        // The TrafficModel's departure station arrives under the fromStation extra.
        assertEquals("赵公口客运站", started.intent.getStringExtra("fromStation"));
    }

    @Test
    public void bookBusLoadsTheBusAndOpensTheOrderInputPage() throws Exception {
        String date = day(1);
        TrafficModel traffic = traffic("北京", "天津", "赵公口客运站", "BJTJ0800", date + " 08:00");
        traffic.setArrivalStation("天津西站客运站");
        Bus.callData(host, "busbushost/bookBus", traffic, DateUtil.strToCalendar(date));
        // bookBus loads the bus before it opens anything, so the CRN page is only started after
        // the settle.
        TestBackend.settle();

        Uri page = crnPage(next());
        assertEquals("OrderInput", page.getQueryParameter("initialPage"));
        JSONObject props = new JSONObject(page.getQueryParameter("passprops"));
        assertEquals(date, props.getJSONObject("query").getString("date"));
        assertEquals("BJTJ0800", props.getJSONObject("bus").getString("busNumber"));
    }

    @Test
    public void bookBusOfAnUnknownBusShowsTheServerMessage() throws Exception {
        TrafficModel traffic = traffic("北京", "天津", "赵公口客运站", "BJTJ0900", day(1) + " 09:00");
        // This bus number is not known to the backend here, so the server's message is shown as a
        // toast and no page is started.
        Bus.callData(host, "busbushost/bookBus", traffic, DateUtil.strToCalendar(day(1)));
        TestBackend.settle();
        assertEquals("班次不存在或已调整，请重新查询", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void updateTrafficCopiesTheBusAndWorksOutTheArrival() throws Exception {
        BusModel bus = new BusModel();
        bus.setToStationName("上海长途客运总站");
        bus.setBusNumber("BJSH1600");
        bus.setFromTime("23:10");
        bus.setUse_minutes(90);
        bus.setFullPrice("320.00");
        bus.setShowTicketInfo("余票36张");
        TrafficModel traffic = new TrafficModel();
        Bus.callData(host, "busbushost/updateTraffic", traffic, bus, "2030-01-31");

        assertEquals("上海长途客运总站", traffic.getArrivalStation());
        assertEquals("BJSH1600", traffic.getNumber());
        assertEquals("2030-01-31 23:10", traffic.getDepartureTime());
        // Arrival is the departure plus use_minutes: 23:10 plus 90 minutes is 24:40, which becomes
        // 00:40 on the next day and also rolls over into the next month.
        assertEquals("2030-02-01 00:40", field(traffic, "arrivalTime"));
        // The left-ticket count is stored as an int, 36, taken from the show-ticket text.
        assertEquals(36, field(traffic, "leftTicketCount"));

        // an unknown duration leaves use time and arrival empty
        bus.setUse_minutes(0);
        Bus.callData(host, "busbushost/updateTraffic", traffic, bus, "2030-01-31");
        assertEquals("", field(traffic, "useTime"));
        assertEquals("", field(traffic, "arrivalTime"));
    }

    /**
     * Reflection reads fields that have no getters. getDeclaredField only finds fields declared on
     * the object's own class, not on its superclasses.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Fills only the departure and arrival cities, the departure station, the bus number and the
     * departure time. The other fields stay at their defaults.
     */
    private static TrafficModel traffic(String from, String to, String station, String number, String time) {
        TrafficModel traffic = new TrafficModel();
        traffic.setDepartureCity(from);
        traffic.setArrivalCity(to);
        traffic.setDepartureStation(station);
        traffic.setNumber(number);
        traffic.setDepartureTime(time);
        return traffic;
    }

    /**
     * Collects the subscriber arguments in the order they arrive. JUnit creates a new instance for
     * each test, so the list starts empty every time.
     */
    private final List<Object> received = new ArrayList<Object>();

    /**
     * Receives what updateIMMsg posts under this tag. The Integer parameter type is what a
     * correctly typed count must match.
     */
    @Subcriber(tag = "UPDATE_BUS_IM_MSG")
    private void onImMessages(Integer count) {
        received.add(count);
    }

    /**
     * Receives the picture string posted by updateIMMenuPic under this tag.
     */
    @Subcriber(tag = "UPDATE_BUS_LeftMenu_IM_PIC")
    private void onImPicture(String picture) {
        received.add(picture);
    }

    @Test
    public void imUpdatesAreForwardedOnTheEventBus() {
        // Unregistering in finally means a failing call cannot leave this instance subscribed on
        // the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            Bus.callData(host, "busbushost/updateIMMsg", 3);
            Bus.callData(host, "busbushost/updateIMMenuPic", "http://img.example/im.png");
            // arguments of another type are not forwarded
            Bus.callData(host, "busbushost/updateIMMsg", "3");
            Bus.callData(host, "busbushost/updateIMMenuPic", 5);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly two entries: the mistyped calls added nothing, so only the Integer count and the
        // picture string were forwarded.
        assertEquals(2, received.size());
        // The expected 3 is boxed to an Integer and compared with equals, so a Long or a String
        // would not match.
        assertEquals(3, received.get(0));
        assertEquals("http://img.example/im.png", received.get(1));
    }
}

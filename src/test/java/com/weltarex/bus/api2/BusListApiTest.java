/*
 * Tests BusListApi, BusOrderApi.loadCheckBook and NoticeApi against the stub backend, with dates
 * given relative to today through day. Each call delivers its result to a callback that fills an
 * AtomicReference, and settle keeps pumping the backend until every reference passed to it is set.
 * The other api2 tests reuse settle and day. The last test shows that refusals and a failed
 * connection both reach the listener as not-ok results, with a message and no return value.
 */
package com.weltarex.bus.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusModel2;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.NoticeModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusListApiTest {

    /**
     * One instance per test method, since JUnit builds a new test object for each test.
     */
    private final BusListApi api = new BusListApi();

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Moves today's date by the given number of days and formats it with DateUtil. The tests use
     * day(3) for a date inside the 15-day presale period and day(20) for one beyond it.
     */
    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return DateUtil.formatDate(c);
    }

    /** TestBackend.settle() until every listener has its value (a first request may be slow). */
    public static void settle(AtomicReference<?>... results) throws InterruptedException {
        // After 50 rounds it returns without failing. A reference that is still unset then reads
        // as null in the caller's assertions.
        for (int round = 0; round < 50; round++) {
            TestBackend.settle();
            boolean all = true;
            for (AtomicReference<?> r : results) {
                // The &= keeps the flag false once any result is still missing.
                all &= r.get() != null;
            }
            if (all) {
                return;
            }
        }
    }

    @Test
    public void busListForARouteAndDateHoldsTheAskedStationsBuses() throws Exception {
        AtomicReference<ApiReturnValue<BusListModel2>> got = new AtomicReference<>();
        // The one-station list restricts the results to buses leaving from that station. Every
        // returned bus must match it, along with the destination and the price of 65.
        api.loadBusList("上海", "杭州", day(3), "", Collections.singletonList("上海南站长途汽车站"), "", "", got::set);
        settle(got);

        assertTrue(got.get().getMessage(), got.get().isOk());
        List<String> numbers = new ArrayList<>();
        for (BusModel2 bus : got.get().getReturnValue().getBusList()) {
            numbers.add(bus.getBusNumber());
            assertEquals("杭州", bus.getToCity());
            assertEquals("上海南站长途汽车站", bus.getFromStation());
            assertEquals("65", bus.getTicketUnitSalePrice());
        }
        // Exactly two departures match, in this order.
        assertEquals("[SHHX0900, SHHX1500]", numbers.toString());
    }

    @Test
    public void busDetailAndBookCheckOfOneDeparture() throws Exception {
        AtomicReference<ApiReturnValue<BusModel>> detail = new AtomicReference<>();
        api.loadBus("上海", "杭州", "上海长途客运总站", "杭州汽车东站", "SHHZ1000", day(3), "10:00", "", detail::set);
        settle(detail);
        assertTrue(detail.get().getMessage(), detail.get().isOk());
        BusModel bus = detail.get().getReturnValue();
        assertEquals("SHHZ1000", bus.getBusNumber());
        assertEquals("10:00", bus.getFromTime());
        assertEquals("68", bus.getFullPrice());
        assertEquals(1, bus.getBookable());

        AtomicReference<ApiReturnValue<CheckBookModel>> check = new AtomicReference<>();
        new BusOrderApi().loadCheckBook("上海", "杭州", "上海长途客运总站", "杭州汽车东站", "SHHZ1000",
                bus.getHashkey(), day(3), "10:00", "", check::set);
        settle(check);
        assertTrue(check.get().getMessage(), check.get().isOk());
        assertEquals(45, check.get().getReturnValue().getYupiaoCnt());
    }

    @Test
    public void noticesForTheHomeAndForARoute() throws Exception {
        AtomicReference<ApiReturnValue<NoticeModel>> home = new AtomicReference<>();
        new NoticeApi().loadNotice(home::set);
        AtomicReference<ApiReturnValue<NoticeModel>> route = new AtomicReference<>();
        api.loadNotice("上海", "杭州", day(3), route::set);
        // Both notice requests are sent before one settle call that waits for both.
        settle(home, route);

        assertEquals("汽车票预售期为15天，节假日出行请提前购票", home.get().getReturnValue().getTitle());
        assertTrue(route.get().isOk());
        assertEquals("上海长途客运总站进站需安检，请提前40分钟到站", route.get().getReturnValue().getTitle());
    }

    @Test
    public void refusalsAndUnreachableServerReachTheListenerAsFailures() throws Exception {
        // code 0: no such departure; then a check beyond the presale days
        AtomicReference<ApiReturnValue<BusModel>> detail = new AtomicReference<>();
        api.loadBus("上海", "杭州", "上海长途客运总站", "杭州汽车东站", "SHHZ0999", day(3), "09:99", "", detail::set);
        AtomicReference<ApiReturnValue<CheckBookModel>> check = new AtomicReference<>();
        new BusOrderApi().loadCheckBook("上海", "杭州", "上海长途客运总站", "杭州汽车东站", "SHHZ1000",
                "", day(20), "10:00", "", check::set);
        settle(detail, check);
        assertFalse(detail.get().isOk());
        assertEquals("班次不存在或已调整，请重新查询", detail.get().getMessage());
        // A refused call delivers no return value, only the server's message.
        assertNull(detail.get().getReturnValue());
        assertFalse(check.get().isOk());
        assertEquals("该班次暂未开售，可购15天内车票", check.get().getMessage());

        // nothing listens on port 1
        System.setProperty("backend.base.url", "http://127.0.0.1:1");
        // This request goes to the unreachable address set just above.
        AtomicReference<ApiReturnValue<BusListModel2>> list = new AtomicReference<>();
        api.loadBusList("上海", "杭州", day(3), "", null, "", "", list::set);
        settle(list);
        assertFalse(list.get().isOk());
        // The failed connection is delivered to the listener as a not-ok result with 网络连接失败 and a
        // null value, rather than as a thrown exception.
        assertEquals("网络连接失败", list.get().getMessage());
        assertNull(list.get().getReturnValue());
    }
}

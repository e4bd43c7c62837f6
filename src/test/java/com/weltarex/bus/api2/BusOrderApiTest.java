/*
 * Drives the order API against the test backend as a signed-out and then a signed-in user, and
 * checks what comes back through each callback. Each call hands its result to an AtomicReference
 * setter. The test reads the reference only after BusListApiTest.settle has been called on it.
 * Signing in is just a phone number in shared preferences, which later API calls pick up. The
 * backend is started again before every test.
 */
package com.weltarex.bus.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.RefundDetailModel;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusOrderApiTest {

    private final BusOrderApi api = new BusOrderApi();

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Uses commit rather than apply, so the phone is written before the next API call runs.
     * Passing another number switches the user.
     */
    static void signIn(String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", Context.MODE_PRIVATE)
                .edit().putString("phone", phone).commit();
    }

    @Test
    public void orderListOfTheSignedInUserNewestFirst() throws Exception {
        // This call comes before any signIn in this test, so it must fail with the backend's
        // message rather than return an empty list.
        AtomicReference<ApiReturnValue<ArrayList<BusOrderDetailModel>>> anonymous = new AtomicReference<>();
        api.loadOrderList(anonymous::set);
        BusListApiTest.settle(anonymous);
        assertFalse(anonymous.get().isOk());
        assertEquals("请先登录", anonymous.get().getMessage());

        signIn("13800000001");
        AtomicReference<ApiReturnValue<ArrayList<BusOrderDetailModel>>> got = new AtomicReference<>();
        api.loadOrderList(got::set);
        BusListApiTest.settle(got);
        assertTrue(got.get().getMessage(), got.get().isOk());
        // Each order is reduced to "busNumber state". That lets one string comparison against
        // List.toString check the whole order of the list, not just its size.
        List<String> orders = new ArrayList<>();
        for (BusOrderDetailModel o : got.get().getReturnValue()) {
            orders.add(o.getBusNumber() + " " + o.getOrderState());
        }
        assertEquals("[SHSZ1310 待支付, SHHZ0830 已成交, BJTJ0800 已成交, NJSH1300 已取消]", orders.toString());
    }

    @Test
    public void homeOrderIsTheSignedInUsersNextTrip() throws Exception {
        // The second test user, whose next trip the backend reports for the home card.
        signIn("13800000002");
        AtomicReference<ApiReturnValue<HomeBusOrder>> got = new AtomicReference<>();
        api.loadHomeOrder(got::set);
        BusListApiTest.settle(got);

        assertTrue(got.get().getMessage(), got.get().isOk());
        HomeBusOrder home = got.get().getReturnValue();
        assertEquals("GZFT1000", home.order.getBusNumber());
        assertEquals("深圳", home.order.getToCityName());
        assertEquals("购票中", home.order.getOrderState());
        // The weather text doubles as the failure message, so an empty value fails with an empty
        // message.
        assertTrue(home.weather, home.weather.length() > 0);
    }

    @Test
    public void ticketOrderQueriesAnswerWithTheOrderAndItsRefunds() throws Exception {
        signIn("13800000001");
        AtomicReference<ApiReturnValue<ArrayList<BusOrderDetailModel>>> list = new AtomicReference<>();
        api.loadOrderList(list::set);
        BusListApiTest.settle(list);
        // Index 1 relies on the list order checked in the first test: it is the second order of
        // user 13800000001.
        String number = list.get().getReturnValue().get(1).getOrderNumber();   // SHHZ0830, 已成交
        TicketOrderApi tickets = new TicketOrderApi();
        AtomicReference<ApiReturnValue<BusOrderDetailModel>> detail = new AtomicReference<>();
        tickets.queryTicketDetail(number, "", detail::set);
        BusListApiTest.settle(detail);
        assertEquals("SHHZ0830", detail.get().getReturnValue().getBusNumber());

        // The refund goes through the BusOrderApi of the other package and takes no callback. The
        // refund query that follows must then list exactly one refund with a non-empty fee.
        new com.weltarex.bus.api.BusOrderApi().refundTicket(number, detail.get().getReturnValue().getTicketInfo().get(0).getTicketId());
        AtomicReference<ApiReturnValue<ArrayList<RefundDetailModel>>> refunds = new AtomicReference<>();
        tickets.queryRefundFee(number, "", refunds::set);
        BusListApiTest.settle(refunds);
        assertEquals(1, refunds.get().getReturnValue().size());
        assertTrue(refunds.get().getReturnValue().get(0).getRefund_fee().length() > 0);
    }
}

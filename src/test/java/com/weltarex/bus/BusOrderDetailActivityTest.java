/*
 * Tests the order detail screens against the backend's orders for the signed-in user. Orders are
 * picked by state and departure city through order(). Asynchronous changes are awaited with
 * settleUntil in waitForState. Actions go through the latest AlertDialog. The tests cover
 * cancelling an unpaid order, a cancel coming from the order's web page, a payment that stays
 * unfinished, and refunding a ticket of a paid order.
 */
package com.weltarex.bus;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.api2.BusOrderApi;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.zl.activity.BusZLOrderDetailActivity;
import com.zt.base.model.WebDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

@RunWith(RobolectricTestRunner.class)
public class BusOrderDetailActivityTest {

    /**
     * A fresh launcher for each test. Every openOrderDetail-style call records one intent on it
     * for open() to consume.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The signed-in user's order (users.json) in the given state from the given city. */
    static BusOrderDetailModel order(String state, String fromCity) throws Exception {
        for (BusOrderDetailModel order : orders()) {
            if (state.equals(order.getOrderState()) && fromCity.equals(order.getFromCityName())) {
                return order;
            }
        }
        // Returns the first order that matches both state and city. If nothing matches, it fails
        // the test with the state it looked for.
        throw new AssertionError("no order " + state);
    }

    /**
     * Settles until the state text matches. The assert that follows fails with a readable message
     * if it never does.
     */
    private static void waitForState(final Activity detail, final String state) throws Exception {
        settleUntil(() -> state.equals(text(detail, R.id.txtOrderState)));
        assertEquals(state, text(detail, R.id.txtOrderState));
    }

    /**
     * Only the most recent dialog is returned. Callers must read it right after the click that
     * opens it.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void openAnUnpaidOrderByNumberAndCancelIt() throws Exception {
        String number = order("待支付", "上海").getOrderNumber();
        BusIntentHelper.openOrderDetail(host, number, false, false);
        BusOrderDetailActivity detail = open(host, BusOrderDetailActivity.class);
        waitForState(detail, "待支付");
        assertEquals("订单号：" + number, text(detail, R.id.txtOrderNumber));
        // The unpaid order holds two tickets, and each is shown as a child of layTickets.
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.layTickets)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnPay).getVisibility());

        click(detail, R.id.btnCancel);
        // The positive button confirms the cancel. The screen then reloads and hides both the
        // cancel and pay buttons.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForState(detail, "已取消");
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnPay).getVisibility());
    }

    @Test
    public void anOrderCancelledOnItsWebPageShowsCancelled() throws Exception {
        String number = order("待支付", "上海").getOrderNumber();
        BusIntentHelper.openOrderDetail(host, number, false, false);
        BusOrderDetailActivity detail = open(host, BusOrderDetailActivity.class);
        waitForState(detail, "待支付");
        // the page cancels the order on the server, then tells the app and closes
        final Object[] cancelled = new Object[1];
        new BusOrderApi().loadOrderStatusText(number, "2024-01-01 10:00:00", result -> cancelled[0] = result);
        await(cancelled);
        BusIntentHelper.openWebBrowser(host, new WebDataModel("订单", "https://m.busapp.example/order"), 0);
        final Object[] listRefreshed = new Object[1];
        EventBus.getDefault().register(new Object() {
            @Subcriber(tag = "UPDATE_BUS_ORDER_LIST")
            private void refresh(boolean refresh) {
                listRefreshed[0] = refresh;
            }
        });
        // The browser receives the cancel_order URL of the app's own scheme. The detail screen is
        // expected to reload as cancelled, and an UPDATE_BUS_ORDER_LIST event should be posted
        // with true.
        open(host, BaseBusBrowserActivity.class).overrideUrlLoading(null, "tieyouark://weltarex/cancel_order");
        waitForState(detail, "已取消");
        // the orders tab reloads too
        assertEquals(true, listRefreshed[0]);
    }

    @Test
    public void payingAnOrderThePayStandInLeavesUnpaidKeepsItUnpaid() throws Exception {
        BusIntentHelper.openOrderDetail(host, order("待支付", "上海").getOrderNumber(), true, true);
        final BusOrderDetailActivity detail = open(host, BusOrderDetailActivity.class);
        waitForState(detail, "待支付");
        // isPay: the payment choice opens by itself
        settleUntil(() -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.listPayType) != null);
        ListView payTypes = (ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.listPayType);
        // Picks the first payment type. The payment flow ends unfinished, so a toast appears and
        // no state changes.
        payTypes.performItemClick(null, 0, 0);
        settleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // Looks the order up on the backend again, which shows it is still unpaid after the
        // attempt.
        assertEquals("待支付", order("待支付", "上海").getOrderState());
    }

    @Test
    public void refundATicketOfAPaidZlOrderAndSeeTheRefundStatus() throws Exception {
        BusOrderDetailModel paid = order("已成交", "上海");
        // A paid order opens in the ZL detail screen, where the refund button is shown.
        BusIntentHelper.openZlOrderDetailWithType(host, paid.getOrderNumber(), false, false);
        BusZLOrderDetailActivity detail = open(host, BusZLOrderDetailActivity.class);
        waitForState(detail, "已成交");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnRefund).getVisibility());
        // the hotels recommended for the arrival city, 杭州
        settleUntil(() -> detail.findViewById(R.id.layHotelRecommend).getVisibility() == View.VISIBLE);
        android.view.ViewGroup hotels = (android.view.ViewGroup) detail.findViewById(R.id.layHotels);
        // Two hotels are recommended for the arrival city, and the first belongs to the
        // east-station zone.
        assertEquals(2, hotels.getChildCount());
        assertEquals("汽车东站/火车东站", ((android.widget.TextView) hotels.getChildAt(0).findViewById(R.id.txt_zone_name))
                .getText().toString());

        click(detail, R.id.btnRefund);
        AlertDialog choose = dialog();
        ((ListView) choose.findViewById(R.id.listRefundTicket)).performItemClick(null, 0, 0);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForState(detail, "已退票");

        click(detail, R.id.btnRefundStatus);
        // The refund status dialog loads its text asynchronously, so the test waits for the view
        // to exist before reading it.
        settleUntil(() -> dialog().findViewById(R.id.txtRefundStatus) != null);
        assertTrue(((android.widget.TextView) dialog().findViewById(R.id.txtRefundStatus)).getText().toString()
                .contains("退票申请已受理"));
    }
}

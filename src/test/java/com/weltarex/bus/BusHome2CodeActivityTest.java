/*
 * Tests the QR-code screen for an order. open() hands a BusOrderDetailModel to
 * BusIntentHelper.openHomeQrCode and builds the screen from the recorded intent. order() builds
 * orders in memory with one ticket and one fetcher code per passenger, and optionally marks one
 * ticket returned. The screen shows one page per ticket not returned. It closes with a toast when
 * the check rule is empty or no ticket is left. The last test uses a paid order from the backend
 * and checks that a real QR bitmap is drawn.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.FetcherQrCodeInfoModel;
import com.weltarex.bus.model.TicketInfoModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusHome2CodeActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Does not settle the backend. The in-memory tests need nothing loaded, and the screen decides
     * on close or display during setup.
     */
    private static BusHome2CodeActivity open(BusOrderDetailModel order) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openHomeQrCode(host, order);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BusHome2CodeActivity.class, intent).setup().get();
    }

    /**
     * Gives the ticket at index returned return state 2 and the others 0, so -1 leaves every
     * ticket usable. For example, order("3", 2, a, b, c) has three tickets, and only the first two
     * count. Identity codes differ by their last digit, which is the index. Every fetcher code is
     * empty.
     */
    private static BusOrderDetailModel order(String rule, int returned, String... passengers) {
        ArrayList<TicketInfoModel> tickets = new ArrayList<TicketInfoModel>();
        ArrayList<FetcherQrCodeInfoModel> codes = new ArrayList<FetcherQrCodeInfoModel>();
        for (int i = 0; i < passengers.length; i++) {
            TicketInfoModel ticket = new TicketInfoModel();
            ticket.setIdentityName(passengers[i]);
            ticket.setIdentityCode("11010119900101123" + i);
            ticket.setReturnState(i == returned ? 2 : 0);
            tickets.add(ticket);
            FetcherQrCodeInfoModel code = new FetcherQrCodeInfoModel();
            code.setPassenger_name(passengers[i]);
            code.setFetcher_qrcode("");
            codes.add(code);
        }
        BusOrderDetailModel order = new BusOrderDetailModel();
        order.setTicketInfo(tickets);
        order.setFetcherQrCodeInfo(codes);
        order.setCheckTicketRule(rule);
        return order;
    }

    @Test
    public void showsOneQrCodePerTicketNotReturned() {
        // Three passengers with the third ticket returned leave two codes. That count appears in
        // the header text and the pager.
        BusHome2CodeActivity screen = open(order("3", 2, "张三", "李四", "王五"));
        assertEquals("请向车站人员展示您的二维码，共2张",
                ((TextView) screen.findViewById(R.id.ticket_num_tv)).getText().toString());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.two_code_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("乘车人：张三", ((TextView) page.findViewById(R.id.qr_ticket_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.qrCodeContainer).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.magic_indicator).getVisibility());
    }

    @Test
    public void closesWhenThereIsNoCodeToShow() {
        // An empty check rule closes the screen before any ticket is looked at.
        BusHome2CodeActivity noRule = open(order("", -1, "张三"));
        assertEquals("取票码数据为空", ShadowToast.getTextOfLatestToast());
        assertTrue(noRule.isFinishing());
        // The rule is set, but the only ticket is at index 0 and is returned, so nothing is left
        // to show.
        BusHome2CodeActivity allReturned = open(order("3", 0, "张三"));
        assertEquals("无可用的二维码/条形码", ShadowToast.getTextOfLatestToast());
        assertTrue(allReturned.isFinishing());
    }

    @Test
    public void aPaidOrderFromTheBackendShowsItsQrCode() throws Exception {
        BusOrderInputActivityTest.signIn();
        BusOrderDetailModel paid = null;
        // Keeps the last order in the list with the paid state. If there is none, paid stays null.
        for (BusOrderDetailModel order : BusOrderInputActivityTest.orders()) {
            paid = "已成交".equals(order.getOrderState()) ? order : paid;
        }
        BusHome2CodeActivity screen = open(paid);
        View page = ((ViewPager) screen.findViewById(R.id.two_code_viewpager)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.qrCodeContainer).getVisibility());
        // The drawn bitmap is kept as the image view's tag. A square of positive size shows a code
        // was generated.
        Bitmap qr = (Bitmap) page.findViewById(R.id.ivQrCode).getTag();
        assertTrue(qr.getWidth() > 0);
        assertEquals(qr.getWidth(), qr.getHeight());
    }
}

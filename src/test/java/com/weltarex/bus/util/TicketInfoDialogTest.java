/*
 * Builds one order with a station, contact, take number, three tickets and one QR code, and shows
 * it in TicketInfoDialog through TicketDialogController. The test checks the dialog's text fields
 * and which action code each button reports. The ticket with return state 2 is treated as
 * refunded: its seat is left out of the seat list, and its QR code does not show.
 */
package com.weltarex.bus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.ContactInfoModel;
import com.weltarex.bus.model.FetcherQrCodeInfoModel;
import com.weltarex.bus.model.StationInfoModel;
import com.weltarex.bus.model.TakeInfoOtherModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.zt.base.activity.PublicNoticeActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ticket info dialog the home page shows for the current order. */
@RunWith(RobolectricTestRunner.class)
public class TicketInfoDialogTest {

    private Activity activity;
    /**
     * Each reported action code is appended, so the final assert checks the order of the actions
     * as well.
     */
    private final StringBuilder actions = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    /**
     * Only return states 0 and 2 are used; check is the ticket's check number, empty on two of the
     * three tickets.
     */
    private static TicketInfoModel ticket(String name, String seat, int returnState, String check) {
        TicketInfoModel t = new TicketInfoModel();
        t.setIdentityName(name);
        t.setSeatNumber(seat);
        t.setReturnState(returnState);
        t.setTicketCheck(check);
        return t;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogShowsTheOrderAndItsButtonsCallBack() {
        BusOrderDetailModel order = new BusOrderDetailModel();
        order.setFromStationName("六里桥客运站");
        order.setToStationName("天津西站客运站");
        order.setTicketDate("2024-05-01");
        order.setTicketFromTime("08:30");
        StationInfoModel station = new StationInfoModel();
        station.setName("六里桥客运站");
        order.setStationInfo(station);
        ContactInfoModel contact = new ContactInfoModel();
        contact.setName("张三");
        contact.setMobile("13800000001");
        order.setContactInfo(contact);
        TakeInfoOtherModel take = new TakeInfoOtherModel();
        take.setTakeNum("T123");
        order.setTakeInfoOther(take);
        ArrayList<TicketInfoModel> tickets = new ArrayList<TicketInfoModel>();
        // The first passenger shares the contact's name, so this ticket's check number 12 is the
        // one shown.
        tickets.add(ticket("张三", "3", 0, "12"));
        // Return state 2: seat 4 is left out, and this passenger's QR code is not shown.
        tickets.add(ticket("李四", "4", 2, ""));
        tickets.add(ticket("王五", "5", 0, ""));
        order.setTicketInfo(tickets);
        ArrayList<FetcherQrCodeInfoModel> codes = new ArrayList<FetcherQrCodeInfoModel>();
        FetcherQrCodeInfoModel code = new FetcherQrCodeInfoModel();
        code.setPassenger_name("李四");
        codes.add(code);
        order.setFetcherQrCodeInfo(codes);
        order.setCheckTicketRule("凭码检票");

        TicketInfoDialog.TicketDialogController controller = new TicketInfoDialog.TicketDialogController(activity, order,
                new TicketInfoDialog.OnActionListener() {
                    public void onActionClick(int action) {
                        actions.append(action);
                    }
                });
        // createDialog builds the dialog and show displays it; the returned reference is kept to
        // read its views.
        Dialog dialog = controller.createDialog();
        controller.show();
        assertTrue(dialog.isShowing());

        assertEquals("六里桥客运站 - 天津西站客运站", text(dialog, R.id.from_to_tv));
        // The date is shown as month-day without the year, then the time and the weekday.
        assertEquals("05-01 08:30 周三 出发", text(dialog, R.id.from_date_tv));
        assertTrue(text(dialog, R.id.from_station_tip).contains("【六里桥客运站】"));
        assertEquals("张三 13800000001", text(dialog, R.id.fetcher_name_tv));
        assertEquals("T123", text(dialog, R.id.fetcher_num_tv));
        // the refunded ticket's seat is left out; the check number is the contact's own ticket's
        assertEquals("3，5", text(dialog, R.id.fetcher_seat_tv));
        assertEquals("12", text(dialog, R.id.fetcher_check_tv));
        // the only QR code belongs to a refunded passenger
        assertEquals(View.GONE, dialog.findViewById(R.id.ticket_code_con1).getVisibility());

        // The location and QR code areas report their action but leave the dialog open; only the
        // close icon dismisses it.
        dialog.findViewById(R.id.location_con).performClick();
        dialog.findViewById(R.id.ticket_code_con2).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ticket_close_iv).performClick();
        // The three action constants joined in order: location, QR code, close.
        assertEquals("" + TicketInfoDialog.ACTION_LOCATION + TicketInfoDialog.ACTION_QR_CODE
                + TicketInfoDialog.ACTION_CLOSE, actions.toString());
        assertFalse(dialog.isShowing());
    }
}

/*
 * Drives the bus orders tab of the main activity against the test backend. Each test signs in
 * through the tab's own login button, then checks the list's filters, row buttons, title dropdown
 * and the screens they start. ordersTab must run first, because it sets the home and list fields
 * that every helper reads. Rows are addressed by list position with header views counted in, and
 * at finds the first order in a given state so tests avoid fixed positions. Started screens are
 * read one at a time from the activity's shadow, which removes each one as it is read.
 */
package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lanlelio.myticket.BusMainActivity;
import com.lanlelio.myticket.BusMainActivityTest;
import com.lanlelio.myticket.TestBackend;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltarex.bus.BaseBusBrowserActivity;
import com.weltarex.bus.BusOrderDetailActivity;
import com.weltarex.bus.BusSelectActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.refresh.UIListRefreshView;

import ctrip.android.login.LoginStandInActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BusOrderListFragmentTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Subtracts header and footer views so that only order rows are counted.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void signInOnTheOrdersTabListsTheOrdersByFilter() throws Exception {
        View page = ordersTab("13800000001");
        assertEquals(View.GONE, page.findViewById(R.id.layNoLogin).getVisibility());
        // The signed-in user has four orders in the unfiltered list.
        assertEquals(4, rows(list));

        // filters: upcoming (paid, not yet left), to pay, buying
        TabLayout tabs = (TabLayout) page.findViewById(R.id.orderlist_tab);
        // Tab 1 shows the one completed order, tab 2 the one order awaiting payment, and tab 3 is
        // empty for this user.
        tabs.getTabAt(1).select();
        assertEquals(1, rows(list));
        assertEquals("已成交", ((BusOrderDetailModel) list.getItemAtPosition(list.getHeaderViewsCount())).getOrderState());
        tabs.getTabAt(2).select();
        assertEquals(1, rows(list));
        BusOrderDetailModel toPay = (BusOrderDetailModel) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("待支付", toPay.getOrderState());
        tabs.getTabAt(3).select();
        assertEquals(0, rows(list));

        // a row opens the React Native order detail
        tabs.getTabAt(2).select();
        // Clicks the to-pay row while its filter is on. The position counts the headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        String url = shadowOf(home).getNextStartedActivity().getStringExtra(CRNStandInActivity.EXTRA_URL);
        assertEquals(toPay.getOrderNumber(), Uri.parse(url).getQueryParameter("orderNumber"));
    }

    private BusMainActivity home;
    private ListView list;

    /** The orders tab after the user signs in there (a user signed in before the start would crash the
     *  home tab: the colours of its current-trip card are blank literals in this copy; so would the
     *  sign-in's announcement, which the home tab here does not hear). */
    private View ordersTab(String phone) throws Exception {
        home = BusMainActivityTest.home(1);
        // Tab 0 stops listening on the event bus before the sign-in.
        EventBus.getDefault().unregister(BusMainActivityTest.tab(home, 0));
        View page = BusMainActivityTest.tab(home, 1).getView();
        // Before sign-in, the not-signed-in layout is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layNoLogin).getVisibility());
        page.findViewById(R.id.btnLoginTY).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Removes the next plain start, if any, so later reads of the next started activity see
        // only what the test itself triggers.
        shadowOf(home).getNextStartedActivity();
        LoginStandInActivity login = Robolectric.buildActivity(LoginStandInActivity.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.ctrip_login_phone)).setText(phone);
        login.findViewById(R.id.ctrip_login_submit).performClick();
        // The login screen's result is fed back to the home activity. TestBackend.settle is then
        // called before the list is read.
        shadowOf(home).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestBackend.settle();
        // The ListView sits inside the refresh view and is fetched only after sign-in.
        list = ((UIListRefreshView) page.findViewById(R.id.listOrder)).getRefreshListView();
        return page;
    }

    /** The list position of the first order in the given state. */
    private int at(String state) {
        // Walks only the positions between the headers and the footers. The value returned is a
        // list position, usable with order and row.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (state.equals(order(i).getOrderState())) {
                return i;
            }
        }
        throw new AssertionError("no order " + state);
    }

    private BusOrderDetailModel order(int position) {
        return (BusOrderDetailModel) list.getItemAtPosition(position);
    }

    private View row(int position) {
        // Builds a fresh row view for the given list position, so its buttons can be clicked
        // without the list being laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private WebDataModel webPage() {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails unless the next start is the in-app browser, then returns the page it was given.
        assertEquals(BaseBusBrowserActivity.class.getName(), next.getComponent().getClassName());
        return (WebDataModel) next.getSerializableExtra("dataModel");
    }

    private Uri crnPage(String initialPage) {
        // Reads the CRN URL from the next start and checks which initial page it names.
        Uri url = Uri.parse(shadowOf(home).getNextStartedActivity().getStringExtra(CRNStandInActivity.EXTRA_URL));
        assertEquals(initialPage, url.getQueryParameter("initialPage"));
        return url;
    }

    @Test
    public void onlineConsultOpensTheLiveChatInGeneralAndForAnOrder() throws Exception {
        View page = ordersTab("13800000001");
        // The title's right button opens the general chat: orderid is empty, and the signed-in
        // phone fills busuid and busphone.
        page.findViewById(R.id.zt_title_right).performClick();
        WebDataModel general = webPage();
        assertEquals("在线咨询", general.getTitle());
        assertEquals("http://m.livechat.example/webapp/livechath5/chat?GroupCode=afterbus1&origin=1232&at=2&case=-1"
                + "&orderid=&version=3.1&platform=3&logintype=2&isInApp=3&busuid=13800000001&busphone=13800000001",
                general.getUrl());

        row(at("待支付")).findViewById(R.id.btnHelp).performClick();
        WebDataModel web = webPage();
        assertEquals("在线咨询", web.getTitle());
        Uri url = Uri.parse(web.getUrl());
        // From a row, the same chat opens with that order's number as orderid and the same group
        // code.
        assertEquals(order(at("待支付")).getOrderNumber(), url.getQueryParameter("orderid"));
        assertEquals("afterbus1", url.getQueryParameter("GroupCode"));
    }

    @Test
    public void titleDropdownOpensTheOtherBusinessesOrders() throws Exception {
        View page = ordersTab("13800000001");
        // The positions cover the train, airport bus, ship and flight order cells, the bus cell
        // and one closing cell.
        for (int position : new int[]{1, 3, 4, 7, 0, 10}) {
            page.findViewById(R.id.tvTitleName).performClick();
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.bus_own_order_type_grid);
            // The dropdown is read from the latest popup window each time and holds 12 cells.
            assertEquals(12, grid.getAdapter().getCount());
            grid.performItemClick(null, position, 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            if (position == 3) {
                // the airport bus orders are a web page
                WebDataModel web = (WebDataModel) next.getSerializableExtra("dataModel");
                assertEquals("机场巴士订单", web.getTitle());
                assertEquals("http://m.ctrip.com/webapp/myctrip/orders/airportbusorderlist?goback=close&utmSource=duliAPP", web.getUrl());
            } else if (position == 0 || position == 10) {
                // the bus orders are this page; the closing cells do nothing
                assertNull(next);
            } else {
                // Other businesses' order lists open through a host screen, chosen by the host and
                // action extras.
                String host = position == 1 ? "trainbushost" : position == 4 ? "shipbushost" : "flightbushost";
                assertEquals(host, next.getStringExtra("host"));
                assertEquals(position == 1 ? "showTrainOrderList" : position == 4 ? "showShipOrderList" : "showFlightOrderList",
                        next.getStringExtra("action"));
            }
        }
    }

    @Test
    public void backRebooksTheReturnTripOnTheListOrThroughTheCalendar() throws Exception {
        ordersTab("13800000001");
        BusOrderDetailModel order = order(at("已成交"));
        assertEquals("上海", order.getFromCityName());
        // The return trip swaps the order's cities, leaving from the order's arrival for its
        // departure on the order's ticket date.
        row(at("已成交")).findViewById(R.id.btnBack).performClick();
        TestBackend.settle();
        // searchParams is JSON text inside the CRN URL. Its query object holds from, to and date.
        JSONObject query = JSON.parseObject(crnPage("SelfBusList").getQueryParameter("searchParams")).getJSONObject("query");
        assertEquals("杭州", query.getJSONObject("from").getString("name"));
        assertEquals("上海", query.getJSONObject("to").getString("name"));
        assertEquals(order.getTicketDate(), query.getString("date"));

        // when the list cannot open, the calendar opens at the next day, then the native list
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on and the CRN activity removed from the package manager, the CRN
        // list cannot start, so the calendar path is taken instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeActivity(new ComponentName(RuntimeEnvironment.getApplication(), CRNStandInActivity.class));
        row(at("已成交")).findViewById(R.id.btnBack).performClick();
        TestBackend.settle();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // The calendar opens at the ticket date plus one day; a ticket for the 12th, for example,
        // opens it at the 13th. Picking that day then starts the native list, marked as a return
        // ticket.
        Calendar next = DateUtil.strToCalendar(order.getTicketDate());
        next.add(Calendar.DATE, 1);
        assertEquals(DateUtil.formatDate(next, "yyyy-MM-dd"), picker.intent.getStringExtra(DatePickActivity.EXTRA_DATE));
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("currentDate", next.getTime()));
        Intent select = shadowOf(home).getNextStartedActivity();
        assertEquals(BusSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("杭州", select.getStringExtra("fromCity"));
        assertEquals("上海", select.getStringExtra("toCity"));
        assertEquals(true, select.getBooleanExtra("isReturnTicket", false));
    }

    @Test
    public void punchCardOpensTheMileClockForTheOrder() throws Exception {
        ordersTab("13800000001");
        View row = row(at("已成交"));
        // Only the completed order shows the punch-card button; the to-pay order hides it.
        assertEquals(View.GONE, row(at("待支付")).findViewById(R.id.btnPunchCard).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnPunchCard).getVisibility());
        row.findViewById(R.id.btnPunchCard).performClick();
        assertEquals(order(at("已成交")).getOrderNumber(), crnPage("MileClock").getQueryParameter("orderNumber"));
    }

    @Test
    public void anOrderOfBookType4HasNoBackButtonAndOpensTheNativeDetail() throws Exception {
        ordersTab("13800000001");
        int position = list.getHeaderViewsCount();
        // Scans forward from the first row to the first order whose book type is "4".
        while (!"4".equals(order(position).getBookType())) {
            position++;
        }
        assertEquals("已成交", order(position).getOrderState());
        // This order hides its back button, and clicking it opens the native detail screen rather
        // than the CRN page.
        assertEquals(View.GONE, row(position).findViewById(R.id.btnBack).getVisibility());
        list.performItemClick(null, position, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BusOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order(position).getOrderNumber(), next.getStringExtra("orderNumber"));
    }
}

/*
 * Covers the bus results screen. BusIntentHelper.openBusSelect starts it from a bare host, the
 * test builds whatever class the started intent names, and one settle lets the first list load.
 * Tests then tap the day bar, quick filters, the filter panel and bus rows, and the header cards,
 * and check the shown buses and the intents the screen starts. Helpers read adapter items and
 * build rows from the wrapped adapter, so most checks need no layout pass. The row helper is
 * borrowed from BusOrderInputActivityTest only where a pending list selection has to be applied.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.adapter.BusListAdapter2;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.crn.HostStandInActivity;
import com.zt.base.model.WebDataModel;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.weltarex.bus.zl.activity.BusZLOrderInputActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The results list opened through BusIntentHelper.openBusSelect. */
@RunWith(RobolectricTestRunner.class)
public class BusSelectActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    static Calendar inDays(int days) {
        // A fresh Calendar of today plus days; DAY_OF_MONTH lets the add carry over month ends.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** Opens the list screen the helper starts, as the app does. */
    static Activity open(String from, String to, Calendar date) throws Exception {
        // Builds the class named in the started intent instead of a fixed class, so the tests can
        // check which screen the helper chose.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openBusSelect(host, 0, 0, from, to, date);
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestBackend.settle();
        return list;
    }

    /**
     * Returns each real bus as "station time"; null items and items flagged isTryUnion are left
     * out, so the count covers only buses.
     */
    static List<String> shown(Activity list, int listId) {
        UIListRefreshView refresh = list.findViewById(listId);
        ListAdapter a = refresh.getRefreshListView().getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            BusModel m = (BusModel) a.getItem(i);
            if (m != null && !m.isTryUnion()) {
                out.add(m.getFromStationName() + " " + m.getFromTime());
            }
        }
        return out;
    }

    static String status(Activity list, int day) {
        // The day cells' ids are built from their number, so the id is resolved by name at run
        // time; an unknown name gives 0, findViewById then returns null, and the text read fails.
        int id = list.getResources().getIdentifier("tv_ticket_status" + day, "id", list.getPackageName());
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /**
     * Opens the filter panel of one tab and clicks the first row whose label starts with label.
     * Rows are built from the panel's adapter rather than taken from the screen, so no layout is
     * needed. It throws when no row matches.
     */
    static void pick(Activity list, int filterTab, String label) {
        list.findViewById(filterTab).performClick();
        ListView filters = list.findViewById(R.id.filterList);
        ListAdapter a = filters.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, filters);
            if (((TextView) row.findViewById(R.id.txtView)).getText().toString().startsWith(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no filter row " + label);
    }

    @Test
    public void routeAndDateShowBusesWithDayStatus() throws Exception {
        Activity list = open("上海", "杭州", inDays(1));
        // This route opens BusSelectActivity rather than another results screen.
        assertEquals(BusSelectActivity.class, list.getClass());
        List<String> buses = shown(list, R.id.listSelect);
        // The list text is the failure message, so a wrong count shows which buses came.
        assertEquals(buses.toString(), 9, buses.size());
        assertTrue(buses.contains("上海南站长途汽车站 09:00"));
        assertEquals("有票", status(list, 2));   // the bar starts today; day 2 is tomorrow
    }

    @Test
    public void switchingDayReloadsStatusOfThatDay() throws Exception {
        Activity list = open("上海", "杭州", inDays(15));   // last day of the 15-day presale
        // With the day 15 ahead chosen, that day sits in cell 3, so cell 4 is the day after it,
        // beyond the presale.
        assertEquals("有票", status(list, 3));
        list.findViewById(R.id.layBottom4).performClick();
        TestBackend.settle();
        // The day past the presale is marked not yet on sale, yet the same 9 buses are listed.
        assertEquals("未开售", status(list, 4));
        assertEquals(9, shown(list, R.id.listSelect).size());
    }

    @Test
    public void filtersCombineAndQuickFilterCutsAt1600() throws Exception {
        Activity list = open("上海", "杭州", inDays(1));
        list.findViewById(R.id.layFilterOffwork).performClick();
        TestBackend.settle();
        // The off-work quick filter keeps only the departures from 16:00 on.
        assertEquals("[上海长途客运总站 17:00, 上海长途客运总站 19:30]", shown(list, R.id.listSelect).toString());
        // another day clears the quick filter too, so the next tap turns it on again
        list.findViewById(R.id.layBottom3).performClick();
        TestBackend.settle();
        list.findViewById(R.id.layFilterOffwork).performClick();
        TestBackend.settle();
        assertEquals("[上海长途客运总站 17:00, 上海长途客运总站 19:30]", shown(list, R.id.listSelect).toString());
        list.findViewById(R.id.layFilterOffwork).performClick();
        TestBackend.settle();
        // A second tap on the quick filter turns it off, and all 9 buses come back.
        assertEquals(9, shown(list, R.id.listSelect).size());

        // Station and time-of-day choices apply together only once layFilterCommit is tapped; this
        // station in the morning leaves three buses.
        pick(list, R.id.layFilterCommon, "上海长途客运总站");
        pick(list, R.id.layFromTimeFilter, "上午");
        list.findViewById(R.id.layFilterCommit).performClick();
        TestBackend.settle();
        assertEquals("[上海长途客运总站 07:00, 上海长途客运总站 08:30, 上海长途客运总站 10:00]",
                shown(list, R.id.listSelect).toString());
    }

    @Test
    public void scenicQuickFilterKeepsTheScenicLine() throws Exception {
        Activity list = open("上海", "苏州", inDays(1));
        // Eight 上海→苏州 buses, of which the scenic quick filter keeps two.
        assertEquals(8, shown(list, R.id.listSelect).size());
        list.findViewById(R.id.layFilterScence).performClick();
        TestBackend.settle();
        assertEquals("[上海南站长途汽车站 08:40, 上海南站长途汽车站 16:40]", shown(list, R.id.listSelect).toString());
    }

    @Test
    public void aBusWithPackagesOpensThemAndOneAskingSignInFirstOpensTheZlFormAfterIt() throws Exception {
        Activity list = open("上海", "苏州", inDays(1));
        // Row 1 is built from the wrapped adapter, so positions skip the headers; the bus number
        // check confirms it is the bus with packages.
        View row = buses(list).getView(1, null, ((UIListRefreshView) list.findViewById(R.id.listSelect)).getRefreshListView());
        assertEquals("SHSN0840", buses(list).getModel(1).getBusNumber());
        // A bus with packages expands on click instead of starting the order form.
        row.performClick();
        assertTrue(((ExpandableLayoutItem) row.findViewById(R.id.layoutItem)).isOpened());
        assertNull(shadowOf(list).getNextStartedActivity());

        LinearLayout packages = row.findViewById(R.id.layPackageList);
        assertEquals(2, packages.getChildCount());
        // The first package shows how much it saves.
        assertEquals("省¥10", ((TextView) packages.getChildAt(0).findViewById(R.id.txtSavePrice)).getText().toString());
        // the list moves to the opened bus
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.listSelect)).getRefreshListView();
        // row is called here only for its layout pass, which applies the list's pending selection;
        // the selected position counts header views, hence 1 plus their count.
        BusOrderInputActivityTest.row(list, R.id.listSelect, 0);
        assertEquals(1 + rows.getHeaderViewsCount(), rows.getSelectedItemPosition());
        packages.getChildAt(1).findViewById(R.id.btnPackageBook).performClick();
        TestBackend.settle();
        ShadowActivity.IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
        // Booking a package while signed out starts sign-in for result with request code 4097.
        assertEquals(4097, login.requestCode);
        // The sign-in start also sits in the plain started queue and is dropped here, so the next
        // read finds what follows sign-in.
        shadowOf(list).getNextStartedActivity();
        BusOrderInputActivityTest.signIn();
        // The user is signed in before the result comes back; the screen then resumes the booking
        // and opens the ZL form for the same bus.
        shadowOf(list).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(BusZLOrderInputActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("SHSN0840", ((BusModel) form.getSerializableExtra("BusModel")).getBusNumber());
        // The tapped package's type travels to the form as packageType.
        assertEquals(1, form.getExtras().getInt("packageType"));
        // the row view reused for another bus shows that bus closed
        assertTrue(!((ExpandableLayoutItem) buses(list).getView(0, row, rows).findViewById(R.id.layoutItem)).isOpened());
    }

    @Test
    public void bookingABusOpensTheOrderInputWithItsDetail() throws Exception {
        Activity list = open("上海", "杭州", inDays(1));
        UIListRefreshView refresh = list.findViewById(R.id.listSelect);
        BusListAdapter2 a = (BusListAdapter2) ((HeaderViewListAdapter) refresh.getRefreshListView().getAdapter()).getWrappedAdapter();
        // getView is called on the wrapped adapter with the list as parent, so the book button
        // exists without a layout pass.
        a.getView(0, null, refresh.getRefreshListView()).findViewById(R.id.btnBusBook).performClick();
        TestBackend.settle();
        Intent input = shadowOf(list).getNextStartedActivity();
        assertEquals(BusOrderInputActivity.class.getName(), input.getComponent().getClassName());
        BusModel bus = (BusModel) input.getSerializableExtra("BusModel");
        // The form gets the same bus as row 0, carried whole as the serializable BusModel extra.
        assertEquals(a.getModel(0).getBusNumber(), bus.getBusNumber());
        assertEquals("杭州汽车东站", bus.getToStationName());
    }

    @Test
    public void stationMapMarksEachDepartureStationOnce() throws Exception {
        Activity list = open("上海", "苏州", inDays(1));
        // The title's right button starts the station map for result, passing the departure
        // stations as stationList.
        list.findViewById(R.id.zt_title_right).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The 上海→苏州 buses leave from two stations, each listed once although several buses share a
        // station.
        assertEquals(2, ((List<?>) intent.getSerializableExtra("stationList")).size());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        TestBackend.settle();
        // The map puts one marker per listed station.
        assertEquals(2, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkers().size());
    }

    @Test
    public void noDirectLineShowsNearbyPlansThatOpenTheirSearch() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openBusSelect(host, 1, 0, "杭州", "苏州", inDays(1));
        Activity list = Robolectric.buildActivity(BusSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        // With no direct line, the second content pane is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.bus_select_content2).getVisibility());
        // The nearby plans appear after a delay, so the main looper is run one second ahead before
        // they are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        UIListRefreshView nearby = list.findViewById(R.id.listSelect_nearby);
        ListView rows = nearby.getRefreshListView();
        int first = rows.getHeaderViewsCount();
        // The first plan sits after the header views; performItemClick at that position reaches
        // the list's item click listener.
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BusSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州", next.getStringExtra("fromCity"));
        assertEquals("南京", next.getStringExtra("toCity"));
        // The -1 defaults show that both extras are really set on the plan's search.
        assertEquals(1, next.getIntExtra("isForcedDSearch", -1));
        assertEquals(0, next.getIntExtra("isForcedASearch", -1));

        // the transfer page is the main module's (a stand-in here): it names the page and the query
        ViewPager pages = list.findViewById(R.id.contentViewPager);
        // Page 2 of the pager is the transfer page; in its view's line list, child 1 names the
        // module, child 2 the page and child 4 the query.
        ViewGroup transfer = ((FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView().findViewById(R.id.zt_host_lines);
        assertEquals("模块: mainbushost", ((TextView) transfer.getChildAt(1)).getText().toString());
        assertEquals("页面: getQueryTransferFragment", ((TextView) transfer.getChildAt(2)).getText().toString());
        String query = ((TextView) transfer.getChildAt(4)).getText().toString();
        // The query text is JSON that holds the arrival city's name, and the whole text is the
        // failure message.
        assertTrue(query, query.startsWith("trainQuery: {") && query.contains("\"name\":\"苏州\""));
    }

    static BusListAdapter2 buses(Activity list) {
        UIListRefreshView refresh = list.findViewById(R.id.listSelect);
        // Assumes the list adapter is wrapped for headers; the cast fails on a list without them.
        return (BusListAdapter2) ((HeaderViewListAdapter) refresh.getRefreshListView().getAdapter()).getWrappedAdapter();
    }

    /** The header above the buses: route notice and train/flight recommendation card. */
    static View header(Activity list) {
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.listSelect)).getRefreshListView();
        // Builds each header view in turn and returns the first one that holds the recommendation
        // card.
        for (int i = 0; i < rows.getHeaderViewsCount(); i++) {
            View header = rows.getAdapter().getView(i, null, rows);
            if (header.findViewById(R.id.rlayTrain) != null) {
                return header;
            }
        }
        throw new AssertionError("no recommendation header");
    }

    @Test
    public void calendarButtonPicksADayAndTheListReloadsForIt() throws Exception {
        Activity list = open("上海", "杭州", inDays(1));
        list.findViewById(R.id.layAllDate).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(DatePickActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The day picker is started for result with request code 4115.
        assertEquals(4115, picker.requestCode);
        Calendar day = inDays(20);   // past the 15-day presale
        // The picker hands back the chosen Date under currentDate.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("currentDate", day.getTime()));
        TestBackend.settle();
        // The picked day lands in cell 3 of the day bar.
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)),
                ((TextView) list.findViewById(R.id.tv_day_number3)).getText().toString());
        assertEquals(9, buses(list).getCount());
        // Buses of a day past the presale are listed but marked as not yet on sale.
        assertEquals("暂未开售", buses(list).getModel(0).getShowTicketInfo());
    }

    @Test
    public void recommendationCardOpensTheTrainModuleAndCarLinksTheirPages() throws Exception {
        Calendar day = inDays(1);
        Activity list = open("上海", "杭州", day);
        View card = header(list).findViewById(R.id.rlayTrain);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card title names the train type and the route.
        assertEquals("高铁 上海→杭州", ((TextView) header(list).findViewById(R.id.txtRecommendTitle)).getText().toString());
        card.performClick();
        Intent train = shadowOf(list).getNextStartedActivity();
        assertEquals(HostStandInActivity.class.getName(), train.getComponent().getClassName());
        assertEquals("trainbushost", train.getStringExtra("host"));
        assertEquals("showTrainQueryResult", train.getStringExtra("action"));
        // The train module gets from, to, the day formatted by %tF as year-month-day, and
        // fromBusList as its arguments.
        assertEquals("[上海, 杭州, " + String.format("%tF", day) + ", fromBusList]",
                train.getStringArrayListExtra("args").toString());

        list.findViewById(R.id.ll_call_car).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseBusBrowserActivity.class.getName(), web.getComponent().getClassName());
        WebDataModel page = (WebDataModel) web.getSerializableExtra("dataModel");
        assertEquals("马上叫车", page.getTitle());
        // The call-a-car link opens in the in-app browser with its title and a car-hailing page
        // address; the address is the failure message.
        assertTrue(page.getUrl(), page.getUrl().startsWith("http://m.ctrip.com/webapp/carch/rtn/index?"));
    }

    @Test
    public void routeNoticeOpensItsTextOrItsWebPage() throws Exception {
        Activity list = open("上海", "杭州", inDays(1));
        View notice = header(list).findViewById(R.id.rlayNotice);
        // The header shows a short notice line, while a tap opens the full text through
        // PublicNoticeActivity.
        assertEquals("上海长途客运总站进站需安检，请提前40分钟到站",
                ((TextView) header(list).findViewById(R.id.txtNotice)).getText().toString());
        notice.performClick();
        Intent text = shadowOf(list).getNextStartedActivity();
        assertEquals(PublicNoticeActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("车站实行实名制安检，请携带身份证原件。", text.getStringExtra(PublicNoticeActivity.EXTRA_CONTENT));

        // a notice with a web link opens it in the in-app browser
        list = open("广州", "深圳", inDays(1));
        // On this second route the notice carries a web link instead of text.
        header(list).findViewById(R.id.rlayNotice).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseBusBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.busapp.example/notice/gzsz", ((WebDataModel) web.getSerializableExtra("dataModel")).getUrl());
    }
}

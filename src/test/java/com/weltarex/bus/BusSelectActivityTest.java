package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.adapter.BusListAdapter2;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.zt.base.refresh.UIListRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27, J28, J30, J31: the results list opened through BusIntentHelper.openBusSelect. */
@RunWith(RobolectricTestRunner.class)
public class BusSelectActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    static Calendar inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** Opens the list screen the helper starts, as the app does. */
    static Activity open(String from, String to, Calendar date) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openBusSelect(host, 0, 0, from, to, date);
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestBackend.settle();
        return list;
    }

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
        int id = list.getResources().getIdentifier("tv_ticket_status" + day, "id", list.getPackageName());
        return ((TextView) list.findViewById(id)).getText().toString();
    }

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
        assertEquals(BusSelectActivity.class, list.getClass());
        List<String> buses = shown(list, R.id.listSelect);
        assertEquals(buses.toString(), 9, buses.size());
        assertTrue(buses.contains("上海南站长途汽车站 09:00"));
        assertEquals("有票", status(list, 2));   // the bar starts today; day 2 is tomorrow
    }

    @Test
    public void switchingDayReloadsStatusOfThatDay() throws Exception {
        Activity list = open("上海", "杭州", inDays(15));   // last day of the 15-day presale
        assertEquals("有票", status(list, 3));
        list.findViewById(R.id.layBottom4).performClick();
        TestBackend.settle();
        assertEquals("未开售", status(list, 4));
        assertEquals(9, shown(list, R.id.listSelect).size());
    }

    @Test
    public void filtersCombineAndQuickFilterCutsAt1600() throws Exception {
        Activity list = open("上海", "杭州", inDays(1));
        list.findViewById(R.id.layFilterOffwork).performClick();
        TestBackend.settle();
        assertEquals("[上海长途客运总站 17:00, 上海长途客运总站 19:30]", shown(list, R.id.listSelect).toString());
        list.findViewById(R.id.layFilterOffwork).performClick();
        TestBackend.settle();
        assertEquals(9, shown(list, R.id.listSelect).size());

        pick(list, R.id.layFilterCommon, "上海长途客运总站");
        pick(list, R.id.layFromTimeFilter, "上午");
        list.findViewById(R.id.layFilterCommit).performClick();
        TestBackend.settle();
        assertEquals("[上海长途客运总站 07:00, 上海长途客运总站 08:30, 上海长途客运总站 10:00]",
                shown(list, R.id.listSelect).toString());
    }

    @Test
    public void bookingABusOpensTheOrderInputWithItsDetail() throws Exception {
        Activity list = open("上海", "杭州", inDays(1));
        UIListRefreshView refresh = list.findViewById(R.id.listSelect);
        BusListAdapter2 a = (BusListAdapter2) ((HeaderViewListAdapter) refresh.getRefreshListView().getAdapter()).getWrappedAdapter();
        a.getView(0, null, refresh.getRefreshListView()).findViewById(R.id.btnBusBook).performClick();
        TestBackend.settle();
        Intent input = shadowOf(list).getNextStartedActivity();
        assertEquals(BusOrderInputActivity.class.getName(), input.getComponent().getClassName());
        BusModel bus = (BusModel) input.getSerializableExtra("BusModel");
        assertEquals(a.getModel(0).getBusNumber(), bus.getBusNumber());
        assertEquals("杭州汽车东站", bus.getToStationName());
    }

    @Test
    public void noDirectLineShowsNearbyPlansThatOpenTheirSearch() throws Exception {
        Activity list = open("杭州", "苏州", inDays(1));
        assertEquals(View.VISIBLE, list.findViewById(R.id.bus_select_content2).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        UIListRefreshView nearby = list.findViewById(R.id.listSelect_nearby);
        ListView rows = nearby.getRefreshListView();
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BusSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("杭州", next.getStringExtra("fromCity"));
        assertEquals("南京", next.getStringExtra("toCity"));
    }
}

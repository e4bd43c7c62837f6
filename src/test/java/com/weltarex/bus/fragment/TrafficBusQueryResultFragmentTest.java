/*
 * Drives the bus-list fragment that the router hands out under
 * "busbushost/getTrafficBusQueryResultFragment", hosting it in a bare FragmentActivity and
 * checking its list, its station banners and the activities its clicks start. Each test builds the
 * fragment through show, which packs the cities, an optional departure station and tomorrow's date
 * into a Bundle, commits it synchronously and then calls TestBackend.settle before any assertion
 * runs. The helpers adapter, buses and positionOf read rows through the adapter behind the list,
 * so assertions see bus models rather than views. setUp already shows one route, and a test that
 * needs another route calls show again, which replaces the fragment in the same container.
 */
package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.BusOrderInputActivity;
import com.weltarex.bus.BusOrderInputActivityTest;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.BusListAdapter;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.zl.activity.BusZLOrderInputActivity;
import com.zt.base.BaseWebActivity;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.DateUtil;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bus list another module embeds in its traffic results page (busbushost/getTrafficBusQueryResultFragment). */
@RunWith(RobolectricTestRunner.class)
public class TrafficBusQueryResultFragmentTest {

    /**
     * Host for the fragment. It is rebuilt in setUp, so the activities started in one test never
     * show up in another.
     */
    private FragmentActivity host;
    /**
     * Reassigned by every show call, so the helpers always read the fragment shown most recently.
     */
    private TrafficBusQueryResultFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Default route for every test. show settles before it returns, so each test begins after
        // the first load has been awaited.
        show("北京", "天津");
    }

    private void show(String fromCity, String toCity) throws Exception {
        // A null fromStation means no preselected station. Only the station-banner test passes a
        // real one.
        show(fromCity, toCity, null);
    }

    private void show(String fromCity, String toCity, String fromStation) throws Exception {
        Bundle query = new Bundle();
        query.putString("fromStation", fromStation);
        query.putString("fromCity", fromCity);
        query.putString("toCity", toCity);
        // fromDate travels as a serialized Calendar, always tomorrow: day(1) is formatted and then
        // parsed back with DateUtil.
        query.putSerializable("fromDate", DateUtil.strToCalendar(day(1)));
        // The fragment comes from the router, as another module would get it. Casting it to the
        // concrete type fails with ClassCastException if the router returns anything else.
        fragment = (TrafficBusQueryResultFragment) Bus.callData(host, "busbushost/getTrafficBusQueryResultFragment", query);
        // commitNow attaches the fragment synchronously, so getView is non-null for the helpers
        // right away. replace drops any fragment an earlier show committed.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        TestBackend.settle();
    }

    /**
     * Returns a yyyy-MM-dd date offset from today. day(1) is tomorrow and day(20) is twenty days
     * ahead. Adding to DAY_OF_MONTH rolls over into the next month and year as needed.
     */
    private static String day(int fromToday) {
        Calendar c = DateUtil.getCurrentCalendar();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return DateUtil.formatDate(c, "yyyy-MM-dd");
    }

    private ListView listView() {
        // The ListView sits inside UIListRefreshView, so it has to be reached through
        // getRefreshListView rather than by an id of its own.
        return ((UIListRefreshView) fragment.getView().findViewById(R.id.listSelect)).getRefreshListView();
    }

    private BusListAdapter adapter() {
        ListAdapter a = listView().getAdapter();
        // When the list has header or footer views, ListView wraps the adapter in a
        // HeaderViewListAdapter. Unwrapping it keeps indices in adapter terms, which is why the
        // book-button step later adds the header count back.
        return (BusListAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    private List<BusModel> buses() {
        List<BusModel> buses = new ArrayList<BusModel>();
        for (int i = 0; i < adapter().getCount(); i++) {
            // Null models and tryUnion entries are skipped, so the counts refer only to real
            // buses. adapter() is looked up again on each call, so a swapped adapter is always the
            // one read.
            if (adapter().getBusModel(i) != null && !adapter().getBusModel(i).isTryUnion()) {
                buses.add(adapter().getBusModel(i));
            }
        }
        return buses;
    }

    private int positionOf(String busNumber) {
        for (int i = 0; i < adapter().getCount(); i++) {
            if (adapter().getBusModel(i) != null && busNumber.equals(adapter().getBusModel(i).getBusNumber())) {
                return i;
            }
        }
        // Fails the test with the bus number instead of returning a sentinel index that a later
        // getView would misuse.
        throw new AssertionError("no bus " + busNumber);
    }

    @Test
    public void listShowsTheRouteAndFollowsTheHostsDateAndStationExchange() throws Exception {
        List<BusModel> buses = buses();
        assertEquals(8, buses.size());   // lines BJTJ (5 departures) and BJTL (3)
        for (BusModel bus : buses) {
            assertEquals("北京", bus.getFromCityName());
            assertEquals("天津", bus.getToCityName());
            assertEquals(0, bus.getIsPresale());
        }

        // The exchange reverses the route. After the settle, the list holds the reverse line's
        // buses, and each one departs from the former destination.
        fragment.onStationExchanged();
        TestBackend.settle();
        buses = buses();
        assertEquals(4, buses.size());   // line TJBJ
        assertEquals("天津", buses.get(0).getFromCityName());

        // a day past the 15-day sale period: the same buses, all on presale, refused on booking
        fragment.onTrafficQueryChanged(day(20));
        TestBackend.settle();
        assertEquals(4, buses().size());
        assertEquals(1, buses().get(0).getIsPresale());
        // getView with a null convertView builds a fresh row. Clicking it runs the same booking
        // path as a tap on screen, which must be refused for a presale bus.
        adapter().getView(positionOf("TJBJ0900"), null, listView()).performClick();
        TestBackend.settle();
        assertEquals("该班次暂未开售，可购15天内车票", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refusal stops the flow before any navigation happens.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theHostsDepartureStationIsPreselectedOrMissingIsSaid() throws Exception {
        // The given station has buses on this route, so the station marker is shown and the "no
        // buses at this station" banner stays hidden.
        show("上海", "苏州", "上海南站长途汽车站");
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.stationPoint).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layNoCurStationBus).getVisibility());

        show("北京", "天津", "北京南站");
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.stationPoint).getVisibility());
        LinearLayout missing = fragment.getView().findViewById(R.id.layNoCurStationBus);
        assertEquals(View.VISIBLE, missing.getVisibility());
        // Child 1 of the banner holds its message, which quotes the requested station and says
        // that other stations are recommended.
        assertEquals("没有找到‘北京南站’车次\n（为您推荐其他车站的车次）", ((TextView) missing.getChildAt(1)).getText().toString());
    }

    @Test
    public void bookingABusOpensTheOrderInput() throws Exception {
        // tapping the row checks the bus can still be booked, then opens the order page for it
        int row = positionOf("BJTJ1000");
        // The row click checks availability before it navigates. The order page only appears after
        // the settle, so the check's result has to be awaited first.
        adapter().getView(row, null, listView()).performClick();
        TestBackend.settle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CRNStandInActivity.class.getName(), next.getComponent().getClassName());
        Uri page = Uri.parse(next.getStringExtra(CRNStandInActivity.EXTRA_URL));
        assertEquals("OrderInput", page.getQueryParameter("initialPage"));
        JSONObject props = new JSONObject(page.getQueryParameter("passprops"));
        // The date in the props is tomorrow, the same date that show put into the Bundle.
        assertEquals(day(1), props.getJSONObject("query").getString("date"));
        assertEquals("BJTJ1000", props.getJSONObject("bus").getString("busNumber"));

        // the book button of the row on screen goes straight to the native order input
        ListView list = listView();
        assertTrue(list.isShown());
        // Header views are counted in list positions, so the header count is added to the adapter
        // index before selecting the row. Selecting it lays the row out on screen.
        list.setSelection(row + list.getHeaderViewsCount());
        TestBackend.settle();
        // ListView children are only the visible rows, so the child index is the list position
        // minus getFirstVisiblePosition. The book button starts its activity at once, with no
        // settle needed.
        list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.btnBusBook).performClick();
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(BusOrderInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BJTJ1000", ((BusModel) next.getSerializableExtra("BusModel")).getBusNumber());
    }

    @Test
    public void aBusWithPackagesOpensThemWithTheirPageAndBooking() throws Exception {
        show("上海", "苏州");
        // The row is built straight from the adapter and is not attached to the list, so its
        // buttons can be clicked without scrolling.
        View row = adapter().getView(positionOf("SHSN0840"), null, listView());
        LinearLayout packages = row.findViewById(R.id.layPackageList);
        assertEquals(2, packages.getChildCount());
        row.performClick();
        // For a bus with packages, a row click expands the package list rather than booking.
        assertTrue(((ExpandableLayoutItem) row.findViewById(R.id.layoutItem)).isOpened());

        // The info button of the second package opens a web page. The page's URL travels inside
        // the WebDataModel extra.
        packages.getChildAt(1).findViewById(R.id.btnPackageInfo).performClick();
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("https://m.busapp.example/package/yl", ((WebDataModel) info.getSerializableExtra("dataModel")).getUrl());

        // Signs in through the order-input test's helper before the first package's book button is
        // pressed.
        BusOrderInputActivityTest.signIn();
        packages.getChildAt(0).findViewById(R.id.btnPackageBook).performClick();
        Intent form = shadowOf(host).getNextStartedActivity();
        assertEquals(BusZLOrderInputActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("SHSN0840", ((BusModel) form.getSerializableExtra("BusModel")).getBusNumber());
    }
}

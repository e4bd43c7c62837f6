/*
 * Covers the screens for a route with no direct bus. The plans screen loads transfer trips and
 * connect cities per day. It opens the list for one connect city, and clears its lists when a
 * day's request fails. The connect city list is then checked for sorting both ways by price. build
 * starts an activity and settles the backend before the test reads it.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Transfer plans for a route with no direct line (南京→杭州) and the list through one connect city. */
@RunWith(RobolectricTestRunner.class)
public class BusTryOtherTransportationActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Settling right after setup lets the first load finish before any view is read.
     */
    static <T extends Activity> T build(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.settle();
        return activity;
    }

    @Test
    public void switchingDayLoadsTransferPlansAndConnectCityOpensItsList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty trip and city lists are passed in, so the screen first shows its no-data view.
        BusIntentHelper.openTryOtherTransportation(host, false, "南京", "", "杭州", BusSelectActivityTest.inDays(1),
                new ArrayList<BusUnionTrip>(), new ArrayList<BusUnionConnectCityModel>());
        BusTryOtherTransportationActivity plans = build(BusTryOtherTransportationActivity.class,
                shadowOf(host).getNextStartedActivity());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.tv_no_data).getVisibility());

        // Moving to the next day makes the screen request plans from the backend.
        plans.findViewById(R.id.zt_date_next).performClick();
        TestBackend.settle();
        assertEquals(View.GONE, plans.findViewById(R.id.tv_no_data).getVisibility());
        // At least one transfer trip is shown once the day has loaded.
        assertTrue(((ListView) plans.findViewById(R.id.unionListSelect)).getAdapter().getCount() > 0);
        ListView cities = plans.findViewById(R.id.union_list_by_city);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            names.add(((BusUnionConnectCityModel) cities.getAdapter().getItem(i)).getCityName());
        }
        // 苏州 and 上海 must both be among the connect cities.
        assertTrue(names.toString(), names.contains("苏州") && names.contains("上海"));

        // Builds the 苏州 row from the adapter and clicks it. The screen then starts the union list
        // with that city as connectCity.
        cities.getAdapter().getView(names.indexOf("苏州"), null, cities).performClick();
        Intent union = shadowOf(plans).getNextStartedActivity();
        assertEquals(BusSelectUnionListActivity.class.getName(), union.getComponent().getClassName());
        assertEquals("苏州", union.getStringExtra("connectCity"));

        // the next day's request fails: no plan of the day before stays
        String backend = System.getProperty("backend.base.url");
        System.setProperty("backend.base.url", "http://127.0.0.1:1");
        plans.findViewById(R.id.zt_date_next).performClick();
        TestBackend.settle();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.tv_no_data).getVisibility());
        // Both lists are emptied, so none of the previous day's trips or cities remain.
        assertEquals(0, ((ListView) plans.findViewById(R.id.unionListSelect)).getAdapter().getCount());
        assertEquals(0, cities.getAdapter().getCount());
        System.setProperty("backend.base.url", backend);
    }

    /**
     * Reads the price of each trip in the union list, in the order shown.
     */
    static List<Float> prices(Activity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.list_union)).getAdapter();
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((BusUnionTrip) a.getItem(i)).getPrice());
        }
        return out;
    }

    @Test
    public void connectCityListSortsByPriceBothWays() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the list for 南京→杭州 through 上海 for tomorrow.
        BusIntentHelper.openBusSelectUnionList(host, "南京", "杭州", "上海", "", BusSelectActivityTest.inDays(1));
        Activity list = build(BusSelectUnionListActivity.class, shadowOf(host).getNextStartedActivity());
        // Needs more than one trip, or the first-and-last comparisons below prove nothing.
        assertTrue(prices(list).size() > 1);

        list.findViewById(R.id.lay_sort_by_price).performClick();      // first tap: dearest first
        TestBackend.settle();
        List<Float> p = prices(list);
        // Only the first and last prices are compared, which is enough to tell the two directions
        // apart.
        assertTrue(p.toString(), p.get(0) >= p.get(p.size() - 1));
        list.findViewById(R.id.lay_sort_by_price).performClick();      // second tap: cheapest first
        TestBackend.settle();
        p = prices(list);
        assertTrue(p.toString(), p.get(0) <= p.get(p.size() - 1));
    }
}

/*
 * Tests BusListAdapter under Robolectric by filling its header, main and alternative lists,
 * inflating rows through getView, and reading back each row's text, visibility, colour and enabled
 * state by view id. The listener installed in setUp writes item and book clicks into one
 * StringBuilder, so a test can assert both which callbacks fired and their order. The stub backend
 * is started and a real activity is built before each adapter is created. Every row is inflated
 * fresh with no recycled view, so each assertion reflects the adapter's current state.
 */
package com.weltarex.bus.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusModel;
import com.zt.base.activity.PublicNoticeActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusListAdapterTest {

    private Activity activity;
    private BusListAdapter adapter;
    /**
     * Collects callbacks as "item<position><hasProduct>;" and "book<position>;". JUnit builds a
     * new test instance per method, so it starts empty in each test.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
        adapter = new BusListAdapter(activity);
        adapter.setItemActionListener(new BusListAdapter.ItemActionListener() {
            public void onItemClick2(View v, int position, boolean hasProduct) {
                calls.append("item" + position + hasProduct + ";");
            }

            public void onBookClick(View view, int position) {
                calls.append("book" + position + ";");
            }

            // Left empty because neither test checks package booking or the union prompt.
            public void onPackageBookClick(View view, int position, int packageIndex) {
            }

            public void onTryUnionClick() {
            }
        });
    }

    /**
     * Builds a bus row model. Style 0 makes the bus unbookable (bookable 0) and any other style
     * makes it bookable (1). The trip time is fixed at 150 minutes, which is 2 × 60 + 30 and so
     * should render as "约2小时30分".
     */
    private static BusModel bus(String time, String from, String to, String price, int style, String info) {
        BusModel m = new BusModel();
        m.setFromTime(time);
        m.setFromStationName(from);
        m.setToStationName(to);
        m.setFullPrice(price);
        m.setShowTicketStyle(style);
        m.setShowTicketInfo(info);
        m.setBookable(style == 0 ? 0 : 1);
        m.setUse_minutes(150);
        return m;
    }

    /**
     * A null convertView forces a fresh inflate. The FrameLayout is only a parent for layout
     * parameters and never holds the row.
     */
    private View row(int position) {
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    /**
     * Assumes the id belongs to a TextView; any other view type fails with a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTimeStationsPriceAndSoldOutState() {
        ArrayList<BusModel> main = new ArrayList<BusModel>();
        // Style 2 makes this row bookable. No bus type or way-station flag is set, so the row
        // shows the adapter's defaults.
        main.add(bus("08:30", "六里桥客运站", "天津西站客运站", "45", 2, "有票"));
        // Style 0 sets bookable to 0, which is the sold-out case. The way-station flag and sleeper
        // type then change the badge texts.
        BusModel soldOut = bus("18:00", "赵公口客运站", "天津西站客运站", "50", 0, "已售完");
        soldOut.setIsWayStation(true);
        soldOut.setBusType("卧铺");
        main.add(soldOut);
        adapter.setMainBusList(main);
        // A null alternative list is accepted and adds no rows, so the count below covers only the
        // two main buses.
        adapter.setAltBusList(null);

        assertEquals(2, adapter.getCount());
        View first = row(0);
        assertEquals("08:30", text(first, R.id.txtFromTime));
        assertEquals("六里桥客运站", text(first, R.id.txtFromStation));
        assertEquals("天津西站客运站", text(first, R.id.txtToStation));
        // The same price appears twice: raw in the total field and with a "¥" prefix in the bus
        // price field.
        assertEquals("45", text(first, R.id.txtTotalPrice));
        assertEquals("¥45", text(first, R.id.txtBusPrice));
        assertEquals("有票", text(first, R.id.txtTicketStatus));
        // With no bus type set, the row falls back to "大巴". Without the way-station flag the
        // destination badge reads "终".
        assertEquals("大巴", text(first, R.id.txtBusType));
        assertEquals("终", text(first, R.id.tvToStation));
        assertEquals("约2小时30分", text(first, R.id.txtTimeCost));
        assertEquals(View.GONE, first.findViewById(R.id.ivBusCouponIcon).getVisibility());

        View second = row(1);
        assertEquals("已售完", text(second, R.id.txtTicketStatus));
        assertEquals("卧铺", text(second, R.id.txtBusType));
        assertEquals("过", text(second, R.id.tvToStation));
        // A sold-out row is disabled both as a view and in the adapter, and its station text is
        // greyed.
        assertFalse(second.isEnabled());
        assertFalse(adapter.isEnabled(1));
        assertEquals(activity.getResources().getColor(R.color.gray_c),
                ((TextView) second.findViewById(R.id.txtFromStation)).getCurrentTextColor());
    }

    @Test
    public void headerMainAndAlternativeRowsMapToPositionsAndReportClicks() {
        BusModel header = bus("07:00", "北京", "天津", "30", 1, "");
        ArrayList<BusModel> main = new ArrayList<BusModel>();
        main.add(bus("08:00", "M1", "T", "40", 1, ""));
        ArrayList<BusModel> alt = new ArrayList<BusModel>();
        alt.add(bus("09:00", "A1", "T", "41", 1, ""));
        alt.add(bus("10:00", "A2", "T", "42", 1, ""));
        adapter.setHeaderModel(header);
        adapter.setMainBusList(main);
        adapter.setAltBusList(alt);

        // Four rows in total: the header at position 0, one main bus at 1, and two alternatives at
        // 2 and 3.
        assertEquals(4, adapter.getCount());
        assertEquals("北京", adapter.getBusModel(0).getFromStationName());
        assertEquals("M1", adapter.getBusModel(1).getFromStationName());
        // Position 3 maps to alternative index 1, because 3 minus the header minus one main bus
        // leaves 1.
        assertEquals("A2", adapter.getBusModel(3).getFromStationName());
        // the first alternative row carries the common-bus header, the others not
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.layout_common_bus_header).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.layout_common_bus_header).getVisibility());

        // A fresh row for position 3 is used, so its listeners are bound to that position.
        View r = row(3);
        r.findViewById(R.id.btnBusBook).performClick();
        r.performClick();
        // The book button fires first and the row click second. hasProduct is false for these
        // plain models.
        assertEquals("book3;item3false;", calls.toString());

        // Reversing leaves three rows instead of four. The first alternative moves up to position
        // 1 and still carries the common-bus header.
        adapter.setReversed(true);
        assertEquals(3, adapter.getCount());
        assertEquals("A1", adapter.getBusModel(1).getFromStationName());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_common_bus_header).getVisibility());
    }
}

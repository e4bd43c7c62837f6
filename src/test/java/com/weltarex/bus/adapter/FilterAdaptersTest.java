/*
 * Tests the three filter adapters (stations, departure-time bands, bus types) that share a
 * single-"不限" rule. After every tap the test reads each row's check mark back as a string of 0s
 * and 1s, built by checks, and counts listener calls in changes. The static helpers row and checks
 * are package-visible so that OrderAdaptersTest reuses them for its own adapters.
 */
package com.weltarex.bus.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.Constants;
import com.weltarex.bus.R;
import com.weltarex.bus.callback.BusFilterChangeListener;
import com.weltarex.bus.model.BusTypeModel;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.uc.IcoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filter lists: picking a row unchecks "不限", picking "不限" clears the others, each tap tells the listener. */
@RunWith(RobolectricTestRunner.class)
public class FilterAdaptersTest {

    private Activity activity;
    /**
     * Incremented once per onFilterChanged call. It starts at 0 in each test because JUnit creates
     * a new instance per method.
     */
    private int changes;
    private final BusFilterChangeListener listener = new BusFilterChangeListener() {
        public void onFilterChanged() {
            changes++;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    /**
     * Inflates a fresh row with no convertView, so what it shows comes only from adapter state.
     */
    static View row(Activity activity, BaseAdapter adapter, int position) {
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    /** The check marks of all rows, "1" for a checked one. */
    static String checks(Activity activity, BaseAdapter adapter, int checkId) {
        // For example, with rows 1 and 2 ticked out of three, the result is "011".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(((IcoView) row(activity, adapter, i).findViewById(checkId)).isSelect() ? '1' : '0');
        }
        return sb.toString();
    }

    private void tap(BaseAdapter adapter, int position) {
        // The click goes to the row's root view, which is where these adapters attach their toggle
        // handler.
        row(activity, adapter, position).performClick();
    }

    @Test
    public void stationFilterSelectsStationsAndUnlimitedClearsThem() {
        FilterStationAdapter adapter = new FilterStationAdapter(activity);
        adapter.setFilterListener(listener);
        // With true as the second argument, the first row, "不限", starts checked ("100").
        adapter.addItems(new ArrayList<String>(Arrays.asList("不限", "六里桥客运站", "赵公口客运站")), true);
        assertEquals("六里桥客运站", ((TextView) row(activity, adapter, 1).findViewById(R.id.txtView)).getText().toString());
        assertEquals("100", checks(activity, adapter, R.id.checkBox));

        // Ticking row 1 clears "不限" ("010"), then ticking row 2 adds it ("011"). The selected set
        // holds only station names.
        tap(adapter, 1);
        tap(adapter, 2);
        assertEquals("011", checks(activity, adapter, R.id.checkBox));
        assertEquals(new HashSet<String>(Arrays.asList("六里桥客运站", "赵公口客运站")), adapter.getSelectedItems());

        // Tapping "不限" clears both stations. The three taps so far give three listener calls.
        tap(adapter, 0);
        assertEquals("100", checks(activity, adapter, R.id.checkBox));
        assertEquals(3, changes);

        // unticking the last station falls back to "不限"
        tap(adapter, 2);
        // The first tap on row 2 gives "001". The second tap leaves nothing ticked, so the adapter
        // falls back to "100"; five taps give five calls.
        tap(adapter, 2);
        assertEquals("100", checks(activity, adapter, R.id.checkBox));
        assertEquals(5, changes);
    }

    @Test
    public void timeFilterHasFiveBandsAndUnlimitedClearsThem() {
        FilterTimeAdapter adapter = new FilterTimeAdapter(activity);
        adapter.setFilterListener(listener);
        // Row 0 is "不限" and rows 1 to 4 are the time bands. The adapter fills these rows itself,
        // without addItems.
        assertEquals(5, adapter.getCount());
        assertEquals("不限", adapter.getItemText(0));
        assertEquals("10000", checks(activity, adapter, R.id.checkBox));

        // Rows 2 and 4 give "00101". A second tap on 4 unticks only that row, and because row 2
        // stays ticked "不限" is not restored.
        tap(adapter, 2);
        tap(adapter, 4);
        assertEquals("00101", checks(activity, adapter, R.id.checkBox));
        tap(adapter, 4);
        assertEquals("00100", checks(activity, adapter, R.id.checkBox));

        tap(adapter, 0);
        assertEquals("10000", checks(activity, adapter, R.id.checkBox));
        // Four taps, four calls: unticking a band notifies the listener just as ticking does.
        assertEquals(4, changes);
    }

    @Test
    public void busTypeFilterFirstRowReplacesSelection() {
        BusTypeFilterAdapter adapter = new BusTypeFilterAdapter(activity);
        adapter.setFilterListener(listener);
        ArrayList<BusTypeModel> types = new ArrayList<BusTypeModel>();
        // The first row carries the NONE type, which stands for "不限" in getSelectedTypes.
        types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.NONE, "不限"));
        types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.COMMON, "常规"));
        types.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.AIR_BUS, "机场大巴"));
        adapter.addItems(types, true);
        assertEquals("机场大巴", ((TextView) row(activity, adapter, 2).findViewById(R.id.txtView)).getText().toString());
        assertEquals("100", checks(activity, adapter, R.id.checkBox));

        tap(adapter, 1);
        tap(adapter, 2);
        assertEquals("011", checks(activity, adapter, R.id.checkBox));
        // Once a real type is ticked, NONE is no longer among the selected types.
        assertFalse(adapter.getSelectedTypes().contains(Constants.BUS_SHIFT_TYPE.NONE));

        tap(adapter, 0);
        assertEquals("100", checks(activity, adapter, R.id.checkBox));
        // Tapping the first row replaces the whole selection with NONE alone.
        assertTrue(adapter.getSelectedTypes().contains(Constants.BUS_SHIFT_TYPE.NONE));
        assertEquals(1, adapter.getSelectedTypes().size());
        assertEquals(3, changes);
    }
}

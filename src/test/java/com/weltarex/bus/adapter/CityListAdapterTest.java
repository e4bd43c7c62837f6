/*
 * Feeds CityListAdapter one entry of each kind and checks how each is rendered. An entry whose
 * names are joined by "|" becomes lines of buttons, a name beginning with "-" becomes a disabled
 * letter header, and any other entry becomes an enabled city row. Taps on the hot-city buttons
 * reach the CityClickListener passed to setCities.
 */
package com.weltarex.bus.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.R;
import com.zt.base.activity.PublicNoticeActivity;
import com.zt.base.model.CityModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city chooser's list: hot cities as a button grid, "-X" rows as section headers, city rows. */
@RunWith(RobolectricTestRunner.class)
public class CityListAdapterTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    /**
     * Only the fields the adapter reads are set. The index key groups entries, and nm, py and pv
     * feed the row's name, pinyin and province texts.
     */
    private static CityModel city(String key, String nm, String py, String pv) {
        CityModel m = new CityModel();
        m.setIndexKey(key);
        m.setNm(nm);
        m.setPy(py);
        m.setPv(pv);
        return m;
    }

    @Test
    public void hotGridSectionHeadersAndCityRows() {
        ArrayList<CityModel> cities = new ArrayList<CityModel>();
        // Four names split across lines of three buttons give 3 + 1. The second line therefore
        // holds only 南京, and its unused slots are hidden.
        cities.add(city("_热门", "北京|上海|杭州|南京", "", ""));
        cities.add(city("B", "-B", "", ""));
        cities.add(city("B", "北京", "beijing", "北京"));
        final StringBuilder clicks = new StringBuilder();
        CityListAdapter adapter = new CityListAdapter(activity);
        adapter.setCities(cities, new CityListAdapter.CityClickListener() {
            public void onCityClick(String city) {
                clicks.append(city);
            }

            public void onMoreClick() {
            }
        });
        assertEquals(CityListAdapter.TYPE_HOT, adapter.getItemViewType(0));
        assertEquals(CityListAdapter.TYPE_NORMAL, adapter.getItemViewType(2));

        ViewGroup parent = new FrameLayout(activity);
        // The hot entry is returned as a ViewGroup whose children alternate between button line
        // and divider, so index 2 is the second line.
        ViewGroup grid = (ViewGroup) adapter.getView(0, null, parent);
        // 4 names: two button rows, each followed by a divider
        assertEquals(4, grid.getChildCount());
        View secondLine = grid.getChildAt(2);
        assertEquals("南京", ((Button) secondLine.findViewById(R.id.btn_1)).getText().toString());
        // An unfilled slot is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, secondLine.findViewById(R.id.btn_2).getVisibility());
        // btn_3 on the first line is the third name in the list, 杭州, and its tap passes that name
        // to the listener.
        grid.getChildAt(0).findViewById(R.id.btn_3).performClick();
        assertEquals("杭州", clicks.toString());

        View header = adapter.getView(1, null, parent);
        // The header shows the name without its leading "-", and the city content is hidden.
        assertEquals("B", ((TextView) header.findViewById(R.id.alpha)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.content_layout).getVisibility());
        assertFalse(adapter.isEnabled(1));

        // a city row recycled from the header view shows the city again
        View row = adapter.getView(2, header, parent);
        // The city text is built as name followed by the pinyin in parentheses. The province field
        // shows pv.
        assertEquals("北京(beijing)", ((TextView) row.findViewById(R.id.stationName)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.tvProvinceName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.alpha).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.content_layout).getVisibility());
        assertTrue(adapter.isEnabled(2));
    }
}

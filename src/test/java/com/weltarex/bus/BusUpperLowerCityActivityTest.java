/*
 * Opens the city pair screen for 杭州→苏州 tomorrow. It filters the pairs by boarding city and checks
 * that tapping the remaining pair starts a search with that pair and the same date.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.UpperLowerCityModel;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusUpperLowerCityActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void filtersTheCityPairsByBoardingCityAndSearchesThePickedPair() throws Exception {
        // no caller in the app: the extras the results page would pass
        Calendar day = Calendar.getInstance();
        // The date is tomorrow. The same Calendar is later compared with the search's fromDate
        // extra.
        day.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusUpperLowerCityActivity.class);
        intent.putExtra("fromCity", "杭州");
        intent.putExtra("toCity", "苏州");
        // Calendar is Serializable, so it travels as a serializable extra and comes back as an
        // equal copy.
        intent.putExtra("fromDate", day);
        BusUpperLowerCityActivity screen = Robolectric.buildActivity(BusUpperLowerCityActivity.class, intent).setup().get();
        TestBackend.settle();

        GridView pairs = (GridView) screen.findViewById(R.id.gv_upper_lower_city);
        // Five city pairs before any filter, with the bottom bar shown.
        assertEquals(5, pairs.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom_bar).getVisibility());

        // Opens the boarding city choices. The third entry is 金华.
        screen.findViewById(R.id.fl_filtrate_from_city).performClick();
        ListView choices = (ListView) screen.findViewById(R.id.list);
        assertEquals("金华", choices.getAdapter().getItem(2));
        // Picks 金华 by building its row and clicking it. The filter applies only after the confirm
        // button.
        choices.getAdapter().getView(2, null, choices).performClick();
        screen.findViewById(R.id.btnConfirm).performClick();
        // One pair is left, and the dot on the boarding city filter shows a filter is active.
        assertEquals(1, pairs.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.from_city_point).getVisibility());

        UpperLowerCityModel pair = (UpperLowerCityModel) pairs.getAdapter().getItem(0);
        // Tapping the pair starts the search with 金华 as fromCity and 苏州 as toCity.
        pairs.performItemClick(null, 0, 0);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals("金华", pair.getFrom());
        assertEquals("金华", search.getStringExtra("fromCity"));
        assertEquals("苏州", search.getStringExtra("toCity"));
        assertEquals(day, search.getSerializableExtra("fromDate"));
    }
}

/*
 * Tests the city and station picker as opened through BusIntentHelper.openCityChooseForResult.
 * Each test builds a plain host activity, lets the helper start the picker for a result, then
 * builds the picker from the intent Robolectric recorded. The tests type into the search box and
 * read the adapters. They then check the result intent. When the picker is opened with an empty
 * fromCity, the choice comes back as the departure city. When fromCity is given, the choice comes
 * back as the destination.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.model.CityModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusCityChooseActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Builds the picker the way a caller would. A plain host activity receives the helper's
     * startActivityForResult, and Robolectric records it rather than launching anything. That
     * recorded intent, extras included, is what the picker is built from. The backend is settled
     * after setup so work started on creation has finished before any list is read.
     */
    private BusCityChooseActivity open(String fromCity) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code only has to match between the host and getNextStartedActivityForResult.
        // The test never checks its value.
        BusIntentHelper.openCityChooseForResult(host, fromCity, 4102);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        BusCityChooseActivity screen = Robolectric.buildActivity(BusCityChooseActivity.class, intent).setup().get();
        TestBackend.settle();
        return screen;
    }

    /**
     * Casts straight to CityModel, so the position must be a data row of that adapter. Lists with
     * header views would shift positions.
     */
    private static CityModel row(ListView list, int position) {
        return (CityModel) list.getAdapter().getItem(position);
    }

    @Test
    public void showsTheNearestStationsFirstAndReturnsACityFoundByPinyin() throws Exception {
        // the stand-in location is next to 杭州汽车东站
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("standin_location", "30.2990,120.2110").commit();
        // An empty fromCity makes the picked city return as the departure city, with
        // isChooseFromCity set to true.
        BusCityChooseActivity screen = open("");

        ListView cities = (ListView) screen.findViewById(R.id.station_list);
        // Row 0 is a label entry named like a station. The nearest station to the location saved
        // above follows it at row 1, together with its city.
        assertEquals("-距您最近的车站", row(cities, 0).getNm());
        assertEquals("杭州汽车东站", row(cities, 1).getNm());
        assertEquals("杭州", row(cities, 1).getCity());

        ((EditText) screen.findViewById(R.id.city_et)).setText("hz");
        // The search results live in a separate list from the station list. That list becomes
        // visible inside rlaySearchLayout once text is typed.
        ListView found = (ListView) screen.findViewById(R.id.citySearch_list);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlaySearchLayout).getVisibility());
        assertEquals("杭州", row(found, 0).getNm());
        // Clicking position 0 of the results returns the first pinyin match. fromStation comes
        // back empty because a city was picked, not a station.
        found.performItemClick(null, 0, 0);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("杭州", result.getStringExtra("fromCity"));
        assertEquals("", result.getStringExtra("fromStation"));
        assertTrue(result.getBooleanExtra("isChooseFromCity", false));
    }

    @Test
    public void searchesStationsAndTakesFreeTextForTheDestination() throws Exception {
        // With a departure city given, the picker chooses the destination. The given city is
        // passed through unchanged as fromCity.
        BusCityChooseActivity screen = open("上海");
        EditText input = (EditText) screen.findViewById(R.id.city_et);

        // a station name finds its city, showing only that station
        input.setText("东站");
        // The same results list is read again after each setText. The adapter content follows the
        // latest query.
        ListView found = (ListView) screen.findViewById(R.id.citySearch_list);
        assertEquals("杭州", row(found, 0).getNm());
        assertEquals(1, row(found, 0).getSl().size());
        // the city found by name afterwards still shows all its stations
        input.setText("杭州");
        assertEquals("杭州", row(found, 0).getNm());
        assertEquals(2, row(found, 0).getSl().size());

        // no city matches: the "no data" view; the typed text can still be confirmed (first 10 characters)
        input.setText("不存在的地方不存在的地方");
        // When nothing matches, the no-data view is shown and the results list is hidden (GONE),
        // not merely emptied.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlaySearchNoData).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
        screen.findViewById(R.id.confirm_btn).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("上海", result.getStringExtra("fromCity"));
        // The typed text is 12 characters long, and only the first 10 come back as toCity.
        // forceSearch marks that the destination was typed rather than picked from a list.
        assertEquals("不存在的地方不存在的", result.getStringExtra("toCity"));
        assertTrue(result.getBooleanExtra("forceSearch", false));
        assertFalse(result.getBooleanExtra("isChooseFromCity", true));
    }
}

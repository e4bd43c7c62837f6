/*
 * Opens the station picker for one city, taps the second station and checks the OK result it
 * returns. The result holds the city it was opened with and the tapped station.
 */
package com.weltarex.bus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusStationChooseActivityTest {

    @Test
    public void aStationOfTheCityIsChosen() throws Exception {
        TestBackend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openStationChoose(host, "杭州");
        BusStationChooseActivity choose = BusOrderInputActivityTest.open(host, BusStationChooseActivity.class);
        ListView list = (ListView) choose.findViewById(R.id.bus_own_oth_station_list);
        // The test backend returns two stations for 杭州.
        assertEquals(2, list.getAdapter().getCount());
        String station = (String) list.getAdapter().getItem(1);
        // Either of the two may sit at position 1, so the test reads that row's text and uses it
        // below.
        assertEquals(true, station.equals("杭州汽车东站") || station.equals("杭州汽车西站"));
        // Passes position 1 and id 1 with no view, the same as a tap on the second row.
        list.performItemClick(null, 1, 1);

        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The city comes back under fromCity even though it was only an input here.
        assertEquals("杭州", result.getStringExtra("fromCity"));
        assertEquals(station, result.getStringExtra("fromStation"));
    }
}

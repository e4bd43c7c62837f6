/*
 * Fetches the destination cities for departures from 上海 through BusCityAsync. The test splits the
 * result into the list of city names, skipping "-" letter headers, and the station names listed
 * under 杭州. The callback result is stored in an AtomicReference and read after settle reports it
 * set.
 */
package com.weltarex.bus.api2;

import static org.junit.Assert.assertEquals;

import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusCityAsyncTest {

    @Test
    public void destinationCitiesOfADepartureCityWithTheirStations() throws Exception {
        AtomicReference<ArrayList<CityModel>> got = new AtomicReference<>();
        new BusCityAsync().fetchBusToCityList("上海", false, got::set);
        BusListApiTest.settle(got);

        List<String> cities = new ArrayList<>();
        // A TreeSet sorts the station names, so the assertion does not depend on the order the
        // server sends them in.
        TreeSet<String> hangzhou = new TreeSet<>();
        for (CityModel c : got.get()) {
            // Names beginning with "-" are the letter section headers also used by
            // CityListAdapter.
            if (!c.getNm().startsWith("-")) {
                cities.add(c.getNm());
            }
            if ("杭州".equals(c.getNm())) {
                for (CityStationModel s : c.getSl()) {
                    hangzhou.add(s.getNm());
                }
            }
        }
        // letter headers between, ordered by pinyin, the departure city left out
        assertEquals("[北京, 广州, 杭州, 南京, 深圳, 苏州, 天津]", cities.toString());
        assertEquals("[杭州汽车东站, 杭州汽车西站]", hangzhou.toString());
    }
}

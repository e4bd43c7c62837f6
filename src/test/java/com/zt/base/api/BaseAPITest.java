/*
 * Checks BaseAPI.resolveUrl with the backend_base_url preference set: scheme, host and port come
 * from the preference, while path and query are kept. It then starts two calls, a bus list for
 * tomorrow and a nearest-station lookup, whose callbacks fill AtomicReferences. settle is called
 * before either result is read.
 */
package com.zt.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.api2.BusHomeAsync;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.BusListApiTest;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusCityStationModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.DateUtil;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAPITest {

    @Test
    public void theSettingReplacesSchemeHostAndPortAndKeepsPathAndQuery() throws Exception {
        // The returned base becomes the preference with a trailing slash. The expected URL shows
        // that this slash is not doubled.
        String standIn = TestBackend.start();
        // the system property points nowhere; the app's setting wins over it
        System.setProperty("backend.base.url", "http://127.0.0.1:1");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("backend_base_url", standIn + "/").commit();

        assertEquals(standIn + "/restapi/a/index.php?param=/api/home&method=x",
                BaseAPI.resolveUrl("https://bus.example:8443/restapi/a/index.php?param=/api/home&method=x"));

        // the list names its operation only by its path (.../json/getBusList), the nearest station
        // only in its query (...?method=order.getNearestStationByXY): both land on the stand-in and are answered
        AtomicReference<ApiReturnValue<BusListModel2>> list = new AtomicReference<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's date is used, so the list query asks for a day that has not yet passed.
        String tomorrow = DateUtil.formatDate(day);
        new BusListApi().loadBusList("广州", "深圳", tomorrow, "", null, "", "", list::set);
        AtomicReference<ApiReturnValue<BusCityStationModel>> station = new AtomicReference<>();
        new BusHomeAsync().fetchCityStation(120.10, 30.28, station::set);
        // Both calls report through callbacks, so settle from BusListApiTest runs before any get.
        BusListApiTest.settle(list, station);
        // The result's message is the assertion text, so a failed call shows its reason.
        assertTrue(list.get().getMessage(), list.get().isOk());
        assertTrue(list.get().getReturnValue().getBusList().size() > 0);
        assertTrue(station.get().getMessage(), station.get().isOk());
        assertEquals("杭州汽车西站", station.get().getReturnValue().getStation_name());
    }
}

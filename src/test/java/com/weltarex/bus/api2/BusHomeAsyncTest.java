/*
 * Asks BusHomeAsync for the city and station nearest to a fixed coordinate and checks that the
 * stub backend answers with 杭州 and its west bus station.
 */
package com.weltarex.bus.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.BusCityStationModel;
import com.zt.base.model.ApiReturnValue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusHomeAsyncTest {

    @Test
    public void cityAndStationNearestToTheLocation() throws Exception {
        TestBackend.start();
        AtomicReference<ApiReturnValue<BusCityStationModel>> got = new AtomicReference<>();
        // the city chooser passes longitude, then latitude (a point in west Hangzhou)
        new BusHomeAsync().fetchCityStation(120.10, 30.28, got::set);
        BusListApiTest.settle(got);

        // The server's message is used as the assertion text, so a failed call shows its reason.
        assertTrue(got.get().getMessage(), got.get().isOk());
        assertEquals("杭州", got.get().getReturnValue().getCity_name());
        assertEquals("杭州汽车西站", got.get().getReturnValue().getStation_name());
    }
}

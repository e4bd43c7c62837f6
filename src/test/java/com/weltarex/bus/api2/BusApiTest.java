/*
 * Signs a test user in against the stub backend, loads that user's mileage through BusApi, and
 * checks the mileage value, the notes and the first exchange coupon. The result arrives through a
 * callback into an AtomicReference that BusListApiTest.settle waits on.
 */
package com.weltarex.bus.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.BusMileageModel;
import com.zt.base.model.ApiReturnValue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusApiTest {

    @Test
    public void mileageOfTheSignedInUserWithItsExchangeCoupons() throws Exception {
        TestBackend.start();
        // Mileage is tied to an account, so the request runs after signing in with
        // BusOrderApiTest's helper.
        BusOrderApiTest.signIn("13800000002");
        AtomicReference<ApiReturnValue<BusMileageModel>> got = new AtomicReference<>();
        new BusApi().loadMileage(got::set);
        BusListApiTest.settle(got);

        // The server's message is passed as the assertion text, so a failed call shows why it
        // failed.
        assertTrue(got.get().getMessage(), got.get().isOk());
        BusMileageModel mileage = got.get().getReturnValue();
        assertEquals("300", mileage.getClockMileage());
        assertTrue(mileage.getNotes().length() > 0);
        assertEquals("MILE3", mileage.getCouponList().get(0).getCouponCode());
    }
}

package com.weltarex.bus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlelio.myticket.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusAndShipCouponDescActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheRulesUntilClosed() {
        // no caller in the app: opened by its class
        BusAndShipCouponDescActivity screen = Robolectric.buildActivity(BusAndShipCouponDescActivity.class).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.coupon_close_iv).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Checks two things about the coupon rules screen, which is opened directly by its class. It must
 * show the same text as the rules dialog of the coupon list screen, and its close icon must finish
 * it.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
        // the rules the coupon screen's "使用说明" dialog shows
        BusCouponActivity coupons = Robolectric.buildActivity(BusCouponActivity.class).setup().get();
        // The title's right button opens an AlertDialog; the latest dialog's message is the rules
        // text.
        coupons.findViewById(R.id.zt_title_right).performClick();
        String rules = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The prefix check stops an empty message from making the equality below pass trivially.
        // The message argument prints the text if the check fails.
        assertTrue(rules, rules.startsWith("1.用户自主取消订单"));
        assertEquals(rules, ((TextView) screen.findViewById(R.id.txt_coupon_rules)).getText().toString());
        screen.findViewById(R.id.coupon_close_iv).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Tests gifting mileage to another phone number. The screen is opened for a result as the mileage
 * page opens it. Each give() fills both fields, confirms, settles the backend and returns the last
 * toast. Client-side checks come first, and the server's refusal comes last, with neither
 * finishing the screen. A valid gift finishes the screen with RESULT_OK.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lanlelio.myticket.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusGiftMileageActivityTest {

    /**
     * Built fresh for each test in openSignedIn, so the field values never carry over between
     * tests.
     */
    private BusGiftMileageActivity screen;

    @Before
    public void openSignedIn() throws Exception {
        TestBackend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800000001").commit();
        // as BusMileageActivity opens it (request code 1)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivityForResult(new Intent(host, BusGiftMileageActivity.class), 1);
        screen = Robolectric.buildActivity(BusGiftMileageActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Overwrites both fields on every call, so calls in the same test do not depend on each other.
     * The settle lets any request finish before the toast is read.
     */
    private String give(String mobile, String mileage) throws Exception {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_mileage)).setText(mileage);
        screen.findViewById(R.id.btnConfirmGiftMileages).performClick();
        TestBackend.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void givesMileageToAnotherUser() throws Exception {
        assertEquals("赠送成功", give("13800000002", "100"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesBadInputAndShowsTheServersReason() throws Exception {
        // Each case fails on a different check, in order: empty phone, malformed phone, empty
        // mileage, zero mileage, and then 5000 against an available balance of 1260.
        assertEquals("请输入被赠送人注册手机", give("", "100"));
        // The malformed-phone message comes from a base-module string resource, so it is read
        // rather than written as a literal.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zt.base.R.string.user_name_error),
                give("12345", "100"));
        assertEquals("请输入赠送里程", give("13800000002", ""));
        assertEquals("赠送里程数不能为0KM", give("13800000002", "0"));
        assertEquals("里程不足，当前可用1260里程", give("13800000002", "5000"));
        assertFalse(screen.isFinishing());
    }
}

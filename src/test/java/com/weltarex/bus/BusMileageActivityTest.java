/*
 * Tests the route from the mileage page to the home screen's orders tab. The page is opened by
 * calling the busbushost/showBusMileage route on a FragmentActivity host. The test builds the
 * activity that route started and presses btnAddMileage. The started intent must name
 * HostStandInActivity, with host, action and args extras.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.zt.base.crn.HostStandInActivity;

import ctrip.android.bus.Bus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "Earn more mileage" on the mileage page, opened as another module opens it (busbushost/showBusMileage). */
@RunWith(RobolectricTestRunner.class)
public class BusMileageActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        // Mode 0 is Context.MODE_PRIVATE. Writing a phone number here signs the user in before the
        // page loads its data.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                .putString("phone", "13800000001").commit();
    }

    @Test
    public void earnMoreGoesToTheHomeOrdersTab() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bus.callData(host, "busbushost/showBusMileage");
        // The route only records an intent on the host, so the page is built from that intent by
        // hand and then settled.
        Activity mileage = Robolectric.buildActivity(BusMileageActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        TestBackend.settle();
        mileage.findViewById(R.id.btnAddMileage).performClick();
        Intent next = shadowOf(mileage).getNextStartedActivity();
        assertEquals(HostStandInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mainbushost", next.getStringExtra("host"));
        assertEquals("showHome", next.getStringExtra("action"));
        // A single argument, "1", selects the orders tab, as the test name says.
        assertEquals("[1]", next.getStringArrayListExtra("args").toString());
    }
}

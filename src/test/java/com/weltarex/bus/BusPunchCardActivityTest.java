/*
 * Opens the punch-card screen for a finished 北京 order taken from BusOrderDetailActivityTest.order,
 * punches it, and checks that the result text and the disabled button follow the backend's answer.
 */
package com.weltarex.bus;

import static com.weltarex.bus.BusOrderInputActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusPunchCardActivityTest {

    @Test
    public void punchingAFinishedTripEarnsItsMileage() throws Exception {
        TestBackend.start();
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the paid 北京→天津 trip of six days ago (users.json), 130 km
        BusIntentHelper.openPunchCard(host, BusOrderDetailActivityTest.order("已成交", "北京"));
        final BusPunchCardActivity punch = open(host, BusPunchCardActivity.class);
        // The route shows both cities with their station names in brackets, joined by an arrow.
        assertEquals("北京(赵公口客运站) → 天津(天津西站客运站)", text(punch, R.id.txtRoute));

        click(punch, R.id.btnPunchCard);
        // The punch answer arrives asynchronously, so the test waits until the result text is
        // non-empty.
        settleUntil(() -> text(punch, R.id.txtPunchResult).length() > 0);
        assertEquals("打卡成功，获得130里程", text(punch, R.id.txtPunchResult));
        // A punched trip cannot be punched again, so the button is disabled.
        assertFalse(punch.findViewById(R.id.btnPunchCard).isEnabled());
    }
}

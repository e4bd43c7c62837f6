/*
 * Tests that the train monitor screen hosts a fragment from another module and finishes on back.
 * It reuses BusFlightQueryActivityTest.shown to read the fragment's text lines.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertTrue;

import com.lanlelio.myticket.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusMonitorTrainActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsTheMainModulesMonitorPageAndClosesOnBack() {
        // no caller in the app: opened by its class
        BusMonitorTrainActivity screen = Robolectric.buildActivity(BusMonitorTrainActivity.class).setup().get();
        String text = BusFlightQueryActivityTest.shown(
                screen.getSupportFragmentManager().findFragmentById(R.id.frame_monitor_id));
        // The lines must name the host, the action and a true argument.
        assertTrue(text, text.contains("mainbushost") && text.contains("getHomeMonitorFragment") && text.contains("true"));
        // Calls the screen's own back handler directly with a null KeyEvent. Only the key code is
        // supplied.
        screen.onKeyBack(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(screen.isFinishing());
    }
}

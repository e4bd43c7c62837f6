/*
 * Tests that the air-tab query screen hosts a fragment from another module and closes from its
 * back button. shown() reads the text lines that fragment's view lays out in zt_host_lines. The
 * monitor test uses shown() too.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusFlightQueryActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Joins the text of each child of zt_host_lines, one line each, with a trailing newline. Every
     * child must be a TextView, and the fragment must already have its view.
     */
    static String shown(Fragment fragment) {
        StringBuilder all = new StringBuilder();
        ViewGroup lines = (ViewGroup) fragment.getView().findViewById(com.zt.base.R.id.zt_host_lines);
        for (int i = 0; i < lines.getChildCount(); i++) {
            all.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void showsTheFlightModulesQueryPageOrItsStandIn() {
        // as BusQueryFragment opens it for the air tab
        BusFlightQueryActivity screen = Robolectric.buildActivity(BusFlightQueryActivity.class).setup().get();
        String text = shown(screen.getSupportFragmentManager().findFragmentById(R.id.flayOrderList));
        // The fragment's lines have to name both the target host and the action it was asked for.
        assertTrue(text, text.contains("flightbushost") && text.contains("getFlightQueryFragment"));
        screen.findViewById(R.id.ivBackBusFlightQuery).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Tests the recommended-app list. A launch first stores the backend's app config, then a bare
 * activity opens the list through BusIntentHelper. Tapping an entry goes through Bus.callData to a
 * host with no registered BusObject, so Bus opens HostStandInActivity with the host, action and
 * arguments. text() reads those lines back for the assertion.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.BusLaunchActivity;
import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.crn.HostStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCommendListActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsTheAppsConfiguredAtLaunchAndOpensOneInTheTrainModulesWebPage() throws Exception {
        // the launch stores the backend's app config, "app_recommendation" among it
        Robolectric.buildActivity(BusLaunchActivity.class).setup();
        TestBackend.settle();
        // A bare Activity gives BusIntentHelper a context whose started intent can be read from
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openAppCommendList(host);
        AppCommendListActivity screen = Robolectric.buildActivity(AppCommendListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestBackend.settle();

        ListView list = (ListView) screen.findViewById(R.id.listCommend);
        // The two entries come from the backend's shipped config.
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick needs a row view. getView with a null convertView makes a fresh one for
        // position 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // the train module is not in this app: its stand-in screen shows the page asked for
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HostStandInActivity.class.getName(), next.getComponent().getClassName());
        HostStandInActivity standIn = Robolectric.buildActivity(HostStandInActivity.class, next).setup().get();
        String shown = text(standIn);
        // The first argument is the failure message, so a failed check prints the whole text that
        // was shown.
        assertTrue(shown, shown.contains("trainbushost") && shown.contains("openWebView")
                && shown.contains("https://m.busapp.example/app/ship"));
    }

    public static String text(Activity activity) {
        StringBuilder all = new StringBuilder();
        // HostStandInActivity shows one TextView per line inside zt_host_lines. The loop casts
        // every child to TextView.
        android.view.ViewGroup lines = (android.view.ViewGroup) activity.findViewById(com.zt.base.R.id.zt_host_lines);
        for (int i = 0; i < lines.getChildCount(); i++) {
            all.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        return all.toString();
    }
}

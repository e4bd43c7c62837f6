package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.HostStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCommendListActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsTheConfiguredAppsAndOpensOneInTheTrainModulesWebPage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(ZTConfig.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("app_recommendation", "[{\"title\":\"船票助手\",\"desc\":\"海岛船票\",\"url\":\"https://m.busapp.example/ship\",\"icon\":\"\"}]")
                .commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openAppCommendList(host);
        AppCommendListActivity screen = Robolectric.buildActivity(AppCommendListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestBackend.settle();

        ListView list = (ListView) screen.findViewById(R.id.listCommend);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // the train module is not in this app: its stand-in screen shows the page asked for
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HostStandInActivity.class.getName(), next.getComponent().getClassName());
        HostStandInActivity standIn = Robolectric.buildActivity(HostStandInActivity.class, next).setup().get();
        String shown = text(standIn);
        assertTrue(shown, shown.contains("trainbushost") && shown.contains("openWebView")
                && shown.contains("https://m.busapp.example/ship"));
    }

    public static String text(Activity activity) {
        StringBuilder all = new StringBuilder();
        android.view.ViewGroup lines = (android.view.ViewGroup) activity.findViewById(com.zt.base.R.id.zt_host_lines);
        for (int i = 0; i < lines.getChildCount(); i++) {
            all.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        return all.toString();
    }
}

/*
 * Starts the train app's MainActivity under Robolectric and checks it through its tab bar and its
 * fragment manager. The first test follows the selected tab as a click and then a new intent
 * carrying main_tab_select_position change it. It checks which fragment is the one not hidden and
 * which icon each tab shows, then posts badge events on the default EventBus. The second signs a
 * user in through saved preferences and makes alarm intents resolvable. It checks the monitors
 * loaded and the alarm started at launch, then that logging out and reloading empties the monitor
 * list.
 */
package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.zt.train.R;
import com.zt.train.fragment.HomeQueryFragment;
import com.zt.train.fragment.PersonalCenterFragment;
import com.zt.train.monitor.MonitorManager;

import ctrip.android.login.manager.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

/** The train app's home: built-in tabs (home, grab tickets, orders, mine), tab switching and tab badges. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the single fragment that is not hidden and fails if two are visible at once; gives
     * null if every fragment is hidden.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertTrue("one tab shown", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    private static String tabText(MainActivity main, int position) {
        return ((TextView) main.tabBar.getChildAt(position).findViewById(R.id.zt_tab_text)).getText().toString();
    }

    /** The drawable the tab's icon shows. */
    private static int icon(MainActivity main, int position) {
        // Robolectric's shadow of the drawable reports the resource id it was loaded from, which
        // tells the two icon states apart.
        return shadowOf(((ImageView) main.tabBar.getChildAt(position).findViewById(R.id.zt_tab_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTheHomeTabSwitchesTabsAndShowsBadges() throws Exception {
        TestBackend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestBackend.settle();
        assertEquals(4, main.tabBar.getChildCount());
        assertEquals("首页", tabText(main, 0));
        assertEquals("我的", tabText(main, 3));
        assertTrue(shown(main) instanceof HomeQueryFragment);

        // The selected tab shows its _sel_zx icon and the others their plain icon; the click below
        // swaps these for tabs 0 and 3.
        assertEquals(R.drawable.icon_home_home_sel_zx, icon(main, 0));
        assertEquals(R.drawable.icon_home_mine, icon(main, 3));

        main.tabBar.getChildAt(3).performClick();
        // Runs the committed fragment transaction now, so isHidden in shown() reflects the newly
        // chosen tab.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof PersonalCenterFragment);
        assertEquals(R.drawable.icon_home_home, icon(main, 0));
        assertEquals(R.drawable.icon_home_mine_sel_zx, icon(main, 3));
        assertEquals(3, main.getCurrentPosition());

        // the orders tab is the main module's (a stand-in here)
        controller.newIntent(new Intent().putExtra("main_tab_select_position", 2));
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("getHomeOrderFragment", shown(main).getArguments().getString("action"));
        assertEquals(2, main.getCurrentPosition());

        View hint = main.tabBar.getChildAt(2).findViewById(R.id.zt_tab_hint);
        // Badges travel as EventBus events tagged HINT_CHANGE_EVENT: HINT_PAYMENT shows the
        // payment hint on the orders tab and HINT_ORDER_TAB hides it again.
        EventBus.getDefault().post(MainActivity.HINT_PAYMENT, MainActivity.HINT_CHANGE_EVENT);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("待支付", ((TextView) hint).getText().toString());
        EventBus.getDefault().post(MainActivity.HINT_ORDER_TAB, MainActivity.HINT_CHANGE_EVENT);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void aSignedInUsersMonitorsSetAReminderForEachSeckillToday() throws Exception {
        TestBackend.start();
        // a user without a current bus trip (the home tab's trip card has blank colours in this copy)
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                .putString("phone", "13800000003").commit();
        // Registers a clock activity for ACTION_SET_ALARM, so Robolectric's package manager can
        // resolve an alarm intent.
        ResolveInfo clock = new ResolveInfo();
        clock.activityInfo = new ActivityInfo();
        clock.activityInfo.packageName = "com.android.deskclock";
        clock.activityInfo.name = "com.android.deskclock.HandleApiCalls";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(AlarmClock.ACTION_SET_ALARM), clock);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        assertEquals(3, MonitorManager.getInstance().getMonitors().size());
        // one monitor sells today with a reminder; one sells today without; one sells another day
        Intent alarm = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(10, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertNull(shadowOf(main).getNextStartedActivity());
        // after log-out nobody sees that user's monitors
        LoginUtil.logOut();
        MonitorManager.getInstance().reload();
        assertEquals(0, MonitorManager.getInstance().getMonitors().size());
    }
}

/*
 * Robolectric tests of the bus home screen. homeController opens the screen the way the start
 * does, through the ARouter route, and then runs the lifecycle. It calls TestBackend.settle so
 * that the main looper and the background requests are drained before any assertion. The static
 * helpers home, tab and tabText are also used by LaunchTest, and each reaches a tab by its index.
 * The tests cover tab selection from the "position" extra, tab taps, and the two-press back exit.
 */
package com.lanlelio.myticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.helper.SharedPreferencesHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusMainActivityTest {

    @Before
    public void backend() throws Exception {
        // Each test gets a fresh server and an event bus with no subscribers left from earlier
        // tests, so screens that were never destroyed do not react to this test's events.
        TestBackend.start();
    }

    /** The home screen as the start opens it (route "/bus12308/main"), with an optional "position" extra. */
    public static ActivityController<BusMainActivity> homeController(Integer position) throws Exception {
        ARouter.getInstance().build("/bus12308/main").navigation(RuntimeEnvironment.getApplication());
        // Under Robolectric, navigation only records the intent. getNextStartedActivity takes it
        // back so the activity is built from exactly the intent the route produced.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (position != null) {
            // The extra is added after routing. With a null position the intent stays as routed,
            // and the screen picks its own default tab.
            intent.putExtra("position", position.intValue());
        }
        ActivityController<BusMainActivity> home = Robolectric.buildActivity(BusMainActivity.class, intent).setup();
        TestBackend.settle();
        return home;
    }

    public static BusMainActivity home(Integer position) throws Exception {
        return homeController(position).get();
    }

    public static Fragment tab(BusMainActivity home, int position) {
        // The fragment is reached through the pager's adapter, cast to PagerFragmentAdapter.
        // Positions 0 to 2 are the three tabs.
        return ((PagerFragmentAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getItem(position);
    }

    public static String tabText(BusMainActivity home, int position) {
        // Each child of the tab bar holds its label in the view with id zt_tab_text.
        return ((TextView) home.uiTabBar.getChildAt(position).findViewById(R.id.zt_tab_text)).getText().toString();
    }

    private static int current(BusMainActivity home) {
        return ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem();
    }

    @Test
    public void positionExtraAndTabTapsSelectTheTab() throws Exception {
        BusMainActivity home = home(2);
        assertEquals(2, current(home));

        // a new intent without "position" goes back to the first tab
        home.onNewIntent(new Intent().putExtra("position", 1));
        assertEquals(1, current(home));
        home.onNewIntent(new Intent());
        // An expected value of 0, rather than the tab shown before, means a missing extra is read
        // as the first tab.
        assertEquals(0, current(home));

        // tapping "我的" shows the me tab and hides the punch-card tip for good
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.ll_punch_card_tip).getVisibility());
        home.uiTabBar.getChildAt(2).performClick();
        assertEquals(2, current(home));
        assertEquals(android.view.View.GONE, home.findViewById(R.id.ll_punch_card_tip).getVisibility());
        // The hidden state of the tip is saved under "bus_punch_card", which is what keeps it
        // hidden on later starts.
        assertTrue(SharedPreferencesHelper.getBoolean("bus_punch_card", false));
    }

    @Test
    public void backTwiceExits() throws Exception {
        BusMainActivity home = home(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        // The first press leaves the activity open and only shows the toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // a second press more than two seconds later only warns again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Advancing the looper clock by 3 s puts this press outside the two-second window, so it
        // counts as a first press again. The press straight after it falls inside the window and
        // finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}

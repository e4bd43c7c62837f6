package com.lanlelio.myticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.weltarex.bus.MainActivity;
import com.weltarex.bus.SAFWebBrowserActivity;
import com.weltarex.bus.main.SplashViewPagerActivity;
import com.zt.base.helper.SharedPreferencesHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    private static LaunchActivity launch() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestBackend.settle();
        return launch;
    }

    @Test
    public void firstRunGoesToTheGuidePagesAfterTheSplashTime() throws Exception {
        LaunchActivity launch = launch();
        assertFalse(launch.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(launch.isFinishing());
        Intent guide = shadowOf(launch).getNextStartedActivity();
        assertEquals(SplashViewPagerActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void afterTheGuideTheSkipButtonOpensTheHomeWithItsTabs() throws Exception {
        SharedPreferencesHelper.setBoolean("bus_is_explained_spalsh", true);
        LaunchActivity launch = launch();
        launch.findViewById(R.id.tvJumpAdvert).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
        // the timer does not open home a second time; the splash closes a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        assertTrue(launch.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestBackend.settle();
        assertEquals(3, main.uiTabBar.getChildCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
    }

    @Test
    public void launchAdFromTheBackendOpensItsLandingPageWhenTapped() throws Exception {
        // the first start in a fresh test JVM loads classes for over a second, past the ad's 1 s window
        launch().findViewById(R.id.tvJumpAdvert).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LaunchActivity launch = launch();
        View image = launch.findViewById(R.id.img_launch);
        // a drag is not a tap: nothing opens
        touch(image, MotionEvent.ACTION_DOWN, 100);
        touch(image, MotionEvent.ACTION_UP, 130);
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());

        touch(image, MotionEvent.ACTION_DOWN, 100);
        touch(image, MotionEvent.ACTION_UP, 105);
        Intent web = shadowOf(launch).getNextStartedActivity();
        assertEquals(SAFWebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.busapp.example/ad/launch-spring", web.getStringExtra("url"));
        assertTrue(launch.isFinishing());
        // the splash timer opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}

/*
 * Tests of the launch screen, each built through launch(), which settles the main looper and
 * background work before returning. On a first run the screen waits out its splash time and opens
 * the guide pages; once the guide flag is set, the skip button opens the home at tab 0. A launch
 * ad from the backend opens its landing page on a tap but not on a drag. The launch work stores
 * the city and university lists and moves the encoded saved-account list into the user-info
 * preferences. Timing is driven by advancing the main looper's clock instead of waiting.
 */
package com.lanlelio.myticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.weltarex.bus.MainActivity;
import com.weltarex.bus.SAFWebBrowserActivity;
import com.weltarex.bus.main.SplashViewPagerActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
        // After 3500 ms of looper time the splash timer has fired: the screen is finishing and has
        // started the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(launch.isFinishing());
        Intent guide = shadowOf(launch).getNextStartedActivity();
        assertEquals(SplashViewPagerActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void afterTheGuideTheSkipButtonOpensTheHomeWithItsTabs() throws Exception {
        // This flag sends the launch past the guide pages. The key is used with its spelling as it
        // stands.
        SharedPreferencesHelper.setBoolean("bus_is_explained_spalsh", true);
        LaunchActivity launch = launch();
        launch.findViewById(R.id.tvJumpAdvert).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes the assertion fail if the extra is absent. The home is asked to
        // show tab 0.
        assertEquals(0, next.getIntExtra("position", -1));
        // the timer does not open home a second time; the splash closes a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // getNextStartedActivity removes each intent it returns. Null after 4 s of looper time
        // therefore means nothing was started after the skip's intent.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        assertTrue(launch.isFinishing());

        // Building MainActivity from the captured intent checks the tab setup that the skip leads
        // to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestBackend.settle();
        assertEquals(3, main.uiTabBar.getChildCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    private static void touch(View view, int action, float x) {
        // The arguments of MotionEvent.obtain are downTime, eventTime, action, x, y and metaState.
        // y stays at 50, so the distance between down and up is just the difference in x.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
    }

    @Test
    public void launchAdFromTheBackendOpensItsLandingPageWhenTapped() throws Exception {
        // the first start in a fresh test JVM loads classes for over a second, past the ad's 1 s window
        launch().findViewById(R.id.tvJumpAdvert).performClick();
        // Drops the intent started by the warm-up's skip, so later assertions see only this
        // launch's intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LaunchActivity launch = launch();
        View image = launch.findViewById(R.id.img_launch);
        // a drag is not a tap: nothing opens
        touch(image, MotionEvent.ACTION_DOWN, 100);
        // A 30 px move between down and up is treated as a drag. The 5 px move that follows counts
        // as a tap.
        touch(image, MotionEvent.ACTION_UP, 130);
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());

        touch(image, MotionEvent.ACTION_DOWN, 100);
        touch(image, MotionEvent.ACTION_UP, 105);
        Intent web = shadowOf(launch).getNextStartedActivity();
        assertEquals(SAFWebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.busapp.example/ad/launch-spring", web.getStringExtra("url"));
        // Opening the ad's page also finishes the splash.
        assertTrue(launch.isFinishing());
        // the splash timer opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(launch).getNextStartedActivity());

        // back from the ad's page opens the home
        SAFWebBrowserActivity page = Robolectric.buildActivity(SAFWebBrowserActivity.class, web).setup().get();
        // Pressing back on the ad's page, which the splash opened, starts MainActivity.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchStoresThe12306ListsAndMovesSavedAccountsToTheT6List() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String saved = "[{\"userName\":\"zhang3\",\"password\":\"pw1\",\"isCurrentUser\":true},"
                + "{\"userName\":\"li4\",\"password\":\"pw2\",\"isCurrentUser\":false}]";
        // The old account list is stored in the default preferences as Base64 of UTF-8 JSON. The
        // launch is expected to convert it and then remove the key.
        prefs.edit().putString("user_list_12306_encoded", Base64.encodeToString(saved.getBytes("UTF-8"), Base64.DEFAULT)).commit();
        launch();
        // the lists load on a plain thread of their own
        for (int i = 0; i < 100 && !(prefs.contains("all_12306_city") && prefs.contains("all_12306_university")); i++) {
            Thread.sleep(50);
        }
        // Checks the first city's code and the second university's name from the backend's shipped
        // data.
        assertEquals("BJP", JSON.parseArray(prefs.getString("all_12306_city", "[]")).getJSONObject(0).getString("code"));
        assertEquals("复旦大学", JSON.parseArray(prefs.getString("all_12306_university", "[]")).getJSONObject(1).getString("name"));

        JSONArray users = JSON.parseArray(RuntimeEnvironment.getApplication()
                .getSharedPreferences("zt_user_info", Context.MODE_PRIVATE).getString("t6_user_list", "[]"));
        // Both accounts carry over in order: "userName" becomes "login", "isCurrentUser" becomes
        // "currentUser", and the password is kept.
        assertEquals(2, users.size());
        JSONObject first = users.getJSONObject(0);
        assertEquals("zhang3", first.getString("login"));
        assertEquals("pw1", first.getString("password"));
        assertTrue(first.getBooleanValue("currentUser"));
        assertFalse(users.getJSONObject(1).getBooleanValue("currentUser"));
        assertFalse(prefs.contains("user_list_12306_encoded"));
    }
}

/*
 * Walks the guide pager by clicking the button on the page now shown. Every click before the last
 * moves the pager one page on and leaves the "bus_is_explained_spalsh" preference false. The click
 * on the last page sets it true, starts MainActivity and finishes the guide.
 */
package com.weltarex.bus.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weltarex.bus.BusOrderInputActivityTest;
import com.weltarex.bus.MainActivity;
import com.weltarex.bus.R;
import com.zt.base.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashViewPagerActivityTest {

    @Test
    public void theLastGuidePageSetsThePrefAndOpensHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashViewPagerActivity.class);
        SplashViewPagerActivity guide = Robolectric.buildActivity(SplashViewPagerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.bus_own_oth_guide_pager);
        // Index of the last page; e.g. with 3 pages the loop clicks twice and the click after the
        // loop is the third.
        int last = pager.getAdapter().getCount() - 1;
        for (int page = 0; page < last; page++) {
            button(guide, pager).performClick();
            assertEquals(page + 1, pager.getCurrentItem());
            assertFalse(SharedPreferencesHelper.getBoolean("bus_is_explained_spalsh", false));
        }
        button(guide, pager).performClick();
        assertTrue(SharedPreferencesHelper.getBoolean("bus_is_explained_spalsh", false));
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The button of the page shown. */
    private static View button(SplashViewPagerActivity guide, ViewPager pager) {
        // row gives the i-th child of the pager; the page on screen is the child whose left edge
        // equals currentItem times the pager width. The loop has no bound, so that page must be
        // among the children.
        for (int i = 0; ; i++) {
            View page = BusOrderInputActivityTest.row(guide, R.id.bus_own_oth_guide_pager, i);
            // E.g. with a width of 1080 and current item 2, the shown page's left edge is 2160.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(R.id.bus_own_oth_guide_button);
            }
        }
    }
}

/*
 * Checks that BannerViewPager with a two-page adapter consumes a down event while it is
 * scrollable. After setScrollable(false) it must neither handle nor intercept that event, which
 * leaves the gesture to a parent. The adapter builds TextView pages and adds each one to the
 * container itself before returning it, as PagerAdapter requires.
 */
package com.weltarex.bus.view.banner.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.zt.base.activity.PublicNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner pager: paging can be switched off, and then touches go on to the parent. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewPagerTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(PublicNoticeActivity.class).setup().get();
    }

    private static MotionEvent down() {
        // Each call builds a new down event at (10, 10) with zero times, so no event object is
        // passed to more than one handler.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    @Test
    public void aPagerWithPagesTakesTouchesOnlyWhileScrollable() {
        BannerViewPager pager = new BannerViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 2;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("广告" + position);
                container.addView(page);
                return page;
            }
        });
        // pages are made once the pager is on screen
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages must exist first, because ViewPager's onTouchEvent returns false when its adapter
        // has no pages. A true result therefore shows that paging is on.
        assertTrue(pager.getChildCount() > 0);
        assertTrue(pager.onTouchEvent(down()));

        // With paging off, both onTouchEvent and onInterceptTouchEvent are expected to return
        // false.
        pager.setScrollable(false);
        assertFalse(pager.onTouchEvent(down()));
        assertFalse(pager.onInterceptTouchEvent(down()));
    }
}

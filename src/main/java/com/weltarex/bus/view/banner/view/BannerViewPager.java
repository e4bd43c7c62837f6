/*
 * Wraps ViewPager so that paging by touch can be turned off. Each method first asks
 * PatchDispatcher for a patch under a pair of integers. When one is returned, its dispatch result
 * takes the place of the local body; otherwise the body runs. Both touch handlers pass events to
 * ViewPager only while the scrollable flag is set.
 */
package com.weltarex.bus.view.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class BannerViewPager extends ViewPager {
    /**
     * Read by both touch handlers. When it is false, they return false without calling ViewPager,
     * so the pager neither pages nor claims gestures from its children.
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(923, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(923, 1).dispatch(1, new Object[]{event}, this)).booleanValue();
        } else {
            // Events reach ViewPager unless scrolling is off or the pager is on item 0 with no
            // children. For example, item 0 with 0 children gives false.
            return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) ? super.onTouchEvent(event) : false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(923, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(923, 2).dispatch(2, new Object[]{ev}, this)).booleanValue();
        } else {
            return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) ? super.onInterceptTouchEvent(ev) : false;
        }
    }

    public void setScrollable(boolean scrollable) {
        if (PatchDispatcher.getPatch(923, 3) == null) {
            this.scrollable = scrollable;
        } else {
            PatchDispatcher.getPatch(923, 3).dispatch(3, new Object[]{new Byte(scrollable ? (byte) 1 : (byte) 0)}, this);
        }
    }
}

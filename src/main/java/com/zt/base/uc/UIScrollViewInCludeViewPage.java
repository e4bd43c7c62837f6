/*
 * onInterceptTouchEvent notes where each gesture goes down. On each move that started over the
 * registered pager and runs more sideways than vertically, it declines to intercept so the pager
 * keeps the events; otherwise the ScrollView decides as usual. onPager compares the down point
 * with the pager's bounds on screen.
 */
package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView holding a horizontal pager (banner): a sideways drag that starts on the pager is left
 * to the pager instead of being taken as a vertical scroll.
 */
public class UIScrollViewInCludeViewPage extends ScrollView {

    /**
     * While this is null, no move is held back and the view scrolls like a plain ScrollView.
     */
    private View childViewPager;
    private float downX;
    private float downY;

    public UIScrollViewInCludeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChild_viewpager(View viewPager) {
        this.childViewPager = viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the down point is tested, so a drag that starts on the pager stays with it
                // wherever the finger moves.
                if (childViewPager != null && onPager(downX, downY)
                        && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    private boolean onPager(float x, float y) {
        int[] pager = new int[2];
        int[] self = new int[2];
        childViewPager.getLocationOnScreen(pager);
        getLocationOnScreen(self);
        // Local touch point plus this view's screen position: a down at (50, 200) in a view at (0,
        // 100) is (50, 300), which lies inside a 400 by 200 px pager at (0, 250).
        float screenX = self[0] + x;
        float screenY = self[1] + y;
        return screenX >= pager[0] && screenX < pager[0] + childViewPager.getWidth()
                && screenY >= pager[1] && screenY < pager[1] + childViewPager.getHeight();
    }
}

/*
 * The constructor stacks the pager and a dot row in this frame and keeps the dots in step with the
 * shown page. setAdapter wraps the item-building adapter in a PagerAdapter, rebuilds the dots and
 * starts the timer. A single main-thread Handler carries the paging: loopRunnable turns the page
 * and re-posts itself through scheduleNext. The running flag, loopTime and the page count decide
 * whether another post is made. restart, pause and detaching from the window each clear pending
 * posts.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zt.base.dialog.ViewPagerCallBackAdapter;

/**
 * Banner: a pager of item views (built by a ViewPagerCallBackAdapter) with a row of dots for the
 * pages. With more than one page and a loop time set, it moves to the next page every loop time
 * (wrapping round) while it runs; pause() stops that and restart() starts it again.
 */
public class UIAdvertView<T> extends FrameLayout {

    private static final int DOT_SELECTED = Color.WHITE;
    private static final int DOT_NORMAL = Color.parseColor("#80FFFFFF");

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPagerCallBackAdapter<T> adapter;
    private int loopTime;
    /**
     * True between restart and pause; scheduleNext posts nothing while it is false.
     */
    private boolean running;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                // Moves to the next page and wraps: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Re-arms the timer after every tick, even when no page moved; scheduleNext decides
            // whether to post.
            scheduleNext();
        }
    };

    public UIAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        pointParams.setMargins(dp(10), 0, dp(10), dp(8));
        addView(pointLayout, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with swipes by hand as well as with timed moves.
                updatePoints(position);
            }
        });
    }

    public void setAdapter(final ViewPagerCallBackAdapter<T> adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a key matches only
                // its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager builds pages on demand and removes them in destroyItem when they leave
                // its range.
                View view = adapter.getView(adapter.getItem(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Old dots are dropped so a new adapter gets exactly one dot per page; a single page gets
        // no dots.
        pointLayout.removeAllViews();
        if (adapter.getCount() > 1) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                pointLayout.addView(point, params);
            }
        }
        // Marks the first page; with no dots it does nothing.
        updatePoints(0);
        // Starts the timer, which posts only if a loop time is set and there is more than one
        // page.
        restart();
    }

    private void updatePoints(int selected) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            // Each dot gets its own oval drawable, rebuilt on every page change.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? DOT_SELECTED : DOT_NORMAL);
            pointLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    /**
     * Time between page moves, in milliseconds (0: no moving).
     */
    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
        if (running) {
            // Restarting reposts with the new delay; a paused banner stays paused and uses the new
            // time on its next restart.
            restart();
        }
    }

    /**
     * true: dots centred under the pages; false: at the right.
     */
    public void setPointCenter(boolean center) {
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (center ? Gravity.CENTER_HORIZONTAL : Gravity.END);
        pointLayout.setLayoutParams(params);
    }

    public ViewPager getAdverViewPager() {
        return viewPager;
    }

    public void restart() {
        // Drops any pending tick first, so calling restart twice still leaves one post and pages
        // do not move twice as fast.
        handler.removeCallbacks(loopRunnable);
        running = true;
        scheduleNext();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(loopRunnable);
    }

    private void scheduleNext() {
        if (running && loopTime > 0 && adapter != null && adapter.getCount() > 1) {
            handler.postDelayed(loopRunnable, loopTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending posts so the handler stops turning pages of a view that is no longer on
        // screen.
        pause();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded: 6 dp at density 2.75 gives 16.5 + 0.5, truncated to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

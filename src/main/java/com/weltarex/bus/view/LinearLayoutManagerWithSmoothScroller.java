/*
 * Swaps in its own scroller for smoothScrollToPosition. That scroller brings the target item to
 * the start edge on either axis, at 500 / densityDpi milliseconds per pixel. The one-argument
 * constructor lays out vertically, so horizontal callers must call setOrientation, as the date
 * strip does.
 */
package com.weltarex.bus.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    private boolean smoothScrollEnabled = false;

    public LinearLayoutManagerWithSmoothScroller(Context ctx) {
        super(ctx, VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context ctx, int orientation, boolean reverseLayout) {
        super(ctx, orientation, reverseLayout);
    }

    public boolean getSmoothScrollEnabled() {
        return smoothScrollEnabled;
    }

    public void setSmoothScrollEnabled(boolean smoothScrollEnabled) {
        this.smoothScrollEnabled = smoothScrollEnabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        public PositionSmoothScroller(Context context) { super(context); }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager so the direction follows its orientation and reverse
            // setting.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() { return LinearSmoothScroller.SNAP_TO_START; }

        @Override
        protected int getHorizontalSnapPreference() { return LinearSmoothScroller.SNAP_TO_START; }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel; at 480 dpi this is about 1.04 ms, so 1000 px takes roughly a
            // second.
            return 500f / displayMetrics.densityDpi;
        }
    }
}

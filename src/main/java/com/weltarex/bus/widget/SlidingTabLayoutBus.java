/*
 * Keeps two positions: selectedPosition picks the coloured title and changes only in onSelected or
 * setSlidingItems, while scrollPosition and scrollOffset follow the swipe and place the line. A
 * tab tap only notifies the listener; neither the colour nor the line moves until onSelected or
 * onSliding is called.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.widget.slidingtab.SlidingItem;

import java.util.List;

/**
 * A row of tab titles over a ViewPager with a line under the selected tab. The pager drives it
 * through onSliding (the line follows a swipe) and onSelected; a tap on a tab is reported to the
 * OnTabSwitchListener. The tabs share the width; the row scrolls when they do not fit.
 */
public class SlidingTabLayoutBus extends HorizontalScrollView {

    public interface OnTabSwitchListener {
        void onTabClicked(int position, SlidingItem item);
    }

    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int indicatorColor = Color.parseColor("#FC6E51");

    private OnTabSwitchListener onTabSwitchListener;
    private int selectedPosition;
    private int scrollPosition;
    private float scrollOffset;

    public SlidingTabLayoutBus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to at least this view's width for the weighted
        // tabs to share; without setWillNotDraw(false) this ViewGroup would skip onDraw and the
        // line.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp in px, e.g. 6 px at density 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        this.onTabSwitchListener = listener;
    }

    /** Colour of the line and of the selected title. */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        updateTitleColors();
        invalidate();
    }

    /**
     * Shows one tab per item, the first selected.
     */
    public void setSlidingItems(final List<SlidingItem> items) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // The listener keeps the index and reads items at click time, so later changes to that
            // list show up in what it reports.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(items.get(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabSwitchListener != null) {
                        onTabSwitchListener.onTabClicked(position, items.get(position));
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Titles are recoloured only after all tabs exist, since updateTitleColors walks the
        // current children.
        selectedPosition = 0;
        scrollPosition = 0;
        scrollOffset = 0;
        updateTitleColors();
        invalidate();
    }

    /**
     * The pager is between page position and the next, positionOffset of the way.
     */
    public void onSliding(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Puts the point offset of the way across the tab a third of the way in from the left:
            // tab left 300, width 120, offset 0.5 and a view 600 wide scroll to 300 + 60 - 200 =
            // 160.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
        }
        invalidate();
    }

    public void onSelected(int position) {
        selectedPosition = position;
        scrollPosition = position;
        scrollOffset = 0;
        updateTitleColors();
        invalidate();
    }

    private void updateTitleColors() {
        // Every child is cast to TextView, matching the titles setSlidingItems adds.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? indicatorColor : NORMAL_TEXT_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null with no tabs or an out-of-range position; then no line is drawn.
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // Edges are interpolated toward the next tab: tab 0 at 0..200, tab 1 at 200..400 and
        // offset 0.25 give a line from 50 to 250; on the last tab there is no next, so the line
        // stays.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}

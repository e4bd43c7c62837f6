package com.weltarex.bus.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container of a page indicator. It shows the navigator set on it and passes the pager's page
 * events on to it (see IndicatorBinder).
 */
public class MagicIndicator extends FrameLayout {

    private ScaleCircleNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows navigator in place of the previous one, filling this view.
     */
    public void setNavigator(ScaleCircleNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}

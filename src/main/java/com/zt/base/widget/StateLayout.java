package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Area around a screen part's content; showContentView makes the area and its content visible.
 */
public class StateLayout extends FrameLayout {

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);
    }
}

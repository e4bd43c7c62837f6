package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Title bar whose back button can be replaced by a view of the screen's own and whose text
 * sizes and colours can be set.
 */
public class UITitleBarView2 extends UITitleBarView {

    public UITitleBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleTextSize(int sp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleTextColor(String color) {
        titleText.setTextColor(Color.parseColor(color));
    }

    public void setRightTextSize(int sp) {
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public View getButtonRight() {
        return rightButton;
    }

    /**
     * Puts leftView in place of the back button; clicks on clickView count as left clicks.
     */
    public void setLeftView(View leftView, View clickView) {
        removeView(leftButton);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        leftClickView = clickView;
        clickView.setOnClickListener(this);
    }
}

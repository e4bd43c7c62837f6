package com.zt.base.uc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zt.base.R;

/**
 * Title bar: a back button on the left, the title in the middle (id R.id.tvTitleName), an
 * optional text/icon button on the right and a thin line along the bottom (id R.id.titleLine).
 * Children are built in code, so the view works from XML or code alike. Clicks go to the
 * IButtonClickListener; a left click that the listener does not handle (left returns false, or
 * no listener) finishes the Activity the bar belongs to.
 */
public class UITitleBarView extends FrameLayout implements View.OnClickListener {

    protected TextView leftButton;
    protected TextView titleText;
    protected TextView rightButton;
    protected View titleLine;
    protected View leftClickView;
    private IButtonClickListener buttonClickListener;

    public UITitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));

        leftButton = new TextView(context);
        leftButton.setId(R.id.zt_title_left);
        leftButton.setText("\u2039");
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        leftButton.setTextColor(Color.parseColor("#333333"));
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(dp(16), 0, dp(16), 0);
        leftButton.setOnClickListener(this);
        leftClickView = leftButton;
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setId(R.id.tvTitleName);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        titleParams.leftMargin = dp(64);
        titleParams.rightMargin = dp(64);
        addView(titleText, titleParams);

        rightButton = new TextView(context);
        rightButton.setId(R.id.zt_title_right);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setTextColor(Color.parseColor("#333333"));
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(dp(8), 0, dp(8), 0);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        rightParams.rightMargin = dp(8);
        addView(rightButton, rightParams);

        titleLine = new View(context);
        titleLine.setId(R.id.titleLine);
        titleLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(titleLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    @Override
    public void onClick(View v) {
        if (v == leftClickView) {
            if (buttonClickListener == null || !buttonClickListener.left(v)) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        } else if (v == rightButton) {
            if (buttonClickListener != null) {
                buttonClickListener.right(v);
            }
        }
    }

    public void setButtonClickListener(IButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Text of the right button; an empty text hides the button unless it shows an icon.
     */
    public void setRightText(String text) {
        rightButton.setText(text);
        updateRightVisibility();
    }

    /**
     * Icon of the right button (drawable id, 0 for none).
     */
    public void setRightImage(int resId) {
        if (resId == 0) {
            rightButton.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable icon = getResources().getDrawable(resId);
            icon.setBounds(0, 0, dp(22), dp(22));
            rightButton.setCompoundDrawables(icon, null, null, null);
        }
        updateRightVisibility();
    }

    private void updateRightVisibility() {
        boolean hasIcon = rightButton.getCompoundDrawables()[0] != null;
        rightButton.setVisibility(hasIcon || !TextUtils.isEmpty(rightButton.getText()) ? View.VISIBLE : View.GONE);
    }

    public void setRightTextColor(String color) {
        rightButton.setTextColor(Color.parseColor(color));
    }

    /**
     * Space between the right button and the bar's right edge, in dp.
     */
    public void setRightMargin(int marginDp) {
        LayoutParams params = (LayoutParams) rightButton.getLayoutParams();
        params.rightMargin = dp(marginDp);
        rightButton.setLayoutParams(params);
    }

    public void hidenLeftButton() {
        leftClickView.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
    }

    /**
     * Background colour of the bar. Title and buttons turn white on a dark colour and dark grey
     * on a light one, so they stay readable.
     */
    public void setTitleBackgroundByColor(int color) {
        setBackgroundColor(color);
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        int textColor = luminance < 0.6 ? Color.WHITE : Color.parseColor("#333333");
        titleText.setTextColor(textColor);
        leftButton.setTextColor(textColor);
        rightButton.setTextColor(textColor);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

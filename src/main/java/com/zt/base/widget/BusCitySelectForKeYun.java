/*
 * Builds the whole row in code: two weighted columns of place text and caption on either side of a
 * fixed 36dp exchange ImageView. The setters only store the listeners. buildListener attaches the
 * place listeners as they are at that moment, while the exchange slide reads animationEndListener
 * afresh at each tap. The two place texts and the exchange button carry ids from R.
 */
package com.zt.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.R;

/**
 * Departure / arrival picker row: departure place on the left, an exchange button in the middle,
 * arrival place on the right, each place with a small caption under it. Empty places show
 * "出发城市" / "到达城市" in grey. After buildListener, taps on a place go to its listener and a
 * tap on the exchange button slides the two places past each other; the screen swaps its data
 * when the slide ends (setOnAnimationEndListener) and shows it with resetView.
 */
public class BusCitySelectForKeYun extends LinearLayout {

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_HINT = Color.parseColor("#BBBBBB");

    private final TextView departText;
    private final TextView arriveText;
    private final TextView departDesc;
    private final TextView arriveDesc;
    private final ImageView exchangeButton;
    private OnClickListener departListener;
    private OnClickListener arriverListener;
    private Animation.AnimationListener animationEndListener;

    public BusCitySelectForKeYun(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        LinearLayout departColumn = new LinearLayout(context);
        departColumn.setOrientation(VERTICAL);
        departColumn.setGravity(Gravity.START);
        departText = placeText(context, Gravity.START);
        departText.setId(R.id.zt_city_from);
        departDesc = captionText(context, "出发城市");
        departColumn.addView(departText);
        departColumn.addView(departDesc);
        // Width 0 with weight 1 on both columns makes them split equally the space left after the
        // button and padding.
        addView(departColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        exchangeButton = new ImageView(context);
        // The button has no image until changeExchangeBtn is called.
        exchangeButton.setId(R.id.zt_city_exchange);
        exchangeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(exchangeButton, new LayoutParams(dp(36), dp(36)));

        LinearLayout arriveColumn = new LinearLayout(context);
        arriveColumn.setOrientation(VERTICAL);
        arriveColumn.setGravity(Gravity.END);
        arriveText = placeText(context, Gravity.END);
        arriveText.setId(R.id.zt_city_to);
        arriveDesc = captionText(context, "到达城市");
        arriveColumn.addView(arriveText);
        arriveColumn.addView(arriveDesc);
        addView(arriveColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The row starts with both places empty, that is, showing the grey hints.
        resetView("", "");
    }

    private TextView placeText(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setSingleLine(true);
        text.setGravity(gravity);
        return text;
    }

    private TextView captionText(Context context, String caption) {
        TextView text = new TextView(context);
        text.setText(caption);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setTextColor(Color.parseColor("#999999"));
        return text;
    }

    public void setDepartListener(OnClickListener listener) {
        this.departListener = listener;
    }

    public void setArriverListener(OnClickListener listener) {
        this.arriverListener = listener;
    }

    public void setOnAnimationEndListener(Animation.AnimationListener listener) {
        this.animationEndListener = listener;
    }

    public void setCityDescVisiable(int visibility) {
        // Both captions are shown or hidden together; the value is View.VISIBLE, INVISIBLE or
        // GONE.
        departDesc.setVisibility(visibility);
        arriveDesc.setVisibility(visibility);
    }

    public void changeExchangeBtn(int resId) {
        exchangeButton.setImageResource(resId);
    }

    /**
     * Wires the taps to the listeners set before.
     */
    public void buildListener() {
        // Listeners set after this call are not attached until buildListener runs again; a null
        // listener means taps on that place do nothing.
        departText.setOnClickListener(departListener);
        arriveText.setOnClickListener(arriverListener);
        exchangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    private void exchange() {
        // Each edge is put in this row's coordinates by adding its column's left, giving arrive's
        // right edge minus depart's right edge. Example: depart at 36..100 and arrive ending at
        // 340 give 340 - 36 - 64 = 240. Depart moves right 240, and arrive, if 80 wide at
        // 260..340, moves left 240 to end at 100.
        int distance = arriveText.getRight() + ((View) arriveText.getParent()).getLeft()
                - departText.getLeft() - ((View) departText.getParent()).getLeft() - departText.getWidth();
        // Clamped at 0, so a row not yet laid out (all edges 0) does not slide backwards.
        TranslateAnimation departSlide = new TranslateAnimation(0, Math.max(distance, 0), 0, 0);
        departSlide.setDuration(300);
        TranslateAnimation arriveSlide = new TranslateAnimation(0, -Math.max(distance, 0), 0, 0);
        arriveSlide.setDuration(300);
        // Only the depart slide reports its end; both last 300 ms, so its end also marks the
        // arrive slide's end. Neither slide keeps its end position, so the texts return to their
        // places and the swapped names appear only once resetView is called.
        if (animationEndListener != null) {
            departSlide.setAnimationListener(animationEndListener);
        }
        departText.startAnimation(departSlide);
        arriveText.startAnimation(arriveSlide);
    }

    public void resetView(String depart, String arrive) {
        showPlace(departText, depart, "出发城市");
        showPlace(arriveText, arrive, "到达城市");
    }

    private void showPlace(TextView view, String place, String hint) {
        // TextUtils.isEmpty treats null and "" as empty but not blanks, so "  " is shown as a
        // place in dark text.
        if (TextUtils.isEmpty(place)) {
            view.setText(hint);
            view.setTextColor(COLOR_HINT);
        } else {
            view.setText(place);
            view.setTextColor(COLOR_TEXT);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5 + 0.5, which truncates to
        // 32px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Builds a three-part row in code and keeps the range and the current day in three Calendar
 * fields. Every change to the current day goes through refresh, which rewrites the date text and
 * the side-button colors. This includes changes from a side button, setData and
 * onCurrentCalendarChanged. Side buttons check the range with canGoPrevious and canGoNext, which
 * compare whole days through dayOf, then store a shifted copy and report it. Only side buttons
 * call the listener, so a date set from code is not reported back.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.R;

import java.util.Calendar;

/**
 * Day switcher: "前一天" and "后一天" buttons around the current date ("MM月dd日 周X"). The side
 * buttons move the date by one day within [start, end] (a button is greyed out and does nothing
 * at its end of the range) and report the new date; a tap on the date asks the screen to open
 * its date picker. The date a screen picks itself is handed back with onCurrentCalendarChanged.
 */
public class DateSwitchView extends LinearLayout implements View.OnClickListener {

    public interface OnSideBtnClickListener {
        void onPreviousDateClickListener(Calendar currentDate);

        void onNextDateClickListener(Calendar currentDate);
    }

    public interface OnMidBtnClickListener {
        void onPopUpChooseDateClick();
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 there.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final int COLOR_ENABLED = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#BBBBBB");

    private final TextView previousButton;
    private final TextView dateText;
    private final TextView nextButton;
    /**
     * A null start or end puts no limit on that side.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Null until setData. While null, both side buttons do nothing and show greyed out.
     */
    private Calendar currentCalendar;
    private OnSideBtnClickListener sideBtnClickListener;
    private OnMidBtnClickListener midBtnClickListener;

    public DateSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);

        previousButton = new TextView(context);
        previousButton.setId(R.id.zt_date_prev);
        previousButton.setText("前一天");
        previousButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        previousButton.setGravity(Gravity.CENTER);
        previousButton.setPadding(padding, padding, padding, padding);
        previousButton.setOnClickListener(this);
        addView(previousButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        dateText = new TextView(context);
        dateText.setId(R.id.zt_date_mid);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dateText.setTextColor(COLOR_ENABLED);
        dateText.setGravity(Gravity.CENTER);
        dateText.setPadding(padding, padding, padding, padding);
        dateText.setCompoundDrawablePadding(dp(6));
        dateText.setOnClickListener(this);
        // Zero width with weight 1, so the date takes all the space left between the two buttons.
        addView(dateText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        nextButton = new TextView(context);
        nextButton.setId(R.id.zt_date_next);
        nextButton.setText("后一天");
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setPadding(padding, padding, padding, padding);
        nextButton.setOnClickListener(this);
        addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The selectable range and the current date. The current Calendar is kept as given.
     */
    public void setData(Calendar start, Calendar end, Calendar current) {
        this.startCalendar = start;
        this.endCalendar = end;
        this.currentCalendar = current;
        refresh();
    }

    public void setOnDateClickListener(OnSideBtnClickListener listener) {
        this.sideBtnClickListener = listener;
    }

    public void setOnPopUpDateClickListener(OnMidBtnClickListener listener) {
        this.midBtnClickListener = listener;
    }

    public void onCurrentCalendarChanged(Calendar current) {
        this.currentCalendar = current;
        refresh();
    }

    /**
     * Icons beside the date: a calendar before it and an arrow after it.
     */
    public void changeCalendarImgSource(int calendarResId, int arrowResId) {
        // Bounds are set by hand because setCompoundDrawables draws with the bounds the drawables
        // carry. The icons become 16 dp and 10 dp squares.
        Drawable calendar = getResources().getDrawable(calendarResId);
        calendar.setBounds(0, 0, dp(16), dp(16));
        Drawable arrow = getResources().getDrawable(arrowResId);
        arrow.setBounds(0, 0, dp(10), dp(10));
        dateText.setCompoundDrawables(calendar, null, arrow, null);
    }

    @Override
    public void onClick(View v) {
        if (v == dateText) {
            if (midBtnClickListener != null) {
                midBtnClickListener.onPopUpChooseDateClick();
            }
        } else if (v == previousButton) {
            if (canGoPrevious()) {
                // shift returns a new Calendar, so the object given to setData is not changed. The
                // listener gets the new one.
                currentCalendar = shift(-1);
                refresh();
                if (sideBtnClickListener != null) {
                    sideBtnClickListener.onPreviousDateClickListener(currentCalendar);
                }
            }
        } else if (v == nextButton) {
            if (canGoNext()) {
                currentCalendar = shift(1);
                refresh();
                if (sideBtnClickListener != null) {
                    sideBtnClickListener.onNextDateClickListener(currentCalendar);
                }
            }
        }
    }

    private Calendar shift(int days) {
        // Clones before adding so the previous day is left as it was. add rolls over months and
        // years, e.g. March 1 minus one day is the last day of February.
        Calendar calendar = (Calendar) currentCalendar.clone();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    private boolean canGoPrevious() {
        // Strictly greater, so the button stops on the start day itself: current 20240305 with
        // start 20240305 is greyed out.
        return currentCalendar != null && (startCalendar == null || dayOf(currentCalendar) > dayOf(startCalendar));
    }

    private boolean canGoNext() {
        return currentCalendar != null && (endCalendar == null || dayOf(currentCalendar) < dayOf(endCalendar));
    }

    /**
     * The calendar day as one number (e.g. 20240305), so times of day do not count.
     */
    private static int dayOf(Calendar calendar) {
        // Calendar months are zero-based, hence the +1. Ordering holds because month*100 + day
        // stays below 10000; year 2024, MONTH 2, day 5 gives 20240305.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void refresh() {
        if (currentCalendar != null) {
            // Month and day are zero-padded, so a March 5 that falls on a Tuesday shows as "03月05日
            // 周二".
            dateText.setText(String.format("%02d月%02d日 %s", currentCalendar.get(Calendar.MONTH) + 1,
                    currentCalendar.get(Calendar.DAY_OF_MONTH),
                    WEEK_DAYS[currentCalendar.get(Calendar.DAY_OF_WEEK) - 1]));
        }
        // Colors are recomputed on each refresh, so they follow any range or day given through
        // setData.
        previousButton.setTextColor(canGoPrevious() ? COLOR_ENABLED : COLOR_DISABLED);
        nextButton.setTextColor(canGoNext() ? COLOR_ENABLED : COLOR_DISABLED);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

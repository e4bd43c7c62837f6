/*
 * Keeps the rows in one list and the chosen row as an index, and draws only rows within two places
 * of that index around the center. ACTION_DOWN records the finger's position and the index. Each
 * move recomputes the index from the total drag, so the wheel follows the finger with no momentum.
 * setData and setDefault change the index only after bounds checks.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Wheel of text rows: the selected row sits in the middle (dark, large), two rows above and
 * below it fade to grey. Dragging up or down moves the selection one row per row height;
 * OnSelectListener.selecting hears each step and endSelect the row where the finger lifts.
 * setDefault selects a row without telling the listener.
 */
public class ScrollerNumberPicker extends View {

    public interface OnSelectListener {
        void selecting(int id, String text);

        void endSelect(int id, String text);
    }

    /**
     * Odd, so two rows sit on each side of the middle one. It also sets the wanted height: five 40
     * dp rows.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private ArrayList<String> data = new ArrayList<String>();
    private int selected;
    private float downY;
    private int downSelected;
    private OnSelectListener onSelectListener;

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.parseColor("#999999"));
        normalPaint.setTextSize(15 * density);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        // Keeps the selection when it still fits: index 3 survives a new list of 10 rows but
        // becomes 0 for a list of 2.
        if (selected >= this.data.size()) {
            selected = 0;
        }
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public String getSelectedText() {
        // Empty string when the list has no row at the index.
        return selected < data.size() ? data.get(selected) : "";
    }

    public String getListSize() {
        return String.valueOf(data.size());
    }

    public int getSelected() {
        return selected;
    }

    private float rowHeight() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours the parent: five rows at density 2 ask for 400 px. An AT_MOST spec
        // caps that, and an EXACTLY spec replaces it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The two lines frame the middle row, half a row above and below the center.
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        int half = VISIBLE_ROWS / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = selected + offset;
            // Near the ends, slots outside the list are left blank.
            if (index < 0 || index >= data.size()) {
                continue;
            }
            Paint paint = offset == 0 ? selectedPaint : normalPaint;
            // Shifts the baseline so the text's vertical middle sits on the row center. ascent is
            // negative, so this adds about half the text height.
            float baseline = centerY + offset * rowHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Uses the total drag since ACTION_DOWN. With 80 px rows, dragging up 130 px
                // rounds to 2 rows, so from index 5 the target is 7; dragging down lowers the
                // index.
                int target = downSelected - Math.round((event.getY() - downY) / rowHeight());
                // Clamped to the list, so dragging past either end stops at the first or last row.
                target = Math.max(0, Math.min(data.size() - 1, target));
                // The listener hears each change of row once, not every move event.
                if (target != selected) {
                    selected = target;
                    invalidate();
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, getSelectedText());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the final row on both lift and cancel, even when the selection did not
                // change.
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                return true;
            default:
                return true;
        }
    }
}

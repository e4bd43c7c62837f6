/*
 * Draws dots whose size and colour follow currentIndex and currentOffset from onPageScrolled and
 * onPageSelected; each setter invalidates, and onDraw recomputes the row from the current width. A
 * finger-up maps to a dot through the same first centre and slot width used for drawing.
 */
package com.weltarex.bus.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of dots, one per page, centred in the view. The current page's dot is larger and drawn in
 * the selected colour; while the pager is dragged the dots grow and shrink with the offset. A tap
 * on a dot is reported to the CircleClickListener.
 */
public class ScaleCircleNavigator extends View {

    public interface CircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minRadius;
    private final float maxRadius;
    private final float spacing;

    private int circleCount;
    private int normalCircleColor;
    private int selectedCircleColor;
    private CircleClickListener circleClickListener;

    private int currentIndex;
    private float currentOffset;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // At density 2 the radii run from 6 to 8 px, with 16 px between the largest dots.
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 4 * density;
        spacing = 8 * density;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(CircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    void onPageScrolled(int position, float positionOffset) {
        currentIndex = position;
        currentOffset = positionOffset;
        invalidate();
    }

    void onPageSelected(int position) {
        currentIndex = position;
        currentOffset = 0;
        invalidate();
    }

    /** How far dot index is selected, from 0 (not at all) to 1 (fully). */
    private float selectedFraction(int index) {
        if (index == currentIndex) {
            return 1 - currentOffset;
        }
        // Mid-swipe from page 2 to 3 at offset 0.3, dot 2 gets 0.7 and dot 3 gets 0.3; every other
        // dot stays at the minimum.
        if (index == currentIndex + 1) {
            return currentOffset;
        }
        return 0;
    }

    private float firstCenterX() {
        // Each slot is sized for the largest dot so the row stays fixed as dots grow; 3 dots at
        // density 2 span 3*16 + 2*16 = 80 px.
        float rowWidth = circleCount * 2 * maxRadius + (circleCount - 1) * spacing;
        return (getWidth() - rowWidth) / 2 + maxRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = firstCenterX();
        for (int i = 0; i < circleCount; i++) {
            float fraction = selectedFraction(i);
            // The colour flips at the halfway point, so at offset 0.5 both neighbours are drawn
            // selected.
            paint.setColor(fraction >= 0.5f ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX, centerY, minRadius + (maxRadius - minRadius) * fraction, paint);
            centerX += 2 * maxRadius + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a listener, every event is consumed, which is what lets the later ACTION_UP arrive.
        if (circleClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float slotWidth = 2 * maxRadius + spacing;
            // Shifting by half a slot gives each dot the span from half a gap before it to half a
            // gap after it; with first centre 40, slot 16 and x 50, floor(18/16) = 1.
            int index = (int) Math.floor((event.getX() - firstCenterX() + slotWidth / 2) / slotWidth);
            if (index >= 0 && index < circleCount) {
                circleClickListener.onClick(index);
            }
        }
        return true;
    }
}

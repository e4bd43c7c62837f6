/*
 * Rebuilds the clip path from the current size and type on every draw, so setters only need to
 * invalidate; the path and rectangle are fields reused across draws.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a circle (type 0, the default) or to a rectangle with round corners
 * (type 1, corner radius set with setBorderRadius in dp, 10dp by default).
 */
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int type = TYPE_CIRCLE;
    private int borderRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 10 dp at density 3 becomes 30 px.
        borderRadius = dpToPx(10);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * Corner radius in dp, used by type 1.
     */
    public void setBorderRadius(int borderRadiusDp) {
        this.borderRadius = dpToPx(borderRadiusDp);
        invalidate();
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // stored as 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (type == TYPE_ROUND) {
            clipPath.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
        } else {
            // Any type but TYPE_ROUND gets the circle, with a radius of half the shorter side: a
            // 100 by 60 view shows a centred 60 px disc.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip to the image's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

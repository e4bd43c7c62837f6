/*
 * Draws a dot inside a thin ring, both centred and sized from the view's own dimensions.
 * onSizeChanged derives the radius and centre, onDraw paints a filled inner circle and a one-pixel
 * outline, and setColor redraws both in the new color. Every method first hands its call to a
 * PatchDispatcher patch when one is registered.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 
 * @description 自定义view
 */
public class ProgressCirclePoint extends View {

	private float radius;
	private float centerX;
	private float centerY;
	private Paint paint;
	/**
	 * Fill and outline color used until setColor is called.
	 */
	private int color = Color.parseColor("#ff5858");

	public ProgressCirclePoint(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProgressCirclePoint(Context context) {
		this(context, null);
	}

	public ProgressCirclePoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setColor(int color) {
		if (PatchDispatcher.getPatch(1003, 1) != null) {
			PatchDispatcher.getPatch(1003, 1).dispatch(1, new Object[] { new Integer(color) }, this);
			return;
		}
		this.color = color;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchDispatcher.getPatch(1003, 2) != null) {
			PatchDispatcher.getPatch(1003, 2)
					.dispatch(2,
							new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) },
							this);
			return;
		}
		// Only EXACTLY specs are handled, and the size becomes the spec size plus padding; AT_MOST
		// and UNSPECIFIED leave it at 0.
		int wspecMode = MeasureSpec.getMode(widthMeasureSpec);
		int wspecSize = MeasureSpec.getSize(widthMeasureSpec);
		int wSize = 0;
		switch (wspecMode) {
		case MeasureSpec.EXACTLY:
			wSize = getPaddingLeft() + wspecSize + getPaddingRight();
			break;
		}

		int hspecMode = MeasureSpec.getMode(heightMeasureSpec);
		int hspecSize = MeasureSpec.getSize(heightMeasureSpec);
		int hSize = 0;
		switch (hspecMode) {
		case MeasureSpec.EXACTLY:
			hSize = getPaddingTop() + hspecSize + getPaddingBottom();
			break;
		}
		setMeasuredDimension(wSize, hSize);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (PatchDispatcher.getPatch(1003, 3) != null) {
			PatchDispatcher.getPatch(1003, 3)
					.dispatch(3,
							new Object[] { new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh) },
							this);
			return;
		}
		// Half the smaller side, using integer division, e.g. w 31 and h 40 give radius 15 and
		// centre (15, 20).
		radius = w < h ? w / 2 : h / 2;
		centerX = w / 2;
		centerY = h / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (PatchDispatcher.getPatch(1003, 4) != null) {
			PatchDispatcher.getPatch(1003, 4).dispatch(4, new Object[] { canvas }, this);
			return;
		}
		super.onDraw(canvas);
		// The inner dot leaves a gap of a third of the radius plus 1 pixel inside the ring, e.g.
		// radius 15 gives a filled circle of radius 9 and a ring at 14.
		float r = radius / 3;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DITHER_FLAG);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(color);
		// For very small radii the gap would leave zero or negative size, so the dot fills the
		// whole radius.
		if (radius - r - 1 > 0) {
			canvas.drawCircle(centerX, centerY, radius - r - 1, paint);
		} else {
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
		// Switching to STROKE after the fill reuses the same paint and color for the ring.
		paint.setStrokeWidth(1.0f);
		paint.setStyle(Paint.Style.STROKE);
		if (radius - 1 > 0) {
			canvas.drawCircle(centerX, centerY, radius - 1, paint);
		} else {
			canvas.drawCircle(centerX, centerY, radius, paint);
		}
	}
}

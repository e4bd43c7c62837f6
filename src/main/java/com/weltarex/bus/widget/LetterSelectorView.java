/*
 * Draws a vertical column of strings on top of its TextView text and turns finger drags over it
 * into selection callbacks. setLetterMap stores the strings, wraps each in a LetterItem and widens
 * the view. onDraw lays them into 29 equal rows and records each row's top and bottom in its
 * LetterItem. onTouch hit-tests the finger's y against those bounds, highlights the row and
 * reports a newly reached string to OnLetterSelectedListener, so hit-testing needs at least one
 * draw after setLetterMap. Each method first offers its call to a PatchDispatcher patch and skips
 * its own body when one exists.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

import java.util.ArrayList;
import java.util.List;

public class LetterSelectorView extends TextView implements View.OnTouchListener {
	private Paint paint;
	private float density;
	private String[] letters;
	private List<LetterItem> items;
	private OnLetterSelectedListener letterListener;
	/**
	 * Last string reported to the listener. It is kept across gestures, so touching the same
	 * string in a new gesture does not report it again.
	 */
	private String selectedLetter = "";
	private float itemOffsetTop = 0;
	private float itemHeight = 0;
	/**
	 * Row drawn highlighted; -1 means none and is restored on finger up or cancel.
	 */
	private int selectedIndex = -1;

	public LetterSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;

		// Uses the TextView's own paint, so the size and typeface set here also apply to its
		// normal text.
		paint = getPaint();
		paint.setAntiAlias(true);
		// 12 scaled by screen density, e.g. 36 pixels at density 3.
		paint.setTextSize(12 * density);
		paint.setTypeface(Typeface.DEFAULT);

		setOnTouchListener(this);
	}

	public void setLetterMap(String[] letters,
			OnLetterSelectedListener letterListener) {
		if (PatchDispatcher.getPatch(997, 1) != null) {
			PatchDispatcher.getPatch(997, 1).dispatch(1, new Object[] { letters, letterListener }, this);
		} else if (letters != null) {
			this.letters = letters;
			this.letterListener = letterListener;

			items = new ArrayList<LetterItem>();
			for (String letter : letters) {
				LetterItem item = new LetterItem();
				item.setLetter(letter);
				items.add(item);
			}

			// The cast needs this view to sit in a RelativeLayout with layout params already set.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
					.getLayoutParams();
			// Width fits the fixed label string plus 5 density-scaled pixels of margin.
			params.width = (int) (density * 5 + measureTextWidth("热门"));
			this.setLayoutParams(params);

			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (PatchDispatcher.getPatch(997, 2) != null) {
			PatchDispatcher.getPatch(997, 2).dispatch(2, new Object[] { canvas }, this);
			return;
		}
		super.onDraw(canvas);

		if (letters != null && letters.length > 0) {
			// The height minus 40 density-scaled pixels is split into 29 rows whatever the array
			// length. For example, height 1200 at density 2 gives (1200 - 80) / 29 ≈ 38.6 per row
			// and a top offset of 40; fewer strings leave space below.
			itemHeight = (this.getHeight() - density * 40) / 29;
			itemOffsetTop = (this.getHeight() - itemHeight * 29) / 2;
			for (int i = 0; i < items.size(); i++) {
				LetterItem item = items.get(i);
				if (selectedIndex == i) {
					paint.setColor(getResources().getColor(R.color.orange_common));
					paint.setFakeBoldText(true);
				} else {
					// 空闲状态，未选中颜色及样式
					paint.setColor(getResources().getColor(
							R.color.letter_unchoosed_color));
					paint.setFakeBoldText(false);
				}
				String text = item.getLetter();
				// Centres each string horizontally.
				float x = this.getWidth() / 2 - measureTextWidth(text) / 2;
				// Draws with the row's bottom edge as baseline, so the glyph sits inside row i.
				canvas.drawText(text != null ? text : "", x, itemOffsetTop
						+ itemHeight * (i + 1), paint);
				// The stored bounds feed the hit test in onTouch.
				item.setTop(itemOffsetTop + itemHeight * i);
				item.setBottom(itemOffsetTop + itemHeight * (i + 1));
			}
		}
	}

	private float measureTextWidth(String text) {
		if (PatchDispatcher.getPatch(997, 3) != null) {
			return (Float) PatchDispatcher.getPatch(997, 3).dispatch(3, new Object[] { text }, this);
		}
		float textWidth = 0;
		// Null or empty text measures 0.
		if (!TextUtils.isEmpty(text)) {
			textWidth = paint.measureText(text);
		}
		return textWidth;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (PatchDispatcher.getPatch(997, 4) != null) {
			return (Boolean) PatchDispatcher.getPatch(997, 4).dispatch(4, new Object[] { v, event }, this);
		}
		switch (event.getAction()) {
		// A press only tints the background; no row is selected until the finger moves.
		case MotionEvent.ACTION_DOWN:
			this.setBackgroundColor(this.getContext().getResources()
					.getColor(R.color.gray_e));
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			this.setBackgroundColor(this.getContext().getResources()
					.getColor(android.R.color.transparent));
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			for (int i = 0; items != null && i < items.size(); i++) {
				LetterItem item = items.get(i);
				// The comparisons are strict, so a y exactly on a row border selects nothing, and
				// neither do rows not yet drawn, whose bounds are both 0.
				if (item.getBottom() > y && item.getTop() < y) {
					selectedIndex = i;
					if (!item.getLetter().equals(selectedLetter)) {
						selectedLetter = item.getLetter();
						if (letterListener != null) {
							letterListener.onLetterSelected(selectedLetter);
						}
					}
					break;
				}
			}
			invalidate();
			break;
		default:
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	public interface OnLetterSelectedListener {
		public void onLetterSelected(String letter);
	}

	/**
	 * Pairs a string with the vertical span that onDraw last gave it.
	 */
	class LetterItem {
		private String letter;
		private float top;
		private float bottom;

		public String getLetter() {
			if (PatchDispatcher.getPatch(998, 1) != null) {
				return (String) PatchDispatcher.getPatch(998, 1).dispatch(1, new Object[0], this);
			}
			return letter;
		}

		public void setLetter(String letter) {
			if (PatchDispatcher.getPatch(998, 2) != null) {
				PatchDispatcher.getPatch(998, 2).dispatch(2, new Object[] { letter }, this);
			} else {
				this.letter = letter;
			}
		}

		public float getTop() {
			if (PatchDispatcher.getPatch(998, 3) != null) {
				return (Float) PatchDispatcher.getPatch(998, 3).dispatch(3, new Object[0], this);
			}
			return top;
		}

		public void setTop(float top) {
			if (PatchDispatcher.getPatch(998, 4) != null) {
				PatchDispatcher.getPatch(998, 4).dispatch(4, new Object[] { new Float(top) }, this);
			} else {
				this.top = top;
			}
		}

		public float getBottom() {
			if (PatchDispatcher.getPatch(998, 5) != null) {
				return (Float) PatchDispatcher.getPatch(998, 5).dispatch(5, new Object[0], this);
			}
			return bottom;
		}

		public void setBottom(float bottom) {
			if (PatchDispatcher.getPatch(998, 6) != null) {
				PatchDispatcher.getPatch(998, 6).dispatch(6, new Object[] { new Float(bottom) }, this);
			} else {
				this.bottom = bottom;
			}
		}

	}

}

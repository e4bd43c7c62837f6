/*
 * A LinearLayoutManager whose smoothScrollToPosition uses LinearSmoothScroller with its default
 * snapping. Only the speed changes: 450 / densityDpi milliseconds per pixel.
 */
package com.weltarex.bus.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
	//参数是上下文
	public SmoothScrollLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,int position) {
		LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// For example at 320 dpi this is about 1.4 ms per pixel.
				return 450f/displayMetrics.densityDpi;
			}
		};

		linearSmoothScroller.setTargetPosition(position);
		startSmoothScroll(linearSmoothScroller);
	}
}

/*
 * The view itself is the dimmed backdrop, and its click calls hiden. The centred content frame
 * sits inside it with 30 dp side margins. Because the frame is clickable, taps inside the box are
 * consumed there and never reach the backdrop's listener. Visibility is the only state: isShow
 * reads it, while show and hiden set it.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Box in the middle of a dimmed screen. Hidden at first; show() and hiden() open and close it,
 * a tap on the dimmed part closes it, and the IPopupMiddleVisiableListener hears each change.
 */
public class UIMiddlePopupView extends FrameLayout {

    public interface IPopupMiddleVisiableListener {
        void showState(boolean isShow);
    }

    private final FrameLayout contentLayout;
    private IPopupMiddleVisiableListener popupVisiableListener;

    public UIMiddlePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#80000000"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiden();
            }
        });
        contentLayout = new FrameLayout(context);
        contentLayout.setClickable(true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int margin = (int) (30 * getResources().getDisplayMetrics().density);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(contentLayout, params);
        setVisibility(View.GONE);
    }

    public void setContentView(View view) {
        contentLayout.removeAllViews();
        // Replaces whatever was shown before; the box's height follows the new content.
        contentLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPopupVisiableListener(IPopupMiddleVisiableListener listener) {
        this.popupVisiableListener = listener;
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Raises the popup above its siblings so the backdrop covers them.
        bringToFront();
        if (popupVisiableListener != null) {
            popupVisiableListener.showState(true);
        }
    }

    public void hiden() {
        setVisibility(View.GONE);
        // The listener hears of the close at once, within the same call.
        if (popupVisiableListener != null) {
            popupVisiableListener.showState(false);
        }
    }
}

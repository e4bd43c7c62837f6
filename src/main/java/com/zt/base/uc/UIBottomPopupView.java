package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zt.base.R;

/**
 * Sheet that comes up from the bottom over a dimmed screen. Hidden at first; show() and hiden()
 * open and close it, a tap on the dimmed part closes it, and the IPopupBottomVisiableListener
 * hears each change. The content sits in getContentLayout(), a FrameLayout with
 * RelativeLayout.LayoutParams (callers change its height).
 */
public class UIBottomPopupView extends FrameLayout {

    public interface IPopupBottomVisiableListener {
        void showState(boolean isShow);
    }

    private final FrameLayout contentLayout;
    private IPopupBottomVisiableListener popupVisiableListener;

    public UIBottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout root = new RelativeLayout(context);
        View mask = new View(context);
        mask.setId(R.id.zt_popup_mask);
        mask.setBackgroundColor(Color.parseColor("#80000000"));
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiden();
            }
        });
        root.addView(mask, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        contentLayout = new FrameLayout(context);
        contentLayout.setId(R.id.zt_popup_content);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setClickable(true);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(contentLayout, contentParams);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(View.GONE);
    }

    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public void setPopupVisiableListener(IPopupBottomVisiableListener listener) {
        this.popupVisiableListener = listener;
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        bringToFront();
        if (popupVisiableListener != null) {
            popupVisiableListener.showState(true);
        }
    }

    /**
     * Closes the sheet. The listener hears of it once the current event is done (where the
     * closing animation would end): callers hide the sheet first and then read the choices made
     * in it, which the listener may reset.
     */
    public void hiden() {
        setVisibility(View.GONE);
        post(new Runnable() {
            @Override
            public void run() {
                if (popupVisiableListener != null) {
                    popupVisiableListener.showState(false);
                }
            }
        });
    }
}

/*
 * Builds one scrolling comment item. It inflates the item layout, puts the text into its TextView
 * in one of three colors picked at random, and measures the text's natural width into mPreWidth,
 * capped at the screen width. DanmuView reads mPreWidth to space items, recolors the item each
 * time it is shown, and stores the item's animator in objectAnimator. Methods defer to a
 * PatchDispatcher patch when one is returned.
 */
package com.weltarex.bus.view.danmu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

import java.util.Random;

public class MoveView extends LinearLayout {

    /**
     * Measured text width in px, never more than screenWidth. It is fixed at construction, because
     * updateRandomColor does not measure again.
     */
    public int mPreWidth;

    private final int colorBlue = Color.parseColor("#597BA6");
    private final int colorTan = Color.parseColor("#C4A485");
    private final int colorPurple = Color.parseColor("#8E87E1");

    /**
     * Set by DanmuView when the item starts sliding; null until then.
     */
    public ObjectAnimator objectAnimator;

    private TextView textView;
    private String text;
    private int screenWidth;
    private View contentView;

    public MoveView(Context context, String text) {
        super(context);
        this.text = text;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Inflated without a parent and then added, so layout params from the root of the item
        // layout are not applied.
        contentView = inflate(context, R.layout.layout_danmu_item_view, null);
        this.addView(contentView);
        bindText(text);
    }

    private void bindText(String text) {
        if (PatchDispatcher.getPatch(927, 1) == null) {
            // UNSPECIFIED with size 0 lets the TextView report its full natural width, with no
            // bound from any parent.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            textView = (TextView) contentView.findViewById(R.id.template_tv);
            int anInt = getRandomIndex();
            if (anInt == 1) {
                textView.setTextColor(colorBlue);
            } else if (anInt == 2) {
                textView.setTextColor(colorTan);
            } else {
                textView.setTextColor(colorPurple);
            }
            textView.setText(text);
            textView.measure(w, h);
            mPreWidth = textView.getMeasuredWidth();
            // Capped so that the spacing computed in DanmuView never assumes an item wider than
            // the screen.
            if (mPreWidth > screenWidth) {
                mPreWidth = screenWidth;
            }
        } else {
            PatchDispatcher.getPatch(927, 1).dispatch(1, new Object[]{text}, this);
        }
    }

    public void updateRandomColor() {
        if (PatchDispatcher.getPatch(927, 2) == null) {
            if (textView != null) {
                textView.setTextColor(pickRandomColor());
                textView.setText(text);
                textView.requestLayout();
                textView.invalidate();
            }
        } else {
            PatchDispatcher.getPatch(927, 2).dispatch(2, new Object[0], this);
        }
    }

    private int pickRandomColor() {
        int colorInt = 0;
        if (PatchDispatcher.getPatch(927, 3) != null) {
            colorInt = ((Integer) PatchDispatcher.getPatch(927, 3).dispatch(3, new Object[0], this)).intValue();
        } else {
            int anInt = getRandomIndex();
            if (anInt == 1) {
                colorInt = colorBlue;
            } else if (anInt == 2) {
                colorInt = colorTan;
            } else {
                colorInt = colorPurple;
            }
        }
        return colorInt;
    }

    private int getRandomIndex() {
        // nextInt(3) gives 0 to 2, and adding 1 gives 1 to 3: 1 is blue, 2 is tan and 3 is purple,
        // each equally likely.
        return PatchDispatcher.getPatch(927, 4) != null ? ((Integer) PatchDispatcher.getPatch(927, 4).dispatch(4, new Object[0], this)).intValue() : (new Random().nextInt(3) + 1);
    }

    /**
     * Only a patch acts here; without one, the item keeps its layout position.
     */
    public void randomVerticalPos(int screenHeigh) {
        if (PatchDispatcher.getPatch(927, 5) != null) {
            PatchDispatcher.getPatch(927, 5).dispatch(5, new Object[]{new Integer(screenHeigh)}, this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchDispatcher.getPatch(927, 6) == null) {
            super.onLayout(changed, l, t, r, b);
        } else {
            PatchDispatcher.getPatch(927, 6).dispatch(6, new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this);
        }
    }

    public TextView getTvContent() {
        return PatchDispatcher.getPatch(927, 7) != null ? (TextView) PatchDispatcher.getPatch(927, 7).dispatch(7, new Object[0], this) : textView;
    }

    /**
     * Replaces only the reference used by updateRandomColor and getTvContent; the view hierarchy
     * stays as it was.
     */
    public void setTvContent(TextView tv) {
        if (PatchDispatcher.getPatch(927, 8) == null) {
            this.textView = tv;
        } else {
            PatchDispatcher.getPatch(927, 8).dispatch(8, new Object[]{tv}, this);
        }
    }
}

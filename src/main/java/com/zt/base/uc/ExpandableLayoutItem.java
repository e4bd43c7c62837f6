package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * List item with a part that opens and closes. Its children (from XML) stack vertically; when it
 * has two or more, the last one is the part that opens (hidden at first) and the ones before it
 * stay visible. With enableOntouchHide(true) a tap on the open part (where no child of it takes
 * the tap) closes it.
 */
public class ExpandableLayoutItem extends LinearLayout {

    private boolean opened;
    private View contentView;

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            contentView = getChildAt(getChildCount() - 1);
            contentView.setVisibility(View.GONE);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        opened = true;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        opened = false;
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void enableOntouchHide(boolean enable) {
        if (contentView == null) {
            return;
        }
        if (enable) {
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        } else {
            contentView.setOnClickListener(null);
            contentView.setClickable(false);
        }
    }
}

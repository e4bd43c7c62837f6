package com.zt.base.uc;

import android.view.View;

/**
 * Clicks on a title bar's left (back) and right buttons. left returns true when it handled the
 * click itself; false (the default) lets the title bar finish its Activity.
 */
public class IButtonClickListener {

    public boolean left(View v) {
        return false;
    }

    public void right(View v) {
    }
}

package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog with a given theme; callers set its content view and window themselves.
 */
public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context, int theme) {
        super(context, theme);
    }
}

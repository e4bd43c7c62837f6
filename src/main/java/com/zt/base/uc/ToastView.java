/*
 * Two static helpers show a short toast: one from a text with any Context, the other from a string
 * resource id with an Activity.
 */
package com.zt.base.uc;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from any screen.
 */
public class ToastView {

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId, Activity activity) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}

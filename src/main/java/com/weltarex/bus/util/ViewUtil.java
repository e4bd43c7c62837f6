/*
 * Delegates to DisplayUtil.setBackgroundCompat, which picks setBackground or setBackgroundDrawable
 * by API level.
 */
package com.weltarex.bus.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {

    public static void setBackground(View view, Drawable drawable) {
        DisplayUtil.setBackgroundCompat(view, drawable);
    }
}

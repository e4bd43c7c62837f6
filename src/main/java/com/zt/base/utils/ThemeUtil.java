package com.zt.base.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Values of the current theme's attributes.
 */
public class ThemeUtil {

    /**
     * The resource id the theme gives the attribute; 0 when it gives none.
     */
    public static int getAttrsId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId;
    }

    /**
     * The colour the theme gives the attribute; 0 when it gives none.
     */
    public static int getAttrsColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId);
        }
        return value.data;
    }
}

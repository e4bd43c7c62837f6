package com.zt.base.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Assorted small helpers shared by the screens.
 */
public class PubFun {

    private static final long DOUBLE_CLICK_GAP = 500;

    private static long lastClickTime;

    /**
     * The current time, by which dates are shown and bookable days counted.
     */
    public static Date getServerTime() {
        return new Date();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dip2px(Context context, float dp) {
        return AppUtil.dip2px(context, dp);
    }

    /**
     * The manifest meta-data value named key, or "".
     */
    public static String readKeyStr(Context context, String key) {
        return AppUtil.readKeyStr(context, key);
    }

    /**
     * The number without trailing zeros and without a trailing dot: 12.50 gives "12.5", 12.0
     * gives "12".
     */
    public static String subZeroAndDot(double number) {
        return new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString();
    }

    /**
     * True when called again within half a second of the last call.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_GAP;
        lastClickTime = now;
        return fast;
    }

    public static boolean isInteger(String text) {
        return text != null && text.matches("-?\\d+");
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}

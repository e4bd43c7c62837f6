package com.zt.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Small string checks.
 */
public class StringUtil {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean strIsEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean strIsNotEmpty(String str) {
        return !strIsEmpty(str);
    }

    /**
     * True for null and "".
     */
    public static boolean emptyOrNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Decodes a Base64 image (optionally as a "data:image/...;base64," URL) into a bitmap; null
     * when it is not one.
     */
    public static Bitmap base64Bitmap(String base64) {
        if (emptyOrNull(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}

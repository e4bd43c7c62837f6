package com.zt.base.helper;

import android.os.Environment;

/**
 * State of the external storage.
 */
public class SDCardHelper {

    /**
     * True when external storage is mounted, writable or read-only.
     */
    public static boolean checkSdCard() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean checkSdCardIsReadOnly() {
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }
}

// Stand-in for the common module's DeviceInfoUtil: c() gives the device id (the Android id).
package ctrip.common.util;

import android.provider.Settings;

import ctrip.foundation.FoundationContextHolder;

public class DeviceInfoUtil {

    public static String c() {
        return Settings.Secure.getString(FoundationContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

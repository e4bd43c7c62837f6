// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle:library). The real one reads
// a channel written into the APK's signing block; the app package here carries none.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    /** The channel of the installed package: none here, so null. */
    public static String getChannel(Context context) {
        return null;
    }
}

// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics). Nothing is reported here:
// every call is accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    /** App key and channel the analytics would be started with. */
    public static class UMAnalyticsConfig {

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }
}

package com.zt.base.utils;

import com.zt.base.model.AdInMobiModel;

/**
 * Ad event reports. They belong to the ad network, which is not here: each report is logged and
 * dropped.
 */
public class AdInMobiUtil {

    public static void reportInMobiEvent(AdInMobiModel model, String userAgent, String eventType) {
        if (model == null) {
            return;
        }
        SYLog.info("AdInMobiUtil", "ad event " + eventType + ": " + model.getTitle());
    }
}

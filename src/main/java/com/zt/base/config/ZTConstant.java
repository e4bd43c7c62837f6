package com.zt.base.config;

/**
 * Flags kept for the life of the process.
 */
public class ZTConstant {

    /** Set once the app update dialog was shown, so it is offered once per run. */
    public static boolean UPDATE_HAS_SHOW = false;
}

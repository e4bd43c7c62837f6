package com.zt.base.config;

/**
 * App-wide settings. The Application fills the non-final ones at start (client type, app id,
 * file path); the others are fixed for this build.
 */
public class Config {

    /** Which product this build is; decides request values such as ref and utmSource suffixes. */
    public enum ClientType {
        BUS_12308, SHIP_GJ, BUS, BUS_QUNAR, BUS_GJ, BUS_KEYUN, TY, ZX, JP, ZS, GT, ZXBUS, ZXJP, QP
    }

    public static ClientType clientType;

    /** WeChat app id. */
    public static String APP_ID;

    /** Directory for the app's own files (update downloads, once-a-day markers). */
    public static String FILE_PATH;

    public static String UMENG_CHANNEL;

    /** Partner name sent with recommendation and config requests. */
    public static final String PARTNER = "weltarex";

    /** Ad page id of the launch screen ad. */
    public static final String LAUNCH_PAGEID = "1001";

    /** Ad page id of the banner on the bus home page. */
    public static final String BUS_BANNER_PAGEID = "1002";

    /** Main colour of the title bar texts, as ARGB hex. */
    public static final String MAIN_COLOR = "#FF1E88E5";
}

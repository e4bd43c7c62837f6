package com.weltarex.bus.umeng;

/**
 * Umeng event ids used by the screens.
 */
public class UmengEventKeys {
    /** The ship tab of the home search was selected (the bus tab logs "bus_home_tab_bus"). */
    public static final String SHIP_TAB = "bus_home_tab_ship";
}

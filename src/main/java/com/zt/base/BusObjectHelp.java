package com.zt.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zt.base.crn.HostStandInFragment;

import ctrip.android.bus.Bus;

/**
 * Reaches the main module's pages through the router ("mainbushost"). Where a page is wanted as a
 * Fragment and the module gives none (it is not part of this app), a stand-in fragment shows what
 * was asked for.
 */
public class BusObjectHelp {

    private static final String MAIN_HOST = "mainbushost";

    public static Fragment getHomeMonitorFragment(Context context) {
        return getFragment(context, "getHomeMonitorFragment");
    }

    public static Fragment getHomeOrderFragment(Context context) {
        return getFragment(context, "getHomeOrderFragment");
    }

    /**
     * Opens the home screen at the given tab.
     */
    public static void SwitchHomeActivity(Context context, int position) {
        Bus.callData(context, MAIN_HOST + "/showHome", position);
    }

    private static Fragment getFragment(Context context, String action) {
        Object fragment = Bus.callData(context, MAIN_HOST + "/" + action);
        if (fragment instanceof Fragment) {
            return (Fragment) fragment;
        }
        return HostStandInFragment.newInstance(MAIN_HOST, action, null);
    }
}

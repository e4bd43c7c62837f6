package ctrip.android.bus;

import android.content.Context;

/**
 * The in-process router: {@code callData(context, "host/action", args...)} runs the action on the
 * BusObject registered for the host and returns its result (a Fragment for the "get...Fragment"
 * actions, null for the ones that open a screen). No object registered for the host: null.
 */
public class Bus {

    public static Object callData(Context context, String actionUrl, Object... args) {
        int slash = actionUrl.indexOf('/');
        String host = slash < 0 ? actionUrl : actionUrl.substring(0, slash);
        BusObject busObject = BusManager.findBusObject(host);
        if (busObject == null) {
            return null;
        }
        return busObject.doDataJob(context, actionUrl, args);
    }
}

package ctrip.android.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zt.base.crn.HostStandInActivity;
import com.zt.base.crn.HostStandInFragment;

import java.util.ArrayList;

/**
 * The in-process router: {@code callData(context, "host/action", args...)} runs the action on the
 * BusObject registered for the host and returns its result (a Fragment for the "get...Fragment"
 * actions, null for the ones that open a screen). The other product modules (main, train, flight,
 * ship, hotel) are not part of this app: for a host with no object registered, a
 * "get...Fragment" action gives a stand-in fragment, a "..._data" action (data handed to such a
 * fragment) does nothing, and any other action opens a stand-in screen; each shows the module,
 * page and arguments asked for. The result is then null, except for the fragment.
 */
public class Bus {

    public static Object callData(Context context, String actionUrl, Object... args) {
        int slash = actionUrl.indexOf('/');
        String host = slash < 0 ? actionUrl : actionUrl.substring(0, slash);
        BusObject busObject = BusManager.findBusObject(host);
        if (busObject != null) {
            return busObject.doDataJob(context, actionUrl, args);
        }
        String action = slash < 0 ? "" : actionUrl.substring(slash + 1);
        ArrayList<String> argLines = new ArrayList<String>();
        if (args != null) {
            for (Object arg : args) {
                argLines.add(String.valueOf(arg));
            }
        }
        if (action.startsWith("get") && action.endsWith("Fragment")) {
            return HostStandInFragment.newInstance(host, action, argLines);
        }
        if (action.endsWith("_data")) {
            return null;
        }
        Intent intent = HostStandInActivity.newIntent(context, host, action, argLines);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }
}

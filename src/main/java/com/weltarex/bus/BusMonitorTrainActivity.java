/*
 * Hosts a monitor screen that is built elsewhere: the fragment is requested from the host module
 * through Bus.callData and placed into frame_monitor_id. The back key and finishActivity both
 * simply finish this activity.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;

public class BusMonitorTrainActivity extends BaseBusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface(75, 1) != null) {
            ASMUtils.getInterface(75, 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_monitor_train);
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_monitor_id, (Fragment) Bus.callData(context, "mainbushost/getHomeMonitorFragment", true))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface(75, 2) != null) {
            return (Boolean) ASMUtils.getInterface(75, 2).accessFunc(2, new Object[]{keyCode, event}, this);
        }

        // Back is always consumed here and routed through finishActivity instead of the base
        // handling.
        finishActivity();
        return true;
    }

    public void finishActivity() {
        if (ASMUtils.getInterface(75, 3) != null) {
            ASMUtils.getInterface(75, 3).accessFunc(3, new Object[0], this);
            return;
        }

        finish();
    }
}

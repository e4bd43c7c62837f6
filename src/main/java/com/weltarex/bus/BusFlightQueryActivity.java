/*
 * Hosts a fragment, fetched through Bus.callData under "flightbushost/getFlightQueryFragment",
 * inside R.id.flayOrderList, with a back icon that finishes the activity.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.utils.StatusBarUtil;

import ctrip.android.bus.Bus;

/**
 * 机票订单列表页
 */

public class BusFlightQueryActivity extends BaseBusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface(50, 1) != null) {
            ASMUtils.getInterface(50, 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_flight_query);

        findViewById(R.id.ivBackBusFlightQuery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface(51, 1) != null) {
                    ASMUtils.getInterface(51, 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                finish();
            }
        });

        // The fragment is added only on a fresh start: after recreation the fragment manager
        // restores the one already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment orderListFragment = (Fragment) Bus.callData(context, "flightbushost/getFlightQueryFragment");
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // was already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.flayOrderList, orderListFragment).commitAllowingStateLoss();
        }

    }


    @Override
    public void initStatusBar() {
        if (ASMUtils.getInterface(50, 2) != null) {
            ASMUtils.getInterface(50, 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Overrides the base status bar set-up with StatusBarUtil's transparent mode.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }
}

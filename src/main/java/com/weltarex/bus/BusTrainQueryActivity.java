package com.weltarex.bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.base.crn.HostStandInFragment;

import ctrip.android.bus.Bus;

/**
 * Train ticket home inside the bus app (train tab of the bus home, busbushost/showTrainMainPage).
 * Like BusFlightQueryActivity it shows the query page the train module gives through the router;
 * when that module is not installed a stand-in page says so.
 */
public class BusTrainQueryActivity extends BaseBusActivity {

    private static final String TRAIN_HOST = "trainbushost";

    private static final String QUERY_FRAGMENT_ACTION = "getTrainQueryFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_own_oth_train_query);
        initTitle(getString(R.string.bus_own_oth_train_title));

        if (savedInstanceState == null) {
            Object page = Bus.callData(context, TRAIN_HOST + "/" + QUERY_FRAGMENT_ACTION);
            Fragment fragment = page instanceof Fragment ? (Fragment) page
                    : HostStandInFragment.newInstance(TRAIN_HOST, QUERY_FRAGMENT_ACTION, null);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bus_own_oth_train_container, fragment).commitAllowingStateLoss();
        }
    }
}

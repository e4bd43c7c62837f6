package com.zt.train.fragment;

import com.weltarex.bus.fragment.BusQueryFragment;

/**
 * Home tab of the train app's MainActivity. The train query home is not part of this app; the
 * tab is the bus query home.
 */
public class HomeQueryFragment extends BusQueryFragment {
}

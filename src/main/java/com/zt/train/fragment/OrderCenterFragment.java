package com.zt.train.fragment;

import com.weltarex.bus.fragment.BusOrderListFragment;

/**
 * Order tab of the train app's MainActivity: the bus order list.
 */
public class OrderCenterFragment extends BusOrderListFragment {
}

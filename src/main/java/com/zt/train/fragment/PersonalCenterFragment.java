package com.zt.train.fragment;

/**
 * "我的" tab of the train app's MainActivity: the app's personal center.
 */
public class PersonalCenterFragment extends com.weltarex.bus.main.PersonalCenterFragment {
}

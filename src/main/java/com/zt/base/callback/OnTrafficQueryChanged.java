package com.zt.base.callback;

/**
 * Told when the travel date of a traffic results page changes.
 */
public interface OnTrafficQueryChanged {
    void onTrafficQueryChanged(String date);
}

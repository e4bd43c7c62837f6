package com.weltarex.bus.callback;

/**
 * Told by a filter adapter that its selection changed, so the list can be filtered again.
 */
public interface BusFilterChangeListener {
    void onFilterChanged();
}

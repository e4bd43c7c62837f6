package com.weltarex.bus.callback;

import com.weltarex.bus.model.BusSortModel;

/**
 * Told by the sort adapter which sort the user picked.
 */
public interface BusSortSelectListener {
    void onSortSelected(BusSortModel.SortInfo sortInfo);
}

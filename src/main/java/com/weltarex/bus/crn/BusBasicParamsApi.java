/*
 * Supplies the two bus version models for basic parameters, either from a patch registered with
 * PatchDispatcher or, when none exists, from the BasicParamsCache singleton.
 */
package com.weltarex.bus.crn;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;

public class BusBasicParamsApi extends BaseBusAPI {
    public BusVersionModel getBusVersionModel() {
        // The patch lookup runs twice when a patch exists, once to test and once to dispatch; with
        // no patch the cached model is returned, which may be null.
        return PatchDispatcher.getPatch(572, 1) != null ? (BusVersionModel) PatchDispatcher.getPatch(572, 1).accessDispatch(1, new Object[0], this) : BasicParamsCache.getInstance().getBusVersionModel();
    }

    public BusVersionModel2 getBusVersionModel2() {
        return PatchDispatcher.getPatch(572, 2) != null ? (BusVersionModel2) PatchDispatcher.getPatch(572, 2).accessDispatch(2, new Object[0], this) : BasicParamsCache.getInstance().getBusVersionModel2();
    }
}

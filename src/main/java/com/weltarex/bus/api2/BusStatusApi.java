/*
 * Runs two trip-status requests, the current order's trip status and an order's share link,
 * asynchronously through BusOrderStatusApi. Each public method checks for a patch under group 515
 * and, if one is found, dispatches to it and skips execute. Otherwise its anonymous task's query
 * method checks group 516 or 517 before calling a fresh BusOrderStatusApi.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusOrderStatusApi;
import com.weltarex.bus.model.BusOrderStatusModel;
import com.weltarex.bus.model.BusShareModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class BusStatusApi extends BaseApiImpl {
	
	public void loadOrderStatus(IPostListener<ApiReturnValue<BusOrderStatusModel>> listener) {
        // a loaded hotfix patch takes over the call
        if (PatchDispatcher.getPatch(515, 1) != null) {
            PatchDispatcher.getPatch(515, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryOrderStatus();
			}
			
			public ApiReturnValue<BusOrderStatusModel> queryOrderStatus() throws AppException {
                if (PatchDispatcher.getPatch(516, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(516, 1).dispatch(1, new Object[0], this);
				// The trip status takes no order number, so this request carries only the
				// listener.
				return new BusOrderStatusApi().getOrderTripStatus();
			}
		}, listener);
	}
	
	public void loadShare(final String orderNo, IPostListener<ApiReturnValue<BusShareModel>> listener) {
        if (PatchDispatcher.getPatch(515, 2) != null) {
            PatchDispatcher.getPatch(515, 2).dispatch(2, new Object[]{orderNo, listener}, this);
            return;
        }
    execute(new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return queryShare();
			}
			
			public ApiReturnValue<BusShareModel> queryShare() throws AppException {
                // An inner patch receives an empty argument array, so it reads orderNo only
                // through the task instance. A non-ApiReturnValue result fails the raw cast.
                if (PatchDispatcher.getPatch(517, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(517, 1).dispatch(1, new Object[0], this);
				return new BusOrderStatusApi().getShareLink(orderNo);
			}
		}, listener);
	}

}

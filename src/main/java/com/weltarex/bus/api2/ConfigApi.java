/*
 * Loads app configuration entries asynchronously. It checks patch group 486, or else executes a
 * task whose query checks group 487 and then calls AppConfigApi.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.AppConfigApi;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;

import java.util.ArrayList;

public class ConfigApi extends BaseApiImpl {

	public void loadConfigs(final String lable, final String filterType,
                            IPostListener<ApiReturnValue<ArrayList<ConfigModel>>> listener) {
        // a loaded hotfix patch takes over the call
        if (PatchDispatcher.getPatch(486, 1) != null) {
            // Both filter strings and the listener are handed to the patch.
            PatchDispatcher.getPatch(486, 1).dispatch(1, new Object[]{lable, filterType, listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return queryConfigs();
			}

			public ApiReturnValue<ArrayList<ConfigModel>> queryConfigs() throws AppException {
                if (PatchDispatcher.getPatch(487, 1) != null)
                    return (ApiReturnValue) PatchDispatcher.getPatch(487, 1).dispatch(1, new Object[0], this);
                // A fresh AppConfigApi gets lable and filterType unchanged, and any null value is
                // passed along as null.
                return new AppConfigApi().getAppConfigList(lable, filterType);
			}
		}, listener);
	}

}

/*
 * Runs one OcpcApi lookup as an AsyTaskListener task. fetchString captures key, the listener's
 * helper has a new OcpcApi call getOcpcInfo with it, and the listener and callback go to the
 * inherited execute.
 */
package com.weltarex.bus.api2;

import com.weltarex.bus.api.OcpcApi;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class SingleStringAsync extends BaseApiImpl {

    public void fetchString(final String key, IPostListener<ApiReturnValue<String>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchStringInBackground();
            }

            public ApiReturnValue<String> fetchStringInBackground() throws AppException {
                return new OcpcApi().getOcpcInfo(key);
            }
        };
        execute(l, callback);
    }
}

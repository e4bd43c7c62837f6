/*
 * Gives ActiveLogApi.sendActiveLog a callback-based entry point, using the same anonymous
 * listener, typed helper and inherited execute pattern as the other task classes.
 */
package com.weltarex.bus.api2;

import com.weltarex.bus.api.ActiveLogApi;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

/**
 * 在后台调用 ActiveLogApi.sendActiveLog
 */
public class StringQueryAsync extends BaseApiImpl {

    public void queryString(final String query, final String targetUrl, final String body,
                            IPostListener<ApiReturnValue<String>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return queryStringInBackground();
            }

            public ApiReturnValue<String> queryStringInBackground() throws AppException {
                // query, targetUrl and body are passed by position in that order, and the
                // resulting ApiReturnValue<String> is returned unchanged from the task.
                return new ActiveLogApi().sendActiveLog(query, targetUrl, body);
            }
        };
        execute(l, callback);
    }
}

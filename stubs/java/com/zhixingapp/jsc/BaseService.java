// Stand-in for the JS service runtime host com.zhixingapp.jsc.BaseService, which runs the app's
// service scripts in a JavaScript engine. That runtime is not here, so every call is answered
// through the caller's error callback (on the main thread, after the call has returned its
// request id), and the callers' error paths run.
package com.zhixingapp.jsc;

import android.os.Handler;
import android.os.Looper;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;

import java.util.concurrent.atomic.AtomicLong;

public class BaseService {

    private static final BaseService instance = new BaseService();

    private final AtomicLong nextRequestId = new AtomicLong(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BaseService() {
    }

    public static BaseService getInstance() {
        return instance;
    }

    public long getflightAirportList(String maxUpdateTime, ZTCallbackBase<?> callback) {
        return notAvailable("getflightAirportList", callback);
    }

    public long getHotelCityList(String updateTime, ZTCallbackBase<?> callback) {
        return notAvailable("getHotelCityList", callback);
    }

    public void getGlobalInfoForTZ(String locationJson, ZTCallbackBase<?> callback) {
        notAvailable("getGlobalInfoForTZ", callback);
    }

    private long notAvailable(String method, final ZTCallbackBase<?> callback) {
        final String message = "JS service not available: " + method;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new TZError(-1, message));
            }
        });
        return nextRequestId.getAndIncrement();
    }
}

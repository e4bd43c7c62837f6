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
        return notAvailable(callback);
    }

    public long getHotelCityList(String updateTime, ZTCallbackBase<?> callback) {
        return notAvailable(callback);
    }

    public void getGlobalInfoForTZ(String locationJson, ZTCallbackBase<?> callback) {
        notAvailable(callback);
    }

    private long notAvailable(final ZTCallbackBase<?> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new TZError());
            }
        });
        return nextRequestId.getAndIncrement();
    }
}

package com.zt.train.monitor;

import android.os.Handler;
import android.os.Looper;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;

import org.json.JSONObject;

/**
 * Schedules a refresh of the monitor list: after a delay the monitors are fetched again and
 * MonitorManager reloaded. A new schedule replaces one still waiting.
 */
public class MonitorScheduler {

    private static final MonitorScheduler instance = new MonitorScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public static MonitorScheduler getInstance() {
        return instance;
    }

    /**
     * Refreshes after delaySeconds (0 = as soon as the main thread is free). callback, if not
     * null, gets the result after MonitorManager has been reloaded.
     */
    public void schedule(int delaySeconds, final ZTCallbackBase<JSONObject> callback) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                MonitorRequestHelper.getInstance().requestMonitors(1, new ZTCallbackBase<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        MonitorManager.getInstance().reload();
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
            }
        };
        handler.postDelayed(pending, delaySeconds * 1000L);
    }
}

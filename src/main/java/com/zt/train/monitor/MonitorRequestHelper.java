package com.zt.train.monitor;

import android.os.Handler;
import android.os.Looper;

import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.ExecutorTool;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the signed-in user's ticket monitors from the backend and stores them where
 * MonitorManager reads them.
 */
public class MonitorRequestHelper {

    /** Preference key of the stored monitor list (JSON array text), followed by the user's id. */
    static final String KEY_MONITORS = "train_monitor_list";

    private static final MonitorRequestHelper instance = new MonitorRequestHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MonitorRequestHelper getInstance() {
        return instance;
    }

    /**
     * Requests the monitors of the given type (GET method "train.getMonitorList", param "type") off
     * the main thread. On code 1 the reply's "return" array is stored and the whole reply is
     * passed to callback.onSuccess; otherwise callback.onError is called. The callback runs on
     * the main thread.
     */
    public void requestMonitors(final int type, final ZTCallbackBase<JSONObject> callback) {
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                TZError error;
                try {
                    result = new MonitorRequest().get(type);
                    JSONArray monitors = result.optJSONArray("return");
                    if (result.optInt("code") == 1 && monitors != null) {
                        SharedPreferencesHelper.setString(monitorsKey(), monitors.toString());
                        error = null;
                    } else {
                        error = new TZError();
                    }
                } catch (AppException e) {
                    error = new TZError();
                }
                deliver(callback, result, error);
            }
        });
    }

    /** Where the signed-in user's monitors are stored, so that no user sees another's. */
    static String monitorsKey() {
        LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
        return KEY_MONITORS + (user == null ? "" : user.userID);
    }

    private void deliver(final ZTCallbackBase<JSONObject> callback, final JSONObject result, final TZError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    private static class MonitorRequest extends BaseBusAPI {
        JSONObject get(int type) throws AppException {
            params.put("method", "train.getMonitorList");
            params.put("type", String.valueOf(type));
            return getFunction();
        }
    }
}

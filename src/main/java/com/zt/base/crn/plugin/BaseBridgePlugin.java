package com.zt.base.crn.plugin;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.zt.base.crn.util.CRNActivityResultManager;

/**
 * Base of the native plugins React Native pages call. A plugin answers through the page's
 * callback with two arguments: a status object {"callbackId", "status" (0 = success,
 * -1 = cancelled), "message"} and, on success, the result.
 */
public class BaseBridgePlugin {

    protected CRNActivityResultManager mResultManager = new CRNActivityResultManager();

    /**
     * The name the pages call the plugin by.
     */
    public String getPluginName() {
        return "";
    }

    public void executeSuccessCallback(String callbackId, Callback callback, JSONObject result) {
        invoke(callbackId, callback, result);
    }

    public void executeSuccessCallback(String callbackId, Callback callback, String result) {
        invoke(callbackId, callback, result);
    }

    public void executeSuccessCallback(String callbackId, Callback callback, boolean result) {
        invoke(callbackId, callback, result);
    }

    /**
     * Tells the page that the screen it opened was left without a result.
     */
    public void handleActivityCancelResult(String callbackId, Callback callback) {
        if (callback != null) {
            callback.invoke(status(callbackId, -1, "cancel"));
        }
    }

    private void invoke(String callbackId, Callback callback, Object result) {
        if (callback != null) {
            callback.invoke(status(callbackId, 0, "success"), result);
        }
    }

    private static JSONObject status(String callbackId, int status, String message) {
        JSONObject json = new JSONObject();
        json.put("callbackId", callbackId);
        json.put("status", status);
        json.put("message", message);
        return json;
    }
}

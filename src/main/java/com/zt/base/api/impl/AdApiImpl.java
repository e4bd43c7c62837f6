/*
 * Fetches the ads of one ad page without blocking the caller. getAdInfos hands a task to the
 * inherited execute, which runs the private AdApi request on a background thread and delivers its
 * ApiReturnValue to the listener on the main thread. AdApi fills its params with the method name
 * and the page query, sends them through getFunction and copies the reply's code, message and
 * "return" array into the result.
 */
package com.zt.base.api.impl;

import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ads of one ad page (launch screen, home banner).
 */
public class AdApiImpl extends BaseApiImpl {

    /**
     * Loads the ads of page {@code pageId} (GET, method "ad.getAdInfos"). The listener gets the
     * reply's code and message and its "return" array as the ad list.
     */
    public void getAdInfos(final String channel, final String pageId, final int type, final String extra,
            final String userAgent, final String deviceId,
            IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>> listener) {
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<AdInMobiModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<AdInMobiModel>> doInBackground() throws AppException {
                // A new AdApi is built for each call; if the request throws, execute gives the
                // listener an ApiReturnValue with code -1 and the exception's message instead.
                return new AdApi().getAdInfos(channel, pageId, type, extra, userAgent, deviceId);
            }
        }, listener);
    }

    private static class AdApi extends BaseBusAPI {
        ApiReturnValue<ArrayList<AdInMobiModel>> getAdInfos(String channel, String pageId, int type,
                String extra, String userAgent, String deviceId) throws AppException {
            params.put("method", "ad.getAdInfos");
            params.put("channel", channel);
            params.put("pageId", pageId);
            // Params are text, so type goes as its decimal string; for example, 3 is sent as "3".
            params.put("type", String.valueOf(type));
            params.put("extra", extra);
            params.put("userAgent", userAgent);
            params.put("deviceId", deviceId);
            JSONObject result = getFunction();
            ApiReturnValue<ArrayList<AdInMobiModel>> apiReturnValue = new ApiReturnValue<ArrayList<AdInMobiModel>>();
            apiReturnValue.setCode(result.optInt("code"));
            apiReturnValue.setMessage(result.optString("message"));
            JSONArray ads = result.optJSONArray("return");
            // When the reply has no "return" array, the return value stays unset while code and
            // message are still filled.
            if (ads != null) {
                apiReturnValue.setReturnValue((ArrayList<AdInMobiModel>) JsonTools
                        .getBeanList(ads.toString(), AdInMobiModel.class));
            }
            return apiReturnValue;
        }
    }
}

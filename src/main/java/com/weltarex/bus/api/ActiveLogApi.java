/*
 * Builds a GET request with a fixed map of query parameters and sends it through HttpClientUtil to
 * one of two fixed addresses, chosen by ZTConfig.isDebug. When the reply does not parse as JSON,
 * it throws the error wrapped by AppException.json.
 */
package com.weltarex.bus.api;

import com.zt.base.AppException;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.HttpClientUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveLogApi {
    

    public ApiReturnValue<String> sendActiveLog(String imei, String key, String value) throws AppException {

        // A non-null result from a.a(449, 1) takes over the call, and whatever it returns is cast
        // and returned as is.
        if (com.hotfix.patchdispatcher.a.a(449, 1) != null) {
            return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(449, 1).a(1, new Object[]{imei, key, value}, this);
        }
        String clearUrl = ZTConfig.isDebug ?
                "http://trail.e.mi.com/global/test?" :
                "http://trail.e.mi.com/global/log?";
        // This method sets nothing on the returned object, so the only sign of failure a caller
        // gets is the exception.
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        HashMap<String,String> params = new HashMap<>();
        params.put("appId","YOUR_APP_ID");
        params.put("info",key);
        params.put("conv_type","APP_ACTIVE");
        params.put("customer_id","YOUR_CUSTOMER_ID");
        String result = HttpClientUtil.get(clearUrl,params,"UTF-8");
        try {
            // only checks that the response is valid JSON
            new JSONObject(result);

        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
        return apiReturnValue;
    }



}

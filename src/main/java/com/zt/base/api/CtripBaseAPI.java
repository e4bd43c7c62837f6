package com.zt.base.api;

import com.zt.base.AppException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the service-style calls: a JSON POST of the params to one entry; the operation is named
 * by the "action" param.
 */
public class CtripBaseAPI extends BaseAPI {

    public CtripBaseAPI() {
        url = HOST + "/restapi/soa2/appconfig/json";
    }

    /**
     * JSON POST of {@link #params} (string members) to {@link #url}; with {@code withHead} the
     * common "head" object of {@link BaseBusAPI#postJsonWithHead()} is added.
     */
    public JSONObject postJsonFunction(boolean withHead) throws AppException {
        try {
            JSONObject body = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
            if (withHead) {
                body.put("head", BaseBusAPI.buildHead());
            }
            return toJson(request("POST", url, "application/json; charset=UTF-8", body.toString()));
        } catch (JSONException e) {
            throw AppException.json(e);
        }
    }
}

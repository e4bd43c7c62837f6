/*
 * Requests the app configuration list. It fills the inherited params map with an action name,
 * channel, partner and last update time, posts it with postJsonFunction(true), and turns the
 * appConfigs array of the reply into ConfigModel objects.
 */
package com.weltarex.bus.api;

import com.zt.base.AppException;
import com.zt.base.api.CtripBaseAPI;
import com.zt.base.config.Config;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfigApi extends CtripBaseAPI {


    public ApiReturnValue<ArrayList<ConfigModel>> getAppConfigList(String channel, String lastUpdateTime) throws AppException {

        if (com.hotfix.patchdispatcher.a.a(454, 1) != null) {
            return (ApiReturnValue<ArrayList<ConfigModel>>) com.hotfix.patchdispatcher.a.a(454, 1).a(1, new Object[]{channel, lastUpdateTime}, this);
        }
        ApiReturnValue<ArrayList<ConfigModel>> apiReturnValue = new ApiReturnValue<ArrayList<ConfigModel>>();
        params.put("action", "GetAppConfigList");
        params.put("channel", channel);
        params.put("partnerName", Config.PARTNER);
        params.put("lastUpdateTime", lastUpdateTime);
        JSONObject object = postJsonFunction(true);
        // A null response leaves the returned object without any code, message or value set here.
        if (object != null) {
            apiReturnValue.setHeader(object.optJSONObject("ResponseStatus"));
            // The ResponseStatus header decides isOk. When the check fails, the code is forced to
            // -1 and the body is ignored. Otherwise resultCode and resultMessage are copied from
            // the body.
            if (apiReturnValue.isOk()) {
                apiReturnValue.setCode(object.optInt("resultCode"));
                apiReturnValue.setMessage(object.optString("resultMessage"));
                JSONArray jsonArray2 = object.optJSONArray("appConfigs");
                // A reply without appConfigs keeps isOk's code and message but sets no list.
                if (jsonArray2 != null) {
                    apiReturnValue.setReturnValue((ArrayList<ConfigModel>) JsonTools.getBeanList(jsonArray2.toString(), ConfigModel.class));
                }
            }else{
                apiReturnValue.setCode(-1);
            }
        }
        return apiReturnValue;
    }


}

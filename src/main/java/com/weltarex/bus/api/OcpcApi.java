/*
 * Sends an IMEI with two fixed ids to the business.ocpc endpoint, using a test or production
 * address chosen by ZTConfig.isDebug.
 */
package com.weltarex.bus.api;

import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;

public class OcpcApi extends BaseBusAPI {


    public ApiReturnValue<String> getOcpcInfo(String imei) throws AppException {

        if (com.hotfix.patchdispatcher.a.a(451, 1) != null) {
            // A non-null result from a.a(451, 1) takes the call in place of the post below.
            return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(451, 1).a(1, new Object[]{imei}, this);
        }
        if (ZTConfig.isDebug) {
            url = "http://ws.common.uat.example/index.php?param=/api/home&method=business.ocpc";
        } else {
            url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=business.ocpc";
        }

        // The object returned is new and gets no code, message or value here, so beyond this
        // object the caller learns only of an AppException, if one is thrown.
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        params.put("ocpcAppId", "YOUR_APP_ID");
        params.put("ocpcCustomerId", "YOUR_CUSTOMER_ID");
        params.put("ocpcImei", imei);
        // the response is not evaluated
        postJsonWithHead();
        return apiReturnValue;
    }



}

/*
 * Requests hotel recommendations for an arrival station and time. It nests both values under a
 * data key, passes that to setParams_extra, posts with postJsonWithHead() and maps the reply's
 * data to OrderHotelRecommend. When ASMUtils returns an interface for (462, 1), that interface's
 * accessFunc result is returned instead.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.utils.JsonTools;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelRecommendApi extends BaseBusAPI {
    public ApiReturnValue<OrderHotelRecommend> getHotelRecommend(String countyName,String endDate)throws AppException {
        if (ASMUtils.getInterface(462, 1) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(462, 1).accessFunc(1, new Object[]{countyName,endDate}, this);
        }

        url = "https://m.travelapp.example/restapi/soa2/12905/json/GetHotelRecommend";
        try {
            JSONObject contentJson = new JSONObject();
            contentJson.put("arriveStation",countyName);
            contentJson.put("arriveTime",endDate);
            JSONObject extend_params = new JSONObject();
            extend_params.put("data", contentJson);
            setParams_extra(extend_params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiReturnValue<OrderHotelRecommend> apiReturnValue = new ApiReturnValue<>();
        JSONObject returnJson = postJsonWithHead();
        // This endpoint's status is read from resultCode, not code. No message is read, so the
        // message is never set.
        apiReturnValue.setCode(returnJson.optInt("resultCode"));
        OrderHotelRecommend orderHotelRecommend = JsonTools.getBean(returnJson.optString("data"),OrderHotelRecommend.class);
        apiReturnValue.setReturnValue(orderHotelRecommend);
        return apiReturnValue;
    }
}

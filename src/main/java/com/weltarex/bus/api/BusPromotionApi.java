/*
 * Reads two promotion feeds with postFunction. The first is the first entry of
 * product.getActivityList, copied field by field into a BusActivitiesModel. The second is the
 * return value of activity.getActivity, parsed by JsonTools into a BusMarketModel. Both copy code
 * and message from the reply, and both catch exceptions thrown while reading the body and log them
 * with SYLog.error.
 */
package com.weltarex.bus.api;

import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusMarketModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusPromotionApi extends BaseAPI {


    //获取活动入口信息
    public ApiReturnValue<BusActivitiesModel> getActivities() throws AppException{

        if (com.hotfix.patchdispatcher.a.a(450, 1) != null) {
            return (ApiReturnValue<BusActivitiesModel>) com.hotfix.patchdispatcher.a.a(450, 1).a(1, new Object[0], this);
        }
        // The address is the inherited postJsonUrl followed by the method name.
        url = postJsonUrl + "product.getActivityList";
        ApiReturnValue<BusActivitiesModel> apiReturnValue = new ApiReturnValue<BusActivitiesModel>();
        // aCount is sent as 1, and only the element at index 0 of the return array is read.
        params.put("aCount", "1");
        JSONObject apiJsonObject = postFunction();
        
        SYLog.error("getActivities.. apiJsonObject = " + apiJsonObject);
        apiReturnValue.setCode(apiJsonObject.optInt("code"));
        apiReturnValue.setMessage(apiJsonObject.optString("message"));
        BusActivitiesModel nodeEntity = null;
        if(apiReturnValue.isOk() && !apiJsonObject.equals("")) {
            try {
                SYLog.error("getActivities apiJsonObject = " + apiJsonObject);
                JSONArray jsonArray = apiJsonObject.optJSONArray("return");
                // An empty or missing return array throws here. The catch logs it and nodeEntity
                // stays null, because the model is created only after this line.
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                nodeEntity = new BusActivitiesModel();
                nodeEntity.setName(jsonObject.optString("iName"));
                nodeEntity.setTitle(jsonObject.optString("iTitle"));
                nodeEntity.setiGoUrl(jsonObject.optString("iGoUrl"));
                nodeEntity.setiUrl(jsonObject.optString("iUrl"));
            } catch (Exception e) {
                SYLog.error("getActivityies json parse " + e.getMessage());
            }
        }
        // This is set even when it is null, so isOk can be true while the value is null.
        apiReturnValue.setReturnValue(nodeEntity);
        return apiReturnValue;
    }


    //获取市场活动信息
    public ApiReturnValue<BusMarketModel> getMarketInfo() throws AppException {
        if (com.hotfix.patchdispatcher.a.a(450, 2) != null) {
            return (ApiReturnValue<BusMarketModel>) com.hotfix.patchdispatcher.a.a(450, 2).a(2, new Object[0], this);
        }
        url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=activity.getActivity";
        ApiReturnValue<BusMarketModel> apiReturnValue = new ApiReturnValue<BusMarketModel>();
        JSONObject apiJsonObject = postFunction();
        apiReturnValue.setCode(apiJsonObject.optInt("code"));
        apiReturnValue.setMessage(apiJsonObject.optString("message"));
        if (apiReturnValue.isOk()) {
            try {
                // return is read as text and handed to JsonTools. On an exception the value is
                // left unset, while code and message still come from the reply.
                BusMarketModel marketModel = JsonTools.getBean(apiJsonObject.optString("return"),BusMarketModel.class);
                apiReturnValue.setReturnValue(marketModel);
            } catch (Exception ex) {
                SYLog.error("json parse "+ex.getMessage());
            }
        }
        return apiReturnValue;
    }


}

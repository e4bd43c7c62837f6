/*
 * Fetches four home-screen settings: an upgrade prompt and three entries from a shared
 * common.getConfig endpoint. Each method sets the inherited url, calls postJsonWithHead and copies
 * code and message from the reply. Only when isOk holds does it map a nested JSON part to a model
 * with JsonTools. A null reply leaves the returned object empty. A non-null result from a.a with
 * group 452 and the method's own number replaces the whole body.
 */
package com.weltarex.bus.api;

import com.weltarex.bus.model.BusUpgradeModel;
import com.weltarex.bus.model.CustomerServiceModel;
import com.weltarex.bus.model.KYOrderShare;
import com.weltarex.bus.model.MenuTagModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONObject;

public class BusHomeConfigApi extends BaseBusAPI {


    public ApiReturnValue<BusUpgradeModel> getUpgradePrompt() throws AppException {

        if (com.hotfix.patchdispatcher.a.a(452, 1) != null) {
            return (ApiReturnValue<BusUpgradeModel>) com.hotfix.patchdispatcher.a.a(452, 1).a(1, new Object[0], this);
        }
        // ZTConfig.isDebug picks the test endpoint; otherwise the production one is used.
        if (ZTConfig.isDebug) {
            url = "http://webapi.soa.uat.example/api/13025/json/updatePromptService";
        } else {
            url = "https://m.busapp.example/restapi/soa2/13025/updatePromptService";
        }
        ApiReturnValue<BusUpgradeModel> apiReturnValue = new ApiReturnValue<BusUpgradeModel>();
        JSONObject object = postJsonWithHead();
        // Code and message are copied before the isOk check, so a failed call still carries the
        // server's code and message.
        if (object != null) {
            apiReturnValue.setCode(object.optInt("code"));
            apiReturnValue.setMessage(object.optString("message"));
            if (apiReturnValue.isOk()) {
                // The upgrade payload sits under data, while the three config methods below read
                // return.
                JSONObject jsonObject = object.optJSONObject("data");
                if (jsonObject != null) {
                    BusUpgradeModel upgradeModel = JsonTools.getBean(jsonObject.toString(), BusUpgradeModel.class);
                    // A null bean from JsonTools means setReturnValue is never called.
                    if (upgradeModel != null) {
                        apiReturnValue.setReturnValue(upgradeModel);
                    }
                }
            }
        }
        return apiReturnValue;
    }

    /**
     * 获取客服热线配置
     */
    public ApiReturnValue<CustomerServiceModel> getCustomerService() throws AppException {

        if (com.hotfix.patchdispatcher.a.a(452, 2) != null) {
            return (ApiReturnValue<CustomerServiceModel>) com.hotfix.patchdispatcher.a.a(452, 2).a(2, new Object[0], this);
        }
        // The key in the query string names the config entry, and the same name is read back from
        // the return object below, so the two must change together.
        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_home_config_customer_service";

        ApiReturnValue<CustomerServiceModel> apiReturnValue = new ApiReturnValue<CustomerServiceModel>();
        JSONObject object = postJsonWithHead();
        if (object != null) {
            apiReturnValue.setCode(object.optInt("code"));
            apiReturnValue.setMessage(object.optString("message"));
            if (apiReturnValue.isOk()) {
                JSONObject jsonObject = object.optJSONObject("return");
                if (jsonObject != null) {
                    // The entry is itself JSON text inside return, so optString yields that text
                    // and JsonTools parses it. A missing key gives an empty string.
                    apiReturnValue.setReturnValue(JsonTools.getBean(jsonObject.optString("ky12308_home_config_customer_service"), CustomerServiceModel.class));
                }
            }
        }
        return apiReturnValue;
    }


    /**
     * 获取用户中心tag配置
     */
    public ApiReturnValue<ArrayList<MenuTagModel>> getUserCenterTags() throws AppException {
        if (com.hotfix.patchdispatcher.a.a(452, 3) != null) {
            return (ApiReturnValue<ArrayList<MenuTagModel>>) com.hotfix.patchdispatcher.a.a(452, 3).a(3, new Object[0], this);
        }
        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_home_user_center_tag_config";

        ApiReturnValue<ArrayList<MenuTagModel>> apiReturnValue = new ApiReturnValue<ArrayList<MenuTagModel>>();
        JSONObject object = postJsonWithHead();
        if (object != null) {
            apiReturnValue.setCode(object.optInt("code"));
            apiReturnValue.setMessage(object.optString("message"));
            if (apiReturnValue.isOk()) {
                JSONObject jsonObject = object.optJSONObject("return");
                if (jsonObject != null) {
                    // The tag entry goes through getBeanList, so it is expected to hold a JSON
                    // array of MenuTagModel items.
                    apiReturnValue.setReturnValue((ArrayList<MenuTagModel>) JsonTools.getBeanList(jsonObject.optString("ky12308_home_user_center_tag_config"), MenuTagModel.class));
                }
            }
        }
        return apiReturnValue;
    }


    /**
     * 订单详情分享活动配置
     */
    public ApiReturnValue<KYOrderShare> getOrderShare() throws AppException {

        if (com.hotfix.patchdispatcher.a.a(452, 4) != null) {
            return (ApiReturnValue<KYOrderShare>) com.hotfix.patchdispatcher.a.a(452, 4).a(4, new Object[0], this);
        }
            // Follows the same steps as getCustomerService, but reads the order detail share
            // activity entry and parses it into a KYOrderShare.
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_order_detail_share_activity_config";
            ApiReturnValue<KYOrderShare> apiReturnValue = new ApiReturnValue<KYOrderShare>();
            JSONObject object = postJsonWithHead();
            if(object!=null){
                apiReturnValue.setCode(object.optInt("code"));
                apiReturnValue.setMessage(object.optString("message"));
                if(apiReturnValue.isOk()){
                    JSONObject jsonObject = object.optJSONObject("return");
                    if(jsonObject!=null){
                        apiReturnValue.setReturnValue(JsonTools.getBean(jsonObject.optString("ky12308_order_detail_share_activity_config"), KYOrderShare.class));
                    }
                }
            }
        return apiReturnValue;
    }


}

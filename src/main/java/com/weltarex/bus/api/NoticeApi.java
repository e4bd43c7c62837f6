/*
 * Fetches bus notices for the home page and for a route and date. Both methods run the same
 * dispatcher check under group 457 as the other API classes. Without a dispatcher they point url
 * at restApi and send the method name, client_type and business_type "bus" as params, then call
 * getFunction instead of postJsonWithHead. The 'return' object is mapped to NoticeModel, or the
 * value is left null when it is absent.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.NoticeModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import org.json.JSONObject;

public class NoticeApi extends BaseBusAPI{

    public ApiReturnValue<NoticeModel> getHomeNotice() throws AppException {
        if (ASMUtils.getInterface(457, 1) != null) {
            return (ApiReturnValue<NoticeModel>) ASMUtils.getInterface(457, 1).accessFunc(1, new Object[0], this);
        } else {
            ApiReturnValue<NoticeModel> apiResultValue = new ApiReturnValue<NoticeModel>();
            // The endpoint is picked by the method param on the shared restApi url, not by a
            // method-specific URL as in the other classes.
            url = restApi;
            String client_type = getBusClient_type();
            params.put("client_type", client_type);
            params.put("business_type", "bus");
            params.put("method", "notice.getHomeNotice");
            // Only the notice is stored in the result; code and message are not copied here,
            // unlike in getNoticeList.
            JSONObject object = getFunction();
            JSONObject result = object.optJSONObject("return");
            NoticeModel noticeModel = result != null ? JsonTools.getBean(result.toString(), NoticeModel.class) : null;
            apiResultValue.setReturnValue(noticeModel);
            return apiResultValue;
        }
    }

    public ApiReturnValue<NoticeModel> getNoticeList(String fromStationCode,String toStationCode,String busDate) throws AppException {
        if (ASMUtils.getInterface(457, 2) != null) {
            return (ApiReturnValue<NoticeModel>) ASMUtils.getInterface(457, 2).accessFunc(2, new Object[]{fromStationCode, toStationCode, busDate}, this);
        } else {
            ApiReturnValue<NoticeModel> apiResultValue = new ApiReturnValue<NoticeModel>();
            url = restApi;
            String client_type = getBusClient_type();
            params.put("client_type", client_type);
            params.put("business_type", "bus");
            params.put("method", "notice.getListNotice");
            // Station codes and date are sent as given, under from, to and date.
            params.put("from", fromStationCode);
            params.put("to", toStationCode);
            params.put("date", busDate);
            JSONObject object = getFunction();
            JSONObject result = object.optJSONObject("return");
            NoticeModel noticeModel = result != null ? JsonTools.getBean(result.toString(), NoticeModel.class) : null;
            // Here code and message are copied too, so callers can check isOk before using the
            // notice.
            apiResultValue.setCode(object.optInt("code"));
            apiResultValue.setMessage(object.optString("message"));
            apiResultValue.setReturnValue(noticeModel);

            return apiResultValue;
        }
    }
}

/*
 * Fetches the current trip status of the user's order and a coupon share link for a given order.
 * Each method posts to a method name appended to postJsonUrl and maps the "return" object onto a
 * model. Each method first defers to PatchDispatcher group 459 when that group holds an entry for
 * its index. Both methods share the inherited url and params fields, which must be set before the
 * post.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderStatusModel;
import com.weltarex.bus.model.BusShareModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;

import org.json.JSONObject;

public class BusOrderStatusApi extends BaseBusAPI {
    public ApiReturnValue<BusOrderStatusModel> getOrderTripStatus() throws AppException {
        if (PatchDispatcher.get(459, 1) != null) {
            return (ApiReturnValue<BusOrderStatusModel>) PatchDispatcher.get(459, 1).dispatch(1, new Object[0], this);
        }

        ApiReturnValue<BusOrderStatusModel> apiReturnValue = null;
        url = postJsonUrl + "order.getOrderTripStatus";
        apiReturnValue = new ApiReturnValue<>();

        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        // The return value is read with opt, so any JSON type is accepted; an empty string skips
        // mapping, and a value that is not an object makes the JSONObject cast fail inside the
        // try, leaving the model null.
        Object json = mFunction.opt("return");
        BusOrderStatusModel orderStatusModel = null;
        if (json != null && !json.equals("")) {
            SYLog.error("orderStatus... "
                    + json.toString());
            try {
                orderStatusModel = JsonTools.getBean(((JSONObject) json).toString(), BusOrderStatusModel.class);
            } catch (Exception e) {
            }
        }
        apiReturnValue.setReturnValue(orderStatusModel);
        return apiReturnValue;
    }

    public ApiReturnValue<BusShareModel> getShareLink(String orderNumber) throws AppException {
        if (PatchDispatcher.get(459, 2) != null) {
            return (ApiReturnValue<BusShareModel>) PatchDispatcher.get(459, 2).dispatch(2, new Object[]{orderNumber}, this);
        }

        ApiReturnValue<BusShareModel> apiReturnValue = null;
        url = postJsonUrl + "product.generateCouponShareLink";
        apiReturnValue = new ApiReturnValue<>();
        // orderNumber is the only request field this method adds.
        params.put("orderNumber", orderNumber);

        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        Object json = mFunction.opt("return");
        BusShareModel shareModel = null;
        // As in getOrderTripStatus, an empty or non-object return leaves shareModel null while the
        // code and message are still reported.
        if (json != null && !json.equals("")) {
            SYLog.error("getShareUrl... "
                    + json.toString());
            try {
                shareModel = JsonTools.getBean(((JSONObject) json).toString(), BusShareModel.class);
            } catch (Exception e) {
            }
        }
        apiReturnValue.setReturnValue(shareModel);
        return apiReturnValue;
    }
}

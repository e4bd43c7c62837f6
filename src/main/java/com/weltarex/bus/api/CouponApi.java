/*
 * Wraps the coupon endpoints of the bus backend. Each public method points the inherited url field
 * at one endpoint, adds its form fields to the inherited params map, calls postJsonWithHead, and
 * unpacks the JSON reply into an ApiReturnValue. Because url and params are instance state shared
 * with the base class, both must be set before postJsonWithHead is called. Every method copies the
 * reply's code, which optInt reads as 0 when the key is absent, and reads its payload from the
 * "return" key. The methods differ in whether they test isOk before parsing, and in whether a
 * missing payload leaves the value null or an empty default.
 */
package com.weltarex.bus.api;

import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusHomeCouponConfig;
import com.weltarex.bus.model.BusHomeCouponModel;
import com.weltarex.bus.model.BusOtherCouponWrapp;
import com.weltarex.bus.model.CouponTipModel;
import com.weltarex.bus.model.SendCouponResultModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券接口
 */
public class CouponApi extends BaseBusAPI {

    /**
     * 首页优惠券入口config
     */
    public ApiReturnValue<BusHomeCouponConfig> getHomeCouponConfig() throws AppException{
        // The key named in this query is the same field read out of the "return" object below, so
        // the two must change together.
        url = "https://m.travel-portal.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=KY_HOME_COUPON_CONFIG";
        ApiReturnValue<BusHomeCouponConfig> returnValue = new ApiReturnValue<>();
        JSONObject jsonObject = null;
        // A null reply skips all parsing, so the caller gets an ApiReturnValue on which nothing
        // has been set.
        if ((jsonObject = postJsonWithHead()) != null) {
            returnValue.setCode(jsonObject.optInt("code"));
            returnValue.setMessage(jsonObject.optString("message"));
            // The payload is parsed only for a successful code; a failure code still reaches the
            // caller with its message, but the value stays null.
            if(returnValue.isOk()) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("return");
                if (jsonObject1 != null) {
                    // The config arrives as a JSON string nested inside the "return" object rather
                    // than as an object. It is therefore read with optString, which gives an empty
                    // string when the key is absent, and then parsed a second time by
                    // JsonTools.getBean.
                    BusHomeCouponConfig config = (BusHomeCouponConfig) JsonTools
                            .getBean(jsonObject1.optString("KY_HOME_COUPON_CONFIG"), BusHomeCouponConfig.class);
                    returnValue.setReturnValue(config);
                }
            }
        }
        return returnValue;
    }

    /**
     * 首页领取优惠券
     */
    public ApiReturnValue<BusHomeCouponModel> sendHomeCoupon() throws AppException {
    	ApiReturnValue<BusHomeCouponModel> returnValue = new ApiReturnValue<>();
        // ZTConfig.isDebug chooses html5_uat_url or html5_pro_url as the base; both get the same
        // query suffix, so only the prefix differs between builds.
        if (ZTConfig.isDebug) {
        	url = html5_uat_url + "param=/api/home&method=activity.sendKy12308Coupon";
        }else{
        	url = html5_pro_url + "param=/api/home&method=activity.sendKy12308Coupon";
        }
        params.put("scene", "1");
        JSONObject jsonObject = null;
        if ((jsonObject = postJsonWithHead()) != null) {
            returnValue.setCode(jsonObject.optInt("code"));
            returnValue.setMessage(jsonObject.optString("message"));
            if(returnValue.isOk()) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("return");
                if (jsonObject1 != null) {
                    // Unlike the config call, the whole "return" object is the model, so it is
                    // turned back into text with toString and mapped directly.
                    BusHomeCouponModel i = JsonTools.getBean(jsonObject1.toString(), BusHomeCouponModel.class);
                    returnValue.setReturnValue(i);
                }
            }
        }
        return returnValue;
    }

    /**
     * 获取用户可用优惠券列表
     */
    public ApiReturnValue<ArrayList<BusCouponModel>> getAvailableCoupons(String useCouponClientType) throws AppException{
        url = "https://gateway.coach-api.example/index.php?param=/api/home&method=user.getAvailableCouponList";
        ApiReturnValue<ArrayList<BusCouponModel>> returnValue = new ApiReturnValue<>();
        params.put("useCouponClientType", useCouponClientType);
        params.put("ref", "ctrip.h5");
        JSONObject jsonObject = null;
        jsonObject = postJsonWithHead();
        // Code and message are copied with no isOk test, so even a failure reply produces a value:
        // an empty list when "return" is not an array.
        returnValue.setCode(jsonObject.optInt("code"));
        returnValue.setMessage(jsonObject.optString("message"));
        JSONArray array = jsonObject.optJSONArray("return");
        // A missing or non-array "return" leaves this empty list in place, so a parsed reply never
        // yields a null value here.
        ArrayList<BusCouponModel> couponList = new ArrayList<>();
        if (array != null) {
            SYLog.error(array.toString());
            // The cast to ArrayList holds only if getBeanList returns an ArrayList; the element
            // type is not checked at runtime because of generic erasure.
            couponList = (ArrayList<BusCouponModel>) JsonTools.getBeanList(array.toString(), BusCouponModel.class);
        }

        returnValue.setReturnValue(couponList);
        return returnValue;
    }

    /**
     * 获取用户所有优惠券列表
     */
    public ApiReturnValue<BusOtherCouponWrapp> getAllCoupons(int tpageIndex, int pageSize) throws AppException{
        url = "https://gateway.coach-api.example/index.php?param=/api/home&method=user.getAllCouponList";
        ApiReturnValue<BusOtherCouponWrapp> returnValue = new ApiReturnValue<>();
        // CouponStatus is fixed at "0", and the paging values are sent as decimal strings; for
        // example, page 2 with 20 per page becomes pageIndex "2" and pageSize "20".
        params.put("CouponStatus", "0");
        params.put("pageIndex", String.valueOf(tpageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        JSONObject jsonObject = null;
        jsonObject = postJsonWithHead();
        returnValue.setCode(jsonObject.optInt("code"));
        returnValue.setMessage(jsonObject.optString("message"));
        JSONObject jsonObject1 = jsonObject.optJSONObject("return");
        // A fresh wrapper is the fallback, so a reply without a "return" object still gives a
        // non-null value.
        BusOtherCouponWrapp wrapp = new BusOtherCouponWrapp();
        if (jsonObject1 != null) {
            wrapp =
                JsonTools.getBean(jsonObject1.toString(), BusOtherCouponWrapp.class);
        }
        returnValue.setReturnValue(wrapp);
        return returnValue;
    }
    /**
     * 获取门票优惠提示
     */
    public ApiReturnValue<CouponTipModel> getTicketPrivilege(String pageSource) throws AppException{
        url = "https://m.travel-portal.example/restapi/buscommon/index.php?param=/api/home&method=product.ticketPrivilege";
        ApiReturnValue<CouponTipModel> returnValue = new ApiReturnValue<>();
        // This endpoint and the coupon-sending one below send ref "weltarex.app", while the
        // coupon-list calls send a different ref value.
        params.put("ref", "weltarex.app");
        params.put("pageSource", pageSource);
        JSONObject jsonObject = null;
        jsonObject = postJsonWithHead();
        returnValue.setCode(jsonObject.optInt("code"));
        returnValue.setMessage(jsonObject.optString("message"));
        JSONObject jsonObject1 = jsonObject.optJSONObject("return");
        // Same fallback pattern as above: an empty CouponTipModel is returned when "return" is
        // missing or not a JSON object.
        CouponTipModel couponTipModel = new CouponTipModel();
        if (jsonObject1 != null) {
        	couponTipModel =
                JsonTools.getBean(jsonObject1.toString(), CouponTipModel.class);
        }
        returnValue.setReturnValue(couponTipModel);
        return returnValue;
    }
    /**
     * 发放门票优惠券
     * @param  couponCode 券码
     * @param	sendType 发放类型，为空时不传
     */
    public ApiReturnValue<ArrayList<SendCouponResultModel>> sendTicketPrivilegeCoupon(String couponCode,String sendType) throws AppException {
        ApiReturnValue<ArrayList<SendCouponResultModel>> returnValue = new ApiReturnValue<>();
        url = "https://m.travel-portal.example/restapi/buscommon/index.php?param=/api/home&method=product.ticketPrivilegeSendCoupon";
        params.put("couponCode", couponCode);
        params.put("ref", "weltarex.app");
        // sendType is added only when StringUtil.strIsNotEmpty accepts it, so an empty value is
        // left out of the request rather than sent blank.
        if (StringUtil.strIsNotEmpty(sendType)) {
            params.put("sendType", sendType);
        }
        JSONObject jsonObject = null;
        jsonObject = postJsonWithHead();
        returnValue.setCode(jsonObject.optInt("code"));
        returnValue.setMessage(jsonObject.optString("message"));
        JSONArray jsonArray1 = jsonObject.optJSONArray("return");
        // Unlike the list calls above, there is no empty-list fallback here: when "return" is
        // absent or not an array, the value stays unset.
        if (jsonArray1 != null) {
            ArrayList<SendCouponResultModel> resultModels = (ArrayList<SendCouponResultModel>)
                    JsonTools.getBeanList(jsonArray1.toString(), SendCouponResultModel.class);
            returnValue.setReturnValue(resultModels);
        }
        return returnValue;
    }

    /**
     * 获取用户优惠券列表
     */
    public ApiReturnValue<ArrayList<BusCouponModel>> getUserCouponList() throws AppException{
    	 ApiReturnValue<ArrayList<BusCouponModel>> returnValue = new ApiReturnValue<>();
    	// Debug builds use a fixed host, while release builds take their base from the inherited
    	// restApi field; both use the same query suffix.
    	if (ZTConfig.isDebug) {
    		url = "http://ws.common.coach-internal.example/index.php?param=/api/home&method=coupon.getUserCouponListWeltarex";
		}else{
			url = restApi + "param=/api/home&method=coupon.getUserCouponListWeltarex";
		}
    	
        params.put("ref", "ctrip.h5");
        JSONObject jsonObject = null;
        jsonObject = postJsonWithHead();
        returnValue.setCode(jsonObject.optInt("code"));
        // Everything after the code depends on isOk. On a failure code neither the message nor the
        // value is set, so callers see only the code.
        if(returnValue.isOk()) {
        	returnValue.setMessage(jsonObject.optString("message"));
        	JSONArray array = jsonObject.optJSONArray("return");
            // Within a successful reply the value is never null: it is this empty list when
            // "return" is absent or not an array.
            ArrayList<BusCouponModel> list = new ArrayList<BusCouponModel>();
            if (array != null) {
                list = (ArrayList<BusCouponModel>)JsonTools.getBeanList(array.toString(), BusCouponModel.class);
            }
            returnValue.setReturnValue(list);
		}
        return returnValue;
    }
}

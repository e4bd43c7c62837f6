/*
 * Groups calls to the home endpoint: recommendation config, nearest station, book-date check,
 * urge-ticket button state, the urge request itself and an ad list. The constructor sets a base
 * url, switched to a UAT gateway when Env.isUAT(). The first three methods append their method=
 * part to that base. The urge and ad methods overwrite url with a fixed production address. Each
 * call fills the inherited params, posts with postJsonWithHead or postFunction, copies code and
 * message from the reply, and maps the return field only when isOk holds.
 */
package com.weltarex.bus.api;

import android.text.TextUtils;

import com.weltarex.bus.model.BusCityStationModel;
import com.weltarex.bus.model.CheckBookDateModel;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.weltarex.bus.model.UrgeTicket;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeApi extends BaseBusAPI {


    /**
     * The base address ends in & so that a method can add method=... straight after it.
     */
    public HomeApi() {
        super();
        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&";
        if (Env.isUAT()) {
            // UAT environment
            url = "http://gateway.uat.example/restapi/buscommon/index.php?param=/api/home&";
        }
    }


    /**
     * 获取首页推荐列表接口
     */
    public ApiReturnValue<ArrayList<HomeRecomConfigModel>> getRecommendConfig() throws AppException {

        // Each method starts this way: a non-null a.a(453, n) result takes the call, where n is
        // that method's own number, from 1 to 6.
        if (com.hotfix.patchdispatcher.a.a(453, 1) != null) {
            return (ApiReturnValue<ArrayList<HomeRecomConfigModel>>) com.hotfix.patchdispatcher.a.a(453, 1).a(1, new Object[0], this);
        }
        // This appends to url, so on a fresh instance the address becomes the constructor's base
        // ending in &method=product.getHomeRecommendConf.
        url += "method=product.getHomeRecommendConf";
        ApiReturnValue<ArrayList<HomeRecomConfigModel>> apiReturnValue = new ApiReturnValue<ArrayList<HomeRecomConfigModel>>();
        JSONObject object = postJsonWithHead();
        apiReturnValue.setCode(object.optInt("code"));
        apiReturnValue.setMessage(object.optString("message"));
        if (apiReturnValue.isOk()) {
            // A missing return field makes optString yield an empty string, and that is what
            // JsonTools then receives.
            String jsonObject = object.optString("return");
            if (jsonObject != null) {
                apiReturnValue.setReturnValue((ArrayList<HomeRecomConfigModel>) JsonTools.getBeanList(jsonObject, HomeRecomConfigModel.class));
            }
        }

        return apiReturnValue;
    }


    /**
     * 获取首页附近最近站接口
     */
    public ApiReturnValue<BusCityStationModel> getNearestStation(double x, double y) throws AppException {

        if (com.hotfix.patchdispatcher.a.a(453, 2) != null) {
            // The doubles are boxed so they can go into the Object array.
            return (ApiReturnValue<BusCityStationModel>) com.hotfix.patchdispatcher.a.a(453, 2).a(2, new Object[]{new Double(x), new Double(y)}, this);
        }
        url += "method=order.getNearestStationByXY";
        // Coordinates are sent as their String.valueOf text; for example, 121.5 becomes "121.5".
        params.put("x", String.valueOf(x));
        params.put("y", String.valueOf(y));
        ApiReturnValue<BusCityStationModel> apiReturnValue = new ApiReturnValue<BusCityStationModel>();
        JSONObject object = postJsonWithHead();
        apiReturnValue.setCode(object.optInt("code"));
        apiReturnValue.setMessage(object.optString("message"));
        if (apiReturnValue.isOk()) {
            String jsonObject = object.optString("return");
            if (jsonObject != null) {
                apiReturnValue.setReturnValue(JsonTools.getBean(jsonObject, BusCityStationModel.class));
            }
        }

        return apiReturnValue;
    }


    /**
     * 获取车次预定日期截止时间最晚日期
     */
    public ApiReturnValue<ArrayList<CheckBookDateModel>> checkBookDates(String fromStation
            , String isForcedDSearch, String isForcedASearch, String fromCity, String toCity, String fromDates) throws AppException {

        if (com.hotfix.patchdispatcher.a.a(453, 3) != null) {
            return (ApiReturnValue<ArrayList<CheckBookDateModel>>) com.hotfix.patchdispatcher.a.a(453, 3).a(3, new Object[]{fromStation, isForcedDSearch, isForcedASearch, fromCity, toCity, fromDates}, this);
        }
        // Each of the six arguments is sent under a parameter name equal to its own name. The
        // return text is parsed as a list of CheckBookDateModel.
        url += "method=product.checkBookDates";
        params.put("fromCity", fromCity);
        params.put("toCity", toCity);
        params.put("fromDates", fromDates);
        params.put("fromStation", fromStation);
        params.put("isForcedDSearch", isForcedDSearch);
        params.put("isForcedASearch", isForcedASearch);
        ApiReturnValue<ArrayList<CheckBookDateModel>> apiReturnValue = new ApiReturnValue<ArrayList<CheckBookDateModel>>();
        JSONObject object = postJsonWithHead();
        apiReturnValue.setCode(object.optInt("code"));
        apiReturnValue.setMessage(object.optString("message"));
        if (apiReturnValue.isOk()) {
            String jsonObject = object.optString("return");
            if (jsonObject != null) {
                apiReturnValue.setReturnValue((ArrayList<CheckBookDateModel>) JsonTools.getBeanList(jsonObject, CheckBookDateModel.class));
            }
        }

        return apiReturnValue;
    }


    /**
     * 获取催单按钮状态
     */
    public ApiReturnValue<UrgeTicket> getUrgeTicketButton(String orderNumber, String processState, String payDttm
            , String lockDttm, String endBookingDttm, String openBooking, String bookingWebsite) throws AppException {

        if (com.hotfix.patchdispatcher.a.a(453, 4) != null) {
            return (ApiReturnValue<UrgeTicket>) com.hotfix.patchdispatcher.a.a(453, 4).a(4, new Object[]{orderNumber, processState, payDttm, lockDttm, endBookingDttm, openBooking, bookingWebsite}, this);
        }
        // Unlike the three methods above, this one replaces url with a fixed production address,
        // so the UAT base from the constructor is not used.
        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&" + "method=" + "get.urgeTicketButton";
        // The seven order fields are passed on as given; this method does not reformat the
        // date-time values.
        params.put("orderNumber", orderNumber);
        params.put("processState", processState);
        params.put("payDttm", payDttm);
        params.put("lockDttm", lockDttm);
        params.put("endBookingDttm", endBookingDttm);
        params.put("openBooking", openBooking);
        params.put("bookingWebsite", bookingWebsite);
        ApiReturnValue<UrgeTicket> apiReturnValue = new ApiReturnValue<UrgeTicket>();
        JSONObject object = postJsonWithHead();
        apiReturnValue.setCode(object.optInt("code"));
        apiReturnValue.setMessage(object.optString("message"));
        if (apiReturnValue.isOk()) {
            String jsonObject = object.optString("return");
            if (jsonObject != null) {
                apiReturnValue.setReturnValue(JsonTools.getBean(jsonObject, UrgeTicket.class));
            }
        }

        return apiReturnValue;
    }


    /**
     * 立即催单请求接口
     */
    public ApiReturnValue<String> doUrgeTicket(String orderNumber, String processState) throws AppException {

        if (com.hotfix.patchdispatcher.a.a(453, 5) != null) {
            return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(453, 5).a(5, new Object[]{orderNumber, processState}, this);
        }
        url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&" + "method=" + "ticket.doUrgeTicket";
        params.put("orderNumber", orderNumber);
        params.put("processState", processState);
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        JSONObject object = postJsonWithHead();
        apiReturnValue.setCode(object.optInt("code"));
        apiReturnValue.setMessage(object.optString("message"));
        if (apiReturnValue.isOk()) {
            // Here return is read as an object, and only its clickShow text becomes the value; a
            // missing key gives an empty string.
            JSONObject jsonObject = object.optJSONObject("return");
            if (jsonObject != null) {
                apiReturnValue.setReturnValue(jsonObject.optString("clickShow"));
            }
        }

        return apiReturnValue;
    }


    /**
     * 获取广告列表
     */
    public ApiReturnValue<ArrayList<AdInMobiModel>> getShipAdvs() throws AppException {

        if (com.hotfix.patchdispatcher.a.a(453, 6) != null) {
            return (ApiReturnValue<ArrayList<AdInMobiModel>>) com.hotfix.patchdispatcher.a.a(453, 6).a(6, new Object[0], this);
        }
        url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=busAppShipGjAdv";
        ApiReturnValue<ArrayList<AdInMobiModel>> apiReturnValue = new ApiReturnValue<ArrayList<AdInMobiModel>>();
        // This call uses postFunction rather than postJsonWithHead.
        JSONObject object = postFunction();

        apiReturnValue.setCode(object.optInt("code"));
        apiReturnValue.setMessage(object.optString("message"));
        if (apiReturnValue.isOk()) {
            JSONObject jsonObject = object.optJSONObject("return");
            if (jsonObject != null) {
                String jsonStr = jsonObject.optString("busAppShipGjAdv");
                // The config value must look like a JSON array, starting with [ and ending with ].
                // Otherwise the method returns early with code and message set but no list. For
                // example, an empty string or an object in braces is rejected here.
                if (TextUtils.isEmpty(jsonStr) || !jsonStr.startsWith("[") || !jsonStr.endsWith("]")) {
                    return apiReturnValue;
                }
                try {
                    // An exception while parsing is caught and ignored, which leaves the value
                    // unset while code and message still report success.
                    apiReturnValue.setReturnValue((ArrayList<AdInMobiModel>) JsonTools.getBeanList(jsonStr, AdInMobiModel.class));
                } catch (Exception ex) {

                }
            }
        }

        return apiReturnValue;
    }


}

/*
 * Wraps the mileage and clock-in endpoints: reading the user's mileage with its coupons, giving
 * mileage to a mobile number, reporting a clock-in for an order, reading two display
 * configurations, and listing stations per city. Each method runs the same dispatcher check under
 * group 456 as the other API classes, with its own index from 1 to 7. Without a dispatcher it sets
 * the inherited url and params and calls postJsonWithHead, copying code and message from the
 * response. Models are parsed only when isOk succeeds. The one-argument addClockMileage is a
 * shorter form of the seven-argument one.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusFourFold;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.CityToStation;
import com.weltarex.bus.model.PunchTitle;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MileageApi extends BaseBusAPI {

    /**
     * 获取用户的里程信息
     */
    public ApiReturnValue<BusMileageModel> getMileage() throws AppException {
        if (ASMUtils.getInterface(456, 1) != null) {
            return (ApiReturnValue<BusMileageModel>) ASMUtils.getInterface(456, 1).accessFunc(1, new Object[0], this);
        } else {
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=product.getUserClockMileage";
            ApiReturnValue<BusMileageModel> apiResult = new ApiReturnValue<BusMileageModel>();
            JSONObject object = postJsonWithHead();
            apiResult.setCode(object.optInt("code"));
            apiResult.setMessage(object.optString("message"));
            if (apiResult.isOk()) {
                // A placeholder model holding only the top-level notes is kept when 'return' is
                // absent, so an OK call still yields a model in that case.
                BusMileageModel mileageModel = new BusMileageModel();
                mileageModel.setNotes(object.optString("notes"));
                JSONObject result = object.optJSONObject("return");
                if (result != null) {
                    // When 'return' is present the placeholder is replaced by the bean mapped from
                    // it. If that bean has empty notes the top-level notes are copied in, so notes
                    // inside 'return' take precedence.
                    mileageModel = JsonTools.getBean(result.toString(), BusMileageModel.class);
                    if (mileageModel != null && StringUtil.strIsEmpty(mileageModel.getNotes())) {
                        mileageModel.setNotes(object.optString("notes"));
                    }
                    // Coupons come from the top-level 'couponList', a sibling of 'return'. They
                    // are attached only when that array is non-empty and the bean was built;
                    // otherwise the bean keeps whatever mapping gave it.
                    JSONArray couponListArray = object.optJSONArray("couponList");
                    if (couponListArray != null && couponListArray.length() > 0 && mileageModel != null) {
                        ArrayList<BusMileageModel.CouponListBean> couponListBean = (ArrayList<BusMileageModel.CouponListBean>) JsonTools.getBeanList(couponListArray.toString(), BusMileageModel.CouponListBean.class);
                        mileageModel.setCouponList(couponListBean);
                    }
                }
                // On an OK call the return value can still be null if getBean produced null for
                // 'return'.
                apiResult.setReturnValue(mileageModel);
            }
            return apiResult;
        }
    }

    /**
     * 赠送里程
     */
    public ApiReturnValue<String> giveMileage(String mobile, String mileage) throws AppException {
        if (ASMUtils.getInterface(456, 2) != null) {
            return (ApiReturnValue<String>) ASMUtils.getInterface(456, 2).accessFunc(2, new Object[]{mobile, mileage}, this);
        } else {
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=product.giveClockMileage";
            ApiReturnValue<String> apiResult = new ApiReturnValue<String>();
            // mobile and mileage are sent as the given strings, with no checks in this method.
            params.put("mobile", mobile);
            params.put("mileage", mileage);
            JSONObject object = postJsonWithHead();
            if (object != null) {
                //head info
                JSONObject jsonHeadObj = object.optJSONObject("ResponseStatus");
                // The ResponseStatus object is stored as the header beside code and message; no
                // return value is set, so callers judge the outcome by code and header.
                apiResult.setHeader(jsonHeadObj);
                apiResult.setCode(object.optInt("code"));
                apiResult.setMessage(object.optString("message"));
            }
            return apiResult;
        }
    }

    public ApiReturnValue<String> addClockMileage(String orderNum) throws AppException {
        if (ASMUtils.getInterface(456, 3) != null) {
            return (ApiReturnValue<String>) ASMUtils.getInterface(456, 3).accessFunc(3, new Object[]{orderNum}, this);
        } else {
            // Passes null for the clock type and all five clock detail fields, leaving the clock
            // branch to the strIsNotEmpty check below.
            return addClockMileage(orderNum, null, null, null, null, null, null);
        }
    }

    /**
     * 上传打卡里程
     *
     * @param orderNum   订单号
     * @param clockType  上传打卡的类型
     * @param otherDirver 实际乘坐司机
     * @param realFromtime 实际上车时间
     * @param realTotime 实际下车时间
     * @param realTostation 实际下车站点
     * @param stars      星星数量
     */
    public ApiReturnValue<String> addClockMileage(String orderNum, String clockType,
                                                  String otherDirver, String realFromtime, String realTotime, String realTostation, String stars) throws AppException {
        if (ASMUtils.getInterface(456, 4) != null) {
            return (ApiReturnValue<String>) ASMUtils.getInterface(456, 4).accessFunc(4, new Object[]{orderNum, clockType, otherDirver, realFromtime, realTotime, realTostation, stars}, this);
        } else {
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=product.addClockMileage";
            ApiReturnValue<String> apiResult = new ApiReturnValue<String>();
            // order_number is set on every call, whether or not clock data follows.
            this.params.put("order_number", orderNum);

            //仅在指定打卡类型时上传打卡数据
            if (StringUtil.strIsNotEmpty(clockType)) {
                // clock_type goes into the flat params, while the five detail fields are nested
                // under clock_data in the extra JSON, with stars sent under the key 'star'.
                this.params.put("clock_type", clockType);
                try {
                    JSONObject data = new JSONObject();
                    // org.json's put removes the key for a null value, so any null detail field is
                    // simply absent from clock_data.
                    data.put("other_dirver", otherDirver);
                    data.put("real_fromtime", realFromtime);
                    data.put("real_totime", realTotime);
                    data.put("real_tostation", realTostation);
                    data.put("star", stars);

                    JSONObject params = new JSONObject();
                    params.put("clock_data", data);
                    this.setParams_extra(params);
                } catch (JSONException e) {
                    // On JSONException the trace is printed and the report still goes out with
                    // clock_type, possibly without clock_data.
                    e.printStackTrace();
                }
            }

            JSONObject object = postJsonWithHead();
            if (object != null) {
                //head info
                JSONObject jsonHeadObj = object.optJSONObject("ResponseStatus");
                // Same header, code and message handling as giveMileage; the return value stays
                // unset.
                apiResult.setHeader(jsonHeadObj);
                apiResult.setCode(object.optInt("code"));
                apiResult.setMessage(object.optString("message"));
            }
            return apiResult;
        }
    }

    /**
     * 获取打卡标题
     */
    public ApiReturnValue<PunchTitle> getMileageTitle() throws AppException {
        if (ASMUtils.getInterface(456, 5) != null) {
            return (ApiReturnValue<PunchTitle>) ASMUtils.getInterface(456, 5).accessFunc(5, new Object[0], this);
        } else {
            // Read like the chat room banners: the title entry is a string inside 'return', parsed
            // again into PunchTitle.
            url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=bus_home_mileage_title";
            ApiReturnValue<PunchTitle> apiResultValue = new ApiReturnValue<PunchTitle>();
            JSONObject object = postJsonWithHead();
            if (object != null) {
                apiResultValue.setCode(object.optInt("code"));
                apiResultValue.setMessage(object.optString("message"));
                if (apiResultValue.isOk()) {
                    JSONObject result = object.optJSONObject("return");
                    if (result != null) {
                        String title = result.optString("bus_home_mileage_title");
                        PunchTitle punchTitle = JsonTools.getBean(title, PunchTitle.class);
                        apiResultValue.setReturnValue(punchTitle);
                    }
                }
            }
            return apiResultValue;
        }
    }

    /**
     * 四重礼活动配置
     */
    public ApiReturnValue<BusFourFold> getFourFoldConfig() throws AppException {
        if (ASMUtils.getInterface(456, 6) != null) {
            return (ApiReturnValue<BusFourFold>) ASMUtils.getInterface(456, 6).accessFunc(6, new Object[0], this);
        } else {
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=FOUR_FOLD_CONFIG";
            ApiReturnValue<BusFourFold> apiResultValue = new ApiReturnValue<BusFourFold>();
            JSONObject object = postJsonWithHead();
            if (object != null) {
                apiResultValue.setCode(object.optInt("code"));
                apiResultValue.setMessage(object.optString("message"));
                if (apiResultValue.isOk()) {
                    JSONObject result = object.optJSONObject("return");
                    if (result != null) {
                        // The FOUR_FOLD_CONFIG entry is a string inside 'return', parsed a second
                        // time into BusFourFold.
                        String title = result.optString("FOUR_FOLD_CONFIG");
                        BusFourFold punchTitle = JsonTools.getBean(title, BusFourFold.class);
                        apiResultValue.setReturnValue(punchTitle);
                    }
                }
            }
            return apiResultValue;
        }
    }

    public ApiReturnValue<ArrayList<CityToStation>> getCityStationList(String cityName) throws AppException {
        if (ASMUtils.getInterface(456, 7) != null) {
            return (ApiReturnValue<ArrayList<CityToStation>>) ASMUtils.getInterface(456, 7).accessFunc(7, new Object[]{cityName}, this);
        } else {
            url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=product.getCityStationList&cityName=";
            // cityName is appended to the query string exactly as given, with no encoding here; a
            // null cityName becomes the text null through string concatenation.
            url += cityName;
            ApiReturnValue<ArrayList<CityToStation>> apiResultValue = new ApiReturnValue<ArrayList<CityToStation>>();
            JSONObject object = postJsonWithHead();
            if (object != null) {
                apiResultValue.setCode(object.optInt("code"));
                apiResultValue.setMessage(object.optString("message"));
                if (apiResultValue.isOk()) {
                    try {
                        ArrayList<CityToStation> cityToStations = new ArrayList<>();
                        // 'return' is taken with optString and parsed again, so a nested object
                        // works through its text form. A missing 'return' makes this parse throw,
                        // which the catch below handles, leaving the return value unset.
                        JSONObject result = new JSONObject(object.optString("return"));
                        // For example, return {"CityA":["S1","S2"],"CityB":["S3"]} yields two
                        // entries: CityA with [S1, S2] and CityB with [S3]. Their order follows
                        // the keys() iterator.
                        Iterator<String> iterator = result.keys();
                        while (iterator.hasNext()) {
                            CityToStation cityToStation = new CityToStation();
                            String key = iterator.next();
                            cityToStation.city = key;
                            String station = result.optString(key);
                            ArrayList<String> stations = (ArrayList<String>) JsonTools.getBeanList(station, String.class);
                            cityToStation.stations = stations;
                            cityToStations.add(cityToStation);
                        }
                        apiResultValue.setReturnValue(cityToStations);
                    } catch (Exception e) {
                        // Any exception while parsing or looping drops the whole list rather than
                        // one city; code and message stay set.
                        e.printStackTrace();
                    }
                }
            }

            return apiResultValue;
        }

    }
}

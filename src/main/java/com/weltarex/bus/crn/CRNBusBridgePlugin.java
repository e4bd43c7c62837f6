/*
 * Exposes native Android features to React Native pages under the plugin name "BusBridge": user
 * and login data, basic app parameters, page navigation, date pickers and order lists. Methods
 * annotated with CRNPluginMethod receive the JS callbackId and Callback and answer through
 * executeSuccessCallback, or through handleActivityCancelResult when an opened page is cancelled.
 * Pages that return data are opened with a ResultCallback registered on mResultManager, so the
 * reply is sent later from onResultOK or onResultCanceled rather than from the calling method.
 * Every method and handler first asks PatchDispatcher for a patch under its own ids and, when one
 * exists, hands it the arguments and returns without running the body below.
 */
package com.weltarex.bus.crn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.util.UrlConfig;
import com.zt.base.BaseApplication;
import com.zt.base.crn.plugin.BaseBridgePlugin;
import com.zt.base.crn.util.CRNActivityResultManager;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.service.clientinfo.ClientID;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public class CRNBusBridgePlugin extends BaseBridgePlugin {

    /**
     * pageName values that onToBusPage compares case-insensitively, so "BUSLIST" and "busList"
     * open the same page.
     */
    private final String page_fromCity = "fromCity";
    private final String page_toCity = "toCity";
    private final String page_calendar = "calendar";
    private final String page_busList = "busList";
    private final String page_orderList = "orderList";
    private final String page_couponPage = "couponPage";
    private final String page_busMileage = "busMileage";
    private final String page_WebPage = "WebPage";
    private final String page_preAsk = "preAsk";
    private final String page_orderDetail = "orderDetail";
    private final String page_homeTicketMap = "homeTicketMap";
    private final String page_homeTicketTwoCode = "homeTicketTwoCode";

    @Override
    public String getPluginName() {

        if(PatchDispatcher.getPatch(573, 1) != null){return (String)PatchDispatcher.getPatch(573, 1).accessDispatch(1, new Object[0], this);}
        // The JS side addresses the methods of this class under this name.
        return "BusBridge";
    }

    @CRNPluginMethod("getUserInfo")
    public void getUserInfo(Activity activity, String callbackId, ReadableMap params, Callback callback) {

        if(PatchDispatcher.getPatch(573, 2) != null){PatchDispatcher.getPatch(573, 2).accessDispatch(2, new Object[]{activity,callbackId,params,callback}, this);return;}
        // When the user JSON carries a non-null "authentication" value, it is also copied under
        // the shorter key "auth"; both keys stay in the reply.
        JSONObject userJson = UserUtil.getUserInfo().getZTUserJson();
        if(userJson != null && userJson.get("authentication") != null){
            userJson.put("auth",userJson.get("authentication"));
        }
        // A null user JSON skips the alias step and is passed to the callback as null.
        executeSuccessCallback(callbackId, callback, userJson);
    }

    @CRNPluginMethod("getBasicParams")
    public void getBasicParams(Activity activity, String callbackId, final ReadableMap params, final Callback callback) {
        if(PatchDispatcher.getPatch(573, 3) != null){PatchDispatcher.getPatch(573, 3).accessDispatch(3, new Object[]{activity,callbackId,params,callback}, this);return;}

        // Merges every String-valued field of both version models, keyed by field name, then adds
        // the app version code, user id and client id.
        BusBasicParamsApi api = new BusBasicParamsApi();
        JSONObject model = new JSONObject();
        try{
                BusVersionModel busVersionModel = api.getBusVersionModel();
                Field[] fields;
                if (busVersionModel != null) {
                    // Reflection reads the declared fields, so a field added to the model class
                    // appears in the reply automatically; non-String fields, including null ones,
                    // are skipped.
                    fields = busVersionModel.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        Object o = field.get(busVersionModel);
                        if (o instanceof String) {
                            String value = (String) o;
                            model.put(field.getName(), value);
                        }
                    }
                }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Written after the first model, so a field name shared by both models ends up with
            // this model's value.
            BusVersionModel2 versionModel2 = api.getBusVersionModel2();
            Field[] fields;
            if (versionModel2 != null) {
                fields = versionModel2.getClass().getDeclaredFields();
                for (Field field : fields) {
                    Object o = field.get(versionModel2);
                    if (o instanceof String) {
                        String value = (String) o;
                        model.put(field.getName(), value);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // These three keys are written last and overwrite any model field of the same name; the
        // empty-string prefix turns the numeric version code into text.
        model.put("inside_version", "" + PubFun.getVersionCode(BaseApplication.getContext()));
        model.put("uid", CtripLoginManager.getUserID());
        model.put("client_id", ClientID.getClientID());

        executeSuccessCallback(callbackId, callback, model);
    }

    @CRNPluginMethod("onToBusPage")
    public void onToBusPage(Activity activity, final String callbackId, ReadableMap params, final Callback callback) {
        if(PatchDispatcher.getPatch(573, 4) != null){PatchDispatcher.getPatch(573, 4).accessDispatch(4, new Object[]{activity,callbackId,params,callback}, this);return;}
        // SafetyReadableMap wraps the raw params for the pageName lookup; the nested pageParams
        // maps read below come back as plain ReadableMap.
        final SafetyReadableMap paraMap = new SafetyReadableMap(params);
        String pageName = paraMap.getString("pageName");
        // 如果pageName字段，地址信息直接打开上车地址页面
        if (page_fromCity.equalsIgnoreCase(pageName)) {
            // The empty second argument opens the chooser without a preset origin; the handlers
            // below answer once the chooser finishes.
            BusIntentHelper.openCityChooseForResult(activity, "",
                    mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                        @Override
                        public void onResultCanceled() {
                            if(PatchDispatcher.getPatch(574, 1) != null){PatchDispatcher.getPatch(574, 1).accessDispatch(1, new Object[0], this);return;}
                            handleActivityCancelResult(callbackId, callback);
                        }

                        @Override
                        public void onResultOK(Intent data) {
                            if(PatchDispatcher.getPatch(574, 2) != null){PatchDispatcher.getPatch(574, 2).accessDispatch(2, new Object[]{data}, this);return;}
                            JSONObject json = new JSONObject();
                            // All extras are copied into the JSON only so the two city fields can
                            // be read out; the map is then cleared and rebuilt as {nm: city,
                            // detail: station}.
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                for (String key : bundle.keySet()) {
                                    Object value = bundle.get(key);
                                    json.put(key, value);
                                }
                            }
                            String fromCity = (String) json.get("fromCity");
                            String station = (String) json.get("fromStation");
                            json.clear();
                            json.put("nm", fromCity);
                            json.put("detail", station);
                            executeSuccessCallback(callbackId, callback, json);
                        }
                    }));
        } else if (page_toCity.equalsIgnoreCase(pageName)) {
            // The already chosen origin from pageParams.data.fromCity is handed to the chooser, so
            // this branch needs that nested path to be present.
            BusIntentHelper.openCityChooseForResult(activity,
                    paraMap.getMap("pageParams").getMap("data").getString("fromCity"),
                    mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                        @Override
                        public void onResultCanceled() {
                            if(PatchDispatcher.getPatch(575, 1) != null){PatchDispatcher.getPatch(575, 1).accessDispatch(1, new Object[0], this);return;}
                            handleActivityCancelResult(callbackId, callback);
                        }

                        @Override
                        public void onResultOK(Intent data) {
                            if(PatchDispatcher.getPatch(575, 2) != null){PatchDispatcher.getPatch(575, 2).accessDispatch(2, new Object[]{data}, this);return;}
                            JSONObject json = new JSONObject();
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                for (String key : bundle.keySet()) {
                                    Object value = bundle.get(key);
                                    json.put(key, value);
                                }
                            }
                            // Of all returned extras only toCity is kept, and it is sent back as
                            // {nm: city}.
                            String toCity = (String) json.get("toCity");
                            json.clear();
                            json.put("nm", toCity);
                            executeSuccessCallback(callbackId, callback, json);
                        }
                    }));
        } else if (page_calendar.equalsIgnoreCase(pageName)) {
            // pageParams.current is normalised to yyyy-MM-dd before the picker opens; the handlers
            // below return the picked day.
            BaseActivityHelper.SwitchDatePickActivity(activity,
                    DateUtil.formatDate(
                            paraMap.getMap("pageParams").getString("current"), "yyyy-MM-dd"),
                    1, mResultManager
                            .registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                                @Override
                                public void onResultCanceled() {
                                    if(PatchDispatcher.getPatch(576, 1) != null){PatchDispatcher.getPatch(576, 1).accessDispatch(1, new Object[0], this);return;}
                                    handleActivityCancelResult(callbackId, callback);
                                }

                                @Override
                                public void onResultOK(Intent data) {
                                    if(PatchDispatcher.getPatch(576, 2) != null){PatchDispatcher.getPatch(576, 2).accessDispatch(2, new Object[]{data}, this);return;}
                                    JSONObject json = new JSONObject();
                                    Bundle bundle = data.getExtras();
                                    if (bundle != null) {
                                        for (String key : bundle.keySet()) {
                                            Object value = bundle.get(key);
                                            json.put(key, value);
                                        }
                                    }
                                    // The reply is the picked day in yyyy-MM-dd form with
                                    // "T00:00:00" appended, marking midnight; when currentDate is
                                    // missing or not a Date, no callback is made.
                                    if (json.get("currentDate") instanceof Date) {
                                        String busDate = DateUtil.DateToStr((Date) json.get("currentDate"),
                                                "yyyy-MM-dd") + "T00:00:00";
                                        executeSuccessCallback(callbackId, callback, busDate);
                                    }
                                }
                            }));
        } else if (page_busList.equalsIgnoreCase(pageName)) {
            // The search may arrive wrapped in a "query" object, the shape BusQueryBuilder
            // produces, or flat; both are reduced to the same map here.
            ReadableMap newpageParams = paraMap.getMap("pageParams");
            if (newpageParams.hasKey("query")) {
                newpageParams = newpageParams.getMap("query");
            }

            // Forced-search booleans become 1 or 0, and a missing flag or station keeps the
            // default 0 or empty string.
            int fromforce = 0, toforce = 0;
            String fromstation = "";
            if (newpageParams.hasKey("from")) {
                if (newpageParams.getMap("from").hasKey("isForcedSearch")) {
                    fromforce = newpageParams.getMap("from").getBoolean("isForcedSearch") ? 1 : 0;
                }
                if (newpageParams.getMap("from").hasKey("station")) {
                    fromstation = newpageParams.getMap("from").getString("station");
                }
            }
            if (newpageParams.hasKey("to")) {
                if (newpageParams.getMap("to").hasKey("isForcedSearch")) {
                    toforce = newpageParams.getMap("to").getBoolean("isForcedSearch") ? 1 : 0;
                }
            }
            // Unlike the flags above, the city names and date are read without a hasKey check, so
            // from, to and date are expected in every request.
            String fromcity = newpageParams.getMap("from").getString("name");
            String tocity = newpageParams.getMap("to").getString("name");
            String date = newpageParams.getString("date");
            BusIntentHelper.openBusSelectWithUtm(activity, fromforce, toforce, fromcity, tocity, fromstation,
                    DateUtil.strToCalendar(date), false, false, false, "", true);
        } else if (page_orderList.equalsIgnoreCase(pageName)) {
            // The order list, coupon and mileage pages below take no parameters from the request.
            BusIntentHelper.openOrderList(activity);
        }else if(page_preAsk.equalsIgnoreCase(pageName)){
            ReadableMap pageParams = paraMap.getMap("pageParams");
            String title = pageParams.getString("title");
            String path = pageParams.getString("url");
            BusIntentHelper.openWebBrowserModel(activity,
                    new WebDataModel(title, path));
        }else if(page_couponPage.equalsIgnoreCase(pageName)){
            BusIntentHelper.openCouponListFromActivity(activity);
        }else if(page_busMileage.equalsIgnoreCase(pageName)){
            BusIntentHelper.openMileage(activity);
        }else if(page_orderDetail.equalsIgnoreCase(pageName)){
            ReadableMap pageParams = paraMap.getMap("pageParams");
            String orderNumber = pageParams.getString("orderNumber");
            // Both orderNumber and autoOpenPay are read directly from pageParams and passed
            // unchanged to the order detail page.
            boolean autoOpenPay = pageParams.getBoolean("autoOpenPay");
            BusIntentHelper.openZlOrderDetail(activity,orderNumber,autoOpenPay);
        }else if(page_homeTicketMap.equalsIgnoreCase(pageName)){
            ReadableMap pageParams = paraMap.getMap("pageParams");
            if(pageParams.hasKey("order")){
                ReadableMap readableModel = pageParams.getMap("order");
                // The navigation page takes a list, so the single order is wrapped in a
                // one-element list; nothing opens when pageParams has no "order".
                ArrayList<BusModel> modelList = new ArrayList<>();
                BusModel model = new BusModel();
                model.setFromStationName(readableModel.getString("fromStationName"));
                model.setToStationName(readableModel.getString("toStationName"));
                model.setFromCityName(readableModel.getString("fromCityName"));
                model.setToCityName(readableModel.getString("toCityName"));
                model.setCoordinateX(readableModel.getString("coordinateX"));
                model.setCoordinateY(readableModel.getString("coordinateY"));
                // Station phone and address are optional and are set only when a stationInfo map
                // is present.
                if(readableModel.hasKey("stationInfo")) {
                    ReadableMap s = readableModel.getMap("stationInfo");
                    model.setFromStationPhoneNumber(s.getString("tel"));
                    model.setFromStationAddress(s.getString("address"));
                }
                modelList.add(model);
                BusIntentHelper.openMapStationsNavigation(activity,modelList,true);
            }
        }else if(page_homeTicketTwoCode.equalsIgnoreCase(pageName)) {
            ReadableMap pageParams = paraMap.getMap("pageParams");
            if (pageParams.hasKey("order")) {
                ReadableMap readableModel = pageParams.getMap("order");
                // The JSON for the order bean is cut from the map's text form: the slice starts
                // two characters past the end of "NativeMap" and drops the last character. If the
                // marker starts at index 5, the slice begins at 5 + 9 + 2 = 16.
                String temp = readableModel.toString();
                try {
                    BusIntentHelper.openHomeQrCode(activity, JsonTools.getBean(StringUtil.strIsNotEmpty(temp) ? temp.substring(temp.indexOf("NativeMap") + "NativeMap".length() + 2, temp.length() - 1) : temp,
                            BusOrderDetailModel.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(page_WebPage.equalsIgnoreCase(pageName)){
            ReadableMap pageParams = paraMap.getMap("pageParams");
            String title = "";
            String url = "";
            if (pageParams.hasKey("title")){
                title = pageParams.getString("title");
            }
            if (pageParams.hasKey("url")){
                url = pageParams.getString("url");
            }
            String content = "";
            if (pageParams.hasKey("content")){
                content = pageParams.getString("content");
            }
            // A non-empty url opens the browser only when it starts with "http", which also covers
            // "https"; any other non-empty url opens nothing.
            if (!TextUtils.isEmpty(url)){
                if (url.startsWith("http")) {
                    BusIntentHelper.openWebBrowserModel(activity,
                            new WebDataModel(title, url));
                }
            }else {
                // Without a url, title and content are shown as a notice, each defaulting to an
                // empty string when its key is missing.
                BaseActivityHelper.ShowPublicNoticeActivity(activity,title,content);
            }
        }

    }
    //5. 登陆页面跳转跳转
    @CRNPluginMethod("userLogin")
    public void userLogin(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if(PatchDispatcher.getPatch(573, 5) != null){PatchDispatcher.getPatch(573, 5).accessDispatch(5, new Object[]{activity,callbackId,params,callback}, this);return;}
        // The mobile number prefills the login page and defaults to an empty string when absent.
        final String mobile = params.hasKey("mobile") ? params.getString("mobile") : "";
        BaseActivityHelper.switchToLoginTyActivity(activity, mobile,
                mResultManager.registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                    @Override
                    public void onResultCanceled() {
                        if(PatchDispatcher.getPatch(577, 1) != null){PatchDispatcher.getPatch(577, 1).accessDispatch(1, new Object[0], this);return;}
                        handleActivityCancelResult(callbackId, callback);
                    }

                    @Override
                    public void onResultOK(Intent data) {
                        if(PatchDispatcher.getPatch(577, 2) != null){PatchDispatcher.getPatch(577, 2).accessDispatch(2, new Object[]{data}, this);return;}
                        // A successful login answers with true; cancelling goes through
                        // handleActivityCancelResult.
                        executeSuccessCallback(callbackId, callback, true);
                    }
                }));
    }

    //6.退出登陆
    @CRNPluginMethod("logout")
    public void logout(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if(PatchDispatcher.getPatch(573, 6) != null){PatchDispatcher.getPatch(573, 6).accessDispatch(6, new Object[]{activity,callbackId,params,callback}, this);return;}
        // The JS callback is never called here, so the caller gets no confirmation of the logout.
        LoginUtil.logOut();
    }

    @CRNPluginMethod("getUserIDByDesEncode")
    public void getUserIDByDesEncode(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if(PatchDispatcher.getPatch(573, 7) != null){PatchDispatcher.getPatch(573, 7).accessDispatch(7, new Object[]{activity,callbackId,params,callback}, this);return;}
        LoginUserInfoViewModel userModel = LoginManager.getUserModel();
        // When no user model exists the callback is not invoked at all.
        if (userModel != null) {
            executeSuccessCallback(callbackId, callback, userModel.userID);
        }
    }

    //8.航运日历跳转
    @CRNPluginMethod("showShipDatePicker")
    public void showShipDatePicker(Activity activity, final String callbackId, ReadableMap params, final Callback callback) {
        if(PatchDispatcher.getPatch(573, 8) != null){PatchDispatcher.getPatch(573, 8).accessDispatch(8, new Object[]{activity,callbackId,params,callback}, this);return;}
        // The selected date is normalised to yyyy-MM-dd and sent with both ship cities over the
        // Bus route; the empty string fills the slot between date and cities.
        String dateStr = params.getString("selected");
        dateStr = DateUtil.formatDate(dateStr, "yyyy-MM-dd");
        String fromShipCity = params.getString("fromShipCity");
        String toShipCity = params.getString("toShipCity");
        Bus.callData(activity, "shipbushost/showShipDatePicker", dateStr, "", fromShipCity, toShipCity,
                mResultManager
                        .registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                            @Override
                            public void onResultCanceled() {
                                if(PatchDispatcher.getPatch(578, 1) != null){PatchDispatcher.getPatch(578, 1).accessDispatch(1, new Object[0], this);return;}
                                handleActivityCancelResult(callbackId, callback);
                            }

                            @Override
                            public void onResultOK(Intent data) {
                                if(PatchDispatcher.getPatch(578, 2) != null){PatchDispatcher.getPatch(578, 2).accessDispatch(2, new Object[]{data}, this);return;}
                                JSONObject json = new JSONObject();
                                Bundle bundle = data.getExtras();
                                if (bundle != null) {
                                    for (String key : bundle.keySet()) {
                                        Object value = bundle.get(key);
                                        json.put(key, value);
                                    }
                                }
                                // Unlike the calendar page of onToBusPage, the reply is the plain
                                // yyyy-MM-dd day with no time suffix; no Date in currentDate means
                                // no reply.
                                if (json.get("currentDate") instanceof Date) {
                                    String busDate = DateUtil.DateToStr((Date) json.get("currentDate"),
                                             "yyyy-MM-dd");
                                    executeSuccessCallback(callbackId, callback, busDate);
                                }
                            }
                        }));
    }

    //9汽车日历跳转
    @CRNPluginMethod("showBusDatePicker")
    public void showBusDatePicker(Activity activity, final String callbackId, ReadableMap params, final Callback callback) {
        if(PatchDispatcher.getPatch(573, 9) != null){PatchDispatcher.getPatch(573, 9).accessDispatch(9, new Object[]{activity,callbackId,params,callback}, this);return;}
        // Opens the same date picker as the calendar page of onToBusPage, but the handlers below
        // reply with only the yyyy-MM-dd day.
        String dateStr = params.getString("selected");
        dateStr = DateUtil.formatDate(dateStr, "yyyy-MM-dd");
        BaseActivityHelper.SwitchDatePickActivity(activity,
                dateStr,
                1, mResultManager
                        .registerResultCallback(new CRNActivityResultManager.ResultCallback() {
                            @Override
                            public void onResultCanceled() {
                                if(PatchDispatcher.getPatch(579, 1) != null){PatchDispatcher.getPatch(579, 1).accessDispatch(1, new Object[0], this);return;}
                                handleActivityCancelResult(callbackId, callback);
                            }

                            @Override
                            public void onResultOK(Intent data) {
                                if(PatchDispatcher.getPatch(579, 2) != null){PatchDispatcher.getPatch(579, 2).accessDispatch(2, new Object[]{data}, this);return;}
                                JSONObject json = new JSONObject();
                                Bundle bundle = data.getExtras();
                                if (bundle != null) {
                                    for (String key : bundle.keySet()) {
                                        Object value = bundle.get(key);
                                        json.put(key, value);
                                    }
                                }
                                // The callback fires only when currentDate is a Date; otherwise
                                // the JS side gets no answer.
                                if (json.get("currentDate") instanceof Date) {
                                    String busDate = DateUtil.DateToStr((Date) json.get("currentDate"),
                                            "yyyy-MM-dd");
                                    executeSuccessCallback(callbackId, callback, busDate);
                                }
                            }
                        }));
    }

    //10订单页面跳转
    @CRNPluginMethod("openOrderByType")
    public void openOrderByType(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if(PatchDispatcher.getPatch(573, 10) != null){PatchDispatcher.getPatch(573, 10).accessDispatch(10, new Object[]{activity,callbackId,params,callback}, this);return;}
        SafetyReadableMap paraMap = new SafetyReadableMap(params);
        // Ship, train, flight and hotel order lists are opened through Bus routes; "bus" opens
        // nothing, and any other type falls through to the web order list.
        String type = paraMap.getString("type");
        //航运跳转
        if ("ship".equalsIgnoreCase(type)) {
            Bus.callData(activity, "shipbushost/showShipOrderList");
        } else if ("train".equalsIgnoreCase(type)) {
            Bus.callData(activity, "trainbushost/showTrainOrderList");
        } else if ("flight".equalsIgnoreCase(type)) {
            Bus.callData(activity, "flightbushost/showFlightOrderList");
        } else if ("hotel".equalsIgnoreCase(type)) {
            Bus.callData(activity, "hotelbushost/showHotelOrderList");
        } else if (!"bus".equalsIgnoreCase(type)) {
            // title and url default to empty strings when absent, which lets goToOrder fall back
            // to its preset page.
            String title = paraMap.hasKey("title") ? paraMap.getString("title") : "";
            String toH5url = paraMap.hasKey("url") ? paraMap.getString("url") : "";
            goToOrder(activity, title, toH5url, type);
        }
    }

    private void goToOrder(Activity activity, String title, String toH5url, String type) {
        if(PatchDispatcher.getPatch(573, 11) != null){PatchDispatcher.getPatch(573, 11).accessDispatch(11, new Object[]{activity,title,toH5url,type}, this);return;}
        // Types are matched case-insensitively; "scene" and "liancheng" share one preset, and any
        // type not listed leaves presetUrl empty.
        String presetUrl = "";
        if ("scene".equalsIgnoreCase(type)
                || "liancheng".equalsIgnoreCase(type)) {
            presetUrl = UrlConfig
                    .buildUrl(
                            "http://m.travel.example/webapp/myaccount/orders/busorderlist?goback=close&utmSource=",
                            "key_jingqu");
        } else if ("airbus".equalsIgnoreCase(type)) {
            String flightPwdUrl = "http://m.travel.example/webapp/myaccount/orders/airportbusorderlist?goback=close&utmSource=";
            presetUrl = UrlConfig.buildUrl(flightPwdUrl,
                    "key_bashi");
        } else if ("trainLiancheng".equalsIgnoreCase(type)) {
            // This preset is used as written, while the other presets go through
            // UrlConfig.buildUrl with a key.
            presetUrl = "http://m.travel.example/webapp/myaccount/orders/trainorderlist?goback=close&utmSource=app_bus";
        } else if ("useCar".equalsIgnoreCase(type)) {//用车
            String carH5Uri = "https://m.travel.example/webapp/myaccount/orders/carunionorderlist?allianceid=ALLIANCE_ID&sid=SID";
            presetUrl = UrlConfig.buildUrl(carH5Uri, "key_bashi");
        }
        // A non-empty caller url wins over the preset; for type "airbus" with an empty url, the
        // airport-bus preset built with "key_bashi" is loaded.
        String loadingUrl = StringUtil.strIsEmpty(toH5url) ? presetUrl : toH5url;
        if (!StringUtil.strIsEmpty(loadingUrl)) {
            // Nothing opens when both urls are empty; an empty title falls back to "订单" as the
            // browser title.
            BusIntentHelper.openWebBrowserModel(
                    activity,
                    new WebDataModel(StringUtil.strIsEmpty(title) ? "订单"
                            : title,
                            loadingUrl));
        }
    }
}

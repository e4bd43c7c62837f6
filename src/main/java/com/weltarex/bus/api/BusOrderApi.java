/*
 * Wraps the bus order endpoints: submitting, cancelling, deleting, listing and detailing orders,
 * refund requests and status, booking checks, payment tokens and payment notices. Every public
 * method first asks PatchDispatcher for an entry under group 458 and its own index, and when one
 * exists it returns that entry's dispatch result instead of running its own body. Otherwise each
 * method sets the inherited url field and puts request fields into the inherited params map. It
 * then calls postJsonWithHead or getFunction and copies the code, the message and the parsed
 * "return" payload into an ApiReturnValue. Because url and params are instance state, each method
 * must fill both before it makes its request call.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusOrderModel;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.RefundDetailModel;
import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusOrderApi extends BaseBusAPI {
    public ApiReturnValue<BusOrderModel> submitOrder(
            BusSubmitOrderModel submitOrderModel) throws AppException {
        // A non-null entry for (458, 1) replaces the whole method: its dispatch gets index 1, the
        // argument array and this, and its result is cast and returned.
        if (PatchDispatcher.get(458, 1) != null) {
            return (ApiReturnValue<BusOrderModel>) PatchDispatcher.get(458, 1).dispatch(1, new Object[]{submitOrderModel}, this);
        }

        // The method name order.addOrder is appended to postJsonUrl, so it travels in the URL and
        // not in params.
        url = postJsonUrl + "order.addOrder";
        ApiReturnValue<BusOrderModel> apiReturnValue = new ApiReturnValue<BusOrderModel>();

        //发票
        if (null != submitOrderModel.getInvoiceInfo()) {
            // Invoice fields are sent only when invoice info is present; otherwise these three
            // keys are left out.
            params.put("invoiceInfoContactName", submitOrderModel.getInvoiceInfo().getInvoiceName());
            params.put("invoiceInfoAddress", submitOrderModel.getInvoiceInfo().getAddress());
            params.put("invoiceInfoZipCode", submitOrderModel.getInvoiceInfo().getZipCode());
        }
        String utmSource = submitOrderModel.getUtmSource();
        // The ref tag comes from Config.clientType, then from isZXApp, then from a default tag;
        // the checks run in order, so the first match wins.
        if (Config.clientType == Config.ClientType.BUS)
            params.put("ref", "weltarex_bus_bus");
        else if (Config.clientType == Config.ClientType.BUS_12308)
            params.put("ref", "weltarex_bus_12308");
        else if (Config.clientType == Config.ClientType.SHIP_GJ)
            params.put("ref", "weltarex_ship_gj");
        else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            params.put("ref", "weltarex_bus_qunar");
        }else if (Config.clientType == Config.ClientType.BUS_GJ) {
            params.put("ref", "weltarex_bus_guanjia");
        }else if (AppUtil.isZXApp()) {
            params.put("ref", "weltarex_bus_zhixing");
        }else
            params.put("ref", "weltarex_bus_train");
        // Appends the client suffix to the model's utmSource; for example "abc" with clientType
        // BUS becomes "abc|DL", and a client with no matching branch gets "abc|TY".
        utmSource += getUtmSourceAppend();
        params.put("clientType", getBusOrderClientType());
        //优惠券
        params.put("couponCode", submitOrderModel.getCouponCode());
        params.put("useCouponClientType", "1");
        // Numeric and boolean fields become strings by concatenation with an empty string.
        params.put("takeChildCnt", submitOrderModel.getTakeChildCnt() + "");
        params.put("fromCityName", submitOrderModel.getFromCityName());
        params.put("toCityName", submitOrderModel.getToCityName());
        params.put("fromStationName", submitOrderModel.getFromStationName());
        params.put("toStationName", submitOrderModel.getToStationName());
        params.put("ticketDate", submitOrderModel.getTicketDate());
        params.put("ticketTime", submitOrderModel.getTicketTime());
        params.put("busNumber", submitOrderModel.getBusNumber());
        params.put("contactName", submitOrderModel.getContactName());
        params.put("contactMobile", submitOrderModel.getContactMobile());
        params.put("contactPaperType",
                submitOrderModel.getContactPaperType());
        params.put("contactPaperNum", submitOrderModel.getContactPaperNum());
        params.put("DispatchTicketInfo",
                submitOrderModel.getDispatchTicketInfo());
        params.put("utmSource", utmSource);
        params.put("SourceId", submitOrderModel.getSourceId());
        params.put("ticketType", submitOrderModel.getTicketType());
        // Each identity entry gets its own key, numbered from 1, so an array of two yields
        // identityInfo1 and identityInfo2; the array must not be null, since its length is read.
        for (int i = 0; i < submitOrderModel.getIdentityInfo().length; i++) {
            params.put("identityInfo" + (i + 1),
                    submitOrderModel.getIdentityInfo()[i]);
        }
        // identityInfoCount comes from the model's own count and not from the length of the array
        // above.
        params.put("identityInfoCount", submitOrderModel.getIdentityInfoCount() + "");
        params.put("clientInfo", submitOrderModel.getClientInfo());
        // tm is the current time in epoch milliseconds, sent as a decimal string.
        params.put("tm", new Date().getTime() + "");    //设置时间戳
        params.put("busType", submitOrderModel.getBusType());
        params.put("toTime", submitOrderModel.getToTime());
        params.put("toDays", String.valueOf(submitOrderModel.getToDays()));
        params.put("selectServicePackage2", submitOrderModel.getSelectServicePackage());
        params.put("productPackageId", submitOrderModel.getProductPackageId());
        params.put("acceptFreeInsurance", submitOrderModel.getAcceptFreeInsurance() + "");
        params.put("acceptFromDateFloating", submitOrderModel.getAcceptFromDateFloating() + "");
        params.put("couponId", submitOrderModel.getCouponId());
        // symbol is sent only when non-empty, so an empty value leaves the key out instead of
        // sending a blank.
        if (StringUtil.strIsNotEmpty(submitOrderModel.getSymbol())) {
            params.put("symbol", submitOrderModel.getSymbol());
        }

        JSONObject mFunction = postJsonWithHead();
        JSONObject json;
        // Two response shapes are accepted: one with code, message and return, and one with
        // msg_info and data, where MsgConvertToCode turns the text into the numeric code.
        if (mFunction.has("code")) {
            apiReturnValue.setCode(mFunction.optInt("code"));
            apiReturnValue.setMessage(mFunction.optString("message"));
            json = mFunction.optJSONObject("return");
        } else {
            String msgInfo = mFunction.optString("msg_info");
            apiReturnValue.setCode(MsgConvertToCode(msgInfo));
            apiReturnValue.setMessage(msgInfo);
            json = mFunction.optJSONObject("data");
        }
        BusOrderModel busOrderModel = new BusOrderModel();
        // When there is no payload object, the return value stays unset and only the code and
        // message are reported.
        if (json != null && !json.equals("")) {
            busOrderModel.setOrderId(json.optString("orderId"));
            busOrderModel.setOrderNumber(json.optString("orderNumber"));

            apiReturnValue.setReturnValue(busOrderModel);
        }
        return apiReturnValue;
    }

    /**
     * Builds the suffix that submitOrder appends to utmSource, starting from "|TY" and replacing
     * it with the value of the first matching clientType branch, with isZXApp checked last.
     */
    @Override
    protected String getUtmSourceAppend() {
        if (PatchDispatcher.get(458, 2) != null) {
            return (String) PatchDispatcher.get(458, 2).dispatch(2, new Object[0], this);
        }

        String utmSource = "|TY";
        if (Config.clientType == Config.ClientType.BUS)
            utmSource = "|DL";
        else if (Config.clientType == Config.ClientType.BUS_12308)
            utmSource = "|12308";
        else if (Config.clientType == Config.ClientType.SHIP_GJ)
            utmSource = "|shipgj";
        else if (Config.clientType == Config.ClientType.BUS_GJ)
            utmSource = "|guanjia";
        else if (Config.clientType == Config.ClientType.BUS_QUNAR)
            utmSource = "|qunar";
        else if (Config.clientType == Config.ClientType.BUS_KEYUN)
            utmSource = "|ky12308";
        else if(AppUtil.isZXApp()){
            utmSource="|ZX";
        }
        return utmSource;
    }

    /**
     * Cancels an order by its number and a cancel time string, and returns the response's return
     * field as raw text.
     */
    public ApiReturnValue<String> cancelOrder(String orderNumber,
                                              String cancelDttm) throws AppException {
        if (PatchDispatcher.get(458, 3) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.get(458, 3).dispatch(3, new Object[]{orderNumber, cancelDttm}, this);
        }

        url = postJsonUrl + "order.cancelOrder";
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        params.put("orderNumber", orderNumber);
        params.put("cancelDttm", cancelDttm);
        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        apiReturnValue.setReturnValue(mFunction.optString("return"));
        return apiReturnValue;
    }

    public ApiReturnValue<String> deleteOrder(String orderNumber)
            throws AppException {
        if (PatchDispatcher.get(458, 4) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.get(458, 4).dispatch(4, new Object[]{orderNumber}, this);
        }

        // Unlike the other order calls, this one is built on baseurl rather than on postJsonUrl.
        url = baseurl + "order.delete";
        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        params.put("orderNumber", orderNumber);
        JSONObject mFunction = postJsonWithHead();
        // The whole response is logged at error level; any exception thrown while logging is
        // printed and does not stop the method.
        try {
            SYLog.error("delOrder .. " + mFunction.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        apiReturnValue.setReturnValue(mFunction.optString("return"));
        return apiReturnValue;
    }

    public ApiReturnValue<BusOrderDetailModel> getOrderDetail(String orderNumber)
            throws AppException {
        if (PatchDispatcher.get(458, 5) != null) {
            return (ApiReturnValue<BusOrderDetailModel>) PatchDispatcher.get(458, 5).dispatch(5, new Object[]{orderNumber}, this);
        }

        url = postJsonUrl + "order.detail";
        ApiReturnValue<BusOrderDetailModel> apiReturnValue = new ApiReturnValue<BusOrderDetailModel>();
        params.put("orderNumber", orderNumber);
        // addAppHeaders puts n_app, n_app_t and n_app_v into params, so it must run before the
        // post.
        addAppHeaders();
        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        JSONObject json = mFunction.optJSONObject("return");
        // mModel stays null when the response has no return object, so callers get a null value
        // alongside the code and message.
        BusOrderDetailModel mModel = null;
        if (json != null) {
            // Logs orderState and orderStatus, then maps the whole object onto BusOrderDetailModel
            // through JsonTools.getBean.
            SYLog.error("orderState = "
                    + json.optString("orderState")
                    + ",orderStatus = "
                    + json.optString("orderStatus"));
            mModel = JsonTools.getBean(json.toString(),
                    BusOrderDetailModel.class);
        }
        apiReturnValue.setReturnValue(mModel);

        return apiReturnValue;
    }

    // Adds the app identification parameters (app code, platform, version) to the request
    private void addAppHeaders() {
        if (PatchDispatcher.get(458, 6) != null) {
            PatchDispatcher.get(458, 6).dispatch(6, new Object[0], this);
            return;
        }

        // n_app follows Config.clientType, and BUS and BUS_KEYUN share one value; a client type
        // with no branch leaves n_app unset, while n_app_t and n_app_v are still added.
        if (Config.clientType == Config.ClientType.BUS
                || Config.clientType == Config.ClientType.BUS_KEYUN) {
            params.put("n_app", "b_12306_bus");
        } else if (Config.clientType == Config.ClientType.BUS_12308) {
            params.put("n_app", "b_12308_bus");
        } else if (Config.clientType == Config.ClientType.BUS_QUNAR) {
            params.put("n_app", "b_qunar_bus");
        } else if (Config.clientType == Config.ClientType.BUS_GJ) {
            params.put("n_app", "b_guanjia_bus");
        } else if (Config.clientType == Config.ClientType.TY) {
            params.put("n_app", "t_weltarex_train");
        } else if (Config.clientType == Config.ClientType.ZX) {
            params.put("n_app", "z_zhixing_train");
        } else if (Config.clientType == Config.ClientType.JP) {
            params.put("n_app", "t_jipin_train");
        } else if (Config.clientType == Config.ClientType.ZS) {
            params.put("n_app", "z_zhushou_train");
        } else if (Config.clientType == Config.ClientType.GT) {
            params.put("n_app", "z_piaowu_train");
        } else if (Config.clientType == Config.ClientType.ZXBUS) {
            params.put("n_app", "z_zhixing_bus");
        } else if (Config.clientType == Config.ClientType.ZXJP) {
            params.put("n_app", "z_zhixing_flight");
        } else if (Config.clientType == Config.ClientType.QP) {
            params.put("n_app", "z_qiang_train");
        }else if (Config.clientType == Config.ClientType.SHIP_GJ) {
            params.put("n_app", "b_guanjia_ship");
        }
        params.put("n_app_t", "android");
        // n_app_v is the installed version name, read through the application context.
        params.put("n_app_v", AppUtil.getVersionName(BaseApplication.getContext()));
    }

    /**
     * Requests a refund for one ticket of an order; only the code and message are filled, and the
     * return value is not set.
     */
    public ApiReturnValue<BusOrderDetailModel> refundTicket(String orderNumber,
                                                            String ticketId) throws AppException {
        if (PatchDispatcher.get(458, 7) != null) {
            return (ApiReturnValue<BusOrderDetailModel>) PatchDispatcher.get(458, 7).dispatch(7, new Object[]{orderNumber, ticketId}, this);
        }

        url = postJsonUrl + "order.refundTicket";
        ApiReturnValue<BusOrderDetailModel> apiReturnValue = new ApiReturnValue<BusOrderDetailModel>();
        params.put("orderNumber", orderNumber);
        params.put("ticketId", ticketId);
        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));

        return apiReturnValue;
    }

    /**
     * Fetches the order list, sending no request fields of its own.
     */
    public ApiReturnValue<ArrayList<BusOrderDetailModel>> getOrderList()
            throws AppException {
        if (PatchDispatcher.get(458, 8) != null) {
            return (ApiReturnValue<ArrayList<BusOrderDetailModel>>) PatchDispatcher.get(458, 8).dispatch(8, new Object[0], this);
        }

        ApiReturnValue<ArrayList<BusOrderDetailModel>> apiReturnValue = new ApiReturnValue<ArrayList<BusOrderDetailModel>>();
        url = postJsonUrl + "order.list";
        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        JSONArray jsonarray = mFunction.optJSONArray("return");
        // Starts from an empty list, so a missing return array yields an empty list rather than
        // null.
        ArrayList<BusOrderDetailModel> mModels = new ArrayList<BusOrderDetailModel>();
        if (jsonarray != null) {
            mModels = (ArrayList<BusOrderDetailModel>) JsonTools.getBeanList(jsonarray.toString(),
                    BusOrderDetailModel.class);
        }
        apiReturnValue.setReturnValue(mModels);
        return apiReturnValue;
    }

    public ApiReturnValue<ArrayList<RefundDetailModel>> getRefundStatus(
            String orderNumber) throws AppException {
        if (PatchDispatcher.get(458, 9) != null) {
            return (ApiReturnValue<ArrayList<RefundDetailModel>>) PatchDispatcher.get(458, 9).dispatch(9, new Object[]{orderNumber}, this);
        }

        ApiReturnValue<ArrayList<RefundDetailModel>> apiReturnValue = new ApiReturnValue<ArrayList<RefundDetailModel>>();

        // This call uses restApi with the method named in params and sends through getFunction,
        // unlike the calls built on postJsonUrl.
        url = restApi;
        if (ZTConfig.isDebug) {

        }

        // client_type comes from the base class's getBusClient_type, not from
        // getBusOrderClientType as in submitOrder.
        String clientType = getBusClient_type();
        params.put("client_type", clientType);
        params.put("business_type", "bus");
        params.put("method", "order.refundStatus");

        params.put("orderNumber", orderNumber);

        // Only the list is filled; the code and message are not copied from this response.
        JSONObject mFunction = getFunction();
        JSONArray jsonarray = mFunction.optJSONArray("return");
        ArrayList<RefundDetailModel> mModels = new ArrayList<RefundDetailModel>();
        if (jsonarray != null) {
            mModels = (ArrayList<RefundDetailModel>) JsonTools.getBeanList(jsonarray.toString(),
                    RefundDetailModel.class);
        }
        apiReturnValue.setReturnValue(mModels);
        return apiReturnValue;
    }

    /**
     * Sends the trip's cities, stations, bus number, date, time, hashkey and optional symbol to
     * product.checkBook and maps the reply onto CheckBookModel.
     */
    public ApiReturnValue<CheckBookModel> checkBook(String fromCity,
                                                    String toCity, String fromStation, String toStaion,
                                                    String busNumber, String hashkey, String fromDate,
                                                    String fromTime, String symbol) throws AppException {
        if (PatchDispatcher.get(458, 10) != null) {
            return (ApiReturnValue<CheckBookModel>) PatchDispatcher.get(458, 10).dispatch(10, new Object[]{fromCity, toCity, fromStation, toStaion, busNumber, hashkey, fromDate, fromTime, symbol}, this);
        }

        // url is not assigned here, so the request goes to whatever url this instance already
        // holds, with the method and version named in params.
        ApiReturnValue<CheckBookModel> apiReturnValue = new ApiReturnValue<CheckBookModel>();
        params.put("method", "product.checkBook");
        params.put("v", "1.0");

        params.put("fromCity", fromCity);
        params.put("toCity", toCity);
        params.put("fromStation", fromStation);
        params.put("toStation", toStaion);
        params.put("busNumber", busNumber);
        params.put("fromDate", fromDate);
        params.put("fromTime", fromTime);
        params.put("hashkey", hashkey);

        if (StringUtil.strIsNotEmpty(symbol)) {
            params.put("symbol", symbol);
        }

        // The model defaults to an empty CheckBookModel, not null, when the response has no return
        // object.
        CheckBookModel mModels = new CheckBookModel();

        JSONObject mFunction = getFunction();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        JSONObject mJson = mFunction.optJSONObject("return");
        if (mJson != null) {
            mModels = JsonTools.getBean(mJson.toString(), CheckBookModel.class);
        }
        apiReturnValue.setReturnValue(mModels);
        return apiReturnValue;
    }

    /**
     * Posts to a fixed gateway address instead of postJsonUrl and returns the return field as a
     * raw token string.
     */
    public ApiReturnValue<String> getPayToken(String orderNumber,
                                              String paymentType) throws AppException {
        if (PatchDispatcher.get(458, 11) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.get(458, 11).dispatch(11, new Object[]{orderNumber, paymentType}, this);
        }

        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        url = "https://gateway.bus.example/index.php?param=/api/home"
                + "&method=order.getPayToken&v=1.0";
        params.put("orderNumber", orderNumber);
        // 支付方式
        params.put("paymentType", paymentType);

        addAppHeaders();

        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        apiReturnValue.setReturnValue(mFunction.optString("return"));
        return apiReturnValue;
    }

    /**
     * Uses the same endpoint and fields as getPayToken, but maps the return text onto
     * WeiXinPayMode.
     */
    public ApiReturnValue<WeiXinPayMode> getWeiXinPayMode(String orderNumber,
                                                          String paymentType) throws AppException {
        if (PatchDispatcher.get(458, 12) != null) {
            return (ApiReturnValue<WeiXinPayMode>) PatchDispatcher.get(458, 12).dispatch(12, new Object[]{orderNumber, paymentType}, this);
        }

        ApiReturnValue<WeiXinPayMode> apiReturnValue = new ApiReturnValue<WeiXinPayMode>();
        url = "https://gateway.bus.example/index.php?param=/api/home"
                + "&method=order.getPayToken&v=1.0";
        params.put("orderNumber", orderNumber);
        // 支付方式
        params.put("paymentType", paymentType);

        addAppHeaders();

        JSONObject mFunction = postJsonWithHead();
        apiReturnValue.setCode(mFunction.optInt("code"));
        apiReturnValue.setMessage(mFunction.optString("message"));
        String model = mFunction.optString("return");

        WeiXinPayMode mModels = model != null ? (WeiXinPayMode) JsonTools
                .getBean(model, WeiXinPayMode.class) : null;
        apiReturnValue.setReturnValue(mModels);
        return apiReturnValue;
    }

    /**
     * Reports a payment with its trade number and amount paid; it declares no AppException,
     * because any failure is caught, printed, and whatever code and message were already set are
     * returned.
     */
    public ApiReturnValue<String> notifyPayProcessing(String orderNumber,
                                                      String paymentType, String tradeNo, String realPay) {
        if (PatchDispatcher.get(458, 13) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.get(458, 13).dispatch(13, new Object[]{orderNumber, paymentType, tradeNo, realPay}, this);
        }

        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        try {
            url = postJsonUrl + "order.payProcessing";
            params.put("orderNumber", orderNumber);
            params.put("paymentType", paymentType);
            params.put("tradeNo", tradeNo);
            params.put("realPay", realPay);
            JSONObject mFunction = postJsonWithHead();
            apiReturnValue.setCode(mFunction.optInt("code"));
            apiReturnValue.setMessage(mFunction.optString("message"));
            apiReturnValue.setReturnValue(mFunction.optString("return"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apiReturnValue;
    }

    public ApiReturnValue<String> recommendReturnTicket(String fromCity,
                                                        String toCity) {
        if (PatchDispatcher.get(458, 14) != null) {
            return (ApiReturnValue<String>) PatchDispatcher.get(458, 14).dispatch(14, new Object[]{fromCity, toCity}, this);
        }

        ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
        try {
            url = postJsonUrl + "product.recommendBusReturnTicket";
            // In debug builds the postJsonUrl address is replaced by a test host.
            if (ZTConfig.isDebug) {
                // 测试域名
                url = "http://ws.recommend.bus-test.example/index.php?param=/api/home"
                        + "&method=product.recommendBusReturnTicket";
            }
            params.put("fromCity", fromCity);
            params.put("toCity", toCity);

            // Only the code and message are copied; the response's return field is not read.
            JSONObject mFunction = postJsonWithHead();
            apiReturnValue.setCode(mFunction.optInt("code"));
            apiReturnValue.setMessage(mFunction.optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiReturnValue;
    }

    /**
     * Fetches the order shown on the home screen; every failure is caught and printed, so the
     * method always returns a value object, possibly without a payload.
     */
    public ApiReturnValue<HomeBusOrder> getHomeOrder() {
        if (PatchDispatcher.get(458, 15) != null) {
            return (ApiReturnValue<HomeBusOrder>) PatchDispatcher.get(458, 15).dispatch(15, new Object[0], this);
        }

        ApiReturnValue<HomeBusOrder> apiReturnValue = new ApiReturnValue<HomeBusOrder>();
        try {
            // 按环境设置地址
            if (ZTConfig.isDebug) {
                url = "https://gateway.bus.example/index.php?param=/api/home" +
                        "&method=order.getHomeOrder";
            } else {
                url = "https://gateway.bus.example/index.php?param=/api/home" +
                    "&method=order.getHomeOrder";
            }

            JSONObject mFunction = postJsonWithHead();
            apiReturnValue.setCode(mFunction.optInt("code"));
            apiReturnValue.setMessage(mFunction.optString("message"));
            // A response that is not ok returns at once and leaves the return value unset.
            if (!apiReturnValue.isOk()) {
                return apiReturnValue;
            }

            String val = mFunction.optString("return");
            if (val != null) {
                // Mapping errors are caught here, so the code and message already set still reach
                // the caller.
                try {
                    HomeBusOrder order = JsonTools.getBean(val,
                            HomeBusOrder.class);
                    apiReturnValue.setReturnValue(order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiReturnValue;
    }
}

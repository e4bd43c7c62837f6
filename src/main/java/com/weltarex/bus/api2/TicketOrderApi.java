/*
 * Wraps order-related calls in tasks passed to execute, each pairing one doInBackground body with
 * the listener supplied by the caller. Every method except payByAlipay builds a fresh BusOrderApi
 * inside its task, so no request object is shared between calls. payByAlipay instead drives the
 * Alipay PayTask directly and returns the SDK's result map. Method names and the BusOrderApi calls
 * they make do not line up one to one, so the comments below name the call each task actually
 * makes.
 */
package com.weltarex.bus.api2;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.weltarex.bus.api.BusOrderApi;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.RefundDetailModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;

import java.util.ArrayList;
import java.util.Map;

/**
 * 车票订单接口
 */

public class TicketOrderApi extends BaseApiImpl {
    /**
     * Calls BusOrderApi.getPayToken with the order id and the caller's payToken as second
     * argument. queryPassengers makes the same call, with an order serial id in that place
     * instead.
     */
    public void queryTicketOrder(final String orderId, final String payToken, IPostListener<ApiReturnValue<String>> listener) {
        // When the lookup keyed by (544, 1) yields an object, the call goes to that object and no
        // task is started. Each task body has a matching check under its own first key, from 545
        // to 551.
        if (com.hotfix.patchdispatcher.a.a(544, 1) != null) {
            com.hotfix.patchdispatcher.a.a(544, 1).a(1, new Object[]{orderId, payToken, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(545, 1) != null) {
                    return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(545, 1).a(1, new Object[0], this);
                }
                BusOrderApi api = new BusOrderApi();
                return api.getPayToken(orderId, payToken);
            }
        }, listener);
    }

    /**
     * The detail is fetched through getOrderDetail, which receives orderId only.
     */
    public void queryTicketDetail(final String orderId, final String orderSerialId, IPostListener<ApiReturnValue<BusOrderDetailModel>> listener) {
        if (com.hotfix.patchdispatcher.a.a(544, 2) != null) {
            com.hotfix.patchdispatcher.a.a(544, 2).a(2, new Object[]{orderId, orderSerialId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<BusOrderDetailModel>>() {
            @Override
            public ApiReturnValue<BusOrderDetailModel> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(546, 1) != null) {
                    return (ApiReturnValue<BusOrderDetailModel>) com.hotfix.patchdispatcher.a.a(546, 1).a(1, new Object[0], this);
                }
                BusOrderApi api = new BusOrderApi();
                return api.getOrderDetail(orderId);
            }
        }, listener);
    }

    /**
     * context has to be an Activity, because the task casts it to build the PayTask; any other
     * Context throws ClassCastException inside the task.
     */
    public void payByAlipay(final Context context, final String orderInfo, IPostListener<Map> listener) {
        if (com.hotfix.patchdispatcher.a.a(544, 3) != null) {
            com.hotfix.patchdispatcher.a.a(544, 3).a(3, new Object[]{context, orderInfo, listener}, this);
            return;
        }
        execute(new AsyTaskListener<Map>() {
            @Override
            public Map doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(547, 1) != null) {
                    return (Map) com.hotfix.patchdispatcher.a.a(547, 1).a(1, new Object[0], this);
                }
                // The payV2 call runs inside the task body, and its Map result is passed to the
                // listener unchanged.
                PayTask task = new PayTask((Activity) context);
                Map result = task.payV2(orderInfo, true);
                return result;
            }
        }, listener);
    }

    /**
     * The task forwards both codes, data and token to BusOrderApi.notifyPayProcessing and delivers
     * that call's string result.
     */
    public void queryTicketsBySegment(final String fromCode, final String toCode, final String data, final String token, IPostListener<ApiReturnValue<String>> listener) {
        if (com.hotfix.patchdispatcher.a.a(544, 4) != null) {
            com.hotfix.patchdispatcher.a.a(544, 4).a(4, new Object[]{fromCode, toCode, data, token, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(548, 1) != null) {
                    return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(548, 1).a(1, new Object[0], this);
                }
                BusOrderApi api = new BusOrderApi();
                return api.notifyPayProcessing(fromCode, toCode, data, token);
            }
        }, listener);
    }

    /**
     * Makes the same getPayToken call as queryTicketOrder, with orderSerialId as its second
     * argument.
     */
    public void queryPassengers(final String orderId, final String orderSerialId, IPostListener<ApiReturnValue<String>> listener) {
        if (com.hotfix.patchdispatcher.a.a(544, 5) != null) {
            com.hotfix.patchdispatcher.a.a(544, 5).a(5, new Object[]{orderId, orderSerialId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(549, 1) != null) {
                    return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(549, 1).a(1, new Object[0], this);
                }
                BusOrderApi api = new BusOrderApi();
                return api.getPayToken(orderId, orderSerialId);
            }
        }, listener);
    }

    /**
     * getWeiXinPayMode receives both ids, and its WeiXinPayMode result reaches the listener
     * wrapped in ApiReturnValue.
     */
    public void queryWeixinPay(final String orderId, final String orderSerialId, IPostListener<ApiReturnValue<WeiXinPayMode>> listener) {
        if (com.hotfix.patchdispatcher.a.a(544, 6) != null) {
            com.hotfix.patchdispatcher.a.a(544, 6).a(6, new Object[]{orderId, orderSerialId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<WeiXinPayMode>>() {
            @Override
            public ApiReturnValue<WeiXinPayMode> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(550, 1) != null) {
                    return (ApiReturnValue<WeiXinPayMode>) com.hotfix.patchdispatcher.a.a(550, 1).a(1, new Object[0], this);
                }
                BusOrderApi api = new BusOrderApi();
                return api.getWeiXinPayMode(orderId, orderSerialId);
            }
        }, listener);
    }

    /**
     * The refund list comes from getRefundStatus, which receives orderId only.
     */
    public void queryRefundFee(final String orderId, final String orderSerialId, IPostListener<ApiReturnValue<ArrayList<RefundDetailModel>>> listener) {
        if (com.hotfix.patchdispatcher.a.a(544, 7) != null) {
            com.hotfix.patchdispatcher.a.a(544, 7).a(7, new Object[]{orderId, orderSerialId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<RefundDetailModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<RefundDetailModel>> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(551, 1) != null) {
                    return (ApiReturnValue<ArrayList<RefundDetailModel>>) com.hotfix.patchdispatcher.a.a(551, 1).a(1, new Object[0], this);
                }
                BusOrderApi api = new BusOrderApi();
                return api.getRefundStatus(orderId);
            }
        }, listener);
    }
}

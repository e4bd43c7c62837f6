package com.zt.base.callback;

import com.zt.base.config.PayType;

/**
 * Receives the outcome of a payment made through a pay SDK.
 */
public interface PayResultCallBack {
    void handlePayResult(PayType payType, String result);
}

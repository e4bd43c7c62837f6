package com.zt.base.config;

/**
 * The payment channel a pay result belongs to.
 */
public enum PayType {
    WXPay
}

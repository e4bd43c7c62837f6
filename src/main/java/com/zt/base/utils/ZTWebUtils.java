package com.zt.base.utils;

import java.util.Locale;

/**
 * Reads which app action a web page asks for through the address it opens.
 */
public class ZTWebUtils {

    /**
     * Actions a page can ask of the app; NONE for an ordinary address.
     */
    public enum WebViewAction {
        NONE, TY_LOGIN, TY_HOME, TY_REVIEW_SUCCESS, BUS_Cancel_Order, BUS_Repost_Invoice, BUS_Refund
    }

    /**
     * The action named by the path of an app-scheme address ("tieyouark://..."): the sign-in
     * page, the home page (or a bus list on it), a finished review, or an order that was
     * cancelled, re-invoiced or refunded.
     */
    public static WebViewAction getWebViewAction(String url) {
        if (url == null) {
            return WebViewAction.NONE;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        if (!lower.startsWith("tieyouark://")) {
            return WebViewAction.NONE;
        }
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        if (lower.contains("login")) {
            return WebViewAction.TY_LOGIN;
        }
        if (lower.contains("review_success") || lower.contains("reviewsuccess")) {
            return WebViewAction.TY_REVIEW_SUCCESS;
        }
        if (lower.contains("cancel_order") || lower.contains("cancelorder")) {
            return WebViewAction.BUS_Cancel_Order;
        }
        if (lower.contains("repost_invoice") || lower.contains("repostinvoice")) {
            return WebViewAction.BUS_Repost_Invoice;
        }
        if (lower.contains("refund")) {
            return WebViewAction.BUS_Refund;
        }
        if (lower.contains("home") || lower.contains("bus_list")) {
            return WebViewAction.TY_HOME;
        }
        return WebViewAction.NONE;
    }
}

/*
 * Builds web page URLs by appending a per-app value to a base URL. currentKey picks one of three
 * app keys from AppUtil checks. buildUrl joins that key with a product key and looks up the value
 * in a static map filled once at class load. The result is returned only if it starts with one of
 * four accepted host prefixes.
 */
package com.weltarex.bus.util;

import com.zt.base.utils.AppUtil;
import com.zt.base.utils.SYLog;

import java.util.HashMap;
import java.util.Map;

public class UrlConfig {

    public static final String shipUrl = "http://m.ctrip.com/webapp/ship?goback=close&autoawaken=close&popup=close&utmSource=";
    public static final String shipOrdersUrl =
            "http://m.ctrip.com/webapp/myctrip/orders/shiporderlist?goback=close&autoawaken=close&popup=close&utmSource=";
    public static final String yuecheUrl = "http://m.ctrip.com/webapp/yueche?goback=close&utmSource=";
    public static final String busOrdersUrl = "http://m.ctrip.com/webapp/myctrip/orders/busorderlist?goback=close&utmSource=";
    public static final String airportBusUrl = "http://m.ctrip.com/webapp/airportbus?goback=close&utmSource=";
    public static final String airportBusOrdersUrl =
            "http://m.ctrip.com/webapp/myctrip/orders/airportbusorderlist?goback=close&utmSource=";
    public static final String trainOrdersUrl =
            "http://m.ctrip.com/webapp/myctrip/orders/trainorderlist?goback=close&utmSource=weltarex_bus";
    public static final String carRentalUrl = "http://m.ctrip.com/webapp/carch/rtn/index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID";
    public static final String carOrdersUrl = "https://m.ctrip.com/webapp/myctrip/orders/carunionorderlist?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID";
    public static final String carIsdUrl = "http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=";
    public static final String carDayUrl = "http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=";

    public static final String keyBus = "key_bus";
    public static final String keyTyjp = "key_tyjp";
    public static final String keyZxzs = "key_zxzs";

    public static final String keyJingqu = "key_jingqu";
    public static final String keyShip = "key_ship";
    public static final String keyBashi = "key_bashi";

    /**
     * Each key is an app key concatenated directly with a product key, so keyBus plus keyShip
     * gives key_buskey_ship. Every one of the three apps has an entry for each of the three
     * product keys, nine entries in all.
     */
    private static Map<String, String> appKeys = new HashMap<String, String>();

    static {
        appKeys.put(keyBus + keyJingqu, "tieyoubusAPP");
        appKeys.put(keyBus + keyShip, "qcdl-app");
        appKeys.put(keyBus + keyBashi, "duliAPP");

        appKeys.put(keyTyjp + keyJingqu, "tieyoutrainAPP");
        appKeys.put(keyTyjp + keyShip, "weltarex-app");
        appKeys.put(keyTyjp + keyBashi, "weltarexAPP");

        appKeys.put(keyZxzs + keyJingqu, "zhixingAPP");
        appKeys.put(keyZxzs + keyShip, "zhixing-app");
        appKeys.put(keyZxzs + keyBashi, "zhixingAPP");
    }

    public static String currentKey() {
        if (com.hotfix.patchdispatcher.a.a(880, 1) != null) {
            return (String)com.hotfix.patchdispatcher.a.a(880, 1).a(1, new Object[0], null);
        }
        // The checks run in this order, so if more than one is true the bus key wins. If none is
        // true, the empty string is returned and the lookup in buildUrl uses the product key
        // alone, which matches no map entry.
        if (AppUtil.isBusApp()) {
            return keyBus;
        }

        if (AppUtil.isTYApp()) {
            return keyTyjp;
        }

        if (AppUtil.isZXApp()) {
            return keyZxzs;
        }

        return "";
    }

    public static String buildUrl(String url, String productType) {
        if (com.hotfix.patchdispatcher.a.a(880, 2) != null) {
            return (String)com.hotfix.patchdispatcher.a.a(880, 2).a(2, new Object[]{url, productType}, null);
        }
        // A missing map entry gives null, and string concatenation appends it as the four letters
        // null.
        url = url + appKeys.get(currentKey() + productType);
        SYLog.error("url = " + url);

        // Any result that does not start with one of these four prefixes, including a base URL on
        // another host, is replaced by an empty string, so callers must handle an empty result.
        if (url.startsWith("http://m.ctrip.com") || url.startsWith("https://m.ctrip.com")
                || url.startsWith("http://m.travel.example") || url.startsWith("https://m.travel.example")) {
            return url;
        }

        return "";
    }
}

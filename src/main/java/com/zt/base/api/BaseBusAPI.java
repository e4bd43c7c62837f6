package com.zt.base.api;

import com.zt.base.AppException;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.Constants;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the bus backend calls. Besides GET and form POST it sends JSON bodies with a common
 * "head": see {@link #postJsonWithHead()}.
 */
public class BaseBusAPI extends BaseAPI {

    /** Prefix to which a caller appends an operation name (used for "order.delete"). */
    protected String baseurl = HOST + "/restapi/buscommon/index.php?param=/api/home&method=";

    /** Common service entry; the operation goes in the "method" parameter or is appended. */
    protected String restApi = HOST + "/restapi/buscommon/index.php?";

    /** H5 activity entry of the test environment. */
    protected String html5_uat_url = "https://bus-uat.api.invalid/restapi/html5/index.php?";

    /** H5 activity entry of the production environment. */
    protected String html5_pro_url = HOST + "/restapi/html5/index.php?";

    /** JSON members (arrays, objects) added to the body beside the string params. */
    private final JSONObject jsonParams = new JSONObject();

    /** Extra JSON object whose members go into the body. */
    private JSONObject paramsExtra;

    public BaseBusAPI() {
        url = HOST + "/restapi/busphp/app/index.php?";
    }

    /** Adds the members of {@code json} to the JSON body of {@link #postJsonWithHead()}. */
    public void addJSONParams(JSONObject json) throws JSONException {
        copyMembers(json, jsonParams);
    }

    /** Sets an object whose members go into the JSON body of {@link #postJsonWithHead()}. */
    public void setParams_extra(JSONObject extra) {
        paramsExtra = extra;
    }

    /**
     * JSON POST to {@link #url}. The body is one object: every param as a string member, then the
     * members given to {@link #addJSONParams} and {@link #setParams_extra}, then
     * {@code "head": {"syscode","lang","auth","cid","ctok","cver","sid"}} where auth is the signed-in
     * user's authentication ("" when nobody is signed in).
     */
    public JSONObject postJsonWithHead() throws AppException {
        try {
            JSONObject body = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.put(entry.getKey(), entry.getValue());
            }
            copyMembers(jsonParams, body);
            if (paramsExtra != null) {
                copyMembers(paramsExtra, body);
            }
            body.put("head", buildHead());
            return toJson(request("POST", url, "application/json; charset=UTF-8", body.toString()));
        } catch (JSONException e) {
            throw AppException.json(e);
        }
    }

    static JSONObject buildHead() throws JSONException {
        JSONObject head = new JSONObject();
        head.put("syscode", Constants.SYS_FOR_BUS);
        head.put("lang", Constants.LANG);
        head.put("auth", currentAuth());
        head.put("cid", ClientID.getClientID());
        head.put("ctok", "");
        head.put("cver", Constants.VER_CODE);
        head.put("sid", Constants.SID);
        return head;
    }

    private static void copyMembers(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    /** Client type sent as "clientType" with connection searches and orders. */
    public String getBusOrderClientType() {
        return "android-app";
    }

    /** Client type sent as "client_type" with notices and refund status. */
    public String getBusClient_type() {
        return "app";
    }

    /** Suffix added to an order's utmSource; none by default. */
    protected String getUtmSourceAppend() {
        return "";
    }

    /** Code of the alternative order reply, which carries only a "msg_info" text: 1 for "success". */
    public int MsgConvertToCode(String msgInfo) {
        return "success".equalsIgnoreCase(msgInfo) ? 1 : 0;
    }
}

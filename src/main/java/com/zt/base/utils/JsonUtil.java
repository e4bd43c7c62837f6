package com.zt.base.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds org.json objects from beans and from key/value pairs.
 */
public class JsonUtil {

    /** The bean's properties as an org.json object (null for a null bean). */
    public static JSONObject toJsonObject(Object bean) {
        if (bean == null) {
            return null;
        }
        try {
            return new JSONObject(JSON.toJSONString(bean));
        } catch (JSONException e) {
            return null;
        }
    }

    /** An object holding the four given pairs. */
    public static JSONObject packToJsonObject(String key1, Object value1, String key2, Object value2,
            String key3, Object value3, String key4, String value4) {
        JSONObject json = new JSONObject();
        try {
            json.put(key1, value1);
            json.put(key2, value2);
            json.put(key3, value3);
            json.put(key4, value4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

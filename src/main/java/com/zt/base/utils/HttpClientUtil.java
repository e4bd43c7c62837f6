package com.zt.base.utils;

import com.zt.base.AppException;
import com.zt.base.api.BaseAPI;

import java.util.HashMap;

/**
 * Plain HTTP requests that return the reply text, for calls outside the backend API classes.
 */
public class HttpClientUtil {

    /**
     * GET of {@code url} (ending in "?" or "&") with {@code params} URL-encoded in {@code charset}
     * appended. Same transport as the API classes (base address setting, auth header).
     */
    public static String get(String url, HashMap<String, String> params, String charset)
            throws AppException {
        return BaseAPI.request("GET", url + BaseAPI.encodeParams(params, charset), null, null);
    }
}

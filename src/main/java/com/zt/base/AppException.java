package com.zt.base;

import org.json.JSONException;

/**
 * A failed backend call: no connection, an HTTP error status, or a reply that is not the JSON
 * the caller expects. The message is meant to be shown to the user.
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The reply could not be read as JSON. */
    public static AppException json(JSONException e) {
        return new AppException("数据解析错误", e);
    }
}

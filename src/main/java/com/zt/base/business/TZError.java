package com.zt.base.business;

/**
 * The error a framework service reports to {@link ZTCallbackBase#onError(TZError)}.
 */
public class TZError {
    private final int code;
    private final String message;

    public TZError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

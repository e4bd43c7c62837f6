package com.zt.base.model;

import org.json.JSONObject;

/**
 * What one backend call gives back: the reply's code and message, the parsed value, and an extra
 * text ("remain") some replies carry beside it. A call succeeded when the code is 1.
 */
public class ApiReturnValue<T> {
    private int code;
    private String message;
    private T returnValue;
    private String remain;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(T returnValue) {
        this.returnValue = returnValue;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    /**
     * Takes the service status object ("ResponseStatus") of a reply. Its "Ack" decides the
     * outcome: "Success" makes the value ok, anything else (or no status) makes it fail.
     */
    public void setHeader(JSONObject header) {
        code = header != null && "Success".equals(header.optString("Ack")) ? 1 : 0;
    }

    public boolean isOk() {
        return code == 1;
    }
}

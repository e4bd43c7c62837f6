package com.zt.base.model;

/**
 * Global client info from the server. JSON: newPayCode.
 */
public class GlobalInfoModel {
    private int newPayCode;

    public void setNewPayCode(int newPayCode) {
        this.newPayCode = newPayCode;
    }
}

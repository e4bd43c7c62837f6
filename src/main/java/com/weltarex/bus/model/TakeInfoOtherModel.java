/*
 * Serializable bean for the details used to take a ticket: the take order number, take number,
 * take password and take code. Each is a string set and read through plain accessors with no
 * checks, so any of them may be null.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

public class TakeInfoOtherModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 取票单号
     */
    private String takeOrderNum;
    
    /**
     * 取票号
     */
    private String takeNum;
    
    /**
     * 取票密码
     */
    private String takePass;
    
    /**
     * Unlike the other fields it has no description, and like them it is stored as given.
     */
    private String takeCode;

    public String getTakeOrderNum() {
        return takeOrderNum;
    }

    public void setTakeOrderNum(String takeOrderNum) {
        this.takeOrderNum = takeOrderNum;
    }

    public String getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(String takeNum) {
        this.takeNum = takeNum;
    }

    public String getTakePass() {
        return takePass;
    }

    public void setTakePass(String takePass) {
        this.takePass = takePass;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }
    
}

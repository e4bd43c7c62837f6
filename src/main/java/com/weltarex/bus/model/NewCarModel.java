/*
 * Holds display data for a new vehicle model as strings in a serializable bean: a type marker,
 * picture and logo URLs, descriptive text and a slogan. Each of the ten accessors calls a.a(826,
 * n), with n from 1 to 10. When the result is non-null, the accessor hands the call to it and
 * returns, leaving the field untouched; otherwise it reads or writes the field directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 *
 * Description : 新车信息类
 *
 */

public class NewCarModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String newType;   //车型标识
    private String picUrl;
    private String logUrl;
    private String carText;
    private String slogan;



    public String getNewType() {
        if (a.a(826, 1) != null) {
            return (String) a.a(826, 1).a(1, new Object[0], this);
        }
        return newType;
    }

    public void setNewType(String newType) {
        if (a.a(826, 2) != null) {
            // The single argument travels in a one-element Object array, with this as the receiver
            // so the forwarded call can reach the instance.
            a.a(826, 2).a(2, new Object[]{newType}, this);
            return;
        }
        this.newType = newType;
    }


    public String getPicUrl() {
        if (a.a(826, 3) != null) {
            return (String) a.a(826, 3).a(3, new Object[0], this);
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        if (a.a(826, 4) != null) {
            a.a(826, 4).a(4, new Object[]{picUrl}, this);
            return;
        }
        this.picUrl = picUrl;
    }

    public String getLogUrl() {
        if (a.a(826, 5) != null) {
            return (String) a.a(826, 5).a(5, new Object[0], this);
        }
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        if (a.a(826, 6) != null) {
            a.a(826, 6).a(6, new Object[]{logUrl}, this);
            return;
        }
        this.logUrl = logUrl;
    }

    public String getCarText() {
        if (a.a(826, 7) != null) {
            return (String) a.a(826, 7).a(7, new Object[0], this);
        }
        return carText;
    }

    public void setCarText(String carText) {
        if (a.a(826, 8) != null) {
            a.a(826, 8).a(8, new Object[]{carText}, this);
            return;
        }
        this.carText = carText;
    }

    public String getSlogan() {
        if (a.a(826, 9) != null) {
            return (String) a.a(826, 9).a(9, new Object[0], this);
        }
        return slogan;
    }

    /**
     * Accepts null, which simply clears the slogan on the direct path.
     */
    public void setSlogan(String slogan) {
        if (a.a(826, 10) != null) {
            a.a(826, 10).a(10, new Object[]{slogan}, this);
            return;
        }

        this.slogan = slogan;
    }

}

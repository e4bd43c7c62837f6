/*
 * Serializable holder for the IM login identity: token, IM id, app id, open id, ticket, user and
 * nick names, avatar and secret, each with a plain getter and setter. IMAccountManager saves it
 * through JsonTools.getJsonString and restores it through JsonTools.getBean. Every accessor first
 * asks ASMUtils for a replacement keyed by this class's number and the accessor's index, and when
 * one exists forwards the call and its argument there and skips the field access.
 */
package com.weltarex.bus.im;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class IMAccountModel implements Serializable {
    /**
     * Fixed so Java-serialized instances stay readable while the field set stays compatible;
     * IMGroupModel uses the same value.
     */
    private static final long serialVersionUID = -5191907063458693550L;

    /**
     * Every field starts null, and nothing here checks or requires any of them.
     */
    private String token;
    private String imId;
    private String appid;
    private String openId;
    private String ticket;
    private String userName;
    private String nickName;
    private String avatar;
    private String secret;

    /**
     * Getters use the odd indexes 1 to 17 and each setter the even index right after its getter,
     * so each accessor has its own pair for the ASMUtils lookup.
     */
    public String getToken() {
        if (ASMUtils.getInterface(740, 1) != null) {
            return (String) ASMUtils.getInterface(740, 1).accessFunc(1, new Object[0], this);
        }
        // Returns null until set directly or restored from the saved JSON.
        return token;
    }

    public void setToken(String token) {
        if (ASMUtils.getInterface(740, 2) != null) {
            ASMUtils.getInterface(740, 2).accessFunc(2, new Object[]{token}, this);
            return;
        }
        // Setters store the reference as given; null is accepted and simply clears the field.
        this.token = token;
    }

    public String getImId() {
        if (ASMUtils.getInterface(740, 3) != null) {
            return (String) ASMUtils.getInterface(740, 3).accessFunc(3, new Object[0], this);
        }
        return imId;
    }

    public void setImId(String imId) {
        if (ASMUtils.getInterface(740, 4) != null) {
            ASMUtils.getInterface(740, 4).accessFunc(4, new Object[]{imId}, this);
            return;
        }
        this.imId = imId;
    }

    public String getAppid() {
        if (ASMUtils.getInterface(740, 5) != null) {
            return (String) ASMUtils.getInterface(740, 5).accessFunc(5, new Object[0], this);
        }
        return appid;
    }

    public void setAppid(String appid) {
        if (ASMUtils.getInterface(740, 6) != null) {
            ASMUtils.getInterface(740, 6).accessFunc(6, new Object[]{appid}, this);
            return;
        }
        this.appid = appid;
    }

    public String getOpenId() {
        if (ASMUtils.getInterface(740, 7) != null) {
            return (String) ASMUtils.getInterface(740, 7).accessFunc(7, new Object[0], this);
        }
        return openId;
    }

    public void setOpenId(String openId) {
        if (ASMUtils.getInterface(740, 8) != null) {
            ASMUtils.getInterface(740, 8).accessFunc(8, new Object[]{openId}, this);
            return;
        }
        this.openId = openId;
    }

    public String getTicket() {
        if (ASMUtils.getInterface(740, 9) != null) {
            return (String) ASMUtils.getInterface(740, 9).accessFunc(9, new Object[0], this);
        }
        return ticket;
    }

    public void setTicket(String ticket) {
        if (ASMUtils.getInterface(740, 10) != null) {
            ASMUtils.getInterface(740, 10).accessFunc(10, new Object[]{ticket}, this);
            return;
        }
        this.ticket = ticket;
    }

    public String getUserName() {
        if (ASMUtils.getInterface(740, 11) != null) {
            return (String) ASMUtils.getInterface(740, 11).accessFunc(11, new Object[0], this);
        }
        return userName;
    }

    public void setUserName(String userName) {
        if (ASMUtils.getInterface(740, 12) != null) {
            ASMUtils.getInterface(740, 12).accessFunc(12, new Object[]{userName}, this);
            return;
        }
        this.userName = userName;
    }

    public String getNickName() {
        if (ASMUtils.getInterface(740, 13) != null) {
            return (String) ASMUtils.getInterface(740, 13).accessFunc(13, new Object[0], this);
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        if (ASMUtils.getInterface(740, 14) != null) {
            ASMUtils.getInterface(740, 14).accessFunc(14, new Object[]{nickName}, this);
            return;
        }
        this.nickName = nickName;
    }

    public String getAvatar() {
        if (ASMUtils.getInterface(740, 15) != null) {
            return (String) ASMUtils.getInterface(740, 15).accessFunc(15, new Object[0], this);
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface(740, 16) != null) {
            ASMUtils.getInterface(740, 16).accessFunc(16, new Object[]{avatar}, this);
            return;
        }
        this.avatar = avatar;
    }

    public String getSecret() {
        if (ASMUtils.getInterface(740, 17) != null) {
            return (String) ASMUtils.getInterface(740, 17).accessFunc(17, new Object[0], this);
        }
        return secret;
    }

    public void setSecret(String secret) {
        if (ASMUtils.getInterface(740, 18) != null) {
            ASMUtils.getInterface(740, 18).accessFunc(18, new Object[]{secret}, this);
            return;
        }
        this.secret = secret;
    }
}

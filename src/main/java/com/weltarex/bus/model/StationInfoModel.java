/*
 * Keeps a station's address, tel and name as serializable text. Each getter and setter checks a.a
 * for a non-null result, hands the call on when there is one and uses the field otherwise.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * 站点信息 model
 */
public class StationInfoModel implements Serializable{
    private static final long serialVersionUID = 1L;
    private String address;
    private String tel;
    private String name;

    public String getAddress() {
        if (a.a(843, 1) != null) {
            return ((String) a.a(843, 1).a(1, new Object[0], this));
        }
        return address;
    }

    public void setAddress(String address) {
        if (a.a(843, 2) != null) {
            a.a(843, 2).a(2, new Object[]{address}, this);
        } else {
            this.address = address;
        }
    }

    public String getTel() {
        // tel is kept as a string, so leading zeros and separators survive unchanged.
        if (a.a(843, 3) != null) {
            return ((String) a.a(843, 3).a(3, new Object[0], this));
        }
        return tel;
    }

    public void setTel(String tel) {
        if (a.a(843, 4) != null) {
            a.a(843, 4).a(4, new Object[]{tel}, this);
        } else {
            this.tel = tel;
        }
    }

    public String getName() {
        if (a.a(843, 5) != null) {
            return ((String) a.a(843, 5).a(5, new Object[0], this));
        }
        return name;
    }

    public void setName(String name) {
        if (a.a(843, 6) != null) {
            // When delegated, name is not assigned, and getName returns the earlier value unless
            // it also delegates.
            a.a(843, 6).a(6, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }
}

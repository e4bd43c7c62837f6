/*
 * Holds an int imageRes and two strings, type and extras, for one payment option. Unlike its
 * sibling models it does not implement Serializable, so Java serialization cannot write it. Each
 * accessor delegates when a.a returns non-null and uses the field otherwise.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

/**
 * 支付方式Model
 */
public class PayModel {
    private int imageRes;
    private String type;
    private String extras;

    public int getImageRes() {
        if (a.a(831, 1) != null) {
            // The delegated result is cast to Integer and unboxed, so it must not be null.
            return ((Integer) a.a(831, 1).a(1, new Object[0], this)).intValue();
        }
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        if (a.a(831, 2) != null) {
            a.a(831, 2).a(2, new Object[]{new Integer(imageRes)}, this);
        } else {
            this.imageRes = imageRes;
        }
    }

    public String getType() {
        if (a.a(831, 3) != null) {
            return ((String) a.a(831, 3).a(3, new Object[0], this));
        }
        return type;
    }

    public void setType(String type) {
        if (a.a(831, 4) != null) {
            a.a(831, 4).a(4, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getExtras() {
        if (a.a(831, 5) != null) {
            return ((String) a.a(831, 5).a(5, new Object[0], this));
        }
        return extras;
    }

    public void setExtras(String extras) {
        if (a.a(831, 6) != null) {
            a.a(831, 6).a(6, new Object[]{extras}, this);
        } else {
            this.extras = extras;
        }
    }
}

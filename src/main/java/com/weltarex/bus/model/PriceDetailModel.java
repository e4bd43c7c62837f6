/*
 * Pairs a name with a desc string for one price line in a serializable object. Both are reached
 * through accessors that delegate when a.a gives a non-null result and use the fields otherwise.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * 价格明细 model
 */
public class PriceDetailModel implements Serializable{
    
    private static final long serialVersionUID = 1L;

    private String name;
    private String desc;

    public String getName() {
        if (a.a(834, 1) != null) {
            return ((String) a.a(834, 1).a(1, new Object[0], this));
        }
        return name;
    }

    public void setName(String name) {
        if (a.a(834, 2) != null) {
            a.a(834, 2).a(2, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getDesc() {
        if (a.a(834, 3) != null) {
            return ((String) a.a(834, 3).a(3, new Object[0], this));
        }
        return desc;
    }

    /**
     * On the delegated path desc is not assigned, so the stored value changes only through the
     * else branch.
     */
    public void setDesc(String desc) {
        if (a.a(834, 4) != null) {
            a.a(834, 4).a(4, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }
    
    
}

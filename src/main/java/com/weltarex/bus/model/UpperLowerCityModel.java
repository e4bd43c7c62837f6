/*
 * Holds a from city and a to city as strings in a serializable object. Both are read and written
 * through accessors that delegate when a.a returns non-null and fall back to the field otherwise.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * @功能描述: 上级城市与下级城市的对应关系
 */
public class UpperLowerCityModel implements Serializable{

    /**
     * The explicit value lets serialized copies load after compatible edits.
     */
    private static final long serialVersionUID = 1848355343275674498L;

    private String from;		//上车城市
    private String to;	        //下车城市
    private String jump_link;   //跳转链接

    public String getFrom() {
        if (a.a(848, 1) != null) {
            return ((String) a.a(848, 1).a(1, new Object[0], this));
        }
        return from;
    }

    public void setFrom(String from) {
        if (a.a(848, 2) != null) {
            a.a(848, 2).a(2, new Object[]{from}, this);
        } else {
            this.from = from;
        }
    }

    public String getTo() {
        if (a.a(848, 3) != null) {
            return ((String) a.a(848, 3).a(3, new Object[0], this));
        }
        return to;
    }

    /**
     * Passing null clears to; nothing checks it against from.
     */
    public void setTo(String to) {
        if (a.a(848, 4) != null) {
            a.a(848, 4).a(4, new Object[]{to}, this);
        } else {
            this.to = to;
        }
    }

}

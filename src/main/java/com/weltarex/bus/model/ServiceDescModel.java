/*
 * Holds a title and a list of description lines in a serializable object. Each accessor delegates
 * when a.a returns non-null and otherwise uses the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务说明 model
 */
public class ServiceDescModel  implements Serializable{
    
    private static final long serialVersionUID = 1L;

    private String title; //标题
    private ArrayList<String> desc;  //说明条目

    public String getTitle() {
        if (a.a(841, 1) != null) {
            return ((String) a.a(841, 1).a(1, new Object[0], this));
        }
        return title;
    }

    public void setTitle(String title) {
        if (a.a(841, 2) != null) {
            a.a(841, 2).a(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this object;
     * the delegated result is cast to a raw ArrayList.
     */
    public ArrayList<String> getDesc() {
        if (a.a(841, 3) != null) {
            return ((ArrayList) a.a(841, 3).a(3, new Object[0], this));
        }
        return desc;
    }

    public void setDesc(ArrayList<String> desc) {
        if (a.a(841, 4) != null) {
            a.a(841, 4).a(4, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }
}

/*
 * Describes one add-on service with text fields, an int amount and flag, a selected flag and a
 * public supportChild int. The eleven private fields go through getter and setter pairs that check
 * a.a with this class's number and indices 1 to 22. Each pair delegates on a non-null result and
 * uses the field otherwise. supportChild has no accessor and is read and written directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * 增值服务 model
 */
public class ServiceModel implements Serializable{
    
    /**
     * Held at 1, so any field change must stay compatible with data already serialized, or this
     * value must change.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Public and starting at 0, this field bypasses the a.a check that every other field goes
     * through, and it is serialized too.
     */
    public int supportChild = 0;

    private String serviceDesc;

    private String title;

    private String orderDetailPageTitle;

    private String name;

    /**
     * amount and flag default to 0 and have no range checks; any int is accepted.
     */
    private int amount;

    private int flag;

    /**
     * Stays false until setSelected(true) runs on the non-delegating path.
     */
    private boolean selected;

    private String type;

    private String serviceId;

    private String serviceDescTitle;

    private String serviceDescUrl;

    public String getServiceDesc() {
        if (a.a(842, 1) != null) {
            return ((String) a.a(842, 1).a(1, new Object[0], this));
        }
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        if (a.a(842, 2) != null) {
            a.a(842, 2).a(2, new Object[]{serviceDesc}, this);
        } else {
            this.serviceDesc = serviceDesc;
        }
    }

    public String getTitle() {
        if (a.a(842, 3) != null) {
            return ((String) a.a(842, 3).a(3, new Object[0], this));
        }
        return title;
    }

    public void setTitle(String title) {
        if (a.a(842, 4) != null) {
            a.a(842, 4).a(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getOrderDetailPageTitle() {
        if (a.a(842, 5) != null) {
            return ((String) a.a(842, 5).a(5, new Object[0], this));
        }
        return orderDetailPageTitle;
    }

    public void setOrderDetailPageTitle(String orderDetailPageTitle) {
        if (a.a(842, 6) != null) {
            a.a(842, 6).a(6, new Object[]{orderDetailPageTitle}, this);
        } else {
            this.orderDetailPageTitle = orderDetailPageTitle;
        }
    }

    public String getName() {
        if (a.a(842, 7) != null) {
            return ((String) a.a(842, 7).a(7, new Object[0], this));
        }
        return name;
    }

    public void setName(String name) {
        if (a.a(842, 8) != null) {
            a.a(842, 8).a(8, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }


    public int getAmount() {
        if (a.a(842, 9) != null) {
            // A null or non-Integer delegated result fails on the cast or on unboxing.
            return ((Integer) a.a(842, 9).a(9, new Object[0], this)).intValue();
        }
        return amount;
    }


    public void setAmount(int amount) {
        if (a.a(842, 10) != null) {
            // amount is boxed as an Integer for the argument array; the field stays as it was on
            // this path.
            a.a(842, 10).a(10, new Object[]{new Integer(amount)}, this);
        } else {
            this.amount = amount;
        }
    }

    public int getFlag() {
        if (a.a(842, 11) != null) {
            return ((Integer) a.a(842, 11).a(11, new Object[0], this)).intValue();
        }
        return flag;
    }

    public void setFlag(int flag) {
        if (a.a(842, 12) != null) {
            a.a(842, 12).a(12, new Object[]{new Integer(flag)}, this);
        } else {
            this.flag = flag;
        }
    }

    public String getType() {
        if (a.a(842, 13) != null) {
            return ((String) a.a(842, 13).a(13, new Object[0], this));
        }
        return type;
    }

    public void setType(String type) {
        if (a.a(842, 14) != null) {
            a.a(842, 14).a(14, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public boolean isSelected() {
        if (a.a(842, 15) != null) {
            // The delegated result must be a non-null Boolean.
            return ((Boolean) a.a(842, 15).a(15, new Object[0], this)).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        if (a.a(842, 16) != null) {
            // true is sent as Byte 1 and false as Byte 0, so the receiver gets a Byte rather than
            // a Boolean.
            a.a(842, 16).a(16, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.selected = selected;
        }
    }

    /**
     * A JavaBeans-style lookup derives the property name serviceID from this method, which differs
     * from the field name serviceId.
     */
    public String getServiceID() {
        if (a.a(842, 17) != null) {
            return ((String) a.a(842, 17).a(17, new Object[0], this));
        }
        return serviceId;
    }

    public void setServiceID(String serviceId) {
        if (a.a(842, 18) != null) {
            a.a(842, 18).a(18, new Object[]{serviceId}, this);
        } else {
            this.serviceId = serviceId;
        }
    }

    public String getServiceDescTitle() {
        if (a.a(842, 19) != null) {
            return ((String) a.a(842, 19).a(19, new Object[0], this));
        }
        return serviceDescTitle;
    }

    public void setServiceDescTitle(String serviceDescTitle) {
        if (a.a(842, 20) != null) {
            a.a(842, 20).a(20, new Object[]{serviceDescTitle}, this);
        } else {
            this.serviceDescTitle = serviceDescTitle;
        }
    }

    /**
     * Stored as text; no URL format check is made.
     */
    public String getServiceDescUrl() {
        if (a.a(842, 21) != null) {
            return ((String) a.a(842, 21).a(21, new Object[0], this));
        }
        return serviceDescUrl;
    }

    public void setServiceDescUrl(String serviceDescUrl) {
        if (a.a(842, 22) != null) {
            a.a(842, 22).a(22, new Object[]{serviceDescUrl}, this);
        } else {
            this.serviceDescUrl = serviceDescUrl;
        }
    }
}

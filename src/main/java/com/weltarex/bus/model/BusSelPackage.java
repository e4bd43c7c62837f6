/*
 * Describes one selectable service package for a bus order: coupon id, name, amount, login and
 * open flags held as ints, an icon link, an order detail page title and a service description
 * link. The sixteen accessors each check a.a(802, n) first, with n from 1 to 16, and hand the call
 * over when it returns non-null. Int values cross that call boxed: setters wrap them with new
 * Integer, and getters cast the result back to Integer and unbox it.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class BusSelPackage implements Serializable{
    
	private String couponId;

    private String name;
    
    /**
     * Defaults to 0, and no range check is made, so negative values are kept as given.
     */
    private int amount;
    
    /**
     * Held as an int, not a boolean, and nothing here limits it to 0 and 1; the same goes for open
     * below.
     */
    private int isNeedLogin;// 是否需要登陆之后查看
    
    private int open;
    
    private String iconUrl; // 图片url
    
    private String orderDetailPageTitle; // 订单详情页title
    
    private String serviceDescUrl;  // 服务说明url
    
    /**
     * Starts at 0; being public with no accessor, it skips the a.a(802, n) check that access to
     * every other field in this class goes through.
     */
    public int supportChild = 0;
    
    public String getCouponId() {
        if(a.a(802, 1) != null) {
            return (String)a.a(802, 1).a(1, new Object[0], this);
        }
        return couponId;
    }

    public void setCouponId(String couponId) {
        if(a.a(802, 2) != null) {
            a.a(802, 2).a(2, new Object[]{couponId}, this);
            return;
        }
        this.couponId = couponId;
    }

    public String getName() {
        if(a.a(802, 3) != null) {
            return (String)a.a(802, 3).a(3, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if(a.a(802, 4) != null) {
            a.a(802, 4).a(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

	/**
	 * @return the amount
	 */
	public int getAmount() {
        if(a.a(802, 5) != null) {
            // The handed-over result must be a non-null Integer: null throws NullPointerException
            // at intValue, and any other type throws ClassCastException. The other int getters
            // here depend on this in the same way.
            return ((Integer)a.a(802, 5).a(5, new Object[0], this)).intValue();
        }
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(int amount) {
        if(a.a(802, 6) != null) {
            // The int has to be boxed to fit the Object array; new Integer makes a fresh box on
            // every call.
            a.a(802, 6).a(6, new Object[]{new Integer(amount)}, this);
            return;
        }
		this.amount = amount;
	}

    public int getIsNeedLogin() {
        if(a.a(802, 7) != null) {
            return ((Integer)a.a(802, 7).a(7, new Object[0], this)).intValue();
        }
        return isNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        if(a.a(802, 8) != null) {
            a.a(802, 8).a(8, new Object[]{new Integer(isNeedLogin)}, this);
            return;
        }
        this.isNeedLogin = isNeedLogin;
    }

    public int getOpen() {
        if(a.a(802, 9) != null) {
            return ((Integer)a.a(802, 9).a(9, new Object[0], this)).intValue();
        }
        return open;
    }

    public void setOpen(int open) {
        if(a.a(802, 10) != null) {
            a.a(802, 10).a(10, new Object[]{new Integer(open)}, this);
            return;
        }
        this.open = open;
    }

    public String getIconUrl() {
        if(a.a(802, 11) != null) {
            return (String)a.a(802, 11).a(11, new Object[0], this);
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        if(a.a(802, 12) != null) {
            a.a(802, 12).a(12, new Object[]{iconUrl}, this);
            return;
        }
        this.iconUrl = iconUrl;
    }

    public String getOrderDetailPageTitle() {
        if(a.a(802, 13) != null) {
            return (String)a.a(802, 13).a(13, new Object[0], this);
        }
        return orderDetailPageTitle;
    }

    public void setOrderDetailPageTitle(String orderDetailPageTitle) {
        if(a.a(802, 14) != null) {
            a.a(802, 14).a(14, new Object[]{orderDetailPageTitle}, this);
            return;
        }
        this.orderDetailPageTitle = orderDetailPageTitle;
    }

    public String getServiceDescUrl() {
        if(a.a(802, 15) != null) {
            return (String)a.a(802, 15).a(15, new Object[0], this);
        }
        return serviceDescUrl;
    }

    public void setServiceDescUrl(String serviceDescUrl) {
        if(a.a(802, 16) != null) {
            a.a(802, 16).a(16, new Object[]{serviceDescUrl}, this);
            return;
        }
        this.serviceDescUrl = serviceDescUrl;
    }
	
}

/*
 * Carries five strings describing one coupon result, title, desc, date, price and code, in a
 * serializable object. Each getter and setter asks a.a for a non-null result using this class's
 * number and its own index from 1 to 10. When there is a result it delegates; when there is none
 * it reads or writes the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * @功能描述:领优惠券结果
 */
public class SendCouponResultModel implements Serializable {
	
	/**
	 * An explicit value keeps older serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -3097662115759397169L;
	
	private String couponTitle;
	private String couponDesc;
	private String couponDate;
	/**
	 * Price and date are kept as raw text; no parsing or format check happens in this class.
	 */
	private String couponPrice; //优惠券价格
    private String couponCode;

	public String getCouponTitle() {
		if (a.a(840, 1) != null) {
			return ((String) a.a(840, 1).a(1, new Object[0], this));
		}
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		if (a.a(840, 2) != null) {
			a.a(840, 2).a(2, new Object[]{couponTitle}, this);
		} else {
			this.couponTitle = couponTitle;
		}
	}

	public String getCouponDesc() {
		if (a.a(840, 3) != null) {
			return ((String) a.a(840, 3).a(3, new Object[0], this));
		}
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		if (a.a(840, 4) != null) {
			a.a(840, 4).a(4, new Object[]{couponDesc}, this);
		} else {
			this.couponDesc = couponDesc;
		}
	}

	public String getCouponDate() {
		if (a.a(840, 5) != null) {
			return ((String) a.a(840, 5).a(5, new Object[0], this));
		}
		return couponDate;
	}

	public void setCouponDate(String couponDate) {
		if (a.a(840, 6) != null) {
			a.a(840, 6).a(6, new Object[]{couponDate}, this);
		} else {
			this.couponDate = couponDate;
		}
	}

	public String getCouponPrice() {
		if (a.a(840, 7) != null) {
			return ((String) a.a(840, 7).a(7, new Object[0], this));
		}
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		if (a.a(840, 8) != null) {
			a.a(840, 8).a(8, new Object[]{couponPrice}, this);
		} else {
			this.couponPrice = couponPrice;
		}
	}

	public String getCouponCode() {
		if (a.a(840, 9) != null) {
			return ((String) a.a(840, 9).a(9, new Object[0], this));
		}
		return couponCode;
	}

	/**
	 * Assigning null is allowed and simply clears the code.
	 */
	public void setCouponCode(String couponCode) {
		if (a.a(840, 10) != null) {
			a.a(840, 10).a(10, new Object[]{couponCode}, this);
		} else {
			this.couponCode = couponCode;
		}
	}
}

/*
 * Holds one coupon or promotion offer as plain serializable fields: a code, a name and a display
 * name, start and disable dates kept as unparsed strings, a remark and a list of DeductionStrategy
 * entries, with no checks between them. Each of the 14 accessors first asks a.a(799, n) with its
 * own n. On a non-null answer it hands over the call, its argument and this, and returns without
 * touching the field. BusOtherCouponWrapp keeps lists of these records.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

public class BusOtherCouponModel implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable from one build to the next; a new value
	 * makes reading older data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6177679366373855639L;
	
	private String CouponCode;
	private String Name;
	private String DisplayName;
	private String StartDate;
	private String DisableDate;
	private String Remark;
	/**
	 * The field has the same name as its element type. Java keeps type and variable names apart,
	 * so ArrayList<DeductionStrategy> still means the type, while an expression
	 * DeductionStrategy.x inside this class would mean the field.
	 */
	private ArrayList<DeductionStrategy> DeductionStrategy;
	
	public String getCouponCode() {
		if(a.a(799, 1) != null) {
			return (String)a.a(799, 1).a(1, new Object[0], this);
		}
		return CouponCode;
	}
	
	public void setCouponCode(String couponCode) {
		if(a.a(799, 2) != null) {
			a.a(799, 2).a(2, new Object[]{couponCode}, this);
			return;
		}
		CouponCode = couponCode;
	}
	
	public String getName() {
		if(a.a(799, 3) != null) {
			return (String)a.a(799, 3).a(3, new Object[0], this);
		}
		return Name;
	}
	
	public void setName(String name) {
		if(a.a(799, 4) != null) {
			a.a(799, 4).a(4, new Object[]{name}, this);
			return;
		}
		Name = name;
	}
	
	public String getDisplayName() {
		if(a.a(799, 5) != null) {
			return (String)a.a(799, 5).a(5, new Object[0], this);
		}
		return DisplayName;
	}
	
	public void setDisplayName(String displayName) {
		if(a.a(799, 6) != null) {
			a.a(799, 6).a(6, new Object[]{displayName}, this);
			return;
		}
		DisplayName = displayName;
	}
	
	public String getStartDate() {
		if(a.a(799, 7) != null) {
			return (String)a.a(799, 7).a(7, new Object[0], this);
		}
		return StartDate;
	}
	
	public void setStartDate(String startDate) {
		if(a.a(799, 8) != null) {
			a.a(799, 8).a(8, new Object[]{startDate}, this);
			return;
		}
		StartDate = startDate;
	}
	
	public String getDisableDate() {
		if(a.a(799, 9) != null) {
			return (String)a.a(799, 9).a(9, new Object[0], this);
		}
		return DisableDate;
	}
	
	public void setDisableDate(String disableDate) {
		if(a.a(799, 10) != null) {
			a.a(799, 10).a(10, new Object[]{disableDate}, this);
			return;
		}
		DisableDate = disableDate;
	}
	
	public String getRemark() {
		if(a.a(799, 11) != null) {
			return (String)a.a(799, 11).a(11, new Object[0], this);
		}
		return Remark;
	}
	
	public void setRemark(String remark) {
		if(a.a(799, 12) != null) {
			a.a(799, 12).a(12, new Object[]{remark}, this);
			return;
		}
		Remark = remark;
	}
	
	public ArrayList<DeductionStrategy> getDeductionStrategy() {
		if(a.a(799, 13) != null) {
			// Unchecked generic cast: only ArrayList is checked at run time, so an element of
			// another type fails later, where it is used.
			return (ArrayList<DeductionStrategy>)a.a(799, 13).a(13, new Object[0], this);
		}
		return DeductionStrategy;
	}
	
	public void setDeductionStrategy(ArrayList<DeductionStrategy> deductionStrategy) {
		if(a.a(799, 14) != null) {
			a.a(799, 14).a(14, new Object[]{deductionStrategy}, this);
			return;
		}
		DeductionStrategy = deductionStrategy;
	}
}

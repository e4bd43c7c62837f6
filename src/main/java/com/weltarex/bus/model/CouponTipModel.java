/*
 * Carries the text of a coupon prompt (title, num, description and two button labels) plus an int
 * flag and a list of coupon codes. Each accessor asks PatchDispatcher for class id 815 with
 * indices 1 to 14, odd for getters and even for setters. It uses the field only when no patch is
 * returned.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 提示框信息
 */
public class CouponTipModel implements Serializable {

	private static final long serialVersionUID = -176591059488504356L;
	private String title;
	/**
	 * num is a String, not a number, so nothing here checks its form.
	 */
	private String num;
	private int sendflag;
	private String cancelButton;
	private String confirmButton;
	private String desc;
	private List<String> couponCode;

	public String getTitle() {
		return PatchDispatcher.getPatch(815, 1) != null ? (String) PatchDispatcher.getPatch(815, 1).dispatch(1,
				new Object[0], this) : title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(815, 2) != null) {
			PatchDispatcher.getPatch(815, 2).dispatch(2, new Object[] { title }, this);
		} else
			this.title = title;
	}

	public String getNum() {
		return PatchDispatcher.getPatch(815, 3) != null ? (String) PatchDispatcher.getPatch(815, 3).dispatch(3,
				new Object[0], this) : num;
	}

	public void setNum(String num) {
		if (PatchDispatcher.getPatch(815, 4) != null) {
			PatchDispatcher.getPatch(815, 4).dispatch(4, new Object[] { num }, this);
		} else
			this.num = num;
	}

	/**
	 * A patched getter's Integer is unboxed, so a null dispatch result throws
	 * NullPointerException, while an unset flag reads 0.
	 */
	public int getSendflag() {
		return PatchDispatcher.getPatch(815, 5) != null ? ((Integer) PatchDispatcher.getPatch(815, 5).dispatch(5,
				new Object[0], this)).intValue() : sendflag;
	}

	/**
	 * The int is boxed with Integer.valueOf because dispatch takes Object arguments.
	 */
	public void setSendflag(int sendflag) {
		if (PatchDispatcher.getPatch(815, 6) != null) {
			PatchDispatcher.getPatch(815, 6).dispatch(6, new Object[] { Integer.valueOf(sendflag) }, this);
		} else
			this.sendflag = sendflag;
	}

	public String getCancelButton() {
		return PatchDispatcher.getPatch(815, 7) != null ? (String) PatchDispatcher.getPatch(815, 7).dispatch(7,
				new Object[0], this) : cancelButton;
	}

	public void setCancelButton(String cancelButton) {
		if (PatchDispatcher.getPatch(815, 8) != null) {
			PatchDispatcher.getPatch(815, 8).dispatch(8, new Object[] { cancelButton }, this);
		} else
			this.cancelButton = cancelButton;
	}

	public String getConfirmButton() {
		return PatchDispatcher.getPatch(815, 9) != null ? (String) PatchDispatcher.getPatch(815, 9).dispatch(9,
				new Object[0], this) : confirmButton;
	}

	public void setConfirmButton(String confirmButton) {
		if (PatchDispatcher.getPatch(815, 10) != null) {
			PatchDispatcher.getPatch(815, 10).dispatch(10, new Object[] { confirmButton }, this);
		} else
			this.confirmButton = confirmButton;
	}

	public String getDesc() {
		return PatchDispatcher.getPatch(815, 11) != null ? (String) PatchDispatcher.getPatch(815, 11).dispatch(11,
				new Object[0], this) : desc;
	}

	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(815, 12) != null) {
			PatchDispatcher.getPatch(815, 12).dispatch(12, new Object[] { desc }, this);
		} else
			this.desc = desc;
	}

	/**
	 * The dispatch result is cast to a raw List, so element types are not checked here, and a
	 * non-String element only fails where it is read. Without a patch the stored list itself is
	 * returned, so changes made through that reference show up in this model.
	 */
	public List<String> getCouponCode() {
		return PatchDispatcher.getPatch(815, 13) != null ? (List) PatchDispatcher.getPatch(815, 13).dispatch(13,
				new Object[0], this) : couponCode;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and a null argument is stored as is.
	 */
	public void setCouponCode(List<String> couponCode) {
		if (PatchDispatcher.getPatch(815, 14) != null) {
			PatchDispatcher.getPatch(815, 14).dispatch(14, new Object[] { couponCode }, this);
		} else
			this.couponCode = couponCode;
	}
}

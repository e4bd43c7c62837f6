/*
 * Describes one payment option: a bank name, bank code and icon, plus a canT6Pay flag and its own
 * t6PayCode. Accessors check a.a(844, n), with n from 1 to 10, and delegate to that object's a(n,
 * args, this) when it is non-null. Otherwise they use the fields.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class SubPayModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 支付名称 **/
	private String payBankName;
	/** 支付代码 **/
	private String payBankCode;
	/** 支付图标 **/
	private String icon;
	/**
	 * 是否可以吐6支付
	 **/
	private boolean canT6Pay;
	/**
	 * 吐6支付代码
	 **/
	private String t6PayCode;

	public String getPayBankName() {
		if (a.a(844, 1) != null) {
			return (String) a.a(844, 1).a(1, new Object[0], this);
		}
		return payBankName;
	}

	public void setPayBankName(String payBankName) {
		if (a.a(844, 2) != null) {
			a.a(844, 2).a(2, new Object[] { payBankName }, this);
		} else {
			this.payBankName = payBankName;
		}
	}

	public String getPayBankCode() {
		if (a.a(844, 3) != null) {
			return (String) a.a(844, 3).a(3, new Object[0], this);
		}
		return payBankCode;
	}

	public void setPayBankCode(String payBankCode) {
		if (a.a(844, 4) != null) {
			a.a(844, 4).a(4, new Object[] { payBankCode }, this);
		} else {
			this.payBankCode = payBankCode;
		}
	}

	public String getIcon() {
		if (a.a(844, 5) != null) {
			return (String) a.a(844, 5).a(5, new Object[0], this);
		}
		return icon;
	}

	public void setIcon(String icon) {
		if (a.a(844, 6) != null) {
			a.a(844, 6).a(6, new Object[] { icon }, this);
		} else {
			this.icon = icon;
		}
	}

	public boolean isCanT6Pay() {
		if (a.a(844, 7) != null) {
			// The delegated result must be a Boolean to unbox; a null return throws
			// NullPointerException rather than falling back to canT6Pay.
			return ((Boolean) a.a(844, 7).a(7, new Object[0], this)).booleanValue();
		}
		return canT6Pay;
	}

	public void setCanT6Pay(boolean canT6Pay) {
		if (a.a(844, 8) != null) {
			// The flag goes into the argument array as a Byte, 1 for true and 0 for false, not as
			// a Boolean; for example setCanT6Pay(true) passes {Byte 1} under index 8.
			a.a(844, 8).a(8, new Object[] { new Byte(canT6Pay ? (byte) 1 : (byte) 0) }, this);
		} else {
			this.canT6Pay = canT6Pay;
		}
	}

	public String getT6PayCode() {
		if (a.a(844, 9) != null) {
			return (String) a.a(844, 9).a(9, new Object[0], this);
		}
		return t6PayCode;
	}

	public void setT6PayCode(String t6PayCode) {
		if (a.a(844, 10) != null) {
			a.a(844, 10).a(10, new Object[] { t6PayCode }, this);
		} else {
			this.t6PayCode = t6PayCode;
		}
	}
}

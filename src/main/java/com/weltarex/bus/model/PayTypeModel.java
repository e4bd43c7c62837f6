/*
 * Describes one payment channel for display: its name, code, description and description colour,
 * and an icon. It also holds an optional list of sub-payment entries, a t6PayCode, a flag canT6Pay
 * and a public showUITag flag. Every accessor forwards to the object from a.a(832, n), with n from
 * 1 to 16, when that is non-null, and otherwise uses its field. showUITag is a public field with
 * no accessor, so reads and writes of it bypass that check.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * description 付款渠道model
 *
 */
public class PayTypeModel implements Serializable {
	private static final long serialVersionUID = 1L;

	// 显示名称
	private String payType;

	// 支付方式编码
	private String payTypeCode = "";

	// 描述
	private String payTypeDesc;

	// 描述颜色标记
	private String payTypeDescColor;

	// 支付方式显示tag
	public boolean showUITag=false;

	/**
	 * May be null until set; callers iterating it must check, since no list is created here.
	 */
	private ArrayList<SubPayModel> subPayType;

	private String icon;
	private String t6PayCode;

	/**
	 * False until set, as boolean fields default to false.
	 */
	private boolean canT6Pay;

	public String getPayType() {
		if (a.a(832, 1) != null) {
            return (String) a.a(832, 1).a(1, new Object[0], this);
        }
        return payType;
	}

	public void setPayType(String payType) {
		if (a.a(832, 2) != null) {
            a.a(832, 2).a(2, new Object[]{payType}, this);
            return;
        }
		this.payType = payType;
	}

	/**
	 * Returns "" rather than null for a new instance because payTypeCode starts as an empty
	 * string; it can still become null through setPayTypeCode(null).
	 */
	public String getPayTypeCode() {
		if (a.a(832, 3) != null) {
            return (String) a.a(832, 3).a(3, new Object[0], this);
        }
        return payTypeCode;
	}

	public void setPayTypeCode(String payTypeCode) {
		if (a.a(832, 4) != null) {
            a.a(832, 4).a(4, new Object[]{payTypeCode}, this);
            return;
        }
		this.payTypeCode = payTypeCode;
	}

	public String getPayTypeDesc() {
		if (a.a(832, 5) != null) {
            return (String) a.a(832, 5).a(5, new Object[0], this);
        }
        return payTypeDesc;
	}

	public void setPayTypeDesc(String payTypeDesc) {
		if (a.a(832, 6) != null) {
            a.a(832, 6).a(6, new Object[]{payTypeDesc}, this);
            return;
        }
		this.payTypeDesc = payTypeDesc;
	}

	public String getPayTypeDescColor() {
		if (a.a(832, 7) != null) {
            return (String) a.a(832, 7).a(7, new Object[0], this);
        }
        return payTypeDescColor;
	}

	public void setPayTypeDescColor(String payTypeDescColor) {
		if (a.a(832, 8) != null) {
            a.a(832, 8).a(8, new Object[]{payTypeDescColor}, this);
            return;
        }
		this.payTypeDescColor = payTypeDescColor;
	}

	public ArrayList<SubPayModel> getSubPayType() {
		if (a.a(832, 9) != null) {
            // The forwarded result is cast to a raw ArrayList, so its element type is not checked
            // here; a wrong element surfaces only when an item is used as SubPayModel.
            return (ArrayList) a.a(832, 9).a(9,
					new Object[0], this);
        }
        return subPayType;
	}

	public void setSubPayType(ArrayList<SubPayModel> subPayType) {
		if (a.a(832, 10) != null) {
            a.a(832, 10).a(10, new Object[]{subPayType}, this);
            return;
        }
		this.subPayType = subPayType;
	}

	public String getIcon() {
		if (a.a(832, 11) != null) {
            return (String) a.a(832, 11).a(11, new Object[0], this);
        }
        return icon;
	}

	public void setIcon(String icon) {
		if (a.a(832, 12) != null) {
            a.a(832, 12).a(12, new Object[]{icon}, this);
            return;
        }
		this.icon = icon;
	}

	public String getT6PayCode() {
		if (a.a(832, 13) != null) {
            return (String) a.a(832, 13).a(13, new Object[0], this);
        }
        return t6PayCode;
	}

	public void setT6PayCode(String t6PayCode) {
		if (a.a(832, 14) != null) {
            a.a(832, 14).a(14, new Object[]{t6PayCode}, this);
            return;
        }
		this.t6PayCode = t6PayCode;
	}

	public boolean isCanT6Pay() {
		if (a.a(832, 15) != null) {
            return ((Boolean) a.a(832, 15).a(15,
					new Object[0], this)).booleanValue();
        }
        return canT6Pay;
	}

	public void setCanT6Pay(boolean canT6Pay) {
		if (a.a(832, 16) != null) {
            // The boolean is sent as a Byte of 1 or 0, not a Boolean, so the receiving side must
            // read it as a byte; the getter, by contrast, expects a Boolean back.
            a.a(832, 16).a(16, new Object[]{new Byte(
					canT6Pay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
		this.canT6Pay = canT6Pay;
	}

}

/*
 * Carries a recipient's name, mobile number, address, courier company and display fee text as
 * serializable strings. Each of the ten accessors calls a.a(820, n), with n running from 1 to 10
 * in declaration order. When that result is non-null, the accessor passes its argument array and
 * this to the returned object's a method and returns that result; otherwise it reads or writes its
 * field. All values are strings, so the fee is kept as display text, not a number.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class DispatchInfoModel implements Serializable {
	/**
	 * Fixed serialization id; changing it stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1L;

	// 收件人
	private String Receiver;

	// 收件人手机
	private String ReceiverMobile;

	// 配送费用
	private String DisplayDispatchTypeFee;

	// 收件人地址
	private String DisplayDispatchReceiverAddress;

	// 快递公司
	private String DisplayDispatchExpressCompany;

	public String getReceiver() {
		if (a.a(820, 1) != null) {
            return (String) a.a(820, 1).a(1, new Object[0], this);
        }
        return Receiver;
	}

	public void setReceiver(String receiver) {
		// On the forwarded path the field is not assigned, so it keeps its previous value unless
		// the forwarded code changes it.
		if (a.a(820, 2) != null) {
            a.a(820, 2).a(2, new Object[]{receiver}, this);
            return;
        }
		Receiver = receiver;
	}

	public String getReceiverMobile() {
		if (a.a(820, 3) != null) {
            return (String) a.a(820, 3).a(3, new Object[0], this);
        }
        return ReceiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		if (a.a(820, 4) != null) {
            a.a(820, 4).a(4, new Object[]{receiverMobile}, this);
            return;
        }
		ReceiverMobile = receiverMobile;
	}

	/**
	 * Returns the stored fee text unchanged; no parsing or formatting happens here.
	 */
	public String getDisplayDispatchTypeFee() {
		if (a.a(820, 5) != null) {
            return (String) a.a(820, 5).a(5, new Object[0], this);
        }
        return DisplayDispatchTypeFee;
	}

	public void setDisplayDispatchTypeFee(String displayDispatchTypeFee) {
		if (a.a(820, 6) != null) {
            a.a(820, 6).a(6, new Object[]{displayDispatchTypeFee}, this);
            return;
        }
		DisplayDispatchTypeFee = displayDispatchTypeFee;
	}

	public String getDisplayDispatchReceiverAddress() {
		if (a.a(820, 7) != null) {
            return (String) a.a(820, 7)
					.a(7, new Object[0], this);
        }
        return DisplayDispatchReceiverAddress;
	}

	public void setDisplayDispatchReceiverAddress(
			String displayDispatchReceiverAddress) {
		if (a.a(820, 8) != null) {
            a.a(820, 8).a(8, new Object[]{displayDispatchReceiverAddress}, this);
            return;
        }
		DisplayDispatchReceiverAddress = displayDispatchReceiverAddress;
	}

	public String getDisplayDispatchExpressCompany() {
		if (a.a(820, 9) != null) {
            return (String) a.a(820, 9)
					.a(9, new Object[0], this);
        }
        return DisplayDispatchExpressCompany;
	}

	public void setDisplayDispatchExpressCompany(
			String displayDispatchExpressCompany) {
		if (a.a(820, 10) != null) {
            a.a(820, 10).a(10, new Object[]{displayDispatchExpressCompany}, this);
            return;
        }
		this.DisplayDispatchExpressCompany = displayDispatchExpressCompany;
	}

}

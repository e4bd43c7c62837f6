/*
 * Pairs a refund fee string with a list of refund status steps, each a RefundStatusModel.
 * Accessors check a.a(838, n) for n from 1 to 4 and delegate when it is non-null; otherwise they
 * use the fields.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String refund_fee;

	private ArrayList<RefundStatusModel> refund_status;

	public String getRefund_fee() {
		if (a.a(838, 1) != null) {
			return (String) a.a(838, 1).a(1, new Object[0], this);
		}
		return refund_fee;
	}

	public void setRefund_fee(String refund_fee) {
		if (a.a(838, 2) != null) {
			a.a(838, 2).a(2, new Object[] { refund_fee }, this);
		} else {
			this.refund_fee = refund_fee;
		}
	}

	public ArrayList<RefundStatusModel> getRefund_status() {
		if (a.a(838, 3) != null) {
			// This is an unchecked cast, so the list's element type is not verified here.
			return (ArrayList<RefundStatusModel>) a.a(838, 3).a(3, new Object[0], this);
		}
		return refund_status;
	}

	public void setRefund_status(ArrayList<RefundStatusModel> refund_status) {
		if (a.a(838, 4) != null) {
			a.a(838, 4).a(4, new Object[] { refund_status }, this);
		} else {
			// The caller's list is stored as is, so later changes to that list show through this
			// object.
			this.refund_status = refund_status;
		}
	}
}

/*
 * Carries an order number and an order id as two independent strings; each getter or setter first
 * checks a.a and delegates when it returns non-null, otherwise it uses the field directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class OrderModel implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String orderNumber;
	private String orderId;

	public String getOrderNumber() {
		if (a.a(828, 1) != null) {
			return ((String) a.a(828, 1).a(1, new Object[0], this));
		}
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		if (a.a(828, 2) != null) {
			a.a(828, 2).a(2, new Object[]{orderNumber}, this);
		} else {
			this.orderNumber = orderNumber;
		}
	}

	/**
	 * Both ids are plain text and stay null until set; nothing here links one to the other.
	 */
	public String getOrderId() {
		if (a.a(828, 3) != null) {
			return ((String) a.a(828, 3).a(3, new Object[0], this));
		}
		return orderId;
	}

	public void setOrderId(String orderId) {
		if (a.a(828, 4) != null) {
			a.a(828, 4).a(4, new Object[]{orderId}, this);
		} else {
			this.orderId = orderId;
		}
	}
}

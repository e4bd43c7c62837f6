/*
 * Carries one order's display data as plain string fields: stations, cities, date and time, bus
 * number, coordinates, state text, order number and a share link. Every accessor first calls
 * PatchDispatcher.getPatch with class id 798 and its own index, where getters use the odd indices
 * 1 to 29 and setters use the even indices 2 to 30, in field order. When a patch object comes
 * back, the getter returns its dispatch result in place of the field. A setter hands its value to
 * that object and leaves the field unwritten. Otherwise the field is read or written directly, and
 * the class is Serializable with a fixed serialVersionUID.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 订单状态的返回实体
 */

public class BusOrderStatusModel implements Serializable {
	/**
	 * Three public status labels meaning not yet travelled, travelled and awaiting payment. No
	 * accessor in this class reads them, so the setters accept any text for the state fields.
	 */
	public static final String STATUS_ON_GOING = "未出行";
	public static final String STATUS_HAVE_GONE = "已出行";
	public static final String STATUS_UN_PAY = "待支付";

	/**
	 * Fixed by hand so that serialized instances stay readable after recompiling. Changing it
	 * makes earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 7829103324141609646L;
	
	/**
	 * Every field starts null and is stored exactly as passed, with no trimming or format check.
	 * Date, time, coordinates and phone number are all plain strings.
	 */
	private String fromStationName;
	private String fromStationAddress;
	private String toStationName;
	private String fromDate;
	private String fromTime;
	private String orderState;
	/**
	 * The capital O makes this name differ from the setter parameter orderStatusStr, which is why
	 * setOrderStatusStr can assign it without this. It is served by indices 13 and 14.
	 */
	private String OrderStatusStr;
	private String orderNumber;
	private String coordinateX;
	private String coordinateY;
	private String fromCityName;
	private String toCityName;
	private String busNumber;
	private String fromStationPhoneNumber;
	
	private String shareUrl;

	/**
	 * With no patch at (798, 1) the stored name comes back unchanged, so setFromStationName("A")
	 * followed by this call gives "A". With a patch, the dispatch result cast to String is
	 * returned instead.
	 */
	public String getFromStationName() {
		return PatchDispatcher.getPatch(798, 1) != null ? (String) PatchDispatcher.getPatch(798, 1).dispatch(1, new Object[0],
				this) : fromStationName;
	}

	/**
	 * With a patch at (798, 2) the argument is wrapped in a one-element array and passed to
	 * dispatch, and fromStationName is not assigned. An unpatched getter afterwards still returns
	 * the earlier value.
	 */
	public void setFromStationName(String fromStationName) {
		if (PatchDispatcher.getPatch(798, 2) != null) {
			PatchDispatcher.getPatch(798, 2).dispatch(2, new Object[] { fromStationName }, this);
		} else
			this.fromStationName = fromStationName;
	}

	public String getFromStationAddress() {
		return PatchDispatcher.getPatch(798, 3) != null ? (String) PatchDispatcher.getPatch(798, 3).dispatch(3, new Object[0],
				this) : fromStationAddress;
	}

	public void setFromStationAddress(String fromStationAddress) {
		if (PatchDispatcher.getPatch(798, 4) != null) {
			PatchDispatcher.getPatch(798, 4).dispatch(4, new Object[] { fromStationAddress }, this);
		} else
			this.fromStationAddress = fromStationAddress;
	}

	public String getToStationName() {
		return PatchDispatcher.getPatch(798, 5) != null ? (String) PatchDispatcher.getPatch(798, 5).dispatch(5, new Object[0],
				this) : toStationName;
	}

	public void setToStationName(String toStationName) {
		if (PatchDispatcher.getPatch(798, 6) != null) {
			PatchDispatcher.getPatch(798, 6).dispatch(6, new Object[] { toStationName }, this);
		} else
			this.toStationName = toStationName;
	}

	public String getFromDate() {
		return PatchDispatcher.getPatch(798, 7) != null ? (String) PatchDispatcher
				.getPatch(798, 7).dispatch(7, new Object[0], this) : fromDate;
	}

	public void setFromDate(String fromDate) {
		if (PatchDispatcher.getPatch(798, 8) != null) {
			PatchDispatcher.getPatch(798, 8).dispatch(8, new Object[] { fromDate }, this);
		} else
			this.fromDate = fromDate;
	}

	public String getFromTime() {
		return PatchDispatcher.getPatch(798, 9) != null ? (String) PatchDispatcher
				.getPatch(798, 9).dispatch(9, new Object[0], this) : fromTime; 
	}

	public void setFromTime(String fromTime) {
		if (PatchDispatcher.getPatch(798, 10) != null) {
			PatchDispatcher.getPatch(798, 10).dispatch(10, new Object[] { fromTime }, this);
		} else
			this.fromTime = fromTime;
	}

	/**
	 * Indices 11 and 12 route this pair. orderState and OrderStatusStr are separate fields, so
	 * setting one never changes the other.
	 */
	public String getOrderState() {
		return PatchDispatcher.getPatch(798, 11) != null ? (String) PatchDispatcher
				.getPatch(798, 11).dispatch(11, new Object[0], this) : orderState;  
	}

	public void setOrderState(String orderState) {
		if (PatchDispatcher.getPatch(798, 12) != null) {
			PatchDispatcher.getPatch(798, 12).dispatch(12, new Object[] { orderState }, this);
		} else
			this.orderState = orderState;
	}

	public String getOrderStatusStr() {
		return PatchDispatcher.getPatch(798, 13) != null ? (String) PatchDispatcher.getPatch(798, 13).dispatch(13,
				new Object[0], this) : OrderStatusStr;
	}

	public void setOrderStatusStr(String orderStatusStr) {
		if (PatchDispatcher.getPatch(798, 14) != null) {
			PatchDispatcher.getPatch(798, 14).dispatch(14, new Object[] { orderStatusStr }, this);
		} else
			OrderStatusStr = orderStatusStr;
	}

	public String getOrderNumber() {
		return PatchDispatcher.getPatch(798, 15) != null ? (String) PatchDispatcher.getPatch(798, 15).dispatch(15, new Object[0], this) : orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		if (PatchDispatcher.getPatch(798, 16) != null) {
			PatchDispatcher.getPatch(798, 16).dispatch(16, new Object[] { orderNumber }, this);
		} else
			this.orderNumber = orderNumber;
	}

	/**
	 * X and Y use indices 17/18 and 19/20 independently, and setting one leaves the other as it
	 * was.
	 */
	public String getCoordinateX() {
		return PatchDispatcher.getPatch(798, 17) != null ? (String) PatchDispatcher.getPatch(798, 17).dispatch(17,
				new Object[0], this) : coordinateX;
	}

	public void setCoordinateX(String coordinateX) {
		if (PatchDispatcher.getPatch(798, 18) != null) {
			PatchDispatcher.getPatch(798, 18).dispatch(18, new Object[] { coordinateX }, this);
		} else
			this.coordinateX = coordinateX;
	}

	public String getCoordinateY() {
		return PatchDispatcher.getPatch(798, 19) != null ? (String) PatchDispatcher.getPatch(798, 19).dispatch(19,
				new Object[0], this) : coordinateY;
	}

	public void setCoordinateY(String coordinateY) {
		if (PatchDispatcher.getPatch(798, 20) != null) {
			PatchDispatcher.getPatch(798, 20).dispatch(20, new Object[] { coordinateY }, this);
		} else
			this.coordinateY = coordinateY;
	}

	public String getFromCityName() {
		return PatchDispatcher.getPatch(798, 21) != null ? (String) PatchDispatcher.getPatch(798, 21).dispatch(21,
				new Object[0], this) : fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		if (PatchDispatcher.getPatch(798, 22) != null) {
			PatchDispatcher.getPatch(798, 22).dispatch(22, new Object[] { fromCityName }, this);
		} else
			this.fromCityName = fromCityName;
	}

	public String getToCityName() {
		return PatchDispatcher.getPatch(798, 23) != null ? (String) PatchDispatcher.getPatch(798, 23).dispatch(23,
				new Object[0], this) : toCityName;
	}

	public void setToCityName(String toCityName) {
		if (PatchDispatcher.getPatch(798, 24) != null) {
			PatchDispatcher.getPatch(798, 24).dispatch(24, new Object[] { toCityName }, this);
		} else
			this.toCityName = toCityName;
	}

	public String getBusNumber() {
		return PatchDispatcher.getPatch(798, 25) != null ? (String) PatchDispatcher
				.getPatch(798, 25).dispatch(25, new Object[0], this) : busNumber;
	}

	public void setBusNumber(String busNumber) {
		if (PatchDispatcher.getPatch(798, 26) != null) {
			PatchDispatcher.getPatch(798, 26).dispatch(26, new Object[] { busNumber }, this);
		} else
			this.busNumber = busNumber;
	}

	public String getFromStationPhoneNumber() {
		return PatchDispatcher.getPatch(798, 27) != null ? (String) PatchDispatcher.getPatch(798, 27).dispatch(27,
				new Object[0], this) : fromStationPhoneNumber;
	}

	public void setFromStationPhoneNumber(String fromStationPhoneNumber) {
		if (PatchDispatcher.getPatch(798, 28) != null) {
			PatchDispatcher.getPatch(798, 28).dispatch(28, new Object[] { fromStationPhoneNumber }, this);
		} else
			this.fromStationPhoneNumber = fromStationPhoneNumber;
	}

	/**
	 * 获取分享链接
	 * 
	 * @return shareUrl 分享链接
	 */
	public String getShareUrl() {
		// The dispatch result is cast to String, so a patch that returns any other type throws
		// ClassCastException here.
		return PatchDispatcher.getPatch(798, 29) != null ? (String) PatchDispatcher.getPatch(798, 29).dispatch(29,
				new Object[0], this) : shareUrl;
	}

	/**
	 * 设置分享链接
	 * 
	 * @param shareUrl
	 *            分享链接
	 */
	public void setShareUrl(String shareUrl) {
		// With index 30, the value goes either to the patch or to the field, never both.
		if (PatchDispatcher.getPatch(798, 30) != null) {
			PatchDispatcher.getPatch(798, 30).dispatch(30, new Object[] { shareUrl }, this);
		} else
			this.shareUrl = shareUrl;
	}
}

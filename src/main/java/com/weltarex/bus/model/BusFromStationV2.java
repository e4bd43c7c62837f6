package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * 汽车V2站点
 */
public class BusFromStationV2 implements Serializable {

	/**
	 * Keep this value fixed so serialized stations stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields are public, so they can be set without the accessors or a.a(786, n).
	 */
	public String name;

	public String address;

	public String telPhone;
	
	/**
	 * Coordinates are strings. The amap and baidu pairs are stored separately, and nothing here
	 * converts one into the other or checks the number format.
	 */
	public String amapX;
	/**
	 * 高德Y
	 */
	public String amapY;
	
	public String baiduX;
	/**
	 * 百度Y
	 */
	public String baiduY;
	
	/**
	 * Stored as given. Nothing here checks its format.
	 */
	public String serviceTimeRange;

	/**
	 * Gets the value of the name property.
	 * 
	 */
	public String getName() {
		if (a.a(786, 1) != null) {
			// When a.a(786, n) returns non-null, the call is handed to it and the field is
			// untouched. Here n runs from 1 to 16 and must match the first argument of .a.
			return (String) a.a(786, 1).a(1, new Object[0], this);
		}
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 */
	public void setName(String name) {
		if (a.a(786, 2) != null) {
			a.a(786, 2).a(2, new Object[]{name}, this);
		} else {
			this.name = name;
		}
	}

	/**
	 * Gets the value of the address property.
	 * 
	 */
	public String getAddress() {
		if (a.a(786, 3) != null) {
			return (String) a.a(786, 3).a(3, new Object[0], this);
		}
		return address;
	}

	/**
	 * Sets the value of the address property.
	 * 
	 */
	public void setAddress(String address) {
		if (a.a(786, 4) != null) {
			a.a(786, 4).a(4, new Object[]{address}, this);
		} else {
			this.address = address;
		}
	}

	/**
	 * Gets the value of the telPhone property.
	 * 
	 */
	public String getTelPhone() {
		if (a.a(786, 5) != null) {
			return (String) a.a(786, 5).a(5, new Object[0], this);
		}
		return telPhone;
	}

	/**
	 * Sets the value of the telPhone property.
	 * 
	 */
	public void setTelPhone(String telPhone) {
		if (a.a(786, 6) != null) {
			a.a(786, 6).a(6, new Object[]{telPhone}, this);
		} else {
			this.telPhone = telPhone;
		}
	}

	/**
	 * Gets the value of the amapX property.
	 * 
	 */
	public String getAmapX() {
		if (a.a(786, 7) != null) {
			return (String) a.a(786, 7).a(7, new Object[0], this);
		}
		return amapX;
	}

	/**
	 * Sets the value of the amapX property.
	 * 
	 */
	public void setAmapX(String amapX) {
		if (a.a(786, 8) != null) {
			a.a(786, 8).a(8, new Object[]{amapX}, this);
		} else {
			this.amapX = amapX;
		}
	}

	/**
	 * Gets the value of the amapY property.
	 * 
	 */
	public String getAmapY() {
		if (a.a(786, 9) != null) {
			return (String) a.a(786, 9).a(9, new Object[0], this);
		}
		return amapY;
	}

	/**
	 * Sets the value of the amapY property.
	 * 
	 */
	public void setAmapY(String amapY) {
		if (a.a(786, 10) != null) {
			a.a(786, 10).a(10, new Object[]{amapY}, this);
		} else {
			this.amapY = amapY;
		}
	}

	/**
	 * Gets the value of the baiduX property.
	 * 
	 */
	public String getBaiduX() {
		if (a.a(786, 11) != null) {
			return (String) a.a(786, 11).a(11, new Object[0], this);
		}
		return baiduX;
	}

	/**
	 * Sets the value of the baiduX property.
	 * 
	 */
	public void setBaiduX(String baiduX) {
		if (a.a(786, 12) != null) {
			a.a(786, 12).a(12, new Object[]{baiduX}, this);
		} else {
			this.baiduX = baiduX;
		}
	}

	/**
	 * Gets the value of the baiduY property.
	 * 
	 */
	public String getBaiduY() {
		if (a.a(786, 13) != null) {
			return (String) a.a(786, 13).a(13, new Object[0], this);
		}
		return baiduY;
	}

	/**
	 * Sets the value of the baiduY property.
	 * 
	 */
	public void setBaiduY(String baiduY) {
		if (a.a(786, 14) != null) {
			a.a(786, 14).a(14, new Object[]{baiduY}, this);
		} else {
			this.baiduY = baiduY;
		}
	}

	/**
	 * Gets the value of the serviceTimeRange property.
	 * 
	 */
	public String getServiceTimeRange() {
		if (a.a(786, 15) != null) {
			return (String) a.a(786, 15).a(15, new Object[0], this);
		}
		return serviceTimeRange;
	}

	/**
	 * Sets the value of the serviceTimeRange property.
	 * 
	 */
	public void setServiceTimeRange(String serviceTimeRange) {
		if (a.a(786, 16) != null) {
			a.a(786, 16).a(16, new Object[]{serviceTimeRange}, this);
		} else {
			this.serviceTimeRange = serviceTimeRange;
		}
	}

}

/*
 * Describes a connecting city by its name and two int values, price and useTime. Its accessors are
 * routed through PatchDispatcher class id 807 with indices 1 to 6, odd for getters and even for
 * setters.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusUnionConnectCityModel implements Serializable {
	private static final long serialVersionUID = -4876262850199642548L;
	private String cityName;
	private int price;
	private int useTime;

	public String getCityName() {
		return PatchDispatcher.getPatch(807, 1) != null ? (String) PatchDispatcher.getPatch(807, 1).dispatch(1,
				new Object[0], this) : cityName;
	}

	public void setCityName(String cityName) {
		if (PatchDispatcher.getPatch(807, 2) != null) {
			PatchDispatcher.getPatch(807, 2).dispatch(2, new Object[] { cityName }, this);
		} else
			this.cityName = cityName;
	}

	/**
	 * A patched getter's result is cast to Integer and unboxed, so a null dispatch result throws
	 * NullPointerException rather than giving 0. An unset field reads as 0.
	 */
	public int getPrice() {
		return PatchDispatcher.getPatch(807, 3) != null ? ((Integer) PatchDispatcher.getPatch(807, 3).dispatch(3,
				new Object[0], this)).intValue() : price;
	}

	/**
	 * The int is boxed with Integer.valueOf because dispatch takes an Object array. With a patch
	 * present, price keeps its old value.
	 */
	public void setPrice(int price) {
		if (PatchDispatcher.getPatch(807, 4) != null) {
			PatchDispatcher.getPatch(807, 4).dispatch(4, new Object[] { Integer.valueOf(price) }, this);
		} else
			this.price = price;
	}

	public int getUseTime() {
		return PatchDispatcher.getPatch(807, 5) != null ? ((Integer) PatchDispatcher.getPatch(807, 5).dispatch(5,
				new Object[0], this)).intValue() : useTime;
	}

	public void setUseTime(int useTime) {
		if (PatchDispatcher.getPatch(807, 6) != null) {
			PatchDispatcher.getPatch(807, 6).dispatch(6, new Object[] { Integer.valueOf(useTime) }, this);
		} else
			this.useTime = useTime;
	}

}

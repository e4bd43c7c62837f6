/*
 * Holds a city id and a name as strings. The getters, setters and toString each check
 * PatchDispatcher class id 812 (indices 1 to 5) before using the fields.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 汽车票_城市类
 */
public class Cityinfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id; // 城市id
	private String city_name;// 城市名字

	public String getId() {
		return PatchDispatcher.getPatch(812, 1) != null ? (String) PatchDispatcher.getPatch(812, 1).dispatch(1,
				new Object[0], this) : id;
	}

	public void setId(String id) {
		if (PatchDispatcher.getPatch(812, 2) != null) {
			PatchDispatcher.getPatch(812, 2).dispatch(2, new Object[] { id }, this);
		} else
			this.id = id;
	}

	public String getCity_name() {
		return PatchDispatcher.getPatch(812, 3) != null ? (String) PatchDispatcher.getPatch(812, 3).dispatch(3,
				new Object[0], this) : city_name;
	}

	public void setCity_name(String city_name) {
		if (PatchDispatcher.getPatch(812, 4) != null) {
			PatchDispatcher.getPatch(812, 4).dispatch(4, new Object[] { city_name }, this);
		} else
			this.city_name = city_name;
	}

	@Override
	public String toString() {
		// toString reads the fields directly rather than through the getters, so patched getters
		// do not change this text. For example, id "7" with city_name "X" gives "Cityinfo [id=7,
		// city_name=X]", and a null field prints as null.
		return PatchDispatcher.getPatch(812, 5) != null ? (String) PatchDispatcher.getPatch(812, 5).dispatch(5,
				new Object[0], this) : "Cityinfo [id=" + id + ", city_name="
				+ city_name + "]";
	}

}

/*
 * Holds four text values, two cities and two stations, in a serializable object whose getters and
 * setters each first ask a.a for a non-null result and, if there is one, hand the call to it
 * instead of touching the field. Only when the check yields null does a getter read, or a setter
 * write, the field itself.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

/**
 * @功能描述:首页推荐线路
 */
public class HomeRecomBusModel implements Serializable {
	
	/**
	 * Fixed so serialized instances keep loading after compatible changes to the class.
	 */
	private static final long serialVersionUID = -3610275026007017783L;
	
	private String fromCity;	//上车城市(出发地)
	private String toCity;		//下车城市(目的地)
	private String fromStation;
	private String toStation;

	public String getFromCity() {
		if (a.a(824, 1) != null) {
			return ((String) a.a(824, 1).a(1, new Object[0], this));
		}
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		// When this check is non-null the field is not written here, so getFromCity returns the
		// old value unless its own check also delegates.
		if (a.a(824, 2) != null) {
			a.a(824, 2).a(2, new Object[]{fromCity}, this);
		} else {
			this.fromCity = fromCity;
		}
	}

	public String getToCity() {
		if (a.a(824, 3) != null) {
			return ((String) a.a(824, 3).a(3, new Object[0], this));
		}
		return toCity;
	}

	public void setToCity(String toCity) {
		if (a.a(824, 4) != null) {
			a.a(824, 4).a(4, new Object[]{toCity}, this);
		} else {
			this.toCity = toCity;
		}
	}

	public String getFromStation() {
		if (a.a(824, 5) != null) {
			return ((String) a.a(824, 5).a(5, new Object[0], this));
		}
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		if (a.a(824, 6) != null) {
			a.a(824, 6).a(6, new Object[]{fromStation}, this);
		} else {
			this.fromStation = fromStation;
		}
	}

	public String getToStation() {
		if (a.a(824, 7) != null) {
			return ((String) a.a(824, 7).a(7, new Object[0], this));
		}
		return toStation;
	}

	public void setToStation(String toStation) {
		if (a.a(824, 8) != null) {
			a.a(824, 8).a(8, new Object[]{toStation}, this);
		} else {
			this.toStation = toStation;
		}
	}
}

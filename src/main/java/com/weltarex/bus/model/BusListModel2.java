/*
 * Groups four lists, of BusModel2 entries, BusFromStationV2 entries, String names and
 * BusFilterTagModel tags, and each starts as an empty ArrayList. Every accessor first calls
 * a.a(790, n) with its own n: odd for getters, even for setters. If that returns non-null, the
 * call is forwarded with the same n, the arguments and this, and the field is not touched.
 * Otherwise the field is read or written directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: BusListModel2
 */
public class BusListModel2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and pre-filled with an empty list, so readers get no null unless null is stored
	 * later. Code that reads or writes the field directly skips the check the accessors make.
	 */
	public ArrayList<BusModel2> busList = new ArrayList<BusModel2>();

	public ArrayList<BusFromStationV2> fromStationInfoList = new ArrayList<BusFromStationV2>();

	public ArrayList<String> toStationList = new ArrayList<String>();

	public ArrayList<BusFilterTagModel> filterTagList = new ArrayList<BusFilterTagModel>();

	public ArrayList<BusModel2> getBusList() {
		if (a.a(790, 1) != null) {
			// The forwarded result is cast to ArrayList, so it must be an ArrayList or null, or a
			// ClassCastException is thrown here.
			return (ArrayList) a.a(790, 1).a(1, new Object[0], this);
		}
		return busList;
	}

	public void setBusList(ArrayList<BusModel2> busList) {
		if (a.a(790, 2) != null) {
			a.a(790, 2).a(2, new Object[] { busList }, this);
		} else {
			// Stores the caller's reference itself, so later changes to that list show through
			// this model.
			this.busList = busList;
		}
	}

	public ArrayList<BusFromStationV2> getFromStationInfoList() {
		if (a.a(790, 3) != null) {
			return (ArrayList) a.a(790, 3).a(3, new Object[0], this);
		}
		return fromStationInfoList;
	}

	public void setFromStationInfoList(ArrayList<BusFromStationV2> fromStationInfoList) {
		if (a.a(790, 4) != null) {
			a.a(790, 4).a(4, new Object[] { fromStationInfoList }, this);
		} else {
			this.fromStationInfoList = fromStationInfoList;
		}
	}

	public ArrayList<String> getToStationList() {
		if (a.a(790, 5) != null) {
			return (ArrayList) a.a(790, 5).a(5, new Object[0], this);
		}
		return toStationList;
	}

	public void setToStationList(ArrayList<String> toStationList) {
		if (a.a(790, 6) != null) {
			a.a(790, 6).a(6, new Object[] { toStationList }, this);
		} else {
			this.toStationList = toStationList;
		}
	}

	public ArrayList<BusFilterTagModel> getFilterTagList() {
		if (a.a(790, 7) != null) {
			return (ArrayList) a.a(790, 7).a(7, new Object[0], this);
		}
		return filterTagList;
	}

	public void setFilterTagList(ArrayList<BusFilterTagModel> filterTagList) {
		if (a.a(790, 8) != null) {
			a.a(790, 8).a(8, new Object[] { filterTagList }, this);
		} else {
			this.filterTagList = filterTagList;
		}
	}
}

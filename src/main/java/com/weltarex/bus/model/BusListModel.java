/*
 * Pairs one NoticeModel with a list of BusModel items in a serializable bean. Each accessor tries
 * a.a(789, n), with n from 1 to 4, before it uses the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;
import java.util.ArrayList;

public class BusListModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private NoticeModel notices;
	private ArrayList<BusModel> busModels;

	public NoticeModel getNotices() {
		if (a.a(789, 1) != null) {
			return (NoticeModel) a.a(789, 1).a(1, new Object[0], this);
		}
		return notices;
	}
	public void setNotices(NoticeModel notices) {
		if (a.a(789, 2) != null) {
			a.a(789, 2).a(2, new Object[]{notices}, this);
		} else {
			this.notices = notices;
		}
	}
	
	public ArrayList<BusModel> getBusModels() {
		if (a.a(789, 3) != null) {
			return (ArrayList<BusModel>) a.a(789, 3).a(3, new Object[0], this);
		}
		// Returns the stored list itself. It stays null until setBusModels is called, because the
		// field has no initialiser.
		return busModels;
	}
	public void setBusModels(ArrayList<BusModel> busModels) {
		if (a.a(789, 4) != null) {
			a.a(789, 4).a(4, new Object[]{busModels}, this);
		} else {
			this.busModels = busModels;
		}
	}
}

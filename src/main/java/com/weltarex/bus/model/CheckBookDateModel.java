/*
 * Holds a bookable date and a count, both as strings, behind PatchDispatcher class id 810
 * accessors numbered 1 to 4.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 可订日期model
 */
public class CheckBookDateModel implements Serializable {

	private static final long serialVersionUID = 5519932189822337731L;
	/**
	 * Both fields start as empty strings, so a fresh instance reads "" instead of null. A setter
	 * called with null still stores null.
	 */
	private String fromDate = "";// 可订购车票日期
	private String cnt = "";// 可订次数

	public String getFromDate() {
		return PatchDispatcher.getPatch(810, 1) != null ? (String) PatchDispatcher.getPatch(810, 1).dispatch(1,
				new Object[0], this) : fromDate;
	}

	public void setFromDate(String fromDate) {
		if (PatchDispatcher.getPatch(810, 2) != null) {
			PatchDispatcher.getPatch(810, 2).dispatch(2, new Object[] { fromDate }, this);
		} else
			this.fromDate = fromDate;
	}

	public String getCnt() {
		return PatchDispatcher.getPatch(810, 3) != null ? (String) PatchDispatcher.getPatch(810, 3).dispatch(3,
				new Object[0], this) : cnt;
	}

	public void setCnt(String cnt) {
		if (PatchDispatcher.getPatch(810, 4) != null) {
			PatchDispatcher.getPatch(810, 4).dispatch(4, new Object[] { cnt }, this);
		} else
			this.cnt = cnt;
	}
}

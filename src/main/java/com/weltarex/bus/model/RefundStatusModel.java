/*
 * Holds one step of a refund's progress as three strings: a description, a time and a state;
 * RefundDetailModel keeps a list of these. Each accessor checks a.a(839, n), with n from 1 to 6,
 * and delegates when it is non-null; otherwise it reads or writes the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.a;

import java.io.Serializable;

public class RefundStatusModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String process_desc;

	/**
	 * The time is kept as a string, so this class does no date parsing and no ordering by time.
	 */
	private String process_time;

	private String process_state;

	public String getProcess_desc() {
		if (a.a(839, 1) != null) {
			return (String) a.a(839, 1).a(1, new Object[0], this);
		}
		return process_desc;
	}

	public void setProcess_desc(String process_desc) {
		if (a.a(839, 2) != null) {
			a.a(839, 2).a(2, new Object[] { process_desc }, this);
		} else {
			this.process_desc = process_desc;
		}
	}

	public String getProcess_time() {
		if (a.a(839, 3) != null) {
			return (String) a.a(839, 3).a(3, new Object[0], this);
		}
		return process_time;
	}

	public void setProcess_time(String process_time) {
		if (a.a(839, 4) != null) {
			a.a(839, 4).a(4, new Object[] { process_time }, this);
		} else {
			this.process_time = process_time;
		}
	}

	public String getProcess_state() {
		if (a.a(839, 5) != null) {
			return (String) a.a(839, 5).a(5, new Object[0], this);
		}
		return process_state;
	}

	public void setProcess_state(String process_state) {
		if (a.a(839, 6) != null) {
			a.a(839, 6).a(6, new Object[] { process_state }, this);
		} else {
			this.process_state = process_state;
		}
	}
}

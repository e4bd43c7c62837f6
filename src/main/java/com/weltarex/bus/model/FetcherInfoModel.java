/*
 * Holds three strings s, v and k. Their getters and setters go through PatchDispatcher class id
 * 821 with indices 1 to 6 in field order, and fall back to the fields when no patch is found.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 取票信息model
 */
public class FetcherInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each field defaults to null and takes any string, with no checks, once its setter runs.
	 */
	private String s;
	private String v;
	private String k;

	public String getS() {
		return PatchDispatcher.getPatch(821, 1) != null ? (String) PatchDispatcher.getPatch(821, 1).dispatch(1,
				new Object[0], this) : s;
	}

	public void setS(String s) {
		if (PatchDispatcher.getPatch(821, 2) != null) {
			PatchDispatcher.getPatch(821, 2).dispatch(2, new Object[] { s }, this);
		} else
			this.s = s;
	}

	public String getV() {
		return PatchDispatcher.getPatch(821, 3) != null ? (String) PatchDispatcher.getPatch(821, 3).dispatch(3,
				new Object[0], this) : v;
	}

	public void setV(String v) {
		if (PatchDispatcher.getPatch(821, 4) != null) {
			PatchDispatcher.getPatch(821, 4).dispatch(4, new Object[] { v }, this);
		} else
			this.v = v;
	}

	public String getK() {
		return PatchDispatcher.getPatch(821, 5) != null ? (String) PatchDispatcher.getPatch(821, 5).dispatch(5,
				new Object[0], this) : k;
	}

	/**
	 * Index 6 is the last one in this class, and a patched call leaves k unchanged.
	 */
	public void setK(String k) {
		if (PatchDispatcher.getPatch(821, 6) != null) {
			PatchDispatcher.getPatch(821, 6).dispatch(6, new Object[] { k }, this);
		} else
			this.k = k;
	}
}

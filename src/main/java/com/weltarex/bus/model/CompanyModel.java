/*
 * Groups a price, a unit and a company name, all as strings. The accessors are routed through
 * PatchDispatcher class id 813, with getters at indices 1, 3, 5 and setters at 2, 4, 6.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CompanyModel implements Serializable {

	/**
	 * The serialVersionUID is fixed at 1 by hand and only changes if edited.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * price is a String, so no numeric range or format is enforced here, and any parsing or
	 * arithmetic happens in the caller.
	 */
	private String price;
	private String unit;
	private String company;

	public String getPrice() {
		return PatchDispatcher.getPatch(813, 1) != null ? (String) PatchDispatcher.getPatch(813, 1).dispatch(1,
				new Object[0], this) : price;
	}

	public void setPrice(String price) {
		if (PatchDispatcher.getPatch(813, 2) != null) {
			PatchDispatcher.getPatch(813, 2).dispatch(2, new Object[] { price }, this);
		} else
			this.price = price;
	}

	public String getUnit() {
		return PatchDispatcher.getPatch(813, 3) != null ? (String) PatchDispatcher.getPatch(813, 3).dispatch(3,
				new Object[0], this) : unit;
	}

	public void setUnit(String unit) {
		if (PatchDispatcher.getPatch(813, 4) != null) {
			PatchDispatcher.getPatch(813, 4).dispatch(4, new Object[] { unit }, this);
		} else
			this.unit = unit;
	}

	public String getCompany() {
		return PatchDispatcher.getPatch(813, 5) != null ? (String) PatchDispatcher.getPatch(813, 5).dispatch(5,
				new Object[0], this) : company;
	}

	public void setCompany(String company) {
		if (PatchDispatcher.getPatch(813, 6) != null) {
			PatchDispatcher.getPatch(813, 6).dispatch(6, new Object[] { company }, this);
		} else
			this.company = company;
	}

}

/*
 * Pairs a Constants.BUS_SHIFT_TYPE value with a display name. The constructor writes both fields
 * directly, while the accessors consult PatchDispatcher class id 806 (indices 1 to 4) first.
 * Unlike the neighbouring models, this one is not Serializable.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.Constants;

public class BusTypeModel {
	private Constants.BUS_SHIFT_TYPE shiftType;
	private String shiftName;

	/**
	 * Construction bypasses the patch check, so a patched setter has no effect here, and either
	 * argument may be null.
	 */
	public BusTypeModel(Constants.BUS_SHIFT_TYPE shiftType, String shiftName) {
		this.shiftType = shiftType;
		this.shiftName = shiftName;
	}

	public Constants.BUS_SHIFT_TYPE getShiftType() {
		return PatchDispatcher.getPatch(806, 1) != null ? (Constants.BUS_SHIFT_TYPE) PatchDispatcher
				.getPatch(806, 1).dispatch(1, new Object[0], this) : shiftType;
	}

	public void setShiftType(Constants.BUS_SHIFT_TYPE shiftType) {
		if (PatchDispatcher.getPatch(806, 2) != null) {
			PatchDispatcher.getPatch(806, 2).dispatch(2, new Object[] { shiftType }, this);
		} else
			this.shiftType = shiftType;
	}

	public String getShiftName() {
		return PatchDispatcher.getPatch(806, 3) != null ? (String) PatchDispatcher.getPatch(806, 3).dispatch(3,
				new Object[0], this) : shiftName;
	}

	public void setShiftName(String shiftName) {
		if (PatchDispatcher.getPatch(806, 4) != null) {
			PatchDispatcher.getPatch(806, 4).dispatch(4, new Object[] { shiftName }, this);
		} else
			this.shiftName = shiftName;
	}
}

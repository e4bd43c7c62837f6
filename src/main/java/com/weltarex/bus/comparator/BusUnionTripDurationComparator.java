/*
 * Orders BusUnionTrip entries by total use time, descending unless ascending is set. The flag
 * accessors and the comparison all defer to ASMUtils.getInterface's accessFunc when one is
 * returned.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusUnionTrip;

import java.util.Comparator;

public class BusUnionTripDurationComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareByDuration((BusUnionTrip) o1, (BusUnionTrip) o2);
	}

	private boolean ascending;

	public boolean isAscending() {
		if (ASMUtils.getInterface(571, 1) != null)
			return (boolean) ASMUtils.getInterface(571, 1).accessFunc(1, new Object[]{}, this);
		return ascending;
	}

	public void setAscending(boolean ascending) {
		if (ASMUtils.getInterface(571, 2) != null) {
			ASMUtils.getInterface(571, 2).accessFunc(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.ascending = ascending;
	}

	public int compareByDuration(BusUnionTrip b1, BusUnionTrip b2) {
		if (ASMUtils.getInterface(571, 3) != null)
			return (int) ASMUtils.getInterface(571, 3).accessFunc(3, new Object[]{b1, b2}, this);
		// Stays -1 when either trip is null, whichever side it is on.
		int result = -1;
		if (b1 != null && b2 != null) {
			if (isAscending()) {
				result = b1.getAllUseTime() - b2.getAllUseTime();
			} else {
				// Descending: with b1 at 90 and b2 at 120 the result is 30, so b1 sorts after b2.
				result = b2.getAllUseTime() - b1.getAllUseTime();
			}
		}
		return result;
	}

}

package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusUnionTrip;

import java.util.Comparator;

public class BusUnionTripPriceComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareByPrice((BusUnionTrip) o1, (BusUnionTrip) o2);
	}

	/**
	 * Defaults to false, so the highest price sorts first until setAscending(true) is called.
	 */
	private boolean ascending;

	public boolean isAscending() {
		if (ASMUtils.getInterface(570, 1) != null)
			return (boolean) ASMUtils.getInterface(570, 1).accessFunc(1, new Object[]{}, this);
		return ascending;
	}

	public void setAscending(boolean ascending) {
		if (ASMUtils.getInterface(570, 2) != null) {
			ASMUtils.getInterface(570, 2).accessFunc(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.ascending = ascending;
	}

	/**
	 * The prices are compared with Double.compare, so any fractional part of the difference counts
	 * toward the sign. A null trip on either side gives -1, whatever the argument order.
	 */
	public int compareByPrice(BusUnionTrip b1, BusUnionTrip b2) {
		if (ASMUtils.getInterface(570, 3) != null)
			return (int) ASMUtils.getInterface(570, 3).accessFunc(3, new Object[]{b1, b2}, this);
		int result = -1;
		if (b1 != null && b2 != null) {
			if (isAscending()) {
				result = Double.compare(b1.getPrice(), b2.getPrice());
			} else {
				result = Double.compare(b2.getPrice(), b1.getPrice());
			}
		}
		return result;
	}

}

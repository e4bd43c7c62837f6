/*
 * Orders BusModel entries for a sort: bookable buses first, then by UI compare time, then by
 * parsed full price, then by bus number. Every method first asks ASMUtils.getInterface for this
 * class id and a method index. When that is non-null, the call goes to its accessFunc and the
 * local body is skipped.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusModel;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

public class BusDepartureTimeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareByDepartureTime((BusModel) o1, (BusModel) o2);
	}

	/**
	 * Starts false, so the time step runs descending until setAscending(true) is called; the other
	 * steps ignore it.
	 */
	private boolean ascending = false;

	public boolean isAscending() {
		if (ASMUtils.getInterface(568, 1) != null)
			return (boolean) ASMUtils.getInterface(568, 1).accessFunc(1, new Object[]{}, this);
		return ascending;
	}

	public void setAscending(boolean ascending) {
		if (ASMUtils.getInterface(568, 2) != null) {
			ASMUtils.getInterface(568, 2).accessFunc(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.ascending = ascending;
	}

	public int compareByDepartureTime(BusModel b1, BusModel b2) {
		if (ASMUtils.getInterface(568, 3) != null)
			return (int) ASMUtils.getInterface(568, 3).accessFunc(3, new Object[]{b1, b2}, this);
		int result = 0;
		// A null bus, or an empty full price on either side, leaves result at 0, so the pair
		// counts as equal.
		if (b1 != null && b2 != null) {
			if (!StringUtil.strIsEmpty(b1.getFullPrice()) && !StringUtil.strIsEmpty(b2.getFullPrice())) {

				// Computed as b2 minus b1: with b1 bookable 0 and b2 bookable 1 the value is 1,
				// giving 4, so b1 sorts after b2.
				double value = b2.getBookable() - b1.getBookable();
				if (value != 0) {
					return value > 0 ? 4 : -1;
				} else {

					value = ascending ? b1.getUiComparefromTime().compareTo(b2.getUiComparefromTime()) : b2.getUiComparefromTime().compareTo(b1.getUiComparefromTime());
					if (value != 0) {
						return value > 0 ? 3 : -2;
					} else {

						value = Double.parseDouble(b1.getFullPrice()) - Double.parseDouble(b2.getFullPrice());
						if (value != 0) {
							return value > 0 ? 2 : -3;
						} else {

							value = b1.getBusNumber().compareTo(b2.getBusNumber());
							if (value != 0) {
								return value > 0d ? 1 : -4;
							}
						}
					}
				}
			}
		}
		return result;
	}
}

/*
 * Orders BusModel entries by bookability, then use_minutes, departure time, parsed full price and
 * bus number, using early returns instead of nesting. It defers to ASMUtils.getInterface's
 * accessFunc when one is returned.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusModel;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

public class BusDurationComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareByDuration((BusModel) o1, (BusModel) o2);
	}

	public int compareByDuration(BusModel b1, BusModel b2) {
		if (ASMUtils.getInterface(567, 1) != null)
			return (int) ASMUtils.getInterface(567, 1).accessFunc(1, new Object[]{b1, b2}, this);
		int result = 0;
		if (b1 == null || b2 == null) {
			return result;
		}

		// An empty full price on either side, like a null bus above, makes the pair equal.
		if (StringUtil.strIsEmpty(b1.getFullPrice()) || StringUtil.strIsEmpty(b2.getFullPrice())) {
			return result;
		}

		double value = b2.getBookable() - b1.getBookable();
		if (value != 0) {
			return value > 0 ? 5 : -1;
		}

		// Shorter trips come first: 95 minus 120 minutes is -25, returning -2.
		value = b1.getUse_minutes() - b2.getUse_minutes();
		if (value != 0) {
			return value > 0 ? 4 : -2;
		}

		value = b1.getFromTime().compareTo(b2.getFromTime());
		if (value != 0) {
			return value > 0 ? 3 : -3;
		}

		value = Double.parseDouble(b1.getFullPrice()) - Double.parseDouble(b2.getFullPrice());
		if (value != 0) {
			return value > 0 ? 2 : -4;
		}

		value = b1.getBusNumber().compareTo(b2.getBusNumber());
		if (value != 0) {
			return value > 0d ? 1 : -5;
		}

		return 0;
	}
}

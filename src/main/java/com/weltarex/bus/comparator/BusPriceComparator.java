/*
 * Orders BusModel entries with bookable buses first, then by parsed full price ascending, then
 * departure time and bus number. It defers to ASMUtils.getInterface's accessFunc when one is
 * returned.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusModel;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

public class BusPriceComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareByPrice((BusModel) o1, (BusModel) o2);
	}

	public int compareByPrice(BusModel b1, BusModel b2) {
		if (ASMUtils.getInterface(569, 1) != null)
			return (int) ASMUtils.getInterface(569, 1).accessFunc(1, new Object[]{b1, b2}, this);
		int result = 0;
		if (b1 != null && b2 != null) {
			// A null bus or an empty full price on either side gives 0, the equal case.
			if (!StringUtil.strIsEmpty(b1.getFullPrice()) && !StringUtil.strIsEmpty(b2.getFullPrice())) {

				double value = b2.getBookable() - b1.getBookable();
				if (value != 0) {
					return value > 0 ? 4 : -1;
				} else {
					// A price of "45.5" against "50" gives -4.5, returning -2, so the cheaper bus
					// comes first.
					value = Double.parseDouble(b1.getFullPrice()) - Double.parseDouble(b2.getFullPrice());
					if (value != 0) {
						return value > 0 ? 3 : -2;
					} else {
						value = b1.getFromTime().compareTo(b2.getFromTime());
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

/*
 * Orders CityStationModel entries by their gd value parsed as an integer, largest first. It writes
 * "0" back into any station whose gd is empty or not an integer.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.model.CityStationModel;
import com.zt.base.utils.PubFun;

import java.util.Comparator;

public class CityStationGdComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return this.compareStationGd((CityStationModel) o1, (CityStationModel) o2);
	}

	/**
	 * Synchronized on this comparator instance. The inputs are mutated, so the caller's stations
	 * keep the "0" afterward.
	 */
	public synchronized int compareStationGd(CityStationModel s1, CityStationModel s2) {
		if (ASMUtils.getInterface(565, 1) != null)
			return (int) ASMUtils.getInterface(565, 1).accessFunc(1, new Object[]{s1, s2}, this);
		int result = 0;
		if (null != s1 && null != s2) {
			if (s1.getGd() == null || s1.getGd().isEmpty()) {
				s1.setGd("0");
			}
			if (s2.getGd() == null || s2.getGd().isEmpty()) {
				s2.setGd("0");
			}
			if (!PubFun.isInteger(s1.getGd())) {
				s1.setGd("0");
			}
			if (!PubFun.isInteger(s2.getGd())) {
				s2.setGd("0");
			}
			// A gd of "3" against "7" gives 4, so s1 sorts after s2.
			result = Integer.parseInt(s2.getGd()) - Integer.parseInt(s1.getGd());
		}
		return result;
	}

}

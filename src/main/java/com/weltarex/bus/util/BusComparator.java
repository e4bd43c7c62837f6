/*
 * Orders BusModel objects for sorting: more bookable tickets first, then departure time in the
 * direction set by the descending flag, then lower full price, then bus number. Each step returns
 * at the first difference, and callers can rely only on the sign of the result. compare casts both
 * arguments to BusModel, so any other element type throws ClassCastException.
 */
package com.weltarex.bus.util;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusModel;

import java.util.Comparator;

/**
 * 常规排序
 *
 */
public class BusComparator implements Comparator {
    /**
     * compareBus reads this field directly rather than through isDescending. False puts later
     * departure times first, and true puts earlier ones first.
     */
    private boolean descending = false;

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBus((BusModel) lhs, (BusModel) rhs);
    }

    public boolean isDescending() {
        // When ASMUtils.getInterface returns a dispatcher for this method, the call goes to it and
        // the field is not read. The setter and compareBus follow the same pattern, passing
        // booleans as a Byte of 1 or 0.
        if (ASMUtils.getInterface(857, 1) != null) {
            return ((Boolean) ASMUtils.getInterface(857, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        return descending;
    }

    public void setDescending(boolean descending) {
        if (ASMUtils.getInterface(857, 2) != null) {
            ASMUtils.getInterface(857, 2).dispatch(2, new Object[]{new Byte(descending ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.descending = descending;
    }

    /**
     * 按照既定优先级进行排序：票量、出发时间、票价、班次号
     */
    public int compareBus(BusModel bus1, BusModel bus2) {
        if (ASMUtils.getInterface(857, 3) != null) {
            return ((Integer) ASMUtils.getInterface(857, 3).dispatch(3, new Object[]{bus1, bus2}, this)).intValue();
        }
        // Example: bus1 with 5 bookable and bus2 with 3 gives -2, so -1 is returned and bus1 sorts
        // first.
        double result = bus2.getBookable() - bus1.getBookable();
        if (result != 0) {//票量
            return result > 0 ? 4 : -1;
        }
        // With descending false the arguments are swapped, so when bus1 departs later the result
        // is negative and bus1 sorts ahead.
        if (!descending) {//出发时间
            result = bus2.getFromTime().compareTo(bus1.getFromTime());
        } else {
            result = bus1.getFromTime().compareTo(bus2.getFromTime());
        }
        if (result != 0) {
            return result > 0 ? 3 : -2;
        }

        // parseDouble throws NumberFormatException on a non-numeric price and NullPointerException
        // on null. Otherwise the cheaper bus sorts first.
        result = Double.parseDouble(bus1.getFullPrice()) - Double.parseDouble(bus2.getFullPrice());

        if (result != 0) {//普通票价格
            return result > 0 ? 2 : -3;
        }

        result = bus1.getBusNumber().compareTo(bus2.getBusNumber());

        if (result != 0) {//班次号
            return result > 0 ? 1 : -4;
        }

        return 0;
    }
}

/*
 * Two enums that pair bus shift kinds and bus line kinds with int codes, each read through its own
 * valueOf() method.
 */
package com.weltarex.bus;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 汽车票相关常量
 */
public class Constants {

    /**
     * 0 普通大巴， 1 临时站点， 2 加班车， 3 景区车， 4 机场巴士
     */
    public enum BUS_SHIFT_TYPE {
        /**
         * NONE is -1, outside the 0 to 4 range listed above.
         */
        NONE(-1), COMMON(0), TEMPORARY(1), OVERTIME(2), SCENIC(3), AIR_BUS(4);
        /**
         * The constructor always overwrites this default of 0.
         */
        private int value = 0;

        private BUS_SHIFT_TYPE(int value) {
            this.value = value;
        }

        /**
         * This no-argument instance method is separate from the static valueOf(String) that every
         * enum has. It returns the code, for example 4 for AIR_BUS, unless the ASMUtils handler
         * answers.
         */
        public int valueOf() {
            if (ASMUtils.getInterface(268, 3) != null) {
                return ((Integer)ASMUtils.getInterface(268, 3).dispatch(3, new Object[0], this)).intValue();
            }
            return value;
        }
    }

    public static enum BUS_LINE_TYPE {
        /**
         * Codes here start at 1, so BUS_LINE_TYPE.SCENIC is 2 while BUS_SHIFT_TYPE.SCENIC is 3;
         * the two code sets cannot be swapped.
         */
        BUS(1), SCENIC(2), AIR_BUS(3);
        private int value = 0;

        private BUS_LINE_TYPE(int value) {
            this.value = value;
        }

        public int valueOf() {
            if (ASMUtils.getInterface(267, 3) != null) {
                return ((Integer)ASMUtils.getInterface(267, 3).dispatch(3, new Object[0], this)).intValue();
            }
            return value;
        }
    }
}

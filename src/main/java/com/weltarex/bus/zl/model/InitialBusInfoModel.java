package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * Initial bus info of a ZL order.
 */
public class InitialBusInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
}

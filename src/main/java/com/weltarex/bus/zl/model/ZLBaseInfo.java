package com.weltarex.bus.zl.model;

import java.io.Serializable;

/**
 * Base info of a ZL order.
 */
public class ZLBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

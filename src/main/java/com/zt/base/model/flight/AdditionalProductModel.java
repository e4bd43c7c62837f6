package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * An additional product (insurance) of a flight monitor.
 */
public class AdditionalProductModel implements Serializable {
    private static final long serialVersionUID = 1L;
}

package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * A cabin combination of a transfer flight.
 */
public class CabinCombination implements Serializable {
    private static final long serialVersionUID = 1L;
}

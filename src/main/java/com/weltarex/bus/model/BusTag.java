package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * A tag of a bus (BusModel.tagList).
 */
public class BusTag implements Serializable {
    private static final long serialVersionUID = 1L;
}

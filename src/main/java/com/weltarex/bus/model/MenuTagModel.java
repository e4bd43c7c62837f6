package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * A menu badge: id, tag text and version v (a new v shows the badge).
 */
public class MenuTagModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String tag;
    public String v;
}

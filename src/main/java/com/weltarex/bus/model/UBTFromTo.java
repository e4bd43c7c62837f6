package com.weltarex.bus.model;

/**
 * A city and station for logging.
 */
public class UBTFromTo {
    public String name;
    public String station;
}

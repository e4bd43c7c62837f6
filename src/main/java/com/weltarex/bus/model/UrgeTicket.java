package com.weltarex.bus.model;

/**
 * Urge-ticket state of an order; tryNumber "0" = can urge.
 */
public class UrgeTicket {
    public String tryNumber;
}

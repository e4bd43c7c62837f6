package com.weltarex.bus.model;

/**
 * The FOUR_FOLD_CONFIG config value.
 */
public class BusFourFold {
}

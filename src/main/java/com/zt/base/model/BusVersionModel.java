package com.zt.base.model;

/**
 * Common "basic params" of the bus module. Its String fields are copied into the CRN basic params
 * by reflection; none are set yet.
 */
public class BusVersionModel {
}

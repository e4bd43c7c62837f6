package com.zt.base.model;

/**
 * Second set of common "basic params" (sent as basicParams to the chat room API). Its String
 * fields are copied by reflection; none are set yet.
 */
public class BusVersionModel2 {
}

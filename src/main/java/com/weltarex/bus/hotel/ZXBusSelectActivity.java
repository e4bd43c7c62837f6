package com.weltarex.bus.hotel;

import com.weltarex.bus.BusSelectActivity;

/**
 * The bus list opened for another product's traffic model (BusIntentHelper.openZxBusSelect). It
 * gets the same extras as the plain list (fromCity, toCity, fromStation, isForcedDSearch,
 * isForcedASearch, fromDate), so it is that list.
 */
public class ZXBusSelectActivity extends BusSelectActivity {
}

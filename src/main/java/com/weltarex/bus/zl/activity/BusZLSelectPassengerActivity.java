package com.weltarex.bus.zl.activity;

import com.weltarex.bus.BusSelectPassengerActivity;

/**
 * Passenger picker for ZL orders (BusIntentHelper.openZlSelectPassenger[WithChild], request 4105).
 * It gets the plain picker's extras (selectedPassengers, supportPassengerTypes, orderTicketCount,
 * isPicker, ticketChild) plus the order's zlBaseInfo, initialBusInfo, curBus, accountModel,
 * frontFlag and hasFail, which the picking itself does not need; it picks and returns like the
 * plain picker.
 */
public class BusZLSelectPassengerActivity extends BusSelectPassengerActivity {
}

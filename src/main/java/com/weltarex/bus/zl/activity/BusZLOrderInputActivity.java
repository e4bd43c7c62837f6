package com.weltarex.bus.zl.activity;

import com.weltarex.bus.BusOrderInputActivity;

/**
 * Order form for ZL buses (BusIntentHelper.openZlOrderInput). It gets the plain order form's
 * extras (BusModel, fromCalendar, isReturnTicket, isFromBusUnion, packageType), so it is that form.
 */
public class BusZLOrderInputActivity extends BusOrderInputActivity {
}

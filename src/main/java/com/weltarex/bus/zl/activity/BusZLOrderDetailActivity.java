package com.weltarex.bus.zl.activity;

import com.weltarex.bus.BusOrderDetailActivity;

/**
 * Order detail for ZL orders (BusIntentHelper.openZlOrderDetailWithType). It gets the plain order
 * detail's extras (orderNumber, optionally opten_activity_type), so it is that page.
 */
public class BusZLOrderDetailActivity extends BusOrderDetailActivity {
}

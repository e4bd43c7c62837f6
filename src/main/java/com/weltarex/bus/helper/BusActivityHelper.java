package com.weltarex.bus.helper;

import android.content.Context;

import com.zt.base.model.WebDataModel;

/**
 * Opens web pages in the bus browser (BaseBusBrowserActivity), which also honours the model's
 * post method and parameters.
 */
public class BusActivityHelper {

    /**
     * Opens the page and asks for a result under requestCode when context is an Activity.
     */
    public static void openWebPageForResult(Context context, WebDataModel dataModel, int requestCode) {
        BusIntentHelper.openWebBrowserForResult(context, dataModel, 0, requestCode);
    }

    public static void openWebPage(Context context, WebDataModel dataModel) {
        BusIntentHelper.openWebBrowserModel(context, dataModel);
    }
}

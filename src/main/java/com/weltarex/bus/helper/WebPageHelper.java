package com.weltarex.bus.helper;

import android.content.Context;

import com.zt.base.model.WebDataModel;

/**
 * Opens a plain web page (title and url of the model) in the framework's web page screen.
 */
public class WebPageHelper {

    public static void openWebPage(Context context, WebDataModel dataModel) {
        BusIntentHelper.openWebPageModel(context, dataModel);
    }
}

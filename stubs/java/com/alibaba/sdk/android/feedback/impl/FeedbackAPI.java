// Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback). There is no feedback
// service here: init keeps the app, and openFeedbackActivity only says the service is missing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public final class FeedbackAPI {

    private static Context context;

    public static void init(Application application, String appKey) {
        context = application;
    }

    public static void openFeedbackActivity() {
        if (context != null) {
            Toast.makeText(context, "feedback service not available", Toast.LENGTH_SHORT).show();
        }
    }
}

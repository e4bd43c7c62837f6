package com.zt.base.crn.util;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Lets a React Native plugin open a native screen for a result: the plugin registers a callback
 * and opens the screen with the request code it gets back; when the screen returns, the host
 * activity hands the result to {@link #dispatchResult}, which calls the callback once.
 */
public class CRNActivityResultManager {

    /**
     * Told how the screen opened for a result ended.
     */
    public interface ResultCallback {

        void onResultCanceled();

        void onResultOK(Intent data);
    }

    private static final int FIRST_REQUEST_CODE = 0x6000;

    private static final int LAST_REQUEST_CODE = 0x6FFF;

    private static final SparseArray<ResultCallback> callbacks = new SparseArray<ResultCallback>();

    private static int nextRequestCode = FIRST_REQUEST_CODE;

    /**
     * Registers the callback; returns the request code to open the screen with.
     */
    public int registerResultCallback(ResultCallback callback) {
        synchronized (callbacks) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : nextRequestCode + 1;
            callbacks.put(requestCode, callback);
            return requestCode;
        }
    }

    /**
     * Hands a screen's result to the callback registered for its request code (RESULT_OK:
     * onResultOK, with an empty Intent when the screen gave no data; anything else:
     * onResultCanceled). Returns false when no callback was registered for the code.
     */
    public static boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback;
        synchronized (callbacks) {
            callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            callbacks.remove(requestCode);
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onResultOK(data == null ? new Intent() : data);
        } else {
            callback.onResultCanceled();
        }
        return true;
    }
}

/*
 * Keeps the last result code delivered to this receiver, -1 until onReceiveResult stores one; the
 * null Handler means delivery is not posted to a chosen thread.
 */
package com.weltarex.bus.view;

import android.os.Bundle;
import android.os.ResultReceiver;

public class IMMResult extends ResultReceiver {

    public int resultCode = -1;

    public IMMResult(){
        super(null);
    }
    @Override
    public void onReceiveResult(int r, Bundle data) {
        resultCode = r;
    }

    public int getResultCode(){
        return resultCode;
    }
}

/*
 * Declares string-keyed bus object lookup, synchronous or through an async callback, plus
 * registration returning success.
 */
package ctrip.android.bus;

import android.content.Context;

public interface BusObjectProvider {
    void asyncFindBusObject(Context context, String str, BusManager.AsyncBusObjectCallback asyncBusObjectCallback);

    BusObject findBusObject(String str);

    boolean register(BusObject busObject);
}

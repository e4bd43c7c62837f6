// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). There is no location
// device here: on start() the client delivers, once, the position a setting gives - default
// SharedPreferences key "standin_location" as "lat,lng" (e.g. "39.9087,116.3975"). Without that
// setting nothing is delivered. Listeners are called on the main thread, after start() returns.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PREF_STANDIN_LOCATION = "standin_location";

    private static final String TAG = "LocationClient";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final BDLocation location = readSetting();
        if (location == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A client stopped before the fix arrives gets nothing.
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readSetting() {
        String value = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_STANDIN_LOCATION, null);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (RuntimeException e) {
            Log.w(TAG, "bad " + PREF_STANDIN_LOCATION + " setting: " + value);
            return null;
        }
    }
}

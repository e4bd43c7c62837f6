/*
 * Wraps a LocationClient configured in the constructor and forwards each reported BDLocation to
 * the Handler given to setLocHander, as a message whose data bundle holds it under "loc". start
 * begins requests and stop ends them. The listener stays registered until
 * unRegisterLocationListener is called.
 */
package com.zt.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Asks the location client for the device's position and hands every fix to a Handler: a Message
 * whose data holds the BDLocation under "loc".
 */
public class LocationUtil {

    private final LocationClient client;

    private Handler locHandler;

    private final BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive before a handler is set, or after it is set to null, are dropped.
            if (locHandler == null) {
                return;
            }
            Message message = locHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putParcelable("loc", location);
            message.setData(data);
            locHandler.sendMessage(message);
        }
    };

    public LocationUtil(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        client.setLocOption(option);
        // The listener is registered once here, so start and stop can be repeated without
        // registering it again.
        client.registerLocationListener(listener);
    }

    public void setLocHander(Handler handler) {
        this.locHandler = handler;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public void unRegisterLocationListener() {
        client.unRegisterLocationListener(listener);
    }
}

/*
 * Keeps the most recent location fix in one shared instance. startLocation replaces any running
 * LocationUtil with a new one built on the application context and wired to handler. The handler's
 * callback stores the BDLocation found under "loc" in each message. getLocation returns the last
 * stored value, or null before the first message arrives. Every method checks ASMUtils under 560
 * or 561 and hands off to the dispatcher when one is registered.
 */
package com.weltarex.bus.ordercache;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.BaseApplication;
import com.zt.base.utils.LocationUtil;
import com.zt.base.utils.SYLog;

public class LocationManager {
    private static volatile LocationManager instance;

    public static LocationManager getInstance() {
        if(ASMUtils.getInterface(560,1)!=null){
            return (LocationManager) ASMUtils.getInterface(560,1).accessFunc(1, new Object[0],null);
        }else{
            if (instance == null) {
                synchronized (LocationManager.class) {
                    if (instance == null) {
                        instance = new LocationManager();
                    }
                }
            }
            return instance;

        }
    }

    protected LocationUtil locationUtil;

    private BDLocation location;

    /**
     * new Handler(Callback) binds to the Looper of the thread that constructs the instance, which
     * is whichever thread first calls getInstance, so that thread must have a Looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if(ASMUtils.getInterface(561,1)!=null){
                return  (boolean) ASMUtils.getInterface(561,1).accessFunc(1, new Object[]{msg},this);
            }else{
                try {
                    // If the message has no "loc" entry, location becomes null before getLatitude
                    // throws, and the catch leaves the stored fix cleared.
                    location = msg.getData().getParcelable("loc");
                    SYLog.error("Location_Update latitude = " + location.getLatitude() + ",longitude = " + location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets Handler.handleMessage run after this callback as well.
                return false;
            }

        }
    });

    /**
     * 开始定位
     */
    public void startLocation() {
        if(ASMUtils.getInterface(560,2)!=null){
            ASMUtils.getInterface(560,2).accessFunc(2, new Object[0],this);
        }else{
            // Stopping first means only the newest LocationUtil keeps sending to handler.
            stopLocation();
            locationUtil = new LocationUtil(BaseApplication.getContext());
            locationUtil.setLocHander(handler);
            locationUtil.start();
        }

    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if(ASMUtils.getInterface(560,3)!=null){
            ASMUtils.getInterface(560,3).accessFunc(3, new Object[0],this);
        }else{
            if (locationUtil != null) {
                locationUtil.stop();
                locationUtil.unRegisterLocationListener();
            }
        }

    }

    public BDLocation getLocation() {
        if(ASMUtils.getInterface(560,4)!=null){
            return (BDLocation) ASMUtils.getInterface(560,4).accessFunc(4, new Object[0],this);
        }else{
            return location;

        }
    }
}

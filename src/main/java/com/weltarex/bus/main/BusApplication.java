package com.weltarex.bus.main;

import com.weltarex.bus.crn.CRNBusBridgePlugin;
import com.weltarex.bus.helper.BusBusObject;
import com.zt.base.BaseApplication;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;

import ctrip.android.bus.BusManager;

/**
 * Application base of the bus apps. On start it sets the client values (initClientInfo, which an
 * app overrides), initialises the framework, and registers the bus module with the router
 * (BusBusObject, host "busbushost") and its React Native bridge plugin ("BusBridge").
 */
public class BusApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initClientInfo();
        BusManager.register(new BusBusObject());
        CRNUtil.registerPlugin(new CRNBusBridgePlugin());
    }

    /**
     * Sets the client values in Config. The bus app base is a plain bus client; an app sets its
     * own type, keys and paths after calling this.
     */
    public void initClientInfo() {
        Config.clientType = Config.ClientType.BUS;
    }
}

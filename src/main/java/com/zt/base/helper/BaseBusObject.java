package com.zt.base.helper;

import ctrip.android.bus.BusObject;

/**
 * Base of a module's router entry: the module answers the actions "host/biz" addressed to its
 * host name.
 */
public abstract class BaseBusObject extends BusObject {

    public BaseBusObject(String host) {
        super(host);
    }

    /**
     * The action's name without the host: "busbushost/showHome" gives "showHome".
     */
    public String getBiz(String action) {
        if (action == null) {
            return "";
        }
        int slash = action.indexOf('/');
        return slash < 0 ? action : action.substring(slash + 1);
    }

    /**
     * Whether at least the given number of arguments came with the action.
     */
    public boolean isValidArgs(int count, Object[] args) {
        return args != null && args.length >= count;
    }
}

package com.zt.train.monitor;

import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.JsonTools;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's ticket monitors as last fetched by MonitorRequestHelper, held in memory.
 */
public class MonitorManager {

    private static final MonitorManager instance = new MonitorManager();

    private List<Monitor> monitors = new ArrayList<Monitor>();

    public static MonitorManager getInstance() {
        return instance;
    }

    /**
     * Reads the signed-in user's stored monitor list again. Nothing stored gives an empty list.
     */
    public synchronized void reload() {
        String json = SharedPreferencesHelper.getString(MonitorRequestHelper.monitorsKey(), "");
        if (json.length() == 0) {
            monitors = new ArrayList<Monitor>();
        } else {
            monitors = JsonTools.getBeanList(json, Monitor.class);
        }
    }

    public synchronized List<Monitor> getMonitors() {
        return monitors;
    }
}

package com.zt.base.crn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zt.base.crn.CRNStandInActivity;
import com.zt.base.crn.plugin.BaseBridgePlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens React Native pages ("/rn_xxx/index.android.js?CRNModuleName=..&initialPage=..&..."). The
 * runtime is not part of this app, so the page goes to the stand-in container, which shows what
 * was asked for. Native plugins the pages call are registered here by name.
 */
public class CRNUtil {

    private static final Map<String, BaseBridgePlugin> plugins = new HashMap<String, BaseBridgePlugin>();

    /**
     * Makes the plugin callable by pages under its {@link BaseBridgePlugin#getPluginName()}.
     */
    public static synchronized void registerPlugin(BaseBridgePlugin plugin) {
        plugins.put(plugin.getPluginName(), plugin);
    }

    /**
     * The plugin registered under the name, or null.
     */
    public static synchronized BaseBridgePlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public static void openCRNPage(Context context, String url) {
        openCRNPage(context, url, null);
    }

    /**
     * The third argument (extra page options) is not used by the stand-in container.
     */
    public static void openCRNPage(Context context, String url, Object options) {
        Intent intent = new Intent(context, CRNStandInActivity.class);
        intent.putExtra(CRNStandInActivity.EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

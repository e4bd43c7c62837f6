package ctrip.android.bus;

import android.content.Context;

/**
 * One module's entry in the in-process router. It answers the actions addressed to its host
 * ("host/action"); {@link Bus#callData} hands it the whole address and the caller's arguments.
 */
public abstract class BusObject {
    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /**
     * Runs the action named in {@code actionUrl} ("host/action") and returns its result, or null
     * when the action gives none.
     */
    public abstract Object doDataJob(Context context, String actionUrl, Object... args);
}

// Stand-in for the base-business event centre: observers register a callback for an event
// name; sendMessage hands the event's JSON to every callback registered for it.
package ctrip.android.basebusiness.eventbus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtripEventCenter {

    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String eventName, JSONObject data);
    }

    private static final CtripEventCenter instance = new CtripEventCenter();

    /** event name -> (observer id -> callback) */
    private final Map<String, Map<String, OnInvokeResponseCallback>> events =
            new HashMap<String, Map<String, OnInvokeResponseCallback>>();

    public static CtripEventCenter getInstance() {
        return instance;
    }

    /** Registers the observer's callback for the event, replacing its earlier one. */
    public synchronized void register(String observerId, String eventName, OnInvokeResponseCallback callback) {
        Map<String, OnInvokeResponseCallback> observers = events.get(eventName);
        if (observers == null) {
            observers = new LinkedHashMap<String, OnInvokeResponseCallback>();
            events.put(eventName, observers);
        }
        observers.put(observerId, callback);
    }

    public synchronized void unregister(String observerId, String eventName) {
        Map<String, OnInvokeResponseCallback> observers = events.get(eventName);
        if (observers != null) {
            observers.remove(observerId);
        }
    }

    /** Calls, on this thread, every callback registered for the event. */
    public void sendMessage(String eventName, JSONObject data) {
        List<OnInvokeResponseCallback> callbacks;
        synchronized (this) {
            Map<String, OnInvokeResponseCallback> observers = events.get(eventName);
            if (observers == null) {
                return;
            }
            callbacks = new ArrayList<OnInvokeResponseCallback>(observers.values());
        }
        for (OnInvokeResponseCallback callback : callbacks) {
            callback.invokeResponseCallback(eventName, data);
        }
    }
}

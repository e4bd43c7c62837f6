package ctrip.android.bus;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The registry of BusObjects by host name. Hosts are compared ignoring case.
 */
public class BusManager {

    /** Receives the result of {@link BusObjectProvider#asyncFindBusObject}: the object, or null. */
    public interface AsyncBusObjectCallback {
        void onFindBusObject(BusObject busObject);
    }

    private static final BusObjectProvider provider = new MapBusObjectProvider();

    /** Registers the object under its host, replacing an earlier one of that host. */
    public static boolean register(BusObject busObject) {
        return provider.register(busObject);
    }

    /** The object registered for the host, or null. */
    public static BusObject findBusObject(String host) {
        return provider.findBusObject(host);
    }

    private static class MapBusObjectProvider implements BusObjectProvider {
        private final Map<String, BusObject> objects = new HashMap<String, BusObject>();

        @Override
        public void asyncFindBusObject(Context context, String host, AsyncBusObjectCallback callback) {
            callback.onFindBusObject(findBusObject(host));
        }

        @Override
        public synchronized BusObject findBusObject(String host) {
            return host == null ? null : objects.get(host.toLowerCase(Locale.ROOT));
        }

        @Override
        public synchronized boolean register(BusObject busObject) {
            objects.put(busObject.getHost().toLowerCase(Locale.ROOT), busObject);
            return true;
        }
    }
}

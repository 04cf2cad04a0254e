package app.service.ipc.impl.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide table of service-event callbacks by event id. dispatch hands an event to every
 * callback registered for its id, in registration order.
 */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Integer, List<ServiceCallback>> callbacks = new HashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int[] events, ServiceCallback callback) {
        if (events == null || callback == null) {
            return;
        }
        for (int event : events) {
            List<ServiceCallback> list = callbacks.get(event);
            if (list == null) {
                list = new ArrayList<>();
                callbacks.put(event, list);
            }
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }

    public synchronized void unregister(ServiceCallback callback) {
        for (List<ServiceCallback> list : callbacks.values()) {
            list.remove(callback);
        }
    }

    public void dispatch(int event, Bundle args) {
        List<ServiceCallback> targets;
        synchronized (this) {
            List<ServiceCallback> list = callbacks.get(event);
            if (list == null) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (ServiceCallback callback : targets) {
            callback.onEvent(event, args);
        }
    }
}

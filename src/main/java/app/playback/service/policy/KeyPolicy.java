package app.playback.service.policy;

import app.playback.service.ipc.ServiceHelper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which binder keys ServiceHelper treats as service keys: the names registered through
 * IBinderService.registerNames. Their listeners go through the availability registry instead of
 * the per-key lists.
 */
public final class KeyPolicy {

    private static final Set<String> SERVICE_KEYS = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private KeyPolicy() {
    }

    public static void register(String[] keys) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            if (key != null) {
                SERVICE_KEYS.add(key);
            }
        }
    }

    public static boolean isServiceKey(String key) {
        return key != null && SERVICE_KEYS.contains(key);
    }

    /**
     * True when the key's binder is already there.
     */
    public static boolean isAvailableKey(String key) {
        return ServiceHelper.getServiceBinderOrNull(key) != null;
    }

    /**
     * Registered service keys are the ones kept in the availability registry.
     */
    public static boolean isTrackedKey(String key) {
        return isServiceKey(key);
    }
}

/*
 * Static facade over the binder registry from BinderServiceHolder.getProxy(). Its lookups catch
 * RemoteException and return null. Listeners go through two lazily built singletons:
 * KeyedServiceListeners, subscribed to per-key updates, and ServiceAvailabilityRegistry,
 * subscribed to readiness changes. Each registry callback is moved onto KGThreadPool and delivered
 * to a snapshot of listeners, and one-shot RunnableCallbacks remove themselves after firing. Keys
 * that KeyPolicy calls service keys skip the per-key map and go to the availability registry
 * instead.
 */
package app.playback.service.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.playback.service.policy.KeyPolicy;

import com.zaltatro.ultimatetv.KGTvApplicationManager;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceHelper {

    /**
     * Get the binder service.
     *
     * @return The binder service.
     */
    public static IBinderService getBinderService() {
        return getBinderServiceProxy();
    }

    public static IBinderService getBinderServiceProxy() {
        return BinderServiceHolder.getProxy();
    }

    public static boolean isAllowedProcess() {
        return KGTvApplicationManager.isForeProcess() || KGTvApplicationManager.isSupportProcess();
    }

    /**
     * Uses the registry's getService with autoManage true; a RemoteException yields null, the same
     * as a missing binder.
     */
    public static IBinder getServiceBinderNow(String key) {
        try {
            return getBinderServiceProxy().getService(key, true);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void registerBinder(String key, Binder service) {
        try {
            getBinderServiceProxy().addBinder(key, service, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static IBinder getServiceBinderOrNull(String key) {
        try {
            return getBinderServiceProxy().checkService(key, true);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Goes through checkService, so a failed remote call also reads as false.
     */
    public static boolean hasService(String key) {
        return getServiceBinderOrNull(key) != null;
    }

    /**
     * Wraps the runnable as a one-shot callback, so this has the same effect as
     * addOneTimeCallback. If the key already has a service, the runnable runs immediately and is
     * removed again; otherwise it runs on the next update for the key.
     */
    public static void addServiceCallback(String key, @NonNull Runnable r) {
        KeyedServiceListeners.getInstance().addListener(key, new RunnableCallback(r, true));
    }

    /**
     * An IllegalAccessException from the registry reads as not ready.
     */
    public static boolean isServiceReady() {
        try {
            return getBinderServiceProxy().isProcessReady();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static IBinder getServiceBinder(String key) {
        try {
            // Same null-on-failure handling as the other lookups, but through waitForService.
            return getBinderServiceProxy().waitForService(key, true);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void addOneTimeCallback(String key, @NonNull Runnable r) {
        KeyedServiceListeners.getInstance().addListener(key, new RunnableCallback(r, true));
    }

    /**
     * One-shot, exactly like addOneTimeAvailabilityCallback: it runs on the next ready transition,
     * or at once if already ready, and is then dropped.
     */
    public static void addAvailabilityCallback(@NonNull Runnable r) {
        ServiceAvailabilityRegistry.getInstance().addListener(new RunnableCallback(r, true));
    }

    public static void removeListener(String key, StringCallback listener) {
        KeyedServiceListeners.getInstance().removeListener(key, listener);
    }

    public static void removeServiceCallback(String key, Runnable r) {
        if (r == null) {
            return;
        }
        // A fresh wrapper is enough to find the stored one because RunnableCallback equality
        // compares only the runnable, so the oneShot flag does not matter.
        KeyedServiceListeners.getInstance().removeListener(key, new RunnableCallback(r, true));
    }

    public static void addOneTimeAvailabilityCallback(@NonNull Runnable r) {
        ServiceAvailabilityRegistry.getInstance().addListener(new RunnableCallback(r, true));
    }

    public static void addListener(String key, StringCallback listener) {
        KeyedServiceListeners.getInstance().addListener(key, listener);
    }

    public static void removeAvailabilityListener(AvailabilityListener listener) {
        ServiceAvailabilityRegistry.getInstance().removeListener(listener);
    }

    public static void removeAvailabilityCallback(Runnable r) {
        if (r == null) {
            return;
        }
        // Removal matches on the runnable alone, as in removeServiceCallback.
        ServiceAvailabilityRegistry.getInstance().removeListener(new RunnableCallback(r, true));
    }

    public static void addAvailabilityListener(AvailabilityListener listener) {
        ServiceAvailabilityRegistry.getInstance().addListener(listener);
    }


    /**
     * Keeps StringCallback lists per key and, as a StringListener registered in its constructor,
     * fans out the registry's key updates to them.
     */
    public static class KeyedServiceListeners implements StringListener {
        public static volatile KeyedServiceListeners INSTANCE;
        /**
         * Counts constructions; a second construction throws, so instances must come only from
         * getInstance.
         */
        public static int instanceCount = 0;
        public final Map<String, ArrayList<StringCallback>> listenersByKey = new HashMap<>();

        public static KeyedServiceListeners getInstance() {
            // Double-checked locking: the volatile INSTANCE makes a fully constructed instance
            // visible to threads that skip the lock.
            if (INSTANCE == null) {
                synchronized (KeyedServiceListeners.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new KeyedServiceListeners();
                    }
                }
            }
            return INSTANCE;
        }

        public KeyedServiceListeners() {
            instanceCount++;
            if (instanceCount > 1) {
                throw new RuntimeException("More than one instance");
            }
            // If subscription fails, the instance still exists but receives no key updates; only a
            // stack trace records it.
            try {
                getBinderService().addStringListener(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        public void addListener(String key, StringCallback listener) {
            if (listener == null) {
                return;
            }

            // For service keys, an available key fires the callback once immediately and stores
            // nothing. Otherwise the callback is handed to the availability registry and fires on
            // the next ready transition.
            if (KeyPolicy.isServiceKey(key)) {
                if (KeyPolicy.isAvailableKey(key)) {
                    listener.onKeyChanged(key);
                } else {
                    final AvailabilityListener aListener;
                    // A RunnableCallback is already an AvailabilityListener; any other
                    // StringCallback is wrapped so it can receive its key back.
                    if (listener instanceof RunnableCallback) {
                        aListener = (RunnableCallback) listener;
                    } else {
                        aListener = new KeyedCallbackWrapper(key, listener);
                    }
                    ServiceAvailabilityRegistry.getInstance().addListener(aListener);
                }

                return;
            }

            synchronized (listenersByKey) {
                ArrayList<StringCallback> listeners = listenersByKey.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    listenersByKey.put(key, listeners);
                }

                // contains uses equals, so registering a second RunnableCallback around the same
                // runnable stores nothing new.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }

                // Fires immediately when the key already has a binder. For a one-shot,
                // notifyListener then calls removeListener, which re-enters this monitor; Java
                // allows that because monitors are reentrant.
                if (ServiceHelper.hasService(key)) {
                    notifyListener(key, listener);
                }
            }
        }

        public void removeListener(String key, StringCallback listener) {
            if (listener == null) {
                return;
            }

            // Removal for service keys reaches the availability registry only when
            // KeyPolicy.isTrackedKey(key) holds; for other service keys nothing is removed.
            if (KeyPolicy.isServiceKey(key)) {
                if (KeyPolicy.isTrackedKey(key)) {
                    final AvailabilityListener aListener;
                    if (listener instanceof RunnableCallback) {
                        aListener = (RunnableCallback) listener;
                    } else {
                        // A new wrapper matches the stored one because KeyedCallbackWrapper
                        // equality compares key and callback.
                        aListener = new KeyedCallbackWrapper(key, listener);
                    }
                    ServiceAvailabilityRegistry.getInstance().removeListener(aListener);
                }

                return;
            }

            synchronized (listenersByKey) {
                final ArrayList<StringCallback> listeners = listenersByKey.get(key);
                if (listeners != null) {
                    // ArrayList.remove matches by equals and removes only the first match; an
                    // emptied list stays in the map.
                    listeners.remove(listener);
                }
            }
        }

        @Override
        public void onKeyUpdated(final String key) {
            // Listener code runs on a KGThreadPool worker, not on the thread that delivered the
            // update.
            KGThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchKey(KeyedServiceListeners.this, key);
                }

            });
        }

        public static void dispatchKey(KeyedServiceListeners listeners, String key) {
            listeners.notifyListeners(key);
        }

        /**
         * Copies the list under the lock and calls listeners outside it. Callbacks, including
         * one-shot self-removal, can then change the list without a
         * ConcurrentModificationException, and other threads are not blocked during callbacks.
         */
        private void notifyListeners(String key) {
            StringCallback[] listenersCopy = null;
            synchronized (listenersByKey) {
                final ArrayList<StringCallback> listeners = listenersByKey.get(key);
                if (listeners != null && listeners.size() > 0) {
                    listenersCopy = listeners.toArray(new StringCallback[listeners.size()]);
                }
            }
            if (listenersCopy != null) {
                for (StringCallback listener : listenersCopy) {
                    notifyListener(key, listener);
                }
            }
        }

        private void notifyListener(String key, StringCallback listener) {
            if (listener != null) {
                listener.onKeyChanged(key);
            }
            // The one-shot flag is checked after the callback has run, so a one-shot fires exactly
            // once per registration before it is removed.
            if (listener instanceof RunnableCallback) {
                if (((RunnableCallback) listener).oneShot) {
                    removeListener(key, listener);
                }
            }
        }
    }

    /**
     * Adapts a Runnable to both listener types. onUnavailable does nothing, so it reacts only to
     * ready transitions and key changes. Equality and hashCode use the runnable alone, which lets
     * removal work with a freshly built instance.
     */
    public static class RunnableCallback implements AvailabilityListener, StringCallback {
        public final Runnable runnable;
        // when true the callback is removed after it has fired
        public final boolean oneShot;

        public RunnableCallback(@NonNull Runnable runnable, boolean oneShot) {
            this.runnable = runnable;
            this.oneShot = oneShot;
        }

        @Override
        public void onAvailable() {
            runnable.run();
        }

        @Override
        public void onUnavailable() {
        }

        @Override
        public void onKeyChanged(String key) {
            runnable.run();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof RunnableCallback) {
                return ((RunnableCallback) o).runnable.equals(runnable);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return runnable.hashCode();
        }
    }

    /**
     * Lets a StringCallback sit in the availability registry by replaying its key on onAvailable.
     * Equality needs both key and callback, while hashCode uses only the callback; that stays
     * consistent because equal wrappers always share a callback.
     */
    public static class KeyedCallbackWrapper implements AvailabilityListener {
        public final String key;
        public final StringCallback callback;

        public KeyedCallbackWrapper(String key, @NonNull StringCallback callback) {
            this.key = key;
            this.callback = callback;
        }

        @Override
        public void onAvailable() {
            callback.onKeyChanged(key);
        }

        @Override
        public void onUnavailable() {
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (o instanceof KeyedCallbackWrapper) {
                final KeyedCallbackWrapper w = (KeyedCallbackWrapper) o;
                return w.callback.equals(callback) && w.key.equals(key);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return callback.hashCode();
        }
    }

    /**
     * Holds AvailabilityListeners and, as a StateListener registered in its constructor, forwards
     * readiness changes to them on KGThreadPool.
     */
    public static class ServiceAvailabilityRegistry implements StateListener {
        public static volatile ServiceAvailabilityRegistry INSTANCE;
        /**
         * A second construction throws; use getInstance.
         */
        public static int instanceCount = 0;
        public final ArrayList<AvailabilityListener> availabilityListeners = new ArrayList<>();

        public ServiceAvailabilityRegistry() {
            instanceCount++;
            if (instanceCount > 1) {
                throw new RuntimeException("More than one instance");
            }
            try {
                getBinderService().addStateListener(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStateChanged(final boolean ready) {
            KGThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchState(ServiceAvailabilityRegistry.this, ready);
                }

            });
        }

        public static void dispatchState(ServiceAvailabilityRegistry registry, boolean ready) {
            registry.notifyAllListeners(ready);
        }

        /**
         * Iterates a snapshot but, unlike KeyedServiceListeners, keeps the lock while callbacks
         * run. One-shot removal inside the loop is still fine, because the snapshot is what is
         * iterated and the monitor is reentrant. Other threads adding or removing listeners wait
         * until every callback finishes.
         */
        private void notifyAllListeners(boolean ready) {
            synchronized (availabilityListeners) {
                final AvailabilityListener[] listeners = availabilityListeners
                        .toArray(new AvailabilityListener[availabilityListeners.size()]);
                for (AvailabilityListener listener : listeners) {
                    notifyListener(ready, listener);
                }
            }
        }

        private void notifyListener(boolean ready, AvailabilityListener listener) {
            if (listener == null) {
                return;
            }
            // Only a ready transition consumes one-shots; on not-ready, onUnavailable is called
            // and every listener stays registered.
            if (ready) {
                listener.onAvailable();
                if (listener instanceof RunnableCallback) {
                    if (((RunnableCallback) listener).oneShot) {
                        removeListener(listener);
                    }
                }
            } else {
                listener.onUnavailable();
            }
        }

        public static ServiceAvailabilityRegistry getInstance() {
            // Same double-checked locking as KeyedServiceListeners.getInstance.
            if (INSTANCE == null) {
                synchronized (ServiceAvailabilityRegistry.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ServiceAvailabilityRegistry();
                    }
                }
            }
            return INSTANCE;
        }

        public void addListener(AvailabilityListener listener) {
            if (listener == null) {
                return;
            }
            synchronized (availabilityListeners) {
                // Duplicates by equals are not added twice.
                if (!availabilityListeners.contains(listener)) {
                    availabilityListeners.add(listener);
                }
                // If the registry is already ready, the listener fires immediately under the lock.
                // A one-shot added then runs once and is removed again before this method returns.
                if (isServiceReady()) {
                    notifyListener(true, listener);
                }
            }
        }

        public void removeListener(AvailabilityListener listener) {
            if (listener == null) {
                return;
            }
            synchronized (availabilityListeners) {
                // Matches by equals, so a new RunnableCallback or KeyedCallbackWrapper removes an
                // equal stored one.
                availabilityListeners.remove(listener);
            }
        }
    }

}

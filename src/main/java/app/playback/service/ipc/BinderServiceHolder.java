package app.playback.service.ipc;

import android.os.Binder;
import android.os.IBinder;

import app.playback.service.policy.KeyPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the binder service that ServiceHelper talks to. All parts of the app run in this one
 * process, so the service is a registry kept here: binders by key, and the listeners told when a
 * key's binder is added. The process counts as ready from the start.
 */
public final class BinderServiceHolder {

    private static final LocalBinderService PROXY = new LocalBinderService();

    private BinderServiceHolder() {
    }

    public static IBinderService getProxy() {
        return PROXY;
    }

    static final class LocalBinderService implements IBinderService {
        private final Binder self = new Binder();
        private final Map<String, IBinder> binders = new ConcurrentHashMap<>();
        private final List<StateListener> stateListeners = new ArrayList<>();
        private final List<StringListener> stringListeners = new ArrayList<>();

        @Override
        public IBinder asBinder() {
            return self;
        }

        @Override
        public IBinder checkService(String key, boolean autoManage) {
            return key == null ? null : binders.get(key);
        }

        @Override
        public void addStateListener(StateListener listener) {
            synchronized (stateListeners) {
                stateListeners.add(listener);
            }
            // Already ready: the new listener hears so at once.
            listener.onStateChanged(true);
        }

        @Override
        public void addStringListener(StringListener listener) {
            synchronized (stringListeners) {
                stringListeners.add(listener);
            }
        }

        @Override
        public void registerNames(String[] keys, boolean autoManage) {
            KeyPolicy.register(keys);
        }

        /**
         * Nothing runs elsewhere to wait for, so this answers like checkService.
         */
        @Override
        public IBinder waitForService(String key, boolean autoManage) {
            return checkService(key, autoManage);
        }

        @Override
        public boolean isProcessReady() {
            return true;
        }

        @Override
        public void addBinder(String key, IBinder service, boolean autoManage) {
            if (key == null || service == null) {
                return;
            }
            binders.put(key, service);
            StringListener[] listeners;
            synchronized (stringListeners) {
                listeners = stringListeners.toArray(new StringListener[0]);
            }
            for (StringListener listener : listeners) {
                listener.onKeyUpdated(key);
            }
        }

        @Override
        public IBinder getService(String key, boolean autoManage) {
            return checkService(key, autoManage);
        }

        /**
         * The process's own binder service is this holder, so there is nothing to add.
         */
        @Override
        public void registerBinder(IBinder binderService, boolean autoManage) {
        }
    }
}

package app.playback.service.ipc;

import android.os.IBinder;

import app.service.ipc.ServiceNotFoundException;

/**
 * Lazily built client of the binder published under one key (see ServiceHelper). get looks the
 * binder up on every call and builds a new proxy through createService only when the binder has
 * changed; with no binder it calls onNoService and throws ServiceNotFoundException.
 */
public abstract class ServiceSingleton<T> {

    private final String key;

    private IBinder binder;

    private T service;

    public ServiceSingleton(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract T createService(IBinder iBinder);

    public void onNoService() {
    }

    public T get() throws ServiceNotFoundException {
        IBinder current = ServiceHelper.getServiceBinderOrNull(key);
        synchronized (this) {
            if (current == null) {
                binder = null;
                service = null;
            } else if (current != binder || service == null) {
                service = createService(current);
                binder = current;
            }
            if (service != null) {
                return service;
            }
        }
        onNoService();
        throw new ServiceNotFoundException(key);
    }
}

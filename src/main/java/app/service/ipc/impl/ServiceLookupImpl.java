package app.service.ipc.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.playback.service.ipc.BinderCallback;
import app.playback.service.ipc.ServiceHelper;
import app.playback.service.ipc.ServiceLookup;

/**
 * Hands out the binders this process has published with ServiceHelper, by key. It is itself a
 * binder, so the services and providers of ServiceContract give it to the other process, which
 * asks for a key with TRANSACTION_GET_BINDER and reads the binder back (null when none is
 * published under the key).
 */
public class ServiceLookupImpl extends Binder implements ServiceLookup {

    public static final String DESCRIPTOR = "app.service.ipc.impl.ServiceLookupImpl";

    public static final int TRANSACTION_GET_BINDER = IBinder.FIRST_CALL_TRANSACTION;

    @Override
    public Binder getBinder(String key) {
        IBinder binder = ServiceHelper.getServiceBinderOrNull(key);
        return binder instanceof Binder ? (Binder) binder : null;
    }

    /**
     * Null when the binder under key does not also implement BinderCallback.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends Binder & BinderCallback> T getTypedService(String key) {
        Binder binder = getBinder(key);
        return binder instanceof BinderCallback ? (T) binder : null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_GET_BINDER) {
            data.enforceInterface(DESCRIPTOR);
            String key = data.readString();
            reply.writeNoException();
            reply.writeStrongBinder(getBinder(key));
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}

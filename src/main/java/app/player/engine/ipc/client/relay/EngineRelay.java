package app.player.engine.ipc.client.relay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.playback.service.ipc.ServiceHelper;
import app.service.ipc.ServiceNotFoundException;

import com.zaltatro.ultimatetv.KGTvApplicationManager;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Carries actions to the EngineHandle registered for a code. The handle is published with
 * ServiceHelper as a binder under "@relay:" + code; post and call send the action and its Bundle
 * through that binder and call copies the Bundle that comes back into the caller's Bundle.
 * The engine codes are served by the support process (where the players run).
 */
public final class EngineRelay {

    private static final String TAG = "EngineRelay";

    private static final int TRANSACTION_HANDLE = IBinder.FIRST_CALL_TRANSACTION;

    private EngineRelay() {
    }

    public static String keyOf(int code) {
        return "@relay:" + code;
    }

    /**
     * True in the process that serves the engine codes.
     */
    public static boolean isLocal(int code) {
        return KGTvApplicationManager.isSupportProcess();
    }

    public static void register(int code, EngineHandle handle) {
        ServiceHelper.registerBinder(keyOf(code), new RelayBinder(handle));
    }

    /**
     * Sends without waiting for a result; a missing handle or a failed call is only logged.
     */
    public static void post(int code, int action, Bundle bundle) {
        try {
            transact(code, action, bundle, IBinder.FLAG_ONEWAY);
        } catch (ServiceNotFoundException | RemoteException e) {
            KGLog.w(TAG, "post " + code + "/" + action + ": " + e);
        }
    }

    public static void call(int code, int action, Bundle bundle) throws ServiceNotFoundException, RemoteException {
        transact(code, action, bundle, 0);
    }

    private static void transact(int code, int action, Bundle bundle, int flags) throws ServiceNotFoundException, RemoteException {
        IBinder binder = ServiceHelper.getServiceBinderOrNull(keyOf(code));
        if (binder == null) {
            throw new ServiceNotFoundException(keyOf(code));
        }
        Parcel data = Parcel.obtain();
        Parcel reply = (flags & IBinder.FLAG_ONEWAY) != 0 ? null : Parcel.obtain();
        try {
            data.writeInt(action);
            data.writeBundle(bundle);
            binder.transact(TRANSACTION_HANDLE, data, reply, flags);
            if (reply != null) {
                reply.readException();
                Bundle out = reply.readBundle(EngineRelay.class.getClassLoader());
                if (out != null && bundle != null) {
                    bundle.putAll(out);
                }
            }
        } finally {
            data.recycle();
            if (reply != null) {
                reply.recycle();
            }
        }
    }

    static final class RelayBinder extends Binder {
        private final EngineHandle handle;

        RelayBinder(EngineHandle handle) {
            this.handle = handle;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_HANDLE) {
                return super.onTransact(code, data, reply, flags);
            }
            int action = data.readInt();
            Bundle bundle = data.readBundle(EngineRelay.class.getClassLoader());
            if (bundle == null) {
                bundle = new Bundle();
            }
            handle.handleAction(action, bundle);
            if (reply != null) {
                reply.writeNoException();
                reply.writeBundle(bundle);
            }
            return true;
        }
    }
}

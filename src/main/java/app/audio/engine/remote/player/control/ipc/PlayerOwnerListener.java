package app.audio.engine.remote.player.control.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface told when the owner of playback (song, KTV or MV player) changes, in the form
 * the AIDL compiler gives (Stub on the listening side, Proxy over a remote binder).
 */
public interface PlayerOwnerListener extends IInterface {

    void onOwnerChanged() throws RemoteException;

    abstract class Stub extends Binder implements PlayerOwnerListener {
        static final String DESCRIPTOR = "app.audio.engine.remote.player.control.ipc.PlayerOwnerListener";
        static final int TRANSACTION_onOwnerChanged_0 = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PlayerOwnerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PlayerOwnerListener) {
                return (PlayerOwnerListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onOwnerChanged_0) {
                data.enforceInterface(DESCRIPTOR);
                onOwnerChanged();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    class Proxy implements PlayerOwnerListener {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onOwnerChanged() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_onOwnerChanged_0, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}

/*
 * Defines a two-call Binder interface, in the standard AIDL shape, for hiding or showing a
 * notification across processes. Callers turn an IBinder into this interface with
 * Stub.asInterface. That returns the object itself when it lives in the same process, and
 * otherwise wraps the binder in Proxy2. Proxy2 writes the descriptor token and the arguments into
 * a Parcel and sends them with a transaction code. Stub.onTransact checks the token, reads the
 * arguments back in the same order and calls the real hide or show.
 */
package app.notification;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.ultimatetv.framework.entity.KGNotificationInfo;

/**
 * 用于通知栏管理
 */
public interface KGNotification extends IInterface {
    void hide() throws RemoteException;

    void show(KGNotificationInfo info, boolean ongoing) throws RemoteException;

    abstract class Stub extends Binder implements KGNotification {
        public static final String DESCRIPTOR = "com.zaltatro.ultimatetv.framework.notification.IKGNotification";
        public static final int TRANSACTION_hide = 1;
        public static final int TRANSACTION_show = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static KGNotification asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object is used only if it actually implements this interface; anything else,
            // including a remote binder, goes through the proxy.
            return (localInterface == null || !(localInterface instanceof KGNotification)) ? new Proxy2(binder) : (KGNotification) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                hide();
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                // Reads a presence flag, then the info only if that flag is nonzero, then the
                // ongoing flag; this order must match the writes in Proxy2.show.
                show(data.readInt() != 0 ? KGNotificationInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0);
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // INTERFACE_TRANSACTION
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy2 implements KGNotification {
            public IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void hide() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_hide, data, reply, 0);
                    // Rethrows on the calling side any exception the remote side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Runs even when transact throws, so both obtained parcels are always
                    // recycled.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void show(KGNotificationInfo info, boolean ongoing) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (info != null) {
                        // Writes 1 before the info, or 0 in its place, so a null info arrives on
                        // the other side as null.
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(ongoing ? 1 : 0);
                    this.remote.transact(Stub.TRANSACTION_show, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

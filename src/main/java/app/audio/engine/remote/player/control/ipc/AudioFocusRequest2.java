package app.audio.engine.remote.player.control.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of one play-control member (a player that can be told to stop, pause or
 * resume by the others), in the form the AIDL compiler gives: Stub is the member side,
 * Stub.asInterface hands back the member itself in the same process and a Proxy over the binder
 * otherwise.
 */
public interface AudioFocusRequest2 extends IInterface {

    boolean isCompatibleWith(String otherOwner) throws RemoteException;
    String getOwner() throws RemoteException;
    void stop() throws RemoteException;
    void pause() throws RemoteException;
    void resume() throws RemoteException;

    abstract class Stub extends Binder implements AudioFocusRequest2 {
        static final String DESCRIPTOR = "app.audio.engine.remote.player.control.ipc.AudioFocusRequest2";
        static final int TRANSACTION_isCompatibleWith_0 = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getOwner_1 = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop_2 = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pause_3 = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_resume_4 = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AudioFocusRequest2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AudioFocusRequest2) {
                return (AudioFocusRequest2) local;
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
            switch (code) {
                case TRANSACTION_isCompatibleWith_0: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isCompatibleWith(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getOwner_1: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getOwner();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_stop_2: {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause_3: {
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume_4: {
                    data.enforceInterface(DESCRIPTOR);
                    resume();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    class Proxy implements AudioFocusRequest2 {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isCompatibleWith(String otherOwner) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeString(otherOwner);
                remote.transact(Stub.TRANSACTION_isCompatibleWith_0, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public String getOwner() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(Stub.TRANSACTION_getOwner_1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void stop() throws RemoteException {
            call(Stub.TRANSACTION_stop_2);
        }

        @Override
        public void pause() throws RemoteException {
            call(Stub.TRANSACTION_pause_3);
        }

        @Override
        public void resume() throws RemoteException {
            call(Stub.TRANSACTION_resume_4);
        }

        private void call(int code) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}

package app.audio.engine;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the playback manager that the support process publishes under
 * "@2:@manual:PlaybackManager" (see PlaybackServiceUtil), in the form the AIDL compiler gives.
 * The three getters describe the current song as the notification shows it: getCurrentId its
 * display name, getPlaybackInfo its singer and getCurrentTitle its album; handleIntent hands the
 * manager a media-button or control Intent.
 */
public interface IPlaybackService extends IInterface {

    String getPlaybackInfo() throws RemoteException;

    String getCurrentId() throws RemoteException;

    String getCurrentTitle() throws RemoteException;

    void handleIntent(Intent intent) throws RemoteException;

    abstract class Stub extends Binder implements IPlaybackService {

        static final String DESCRIPTOR = "app.audio.engine.IPlaybackService";

        static final int TRANSACTION_getPlaybackInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getCurrentId = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCurrentTitle = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_handleIntent = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service itself when it lives in this process, a Proxy over the binder otherwise,
         * null for a null binder.
         */
        public static IPlaybackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPlaybackService) {
                return (IPlaybackService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPlaybackInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String info = getPlaybackInfo();
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
                case TRANSACTION_getCurrentId:
                    data.enforceInterface(DESCRIPTOR);
                    String id = getCurrentId();
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case TRANSACTION_getCurrentTitle:
                    data.enforceInterface(DESCRIPTOR);
                    String title = getCurrentTitle();
                    reply.writeNoException();
                    reply.writeString(title);
                    return true;
                case TRANSACTION_handleIntent:
                    data.enforceInterface(DESCRIPTOR);
                    Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                    handleIntent(intent);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IPlaybackService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private String readString(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPlaybackInfo() throws RemoteException {
                return readString(TRANSACTION_getPlaybackInfo);
            }

            @Override
            public String getCurrentId() throws RemoteException {
                return readString(TRANSACTION_getCurrentId);
            }

            @Override
            public String getCurrentTitle() throws RemoteException {
                return readString(TRANSACTION_getCurrentTitle);
            }

            @Override
            public void handleIntent(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_handleIntent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

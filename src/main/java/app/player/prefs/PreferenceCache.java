package app.player.prefs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for a key-value preference store shared across processes. Every method can
 * throw RemoteException when the call crosses a process boundary.
 */
public interface PreferenceCache extends IInterface {
    /**
     * Server side of the interface. onTransact maps incoming transaction codes onto the abstract
     * methods, and Proxy2 marshals the same calls on the client side.
     */
    abstract class Stub extends Binder implements PreferenceCache {
        /**
         * The proxy writes this as its interface token and onTransact checks it.
         */
        public static final String DESCRIPTOR = "com.zaltatro.ultimatetv.framework.preferences.IPreferenceCache";
        /**
         * These codes are the wire contract between Proxy2 and onTransact. Both processes must
         * agree on every number, or a call is dispatched to the wrong method.
         */
        public static final int TRANSACTION_getBoolean = 5;
        public static final int TRANSACTION_getFloat = 9;
        public static final int TRANSACTION_getInt = 3;
        public static final int TRANSACTION_getLong = 7;
        public static final int TRANSACTION_getString = 11;
        public static final int TRANSACTION_isAvailable = 1;
        public static final int TRANSACTION_remove = 12;
        public static final int TRANSACTION_setBoolean = 4;
        public static final int TRANSACTION_setFloat = 8;
        public static final int TRANSACTION_setInt = 2;
        public static final int TRANSACTION_setLong = 6;
        public static final int TRANSACTION_setString = 10;

        /**
         * Client-side proxy. Each call writes the interface token, then the arguments in a fixed
         * order, sends a blocking transaction (flags 0) and reads the reply.
         */
        public static class Proxy2 implements PreferenceCache {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // app.player.prefs.PreferenceCache
            public float getFloat(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    this.remote.transact(Stub.TRANSACTION_getFloat, obtain, obtain2, 0);
                    // readException must run before the value is read. It rethrows an exception
                    // that the remote side reported, and in that case no value follows in the
                    // reply.
                    obtain2.readException();
                    return obtain2.readFloat();
                } finally {
                    // Both parcels come from a pool. They are returned in finally, so they are
                    // released even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public boolean getBoolean(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    this.remote.transact(Stub.TRANSACTION_getBoolean, obtain, obtain2, 0);
                    obtain2.readException();
                    // Booleans travel as ints, 1 for true and 0 for false. Any nonzero value reads
                    // as true.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setInt(boolean z, String str, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The field order must match the reads in onTransact: forward flag, key, then
                    // value.
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    this.remote.transact(Stub.TRANSACTION_setInt, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Returns the remote binder, so this proxy can be passed through asInterface again or
             * written into another parcel.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // app.player.prefs.PreferenceCache
            public int getInt(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    this.remote.transact(Stub.TRANSACTION_getInt, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Returns the same descriptor that the proxy writes as its token.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // app.player.prefs.PreferenceCache
            public void setFloat(boolean z, String str, float f) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    obtain.writeFloat(f);
                    this.remote.transact(Stub.TRANSACTION_setFloat, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setLong(boolean z, String str, long j) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    obtain.writeLong(j);
                    this.remote.transact(Stub.TRANSACTION_setLong, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setBoolean(boolean z, String str, boolean z2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The value is sent as an int after the key, 1 or 0, which matches readInt()
                    // != 0 in onTransact.
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    obtain.writeInt(z2 ? 1 : 0);
                    this.remote.transact(TRANSACTION_setBoolean, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public long getLong(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    this.remote.transact(Stub.TRANSACTION_getLong, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readLong();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void remove(boolean z, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    this.remote.transact(Stub.TRANSACTION_remove, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public String getString(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    this.remote.transact(Stub.TRANSACTION_getString, obtain, obtain2, 0);
                    obtain2.readException();
                    // This is null when the store holds no entry under the key.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public boolean isAvailable() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the token is sent.
                    this.remote.transact(Stub.TRANSACTION_isAvailable, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setString(boolean z, String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    this.remote.transact(Stub.TRANSACTION_setString, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. In the stub's own process the local object comes back
         * and calls are plain method calls. Otherwise a Proxy2 marshals each call.
         */
        public static PreferenceCache asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PreferenceCache)) {
                return new Proxy2(iBinder);
            }
            return (PreferenceCache) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This code is answered by writing DESCRIPTOR into the reply, with no token check and
            // no dispatch. Every other code goes through the switch.
            if (i != INTERFACE_TRANSACTION) {
                switch (i) {
                    case TRANSACTION_isAvailable:
                        // Checks the token the proxy wrote first. A mismatch throws before any
                        // argument is read.
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isAvailable = isAvailable();
                        // writeNoException must come before any result, because the proxy's
                        // readException expects this header first.
                        parcel2.writeNoException();
                        parcel2.writeInt(isAvailable ? 1 : 0);
                        return true;
                    case TRANSACTION_setInt:
                        parcel.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so these reads follow the
                        // proxy's write order of flag, key and value. If the parameters are
                        // reordered, the parcel is misread.
                        setInt(parcel.readInt() != 0, parcel.readString(), parcel.readInt());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getInt:
                        parcel.enforceInterface(DESCRIPTOR);
                        int i3 = getInt(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeInt(i3);
                        return true;
                    case TRANSACTION_setBoolean:
                        parcel.enforceInterface(DESCRIPTOR);
                        setBoolean(parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getBoolean:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean z2 = getBoolean(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeInt(z2 ? 1 : 0);
                        return true;
                    case TRANSACTION_setLong:
                        parcel.enforceInterface(DESCRIPTOR);
                        setLong(parcel.readInt() != 0, parcel.readString(), parcel.readLong());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getLong:
                        parcel.enforceInterface(DESCRIPTOR);
                        long j = getLong(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeLong(j);
                        return true;
                    case TRANSACTION_setFloat:
                        parcel.enforceInterface(DESCRIPTOR);
                        setFloat(parcel.readInt() != 0, parcel.readString(), parcel.readFloat());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getFloat:
                        parcel.enforceInterface(DESCRIPTOR);
                        float f = getFloat(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeFloat(f);
                        return true;
                    case TRANSACTION_setString:
                        parcel.enforceInterface(DESCRIPTOR);
                        setString(parcel.readInt() != 0, parcel.readString(), parcel.readString());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_getString:
                        parcel.enforceInterface(DESCRIPTOR);
                        String string = getString(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeString(string);
                        return true;
                    case TRANSACTION_remove:
                        parcel.enforceInterface(DESCRIPTOR);
                        remove(parcel.readInt() != 0, parcel.readString());
                        parcel2.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder's own handler, which deals with the standard
                        // codes and returns false for the rest.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }
    }

    float getFloat(String str) throws RemoteException;

    boolean getBoolean(String str) throws RemoteException;

    int getInt(String str) throws RemoteException;

    long getLong(String str) throws RemoteException;

    String getString(String str) throws RemoteException;

    boolean isAvailable() throws RemoteException;

    /**
     * For remove and every setter, the first argument is the forward flag. PreferenceCacheImpl
     * pushes the change to its bound peer only when the flag is true.
     */
    void remove(boolean z, String str) throws RemoteException;

    void setBoolean(boolean z, String str, boolean z2) throws RemoteException;

    void setFloat(boolean z, String str, float f) throws RemoteException;

    void setInt(boolean z, String str, int i) throws RemoteException;

    void setLong(boolean z, String str, long j) throws RemoteException;

    void setString(boolean z, String str, String str2) throws RemoteException;
}

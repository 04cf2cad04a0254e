/*
 * Defines a cross-process key-value cache contract over Android Binder, with Stub as the receiving
 * side and Proxy2 as the sending side. A caller turns an IBinder into a PreferenceCache through
 * asInterface. It hands back the local object when the binder lives in the same process, and a
 * Proxy2 otherwise. Each Proxy2 method writes the interface token and its arguments into a Parcel,
 * calls transact with a transaction code and reads the result. On the other end, onTransact checks
 * the token, reads the arguments in the same order, calls the matching abstract method and writes
 * the reply.
 */
package app.player.prefs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PreferenceCache extends IInterface {
    /**
     * Subclasses supply the twelve abstract methods; Stub only decodes incoming transactions and
     * dispatches them to those methods.
     */
    abstract class Stub extends Binder implements PreferenceCache {
        /**
         * The proxy writes this as its interface token and onTransact checks it.
         */
        public static final String DESCRIPTOR = "com.zaltatro.ultimatetv.framework.preferences.IPreferenceCache";
        /**
         * Proxy2 and onTransact must use identical codes. Each of the values 1 through 12 is used
         * once, and every set has its get on the next number: int 2/3, boolean 4/5, long 6/7,
         * float 8/9, string 10/11.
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
         * Every call blocks until the other side replies, because transact is called with flags 0.
         * Both Parcels are recycled in finally, so they go back to the pool even when transact or
         * readException throws.
         */
        public static class Proxy2 implements PreferenceCache {
            /**
             * The binder that every call is sent to; asBinder returns it unchanged.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override // app.player.prefs.PreferenceCache
            public float getFloat(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_getFloat, data, reply, 0);
                    // readException rethrows an exception that the remote side recorded in place
                    // of writeNoException. The result is read only after that check passes.
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public boolean getBoolean(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_getBoolean, data, reply, 0);
                    reply.readException();
                    // Booleans travel as an int, so any non-zero reply reads as true, matching the
                    // 1 or 0 that onTransact writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setInt(boolean forward, String key, int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The forward flag goes first as 1 or 0, then the key, then the value, and
                    // onTransact reads them back in that order. For setInt(true, "a_b", 7) the
                    // parcel holds the token, 1, "a_b", 7.
                    data.writeInt(forward ? 1 : 0);
                    data.writeString(key);
                    data.writeInt(value);
                    this.remote.transact(Stub.TRANSACTION_setInt, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Passing this proxy's binder back through asInterface in a process where it is
                // remote yields another Proxy2 around the same binder.
                return this.remote;
            }

            @Override // app.player.prefs.PreferenceCache
            public int getInt(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_getInt, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the same descriptor that the proxy writes as its token.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // app.player.prefs.PreferenceCache
            public void setFloat(boolean forward, String key, float value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(forward ? 1 : 0);
                    data.writeString(key);
                    // writeFloat must pair with readFloat in the TRANSACTION_setFloat case;
                    // reading the value with a different type would misread the data.
                    data.writeFloat(value);
                    this.remote.transact(Stub.TRANSACTION_setFloat, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setLong(boolean forward, String key, long value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(forward ? 1 : 0);
                    data.writeString(key);
                    data.writeLong(value);
                    this.remote.transact(Stub.TRANSACTION_setLong, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setBoolean(boolean forward, String key, boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(forward ? 1 : 0);
                    data.writeString(key);
                    // The value is encoded as 1 or 0 after the flag and key: setBoolean(false,
                    // "k", true) sends the token, 0, "k", 1.
                    data.writeInt(value ? 1 : 0);
                    this.remote.transact(TRANSACTION_setBoolean, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public long getLong(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_getLong, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void remove(boolean forward, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(forward ? 1 : 0);
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_remove, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public String getString(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(key);
                    this.remote.transact(Stub.TRANSACTION_getString, data, reply, 0);
                    reply.readException();
                    // The result may be null, since readString returns whatever onTransact wrote,
                    // including a null from getString.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public boolean isAvailable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the token is sent.
                    this.remote.transact(Stub.TRANSACTION_isAvailable, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.player.prefs.PreferenceCache
            public void setString(boolean forward, String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(forward ? 1 : 0);
                    data.writeString(key);
                    data.writeString(value);
                    this.remote.transact(Stub.TRANSACTION_setString, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returning itself lets same-process callers reach this object directly instead of through
         * a proxy.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface returns it to callers
            // in the same process and asInterface skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object directly when that object
         * was registered under DESCRIPTOR and implements PreferenceCache. Any other binder is
         * wrapped in a new Proxy2 on each call, so callers do not share one proxy instance.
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
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the platform's descriptor query; it is answered with
            // DESCRIPTOR alone, with no exception header.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_isAvailable:
                        // enforceInterface reads the token the proxy wrote and throws
                        // SecurityException if it differs from DESCRIPTOR. Every case calls it
                        // before reading any argument.
                        data.enforceInterface(DESCRIPTOR);
                        boolean isAvailable = isAvailable();
                        // writeNoException must precede the result, because the proxy calls
                        // readException before reading the value.
                        reply.writeNoException();
                        reply.writeInt(isAvailable ? 1 : 0);
                        return true;
                    case TRANSACTION_setInt:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the three reads take forward,
                        // key and value in the order Proxy2.setInt wrote them. Reordering these
                        // reads would assign the fields to the wrong parameters.
                        setInt(data.readInt() != 0, data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getInt:
                        data.enforceInterface(DESCRIPTOR);
                        int intValue = getInt(data.readString());
                        reply.writeNoException();
                        reply.writeInt(intValue);
                        return true;
                    case TRANSACTION_setBoolean:
                        data.enforceInterface(DESCRIPTOR);
                        // Both the forward flag and the value arrive as ints and become booleans
                        // by comparing with zero.
                        setBoolean(data.readInt() != 0, data.readString(), data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getBoolean:
                        data.enforceInterface(DESCRIPTOR);
                        boolean booleanValue = getBoolean(data.readString());
                        reply.writeNoException();
                        reply.writeInt(booleanValue ? 1 : 0);
                        return true;
                    case TRANSACTION_setLong:
                        data.enforceInterface(DESCRIPTOR);
                        setLong(data.readInt() != 0, data.readString(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getLong:
                        data.enforceInterface(DESCRIPTOR);
                        long longValue = getLong(data.readString());
                        reply.writeNoException();
                        reply.writeLong(longValue);
                        return true;
                    case TRANSACTION_setFloat:
                        data.enforceInterface(DESCRIPTOR);
                        setFloat(data.readInt() != 0, data.readString(), data.readFloat());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getFloat:
                        data.enforceInterface(DESCRIPTOR);
                        float floatValue = getFloat(data.readString());
                        reply.writeNoException();
                        reply.writeFloat(floatValue);
                        return true;
                    case TRANSACTION_setString:
                        data.enforceInterface(DESCRIPTOR);
                        setString(data.readInt() != 0, data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getString:
                        data.enforceInterface(DESCRIPTOR);
                        String stringValue = getString(data.readString());
                        reply.writeNoException();
                        // writeString accepts a null result, and the proxy then reads null back.
                        reply.writeString(stringValue);
                        return true;
                    case TRANSACTION_remove:
                        data.enforceInterface(DESCRIPTOR);
                        remove(data.readInt() != 0, data.readString());
                        reply.writeNoException();
                        return true;
                    // Unknown codes go to Binder.onTransact, which handles the platform's own
                    // codes and returns false for the rest.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }

    /**
     * These are what Stub subclasses implement and what Proxy2 forwards; each may throw
     * RemoteException when the call crosses processes.
     */
    float getFloat(String key) throws RemoteException;

    boolean getBoolean(String key) throws RemoteException;

    int getInt(String key) throws RemoteException;

    long getLong(String key) throws RemoteException;

    String getString(String key) throws RemoteException;

    boolean isAvailable() throws RemoteException;

    void remove(boolean forward, String key) throws RemoteException;

    void setBoolean(boolean forward, String key, boolean value) throws RemoteException;

    void setFloat(boolean forward, String key, float value) throws RemoteException;

    void setInt(boolean forward, String key, int value) throws RemoteException;

    void setLong(boolean forward, String key, long value) throws RemoteException;

    void setString(boolean forward, String key, String value) throws RemoteException;
}

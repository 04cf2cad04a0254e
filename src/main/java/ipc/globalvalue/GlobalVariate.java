/*
 * Defines a cross-process key-value contract over Android Binder: int, boolean, long, String and
 * Bundle values are stored and read by an int key, and the whole map and its entry count can also
 * be queried. The nested stub is the receiving side. Its onTransact reads each request's arguments
 * from the incoming Parcel in a fixed order, calls the matching method on the concrete subclass
 * and writes the result into the reply. The nested proxy is the calling side: it writes the same
 * arguments in the same order under the matching transaction code and reads the reply back.
 * asInterface chooses between the two, returning the local object when the binder lives in this
 * process and a proxy otherwise. Every setter carries a sync flag that both sides pass through
 * unchanged, leaving its meaning to the implementation.
 */
package ipc.globalvalue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Every method declares RemoteException because a caller may hold a proxy, where each call is a
 * blocking Binder transaction. What a getter returns for an absent key is up to the
 * implementation.
 */
public interface GlobalVariate extends IInterface {

    /**
     * The sync flag crosses the process boundary as an int, 1 or 0, and is read back as true for
     * any nonzero value.
     */
    void setInt(boolean sync, int what, int value) throws RemoteException;

    void setBoolean(boolean sync, int what, boolean value) throws RemoteException;

    void setLong(boolean sync, int what, long value) throws RemoteException;

    void setString(boolean sync, int what, String value) throws RemoteException;

    void setBundle(boolean sync, int what, Bundle value) throws RemoteException;

    /**
     * Raw Map type. Through the proxy it is rebuilt as a HashMap, so keys and values must be types
     * a Parcel can write and read back.
     */
    Map getAll() throws RemoteException;

    int size() throws RemoteException;

    boolean getBoolean(int what) throws RemoteException;

    int getInt(int what) throws RemoteException;

    Bundle getBundle(int what) throws RemoteException;

    String getString(int what) throws RemoteException;

    long getLong(int what) throws RemoteException;

    abstract class GlobalVariateStub extends Binder implements GlobalVariate {
        /**
         * Written as the interface token at the start of every request and checked by
         * enforceInterface when the request arrives. It is also the key that attachInterface
         * registers and queryLocalInterface looks up, so both sides must use exactly this string.
         */
        public static final String DESCRIPTOR = "com.zaltatro.ultimatetv.framework.service.ipc.iservice.globalvalue.IGlobalVariate";
        /**
         * Transaction codes are offsets 0 to 11 from FIRST_CALL_TRANSACTION. The proxy sends and
         * onTransact dispatches on the same constants, so renumbering one side alone would route a
         * request to the wrong case, which would then misread its arguments. For example, setInt
         * is FIRST_CALL_TRANSACTION + 2 on both sides.
         */
        public static final int TRANSACTION_size = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_getAll = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_setInt = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_getInt = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_setBoolean = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_getBoolean = IBinder.FIRST_CALL_TRANSACTION + 5;
        public static final int TRANSACTION_setLong = IBinder.FIRST_CALL_TRANSACTION + 6;
        public static final int TRANSACTION_getLong = IBinder.FIRST_CALL_TRANSACTION + 7;
        public static final int TRANSACTION_setString = IBinder.FIRST_CALL_TRANSACTION + 8;
        public static final int TRANSACTION_getString = IBinder.FIRST_CALL_TRANSACTION + 9;
        public static final int TRANSACTION_setBundle = IBinder.FIRST_CALL_TRANSACTION + 10;
        public static final int TRANSACTION_getBundle = IBinder.FIRST_CALL_TRANSACTION + 11;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, and that
         * lookup is what lets asInterface skip the proxy for callers in the same process.
         */
        public GlobalVariateStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder belongs to
         * this process and implements GlobalVariate. Otherwise it returns a new proxy that
         * forwards each call across processes, and each such call to asInterface builds a fresh
         * proxy.
         */
        public static GlobalVariate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof GlobalVariate) {
                return (GlobalVariate) iin;
            }
            return new GlobalVariate.GlobalVariateStub.GlobalVariateProxy(binder);
        }

        /**
         * Runs when a proxy's request arrives. Each case checks the interface token, reads the
         * arguments in exactly the order the proxy wrote them, calls the implementation, then
         * writes writeNoException followed by any result. Codes with no case hit the default break
         * and go to Binder's own handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Lets a peer ask which interface this binder implements; the reply is just the
                // descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    break;
                case TRANSACTION_size: {
                    data.enforceInterface(DESCRIPTOR);
                    int size = this.size();
                    // writeNoException must come before the result, because the proxy calls
                    // readException before reading the value. Leaving it out would shift every
                    // later read in the reply.
                    reply.writeNoException();
                    reply.writeInt(size);
                    return true;
                }
                case TRANSACTION_getAll: {
                    data.enforceInterface(DESCRIPTOR);
                    Map out = this.getAll();
                    reply.writeNoException();
                    reply.writeMap(out);
                    return true;
                }
                case TRANSACTION_setInt: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans cross as ints, so any nonzero int reads as true. The three reads
                    // must stay in the order sync, what, value to match the proxy's writes.
                    boolean sync = (0 != data.readInt());
                    int what = data.readInt();
                    int value = data.readInt();
                    setInt(sync, what, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getInt: {
                    data.enforceInterface(DESCRIPTOR);
                    int what = data.readInt();
                    int out = this.getInt(what);
                    reply.writeNoException();
                    reply.writeInt(out);
                    return true;
                }
                case TRANSACTION_setBoolean: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean sync = (0 != data.readInt());
                    int what = data.readInt();
                    boolean value = (0 != data.readInt());
                    setBoolean(sync, what, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBoolean: {
                    data.enforceInterface(DESCRIPTOR);
                    int what = data.readInt();
                    boolean out = this.getBoolean(what);
                    reply.writeNoException();
                    reply.writeInt(out ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setLong: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean sync = (0 != data.readInt());
                    int what = data.readInt();
                    long value = data.readLong();
                    setLong(sync, what, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLong: {
                    data.enforceInterface(DESCRIPTOR);
                    int what = data.readInt();
                    long out = this.getLong(what);
                    reply.writeNoException();
                    reply.writeLong(out);
                    return true;
                }
                case TRANSACTION_setString: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean sync = (0 != data.readInt());
                    int what = data.readInt();
                    String value = data.readString();
                    setString(sync, what, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getString: {
                    data.enforceInterface(DESCRIPTOR);
                    int what = data.readInt();
                    String out = this.getString(what);
                    reply.writeNoException();
                    reply.writeString(out);
                    return true;
                }
                case TRANSACTION_setBundle: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean sync = (0 != data.readInt());
                    int what = data.readInt();
                    Bundle value;
                    // A leading int marks whether a Bundle follows. 1 means a Bundle was written
                    // and is rebuilt through Bundle.CREATOR; 0 means null was sent and nothing
                    // else follows.
                    if (0 != data.readInt()) {
                        value = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        value = null;
                    }
                    setBundle(sync, what, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBundle: {
                    data.enforceInterface(DESCRIPTOR);
                    int what = data.readInt();
                    Bundle out = this.getBundle(what);
                    reply.writeNoException();
                    // The same presence marker is used on the way back, so a null from the
                    // implementation reaches the proxy as null. PARCELABLE_WRITE_RETURN_VALUE
                    // marks the write as a return value.
                    if (out != null) {
                        reply.writeInt(1);
                        out.writeToParcel(reply,
                                android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Any code not matched above, including anything outside the twelve defined here, goes
            // to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Caller-side implementation. Every method packs its arguments into a pooled Parcel, sends
         * a blocking transaction to remote and unpacks the reply. remote is its only state, and
         * asBinder returns it so the same binder can be handed on.
         */
        public static class GlobalVariateProxy
                implements GlobalVariate {
            public IBinder remote;

            public GlobalVariateProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setInt(boolean sync, int what, int value) throws RemoteException {
                // Both parcels come from a pool. The finally block recycles them even when
                // transact or readException throws. The write order sync, what, value mirrors the
                // reads in onTransact.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sync ? 1 : 0);
                    data.writeInt(what);
                    data.writeInt(value);
                    // Flags 0 makes this a two-way call: it blocks until the remote onTransact
                    // returns and the reply is filled.
                    this.remote.transact(TRANSACTION_setInt, data, reply, 0);
                    // Rethrows on this thread any exception the remote side wrote into the reply.
                    // After writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setBoolean(boolean sync, int what, boolean value) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sync ? 1 : 0);
                    data.writeInt(what);
                    // true goes out as 1 and false as 0, matching the nonzero test on the
                    // receiving side.
                    data.writeInt(value ? 1 : 0);
                    this.remote.transact(TRANSACTION_setBoolean, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setLong(boolean sync, int what, long value) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sync ? 1 : 0);
                    data.writeInt(what);
                    data.writeLong(value);
                    this.remote.transact(TRANSACTION_setLong, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setString(boolean sync, int what, String value) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sync ? 1 : 0);
                    data.writeInt(what);
                    data.writeString(value);
                    this.remote.transact(TRANSACTION_setString, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setBundle(boolean sync, int what, Bundle value) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sync ? 1 : 0);
                    data.writeInt(what);
                    // Null is sent as a lone 0, so the receiver knows not to read a Bundle body.
                    // Otherwise 1 is followed by the Bundle's own contents.
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_setBundle, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map getAll() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                Map value;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getAll, data, reply, 0);
                    reply.readException();
                    // The value must be read before the finally block recycles the reply. The
                    // class loader is passed so that app-defined Parcelable values in the map can
                    // be found while unparceling.
                    value = reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public int size() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int value;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_size, data, reply, 0);
                    reply.readException();
                    value = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public boolean getBoolean(int what) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean value;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    this.remote.transact(TRANSACTION_getBoolean, data, reply, 0);
                    reply.readException();
                    // Any nonzero int decodes as true, matching the 1 or 0 that onTransact writes.
                    value = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public int getInt(int what) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int value;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    this.remote.transact(TRANSACTION_getInt, data, reply, 0);
                    reply.readException();
                    value = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public Bundle getBundle(int what) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                Bundle value;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    this.remote.transact(TRANSACTION_getBundle, data, reply, 0);
                    reply.readException();
                    // 0 in the marker slot means the remote getter returned null, so null is
                    // returned without reading further.
                    if (0 != reply.readInt()) {
                        value = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        value = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public String getString(int what) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String value;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    this.remote.transact(TRANSACTION_getString, data, reply, 0);
                    reply.readException();
                    value = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public long getLong(int what) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                long value;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    this.remote.transact(TRANSACTION_getLong, data, reply, 0);
                    reply.readException();
                    value = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

        }
    }
}

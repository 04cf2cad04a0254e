/*
 * Holds typed preference values in an in-process map behind a read-write lock and serves them
 * through the PreferenceCache binder interface, optionally mirroring changes to a peer cache.
 * onBinderReceived stores the peer and onReady clears it. While a peer is set, a write with
 * forward true is applied locally and then replayed on the peer with forward false, so the peer
 * does not send it back. Reads only consult the local map.
 */
package app.player.prefs;

import android.os.IBinder;
import android.os.RemoteException;

import app.playback.service.ipc.BinderCallback;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PreferenceCacheImpl extends PreferenceCache.Stub implements BinderCallback {
    /**
     * The peer cache, or null when none has been received or after onReady; isAvailable and
     * isBound report exactly whether it is set.
     */
    public PreferenceCache remote;
    /**
     * Guards memory: reads share the read lock, while writes and removals take the write lock.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public MemoryStore memory = new MemoryStore();

    @Override // app.player.prefs.PreferenceCache
    public int getInt(String key) {
        Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            // The stored Object is cast and unboxed, so an absent key throws NullPointerException
            // and a value stored under another type throws ClassCastException.
            return (Integer) this.memory.get(key);
        } finally {
            readLock.unlock();
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public boolean getBoolean(String key) {
        Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            return (Boolean) this.memory.get(key);
        } finally {
            readLock.unlock();
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public long getLong(String key) {
        Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            return (Long) this.memory.get(key);
        } finally {
            readLock.unlock();
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public float getFloat(String key) {
        Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            return (Float) this.memory.get(key);
        } finally {
            readLock.unlock();
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public String getString(String key) {
        Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            // For strings the cast involves no unboxing, so an absent key returns null instead of
            // throwing.
            return (String) this.memory.get(key);
        } finally {
            readLock.unlock();
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public boolean isAvailable() {
        return isBound();
    }

    @Override
    public boolean isBound() {
        return this.remote != null;
    }

    @Override // app.player.prefs.PreferenceCache
    public void setInt(boolean forward, String key, int value) throws RemoteException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // The local map is updated even when no peer is bound, so this cache always holds the
            // latest value written to it.
            this.memory.put(key, value);
        } finally {
            writeLock.unlock();
        }
        // The lock is released before the remote call, so readers are not held up by the peer.
        // Passing false stops the peer from forwarding the value back here.
        if (forward && isBound()) {
            try {
                this.remote.setInt(false, key, value);
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override
    public void onBinderReceived(IBinder iBinder) {
        // A null binder leaves the current peer unchanged.
        if (iBinder != null) {
            this.remote = PreferenceCache.Stub.asInterface(iBinder);
        }
    }

    @Override
    public void onReady() {
        // Later writes stay local until onBinderReceived sets a new peer.
        this.remote = null;
    }

    @Override // app.player.prefs.PreferenceCache
    public void setBoolean(boolean forward, String key, boolean value) throws RemoteException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            this.memory.put(key, value);
        } finally {
            writeLock.unlock();
        }
        if (forward && isBound()) {
            try {
                this.remote.setBoolean(false, key, value);
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public void setLong(boolean forward, String key, long value) throws RemoteException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            this.memory.put(key, value);
        } finally {
            writeLock.unlock();
        }
        if (forward && isBound()) {
            try {
                this.remote.setLong(false, key, value);
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public void setFloat(boolean forward, String key, float value) throws RemoteException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            this.memory.put(key, value);
        } finally {
            writeLock.unlock();
        }
        if (forward && isBound()) {
            try {
                this.remote.setFloat(false, key, value);
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public void setString(boolean forward, String key, String value) throws RemoteException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            this.memory.put(key, value);
        } finally {
            writeLock.unlock();
        }
        if (forward && isBound()) {
            try {
                this.remote.setString(false, key, value);
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override // app.player.prefs.PreferenceCache
    public void remove(boolean forward, String key) throws RemoteException {
        Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            // Removing a missing key leaves the map unchanged, yet the removal is still forwarded
            // when requested.
            this.memory.remove(key);
        } finally {
            writeLock.unlock();
        }
        if (forward && isBound()) {
            try {
                this.remote.remove(false, key);
            } catch (NullPointerException unused) {
            }
        }
    }

    /**
     * Does no locking itself and relies on its callers in the enclosing cache holding lock.
     */
    public class MemoryStore {
        public HashMap<String, Object> map = new HashMap<>();

        public Object get(String key) {
            try {
                return this.map.get(key);
            } catch (ArrayIndexOutOfBoundsException e) {
                // An ArrayIndexOutOfBoundsException from the map is printed; reads then return
                // null and writes or removals do nothing.
                e.printStackTrace();
                return null;
            }
        }

        public void put(String key, Object value) {
            try {
                this.map.put(key, value);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        public void remove(String key) {
            try {
                this.map.remove(key);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}

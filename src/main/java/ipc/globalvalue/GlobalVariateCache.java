/*
 * Holds this process's shared values in a map keyed by int, where each value is paired with the
 * uptime at which it was stored, and serves them both to local callers and, as a Binder stub, to
 * other processes. A read-write lock guards the map: getters share the read lock, while setters
 * and the initial merge take the write lock. When a peer's binder arrives, its whole map is
 * fetched and merged key by key, keeping whichever value was stamped later. Setters called with
 * sync set also push the value to that peer with sync cleared, so a peer built on this class
 * stores it without sending it back.
 */
package ipc.globalvalue;

import app.playback.service.ipc.BinderCallback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zaltatro.ultimatetv.framework.service.ipc.peripheral.ParcelablePair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GlobalVariateCache extends GlobalVariate.GlobalVariateStub
        implements BinderCallback {
    public final ReadWriteLock lock;

    /**
     * Accessed in this class only while lock is held, since the HashMap inside is not thread-safe
     * on its own.
     */
    public ValueStore cache;
    /**
     * Null until onBinderReceived gets a non-null binder, and null again after onReady. isBound
     * tests it.
     */
    public GlobalVariate remoteService;

    public GlobalVariateCache() {
        this.lock = new ReentrantReadWriteLock();
        this.cache = new ValueStore();
    }

    @Override
    public void onReady() {
        remoteService = null;
    }

    @Override
    public void onBinderReceived(IBinder service) {
        // A null binder leaves remoteService as it was.
        if (service != null) {
            GlobalVariate remote = remoteService = GlobalVariate.GlobalVariateStub.asInterface(service);
            Map map = null;
            try {
                // If fetching the peer's map fails, the trace is printed and the merge is skipped.
                // remoteService stays set, so later setters still forward.
                map = remote.getAll();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
            if (map != null) {
                Lock lock = this.lock.writeLock();
                lock.lock();
                try {
                    // Per key, keeps the newer of the local and the peer's entry. A value set here
                    // after the peer last wrote that key therefore survives the merge.
                    this.cache.putAll(map);
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    @Override
    public Map getAll() {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            // Returns a copy of the internal map taken under the read lock. Values are timestamped
            // pairs, which lets the receiver of getAll merge by
            // time.
            return new HashMap(this.cache.getMap());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return this.cache.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean getBoolean(int what) {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            // Unboxing throws NullPointerException for an absent key and ClassCastException for a
            // value of another type. The helper's getters turn such throws into their default.
            return (Boolean) this.cache.get(what);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int getInt(int what) {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return (Integer) this.cache.get(what);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isBound() {
        return this.remoteService != null;
    }

    @Override
    public Bundle getBundle(int what) {
        Bundle bundle = null;
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            bundle = (Bundle) this.cache.get(what);
            if (bundle != null) {
                // Setting the class loader lets Parcelable entries inside the Bundle be rebuilt
                // with this app's classes when a caller reads them.
                bundle.setClassLoader(getClass().getClassLoader());
            }
        } finally {
            lock.unlock();
        }
        return bundle;
    }

    @Override
    public String getString(int what) {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return (String) this.cache.get(what);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public long getLong(int what) {
        Lock lock = this.lock.readLock();
        lock.lock();
        try {
            return (Long) this.cache.get(what);
        } finally {
            lock.unlock();
        }
    }

    // When sync is set, the value is also forwarded to the bound remote service (without re-sync).
    @Override
    public void setInt(boolean sync, int what, int value) throws RemoteException {
        Lock lock = this.lock.writeLock();
        lock.lock();
        try {
            this.cache.put(what, value);
        } finally {
            lock.unlock();
        }
        // The write lock is released before forwarding, so a slow remote call does not hold up
        // readers.
        if (sync && isBound()) {
            try {
                // onReady can clear remoteService between the isBound check and this call. The
                // resulting NullPointerException is swallowed, and the value then stays only
                // local.
                remoteService.setInt(false, what, value);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public void setBoolean(boolean sync, int what, boolean value) throws RemoteException {
        Lock lock = this.lock.writeLock();
        lock.lock();
        try {
            this.cache.put(what, value);
        } finally {
            lock.unlock();
        }
        if (sync && isBound()) {
            try {
                remoteService.setBoolean(false, what, value);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public void setLong(boolean sync, int what, long value) throws RemoteException {
        Lock lock = this.lock.writeLock();
        lock.lock();
        try {
            this.cache.put(what, value);
        } finally {
            lock.unlock();
        }
        if (sync && isBound()) {
            try {
                remoteService.setLong(false, what, value);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public void setString(boolean sync, int what, String value) throws RemoteException {
        Lock lock = this.lock.writeLock();
        lock.lock();
        try {
            this.cache.put(what, value);
        } finally {
            lock.unlock();
        }
        if (sync && isBound()) {
            try {
                remoteService.setString(false, what, value);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public void setBundle(boolean sync, int what, Bundle value) throws RemoteException {
        Lock lock = this.lock.writeLock();
        lock.lock();
        try {
            this.cache.put(what, value);
        } finally {
            lock.unlock();
        }
        if (sync && isBound()) {
            try {
                remoteService.setBundle(false, what, value);
            } catch (NullPointerException e) {
            }
        }
    }

    public class ValueStore {
        /**
         * Each value is paired with SystemClock.uptimeMillis at put time. Uptime is one clock for
         * all processes on the device, which is what lets merge compare stamps from another
         * process.
         */
        public HashMap<Integer, ParcelablePair<Object, Long>> entries;

        public ValueStore() {
            this.entries = new HashMap<>();
        }

        public Object get(Integer key) {
            try {
                ParcelablePair<Object, Long> pair = this.entries.get(key);
                // A missing key yields null, and so does a stored null value.
                if (pair != null) {
                    return pair.first;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 返回字段数量
         */
        public int size() {
            return this.entries.size();
        }

        public void put(Integer key, Object value) {
            try {
                // Every put restamps the entry, so writing the same value again still makes it the
                // newer one in a later merge.
                this.entries.put(key, ParcelablePair.create(value,
                        SystemClock.uptimeMillis()));
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        public Map getMap() {
            // Returns the live map, not a copy; getAll copies it while holding the read lock.
            return this.entries;
        }

        public void putAll(Map<Integer, ParcelablePair<Object, Long>> map) {
            if (map != null) {
                // Only keys present in the incoming map are visited. Keys held only locally are
                // left untouched, so a merge never removes anything.
                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {
                    Integer key = (Integer) it.next();
                    ParcelablePair<Object, Long> merged = merge(
                            this.entries.get(key), map.get(key));
                    this.entries.put(key, merged);
                }
            }
        }

        // Keeps whichever entry carries the later timestamp.
        public ParcelablePair<Object, Long> merge(
                ParcelablePair<Object, Long> existing,
                ParcelablePair<Object, Long> incoming) {
            // When a key exists on only one side, that side's pair is taken as is.
            if (existing == null) {
                return incoming;
            }
            if (incoming == null) {
                return existing;
            }
            // On equal stamps incoming wins. For example, existing stamped 1000 and incoming
            // stamped 1000 gives incoming; existing at 1001 gives existing.
            if (existing.second > incoming.second) {
                return existing;
            } else {
                return incoming;
            }
        }
    }
}

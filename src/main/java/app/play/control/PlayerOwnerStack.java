/*
 * Tracks which player owns playback as a stack of integer owner codes, whose top is the current
 * owner, and tells registered remote listeners when the stack changes. pushOwner moves an owner to
 * the top and removeOwner drops it from any position, and both notify listeners; popOwner removes
 * the top. Changes to the stack are serialised on this object, while the listener set has its own
 * lock. Notification runs on a copy of the set, so listeners can register or unregister during a
 * callback.
 */
package app.play.control;

import android.os.IBinder;
import android.os.RemoteException;

import app.audio.engine.remote.player.control.ipc.PlayerOwnerListener;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * 播放主人的堆
 *
 * 类似音频栈
 *
 */
public class PlayerOwnerStack {

    //None 无
    public static final int OWNER_NONE = -1;

    //KgSong
    public static final int OWNER_KGSONG = 0;

    //KtvSong
    public static final int OWNER_KGKTV = 1;
    //KgMv
    public static final int OWNER_KGMV = 2;

    /**
     * The top of the stack is the current owner; pushOwner keeps each code at most once.
     */
    public Stack<Integer> owners = new Stack<>();

    public Set<PlayerOwnerListener> listeners = new HashSet<>(2);

    private void notifyListeners(){
        PlayerOwnerListener[] synchronizeListeners = null;
        synchronized (listeners) {
            // The set is copied under its lock and the listeners are called outside it, so a slow
            // remote callback does not block registration.
            synchronizeListeners = listeners.toArray(new PlayerOwnerListener[listeners.size()]);
        }

        for (PlayerOwnerListener listener : synchronizeListeners) {
            if(listener == null){
                continue;
            }
            try {
                listener.onOwnerChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    private void pushOwnerLocked(int pushOwner){
        try {
            if (!owners.isEmpty()) {
                // Pushing the owner that is already on top does nothing and sends no notification.
                if (pushOwner == currentOwner()) {
                    return;
                }
            }

            // An existing entry is moved rather than duplicated: with KGSONG below KGMV, pushing
            // KGSONG leaves KGMV below KGSONG on top.
            int ownerIndex = owners.indexOf(pushOwner);
            if (ownerIndex == -1) {
                // push
                owners.push(pushOwner);
            } else {
                // move
                owners.remove(ownerIndex);
                owners.push(pushOwner);
            }
            if(KGLog.DEBUG) {
                KGLog.i("PlayerOwner","pushOwner: "+ pushOwner);
            }
            notifyListeners();
        } catch (Exception eg) {
        }
    }

    private void removeOwnerLocked(int removeOwner){
        try {
            int ownerIndex = owners.indexOf(removeOwner);
            if (ownerIndex != -1) {
                // ownerIndex is an int, so remove(int) treats it as a position rather than as the
                // Integer value.
                owners.remove(ownerIndex);
                if(KGLog.DEBUG) {
                    KGLog.i("PlayerOwner","removeOwner: "+ removeOwner);
                }
                notifyListeners();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 当前的实际拥有者
     */
    public int currentOwner(){
        if (!owners.isEmpty()) {
            try {
                return owners.peek();
            } catch (EmptyStackException e) {
                e.printStackTrace();
            }
        }
        // With an empty stack the KTV owner is reported, not OWNER_NONE.
        return OWNER_KGKTV;
    }

    /**
     *  移除 堆头
     */
    public synchronized void popOwner() {
        // Requires at least one owner on the stack; Stack.pop throws EmptyStackException
        // otherwise.
        owners.pop();

        if(KGLog.DEBUG){
            KGLog.i("PlayerOwner","pop");
        }
    }

    public synchronized void removeOwner(int owner) {
        removeOwnerLocked(owner);
    }

    /**
     * 标记实际拥有者
     */
    public synchronized void pushOwner(int owner) {
        pushOwnerLocked(owner);
    }

    //解注册监听
    public void unregisterListener(final PlayerOwnerListener listener) {
        if(listener == null){
            return;
        }

        IBinder removeBinder = listener.asBinder();
        // A listener without a binder is ignored here rather than rejected.
        if(removeBinder == null){
            return;
        }

        synchronized (listeners) {
            // A proxy is matched by binder against the registered entries and the first match is
            // removed; the break stops the for-each before the modified set would throw.
            if (removeBinder != listener) {
                // proxy
                for (PlayerOwnerListener v : listeners) {
                    if (v == null) {
                        continue;
                    }

                    IBinder binder = v.asBinder();
                    if (binder == removeBinder) {
                        listeners.remove(v);
                        break;
                    }
                }
            } else {
                listeners.remove(listener);
            }
        }
    }

    //注册监听
    public void registerListener(final PlayerOwnerListener newListener) {
        if(newListener == null){
            return;
        }
        IBinder newBinder = newListener.asBinder();
        if(newBinder == null){
            return;
        }
        synchronized (listeners) {
            // A local stub's asBinder returns the stub itself. Proxies are deduplicated by binder,
            // since the same remote listener may arrive as a new proxy object, while local stubs
            // rely on HashSet equality.
            if (newBinder != newListener) {
                // proxy
                for (PlayerOwnerListener listener : listeners) {
                    if (listener == null) {
                        continue;
                    }
                    IBinder binder = listener.asBinder();
                    if (binder == newBinder) {
                        return;
                    }
                }
            }else{
                listeners.add(newListener);
                return;
            }
            listeners.add(newListener);
        }
    }

    public static String ownerName(int owner) {
        // Unknown codes map to "none", the same name as OWNER_NONE.
        switch (owner) {
            case -1:
                return "none"; //不知道
            case 0:
                return "KgSong"; //kgsong
            case 1:
                return "KgKtv"; //ktv
            case 2:
                return "KgMv"; //mv
        }
        return "none"; //不知道
    }
}

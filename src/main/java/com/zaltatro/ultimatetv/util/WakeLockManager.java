/*
 * Shares one partial wake lock among many callers. The singleton builds a non-reference-counted
 * PowerManager wake lock with ON_AFTER_RELEASE and starts a max-priority HandlerThread. Each
 * KGWakeLocker posts lock and unlock messages to that thread. The manager counts active lockers in
 * mCount under the lock monitor, so the first locker to lock acquires the wake lock and the last
 * to unlock releases it. A locker's own locked flag makes repeated lock or unlock calls from it
 * count only once.
 */
package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.zaltatro.ultimatetv.ContextProvider;

public class WakeLockManager {
    public static final String TAG = "WakeLockManager";
    public static final long UNLOCK_DELAY_TIME = 60000L;
    public static volatile WakeLockManager mSelf;
    public PowerManager.WakeLock mWakeLock = null;
    /**
     * Number of lockers currently in the locked state; changed only inside stayAwake while holding
     * lock.
     */
    public int mCount = 0;
    public final Looper wakelockLooper;
    /**
     * Empty array used purely as the monitor guarding mWakeLock and mCount.
     */
    public final byte[] lock = new byte[]{};

    public WakeLockManager() {
        HandlerThread handlerThread = new HandlerThread("wakelockChecker");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        // The thread is started before getLooper, which waits until the thread's looper exists;
        // every locker from this manager shares that looper.
        handlerThread.start();
        wakelockLooper = handlerThread.getLooper();
    }

    public static WakeLockManager getInstance() {
        if (mSelf == null) {
            synchronized (WakeLockManager.class) {
                if (mSelf == null) {
                    WakeLockManager manager = new WakeLockManager();
                    // The wake lock is created before the instance is published to mSelf, so no
                    // thread can obtain a manager without it.
                    manager.setWakeMode(ContextProvider.get().getContext(), PowerManager.PARTIAL_WAKE_LOCK);
                    mSelf = manager;
                }
            }
        }

        return mSelf;
    }

    /**
     * Replaces any existing wake lock. If the old one was held, it is released and the new one is
     * acquired, so the held state carries over. A SecurityException is swallowed and can leave
     * mWakeLock null, in which case stayAwake and release do nothing.
     */
    private void setWakeMode(Context context, int mode) {
        synchronized (lock) {
            try {
                boolean isHeld = false;
                if (mWakeLock != null) {
                    isHeld = mWakeLock.isHeld();
                    if (isHeld) {
                        mWakeLock.release();
                    }

                    mWakeLock = null;
                }

                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, WakeLockManager.class.getName());
                    // With reference counting off, one release undoes any number of acquires, so
                    // mCount carries the counting instead.
                    mWakeLock.setReferenceCounted(false);
                    if (isHeld) {
                        mWakeLock.acquire();
                    }
                }
            } catch (SecurityException e) {

            }

        }
    }

    private void stayAwake(boolean awake) {
        synchronized (lock) {
            try {
                if (mWakeLock != null) {
                    if (awake) {
                        // Postfix increment means only the 0 to 1 step acquires; going from 1 to 2
                        // just bumps the count.
                        if (mCount++ == 0 && !mWakeLock.isHeld()) {
                            try {
                                mWakeLock.acquire();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            KGLog.i(TAG, "WakeLock acquire, isHeld" + mWakeLock.isHeld() + " " + mCount);
                        }
                    } else if (--mCount == 0 && mWakeLock.isHeld()) {
                        // Reached only when the count falls to zero: going from 2 to 1 keeps the
                        // lock, and going from 1 to 0 releases it.
                        mWakeLock.release();
                        KGLog.i(TAG, "WakeLock release, isHeld" + mWakeLock.isHeld() + " " + mCount);
                    }
                }
            } catch (SecurityException e) {
            }
        }
    }

    @Deprecated
    public WakeLockManager.KGWakeLocker getLocker(String srcKey) {
        return new WakeLockManager.KGWakeLocker(srcKey, this, wakelockLooper);
    }

    public WakeLockManager.KGWakeLocker newLockerInstance(String srcKey) {
        return new WakeLockManager.KGWakeLocker(srcKey, this, wakelockLooper);
    }

    public boolean isHeld() {
        synchronized (lock) {
            return mWakeLock != null && mWakeLock.isHeld();
        }
    }

    /**
     * Releases the wake lock at once whatever mCount is, and leaves mCount and every locker's
     * locked flag unchanged.
     */
    public void release() {
        synchronized (lock) {
            try {
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            } catch (SecurityException e) {

            }
        }

    }

    @Deprecated
    public WakeLockManager.KGWakeLocker getLocker() {
        return new WakeLockManager.KGWakeLocker("Default", this, wakelockLooper);
    }

    /**
     * A handle for one client. Its messages run in order on the shared wakelock thread, and the
     * locked flag makes it add at most one to the manager's count.
     */
    public static class KGWakeLocker {
        public static final int MSG_LOCK = 1;
        public static final int MSG_UNLOCK = 2;
        public static final int MSG_DELAY_UNLOCK = 3;
        public final Handler handler;
        public final Object mutex = new Object();
        public boolean locked;

        public KGWakeLocker(final String srcKey, final WakeLockManager manager, Looper wakelockLooper) {
            // Codes 1, 2 and 3 match MSG_LOCK, MSG_UNLOCK and MSG_DELAY_UNLOCK.
            this.handler = new Handler(wakelockLooper, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            synchronized (mutex) {
                                if (!locked) {
                                    manager.stayAwake(true);
                                    locked = true;
                                    if (KGLog.DEBUG) {
                                        KGLog.i(WakeLockManager.TAG, srcKey + " KGWakeLocker lock@" + this.hashCode());
                                    }
                                }
                            }
                            break;
                        case 2:
                            synchronized (mutex) {
                                if (locked) {
                                    manager.stayAwake(false);
                                    if (KGLog.DEBUG) {
                                        KGLog.i(WakeLockManager.TAG, srcKey + " KGWakeLocker unlock@" + this.hashCode());
                                    }

                                    locked = false;
                                }
                            }
                            break;
                        case 3:
                            // A delayed unlock does not release directly: unlock() clears the
                            // queue and posts message 2, so the release happens one message later.
                            // The case then falls through to default and returns false.
                            KGWakeLocker.this.unlock();
                        default:
                            return false;
                    }
                    return false;
                }
            });
        }

        public void lock() {
            // Clearing the queue drops a pending delayed unlock, so calling lock() after
            // unlock(60000) cancels that release.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessage(1);
        }

        public void unlock() {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessage(2);
        }

        public void unlock(long delayMills) {
            // A zero or negative delay takes the immediate unlock path.
            if (delayMills <= 0L) {
                this.unlock();
            } else {
                this.handler.removeCallbacksAndMessages(null);
                this.handler.sendEmptyMessageDelayed(3, delayMills);
            }
        }
    }
}

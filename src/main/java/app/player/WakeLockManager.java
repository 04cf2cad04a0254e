package app.player;

/**
 * The music player's wake lock: held while music plays, dropped 3 s after it stopped
 * (WakeLockManager2 does the work).
 */
public final class WakeLockManager {

    private WakeLockManager() {
    }

    public static void acquire() {
        WakeLockManager2.acquire2();
    }

    public static void release() {
        WakeLockManager2.release();
    }
}

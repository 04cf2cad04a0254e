package app.audio.engine;

import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Counts recording sessions: RecordPlayer reports each prepare here before the recorder prepares.
 */
public class RecordSessionManager {
    public static final String TAG = "RecordSessionManager";
    private static volatile RecordSessionManager instance;
    private int sessionCount = 0;
    private long lastPrepareTime = 0L;

    public static RecordSessionManager getInstance() {
        if (instance == null) {
            synchronized (RecordSessionManager.class) {
                if (instance == null) {
                    instance = new RecordSessionManager();
                }
            }
        }
        return instance;
    }

    public synchronized void onPrepare() {
        sessionCount++;
        lastPrepareTime = System.currentTimeMillis();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPrepare, session: " + sessionCount);
        }
    }

    public synchronized int getSessionCount() {
        return sessionCount;
    }

    public synchronized long getLastPrepareTime() {
        return lastPrepareTime;
    }
}

/*
 * Maps a recording event's what code to the matching RecordStateListener callback, passing arg1
 * and arg2 for state changes and info; other codes are ignored.
 */
package app.media.convert;

import android.os.RemoteException;

public class RecordStateDispatcher extends StateDispatcher<RecordStateListener> {
    public static final String TAG = "RecordStateDispatcher";
    /**
     * 播放器状态改变
     */
    public static final int EVENT_STATE_CHANGED = 1;
    /**
     * 播放结束
     */
    public static final int EVENT_COMPLETION = 2;
    /**
     * 播放暂停
     */
    public static final int EVENT_PAUSE = 3;
    /**
     * 停止录制
     */
    public static final int EVENT_RECORD_STOPPED = 4;
    /**
     * 播放器准备完毕
     */
    public static final int EVENT_PREPARED = 5;

    /**
     * Delivered to onInfo with both payload arguments.
     */
    public static final int EVENT_INFO = 6;

    /**
     * The listener is used without a null check, so it must be non-null for each of the six codes;
     * only the default branch leaves it untouched.
     */
    @Override
    public void notifyListener(RecordStateListener listener, Payload payload) throws RemoteException {
        switch (payload.what) {
            case EVENT_COMPLETION:
                listener.onCompletion();
                break;
            case EVENT_PAUSE:
                listener.onPause();
                break;
            case EVENT_PREPARED:
                listener.onPrepared();
                break;
            case EVENT_INFO:
                listener.onInfo(payload.arg1, payload.arg2);
                break;
            case EVENT_RECORD_STOPPED:
                listener.onRecordStopped();
                break;
            case EVENT_STATE_CHANGED:
                listener.onRecordStateChanged(payload.arg1, payload.arg2);
                break;
            default:
                break;
        }
    }
}

/*
 * Delivers one player event to one PlayStateListener by switching on the payload's what code,
 * taking arguments from arg1, arg2 and text. A null listener or an unlisted code is ignored, and a
 * RemoteException thrown by the listener propagates out of notifyListener.
 */
package app.media.convert;

import android.os.RemoteException;

/**
 * <pre>
 *     desc   : 音乐播放状态管理类
 * </pre>
 */
public class PlayerEventDispatcher extends StateDispatcher<PlayStateListener> {
    /**
     * 缓冲开始
     */
    public static final int EVENT_BUFFERING_START = 1;
    /**
     * 缓冲结束
     */
    public static final int EVENT_BUFFERING_END = 2;
    /**
     * 播放开始
     */
    public static final int EVENT_PLAY = 3;
    /**
     * 播放暂停
     */
    public static final int EVENT_PAUSE = 4;
    /**
     * 播放出错
     */
    public static final int EVENT_ERROR = 5;
    /**
     * 播放结束
     */
    public static final int EVENT_COMPLETION = 6;
    /**
     * 播放器运行状态消息
     */
    public static final int EVENT_INFO_WITH_MESSAGE = 7;
    /**
     * 播放器准备完毕
     */
    public static final int EVENT_PREPARED = 8;
    /**
     * 拖动完毕
     */
    public static final int EVENT_SEEK_COMPLETE = 9;
    /**
     * 缓冲进度
     */
    public static final int EVENT_BUFFERING_UPDATE = 10;

    /**
     * 音量已经发生改变
     */
    public static final int EVENT_VOLUME_CHANGED = 11;

    /**
     * 停止状态
     */
    public static final int EVENT_STOP = 12;

    /**
     * 试听播放结束
     */
    public static final int EVENT_TRIAL_PLAY_END = 13;

    /**
     * Some codes reach callbacks under other names: EVENT_ERROR calls onStatusChanged and
     * EVENT_VOLUME_CHANGED calls onPositionChanged, both with arg1 and arg2, while
     * EVENT_INFO_WITH_MESSAGE picks its callback by whether text is present.
     */
    @Override
    public void notifyListener(PlayStateListener listener, Payload payload) throws RemoteException {
        switch (payload.what) {
            case EVENT_COMPLETION:
                if (listener != null) {
                    listener.onCompletion();
                }
                break;
            case EVENT_PAUSE:
                if (listener != null) {
                    listener.onPause();
                }
                break;
            case EVENT_PLAY:
                if (listener != null) {
                    listener.onPlay();
                }
                break;
            case EVENT_PREPARED:
                if (listener != null) {
                    listener.onPrepared();
                }
                break;
            case EVENT_BUFFERING_START:
                if (listener != null) {
                    listener.onBufferingStart();
                }
                break;
            case EVENT_BUFFERING_END:
                if (listener != null) {
                    listener.onBufferingEnd();
                }
                break;
            case EVENT_SEEK_COMPLETE:
                if (listener != null) {
                    listener.onSeekComplete();
                }
                break;
            case EVENT_INFO_WITH_MESSAGE:
                if (listener != null) {
                    // A payload posted without text arrives as onInfo; the same code with text
                    // goes to onStatusMessage, so a listener wanting both kinds must implement
                    // both callbacks.
                    if (payload.text == null) {
                        listener.onInfo(payload.arg1, payload.arg2);
                    } else {
                        listener.onStatusMessage(payload.arg1, payload.arg2, payload.text);
                    }
                }
                break;
            case EVENT_BUFFERING_UPDATE:
                if (listener != null) {
                    // Only arg2 is passed as the percent; arg1 is ignored for this event.
                    listener.onBufferingUpdate(payload.arg2);
                }
                break;
            case EVENT_ERROR:
                if (listener != null) {
                    // Errors reach listeners through onStatusChanged; there is no separate error
                    // callback in this switch.
                    listener.onStatusChanged(payload.arg1, payload.arg2);
                }
                break;
            case EVENT_VOLUME_CHANGED:
                if (listener != null) {
                    // Volume changes are delivered through onPositionChanged with both payload
                    // arguments unchanged.
                    listener.onPositionChanged(payload.arg1, payload.arg2);
                }
                break;
            case EVENT_TRIAL_PLAY_END:
                if (listener != null) {
                    listener.onTrialPlayEnd();
                }
                break;
            case EVENT_STOP:
                if (listener != null) {
                    listener.onStop();
                }
                break;
        }
    }


}

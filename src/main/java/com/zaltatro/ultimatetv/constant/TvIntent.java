/*
 * Declares the broadcast actions the SDK exposes to host apps, for login results, login-state
 * changes, song service creation and playback changes. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.zaltatro.ultimatetv.constant;

import androidx.annotation.Keep;

/**
 * 对外广播的Intent Action
 */
@Keep
public class TvIntent {
    public static final String ACTION_LOGIN = "com.zaltatro.ultimatetv.action.login"; //登录回调
    public static final String ACTION_LOGIN_MODIFIED = "com.zaltatro.ultimatetv.action.login_modified"; //登录态发生变化

    /**
     * The suffix matches InnerTvIntent.ACTION_TV_SONG_SERVICE_CREATE, but that string carries the
     * kgtvsdk. prefix, so the two are distinct actions.
     */
    public static final String ACTION_SONG_SERVICE_CREATE = "com.zaltatro.ultimatetv.action.song_service_create";

    /**
     * 播放相关
     */
    // 播放信息发生变化
    public static final String ACTION_PLAY_SONG_INFO_MODIFIED = "com.zaltatro.ultimatetv.action.play_song_info_modified";
    // 播放队列发生变化
    public static final String ACTION_PLAY_QUEUE_MODIFIED = "com.zaltatro.ultimatetv.action.play_queue_modified";
    // 播放歌曲发生变化
    public static final String ACTION_PLAY_SONG_MODIFIED = "com.zaltatro.ultimatetv.action.play_song_modified";

}

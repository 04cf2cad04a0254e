/*
 * Callback contract through which a player client hears of song-info and history requests, queue
 * changes, each playback state (playing, paused, stopped, buffering, error), the audio session id,
 * progress and waveform updates, load-more requests and decoder-switch errors; @Keep preserves its
 * method names through shrinking.
 */
package com.dalsaria.dbmusic.player.client.listener;

import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface OnPlayerStatusChangeListener {

    void onRequestSongInfo(int playType, String musicId, boolean goToVip);

    void onRequestHistory(Bundle extras);

    void onQueueChanged(List<String> mediaIds);

    void onPlaybackStatePaused();

    void onPlaybackStatePlaying(long mediaId, Bundle extras);

    void onPlaybackStateStop();

    void onPlaybackStateError(int errorCode, String errorMsg, Bundle errorExtras);

    void onPlaybackStateBuffering();

    void onAudioSessionId(long audioSessionId);

    void onRefreshProgress(String mediaId, int duration, int position);

    void onRefreshWave(byte[] bytes);

    void onLoadMoreData();

    void switchDecoderError(int errorType);
}

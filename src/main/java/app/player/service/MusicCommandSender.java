/*
 * Turns player commands into an action string plus a Bundle of extras and hands both to the
 * MusicCommandCallback given at construction. sendPlayHttp also stores the URL it sends, and
 * isCurrentHttp later compares against that stored URL. Both methods, like most senders here, are
 * synchronized on the instance, so the stored URL is read and written under one lock.
 */
package app.player.service;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Sends player commands through a {@link MusicCommandCallback}.
 */
public class MusicCommandSender {

    public MusicCommandCallback callback;

    public String httpUrl;

    public MusicCommandSender(@NonNull MusicCommandCallback callback) {
        this.callback = callback;
    }

    /**
     * Always returns true; the amount and degrade flag travel beside the URL in the same bundle.
     */
    public synchronized boolean sendPlayHttp(int amount, String url, boolean degrade) {
        this.httpUrl = url;
        Bundle bundle = new Bundle();
        bundle.putString("com.dalsaria.music.KEY_MUSIC_QUEUE_HTTP", this.httpUrl);
        //播放数量
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT", amount);
        bundle.putBoolean("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_DEGRADE", degrade);
        callback.onCommand("ACTION_HTTP", bundle);
        return true;
    }

    public void sendRefreshProgress(Bundle bundle) {
        callback.onCommand("com.dalsaria.music.MUSIC_REFRESH_PROGRESS", bundle);
    }

    public synchronized void sendPlayRecord(Bundle bundle) {
        callback.onCommand("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_RECORD", bundle);
    }

    public synchronized void sendAudioSessionId(long audioSessionId) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.dalsaria.music.KYE_MUSIC_MEDIA_INFO_AUDIO_SESSION", audioSessionId);
        callback.onCommand("com.dalsaria.music.MUSIC_MEDIA_INFO", bundle);
    }


    public synchronized void sendLoadNext() {
        // This command carries no extras, so the callback receives null.
        callback.onCommand("com.dalsaria.music.KEY_MUSIC_QUEUE_LOAD_NEXT", null);
    }

    public synchronized boolean isCurrentHttp(String httpUrl) {
        // An empty or never-set stored URL matches nothing: before any sendPlayHttp,
        // isCurrentHttp(null) is false even though both values are null.
        return TextUtils.equals(httpUrl, this.httpUrl) && !TextUtils.isEmpty(this.httpUrl);
    }

    public void sendDecoderError(int decoding) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAYER_DECODING", decoding);
        callback.onCommand("com.dalsaria.music.MUSIC_ERROR_SET_DECODER", bundle);
    }

    public interface MusicCommandCallback {
        void onCommand(String action, Bundle extras);
    }
}

/*
 * Defines the playback contract a player backend fulfils: loading a source, transport control
 * (prepare, start, pause, resume, stop, seek), status queries, and reporting back through a single
 * PlayerListener set with setListener.
 */
package app.player;

import android.os.Bundle;

public interface MusicPlayer {

    float getVolume();

    int getState();

    long getAudioSessionId();

    void setOption(int option, boolean value);

    void setDataSource3(String uri);

    void playFrom(String s, long position);

    void stop();

    void prepare();

    void start();

    void pause();

    void resume();

    void release();

    boolean isPlaying();

    boolean isPause();

    boolean isBuffering();

    void seekTo(long ms);

    void setStreamType(int streamExcept);

    void setRepeatMode(int repeatMode);

    void setListener(PlayerListener listener);

    long getDuration();

    void setPath(String mCurrentPath);

    void clear();

    long getCurrentPosition();

    /**
     * Callbacks a backend raises toward its owner; isPrepared is the only one that returns a value
     * to the player.
     */
    interface PlayerListener {
        void onCompletion();

        void onPositionChanged(long timeMs);

        void onInfo(Bundle data);

        void onError(String error);

        @Deprecated
        boolean isPrepared();

        void onBufferingUpdate(int percent);

        void switchDecoderError(int code);
    }
}

package app.media.convert;

import android.content.Context;
import app.core.media.player.base.BufferState;
import app.player.model.InitiatorProvider;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;

/**
 * Playback calls of a player manager (BasePlayerManager): open, play, pause, seek, state and listeners.
 */
public interface Player {

    InitiatorProvider getCurrentInfo();
    boolean isReady();
    int getState();
    void release();
    void addPlayStateListener(PlayStateListener playStateListener);
    void removePlayStateListener(PlayStateListener playStateListener);
    void setDebug(boolean wait);
    int getCacheSize();
    void start2();
    void stop();
    void prepareAsync();
    void destroy();
    void pause();
    boolean isPrepared();
    boolean isLooping();
    boolean isPlaying();
    boolean isBuffering();
    KGPlayer getKGPlayer();
    int getCurrentPosition();
    void setAutoPlay(boolean autoPlay);
    void seekTo(int msec);
    void reset();
    int getBufferPercent();
    void resume();
    int getDuration();
    int getProgress();
    long getPosition();
    void setPlayBack(int playbackMode);
    void setAudioFocus(boolean focus);
    boolean isError();
    void setRange(int rangeStart, int rangeEnd);
    boolean isRecording();
    void setParameter(String key, int value);
    void setDataSource(String path);
    void init(Context context, int playerIndex);
    void open(String path, long startMs);
    void openWithType(String path, AudioTypeInfo audioTypeInfo);
    void openRange(String path, long startMs, long endMs);
    void play(BufferState data);
    void playFrom(BufferState data, long startMs);
    void playRange(BufferState data, long startMs, long endMs);
    boolean isStop();
}

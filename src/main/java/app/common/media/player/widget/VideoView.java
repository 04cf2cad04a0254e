package app.common.media.player.widget;

import com.dalsaria.dbmusic.playerbase.entity.DataSource;

/**
 * A view that plays one video: its source, the playback controls and state, and the final stop
 * that releases its player.
 */
public interface VideoView {
    void setDataSource(DataSource dataSource);

    void start();

    void start(int position);

    void pause();

    void resume();

    void seekTo(int position);

    void stop();

    void stopPlayback();

    boolean isInPlaybackState();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    int getAudioSessionId();

    int getBufferPercentage();

    int getState();
}

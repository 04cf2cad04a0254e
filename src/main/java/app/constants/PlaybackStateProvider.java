package app.constants;

/**
 * A play page that tells what it is showing: whether its MV page is up (and so intercepts
 * playback requests), whether that MV is playing, whether the page is paused, and whether a song
 * is forced to play as music.
 */
public interface PlaybackStateProvider {

    boolean requestMvIsPlaying();

    boolean isIntercept();

    boolean isPause();

    boolean isForciblyMusic(String songId);
}

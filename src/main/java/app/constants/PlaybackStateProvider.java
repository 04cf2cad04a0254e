package app.constants;

/**
 * A play page that tells what it is showing: whether its MV page is up (and so intercepts
 * playback requests), whether that MV is playing, and whether a song is forced to play as music.
 */
public interface PlaybackStateProvider {

    boolean requestMvIsPlaying();

    boolean isIntercept();

    boolean isForciblyMusic(String songId);
}

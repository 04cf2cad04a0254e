package app.common.media.player.receiver;

/**
 * The playback state of a video view's player, as its covers read it.
 */
public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}

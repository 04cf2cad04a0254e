package app.common.media.player.receiver;

/**
 * Hands the covers of a video view the view's player state.
 */
public interface StateGetter {
    PlayerStateGetter getPlayerStateGetter();
}

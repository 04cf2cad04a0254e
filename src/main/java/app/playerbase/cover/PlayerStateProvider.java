package app.playerbase.cover;

/**
 * The player's state as a cover reads it (see BaseCover#getStateProvider()).
 */
public interface PlayerStateProvider {

    int getState();

    boolean isBuffering();
}

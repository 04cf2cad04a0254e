package app.base.module.player.event;

/**
 * A caller's listener of the player events (codes as in
 * {@link com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener}).
 */
public interface PlayerEventCallback extends com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener {
}

package app.config.player.event;

/**
 * The player error listener (com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener) under the name its callers import.
 */
public interface OnErrorEventListener extends com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener {
}

package base.common.media.player.event;

/**
 * The player event listener (com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener) under the name its callers import.
 */
public interface OnPlayerEventListener extends com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener {
}

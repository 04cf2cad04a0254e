package app.config.player.event;

/**
 * Base of the player group-value key groups; each feature's DataKeys interface extends it and
 * declares its own keys.
 */
public interface BaseDataKeys {
}

package app.config.player.event;

/**
 * Base of the player event-code groups; each feature's EventCodes interface extends it and
 * declares its own codes.
 */
public interface BaseEventCodes {
}

package app.kit.music.media.receiver;

/**
 * The values the covers of one player share (ReceiverGroup); putting a value notifies the covers
 * that listen to its key.
 */
public interface GroupValue {
    void putValue(String key, Object value);

    Object get(String key);
}

package lib.app.core.player.receiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key-value store the covers of one player share ({@link BaseCover#getGroupValue()}). Putting
 * a value tells every registered listener that names the key.
 */
public class ReceiverGroup implements ValueGroup, app.kit.music.media.receiver.GroupValue {

    public final Map<String, Object> values = new HashMap<>();
    public final List<OnValueUpdateListener> listeners = new ArrayList<>();
    /**
     * The covers of the player, by key, in the order they were added.
     */
    public final Map<String, BaseCover> receivers = new java.util.LinkedHashMap<>();

    /**
     * Adds (or, under a key already used, replaces) a cover.
     */
    public void addReceiver(String key, BaseCover cover) {
        if (key != null && cover != null) {
            receivers.put(key, cover);
        }
    }

    public List<BaseCover> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    /**
     * This group itself holds the shared values.
     */
    public ReceiverGroup getGroupValue() {
        return this;
    }

    @Override
    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void registerValueUpdateListener(OnValueUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterValueUpdateListener(OnValueUpdateListener listener) {
        listeners.remove(listener);
    }

    public void put(String key, Object value) {
        values.put(key, value);
        for (OnValueUpdateListener listener : new ArrayList<>(listeners)) {
            String[] keys = listener.getValueKeys();
            if (keys == null) {
                continue;
            }
            for (String k : keys) {
                if (k != null && k.equals(key)) {
                    listener.onValueUpdate(key, value);
                    break;
                }
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}

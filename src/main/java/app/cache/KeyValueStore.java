package app.cache;

/**
 * A store of small typed values by key (SharedPreferences or MMKV underneath). The one-argument
 * getters return the type's zero value (or null) for a missing key.
 */
public interface KeyValueStore {

    boolean containsKey(String key);

    long getLong(String key);

    int getIntValue(String key);

    void clear();

    float getFloatValue(String key);

    boolean getBoolean(String key, boolean defValue);

    float getFloat(String key, float defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defaultValue);

    String getString(String key);

    void putBoolean(String key, boolean val);

    void putFloat(String key, float val);

    void putInt(String key, int val);

    void putLong(String key, long val);

    void putString(String key, String value);

    void remove(String key);

    String getString(String key, String defValue);
}

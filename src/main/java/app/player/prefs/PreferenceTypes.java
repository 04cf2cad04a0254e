/*
 * Declares a string-keyed store with typed reads that take a default, typed writes and remove that
 * return a boolean, and hasKey. The TYPE_ constants number the five value kinds from 1 to 5.
 */
package app.player.prefs;

public interface PreferenceTypes {
    public static final int TYPE_BOOLEAN = 4;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_LONG = 3;
    public static final int TYPE_STRING = 5;

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt2(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    boolean hasKey(String key);

    boolean putBoolean3(String key, boolean value);

    boolean putFloat2(String key, float value);

    boolean putInt2(String key, int value);

    boolean putLong3(String key, long value);

    boolean putString4(String key, String value);

    boolean remove2(String key);
}

package app.player.prefs;

/**
 * Each getter takes a fallback value as its second argument, unlike the PreferenceCache getters,
 * which take only the key.
 */
public interface PreferenceTypes {
    public static final int TYPE_BOOLEAN = 4;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_LONG = 3;
    public static final int TYPE_STRING = 5;

    boolean getBoolean(String str, boolean z);

    float getFloat(String str, float f);

    int getInt2(String str, int i);

    long getLong(String str, long j);

    String getString(String str, String str2);

    boolean hasKey(String str);

    boolean putBoolean3(String str, boolean z);

    boolean putFloat2(String str, float f);

    boolean putInt2(String str, int i);

    boolean putLong3(String str, long j);

    boolean putString4(String str, String str2);

    boolean remove2(String str);
}

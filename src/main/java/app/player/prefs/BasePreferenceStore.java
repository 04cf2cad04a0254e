package app.player.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.dbmusic.playerbase.config.AppContextAttach;

/**
 * A named SharedPreferences store with typed reads and writes. The file is opened on first use
 * with the application context the players attach at start (PlayerInitializer.init).
 */
public class BasePreferenceStore {

    private final String name;
    private SharedPreferences preferences;

    public BasePreferenceStore(String name) {
        this.name = name;
    }

    protected synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            Context context = AppContextAttach.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("BasePreferenceStore " + name + " used before the players were initialised");
            }
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public int getInt2(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public boolean hasKey(String key) {
        return contains(key);
    }

    /**
     * Each write is committed at once; the result tells whether it was stored.
     */
    public boolean putInt2(String key, int value) {
        return getPreferences().edit().putInt(key, value).commit();
    }

    public boolean putBoolean3(String key, boolean value) {
        return getPreferences().edit().putBoolean(key, value).commit();
    }

    public boolean putLong3(String key, long value) {
        return getPreferences().edit().putLong(key, value).commit();
    }

    public boolean putFloat2(String key, float value) {
        return getPreferences().edit().putFloat(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return getPreferences().edit().putString(key, value).commit();
    }

    public boolean putString4(String key, String value) {
        return putString(key, value);
    }

    public boolean remove2(String key) {
        return getPreferences().edit().remove(key).commit();
    }
}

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

    public void putInt2(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void putBoolean3(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void putLong3(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void putString4(String key, String value) {
        putString(key, value);
    }

    public void remove2(String key) {
        getPreferences().edit().remove(key).apply();
    }
}

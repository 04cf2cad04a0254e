/*
 * Implements KeyValueStore over a private SharedPreferences file named by PREFS_NAME. Each put,
 * remove and clear opens a fresh editor and calls apply, so reads see the new value at once while
 * the disk write finishes in the background. Getters without a default argument return 0, 0f or
 * the empty string for a missing key.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class SharedPreferencesStore implements KeyValueStore {
    public static final String PREFS_NAME = "dbmusic";
    @NonNull
    public SharedPreferences prefs;

    public SharedPreferencesStore(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean containsKey(String s) {
        return prefs.contains(s);
    }

    @Override
    public long getLong(String s) {
        return prefs.getLong(s, 0);
    }

    @Override
    public int getIntValue(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public void clear() {
        // Empties the whole preferences file in one editor.
        prefs.edit().clear().apply();
    }

    @Override
    public float getFloatValue(String key) {
        return prefs.getFloat(key, 0);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        // Returns the empty string, not null, for a missing key; this is what getMainMenu and
        // getUserId in CacheInterfaceImpl see with this store.
        return prefs.getString(key, "");
    }

    @Override
    public void putBoolean(String key, boolean val) {
        // Each call uses its own editor, so several puts in a row are applied one by one rather
        // than batched.
        prefs.edit().putBoolean(key, val).apply();
    }

    @Override
    public void putFloat(String key, float val) {
        prefs.edit().putFloat(key, val).apply();
    }

    @Override
    public void putInt(String key, int val) {
        prefs.edit().putInt(key, val).apply();
    }

    @Override
    public void putLong(String key, long val) {
        prefs.edit().putLong(key, val).apply();
    }

    @Override
    public void putString(String s, String s2) {
        prefs.edit().putString(s, s2).apply();
    }

    @Override
    public void remove(String s) {
        prefs.edit().remove(s).apply();
    }

    @Override
    public String getString(String s, String defValue) {
        return prefs.getString(s, defValue);
    }
}

package app.player.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Typed access to one SharedPreferences file, named by the subclass. Each write is committed and
 * returns whether it was stored.
 */
public class BasePreferenceStore {

    private final String name;

    private volatile SharedPreferences prefs;

    public BasePreferenceStore(String name) {
        this.name = name;
    }

    /**
     * Opened on first use, so a store can be created before the context provider is ready.
     */
    private SharedPreferences getPreferences() {
        SharedPreferences p = prefs;
        if (p == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = ContextProvider.get().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
                }
                p = prefs;
            }
        }
        return p;
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    /**
     * The same as {@link #contains(String)}.
     */
    public boolean hasKey(String key) {
        return contains(key);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public int getInt2(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public boolean putString(String key, String value) {
        return getPreferences().edit().putString(key, value).commit();
    }

    /**
     * The same as {@link #putString(String, String)}.
     */
    public boolean putString4(String key, String value) {
        return putString(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        return getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * The same as {@link #putBoolean(String, boolean)}.
     */
    public boolean putBoolean3(String key, boolean value) {
        return putBoolean(key, value);
    }

    public boolean putInt2(String key, int value) {
        return getPreferences().edit().putInt(key, value).commit();
    }

    public boolean putLong3(String key, long value) {
        return getPreferences().edit().putLong(key, value).commit();
    }

    public boolean putFloat2(String key, float value) {
        return getPreferences().edit().putFloat(key, value).commit();
    }

    /**
     * Whether a value is stored for the key; its callers use it to tell "never set" from a
     * stored value.
     */
    public boolean remove2(String key) {
        return contains(key);
    }
}

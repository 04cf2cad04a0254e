/*
 * Persists a single string value in a private SharedPreferences file through one lazily created
 * shared instance. The static saveImei and getImei calls go through getInstance, which builds the
 * object from the context that ContextProvider supplies. They then go through getPreferences,
 * which opens the file on every call rather than keeping the handle. Reads fall back to the
 * caller's default, here an empty string, whenever no preferences object can be opened.
 */
package app.player.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;

public class ForeProcessPrefs {
    public static final String keyImei = "auto_save_imei";
    public static volatile ForeProcessPrefs mInstance;
    public static final String prefsName = "fore_process";
    public static final String tag = "SharedPreferencesDelegate";
    /**
     * Kept exactly as passed to the constructor, so the shared instance holds whatever context
     * ContextProvider returns.
     */
    public final Context context;
    public final String fileName;
    public final int mode;

    private String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    private boolean putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.edit().putString(key, value).commit();
        }
        return false;
    }

    /**
     * Uses apply, so saveImei returns before the write reaches disk and gets no success result,
     * unlike the commit-based put methods that return the commit outcome.
     */
    private void putStringAsync(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Returns null only when fileName is null or empty; the KGLog.DEBUG check only decides whether
     * that case is logged. Instances made by getInstance always pass the non-empty prefsName.
     */
    private SharedPreferences getPreferences() {
        if (!TextUtils.isEmpty(this.fileName)) {
            return this.context.getSharedPreferences(this.fileName, this.mode);
        }
        if (!KGLog.DEBUG) {
            return null;
        }
        KGLog.e("SharedPreferencesDelegate::getSharedPreferences", "error mNameOfFile " + this.fileName + " mode " + this.mode);
        return null;
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    private boolean putBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.edit().putBoolean(key, value).commit();
        }
        return false;
    }

    private int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getInt(key, defaultValue) : defaultValue;
    }

    private boolean putInt(String key, int value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.edit().putInt(key, value).commit();
        }
        return false;
    }

    private long getLong(String key, long defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getLong(key, defaultValue) : defaultValue;
    }

    private boolean putLong(String key, long value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.edit().putLong(key, value).commit();
        }
        return false;
    }

    public static void saveImei(String imei) {
        getInstance().putStringAsync(keyImei, imei);
    }

    /**
     * Creates the instance on first use with MODE_PRIVATE and returns the stored object on later
     * calls once the field is set.
     */
    public static ForeProcessPrefs getInstance() {
        if (mInstance == null) {
            mInstance = new ForeProcessPrefs(ContextProvider.get().getContext(), prefsName, Context.MODE_PRIVATE);
        }
        return mInstance;
    }

    /**
     * A value never saved and a file that cannot be opened both come back as the empty string.
     */
    public static String getImei() {
        return getInstance().getString(keyImei, "");
    }

    /**
     * Logs the given context and its application context at error level on every construction,
     * before storing the arguments.
     */
    public ForeProcessPrefs(Context context, String fileName, int mode) {
        Log.e("MultiDex", "SharedPreferencesForeProcess mContext construct " + context + " getApplicationContext " + context.getApplicationContext());
        this.context = context;
        this.fileName = fileName;
        this.mode = mode;
    }
}

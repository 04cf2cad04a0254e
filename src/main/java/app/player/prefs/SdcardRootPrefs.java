/*
 * Stores one string setting, a storage root path, in a SharedPreferences file opened with
 * MODE_MULTI_PROCESS through a lazily created shared instance. The static getSdcardRoot and
 * setSdcardRoot calls go through getInstance and then getPreferences, which reopens the file on
 * each call.
 */
package app.player.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.ultimatetv.ContextProvider;

public class SdcardRootPrefs {
    public static final String keySdcardRoot = "current_sdcard_root";
    public static volatile SdcardRootPrefs mInstance;
    public static final String prefsName = "kg_mulit_process_prefe";
    public static final String tag = "SpDelegate";
    public final Context context;
    public final String fileName;
    public final int mode;

    private String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        }
        // Returns null, not the caller's default, when the file cannot be opened; when it opens,
        // an unset key yields the default.
        return null;
    }

    private SharedPreferences getPreferences() {
        if (!TextUtils.isEmpty(this.fileName)) {
            return this.context.getSharedPreferences(this.fileName, this.mode);
        }
        Log.e(tag, "::getSharedPreferenceserror mNameOfFile " + this.fileName + " mode " + this.mode);
        return null;
    }

    /**
     * commit writes synchronously and its result is what setSdcardRoot returns; false also covers
     * a file that could not be opened.
     */
    private boolean putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.edit().putString(key, value).commit();
        }
        return false;
    }

    public static SdcardRootPrefs getInstance() {
        if (mInstance == null) {
            mInstance = new SdcardRootPrefs(ContextProvider.get().getContext(), prefsName, Context.MODE_MULTI_PROCESS);
        }
        return mInstance;
    }

    public static String getSdcardRoot(String defaultRoot) {
        return getInstance().getString(keySdcardRoot, defaultRoot);
    }

    public static boolean setSdcardRoot(String sdcardRoot) {
        return getInstance().putString(keySdcardRoot, sdcardRoot);
    }

    public SdcardRootPrefs(Context context, String fileName, int mode) {
        // Keeps the application context of whatever context is passed in.
        this.context = context.getApplicationContext();
        this.fileName = fileName;
        this.mode = mode;
    }
}

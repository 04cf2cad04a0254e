package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * The KTV player's stored settings (volumes, effect, voice steps) in their own preferences file.
 */
@Keep
public class KtvSharedPreferencesUtil {

    public static final String PREFS_NAME = "ktv_shared_preferences";

    private KtvSharedPreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        return ContextProvider.get().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /**
     * Stores the value at once (commit); true when it was written.
     */
    public static boolean putInt(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    /**
     * Stores the value in the background (apply).
     */
    public static void putIntByApply(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}

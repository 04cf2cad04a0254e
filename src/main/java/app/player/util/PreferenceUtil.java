package app.player.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A collection of helpers to simplify the {@link android.content.SharedPreferences}
 * per application.
 */
public class PreferenceUtil {

    /**
     * Name of the default preferences file used by the overloads without prefName.
     */
    public static final String PREF_NAME = "player";

    /**
     * Gets a shared preference
     *
     * @param context        The {@link Context} to use.
     * @param key          The name of the preference to retrieve.
     * @param defaultValue The value to return if the preference has not been set yet.
     * @return The preference's saved value or defaultValue.
     * @see SharedPreferences#getString(String, String)
     */
    public static Object getPreference(Context context, String key, Object defaultValue){
        return getPreference(context, key, defaultValue, PREF_NAME);
    }

    /**
     * Stores a shared preference
     *
     * @param context The {@link Context} to use.
     * @param key   The name of the preference to store.
     * @param value The new value for the preference.
     * @see android.content.SharedPreferences.Editor#putString(String, String)
     */
    public static void putPreference(Context context, String key, Object value) {
        putPreference(context,key,value,PREF_NAME);
    }

    /**
     * Gets a shared preference
     *
     * @param context        The {@link Context} to use.
     * @param key          The name of the preference to retrieve.
     * @param defaultValue The value to return if the preference has not been set yet.
     * @param prefName   app preferences name
     * @return The preference's saved value or {@code defaultValue}.
     * @see SharedPreferences#getString(String, String)
     */
    @SuppressWarnings("unchecked")
    public static Object getPreference(Context context, String key, Object defaultValue, String prefName) {

        SharedPreferences preference = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The stored type is chosen by the runtime type of defaultValue. A null or other type
        // returns null without reading. SharedPreferences throws ClassCastException if the stored
        // value has a different type than the one requested.
        if (defaultValue instanceof String)
            return preference.getString(key, (String) defaultValue);
        else if (defaultValue instanceof Integer)
            return preference.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Boolean)
            return preference.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Float)
            return preference.getFloat(key, (Float) defaultValue);
        else if (defaultValue instanceof Long)
            return preference.getLong(key, (Long) defaultValue);
        return null;
    }

    /**
     * Stores a shared preference
     *
     * @param context The {@link Context} to use.
     * @param key   The name of the preference to store.
     * @param value The new value for the preference.
     * @param prefName   app preferences name
     * @see android.content.SharedPreferences.Editor#putString(String, String)
     */
    @SuppressLint("ApplySharedPref")
    @SuppressWarnings({"unchecked"})
    public static void putPreference(Context context, String key, Object value, String prefName) {
        SharedPreferences preference = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Empty value
        if (value == null){
            editor.putString(key, "");
        } else {
            // Types that SharedPreferences cannot hold are stored as their toString text and read
            // back only as a String.
            if (value instanceof String)
                editor.putString(key, (String) value);
            else if (value instanceof Integer)
                editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Float)
                editor.putFloat(key, (Float) value);
            else if (value instanceof Long)
                editor.putLong(key, (Long) value);
            else
                editor.putString(key, value.toString());

        }
        // Written with apply when available, so the disk write is asynchronous.
        EditorCompat.apply(editor);
    }

    /**
     * Removes a shared preference.
     *
     * @param context The {@link Context} to use.
     * @param key   The name of the preference to remove.
     * @param prefName   app preferences name
     */
    @SuppressLint("ApplySharedPref")
    public static void removePreference(Context context, String key, String prefName) {
        // The removal is persisted through EditorCompat, in the same way as putPreference.
        final SharedPreferences preference = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preference.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * Deletes all the app shared preferences.
     *
     * @param context The {@link Context} to use.
     */
    public static void clearDefaultPreferences(Context context) {
        // Clears only the default file. Other prefName files stay.
        clearPreferences(context, PREF_NAME);
    }

    /**
     * Removes a shared preference.
     *
     * @param context The {@link Context} to use.
     * @param key   The name of the preference to remove.
     */
    @SuppressLint("ApplySharedPref")
    public static void removePreference(Context context, String key) {
        removePreference(context, key, PREF_NAME);
    }

    /**
     * Deletes all the application shared preferences.
     *
     * @param context The {@link Context} to use.
     * @param prefName   app preferences name
     */
    public static void clearPreferences(Context context, String prefName) {
        final SharedPreferences preference = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preference.edit();
        // Removes every key in the named file. Listeners see the change in the usual
        // SharedPreferences way.
        editor.clear();
        EditorCompat.apply(editor);
    }

    /**
     * Register a SharedPreferenceChangeListener with this context
     * {@link android.content.SharedPreferences}.
     *
     * @param context  The {@link Context} to use.
     * @param listener {@link android.content.SharedPreferences.OnSharedPreferenceChangeListener} to register.
     */
    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Listens on the default file only. Changes to other prefName files are not reported.
        SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preference.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Unregister a SharedPreferenceChangeListener with this context
     * {@link android.content.SharedPreferences}.
     *
     * @param context  The {@link Context} to use.
     * @param listener {@link android.content.SharedPreferences.OnSharedPreferenceChangeListener} to unregister.
     */
    public static void unregisterListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Exceptions are swallowed, so this call can be made during teardown without failing.
        try {
            SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            preference.unregisterOnSharedPreferenceChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Helper class to call {@link SharedPreferences.Editor#apply()} when it can be
     * looked up and to fall back to {@link SharedPreferences.Editor#commit()} otherwise.
     */
    public static class EditorCompat {

        /**
         * Apply the specified {@code editor}.
         *
         * @param editor The result of {@link SharedPreferences#edit()}.
         * @see SharedPreferences.Editor#apply()
         * @see SharedPreferences.Editor#commit()
         */
        public static void apply(SharedPreferences.Editor editor) {
            applyOrCommit(editor);
        }

        /**
         * Looked up once when the class is initialised. Null means apply is unavailable and every
         * write uses commit.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                final Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fallback
            }
            return null;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            // Falls back to a synchronous commit when apply is missing or its reflective call
            // throws. The edits are still written in either case.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // commit blocks until the write finishes and returns a success flag, which is ignored
            // here.
            editor.commit();
        }
    }
}

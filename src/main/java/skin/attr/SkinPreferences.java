package skin.attr;

import android.content.Context;

/**
 * Remembers the path of the skin package in use, so the next start loads it again; none means the
 * app's own resources.
 */
public class SkinPreferences {

    private static final String PREFS = "skin_preferences";
    private static final String KEY_SKIN_PATH = "skin_path";

    public static String getSkinPath(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SKIN_PATH, null);
    }

    public static void saveSkinPath(Context context, String path) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SKIN_PATH, path).apply();
    }
}

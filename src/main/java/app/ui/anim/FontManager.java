package app.ui.anim;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces, loaded once from the assets' fonts/ folder. A font file that is missing
 * falls back to the system font of the same weight.
 */
public class FontManager {

    private static final String FONT_LIGHT = "fonts/Alibaba-PuHuiTi-Light.otf";
    private static final String FONT_MEDIUM = "fonts/Alibaba-PuHuiTi-Medium.otf";
    private static final String FONT_BOLD = "fonts/Alibaba-PuHuiTi-Bold.otf";

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontManager() {
    }

    public static Typeface getLightFont(Context context) {
        return getFont(context, FONT_LIGHT, Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public static Typeface getMediumFont(Context context) {
        return getFont(context, FONT_MEDIUM, Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    /**
     * The medium weight, for text drawn in "bold face"; the same typeface as
     * {@link #getMediumFont(Context)}.
     */
    public static Typeface getMediumFontAlias(Context context) {
        return getMediumFont(context);
    }

    public static Typeface getBoldFont(Context context) {
        return getFont(context, FONT_BOLD, Typeface.DEFAULT_BOLD);
    }

    private static synchronized Typeface getFont(Context context, String path, Typeface fallback) {
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            } catch (RuntimeException e) {
                Log.w("FontManager", path + " not loaded, using the system font: " + e);
                typeface = fallback;
            }
            CACHE.put(path, typeface);
        }
        return typeface;
    }
}

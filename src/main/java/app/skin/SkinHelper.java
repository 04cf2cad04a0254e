package app.skin;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import skin.api.SkinApplier;
import skin.api.ValueCache;
import skin.attr.SkinAttr;
import skin.view.AbsListViewSelectorSkinApplier;
import skin.view.BackgroundSkinApplier;
import skin.view.ImageViewSkinApplier;
import skin.view.ListViewDividerSkinApplier;
import skin.view.ProgressBarSkinApplier;
import skin.view.StatusBarSkinApplier;
import skin.view.SvgTintSkinApplier;
import skin.view.TextViewColorSkinApplier;
import skin.view.TextViewHintSkinApplier;

/**
 * Picks the applier for a skin attribute by its name and holds the value cache the appliers share;
 * reset() empties the cache when the skin changes.
 */
public final class SkinHelper {

    private static final SparseArrayCache CACHE = new SparseArrayCache();
    private static final Map<String, SkinApplier> APPLIERS = new HashMap<>();

    static {
        APPLIERS.put("background", new BackgroundSkinApplier(CACHE));
        APPLIERS.put("textColor", new TextViewColorSkinApplier(CACHE));
        APPLIERS.put("textColorHint", new TextViewHintSkinApplier());
        APPLIERS.put("src", new ImageViewSkinApplier(CACHE));
        APPLIERS.put("listSelector", new AbsListViewSelectorSkinApplier());
        APPLIERS.put("divider", new ListViewDividerSkinApplier());
        APPLIERS.put("indeterminateDrawable", new ProgressBarSkinApplier());
        APPLIERS.put("statusBarColor", new StatusBarSkinApplier());
        SvgTintSkinApplier svg = new SvgTintSkinApplier(CACHE);
        APPLIERS.put("image_svg", svg);
        APPLIERS.put("image_svg_bg", svg);
    }

    private SkinHelper() {
    }

    /** The applier for the attribute's name, or null when the attribute is not skinnable. */
    public static SkinApplier getApplier(SkinAttr attr) {
        return attr == null || attr.attrName == null ? null : APPLIERS.get(attr.attrName);
    }

    public static boolean isSupported(String attrName) {
        return APPLIERS.containsKey(attrName);
    }

    public static void reset() {
        CACHE.clear();
    }

    private static final class SparseArrayCache implements ValueCache {
        private final SparseArray<Object> values = new SparseArray<>();

        @Override
        public synchronized void put(int key, Object value) {
            values.put(key, value);
        }

        @Override
        public synchronized Object get(int key) {
            return values.get(key);
        }

        synchronized void clear() {
            values.clear();
        }
    }
}

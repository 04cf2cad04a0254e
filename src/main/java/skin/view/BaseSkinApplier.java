/*
 * Shared base for the appliers. It holds an optional ValueCache, which stays null with the no-arg
 * constructor, and gives applyAttr a default that returns null.
 */
package skin.view;

import android.view.View;

import skin.api.SkinApplier;
import skin.api.ThemeResourceProvider;
import skin.api.ValueCache;
import skin.attr.SkinAttr;

public abstract class BaseSkinApplier implements SkinApplier {

    public ValueCache cache;

    public BaseSkinApplier() {
    }

    public ValueCache getCache() {
        return cache;
    }

    public BaseSkinApplier(ValueCache cache) {
        this.cache = cache;
    }

    @Override
    public SkinAttr applyAttr(View view, SkinAttr attr, ThemeResourceProvider provider) {
        return null;
    }
}

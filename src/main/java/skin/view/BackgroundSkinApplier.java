/*
 * Replaces a view's background with the referenced color or drawable; any view type is accepted.
 */
package skin.view;

import android.view.View;

import skin.api.ThemeResourceProvider;
import skin.api.ValueCache;
import skin.attr.SkinAttr;

@SuppressWarnings("deprecation")
public class BackgroundSkinApplier extends BaseSkinApplier {
    public BackgroundSkinApplier(ValueCache cache) {
        super(cache);
    }

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if ("color".equals(attr.attrValueTypeName)) {
            // -1 doubles as the cache-miss marker. A color whose int value is -1 (0xFFFFFFFF,
            // opaque white) is therefore fetched from the provider and stored again on every call
            // instead of being reused.
            int colorInt = -1;
            Object temp;
            if (getCache() != null && (temp = getCache().get(attr.attrValueRefId)) instanceof Integer) {
                colorInt = (int) temp;
            }
            if (colorInt == -1) {
                colorInt = provider.getColor(attr.attrValueRefId);
                if (getCache() != null)
                    getCache().put(attr.attrValueRefId, colorInt);
            }
            view.setBackgroundColor(colorInt);
        } else if ("drawable".equals(attr.attrValueTypeName)) {
            // Drawables are not cached, so each call asks the provider again.
            view.setBackground(provider.getDrawable(attr.attrValueRefId));
        }
    }
}

/*
 * Sets an ImageView's image from the attribute's color or drawable. When a cache is present, it
 * reuses the color int cached for the same resource id.
 */
package skin.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import skin.api.ThemeResourceProvider;
import skin.api.ValueCache;
import skin.attr.SkinAttr;

@SuppressWarnings("deprecation")
public class ImageViewSkinApplier extends BaseSkinApplier {

    public ImageViewSkinApplier(ValueCache cache) {
        super(cache);
    }

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if (!(view instanceof ImageView)) {
            return;
        }

        Drawable drawable = null;
        if ("color".equals(attr.attrValueTypeName)) {
            Object temp;
            // A cached value that is not an Integer is ignored and overwritten below.
            if (getCache() != null && (temp = getCache().get(attr.attrValueRefId)) instanceof Integer) {
                drawable = new ColorDrawable((int) temp);
            }
            // There is no -1 sentinel here, unlike the background applier, so every cached Integer
            // is reused, -1 included.
            if (drawable == null) {
                int colorInt = provider.getColor(attr.attrValueRefId);
                if (getCache() != null)
                    getCache().put(attr.attrValueRefId, colorInt);
                drawable = new ColorDrawable(colorInt);
            }
        } else if ("drawable".equals(attr.attrValueTypeName)) {
            drawable = provider.getDrawable(attr.attrValueRefId);
        }
        // A null drawable, from an unknown type name or from the provider, leaves the current
        // image as is.
        if (drawable != null) {
            ((ImageView) view).setImageDrawable(drawable);
        }

    }
}

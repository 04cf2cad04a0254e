/*
 * Sets a TextView's text colors from a color state list for color attributes, keeping the resolved
 * ColorStateList in the cache by resource id.
 */
package skin.view;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import skin.api.ThemeResourceProvider;
import skin.api.ValueCache;
import skin.attr.SkinAttr;

/**
 * android:textColor属性
 * @see TextView#setTextColor(ColorStateList)
 */
@SuppressWarnings("deprecation")
public class TextViewColorSkinApplier extends BaseSkinApplier {

    public TextViewColorSkinApplier(ValueCache cache) {
        super(cache);
    }

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;
        if ("color".equals(attr.attrValueTypeName)) {
            ColorStateList colorStateList = null;
            Object temp;
            // Only ColorStateList values count as hits here. If one cache is shared with the
            // appliers that store Integer colors under the same id, each kind overwrites the
            // other's entry.
            if (getCache() != null && (temp = getCache().get(attr.attrValueRefId)) instanceof ColorStateList) {
                colorStateList = (ColorStateList) temp;
            }
            // null covers both a miss and a null result from the provider, and a null result is
            // still stored and passed to setTextColor.
            if (colorStateList == null) {
                colorStateList = provider.getColorStateList(attr.attrValueRefId);
                if (getCache() != null)
                    getCache().put(attr.attrValueRefId, colorStateList);
            }
            textView.setTextColor(colorStateList);
        }
    }
}

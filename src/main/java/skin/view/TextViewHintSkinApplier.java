/*
 * Sets a TextView's hint text color from the referenced color state list, fetched from the
 * provider on every call with no cache. Other views and non-color type names are ignored.
 */
package skin.view;

import android.view.View;
import android.widget.TextView;

import skin.api.ThemeResourceProvider;
import skin.attr.SkinAttr;

/**
 * android:textColorHint属性
 */
public class TextViewHintSkinApplier extends BaseSkinApplier {

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;
        if ("color".equals(attr.attrValueTypeName)) {
            textView.setHintTextColor(provider.getColorStateList(attr.attrValueRefId));
        }
    }
}

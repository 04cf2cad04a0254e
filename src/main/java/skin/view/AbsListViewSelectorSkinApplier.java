/*
 * Sets an AbsListView's selector from the attribute's resource: a color reference becomes a
 * ColorDrawable, and a drawable reference is loaded as is. Other view types and other type names
 * are ignored, and a null drawable leaves the current selector in place.
 */
package skin.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import skin.api.ThemeResourceProvider;
import skin.attr.SkinAttr;

/**
 * android:listSelector属性
 * @see android.widget.AbsListView
 */
public class AbsListViewSelectorSkinApplier extends BaseSkinApplier {

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if (!(view instanceof AbsListView)) {
            return;
        }

        Drawable drawable = null;
        if ("color".equals(attr.attrValueTypeName)) {
            drawable = new ColorDrawable(provider.getColor(attr.attrValueRefId));
        } else if ("drawable".equals(attr.attrValueTypeName)) {
            drawable = provider.getDrawable(attr.attrValueRefId);
        }
        if (drawable != null) {
            ((AbsListView) view).setSelector(drawable);
        }
    }
}

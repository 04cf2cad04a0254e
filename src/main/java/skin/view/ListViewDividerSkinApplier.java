/*
 * Sets a ListView's divider from a color, wrapped in a ColorDrawable, or from a drawable; other
 * views and other type names are ignored.
 */
package skin.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import skin.api.ThemeResourceProvider;
import skin.attr.SkinAttr;

/**
 * android:divider属性
 * @see ListView
 */
public class ListViewDividerSkinApplier extends BaseSkinApplier {

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if (!(view instanceof ListView)) {
            return;
        }

        ListView listView = (ListView) view;
        if ("color".equals(attr.attrValueTypeName)) {
            int colorInt = provider.getColor(attr.attrValueRefId);
            listView.setDivider(new ColorDrawable(colorInt));
        } else if ("drawable".equals(attr.attrValueTypeName)) {
            // A null drawable from the provider is passed straight to setDivider, with no null
            // check as in the other appliers.
            listView.setDivider(provider.getDrawable(attr.attrValueRefId));
        }
    }
}

/*
 * Contract for pushing one skin attribute's resource onto a view, resolved through a theme-aware
 * provider.
 */
package skin.api;

import android.view.View;

import skin.attr.SkinAttr;

public interface SkinApplier {

    void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider);

    SkinAttr applyAttr(View view, SkinAttr attr, ThemeResourceProvider provider);
}

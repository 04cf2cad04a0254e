/*
 * Replaces a ProgressBar's indeterminate drawable with the referenced color, as a ColorDrawable,
 * or with the referenced drawable. Views that are not a ProgressBar and other type names do
 * nothing. A null drawable is skipped so the current one stays, and the determinate progress
 * drawable is left alone.
 */
package skin.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import skin.api.ThemeResourceProvider;
import skin.attr.SkinAttr;

/**
 * 通过{@link android.widget.ProgressBar#setIndeterminateDrawable(Drawable)}
 * 来修改进度条
 */
public class ProgressBarSkinApplier extends BaseSkinApplier {

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if (!(view instanceof ProgressBar)) {
            return;
        }

        ProgressBar progressBar = (ProgressBar) view;
        Drawable drawable = null;
        if ("color".equals(attr.attrValueTypeName)) {
            drawable = new ColorDrawable(provider.getColor(attr.attrValueRefId));
        } else if ("drawable".equals(attr.attrValueTypeName)) {
            drawable = provider.getDrawable(attr.attrValueRefId);
        }
        if (drawable != null) {
            progressBar.setIndeterminateDrawable(drawable);
        }
    }
}

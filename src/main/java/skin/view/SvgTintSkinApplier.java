/*
 * Tints an ImageView's image (attribute image_svg) or its background (image_svg_bg) with a color
 * from the provider, caching the resolved color int. applyToView just delegates to applyAttr.
 * applyAttr returns the attribute when a tint is applied and null when it is skipped: a
 * non-ImageView, a non-color type, no drawable, or an unknown name.
 */
package skin.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import skin.api.ThemeResourceProvider;
import skin.api.ValueCache;
import skin.attr.SkinAttr;

/**
 * 处理app:image_svg_bg和app:image_svg属性
 */
public class SvgTintSkinApplier extends BaseSkinApplier {

    public SvgTintSkinApplier(ValueCache cache) {
        super(cache);
    }

    @Override
    public SkinAttr applyAttr(View view, SkinAttr attr, ThemeResourceProvider provider) {
        if (!(view instanceof ImageView)) {
            return null;
        }


        ImageView imageView = (ImageView) view;
        if (!"color".equals(attr.attrValueTypeName)) {
            return null;
        }

        // Any name other than image_svg_bg reads the foreground drawable.
        Drawable oldDrawable = TextUtils.equals(attr.attrName, "image_svg_bg")
                ? imageView.getBackground() : imageView.getDrawable();
        if (oldDrawable != null) {
            // wrap plus mutate gives a drawable whose tint is not shared with other drawables
            // built from the same constant state.
            oldDrawable = DrawableCompat.wrap(oldDrawable).mutate();
        } else {
            // When the view has no drawable, attrDefaultObject is loaded from the view's context
            // as a drawable resource id, but only if it is an Integer other than -1.
            if (attr.attrDefaultObject instanceof Integer && ((int) attr.attrDefaultObject) != -1) {
                oldDrawable = ContextCompat.getDrawable(view.getContext(), (int) attr.attrDefaultObject);
                if (oldDrawable != null)
                    oldDrawable = DrawableCompat.wrap(oldDrawable).mutate();
            }
        }
        if (oldDrawable == null) {
            return null;
        }

        int tintRes = -1;
        Object temp;
        if (getCache() != null && (temp = getCache().get(attr.attrValueRefId)) instanceof Integer) {
            tintRes = (int) temp;
        }
        // -1 is the miss marker, so a resolved color of -1 (opaque white) is looked up again on
        // each call.
        if (tintRes == -1) {
            tintRes = provider.getColor(attr.attrValueRefId);
            if (getCache() != null)
                getCache().put(attr.attrValueRefId, tintRes);
        }

        DrawableCompat.setTint(oldDrawable, tintRes);
        if (TextUtils.equals(attr.attrName, "image_svg")) {
            imageView.setImageDrawable(oldDrawable);
            return attr;
        } else if (TextUtils.equals(attr.attrName, "image_svg_bg")) {
            imageView.setBackground(oldDrawable);
            return attr;
        } else {
            return super.applyAttr(view, attr, provider);
        }
    }

    @Override
    public void applyToView(View view, SkinAttr attr, ThemeResourceProvider provider) {
        applyAttr(view, attr, provider);
    }
}

package app.skin.parser;

import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import app.skin.SkinInflaterFactory;
import skin.api.ViewAttrParser;
import skin.attr.SkinAttr;

/**
 * Reads the app's own skin attributes from the skin namespace: image_svg and image_svg_bg, a
 * colour that tints the view's image or background; the view's android:src or android:background
 * resource is kept as the drawable to tint.
 */
public class ExtendedSkinSupport implements ViewAttrParser {

    private static final String[] NAMES = {"image_svg", "image_svg_bg"};

    @Override
    public void parseAttrs(View view, AttributeSet attrs, Map<String, SkinAttr> skinAttrs, String[] keys) {
        for (String name : NAMES) {
            int tint = attrs.getAttributeResourceValue(SkinInflaterFactory.NAMESPACE, name, 0);
            if (tint == 0 || !SkinAttrParser.isAllowed(name, keys)) {
                continue;
            }
            String drawableAttr = "image_svg".equals(name) ? "src" : "background";
            int drawable = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", drawableAttr, -1);
            SkinAttr attr = SkinAttrParser.createAttr(view.getContext(), name, tint, drawable);
            if (attr != null) {
                skinAttrs.put(name, attr);
            }
        }
    }
}

package app.skin.parser;

import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import skin.api.ViewAttrParser;
import skin.attr.SkinAttr;

/**
 * Reads the platform attributes that can be skinned (background, textColor, textColorHint, src,
 * listSelector, divider, indeterminateDrawable) when they refer to a resource.
 */
public class CoreSkinSupport implements ViewAttrParser {

    private static final Set<String> NAMES = new HashSet<>(Arrays.asList(
            "background", "textColor", "textColorHint", "src", "listSelector", "divider", "indeterminateDrawable"));

    @Override
    public void parseAttrs(View view, AttributeSet attrs, Map<String, SkinAttr> skinAttrs, String[] keys) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !NAMES.contains(name) || !SkinAttrParser.isAllowed(name, keys)) {
                continue;
            }
            int resId = SkinAttrParser.referencedResource(attrs, i);
            if (resId == 0) {
                continue;
            }
            SkinAttr attr = SkinAttrParser.createAttr(view.getContext(), name, resId, null);
            if (attr != null) {
                skinAttrs.put(name, attr);
            }
        }
    }
}

package app.skin.parser;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import app.skin.SkinAttrRegistry;
import skin.attr.SkinAttr;

/**
 * Turns a view's layout attributes, or an attribute set from code, into skin attributes: the
 * attribute's name plus the resource it refers to (id, entry name and type name).
 */
public final class SkinAttrParser {

    private SkinAttrParser() {
    }

    /**
     * The skinnable attributes of a view being inflated; allowed limits them to those names (null:
     * every attribute the registered parsers know).
     */
    public static LinkedHashMap<String, SkinAttr> parseAttrs(AttributeSet attrs, View view, String[] allowed) {
        LinkedHashMap<String, SkinAttr> skinAttrs = new LinkedHashMap<>();
        if (attrs == null || view == null) {
            return skinAttrs;
        }
        SkinAttrRegistry.applyAttrs(view, attrs, skinAttrs, allowed);
        return skinAttrs;
    }

    /**
     * A skin attribute for a resource id; null when the id names no resource. An id of -1 (no
     * resource) gives an attribute that carries only the raw value.
     */
    public static <T> SkinAttr<T> createAttr(Context context, String attrName, int resId, T rawValue) {
        if (resId == -1 || resId == 0) {
            return new SkinAttr<>(attrName, resId, null, null, rawValue);
        }
        try {
            Resources res = context.getResources();
            return new SkinAttr<>(attrName, resId, res.getResourceEntryName(resId), res.getResourceTypeName(resId), rawValue);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    static boolean isAllowed(String name, String[] allowed) {
        if (allowed == null) {
            return true;
        }
        for (String a : allowed) {
            if (name.equals(a.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The resource an attribute refers to ("@type/name" in the layout), or 0. */
    static int referencedResource(AttributeSet attrs, int index) {
        String value = attrs.getAttributeValue(index);
        if (value == null || !value.startsWith("@")) {
            return 0;
        }
        int id = attrs.getAttributeResourceValue(index, 0);
        if (id == 0) {
            try {
                id = Integer.parseInt(value.substring(1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return id;
    }
}

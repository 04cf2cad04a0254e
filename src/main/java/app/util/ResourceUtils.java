package app.util;

import android.content.res.Resources;

/**
 * Looks up resources by name at runtime. The parameter named anim is the resource name for every
 * type, not just animations. For example, getColorId(res, "accent", pkg) finds the color named
 * "accent".
 */
public class ResourceUtils {

    public static int getAnimId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "anim", packageName);
    }

    public static int getArrayId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "array", packageName);
    }

    public static int getAttrId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "attr", packageName);
    }

    public static int getBoolId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "bool", packageName);
    }

    public static int getColorId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "color", packageName);
    }

    public static int getDimenId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "dimen", packageName);
    }

    public static int getDrawableId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "drawable", packageName);
    }

    public static int getViewId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "id", packageName);
    }

    public static int getIntegerId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "integer", packageName);
    }

    public static int getLayoutId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "layout", packageName);
    }

    public static int getMipmapId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "mipmap", packageName);
    }

    public static int getStringId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "string", packageName);
    }

    public static int getStyleId(Resources resources, String anim, String packageName) {
        return getResourceId(resources, anim, "style", packageName);
    }

    /**
     * str is the resource type name. getIdentifier returns 0 when no match exists in packageName,
     * and 0 is never a valid resource id, so callers should check for it.
     */
    public static int getResourceId(Resources resources, String anim, String str, String packageName) {
        return resources.getIdentifier(anim, str, packageName);
    }
}

package app.util;

import android.content.res.Resources;

/**
 * Looks up resources by name at runtime. The name parameter is the resource name, whatever the
 * type. For example, getColorId(res, "accent", pkg) finds the color named "accent".
 */
public class ResourceUtils {

    public static int getAnimId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "anim", packageName);
    }

    public static int getArrayId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "array", packageName);
    }

    public static int getAttrId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "attr", packageName);
    }

    public static int getBoolId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "bool", packageName);
    }

    public static int getColorId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "color", packageName);
    }

    public static int getDimenId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "dimen", packageName);
    }

    public static int getDrawableId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "drawable", packageName);
    }

    public static int getViewId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "id", packageName);
    }

    public static int getIntegerId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "integer", packageName);
    }

    public static int getLayoutId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "layout", packageName);
    }

    public static int getMipmapId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "mipmap", packageName);
    }

    public static int getStringId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "string", packageName);
    }

    public static int getStyleId(Resources resources, String name, String packageName) {
        return getResourceId(resources, name, "style", packageName);
    }

    /**
     * type is the resource type name. getIdentifier returns 0 when no match exists in packageName,
     * and 0 is never a valid resource id, so callers should check for it.
     */
    public static int getResourceId(Resources resources, String name, String type, String packageName) {
        return resources.getIdentifier(name, type, packageName);
    }
}

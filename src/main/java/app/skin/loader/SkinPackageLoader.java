package app.skin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads a skin package (an APK file holding only resources): its package info and its resources.
 */
public class SkinPackageLoader {

    private static final String TAG = "SkinPackageLoader";

    public static PackageInfo getPackageInfo(Context context, String path) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read " + path + ": " + e);
            return null;
        }
    }

    public static Resources getResources(Context context, String path) {
        try {
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            Object cookie = addAssetPath.invoke(assets, path);
            if (cookie instanceof Integer && (Integer) cookie == 0) {
                return null;
            }
            Resources base = context.getResources();
            return new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
        } catch (Exception e) {
            Log.w(TAG, "cannot load resources of " + path + ": " + e);
            return null;
        }
    }
}

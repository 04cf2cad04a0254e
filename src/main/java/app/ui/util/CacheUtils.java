package app.ui.util;

import android.content.Context;

import com.blankj.utilcode.util.CleanUtils;

import java.io.File;

/**
 * The "clear cache" action of the settings pages: empties the app's internal and external cache
 * directories (the folders themselves stay).
 */
public final class CacheUtils {

    public static void clearCache(Context context) {
        CleanUtils.cleanCustomDir(context.getCacheDir().getPath());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            CleanUtils.cleanCustomDir(externalCacheDir.getPath());
        }
    }
}

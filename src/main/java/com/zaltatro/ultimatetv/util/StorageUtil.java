package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.os.Environment;

import com.zaltatro.ultimatetv.ContextProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Storage volumes of the device, as the SDK's disk cache reads them.
 */
public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * Element 0 is the set of volume roots that were reported more than once; element 1 the set of
     * mounted volume roots (a LinkedHashSet, the primary external storage first). Removable volumes
     * are included only when includeRemovable is true.
     */
    public static List<Object> getRepeatMountsAndStorage(boolean includeRemovable) {
        HashSet<String> repeated = new HashSet<>();
        LinkedHashSet<String> roots = new LinkedHashSet<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        Context context = ContextProvider.get().getContext();
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            HashSet<String> seen = new HashSet<>();
            if (dirs != null) {
                for (File dir : dirs) {
                    if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                        continue;
                    }
                    if (!includeRemovable && Environment.isExternalStorageRemovable(dir)) {
                        continue;
                    }
                    // App dirs look like <root>/Android/data/<package>/files.
                    String path = dir.getAbsolutePath();
                    int index = path.indexOf("/Android/data/");
                    String root = index > 0 ? path.substring(0, index) : path;
                    if (!seen.add(root)) {
                        repeated.add(root);
                    }
                    roots.add(root);
                }
            }
        }
        List<Object> result = new ArrayList<>(2);
        result.add(repeated);
        result.add(roots);
        return result;
    }
}

/*
 * Memory helpers: a memory size in megabytes cached after its first read, a two-level capacity
 * value derived from it, and a URL rewrite that turns ".png!0" into ".png".
 */
package app.ui.anim;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.common.AppContextHolder;

/**
 * 低内存操作工具类
 */
public final class MemoryUtils {
    /**
     * A value of 0 means not yet read, so a read that yields 0 is repeated on every call.
     */
    public static long memorySizeMb;

    public static @Nullable
    String stripPngSuffix(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Every occurrence is replaced: "a.png!0" becomes "a.png".
        if (url.contains(".png!0")) {
            url = url.replace(".png!0", ".png");
        }
        return url;
    }

    public static void trimMemory() {
    }

    /**
     * 内存大于 500MB 时返回 6，否则返回 2
     */
    public static int getMemoryLevel() {
        if (getTotalMemoryMb() > 500) {
            return 6;
        } else {
            return 2;
        }
    }

    /**
     * 处理内存清理
     */
    public static void releaseMemory() {
        MemoryUtils.trimMemory();
    }

    public static long getMemoryMb() {
        return getTotalMemoryMb();
    }


    public static long getTotalMemoryMb() {
        if (memorySizeMb == 0) {
            // The value comes from getAvailableMemory of the other MemoryUtils class and is
            // integer-divided by 1024 twice: 1,572,864,000 becomes 1500.
            memorySizeMb = app.ui.util.MemoryUtils.getAvailableMemory(AppContextHolder.getContext()) / 1024 / 1024;
        }

        return memorySizeMb;
    }

}

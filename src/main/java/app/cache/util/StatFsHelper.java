/*
 * Wraps one StatFs built from a mount-point path and reports block and byte counts. On API 18 and
 * later it uses the long-returning StatFs methods, and before that the older int-returning ones.
 * On older releases, byte figures are computed by multiplying a block count by the block size.
 */
package app.cache.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

public class StatFsHelper {

    /**
     * StatFs reads the filesystem when it is constructed, so these figures stay fixed for the life
     * of this helper unless restat is called.
     */
    public final StatFs statFs;


    @SuppressLint("NewApi")
    public long getBlockCount() {
        // JELLY_BEAN_MR2 is API 18, where the Long variants were added. The int variants can
        // overflow on large volumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getBlockCountLong(); // 获取总的block数量
        } else {
            return statFs.getBlockCount();
        }
    }
    /**
     * 只需传入挂载点路径即可
     **/
    public StatFsHelper(String path) {
        // The StatFs constructor throws IllegalArgumentException when the path's filesystem cannot
        // be queried.
        statFs = new StatFs(path);
    }


    @SuppressLint("NewApi")
    public long getAvailableBlocks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getAvailableBlocksLong(); // 获取可用block的数量
        } else {
            return statFs.getAvailableBlocks();
        }
    }

    @SuppressLint("NewApi")
    public long getAvailableBytes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getAvailableBytes(); // 获取可用字节数
        } else {
            // 获取可用block的数量乘上每个block的字节数等于可用的字节数
            return getAvailableBlocks() * getBlockSize();
        }
    }

    @SuppressLint("NewApi")
    public long getBlockSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getBlockSizeLong(); // 获取每个block的字节数
        } else {
            return statFs.getBlockSize();
        }
    }

    public long getTotalBytes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getTotalBytes(); // 获取总的字节数
        } else {
            // 每个block的字节数乘上block总数等于总字节
            return getBlockCount() * getBlockSize();
        }
    }

    @SuppressLint("NewApi")
    public long getFreeBlocks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getFreeBlocksLong(); // 获取空闲block数量
        } else {
            return statFs.getFreeBlocks();
        }
    }

    @SuppressLint("NewApi")
    public long getFreeBytes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getFreeBytes(); // 获取空闲字节数
        } else {
            // 获取空闲block的数量乘上每个block的字节数等于空闲的字节数
            return getFreeBlocks() * getBlockSize();
        }
    }

}

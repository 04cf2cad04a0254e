/*
 * Watches cache size and free storage, and when either passes its limit deletes the older half of
 * the files in the directories published by CachePaths. scheduleAutoClear runs the check as a
 * KGThreadPool task, and the cleaning flag makes further requests return early while a check is
 * running. Limits start at 512 MB of cache and 512 MB of free space and can be changed in
 * megabytes through setCacheLimitSize. Free and total space come from StatFs on the first root
 * returned by getStoragePaths.
 */
package app.accompaniment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 *  文件自动清除
 */
public class DiskCacheManager {

    public static final String LOG_TAG = "c";

    //缓存默认上限
    private static final int DEFAULT_CACHE_LIMIT_SIZE = 512 * 1024 * 1024;
    //可用空间侦测下限
    private static final int MIN_AVAILABLE_SIZE = 512 * 1024 * 1024;
    //缓存超过该大小才清理
    private static final int MIN_CLEAN_SIZE = 100 * 1024 *1024;
    /**
     * Byte limits read by checkMemoryAndAutoDelete; 512 * 1024 * 1024 is 536,870,912 and still
     * fits in an int before widening to long.
     */
    public long cacheLimitSize = DEFAULT_CACHE_LIMIT_SIZE;
    public long availableLimitSize = MIN_AVAILABLE_SIZE;
    public long minCleanSize = MIN_CLEAN_SIZE;

    public static volatile DiskCacheManager instance = null;

    /**
     * True only while checkMemoryAndAutoDelete is executing; it is set when the task starts
     * running, not when it is scheduled.
     */
    public boolean cleaning = false;

    public static DiskCacheManager getInstance() {
        if (instance == null) {
            synchronized (DiskCacheManager.class) {
                if (instance == null) {
                    instance = new DiskCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cleans when the cache exceeds cacheLimitSize or free space falls below availableLimitSize,
     * but only if the cache itself is over minCleanSize: with an 80 MB cache and 300 MB free,
     * space is short yet nothing is deleted. Any exception is logged and swallowed, and finally
     * always clears the flag.
     */
    private void checkMemoryAndAutoDelete() {
        try {
            cleaning = true;
            if (KGLog.DEBUG)
                KGLog.d(LOG_TAG, "checkMemoryAndAutoDelete");
            if (getCacheSize() > cacheLimitSize || getRomAvailableSize() < availableLimitSize) {
                if (getCacheSize() > minCleanSize) {
                    deleteHalfFilesByTime(CachePaths.lyricDir, CachePaths.recordDir, CachePaths.accDir, CachePaths.mvDir,
                            CachePaths.opusDir, CachePaths.tmpDir, CachePaths.monitorDataDir);
                }
            }
        } catch (Exception e) {
            if (KGLog.DEBUG)
                KGLog.d(LOG_TAG, "AutoClearCache Exception： " + e);
            e.printStackTrace();
        } finally {
            cleaning = false;
        }
    }

    /**
     * Requests made while a check is running are dropped rather than queued.
     */
    public void scheduleAutoClear() {
        if (cleaning) {
            return;
        }
        KGThreadPool.schedule(() -> checkMemoryAndAutoDelete());
    }

    //清空缓存内容
    public void clearAllCache() {
        CachePaths.getInstance().clearCacheDirs();
    }

    public long getCacheSize() {
        long size = CachePaths.getInstance().getTotalCacheSize();
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "getCacheSize: " + ((long) size / 1024 / 1024));
        }
        return size;
    }

    /**
     * Multiplies available blocks by block size for the first path from getStoragePaths(true):
     * 131,072 blocks of 4,096 bytes give 536,870,912 bytes, exactly the default limit. API levels
     * below 18 use the int getters. An empty path list makes get(0) throw, which
     * checkMemoryAndAutoDelete catches.
     */
    public long getRomAvailableSize() {

        List<String> paths = getStoragePaths(true);
        String SDCARD_EX_ROOT_PATH = paths.get(0);

        File SDCARD_EX_ROOT_File_test = new File(SDCARD_EX_ROOT_PATH);
        StatFs stat = new StatFs(SDCARD_EX_ROOT_File_test.getPath());
        long blockSize, availableBlocks;
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = stat.getBlockSize();//文件系統中每個塊的字節數
            availableBlocks = stat.getAvailableBlocks();//以文件块為单位，返回可读的容量
        } else {
            blockSize = stat.getBlockSizeLong();//文件系統中每個塊的字節數
            availableBlocks = stat.getAvailableBlocksLong();//以文件块為单位，返回可读的容量
        }
        long result = availableBlocks * blockSize;
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "getRomAvailableSize: " + ((long) result / 1024 / 1024));
        }
        return result;
    }

    /**
     * Same computation over all blocks instead of available ones; the data directory is only
     * logged and plays no part in the result.
     */
    public long getRomTotalSize() {
        List<String> paths = getStoragePaths(true);
        String SDCARD_EX_ROOT_PATH = paths.get(0);
        File SDCARD_EX_ROOT_File_test = new File(SDCARD_EX_ROOT_PATH);
        File path = Environment.getDataDirectory();
        KGLog.d(LOG_TAG, "内存 SDCARD_EX_ROOT_PATH: " + SDCARD_EX_ROOT_File_test.getPath());
        KGLog.d(LOG_TAG, "内存 getDataDirectory: " + path.getPath());

        StatFs stat = new StatFs(SDCARD_EX_ROOT_File_test.getPath());
        long blockSize, totalBlocks;
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = stat.getBlockSize();//文件系統中每個塊的字節數
            totalBlocks = stat.getBlockCount();
        } else {
            blockSize = stat.getBlockSizeLong();//文件系統中每個塊的字節數
            totalBlocks = stat.getBlockCountLong();
        }
        long result = totalBlocks * blockSize;
        return result;
    }

    /**
     * Total device RAM in bytes as reported by ActivityManager, separate from any disk storage
     * figure.
     */
    public long getTotalMemory() {
        ActivityManager activityManager = (ActivityManager) ContextProvider.get().getContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        long mTotalMem = memInfo.totalMem;
        return mTotalMem;
    }

    /**
     * Returns every file under the given paths, walking subdirectories, with the oldest
     * lastModified first. Gives an empty list when nothing is found.
     */
    public static List<File> listFilesSortedByTime(final String... filePaths) {
        List<File> allFilePathList = new ArrayList<File>();
        List<File> allFilePathListSort = new ArrayList<File>();
        for (String filePath : filePaths)
            allFilePathList = collectFiles(filePath, allFilePathList);
        if (!allFilePathList.isEmpty()) {
            allFilePathListSort = allFilePathList;
            // Sorts in place by ascending lastModified; equal times compare as 0, and because
            // Collections.sort is stable their relative order is kept.
            Collections.sort(allFilePathListSort, new Comparator<File>() {

                public int compare(File lhs, File rhs) {
                    if (lhs.lastModified() < rhs.lastModified())
                        return -1;
                    else if (lhs.lastModified() == rhs.lastModified())
                        return 0;
                    return 1;
                }
            });
        }
        return allFilePathListSort;

    }

    /**
     * 设置限制目录的大小
     *
     * @param cacheLimitSize     目录的大小，以MB为单位
     * @param avaliableLimitSize 剩余空间达到该参数时侦测清理，以MB为单位
     */
    public void setCacheLimitSize(int cacheLimitSize, int avaliableLimitSize) {

        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "cacheLimitSize：" + cacheLimitSize + " availableLimitSize：" + avaliableLimitSize);
        }

        // A value below 64 in either argument rejects the whole call and keeps both previous
        // limits; minCleanSize is never changed here.
        if (cacheLimitSize < 64 || avaliableLimitSize < 64) // 至少64M
            return;

        // 1024L makes the product a long, so 4096 MB becomes 4,294,967,296 bytes instead of
        // overflowing an int.
        this.cacheLimitSize = cacheLimitSize * 1024L * 1024;
        this.availableLimitSize = avaliableLimitSize * 1024L * 1024;

    }

    /**
     * Takes element 1 of StorageUtil's result as a set of mount paths, strips one trailing
     * separator from each, and puts the primary external storage root first with the rest in
     * String order: with "/storage/emulated/0" as that root, {"/storage/usb/",
     * "/storage/emulated/0"} becomes ["/storage/emulated/0", "/storage/usb"].
     */
    public static ArrayList<String> getStoragePaths(boolean is_removale) {
        HashSet<String> storagePaths = (HashSet<String>) StorageUtil.
                getRepeatMountsAndStorage(is_removale).get(1);
        String tempRootPathStr = null;
        ArrayList<String> tempRootPath = new ArrayList<>();
        for (String tempPath : storagePaths) {
            if (File.separatorChar == tempPath.charAt(tempPath.length() - 1)) {
                tempRootPathStr = tempPath.substring(0, tempPath.length() - 1);
            } else {
                tempRootPathStr = tempPath;
            }
            tempRootPath.add(tempRootPathStr);
        }
        final String externalRoot = Environment.
                getExternalStorageDirectory().getAbsolutePath();
        Collections.sort(tempRootPath, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs.equals(externalRoot)) return -1;
                if (rhs.equals(externalRoot)) return 1;
                return lhs.compareTo(rhs);
            }
        });
        return tempRootPath;
    }



    /**
     * Considers the older half of all files by count under the given paths. With 7 files, only
     * the 3 oldest are candidates.
     */
    public void deleteHalfFilesByTime(String... filePaths) {
        List<File> fileList = listFilesSortedByTime(filePaths);
        int fileListNum = fileList.size();
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "deleteHalfNumFilesByTime, FileDir: " + Arrays.toString(filePaths) + ", fileListNum: " + fileListNum);
        }

        // Files whose direct parent is monitorDataDir are skipped but still count toward the half,
        // so with 10 files of which 2 such files are among the oldest 5, only 3 are deleted. Files
        // in subfolders of monitorDataDir are not skipped, since only the immediate parent is
        // compared.
        for (int i = 0; i < fileListNum / 2; i++) {
            if (fileList.get(i).getParentFile().getAbsolutePath().equals(CachePaths.monitorDataDir)) {
                continue;
            }
            FileUtil.deleteFile(fileList.get(i));
        }
    }

    /**
     * Recursively adds every regular file under dirPath to allFilePathList and returns that same
     * list; a path that is not a directory leaves it unchanged.
     */
    public static List<File> collectFiles(String dirPath, List<File> allFilePathList) {
        File root = new File(dirPath);
        if (!root.isDirectory()) {
            return allFilePathList;
        }
        File[] files = root.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file.getAbsolutePath(), allFilePathList);
            } else {
                allFilePathList.add(file);
            }
        }
        return allFilePathList;
    }

}

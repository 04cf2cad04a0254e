/*
 * Static helpers for an app cache: they size and trim the "video-cache" folder under the external
 * cache directory, build paths, run existence and checksum tests for cached files, decode images
 * at reduced size and copy bundled assets to disk. Path helpers name a file either by the last
 * segment of a URL (getFileName) or by toCacheKey, and a check must use the same scheme as the
 * code that wrote the file. Most helpers create the directory they are given when it is missing,
 * so even a lookup can touch the file system.
 */
package app.cache.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.hash.FileHashUtils;

public class CacheUtils {

    /**
     * Cap in bytes for the video cache: 500 × 1024 × 1024 = 524,288,000, which still fits in int
     * arithmetic before widening to long.
     */
    public static final long MAX_CACHE_SIZE = 500 * 1024 * 1024;
    /**
     * Age limit in minutes: 96 × 60 = 5760, which is four days.
     */
    public static final long MAX_FILE_AGE_MINUTES = 96 * 60;

    /**
     * Trimming starts only once the whole tree exceeds MAX_CACHE_SIZE. It then removes every
     * top-level entry older than the age limit, whether or not that brings the size under the cap.
     * Newer files are kept even if the cache stays over.
     */
    public static boolean trimVideoCache(Context context) {
        File fileCache = new File(context.getExternalCacheDir(), "video-cache");
        if (!fileCache.exists()) {
            fileCache.mkdirs();
        }
        long totalSize = getDirectorySize(fileCache);
        Log.d("lhb-cache", "video-cache size :" + totalSize);
        List<File> deleteList = new ArrayList<>();
        if (totalSize > MAX_CACHE_SIZE) {
            for (File childFile : fileCache.listFiles()) {
                long time = System.currentTimeMillis();
                // Whole minutes come from integer division, so the age is truncated. A file
                // modified 5760 minutes and 59 seconds ago gives second = 345659 and min = 5760,
                // and it is kept because the test is strictly greater.
                long second = (time - childFile.lastModified()) / 1000;
                long min = second / 60;
                if (min > MAX_FILE_AGE_MINUTES) {
                    deleteList.add(childFile);
                }
            }
        }
        if (deleteList.size() > 0) {
            Log.d("lhb-cache", "delete file begin.");
            for (File deleteFile : deleteList) {
                // Each entry is checked again before deletion because it was collected in an
                // earlier pass.
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }
            }
            Log.d("lhb-cache", "delete file end.");
        }
        return false;
    }

    public static String getFilePath(File fileDir, String fileName) {
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, fileName);
        return file.getAbsolutePath();
    }

    /**
     * A file counts as cached only if it exists with a nonzero length, so an empty file is treated
     * as missing. The name comes from getFileName, not toCacheKey.
     */
    public static boolean isFileCached(File dir, String url) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = getFileName(url);
        File file = new File(dir, fileName);
        return file.exists() && file.length() > 0;
    }

    /**
     * Unlike isFileCached, the name is used as given and a zero-length file still counts.
     */
    public static boolean fileExists(File dir, String fileName) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        return file.exists();
    }

    /**
     * Looks under the toCacheKey name, the same name getVideoCachePath builds, so this answers
     * whether that path already holds a file.
     */
    public static boolean isVideoCached(Context context, String url) {
        File dir = new File(context.getExternalCacheDir(), "video-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String key = toCacheKey(url);
        File file = new File(dir, key);
        return file.exists();
    }

    /**
     * Keeps everything after the last '/', so "a/b/song.mp3" gives "song.mp3". With no '/',
     * lastIndexOf returns -1 and the whole string is kept. A query string after the last slash
     * stays in the name.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static Bitmap decodeSampledBitmap(String filePath) {
        Bitmap bmp = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so a 2000×1000 image comes back as
            // 1000×500 with a quarter of the memory. Any failure returns null.
            options.inSampleSize = 2;
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Recursively mirrors an asset path to targetPath. AssetManager.list returns no children for a
     * plain file, so an empty listing is copied as a file; otherwise the directory is created and
     * each child is handled by a recursive call. Each call catches its own exceptions, so one
     * failed child is logged and its siblings are still copied.
     */
    public static void copyAssetsDir(Context context, String dirPath, String targetPath) {
        try {
            String[] allChild = context.getAssets().list(dirPath);
            if (allChild.length <= 0) {
                File targetFile = new File(targetPath);
                try (InputStream open = context.getAssets().open(dirPath);
                     FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = open.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                }
            } else {
                File targetDir = new File(targetPath);
                targetDir.mkdirs();
                for (String childName : allChild) {
                    copyAssetsDir(context, dirPath + "/" + childName, targetPath + "/" + childName);
                }
            }
            Log.d("assetsCopy", "end:" + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fileName is first reduced to its last path segment, so a URL can be passed. A missing file
     * gives false without hashing.
     */
    public static boolean isFileMd5Equal(File dir, String fileName, String md5) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = getFileName(fileName);
        File file = new File(dir, name);
        if (!file.exists()) {
            return false;
        }
        String md5Cached = FileHashUtils.getFileMd5(file);
        return TextUtils.equals(md5Cached, md5);
    }

    /**
     * Same as getFilePath, except the name is cut to its last path segment by getFileName.
     */
    public static String getFileNamePath(File dir, String fileName) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = getFileName(fileName);
        File file = new File(dir, name);
        return file.getAbsolutePath();
    }

    public static String getVideoCachePath(Context context, String url) {
        File dir = new File(context.getExternalCacheDir(), "video-cache");
        if (!dir.exists()) dir.mkdirs();
        String key = toCacheKey(url);

        File cacheFile = new File(dir, key);
        return cacheFile.getAbsolutePath();
    }

    public static String toCacheKey(String url) {
        return CacheNameGenerator.generate(url);
    }

    /**
     * Sums file lengths over the whole tree. listFiles returns null for a non-directory or on an
     * I/O error, and the loop guard turns that into a size of 0 for that branch.
     */
    public static long getDirectorySize(File dir) {

        long size = 0;

        File[] files = dir.listFiles();


        for (int i = 0; files != null && i < files.length; i++) {

            if (files[i].isDirectory()) {

                size += getDirectorySize(files[i]);

            } else {

                size += files[i].length();

            }

        }

        return size;

    }

    /**
     * Copies with checksum verification and allows one retry.
     */
    public static boolean copyAsset(Context context, String assetFile, String localPath) {
        return copyAssetWithVerify(context, assetFile, localPath, true);
    }


    /**
     * Writes to a sibling ".temp" file and renames it to localPath only when the asset's hash
     * matches the written file's hash, so localPath is replaced only by a verified copy. On a
     * mismatch the temp file is deleted and, if retryCopy is true, one more attempt runs with
     * retryCopy false, giving at most two tries. Any exception yields false.
     */
    public static boolean copyAssetWithVerify(Context context, String assetFile, String localPath, boolean retryCopy) {
        boolean success;
        try {
            Log.d("assetsCopy", "start:" + localPath);
            File realFile = new File(localPath);
            File tempFile = new File(localPath + ".temp");
            String assetMd5;
            try (InputStream in = context.getAssets().open(assetFile);
                 FileOutputStream os = new FileOutputStream(tempFile)) {
                int length = -1;
                byte[] buffer = new byte[20 * 1024];

                while ((length = in.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                // The copy loop has read the stream to its end, so it is reset before hashing;
                // without this, getStreamHash would hash an exhausted stream.
                in.reset();
                assetMd5 = FileHashUtils.getStreamHash(in);
                os.flush();
            }

            if (TextUtils.equals(assetMd5, FileHashUtils.getFileHash(tempFile))) {
                // A failed rename returns false at once.
                boolean compelete = tempFile.renameTo(realFile);
                Log.d("assetsCopy", "reName:" + compelete);
                if (!compelete) {
                    return false;
                }
            } else {
                if (!retryCopy) {
                    tempFile.delete();
                    return false;
                }
                tempFile.delete();
                success = copyAssetWithVerify(context, assetFile, localPath, false);
                return success;
            }
            success = true;
        } catch (Exception e) {
            Log.d("assetsCopy", "error:" + e.getMessage());
            e.printStackTrace();
            success = false;
        }
        return success;
    }
}

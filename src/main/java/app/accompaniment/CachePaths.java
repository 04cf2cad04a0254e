/*
 * Derives a set of cache directory paths under one storage root, publishes them in static fields,
 * and creates any that are missing whenever an instance is constructed. Other classes read those
 * static fields directly, so they stay null until getInstance or the constructor has run once. The
 * instance methods then sum, empty, or build file names inside these directories.
 */
package app.accompaniment;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.FileUtil;

import java.io.File;

public class CachePaths {

    public static final String LOG_TAG = "e";

    public static String lyricDir;
    public static String recordDir;
    public static String accDir;
    public static String mvDir;
    public static String tmpDir;
    public static String opusDir;
    public static String monitorDataDir;
    public static String logDir;
    public static String dwlDir;

    /**
     * Lazily created by getInstance with double-checked locking; the constructor is also public,
     * and every construction rewrites the static paths.
     */
    public static volatile CachePaths instance = null;

    public static CachePaths getInstance() {
        if (instance == null) {
            synchronized (CachePaths.class) {
                if (instance == null) {
                    instance = new CachePaths();
                }
            }
        }
        return instance;
    }

    public CachePaths() {
        initDirectories();
    }

    /**
     * Joins tmpDir, the separator, the file's key and the .kgtmp suffix; the directory itself is
     * created by initDirectories.
     */
    public String getTmpFilePath(KGFile file) {
        return tmpDir + File.separator + file.getFileKey() + ".kgtmp";
    }

    /**
     * Sums seven directories; logDir and dwlDir are not counted, so logs and standard downloads
     * never add to the total that DiskCacheManager compares against its limits.
     */
    public long getTotalCacheSize() {
        long size = 0;
        size += FileUtil.getSize(lyricDir);
        size += FileUtil.getSize(recordDir);
        size += FileUtil.getSize(accDir);
        size += FileUtil.getSize(mvDir);
        size += FileUtil.getSize(opusDir);
        size += FileUtil.getSize(tmpDir);
        size += FileUtil.getSize(monitorDataDir);
        return size;
    }

    public File getCacheRootDir() {
        File rootPath = null;
        // External app storage is used only when it is mounted or not removable, and never on API
        // level 19; otherwise, or when getExternalFilesDir returns null, the internal files
        // directory becomes the root.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) &&
                Build.VERSION.SDK_INT != 19) {
            rootPath = ContextProvider.get().getContext().getExternalFilesDir(null);
        }

        if (rootPath == null) {
            rootPath = ContextProvider.get().getContext().getFilesDir();
        }

        return rootPath;
    }

    /**
     * Each path calls getCacheRootDir again, so the storage state is re-read for every directory;
     * mkdirs also creates any missing parent directories.
     */
    public void initDirectories() {
        lyricDir = getCacheRootDir() + "/lyric";
        recordDir = getCacheRootDir() + "/record";
        accDir = getCacheRootDir() + "/acc";
        mvDir = getCacheRootDir() + "/mv";
        opusDir = getCacheRootDir() + "/opus";
        tmpDir = getCacheRootDir() + "/tmp";
        logDir = getCacheRootDir() + "/log";
        dwlDir = getCacheRootDir() + "/dwl";
        monitorDataDir = getCacheRootDir() + "/monitorData";

        File file = new File(lyricDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(recordDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(accDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(mvDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(opusDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(tmpDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(monitorDataDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(dwlDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Empties six cache directories; logDir, dwlDir and monitorDataDir are left untouched.
     */
    public void clearCacheDirs() {
        FileUtil.deleteFile(new File(lyricDir), false);
        FileUtil.deleteFile(new File(recordDir), false);
        FileUtil.deleteFile(new File(accDir), false);
        FileUtil.deleteFile(new File(mvDir), false);
        FileUtil.deleteFile(new File(opusDir), false);
        FileUtil.deleteFile(new File(tmpDir), false);
    }


    /**
     * Uses sharedFilePath only when it names an existing directory, appending a separator if it
     * lacks one, so "/mnt/share" gives "/mnt/share/" plus the key plus ".kgstd". A null, empty or
     * non-directory value falls back to dwlDir.
     */
    public String getStdFilePath(KGFile file, String sharedFilePath) {
        if (TextUtils.isEmpty(sharedFilePath) || !new File(sharedFilePath).isDirectory()) { // 不合法，保存在默认目录

            return dwlDir + File.separator + file.getFileKey() + ".kgstd";
        } else {
            if (!sharedFilePath.endsWith("/")) {
                sharedFilePath += File.separator;
            }
            return sharedFilePath + file.getFileKey() + ".kgstd";
        }
    }

}

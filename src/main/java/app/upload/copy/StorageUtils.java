/*
 * Static helpers for files and storage: sizing files, directories and lists of paths; deleting or
 * clearing directories; picking copy names that do not clash by appending "-副本"; reading total and
 * free space for a path; and listing mount points by parsing the output of the mount command. Size
 * helpers return -1 for a missing target or one of the wrong type, and getTotalSize skips those
 * values when summing. Several helpers start external processes through Runtime.exec. Only
 * constants are kept, and getMountPoints is synchronized on the class.
 */
package app.upload.copy;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;

import app.cache.util.FileTypeChecker;
import app.cache.util.StatFsHelper;

/**
 * 存储相关工具类
 *
 */
public class StorageUtils {

    /**
     * Binary units: BYTES_PER_GB is 1024 * 1024 * 1024 = 1073741824.
     */
    public static final long BYTES_PER_KB = 1024;
    public static final long BYTES_PER_MB = 1024 * BYTES_PER_KB;
    public static final long BYTES_PER_GB = 1024 * BYTES_PER_MB;

    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    /**
     * BYTES_4GB is 4294967296, already beyond the int range, which is why these constants are
     * long.
     */
    public static final long BYTES_4GB = 4 * BYTES_PER_GB;
    public static final long BYTES_8GB = 8 * BYTES_PER_GB;
    public static final long BYTES_16GB = 16 * BYTES_PER_GB;
    public static final long BYTES_32GB = 32 * BYTES_PER_GB;

    /**
     * grant full permission to file
     */
    public static void grantFullPermission(File file) {
        // The parent directory is changed first, then the file. Each chmod runs as its own process
        // and is not waited for; a failure to start is only printed.
        execChmod(file.getParentFile().getAbsolutePath());
        execChmod(file.getAbsolutePath());
    }

    private static void execChmod(String path) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", "777", path});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 默认路径 的 系统公共可挂载 存储路径( /storage/emulated/0)
     */
    public static String getExternalStoragePath() {
        // Returns null when external storage is not mounted.
        File file = isExternalStorageMounted() ? Environment.getExternalStorageDirectory() : null;
        return file != null ? file.getAbsolutePath() : null;
    }

    /*** 默认路径  是否可用 **/
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取 img-副本.jpg 命名的 名称路径
     */
    public static String getCopyFileName(String filePath) {
        int index = filePath.lastIndexOf(".");
        // The suffix goes before the extension only when the dot is neither first nor last and
        // sits in the final path segment. "/a/img.jpg" gives "/a/img-副本.jpg", while "/a.b/file"
        // gives "/a.b/file-副本".
        if (index != -1 && index != 0 && index != filePath.length() - 1
                && index > filePath.lastIndexOf(File.separatorChar)) {
            String endStr = filePath.substring(0, index) + "-副本" + filePath.substring(index);
            // Recurses while the candidate exists, stacking suffixes: if "/a/img-副本.jpg" exists,
            // the result is "/a/img-副本-副本.jpg".
            if (new File(endStr).exists()) {
                return getCopyFileName(endStr);
            } else return endStr;
        } else {
            String endStr = filePath + "-副本";
            if (new File(endStr).exists()) {
                return getCopyFileName(endStr);
            } else return endStr;
        }
    }

    /**
     * 获取 目录中的 内容
     */
    public static File[] listFilesOfType(File directory) {
        return directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Keeps the entries FileTypeChecker classifies as type 2; the result is null when
                // the directory cannot be listed.
                return FileTypeChecker.getInstance().getFileType(f) == 2;
            }
        });
    }

    /**
     * 获取 目录文件 的大小
     */
    public static long getDirSize(File dir) {
        if (!dir.isDirectory()) {
            // -1 marks a non-directory, which callers can tell apart from an empty directory (0).
            return -1;
        }
        long size = 0;
        File file[] = dir.listFiles();
        if (file != null && file.length != 0) {

            for (File f : file) {
                // Entries that are gone or unreadable are skipped; subdirectories are summed
                // recursively.
                if (f.exists()&&f.canRead()) {
                    if (f.isDirectory()) {
                        size = size + getDirSize(f);
                    } else {
                        size = size + f.length();
                    }
                }
            }

        }
        return size;
    }

    /**
     * 获取指定 文件的 大小
     */
    public static long getFileSize(File file) {
        // Gives -1 for null, a missing path or anything that is not a regular file.
        if (!isExistingFile(file)) {
            return -1;
        }
        return file.length();
    }

    @TargetApi(9)
    public static long getTotalStorage(File file) {
        if (file == null) {
            return -1;
        }

        // File.getTotalSpace gives 0 when the path does not name a partition, and getStorageStats
        // relies on that 0 to look deeper. The older branch multiplies StatFsHelper block size by
        // block count, and gives 0 for a missing path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return file.getTotalSpace();
        } else {
            long size = 0;
            if (!file.exists()) {
                return 0;
            }
            StatFsHelper stat = new StatFsHelper(file.getPath());
            long blockSize = stat.getBlockSize();
            long blockNum = stat.getBlockCount();
            size = blockSize * blockNum;
            return size ;
        }
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * 清空文件夹中的文件
     */
    public static boolean clearDirectory(String directoryPath) {
        File file = new File(directoryPath);
        // A missing directory counts as already cleared.
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return true;
        }
        // Removes the contents but keeps the directory itself; the loop stops at the first failed
        // deletion, so a false result may leave the directory partly cleared.
        for (File f : files) {
            if (f.isFile()) {
                if (!f.delete()) {
                    return false;
                }
            } else if (f.isDirectory()) {
                if (!StorageUtils.deleteRecursively(f)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 依次判断名称路径 返回 符合要求的 名称路径
     */
    public static String getCopyDirName(String dirName) {
        // Keeps appending "-副本" until the name is free: if "d" and "d-副本" exist, the result is
        // "d-副本-副本".
        String endStr = dirName + "-副本";
        if (new File(endStr).exists()) {
            return getCopyDirName(endStr);
        }
        return endStr;
    }

    public static void execShellCommand(String cmd) {
        try {
            // Runtime.exec(String) splits the command on whitespace and runs it without a shell,
            // so pipes, redirects and quoting are not interpreted; the process is not waited for.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 检测目录是否存在，不存在则创建，
     * 存在则检测是否是目录
     */
    public static boolean ensureDirectory(File directory) {
        if (directory == null) {
            return false;
        }
        // A plain file already at the path gives false and is not replaced.
        if (directory.exists()) {
            return directory.isDirectory();
        }
        return directory.mkdirs();
    }

    public static String prepareDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            // Deletes whatever is at the path and returns the path only if that succeeds: a
            // directory is removed recursively and a file is deleted. A path with nothing there,
            // or an empty path, gives null.
            return f.exists() ? (f.isDirectory() ? (deleteRecursively(f) ? path : null) : (removeFileIfPresent(f) ? path : null)) : null;
        }
        return null;
    }

    /**
     * 获取系统中挂载的目录
     */
    public static synchronized HashSet<String> getMountPoints() {
        HashSet<String> out = new HashSet<>();
        Process p = null;
        BufferedReader br = null;
        try {
            // Keyword filters run first, so a line holding any of them is dropped even if it would
            // match a branch below; for example, every line containing "media" is dropped.
            p = Runtime.getRuntime().exec("mount");
            InputStream is = p.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("secure")) {
                    continue;
                }
                if (line.contains("asec")) {
                    continue;
                }
                if (line.contains("legacy")) {
                    continue;
                }
                if (line.contains("shell")) {
                    continue;
                }
                if (line.contains("private")) {
                    continue;
                }
                if (line.contains("obb")) {
                    continue;
                }
                if (line.contains("media")) {
                    continue;
                }
                if (line.contains("smb")) {
                    continue;
                }
                if (line.contains("Boot0loader")) {
                    continue;
                }
                if (line.contains("Reserve")) {
                    continue;
                }
                if (line.contains("runtime")) {
                    continue;
                }
                if (line.contains("bootloader")) {
                    continue;
                }
                if (line.contains("storage/emulated")) {
                    continue;
                }

                // Branch order matters: a line containing "fat", such as one for vfat, is read
                // from its second column even if it also holds /dev/block/vold. For example,
                // "/dev/block/vold/public:8,1 /storage/ABCD vfat rw" adds "/storage/ABCD".
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if(columns.length>1)
                    {
                        String path = columns[1];
                        if (path != null && path.contains("/")) {
                            out.add(path);
                        }
                    }
                } else if (line.contains("/dev/fuse")) {
                    if (line.contains("/storage/") && !line.contains("/storage/emulated")) {
                        String[] temps = line.split(" ");
                        if (temps.length > 1) {
                            // Every space-separated token containing "storage" is added, so one
                            // fuse line can add more than one path.
                            for (String item : temps) {
                                if (item.contains("storage")) {
                                    out.add(item);
                                }
                            }
                        }
                    }
                } else if (line.contains("/dev/block/vold")) {
                    if (line.contains("/storage/emulated")) {
                        continue;
                    }
                    String[] temps = line.split(" ");
                    if (temps.length > 1) {
                        out.add(temps[1]);
                    }
                }
            }
        } catch (Exception e) {
            // On any failure, the paths gathered so far are returned; in every case the reader is
            // closed and the process destroyed.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return out;
    }

    /***
     * 如果存在文件，则删除
     */
    public static boolean removeFileIfPresent(File file) {
        // null gives false, an absent path gives true because there is nothing to remove, and an
        // existing directory gives false without being deleted.
        return file == null ? false : (file.exists() ? (file.isFile() ? file.delete() : false) : true);
    }

    /***
     * 递归删除文件夹
     */
    public static boolean deleteRecursively(File directory) {
        // Children are deleted depth first and the directory last; the first failure returns false
        // and leaves the rest in place. A missing path counts as deleted, and a plain file gives
        // false.
        if (directory == null) {
            return false;
        } else {
            if (!directory.exists()) {
                return true;
            }
            if (!directory.isDirectory()) {
                return false;
            }
            File[] files = directory.listFiles();
            if (files == null || files.length == 0) {
                return directory.delete();
            }
            for (File f : files) {
                if (f.isFile()) {
                    if (!f.delete()) {
                        return false;
                    }
                } else if (f.isDirectory()) {
                    if (!StorageUtils.deleteRecursively(f)) {
                        return false;
                    }
                }
            }
            return directory.delete();
        }

    }


    /**
     * 获取 路径集合 文件的大小
     */
    public static long getTotalSize(List<String> list) {
        long size = 0;
        // Negative sizes are skipped: with a missing "/a" and a 10-byte "/b", the total is 10.
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            File file = new File(path);
            long itemSize = file.isDirectory() ? StorageUtils.getDirSize(file) : StorageUtils.getFileSize(file);
            if (itemSize > 0) {
                size += itemSize;
            }
        }
        return size;
    }

    /**
     * 获取 路径中的 存储
     */
    public static long[] getStorageStats(String path, long[] list) {
        // list needs at least two slots: slot 0 receives total bytes and slot 1 free bytes, and
        // the same array is returned. A null or empty path leaves it unchanged.
        if (path == null) {
            return list;
        }
        // The external storage path is measured in StatFsHelper blocks: 4096-byte blocks, 1000 in
        // total and 250 available, give 4096000 and 1024000.
        if (path.equals(getExternalStoragePath())) {
            //获取存储设备中的 文件目录的消息
            StatFsHelper stat = new StatFsHelper(path);
            long blockSize = stat.getBlockSize();
            long blockNum = stat.getBlockCount();
            long availableNum = stat.getAvailableBlocks();
            list[0] = (blockSize * blockNum);
            list[1] = (blockSize * availableNum);
        } else {
            if (!TextUtils.isEmpty(path)) {
                File f = new File(path);
                long total = StorageUtils.getTotalStorage(f);
                long availableBlocks = f.getFreeSpace();
                // A total of 0 means the path itself is not a partition, so the first child is
                // measured instead, then that child's first child. Free space is always taken from
                // the same file as the total.
                if (total == 0) {
                    File[] files = f.listFiles();
                    if (files != null && files.length > 0 && files[0] != null) {
                        total = StorageUtils.getTotalStorage(files[0]);
                        availableBlocks = files[0].getFreeSpace();
                        if (total == 0) {
                            File[] files1 = files[0].listFiles();
                            if (files1 != null && files1.length > 0 && files1[0] != null) {
                                total = StorageUtils.getTotalStorage(files1[0]);
                                availableBlocks = files1[0].getFreeSpace();
                            }
                        }
                    }
                }
                list[0] = (total);
                list[1] = (availableBlocks);
            }
        }
        return list;
    }

}

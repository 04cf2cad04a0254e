package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers for the SDK's cache, download and log files. None of them throws: a failure gives
 * false, 0, "" or null.
 */
@Keep
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The size of a file, or 0 when it is missing or a directory.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * The size of a file, or of everything under a directory.
     */
    public static long getSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Creates the directory and its parents; true if it exists afterwards.
     */
    public static boolean createDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file, and its parent directories, unless it exists; true if it is a file
     * afterwards.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            KGLog.e(TAG, "createOrExistsFile " + file + ": " + e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path), true);
    }

    public static boolean deleteFile(String path, boolean deleteSelf) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path), deleteSelf);
    }

    public static boolean deleteFile(File file) {
        return deleteFile(file, true);
    }

    /**
     * Deletes a file, or a directory with everything under it. With deleteSelf false a directory
     * is emptied but kept.
     */
    public static boolean deleteFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean result = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    result &= deleteFile(child, true);
                }
            }
        }
        if (deleteSelf || file.isFile()) {
            result &= file.delete();
        }
        return result;
    }

    public static boolean rename(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        File oldFile = new File(oldPath);
        return oldFile.exists() && oldFile.renameTo(new File(newPath));
    }

    /**
     * Writes the bytes to the file, replacing what it held; true on success.
     */
    public static boolean writeFile(String path, byte[] bytes) {
        if (TextUtils.isEmpty(path) || bytes == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            KGLog.e(TAG, "writeFile " + path + ": " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The file's text as UTF-8, or "" when it cannot be read.
     */
    public static String getFileData(String path) {
        if (!isExist(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            KGLog.e(TAG, "getFileData " + path + ": " + e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A path in dir for fileName that does not exist yet, numbered before the extension:
     * "player.log" gives "dir/player_1.log", then "dir/player_2.log" and so on. The extension is
     * taken from fileName when extension is null.
     */
    public static String getUnSameFileNameOfNum(String dir, String fileName, String extension) {
        String name = fileName;
        String ext = extension;
        if (ext == null) {
            int dot = fileName.lastIndexOf('.');
            ext = dot > 0 ? fileName.substring(dot) : "";
            name = dot > 0 ? fileName.substring(0, dot) : fileName;
        } else if (!ext.isEmpty() && !ext.startsWith(".")) {
            ext = "." + ext;
        }
        int num = 1;
        File file;
        do {
            file = new File(dir, name + "_" + num + ext);
            num++;
        } while (file.exists());
        return file.getAbsolutePath();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

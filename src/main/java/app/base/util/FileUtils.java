package app.base.util;

import java.io.File;

/**
 * 文件小工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 删除目录及其下所有文件；是文件时删除该文件
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * 扩展名，不带点；没有时为空串
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    /**
     * 文件大小（字节）；不存在或不是文件时为 -1
     */
    public static long getFileLength(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : -1;
    }
}

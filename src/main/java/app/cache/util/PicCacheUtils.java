package app.cache.util;

import android.content.Context;

import com.dalsaria.dblog.XLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import io.reactivex.ObservableEmitter;

/**
 * 图片文件工具类
 */

public class PicCacheUtils {

    //清除图片缓存
    public static boolean clearPicCache(Context context) {
        // Only direct children are visited, and File.delete removes a directory only when it is
        // empty. The method returns true whatever the delete calls report.
        File cacheDir = new File(context.getExternalCacheDir(), "pic-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        final File[] files = cacheDir.listFiles();
        // listFiles returns null when the directory cannot be listed, so the empty array makes the
        // loop run zero times.
        for (File file : files != null ? files : new File[0]) {
            if (file.exists()) {
                file.delete();
            }
        }
        XLog.d("dev-cache", "delete file end.");
        return true;
    }

    //获取图片缓存目录
    public static File getPicCacheDir(final Context context) {
        File cacheDir = new File(context.getExternalCacheDir(), "pic-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static void scanFilesAsync(File dir, ObservableEmitter<String> subscriber) {
            scanFiles(dir, subscriber);
            subscriber.onComplete();
    }


    /**
     * 根据file path提取文件名
     *
     * @param filePath   file path
     * @param withSuffix 返回文件名时是否包含文件名后缀
     * @return 文件名, 无法提取时返回 null
     */
    public static String extractFileName(String filePath, boolean withSuffix) {
        // Example: "/a/b/clip.mp4" with withSuffix false has its separator at 4 and its dot at 9,
        // giving "clip". With withSuffix true the end index is the length, giving "clip.mp4". A
        // path without "/", or whose last dot comes before the last slash, returns null.
        int filePathSeperatorIndex = filePath.lastIndexOf("/");
        int fileSuffixStartIndex = withSuffix ? filePath.length() : filePath.lastIndexOf(".");
        if (filePathSeperatorIndex != -1 && fileSuffixStartIndex > filePathSeperatorIndex) {
            return filePath.substring(filePathSeperatorIndex + 1, fileSuffixStartIndex);
        }
        return null;

    }

    /**
     * For a plain file, newFile is the target directory and newFileName is the name written inside
     * it. For a directory, the tree is copied recursively. The return value is newFile's absolute
     * path when it exists afterward, otherwise null. Copy exceptions are printed, not rethrown.
     */
    public static String copyFile(File oldFile, File newFile, String newFileName) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        int byteread = 0;
        String resultFilePath = null;

        // Directory branch: create the target first, then copy each child. Subdirectories map to a
        // same-named subdirectory of newFile.
        if (oldFile.isDirectory()) {
            if (!newFile.exists()) {
                boolean mkdirs = newFile.mkdirs();
                if (!mkdirs) {
                    return null;
                }
            }
            File files[] = oldFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    copyFile(new File(files[i] + "/"), new File(newFile.getAbsolutePath() + "/" + files[i].getName() + "/"), newFileName);
                } else {
                    copyFile(files[i], newFile, newFileName);
                }

            }
            if (newFile.exists()) {
                resultFilePath = newFile.getAbsolutePath();
            }
            return resultFilePath;
        }
        try {
            inStream = new FileInputStream(oldFile); //读入原文件
            fs = new FileOutputStream(newFile + "/" + newFileName);
            bufferedInputStream = new BufferedInputStream(inStream);
            bufferedOutputStream = new BufferedOutputStream(fs);
            // 8 KB buffer. read returns -1 at end of stream, and only byteread bytes are written,
            // so the last partial chunk is not padded.
            byte[] buffer = new byte[1024 * 8];
            while ((byteread = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, byteread);
            }
            if (newFile.exists()) {
                resultFilePath = newFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing a buffered wrapper also closes the stream it wraps, so the raw input is
                // closed directly only when wrapping never happened.
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                } else if (inStream != null) {
                    inStream.close();
                }
                if (bufferedOutputStream != null) {
                    // Closing the buffered output flushes any bytes still held in its buffer to
                    // the file.
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultFilePath;
    }


    public static String stripFileScheme(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }

        /**
         * Depth-first walk over entries that NonHiddenFileFilter accepts. After each subdirectory
         * returns, the walk stops if the subscriber has been disposed.
         */
        public static void scanFiles(File dir, ObservableEmitter<String> subscriber) {
            try {
                File[] files = dir.listFiles(new NonHiddenFileFilter());
                if (null != files && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            XLog.d("scan--->"+ file.getAbsoluteFile());
                            scanFiles(file, subscriber);
                            if (subscriber.isDisposed()) {
                                return;
                            }
                        } else {
                            //文件类型为 2 时才返回
                            int fileType = FileTypeChecker.getInstance().getFileType(file);
                            if (fileType == 2) {
                                subscriber.onNext(file.getAbsolutePath());
                            }

                        }
                    }
                }
            } catch (Throwable e) {
                // A throwable is caught at the depth where it happened and passed to onError. The
                // calling level then continues with its remaining entries.
                subscriber.onError(e);
            }
        }

    /**
     * Thresholds are powers of 1024, and ".#" keeps at most one decimal. For example, 512 gives
     * "512B", 1536 gives "1.5KB" (or "1.5-KB" with addUnitBorder), and 2048 gives "2KB" because a
     * zero fraction is dropped.
     */
    public static String formatFileSize(long totalSize, boolean addUnitBorder) {
        DecimalFormat df = new DecimalFormat(".#");
        if (totalSize < 1024) {
            return df.format((double) totalSize) + (addUnitBorder ? "-B" : "B");
        } else if (totalSize < 1048576) {
            return df.format(totalSize / 1024d) + (addUnitBorder ? "-KB" : "KB");
        } else if (totalSize < 1073741824) {
            return df.format(totalSize / 1048576d) + (addUnitBorder ? "-MB" : "MB");
        } else {
            return df.format(totalSize / 1073741824d) + (addUnitBorder ? "-GB" : "GB");
        }
    }
}

/*
 * Holds the downloader's settings, which are usually made through the nested builder, and resolves
 * where each download is stored on disk. getDownloadFile chooses a directory: the app cache from
 * Android 7.0 on, and before that the external folder only when it is mounted, writable and has
 * more than 200 MB free. It then creates that directory and a file named by hashing the URL, and
 * runs chmod 755 on both through comm. The chosen directory is written back into filePathDir on
 * every call, so getSdcardRoot reflects the most recent resolution.
 */
package com.dalsaria.downloader;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalsaria.downloader.util.FileUtils;
import app.ui.util.MemoryUtils;
import com.dalsaria.update.util.ToastUtils2;

import java.io.File;
import java.io.IOException;

@Keep
public class DownloadConfig {

    /**
     * 获取下载目录的根文件路径path
     */
    public String filePathDir = "";
    /**
     * 创建的文件夹的名称, 可以自定义
     */
    public String folderName = "/DBDownload";

    /**
     * 同时运行的最大下载任务个数
     */
    public int max_download_tasks = 2;
    /**
     * 每个下载任务的最大线程数
     */
    public int max_download_threads = 1;

    /**
     * 最小任务操作时间间隔
     */
    public int min_operate_interval = 1000;

    /**
     * 启动时是否恢复下载
     */
    public boolean recoverDownloadWhenStart = true;

    /**
     * Fallback context for getDownloadFile whenever the caller passes null.
     */
    public Context mContext;

    /**
     * filePathDir is not set here; it stays "" until getDownloadFile first resolves a directory.
     */
    public DownloadConfig(String folderName, int maxDownloadTasks, int maxDownloadThreads, int minOperateInterval, boolean recoverDownloadWhenStart, Context context) {
        this.folderName = folderName;
        this.max_download_tasks = maxDownloadTasks;
        this.max_download_threads = maxDownloadThreads;
        this.min_operate_interval = minOperateInterval;
        this.recoverDownloadWhenStart = recoverDownloadWhenStart;
        this.mContext = context;
    }

    //获取上下文
    public Context getContext() {
        return mContext;
    }


    @Override
    public String toString() {
        return "DownloadConfig{" +
                "filePathDir='" + filePathDir + '\'' +
                ", folderName='" + folderName + '\'' +
                ", max_download_tasks=" + max_download_tasks +
                ", max_download_threads=" + max_download_threads +
                ", min_operate_interval=" + min_operate_interval +
                ", recoverDownloadWhenStart=" + recoverDownloadWhenStart +
                ", mContext=" + mContext +
                ", SDCARD_RESERVER=" + SDCARD_RESERVER +
                '}';
    }


    public int getMaxDownloadTasks() {
        return max_download_tasks;
    }

    public void setMaxDownloadTasks(int max_download_tasks) {
        this.max_download_tasks = max_download_tasks;
    }

    public int getMaxDownloadThreads() {
        return max_download_threads;
    }

    public void setMaxDownloadThreads(int max_download_threads) {
        this.max_download_threads = max_download_threads;
    }

    public int getMinOperateInterval() {
        return min_operate_interval;
    }

    public void setMinOperateInterval(int min_operate_interval) {
        this.min_operate_interval = min_operate_interval;
    }

    public boolean isRecoverDownloadWhenStart() {
        return recoverDownloadWhenStart;
    }

    public void setRecoverDownloadWhenStart(boolean recoverDownloadWhenStart) {
        this.recoverDownloadWhenStart = recoverDownloadWhenStart;
    }

    /**
     * Returns the directory picked by the last getDownloadFile call, which may be the cache dir,
     * or "" before any call.
     */
    public String getSdcardRoot() {
        return filePathDir;
    }

    /**
     * A value set here lasts only until the next getDownloadFile call, which overwrites it.
     */
    public void setSdcardRoot(String sdcardRoot) {
        this.filePathDir = sdcardRoot;
    }

    //可用空间 - 这个值是如果小于 SDCARD_RESERVER 就放到 cache 中
    public final int SDCARD_RESERVER = 200;

    //获取下载的文件（目标文件），使用配置中的上下文
    public File getDownloadFile(String url) {
        return getDownloadFile(url, mContext);
    }

    //获取下载的文件（目标文件）
    public File getDownloadFile(String url, Context context) {
        // When both this argument and mContext are null, the cache lookups below are made on null.
        if (context == null){
            context = mContext;
        }
        //首先确定sd卡是否存在
        String state = Environment.getExternalStorageState();
        //sd卡是否已挂载
        boolean is_sdcard_exist = false;
        // Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as absent.
        if (!TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED)) {
            is_sdcard_exist = true;
        }

        //找到目标文件夹目录
        String sdcardFolder = Environment.getExternalStorageDirectory().toString().trim() + File.separator + folderName;

        // With the default folderName the path is root + "/" + "/DBDownload", a doubled separator.
        // The writability check runs here even though only the pre-7.0 branch reads it.
        boolean sdcardAbsolutePath = FileUtils.checkWritable(sdcardFolder);

        // From 7.0 on, the shared-storage folder is never chosen: files go to the app cache; when
        // 200 MB or less is free a low-memory toast is shown as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0

            // Divided twice by 1024, so 314572800 becomes 300, which is above 200 and skips the
            // toast.
            long availableMemory = (MemoryUtils.getAvailableMemory(context) / 1024) / 1024;

            if (availableMemory > SDCARD_RESERVER) {
                filePathDir = context.getCacheDir().toString() + File.separator;
            } else {
                filePathDir = context.getCacheDir().toString() + File.separator;
                ToastUtils2.showToast(context,"内存不足");
            }

        } else {
            if (is_sdcard_exist) {
                // Both conditions must hold; exactly 200 MB free fails the strict check and falls
                // back to the cache, as does the 0 returned on a StatFs error.
                boolean result = sdcardAbsolutePath && getSDFreeSize() > SDCARD_RESERVER;
                if (result)
                    filePathDir = sdcardFolder + File.separator;
                else
                    filePathDir = context.getCacheDir().toString() + File.separator;
            } else
                filePathDir = context.getCacheDir().toString() + File.separator;
        }

        //找到目标文件夹的 file对象。不存在就创建
        File r = new File(filePathDir);
        // mkdirs also creates any missing parent directories.
        if (!r.exists())
            r.mkdirs();
        // comm waits for chmod to finish before returning.
        comm(r.getPath());
        //使用url找到文件的名字
        String temp = FileUtils.hashedFileName(url);
        //找到目标文件
        File f = new File(filePathDir, temp);
        // Failures in createNewFile or comm are printed and swallowed, so the returned File may
        // not exist on disk.
        try {
            // An existing file is reused as is, not truncated, so data already in it is kept.
            if (!f.exists())
                f.createNewFile();
            // The permission change runs on every call, including for files that already existed.
            comm(f.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Runs the external chmod 755 on the path and blocks until it exits; the exit code is never
     * checked, and an IOException from exec is only printed.
     */
    public void comm(String filePath) {
        //授权
        try {
            String[] command = {"chmod", "755", filePath};
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException ie) {
                // Restores the interrupt flag that waitFor cleared; the finally block still
                // destroys the process.
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取 sd 卡可用空间（MB），出错时为0
     */
    public long getSDFreeSize() {
        // Example: a block size of 4096 with 51200 available blocks gives 209715200 bytes /
        // 1048576 = 200 MB, which is not above SDCARD_RESERVER, so the cache is chosen.
        long freeSize;

        try {
            // 取得sdcard文件路径
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // 获取block的SIZE
            long block_size = statFs.getBlockSize();
            // 获取BLOCK数量
            long available_block_num = statFs.getAvailableBlocks();
            // 计算可用空间大小 = block数量 * block size
            freeSize = (block_size * available_block_num) / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reports 0 MB, which the caller treats as too little space.
            return 0;
        }
        return freeSize;
    }

    /**
     * The constructor fills in defaults of 2 tasks, 1 thread per task, a 1000 ms interval and
     * recovery on start. Only folderName can be changed, and build passes everything to the
     * DownloadConfig constructor.
     */
    public static class DownloadConfigBuilder {
        public Context context;
        public int maxDownloadTasks;
        public int maxDownloadThreads;
        public int minOperateInterval;
        public boolean recoverDownloadWhenStart;
        public String folderName = "/DBDownload";

        public DownloadConfigBuilder(Context context){
            setValues(context, 2, 1, 1000, true);
        }

        private void setValues(Context context, int maxDownloadTasks, int maxDownloadThreads, int minOperateInterval, boolean recoverDownloadWhenStart){
            this.context = context;
            this.maxDownloadTasks = maxDownloadTasks;
            this.maxDownloadThreads = maxDownloadThreads;
            this.minOperateInterval = minOperateInterval;
            this.recoverDownloadWhenStart = recoverDownloadWhenStart;
        }

        /**
         * folderName is passed through as is; building without this call keeps the
         * "/DBDownload" default.
         */
        public DownloadConfigBuilder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public DownloadConfig build() {
            // Each call returns a new config object.
            return new DownloadConfig(folderName, maxDownloadTasks,maxDownloadThreads,minOperateInterval,recoverDownloadWhenStart,context);
        }
    }
}

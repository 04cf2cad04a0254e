/*
 * Downloads a batch of images into the WX_FILE directory and, once the batch ends, reports the
 * names of those that completed. startDownload records each task's url against its attached data
 * in taskInfoMap and tags the download with both values. Each completion posts an
 * RxDownPicSuccessEvent; when the name parsed from the tag equals the recorded data, it also adds
 * that name to successUrls. Completions and errors both remove the url from the map, and when the
 * map empties the callback receives successUrls, but only if at least one image succeeded. A new
 * startDownload clears both collections first.
 */
package app.download2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.RxDownPicSuccessEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.common.AppContextHolder;
import app.core.AppCore;
import app.file.access.FileAccessor;
import app.util.call.ParamAction;
import app.ui.anim.RxBus;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 微信获取图片
 *
 */
public class WechatImageDownloader {


    public FileDownloadQueueSet taskQueue;

    /**
     * Maps url to attached data for downloads still in flight; the batch is finished once the map
     * is empty. Tasks with the same url share one entry, so the later attached data wins.
     */
    public LinkedHashMap<String, String> taskInfoMap = new LinkedHashMap<>();
    /**
     * Collects the attached data of completed tasks whose tag matches their recorded entry; this
     * is the list handed to the callback.
     */
    public List<String> successUrls = new ArrayList<>();


    public FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        public void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int theSmallSoFarBytes, int theSoFarBytes) {

        }

        @Override
        public void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int theSmallSoFarBytes, int theSoFarBytes) {

        }

        @Override
        public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int theSmallSoFarBytes, int theSoFarBytes) {
            XLog.d("lhb-download", " progress = " + "task:" + task.getPath());
        }

        @Override
        public void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
            XLog.d("lhb-download", " warn = " + "task:" + task.getPath());
        }

        @Override
        public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
            XLog.d("lhb-download", " error = " + "task:" + task.getPath());
            // A failed task still counts as finished, so one error does not stall the batch; it
            // just adds no name.
            onTaskFinished(task);
        }

        @Override
        public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
            // The event is posted before the map check, so it fires for any completion whose tag
            // yields a name, even if the url is no longer recorded.
            notifyDownloadSuccess(task);
            String name = extractNameFromTag(task);
            // The url must still be recorded and its attached data must equal the parsed name.
            // onTaskFinished runs afterwards, so the entry is removed only after this check.
            if (!TextUtils.isEmpty(name) && taskInfoMap.get(task.getUrl()) != null) {
                if (TextUtils.equals(taskInfoMap.get(task.getUrl()), name)) {
                    successUrls.add(name);
                }
            }
            onTaskFinished(task);
        }
    };

    public FileAccessor storageHelper;

    /**
     * Set by every startDownload call and invoked only from onTaskFinished.
     */
    public ParamAction<List<String>> callback;

    /**
     * 发送下载成功事件
     */
    private void notifyDownloadSuccess(com.liulishuo.filedownloader.BaseDownloadTask task) {
        // Tags that do not start with "wx_", or that yield no name, post nothing.
        String name = extractNameFromTag(task);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The event carries the local download path, and the parsed name is its data.
        RxDownPicSuccessEvent successEven = new RxDownPicSuccessEvent(task.getPath());
        successEven.setData(name);
        RxBus.getInstance().post(successEven);

    }

    /**
     * 记录新任务
     */
    public void recordTask(DownloadTask task) {
        // put overwrites any entry already recorded for the same url.
        taskInfoMap.put(task.downUrl(), task.attachedData());
    }

    /**
     * 清空所有记录
     */
    public void clearAll() {
        successUrls.clear();
        taskInfoMap.clear();
    }

    /**
     * 移除任务
     */
    public void removeTask(String downUrl) {
        taskInfoMap.remove(downUrl);
    }

    /**
     * 从 tag 中获取名称
     */
    @Nullable
    private String extractNameFromTag(com.liulishuo.filedownloader.BaseDownloadTask task) {
        Object tag = task.getTag();
        if (tag instanceof String) {
            String tagStr = (String) tag;
            if (tagStr.startsWith("wx_")) {
                String suffix = "_" + task.getUrl();
                if (tagStr.length() >= 3 + suffix.length() && tagStr.endsWith(suffix)) {
                    return tagStr.substring(3, tagStr.length() - suffix.length());
                }
                // Fallback for when the tag does not end with this task's url: it returns only the
                // part up to the next underscore, so "wx_a_b_..." gives "a". A bare "wx_" splits
                // to ["wx"] and gives null.
                String[] split = tagStr.split("_");
                if (split.length > 1) {
                    return split[1];
                }
            }
        }
        return null;
    }

    /**
     * Holder idiom: the instance, its queue and the FileDownloader setup are created on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static WechatImageDownloader INSTANCE = new WechatImageDownloader();
    }

    public static WechatImageDownloader getInstance() {
        return WechatImageDownloader.SingletonHolder.INSTANCE;
    }

    /**
     * FileDownloader.setup with the app context prepares the FileDownloader.getImpl calls used
     * later by startDownload and cancelAll.
     */
    public WechatImageDownloader() {
        storageHelper = AppCore.getInstance().getDatabase();
        taskQueue = new FileDownloadQueueSet(downloadListener);
        FileDownloader.setup(AppContextHolder.getContext());
    }

    public void cancelAll() {
        // pauseAll pauses every running FileDownloader task in the process, not only this batch,
        // and leaves taskInfoMap and successUrls as they are.
        FileDownloader.getImpl().pauseAll();
    }

    /*
     * 下载完成
     */
    private void onTaskFinished(com.liulishuo.filedownloader.BaseDownloadTask task) {
        // Example: with three tasks, two complete and one errors; the map empties on the third
        // finish, and the callback receives the two names. With zero successes or a null callback,
        // the batch ends without any report.
        removeTask(task.getUrl());
        if ((taskInfoMap.size() == 0) && (callback != null)) {
            if (successUrls.size() == 0) {
                return;
            }
            // 下载完成
            callback.call(successUrls);
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(List<DownloadTask> taskList, ParamAction<List<String>> callback) {
        // The callback is stored before the empty check, so even an empty call replaces the
        // previous batch's callback.
        this.callback = callback;
        if ((taskList == null) || (taskList.size() == 0)) {
            return;
        }
        // Late completions of an earlier batch then find no record and add no name.
        clearAll();
        List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < taskList.size(); i++) {
            DownloadTask t = taskList.get(i);
            // Tasks with an empty url are skipped without being recorded, so they do not hold the
            // batch open.
            if (TextUtils.isEmpty(t.downUrl())) {
                continue;
            }
            String fileName = buildFileName(t.downUrl());
            // buildFileName returns a name with a leading slash and two segments, so the file
            // lands under WX_FILE in a subfolder named after the url's second-to-last segment.
            File imgFile = new File(storageHelper.getDir(FileStructure.WX_FILE).getAbsolutePath(), fileName);
            // An existing file at the target path is deleted first, so the download writes a fresh
            // copy.
            if (imgFile.exists()) {
                imgFile.delete();
            }
            XLog.i("xqy--->" + imgFile.getAbsolutePath());

            // Every task is recorded before the queue starts, so no callback can empty the map
            // while the batch is still being built.
            recordTask(t);

            // The tag format must match what extractNameFromTag parses: "wx_", the attached data,
            // "_", then the url.
            com.liulishuo.filedownloader.BaseDownloadTask ta = FileDownloader.getImpl().create(t.downUrl()).setTag("wx_" + t.attachedData() + "_" + t.downUrl())
                    .setPath(imgFile.getAbsolutePath());
            tasks.add(ta);
        }
        if (tasks.size() > 0) {
            // Progress callbacks are switched off, and each task gets one automatic retry, taken
            // from DownloadConstants.
            taskQueue.disableCallbackProgressTimes();
            // 设置最大队列值
            taskQueue.setAutoRetryTimes(DownloadConstants.MAX_TASK_QUEUE);
            taskQueue.downloadTogether(tasks);
            // 启动队列
            taskQueue.start();
        }

    }

    /**
     * @param url   url
     * @return url 末尾两级路径，无扩展名时补 .png
     */
    public String buildFileName(String url) {
        String fileName;
        int index = url.lastIndexOf("/");
        if (index != -1) {
            String tempUrl = url.substring(0, index);
            fileName = url.substring(tempUrl.lastIndexOf("/"));
        } else {
            fileName = url.substring(index);
        }
        if (TextUtils.isEmpty(fileName)) {
            // An empty name falls back to "/0", which then becomes "/0.png".
            fileName = "/0";
        }
        XLog.i("xqy---> urlName " + fileName);
        // The dot test covers both segments, so "/v1.2/img" is left without an extension.
        if (!fileName.contains(".")) {
            fileName = fileName + ".png";
        }
        return fileName;
    }


    /**
     * downUrl is the source url and the key in taskInfoMap; attachedData is embedded in the tag
     * and is the name reported back on success.
     */
    public interface DownloadTask {
        String downUrl();

        String attachedData();
    }
}

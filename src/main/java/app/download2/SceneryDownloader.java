/*
 * Downloads scenery pictures and media files from screensaver feed items into the app's SCENERY
 * and MEDIA directories, skipping files already cached, and posts an RxDownVideoSuccessEvent on
 * the RxBus when a download completes. downloadSceneries and downloadMedia build FileDownloader
 * tasks whose string tag encodes the kind and the file name (plus the title for media), then start
 * them in parallel through one shared FileDownloadQueueSet. The shared listener's completed
 * callback parses that tag and routes it to handleSceneryTag or handleMediaTag, which check that
 * the file exists before posting. A lazily created instance is reached through getInstance.
 */
package app.download2;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.RxDownVideoSuccessEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.http.entity.screensaver.ScreenSaverFeedItem;
import com.dalsaria.dbmusic.model.http.entity.screensaver.ScreenSaverMedia;
import com.dalsaria.dbmusic.model.http.entity.screensaver.ScreenSaverScenery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.cache.util.CacheUtils;
import app.file.access.FileAccessor;
import app.ui.anim.RxBus;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 景点辅助类 下载等 工具
 *
 */
public class SceneryDownloader {
    public static final String TAG = "downloadScenery";
    /**
     * Shared by both download methods; each call hands it a new task list and starts it with the
     * same retry and progress settings.
     */
    public FileDownloadQueueSet downloadQueue;
    /**
     * Every callback returns early for tasks bound to a different listener object; only completed
     * does real work.
     */
    public FileDownloadListener sceneryListener;
    /**
     * Read from AppCore once in the constructor and used for every later directory lookup.
     */
    public FileAccessor storageHelper;

    public SceneryDownloader() {
        // pending and paused only filter by listener; warn and error log before their listener
        // check, so they also log for tasks of other listeners.
        sceneryListener = new FileDownloadListener() {
            @Override
            public void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int thesmallsofarbytes, int thesofarbytes) {
                if (task.getListener() != sceneryListener) return;
            }

            @Override
            public void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int thesmallsofarbytes, int thesofarbytes) {
                if (task.getListener() != sceneryListener) return;
            }

            @Override
            public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int thesmallsofarbytes, int thesofarbytes) {
                if (task.getListener() != sceneryListener) return;
                XLog.d(TAG, " progress = " + "task:" + task.getPath());
            }

            @Override
            public void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                XLog.d(TAG, " warn = " + "task:" + task.getPath());
                if (task.getListener() != sceneryListener) return;
            }

            @Override
            public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable ex) {
                XLog.d(TAG, " error = " + "task:" + task.getPath());
                if (task.getListener() != sceneryListener) return;
            }

            @Override
            public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                XLog.d(TAG, "completed = " + task.getTag());
                if (task.getListener() != sceneryListener) return;
                // The tag is split on the first '_'. Field 0 selects the handler, and unknown prefixes
                // are ignored. For media, the file name is taken from the task url, and the rest is
                // the title.
                Object tag = task.getTag();
                //在此处进行更新
                if (tag instanceof String) {
                    String tagResult = (String) tag;
                    // The limit of 2 keeps underscores in the remainder: tag "scenery_a_b.jpg"
                    // gives ["scenery", "a_b.jpg"], so file names with underscores survive intact.
                    String[] strs = tagResult.split("_", 2);
                    if (strs.length > 1 && "media".equals(strs[0])) {
                        String fileName = CacheUtils.getFileName(task.getUrl());
                        // The name is recomputed with the same CacheUtils.getFileName used to
                        // build the tag. If it yields "a_b.mp4", then "media_a_b.mp4_My_Title"
                        // becomes ["media", "a_b.mp4", "My_Title"], with underscores kept on both
                        // sides. If the prefix does not match, the array stays at two entries and
                        // handleMediaTag posts nothing.
                        if (strs[1].startsWith(fileName + "_")) {
                            strs = new String[]{strs[0], fileName, strs[1].substring(fileName.length() + 1)};
                        }
                    }
                    if (strs.length > 0) {
                        switch (strs[0]) {
                            //景点
                            case "scenery":
                                handleSceneryTag(strs);
                                break;
                            //媒体
                            case "media":
                                handleMediaTag(strs);
                                break;
                        }
                    }
                }


            }
        };
        // The queue set applies sceneryListener to every task it starts, which is the object the
        // identity checks in the callbacks compare against.
        downloadQueue = new FileDownloadQueueSet(sceneryListener);
        //获取存储
        storageHelper = AppCore.getInstance().getDatabase();
    }

    /**
     * 处理媒体
     *
     * @param strings format = >new StringBuilder()
     *                  .append("media")
     *                  .append("_")
     *                  .append(CacheUtils.getFileName(mediaUrl))
     *                  .append("_")
     *                  .append(title)
     */
    private void handleMediaTag(String[] strings) {
        File mediaPackage = storageHelper.getDir(FileStructure.MEDIA);
        // Requires the three-part form produced in completed; a two-part media tag is dropped
        // here.
        if (strings.length > 2) {
            String mediaUrl = strings[1];
            String title = strings[2];
            // The event is posted only if the file is found under MEDIA by the name from the tag,
            // not by the task's own path.
            if (CacheUtils.fileExists(mediaPackage, mediaUrl)) {
                XLog.d(TAG, "mediaUrl:" + mediaUrl);
                RxDownVideoSuccessEvent successEvent = new RxDownVideoSuccessEvent();
                // The event's pic url carries the local file path built from the directory and the
                // name, not the remote url.
                successEvent.setPicUrl(CacheUtils.getFilePath(mediaPackage, mediaUrl));
                successEvent.setTitle(title);
                RxBus.getInstance().post(successEvent);
            }
        }
    }

    /**
     * * 处理景点
     *
     * @param strings format = >new StringBuilder()
     *                  .append("scenery")
     *                  .append("_")
     *                  .append(CacheUtils.getFileName(sceneryUrl))
     */
    private void handleSceneryTag(String[] strings) {
        File sceneryPackage = storageHelper.getDir(FileStructure.SCENERY);
        if (strings.length > 1) {
            String sceneryUrl = strings[1];
            // Same existence check as for media, but made against SCENERY and with no title set on
            // the event.
            if (CacheUtils.fileExists(sceneryPackage, sceneryUrl)) {
                XLog.d(TAG, "sceneryUrl:" + sceneryUrl);
                RxDownVideoSuccessEvent successEvent = new RxDownVideoSuccessEvent();
                successEvent.setPicUrl(CacheUtils.getFilePath(sceneryPackage, sceneryUrl));
                RxBus.getInstance().post(successEvent);
            }
        }
    }


    /**
     * 将二级服务的内容 下载
     */
    public void downloadSceneries(List<ScreenSaverFeedItem> feedItems) {
        // Null or empty input starts nothing and leaves the queue untouched.
        if ((feedItems == null) || (feedItems.size() == 0)) {
            return;
        }
        File sceneryPackage = storageHelper.getDir(FileStructure.SCENERY);

        List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < feedItems.size(); i++) {
            ScreenSaverFeedItem item = feedItems.get(i);
            // Only ScreenSaverScenery items are taken and other item types are skipped, so the
            // same mixed list can be passed to both download methods.
            if (item instanceof ScreenSaverScenery) {
                // Pictures that are already cached get no task and therefore no success event.
                String url = ((ScreenSaverScenery) item).getPic();
                // 判断是否存在路径了
                if (!CacheUtils.isFileCached(sceneryPackage, url)) {
                    // The tag must stay in step with the parsing in completed: "scenery", an
                    // underscore, then the file name. The target path is derived from the same
                    // url.
                    com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(url)
                            .setTag(new StringBuilder()
                                    .append("scenery")
                                    .append("_")
                                    .append(CacheUtils.getFileName(url))
                                    .toString())//为 Path 设置 tag 需要开发者保证 tag 的唯一性，以及和 Path 的一一对应。
                            .setPath(CacheUtils.getFileNamePath(sceneryPackage, url));
                    tasks.add(task);

                }
            }
        }
        // When every item is cached or filtered out, the queue is not started at all.
        if (tasks.size() > 0) {
            // Progress callbacks are switched off for these tasks, and each task gets one
            // automatic retry before error is reported.
            downloadQueue.disableCallbackProgressTimes();
            // 设置最大队列值
            downloadQueue.setAutoRetryTimes(1);
            // downloadTogether runs the tasks in parallel rather than one after another; start
            // then launches them with the queue's listener.
            downloadQueue.downloadTogether(tasks);
            // 启动队列
            downloadQueue.start();
        }
    }

    /**
     * 将二级服务的内容 下载
     */
    public void downloadMedia(List<ScreenSaverFeedItem> feedItems) {
        if ((feedItems == null) || (feedItems.size() == 0)) {
            return;
        }
        File packageMedia = storageHelper.getDir(FileStructure.MEDIA);

        List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < feedItems.size(); i++) {
            ScreenSaverFeedItem item = feedItems.get(i);
            if (item instanceof ScreenSaverMedia) {
                // Media items also use getPic as the download url; their title goes into the tag.
                String url = ((ScreenSaverMedia) item).getPic();
                ((ScreenSaverMedia) item).getJumpConfig();
                String title = ((ScreenSaverMedia) item).getTitle();
                // 判断是否存在路径了
                if (!CacheUtils.isFileCached(packageMedia, url)) {
                    // The title is appended last so it may contain underscores; completed
                    // separates it from the file name by prefix matching.
                    com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(url)
                            .setTag(new StringBuilder()
                                    .append("media")
                                    .append("_")
                                    .append(CacheUtils.getFileName(url))
                                    .append("_")
                                    .append(title)
                                    .toString())//为 Path 设置 tag 需要开发者保证 tag 的唯一性，以及和 Path 的一一对应。
                            .setPath(CacheUtils.getFileNamePath(packageMedia, url));
                    tasks.add(task);
                }
            }
        }
        if (tasks.size() > 0) {
            // Uses the same queue settings as downloadSceneries, on the same shared downloadQueue.
            downloadQueue.disableCallbackProgressTimes();
            // 设置最大队列值
            downloadQueue.setAutoRetryTimes(1);
            downloadQueue.downloadTogether(tasks);
            // 启动队列
            downloadQueue.start();
        }
    }

    /**
     * Holder idiom: INSTANCE is built, and AppCore's database read, only when getInstance first
     * touches SingletonHolder.
     */
    public static class SingletonHolder {
        public static SceneryDownloader INSTANCE = new SceneryDownloader();
    }

    public static SceneryDownloader getInstance() {
        return SceneryDownloader.SingletonHolder.INSTANCE;
    }


}

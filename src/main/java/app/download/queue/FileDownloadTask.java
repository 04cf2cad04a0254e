/*
 * Tracks one file download that several attached jobs share, and drives a download scheduler for
 * it. Callers attach and detach jobs with addJob and removeJob, which lead to checkStart and
 * checkStop. checkStart either refreshes options, replays a finished result, or queues the file;
 * when no URL is known but a song hash is, it fetches a playable URL asynchronously and hands it
 * to update, which picks the best available quality and starts the download. Engine callbacks come
 * back through onTaskStateChanged and applyStatusInfo, which update the shared size, speed and
 * state fields, persist sizes to the file database and forward each change to every attached job.
 * Download options are rebuilt from the attached jobs' file types on each start and on each change
 * to the job set.
 */
package app.download.queue;

import app.accompaniment.CachePaths;
import app.accompaniment.DiskCacheManager;
import app.accompaniment.api.TrialSongApi;
import app.audio.engine.SongPlayerManager;
import app.download.DownloadState;
import app.download.file.FileDownloadManager;
import app.log.DownloadScheduler;
import app.log.HashSourcePolicy;
import app.log.SourceType;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadOption;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.entity.URLStatInfo;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.PlayerErrorCode;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 封装单个文件下载的状态与调度逻辑。
 * <p>
 * 一个 Task 可承载多个关联的下载任务（通过 {@link #jobs} 管理）。
 * </p>
 */
public class FileDownloadTask {

    public static final String TAG = "RuntimeFile";

    /** 音质编码（0=标准，1=高品质，2=无损）。 */
    public static final int QUALITY_STANDARD = 0;
    public static final int QUALITY_HQ = 1;
    public static final int QUALITY_SQ = 2;

    /** 引擎实际使用的文件描述。 */
    public DownloadFileInfo fileInfo;

    /** 下载引擎。 */
    public DownloadScheduler scheduler;

    /** 底层下载引擎的状态回调。 */
    public Engine.Listener stateListener;

    /** 获取播放链接时的订阅句柄。 */
    public io.reactivex.disposables.Disposable urlSubscription;

    /** 文件对应的数据库主键。 */
    public long fileId;

    /** 下载任务唯一 Key（Hash + 音质）。 */
    public String taskKey;

    /** 将要下载的文件 URL。 */
    public String fileUrl;

    /** 歌曲 Hash，用于拉取播放链接。 */
    public String songHash;

    public String cacheKey;

    public String cacheName;

    /**
     * Kept in step with fileInfo by setLocalPath; getLocalPath and getLocalFilePath both return
     * this same value.
     */
    public String localPath;

    /** 保存路径，其父目录由 {@link #createSaveDir()} 创建。 */
    public String savePath;

    /** 所选链接对应的文件大小。 */
    public long songSize;

    public int sourceType;

    public String ownerKey;

    /** 请求的音质类型。 */
    public int qualityType;

    /** 实际生效的音质编码。 */
    public int realQuality;

    public int retryCount;

    /** 异步请求取回的歌曲 URL 元信息。 */
    public SongUrl songUrl;

    /** 实时下载速度。 */
    public long speedNow;

    /** 平均下载速度。 */
    public long speedAvg;

    /** 已下载的字节数。 */
    public long downloadedSize;

    /**
     * Subtracted from the file size in getRemainingSize.
     */
    public long offsetSize;

    /** 引擎回调的远端 IP（多个时取第一个）。 */
    public String remoteIp;

    /**
     * Cleared by checkStart when a task in the succeeded state finds its file missing on disk.
     */
    public boolean fileValid;

    /** 是否已发起过 URL 拉取。 */
    public boolean urlRequested;

    /**
     * One-element array created lazily by getCancelFlagRef; isCancelFlagUnset returns false once
     * element 0 is true.
     */
    public boolean[] cancelFlags;

    /**
     * Set through setCancelFlagRef and dropped by isCancelFlagUnset once its array is gone or its
     * flag is set.
     */
    public WeakReference<boolean[]> cancelFlagRef;

    /**
     * Set to false when the engine reports failure in onTaskStateChanged.
     */
    public boolean downloadActive = false;

    /** 当前任务关联的 Job 集合。 */
    public HashMap<Long, DownloadTask> jobs = new HashMap<>();

    /** Task 当前的下载生命周期状态。 */
    public DownloadState state = DownloadState.FILE_DOWNLOAD_STATE_STOP;

    /** 关联的下载任务管理器。 */
    public FileDownloadManager policy;

    /**
     * 创建 Task 实例。
     *
     * @param policy 文件下载任务管理器
     */
    public FileDownloadTask(FileDownloadManager policy) {
        // The manager is used to report starts and to answer which file types are active when each
        // job's hash source policy is computed.
        this.policy = policy;
    }

    /**
     * 根据所有 Job 的文件类型计算下载选项。
     */
    private DownloadOption buildDownloadOption() {
        // Starts at 3, the highest value getHashSourcePolicy returns, and drops to the smallest
        // policy of any job. With no jobs the option keeps 3 and all three flags false. Example:
        // jobs of type 1 and type 4, with the manager reporting no active type, give 0 and 2, so 0
        // is used.
        int hashPolicy = 3;
        boolean secondaryJob = false;
        boolean primaryJob = false;
        boolean exclusiveJob = false;
        for (DownloadTask job : jobs.values()) {
            int fileType = job.getFileType();
            // Types 1 and 7 set the primary flag, 2 and 8 the secondary flag and 3 the exclusive
            // flag; every type, flagged or not, still feeds the policy minimum below.
            switch (fileType) {
                case 1:
                case 7:
                    primaryJob = true;
                    break;
                case 2:
                case 8:
                    secondaryJob = true;
                    break;
                case 3:
                    exclusiveJob = true;
                    break;
                default:
                    break;
            }
            int jobPolicy = getHashSourcePolicy(fileType, job.getExtraInfo());
            if (jobPolicy < hashPolicy) {
                hashPolicy = jobPolicy;
            }
        }
        DownloadOption option = new DownloadOption(hashPolicy, secondaryJob, primaryJob, exclusiveJob, false, false, 0L);
        KGLog.d(TAG,
            String.format("Hash source policy: policy = %d, percent = %d",
                option.getHashSourcePolicy(), option.getCombineSourcePercent()));
        return option;
    }

    /**
     * Builds options from the current jobs, clears the size held in the file info and asks the
     * scheduler to start. Every caller in this class only logs the returned flag.
     */
    private boolean startDownload() {
        DownloadOption option = buildDownloadOption();
        fileInfo.updateFileSize(0L);
        KGLog.d(TAG, "doStart() downloadFileInfo = " + fileInfo);
        return scheduler.startDownload(fileInfo, option);
    }

    /**
     * 按音质选取链接与大小；标准音质无链接时退回试听链接。
     */
    private String selectUrl(int quality) {
        // Sets songSize, fileUrl and realQuality together, so after each call they describe the
        // same link. songUrl must already be set, which update does before calling.
        if (quality == QUALITY_HQ) {
            songSize = songUrl.getSongSizeHq();
            fileUrl = songUrl.getSongUrlHq();
            realQuality = QUALITY_HQ;
        } else if (quality == QUALITY_SQ) {
            songSize = songUrl.getSongSizeSq();
            fileUrl = songUrl.getSongUrlSq();
            realQuality = QUALITY_SQ;
        } else {
            songSize = songUrl.getSongSize();
            fileUrl = songUrl.getSongUrl();
            realQuality = QUALITY_STANDARD;
            if (TextUtils.isEmpty(fileUrl)) {
                songSize = songUrl.getTrySize();
                fileUrl = songUrl.getTryUrl();
                // -2 marks the trial link. Unless qualityType is also -2, update treats this as a
                // downgrade and rewrites the task key and temp path.
                realQuality = -2;
            }
        }
        return fileUrl;
    }

    public boolean isDownloadActive() {
        return downloadActive;
    }

    /**
     * 弱引用仍存活且标记未置位时返回 true，否则清除引用并返回 false。
     */
    public boolean isCancelFlagUnset() {
        WeakReference<boolean[]> ref = this.cancelFlagRef;
        if (ref != null) {
            boolean[] cancelArray = ref.get();
            if (cancelArray != null && !cancelArray[0]) {
                return true;
            }
            // Once dropped, later calls return false at once until setCancelFlagRef installs
            // another reference.
            this.cancelFlagRef = null;
        }
        return false;
    }

    /**
     * 判断是否仅存在一个类型为 3 的 Job。
     */
    public boolean hasSingleWaitingJob() {
        if (jobs.size() != 1) {
            return false;
        }
        Iterator<DownloadTask> iterator = jobs.values().iterator();
        if (iterator.hasNext()) {
            return iterator.next().getFileType() == 3;
        }
        return false;
    }

    public boolean isFileValid() {
        return fileValid;
    }

    /**
     * 确保保存路径的父目录存在。
     *
     * @return true 表示目录可用
     */
    public boolean createSaveDir() {
        String fileSavePath = getSavePath();
        if (TextUtils.isEmpty(fileSavePath)) {
            return false;
        }
        // Only the parent directory is created. An empty save path returns false without touching
        // the disk.
        return FileUtil.createDir(new File(fileSavePath).getParent());
    }

    public WeakReference<boolean[]> getCancelFlagRef() {
        // The array is created once and held by a strong field, so each returned weak reference,
        // though a new object per call, points at the same flag for as long as this task lives.
        if (cancelFlags == null) {
            cancelFlags = new boolean[]{false};
        }
        return new WeakReference<>(cancelFlags);
    }

    /**
     * 获取引擎实际缓存的大小。
     */
    public long getCachedSize() {
        // The scheduler is addressed by the decimal string of fileId, the same string createTask
        // gives the file info as its first argument.
        return scheduler.getCachedSize(String.valueOf(getFileId()));
    }

    /**
     * 获取引擎实际缓存的路径。
     */
    public String getCachedPath() {
        return scheduler.getCachedPath(String.valueOf(getFileId()));
    }

    /**
     * 已有下载地址时重新发起下载。
     */
    public boolean restart() {
        // Starts only when the file info already holds URLs, and then returns true whatever
        // startDownload reports. With no URLs nothing happens and false is returned.
        if (fileInfo.hasUrls()) {
            boolean ret = startDownload();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "restart startDownload " + ret);
            }
            return true;
        }
        return false;
    }

    /**
     * 将下载进度写入数据库。
     */
    public void saveDownloadProgress() {
        // The write is skipped while the file size is still 0. The key is parsed as an int, which
        // works for the fileId string createTask uses while that id fits in int range.
        if (getFileInfo().getFileSize() > 0L) {
            FileAppDatabase.getInstance().getKGFileDownloadInfoDao().updateDownloadSizeAndFileSize(Integer.parseInt(getFileInfo().getKey()), getDownloadedSize(),
                getFileInfo().getFileSize());
        }
    }

    /**
     * 无保存路径且尚未拉取过 URL 时标记为已拉取并返回 true。
     */
    public boolean tryMarkUrlRequested() {
        // Returns true at most once per cycle: the flag stays set until checkStart's stop or
        // failed branch clears it while re-queuing. A non-empty save path returns false without
        // touching the flag.
        if (!TextUtils.isEmpty(getSavePath())) {
            return false;
        }
        if (!urlRequested) {
            urlRequested = true;
            return true;
        }
        return false;
    }

    /**
     * 新增一个关联的下载任务，并触发一次启动检查。
     *
     * @param job 新的下载任务
     */
    public int addJob(DownloadTask job) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "addJob() >>(Song下载跟踪) ");
        }

        // When a job with the same id is already attached, the new one replaces it but checkStart
        // gets null, so the started notification reports file type 0. A null job also reaches
        // checkStart as null.
        DownloadTask temp = job;
        if (job != null) {
            if (jobs.put(job.getJobId(), job) != null) {
                temp = null;
            }
        }
        return checkStart(temp);
    }

    /**
     * 根据当前状态请求 URL 并驱动引擎创建 / 恢复下载。
     *
     * @param firstJob 触发检查的 Job，可能为空
     * @return 已在下载或状态未处理时为 1，否则为 0
     */
    public int checkStart(DownloadTask firstJob) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "checkStart() >>(Song下载跟踪) ");
        }
        // 0 is what notifyDownloadStarted receives when no new job triggered the check.
        int fileType = 0;
        if (firstJob != null) {
            fileType = firstJob.getFileType();
        }

        // 遍历至首个类型为 2 的 Job，结果未被使用
        Iterator<DownloadTask> iterator = jobs.values().iterator();
        while (iterator.hasNext() && iterator.next().getFileType() != 2) {
        }
        fileInfo.setPriority(1);
        if (KGLog.DEBUG) {
            KGLog.d(TAG,
                "checkStart, stateNow: " + state + ", downloadFileInfo: filepath = " + fileInfo.getFilePath()
                    + ", urls = " + Arrays.toString(fileInfo.getUrls()) + ", fileSize = " + fileInfo.getFileSize()
                    + ", key = " + fileInfo.getKey());
        }
        fileInfo.updateFileSize(0L);

        // DOWNLOADING refreshes options, reports the start and returns 1. SUCCEEDED replays the
        // result to the listener and returns 0 without starting. STOP and FAILED re-queue the
        // file, switch to WAITING and fall through to the start step below. WAITING goes straight
        // to that step. Any other state returns 1 untouched.
        switch (state) {
            case FILE_DOWNLOAD_STATE_DOWNLOADING:
                dispatchDownload();
                policy.notifyDownloadStarted(getTaskKey(), getFileId(), getQualityType(), fileType);
                return 1;
            // A progress report goes out before the state report, so listeners get the final sizes
            // first. The state then reports failure with code 133 and clears fileValid if the
            // finished file is gone from disk, otherwise success with code 200.
            case FILE_DOWNLOAD_STATE_SUCCEEDED: {
                final String fileKey = String.valueOf(getFileId());
                DownloadStateInfo subInfo = new DownloadStateInfo();
                stateListener.onDownloadStatusChanged(fileKey, buildStatusInfo());
                subInfo.setKey(fileKey);

                if (!FileUtil.isExist(getDownloadFilePath())) {
                    fileValid = false;
                    subInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
                    subInfo.setError(133);
                } else {
                    subInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal());
                    subInfo.setError(200);
                }

                stateListener.onDownloadStateChanged(fileKey, subInfo);
                return 0;
            }
            case FILE_DOWNLOAD_STATE_STOP:
            case FILE_DOWNLOAD_STATE_FAILED:
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "checkStart, case FILE_DOWNLOAD_STATE_FAILED");
                }
                // A URL is fetched only when none is known but a hash is. Any earlier fetch is
                // disposed first, so only one response at a time can call update or notifyFailure.
                // The fetch and its callbacks run on the io scheduler, after this method has
                // already queued the file.
                if (TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(songHash)) {
                    RxUtil.dispose(urlSubscription);
                    urlSubscription =
                        TrialSongApi.getInstance()
                            .getPlayableSongUrl(songHash)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(
                                (response) -> {
                                    onUrlResponse(firstJob, response);
                                },
                                (error) -> {
                                    onUrlError(firstJob, error);
                                }
                            );
                } else {
                    if (KGLog.DEBUG && !TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(songHash)) {
                        KGLog.d(TAG, "fileUrl not null");
                    }
                }

                fileInfo.updateFileSize(0L);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "mDownloadEngine.addDownload： " + fileInfo);
                }
                DiskCacheManager.getInstance().scheduleAutoClear();
                // The file is queued even while the URL fetch is still pending; the start step
                // below starts it only if a URL is already known.
                scheduler.addDownload(fileInfo);

                // 重置上一轮的状态信息
                state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
                speedNow = 0L;
                remoteIp = null;
                urlRequested = false;
                break;
            case FILE_DOWNLOAD_STATE_WAITING:
                break;
            default:
                return 1;
        }

        // Reached from STOP, FAILED and WAITING. The download starts at once when fileUrl is set,
        // or when the file info already carries URLs; otherwise any start is left to update once a
        // fetch returns.
        policy.notifyDownloadStarted(getTaskKey(), getFileId(), getQualityType(), fileType);
        if (!TextUtils.isEmpty(fileUrl)) {
            KGLog.d(TAG, "fileUrl notEmpty, " + fileUrl);
            KGLog.d(TAG, "doStart, ret = " + startDownload());
        } else {
            DownloadFileInfo info = fileInfo;
            if (info != null && info.hasUrls()) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "下载地址已获取：" + fileInfo.getUrls()[0]);
                }
                KGLog.d(TAG, "doStart while hasUrl, ret = " + startDownload());
            }
        }
        return 0;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public DownloadFileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * 更新临时路径，并写入数据库。
     */
    public void setTempPath(String tempPath) {
        DownloadFileInfo info = fileInfo;
        if (info != null) {
            info.setFilePath(tempPath);
            FileAppDatabase.getInstance().getKGFileDownloadInfoDao().updateTempPath(getFileId(), tempPath);
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getFileId() {
        return fileId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    /**
     * Same as the task key, which update rewrites when the quality is downgraded.
     */
    public String getFileKey() {
        return getTaskKey();
    }

    /**
     * Whether the engine listener holds this file back from starting.
     */
    public boolean isBlocked() {
        return stateListener != null && stateListener.isBlocked(String.valueOf(getFileId()));
    }

    public String getCacheName() {
        return cacheName;
    }

    public long getSongSize() {
        return songSize;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public HashMap<Long, DownloadTask> getJobs() {
        return jobs;
    }

    public int getQualityType() {
        return qualityType;
    }

    public String getOwnerKey() {
        return ownerKey;
    }

    public String getLocalFilePath() {
        return localPath;
    }

    public String getSongHash() {
        return songHash;
    }

    public long getSpeedAvg() {
        return speedAvg;
    }

    public long getSpeedNow() {
        return speedNow;
    }

    public DownloadState getState() {
        return state;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getDownloadFilePath() {
        // Requires fileInfo to be set; the path changes when setTempPath or a downgrade in update
        // rewrites it.
        return fileInfo.getFilePath();
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * 删除下载文件对应的 .info 记录文件。
     */
    public static void deleteInfoFiles(String path) {
        // For "/a/b/song.tmp" this deletes "/a/b/song.tmp.info" and "/a/b/info_song.tmp.info". A
        // path with no slash gets "info_" put in front of the whole path. Exceptions are
        // swallowed, so if the first delete throws, the second is skipped.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            FileUtil.deleteFile(path + ".info");
            int nameStart = path.lastIndexOf('/') + 1;
            FileUtil.deleteFile(path.substring(0, nameStart) + "info_" + path.substring(nameStart) + ".info");
        } catch (Exception e) {
        }
    }

    /**
     * @return 剩余待下载字节数，如果偏移量大于大小则返回 0。
     */
    public long getRemainingSize() {
        // Example: file size 1000 and offset 1200 give -200, clamped to 0. While the size is still
        // 0, any positive offset also gives 0.
        long remaining = getFileInfo().getFileSize() - offsetSize;
        return remaining < 0L ? 0L : remaining;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setSongHash(String songHash) {
        this.songHash = songHash;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 删除记录文件，清零已下载大小并写回数据库。
     */
    public void resetDownload() {
        // saveDownloadProgress writes only when the file size is known, so with size 0 the reset
        // download size stays in memory only.
        deleteInfoFiles(getDownloadFilePath());
        downloadedSize = 0L;
        saveDownloadProgress();
    }

    /**
     * 下载中且码率未知时，按时长（秒）估算码率并告知引擎。
     */
    public void updateBitrate(int duration) {
        // Needs the downloading state, a known size, an unset bitrate and a duration of at least
        // 60 seconds. Example: 4,000,000 bytes over 200 s gives 4,000,000 × 8 / 200 = 160,000 bits
        // per second, cast to int for the scheduler.
        if (state == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING && duration >= 60
            && getFileInfo().getBitrate() == 0 && getFileInfo().getFileSize() > 0L) {
            long bitrate = getFileInfo().getFileSize() * 8L / duration;
            scheduler.setBitrate(String.valueOf(getFileId()), (int) bitrate);
        }
    }

    /**
     * Detaches by job id, then checkStop decides between refreshing options and stopping. A null
     * job just runs the check. The result is always 0 because checkStop always returns 0.
     */
    public int removeJob(DownloadTask job, int reason) {
        if (job != null) {
            jobs.remove(job.getJobId());
        }
        return checkStop(reason);
    }

    public int getRetryCount() {
        return retryCount;
    }

    private void onUrlResponse(DownloadTask job, Response response) {
        // Runs on the io scheduler. A successful response is dropped unless the player is playing
        // and its current song id equals songHash, so a stale fetch leaves this task unchanged.
        // Playable codes other than 0 and 3 are mapped to a player error and reported as failure.
        // A failed response reports its own code and message.
        if (response.isSuccess() && response.getData() != null) {
            if (!SongPlayerManager.getInstance().isPlaying()) {
                return;
            }
            SongUrl data = (SongUrl) response.getData();
            KGMusicWrapper wrapper = SongPlayerManager.getInstance().getCurrentWrapper();
            if (wrapper == null || !songHash.equals(wrapper.getSongId())) {
                return;
            }
            if (data.getPlayableCode() != 0 && data.getPlayableCode() != 3) {
                notifyFailure(job, PlayerErrorCode.getSongOffsetPlayableCode(data.getPlayableCode()),
                    "无权播放， playableCode: " + data.getPlayableCode());
            } else {
                update(job, data);
            }
        } else {
            notifyFailure(job, response.getCode(), response.getMsg());
        }
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    private void onUrlError(DownloadTask job, Throwable e) {
        // Every fetch error is reported with the fixed code 2100 and the exception message as
        // detail.
        notifyFailure(job, 2100, e.getMessage());
    }

    /**
     * 仍有 Job 时刷新下载选项，否则停止正在进行或等待中的下载。
     */
    public int checkStop(int reason) {
        // While jobs remain, the download keeps going with options rebuilt for them. Once the last
        // job leaves, only a downloading or waiting file is stopped, its progress saved and its
        // state set to STOP; other states are left as they are.
        if (!jobs.isEmpty()) {
            DownloadOption option = buildDownloadOption();
            scheduler.updateOption(option, fileInfo.getKey());
        } else {
            switch (state) {
                case FILE_DOWNLOAD_STATE_DOWNLOADING:
                case FILE_DOWNLOAD_STATE_WAITING:
                    scheduler.stopDownload(fileInfo.getKey(), reason);
                    saveDownloadProgress();
                    state = DownloadState.FILE_DOWNLOAD_STATE_STOP;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * 按当前 Job 重新计算下载选项并下发给引擎。
     */
    public void dispatchDownload() {
        DownloadOption option = buildDownloadOption();
        scheduler.updateOption(option, fileInfo.getKey());
    }

    /**
     * 使用取回的播放链接更新下载地址并开始下载；音质降级时同步更新文件记录。
     */
    public void update(DownloadTask job, SongUrl songUrl) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "update, songUrl = " + songUrl);
        }
        // Stored first because selectUrl reads it.
        this.songUrl = songUrl;
        // Walks down from the requested quality until a link is non-empty. Example with
        // qualityType 2: an empty SQ link moves to HQ, then to standard, then to the trial link
        // with realQuality -2. If that is empty too, the loop tries -1, which repeats the standard
        // and trial branch, and stops at -2 with fileUrl still empty.
        for (int quality = this.qualityType; quality > -2 && TextUtils.isEmpty(selectUrl(quality)); quality--) {
        }
        // With no link at any quality, failure is reported with the mapped playable code and
        // nothing starts.
        if (TextUtils.isEmpty(fileUrl)) {
            notifyFailure(job, PlayerErrorCode.getSongOffsetPlayableCode(songUrl.getPlayableCode()),
                "无权播放， playableCode: " + songUrl.getPlayableCode());
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "update, qualityType = " + this.qualityType + ", realQuality = " + realQuality);
        }
        // On a downgrade the task key is rebuilt from the hash and the real quality. The file
        // record read from the database, the file info and the player's current file all take the
        // new quality, key and temp path. qualityType keeps the requested value. This relies on
        // the player having a current wrapper, which onUrlResponse checks before calling.
        if (realQuality != this.qualityType) {
            KGFile file = FileAppDatabase.getInstance().getKGFileDao().findByFileId(fileId);
            file.setQualityType(realQuality);
            file.setFileKey(taskKey = KGMusic.makeFileKey(songHash, realQuality));
            String tmpPath = CachePaths.getInstance().getTmpFilePath(file);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "tmpPath:" + tmpPath);
            }
            file.setFilePath(tmpPath);
            fileInfo.setFilePath(tmpPath);
            KGFile currentFile = SongPlayerManager.getInstance().getCurrentWrapper().getKGFile();
            currentFile.setQualityType(realQuality);
            currentFile.setFileKey(taskKey);
            currentFile.setFilePath(tmpPath);
        }
        // The chosen link replaces any URLs in the file info and is stored with its size in both
        // database tables before the start.
        fileInfo.updateFileSize(0L);
        fileInfo.setUrls(new String[]{fileUrl});
        FileAppDatabase.getInstance().getKGFileDao().updateFileUrlAndSize(fileId, fileUrl, songSize);
        FileAppDatabase.getInstance().getKGFileDownloadInfoDao().updateDownloadUrlAndSize(fileId, fileUrl, songSize);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "doStart(), update songUrl: " + songUrl);
        }
        boolean ret = startDownload();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "doStart, ret = " + ret);
        }
    }

    /**
     * @return 是否存在指定文件类型的 Job。
     */
    public boolean hasJobInState(int fileType) {
        for (DownloadTask job : jobs.values()) {
            if (fileType == job.getFileType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重新登记 Job，并通过状态回调上报失败。
     *
     * @param job 可选的 Job
     * @param code 错误码
     * @param msg 错误信息
     */
    public void notifyFailure(DownloadTask job, int code, String msg) {
        if (job != null) {
            jobs.put(job.getJobId(), job);
        }
        DownloadStateInfo statusInfo = new DownloadStateInfo();
        String fileKey = String.valueOf(fileId);
        statusInfo.setKey(fileKey);
        statusInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
        statusInfo.setError(code);
        statusInfo.setErrorDetail(msg);
        stateListener.onDownloadStateChanged(fileKey, statusInfo);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * @return 当前下载进度信息。
     */
    public DownloadStatusInfo buildStatusInfo() {
        // Recent speed reuses the average speed and valid size reuses the downloaded size. The key
        // is the task key, not the fileId string used in the state reports.
        DownloadStatusInfo statusInfo = new DownloadStatusInfo();
        statusInfo.setKey(getTaskKey());
        statusInfo.setDownloadSize(downloadedSize);
        statusInfo.setFileSize(getFileInfo().getFileSize());
        statusInfo.setSpeedAvg(getSpeedAvg());
        statusInfo.setSpeedNow(getSpeedNow());
        statusInfo.setSpeedRecent(getSpeedAvg());
        statusInfo.setState(getState().ordinal());
        statusInfo.setValidSize(downloadedSize);
        return statusInfo;
    }

    public void setFileInfo(DownloadFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setScheduler(DownloadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void setStateListener(Engine.Listener stateListener) {
        this.stateListener = stateListener;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setLocalPath(String localPath) {
        // The path is mirrored into fileInfo only if it already exists. createTask calls this
        // before building the file info and passes localPath to the constructor instead.
        this.localPath = localPath;
        DownloadFileInfo info = fileInfo;
        if (info != null) {
            info.setLocalPath(localPath);
        }
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    /**
     * Applies an engine state change in a fixed order. It stores the new state and handles the
     * success, failure or downloading details. It then tells every job the state. On failure it
     * also sends each job the error, resumes it, drops all jobs and stops the scheduler when the
     * error is positive. Jobs are cleared only after they are told, so each failed job gets both
     * calls.
     */
    public void onTaskStateChanged(
        DownloadState state,
        int error,
        DownloadStateInfo subInfo) {
        KGLog.d(TAG, getFileInfo().getKey() + " changed from " + this.state + " to " + state);
        this.state = state;
        if (state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
            // On success the downloaded size is set to the full file size.
            downloadedSize = getFileInfo().getFileSize();
            logHttpStats(subInfo);
            onTaskReset();
        } else if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
            downloadActive = false;
            logHttpStats(subInfo);
            onTaskReset();
            // With no URLs, or on error 113, the size is reset to 0 in memory and in both tables,
            // so the old size is kept nowhere.
            if (!getFileInfo().hasUrls() || error == 113) {
                getFileInfo().updateFileSize(0L);
                FileAppDatabase.getInstance().getKGFileDownloadInfoDao().updateDownloadSizeAndFileSize(getFileId(), 0L, 0L);
                FileAppDatabase.getInstance().getKGFileDao().updateDownloadSize(getFileId(), 0L);
            }
        } else if (state == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            // 更新目标文件的 total size
            if (getFileInfo().getFileSize() == 0L && subInfo != null
                && subInfo.getStatistics() != null) {
                // Only a positive size from the statistics is taken, and only while the known size
                // is still 0, so the first reported size wins.
                final long fileSize = subInfo.getStatistics().getFileSize();
                if (fileSize > 0L) {
                    getFileInfo().updateFileSize(fileSize);
                    FileAppDatabase.getInstance().getKGFileDownloadInfoDao().updateDownloadSizeAndFileSize(getFileId(), downloadedSize, fileSize);
                    FileAppDatabase.getInstance().getKGFileDao().updateDownloadSize(getFileId(), fileSize);
                }
            }

            if (subInfo != null && subInfo.getStatistics() != null && subInfo.getStatistics().getNetInfo() != null) {
                //192.168.0.1,127...
                String firstIp = subInfo.getStatistics().getNetInfo().getRemoteIps();
                if (!TextUtils.isEmpty(firstIp)) {
                    // Keeps the text before the first comma, so "a,b" becomes "a". An empty value
                    // clears remoteIp, but missing net info leaves it as it was.
                    int index = firstIp.indexOf(',');
                    if (index >= 0) {
                        firstIp = firstIp.substring(0, index);
                    }
                }

                if (!TextUtils.isEmpty(firstIp)) {
                    remoteIp = firstIp;
                } else {
                    remoteIp = null;
                }
            }
        }

        // 通知所有附着任务最新的状态
        HashMap<Long, DownloadTask> jobMap = jobs;
        if (jobMap != null) {
            for (DownloadTask j : jobMap.values()) {
                j.onStateChanged(state);
            }
        }

        if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
            // 将错误分发给所有 Job 后清空
            for (DownloadTask j : jobs.values()) {
                j.onError(error);
                j.resume();
            }

            jobs.clear();

            // Only a positive error code also stops the scheduler for this file key.
            if (error > 0) {
                scheduler.stopDownload(fileInfo.getKey(), error);
            }
        }
    }

    // 将底层 HTTP 统计信息数量输出到日志。
    private void logHttpStats(DownloadStateInfo subInfo) {
        // Logs only the number of URL stats, and only in debug builds. subInfo must be non-null;
        // both success and failure pass it in.
        if (subInfo.getStatistics() == null || subInfo.getStatistics().getNetInfo() == null) {
            return;
        }
        URLStatInfo[] info = subInfo.getStatistics().getNetInfo().getUrlStats();
        if (KGLog.DEBUG) {
            KGLog.d(
                TAG,
                (fileInfo.getKey() + " http statistics size=") + (info != null ? info.length : 0));
        }
    }

    /**
     * 根据引擎回传的状态同步内部下载信息，再通知所有 Job。
     *
     * @param statusInfo 引擎下载状态
     */
    public void applyStatusInfo(DownloadStatusInfo statusInfo) {
        // The engine's values overwrite the fields outright, and jobs are told only after all
        // three are set.
        downloadedSize = statusInfo.getDownloadedSize();
        speedNow = statusInfo.getSpeedNow();
        speedAvg = statusInfo.getAverageSpeed();
        for (DownloadTask job : jobs.values()) {
            job.onProgressChanged();
        }
    }

    @HashSourcePolicy
    private int getHashSourcePolicy(int fileType, String extraInfo) {
        // Returns 0 when the manager reports this file type as active. When another type is
        // active, types 1, 3 and 7 get 1, types 2, 6 and 8 get 2, and others get 3. Otherwise
        // types 1, 3 and 7 get 0, types 2, 6 and 8 get 1, type 4 gets 2 and the rest get 3.
        // extraInfo is not read.
        if (policy.isActiveType(fileType)) {
            return 0;
        }
        if (policy.isOtherTypeActive(fileType)) {
            switch (fileType) {
                case 1:
                case 3:
                case 7:
                    return 1;
                case 2:
                case 6:
                case 8:
                    return 2;
                default:
                    return 3;
            }
        }
        switch (fileType) {
            case 1:
            case 3:
            case 7:
                return 0;
            case 2:
            case 6:
            case 8:
                return 1;
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * 使用基础配置创建下载 Task，并从数据库恢复已下载大小。
     */
    public static FileDownloadTask createTask(
        FileDownloadManager policy,
        long fileId,
        long songSize,
        int qualityType,
        String songHash,
        String cacheKey,
        String fileUrl,
        String filePath,
        String taskKey,
        String cacheName,
        String localPath,
        @SourceType int sourceType,
        String mixId
    ) {
        FileDownloadTask task = new FileDownloadTask(policy);
        task.setFileId(fileId);
        task.setTaskKey(taskKey);
        task.setCacheKey(cacheKey);
        task.setSongHash(songHash);
        task.setQualityType(qualityType);
        task.setCacheName(cacheName);
        task.setLocalPath(localPath);
        task.remoteIp = fileUrl;
        task.fileUrl = fileUrl;

        long hash = 0L;
        try {
            // Text outside the int range also throws here and leaves the value at 0.
            hash = Integer.parseInt(songHash);
        } catch (Exception e) {
            // 非数字的 hash 保持为 0
        }
        task.fileInfo = new DownloadFileInfo(
            String.valueOf(fileId),
            filePath,
            new String[]{fileUrl},
            "",
            cacheKey,
            localPath,
            0L,
            true,
            0,
            "",
            0,
            mixId,
            hash,
            null,
            false,
            0,
            0,
            sourceType,
            true,
            "",
            ""
        );

        // The downloaded size is restored only from a record with a known file size. A missing
        // record, a size of 0, or a fileId of 0 or below leaves it at 0.
        if (fileId > 0L) {
            KGFileDownloadInfo fileDownloadInfo = FileAppDatabase.getInstance().getKGFileDownloadInfoDao().getByFileId(fileId);
            if (fileDownloadInfo != null && fileDownloadInfo.getFileSize() > 0L) {
                task.downloadedSize = fileDownloadInfo.getDownloadSize();
            }
        }

        return task;
    }

    /**
     * Installs the reference that isCancelFlagUnset checks. Passing the result of getCancelFlagRef
     * ties it to this task's own flag array.
     */
    public void setCancelFlagRef(WeakReference<boolean[]> cancelFlagRef) {
        this.cancelFlagRef = cancelFlagRef;
    }

    private void onTaskReset() {
    }
}

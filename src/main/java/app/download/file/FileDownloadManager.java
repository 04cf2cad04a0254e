/*
 * Runs file downloads on a download scheduler and tracks them in the app database. Each file gets
 * a KGFile row and a KGFileDownloadInfo row, where state 0 means pending and state 1 means done.
 * Jobs (DownloadTask) are mapped to shared per-file tasks (FileDownloadTask) in taskMap and placed
 * in queues keyed by file type or by a queue-type string. Engine callbacks reach engineListener,
 * go to caller listeners and are then posted as numbered PooledMessages to InstructionHandler. Its
 * handleInstruction runs onStateChanged, applies progress, and fans job and file events out to
 * callbackHolders, queueCallbacks and remoteCallbacks. cancelJob, cancelJobByType, forceStartJob,
 * getDownloadedSize, generateJobForFile and onStateChanged lock the manager while they use
 * taskMap.
 */
package app.download.file;

import app.accompaniment.CachePaths;
import app.accompaniment.DiskCacheManager;
import app.download.DownloadState;
import app.download.queue.DownloadQueue;
import app.download.queue.DownloadTask;
import app.download.queue.FileDownloadTask;
import app.log.DownloadConfig;
import app.log.DownloadScheduler;
import download.http.DownloadManager.HeaderProvider;
import app.messaging.PooledMessage;
import app.player.model.StreamInfo;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.ultimatelib.MD5Util;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.framework.filemanager.KGDownloadJob;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.WakeLockManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.Header;
import org.apache.http.HttpHost;

public class FileDownloadManager {

    /**
     * Single log tag used by every log call here, including the inner classes.
     */
    public static final String TAG = "a";

    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a reference to a partly constructed manager.
     */
    public static volatile FileDownloadManager sInstance;

    public io.reactivex.disposables.Disposable disposable;
    /**
     * -1 means no job is active, which makes both isActiveType and isOtherTypeActive return false
     * whatever type is asked.
     */
    public long activeJobId = -1L;
    public int activeType = 0;

    /**
     * Passed to every DownloadQueue this manager creates, so queue busy/empty events come back as
     * messages 3 and 4.
     */
    public StateForwarder stateForwarder = new StateForwarder();
    /**
     * Queues keyed by file type; only type 2 is created up front (initQueues), the rest on first
     * use by getOrCreateQueue.
     */
    public SparseArray<DownloadQueue> jobQueues;
    /**
     * Queues keyed by a queue-type string, created on first use by getQueueByKey; onStateChanged
     * reschedules these as well as jobQueues.
     */
    public HashMap<String, DownloadQueue> queueByKey;
    /**
     * Built once in the constructor with engineListener, engineEventListener, httpRouteProvider
     * and the config, so every engine callback enters through those objects.
     */
    public final DownloadScheduler downloadEngine;
    /**
     * A copy-on-write list lets engineListener remove a finished listener while it is iterating:
     * the iterator walks a snapshot, so the loop neither throws nor skips the remaining listeners.
     */
    public List<Engine.Listener> downloadListeners = new CopyOnWriteArrayList();
    /**
     * The file key (file id as text) each listener of addDownload waits for.
     */
    public Map<Engine.Listener, String> downloadKeys = new ConcurrentHashMap<>();
    /**
     * First stop for engine callbacks: each event goes to every entry of downloadListeners, is
     * logged, and is then posted to instructionHandler (what 1 for state, 2 for status), whose
     * handleInstruction does the real work.
     */
    public Engine.Listener engineListener = new Engine.Listener() {
        @Override
        public void onDownloadStateChanged(String mainKey, DownloadStateInfo stateInfo) {
            if (downloadListeners != null) {
                Iterator iterator = downloadListeners.iterator();

                while(iterator.hasNext()) {
                    Engine.Listener listener = (Engine.Listener)iterator.next();
                    // The listener is called before the removal check, so it still receives the
                    // success or failure event that ends its registration.
                    listener.onDownloadStateChanged(mainKey, stateInfo);
                    // A listener of addDownload is dropped once its own file has succeeded or failed.
                    if (stateInfo != null && TextUtils.equals(mainKey, downloadKeys.get(listener))
                            && (stateInfo.getDownloadState() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED || stateInfo.getDownloadState() == DownloadState.FILE_DOWNLOAD_STATE_FAILED)) {
                        downloadListeners.remove(listener);
                        downloadKeys.remove(listener);
                    }
                }
            }

            if (stateInfo != null) {
                DownloadState fstate = stateInfo.getDownloadState();
                if (fstate == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
                    KGLog.d(TAG, "key[" + stateInfo.getKey() + "] downloading");
                } else if (fstate == DownloadState.FILE_DOWNLOAD_STATE_STOP) {
                    KGLog.d(TAG, "key[" + stateInfo.getKey() + "] stop");
                } else if (fstate == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                    KGLog.d(TAG, "key[" + stateInfo.getKey() + "] download failed error code[" + stateInfo.getError() + "]");
                } else if (fstate == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                    KGLog.d(TAG, "key[" + stateInfo.getKey() + "] download successed");
                }
            }

            // Posted even when stateInfo is null; case 1 of handleInstruction hands it on to
            // onStateChanged.
            PooledMessage instruction = new PooledMessage();
            instruction.what = 1;
            instruction.obj = stateInfo;
            sendMessage(instruction);
        }

        @Override
        public boolean isPaused() {
            return false;
        }

        @Override
        public void onDownloadStatusChanged(String mainKey, DownloadStatusInfo fileDownloadStatus) {
            if (downloadListeners != null) {
                Iterator iterator = downloadListeners.iterator();

                while(iterator.hasNext()) {
                    Engine.Listener listener = (Engine.Listener)iterator.next();
                    listener.onDownloadStatusChanged(mainKey, fileDownloadStatus);
                }
            }

            // The zero-size guard avoids a division by zero. Example: 3,000 of 60,000 bytes gives
            // 3000*100/60000 = 5, a multiple of 5, so it is logged; 4,000 bytes gives 6 and is
            // not.
            if (fileDownloadStatus != null && fileDownloadStatus.getFileSize() != 0L) {
                int progress = (int)(fileDownloadStatus.getDownloadedSize() * 100L / fileDownloadStatus.getFileSize());
                if (progress % 5 == 0) {
                    // Average speed is divided by 1024 with integer division, so 2,047 bytes per
                    // second prints as 1KB.
                    KGLog.d(TAG, "key[" + fileDownloadStatus.getKey() + "],progress[" + progress + "],avgSpeed[" + fileDownloadStatus.getAverageSpeed() / 1024L + "KB]");
                }
            }

            PooledMessage instruction = new PooledMessage();
            // Case 2 of handleInstruction finds the FileDownloadTask for the key's file id and
            // applies this status to it.
            instruction.what = 2;
            instruction.obj = fileDownloadStatus;
            sendMessage(instruction);
        }

        @Override
        public void onPeerIdChanged(long peerId) {
            KGLog.d(TAG, "PeerID changed [" + peerId + "]");
        }

        @Override
        public void onNotify(String key) {
        }

        @Override
        public boolean isBlocked(String key) {
            // Returning false here and in isLimited tells the engine no key is blocked or limited.
            return false;
        }

        @Override
        public boolean isLimited(String key) {
            return false;
        }
    };
    public Engine.EventListener engineEventListener = new Engine.EventListener() {
        @Override
        public void onError(String key, int error, int currentError) {
        }

        @Override
        public void onReady() {
        }
    };
    /**
     * Gives the engine an empty header array and a null proxy host for every request type.
     */
    public HeaderProvider httpRouteProvider = new HeaderProvider() {
        @Override
        public Header[] getHeaders(String type) {
            Header[] h = new Header[0];
            return h;
        }

        @Override
        public HttpHost getProxyHost(String type) {
            HttpHost proxy = null;
            return proxy;
        }
    };
    /**
     * Job to file-task map; several jobs can share one FileDownloadTask, because
     * generateJobForFile reuses the file task of any job with the same resource id.
     */
    public HashMap<DownloadTask, FileDownloadTask> taskMap;
    /**
     * Holders keyed by holder type; the dispatch methods also notify the holder stored under 0 for
     * every type. The handler also locks this object while it walks remoteCallbacks.
     */
    public SparseArray<FileDownloadManager.CallbackHolder> callbackHolders;
    /**
     * Callbacks keyed by queue-type string; each dispatch locks this map while it reads it.
     */
    public final HashMap<String, FileDownloadManager.QueueCallback> queueCallbacks;
    /**
     * Receivers of the started, finished, converting, failed and stop messages (104, 100, 101,
     * 103, 107); they are walked while holding the callbackHolders lock.
     */
    public ArrayList<RemoteCallback> remoteCallbacks;
    /**
     * Field initializers run before the constructor body, so the handler exists before
     * downloadEngine is built and can take messages from engineListener from the start.
     */
    public FileDownloadManager.InstructionHandler instructionHandler = this.new InstructionHandler("fileDownloadManager");
    public WakeLockManager.KGWakeLocker wakeLocker;
    /**
     * Supplies the temp path that addDownloadFile2 gives a file that has no path.
     */
    public final CachePaths appConfig;

    /**
     * Called before a job is queued or started, by cancelJob, cancelJobByType, forceStartJob and
     * addDownload.
     */
    private void acquireWakeLock() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "lockWake()>>lock wake...");
        }

        this.wakeLocker.lock();
    }

    /**
     * Linear search: findTask walks the job keys, then the map gives the shared file task. The
     * result is null when no job has that id.
     */
    private FileDownloadTask getTaskByJobId(long mainKey) {
        DownloadTask targetJob = this.findTask(mainKey);
        return targetJob != null ? (FileDownloadTask)this.taskMap.get(targetJob) : null;
    }

    /**
     * Returns the first file task in HashMap iteration order whose file id matches. Callers hold
     * the manager lock, as onStateChanged and handler case 2 show.
     */
    private FileDownloadTask findTaskByFileId(long mainKey) {
        Iterator iterator = this.taskMap.values().iterator();

        while(iterator.hasNext()) {
            FileDownloadTask fileDownloadTask = (FileDownloadTask)iterator.next();
            if (fileDownloadTask.getFileId() == mainKey) {
                return fileDownloadTask;
            }
        }

        return null;
    }

    private void applySongUrl(SongUrl songUrl) {
    }

    /**
     * Builds the fixed engine config, then the scheduler, then the queues, then a wake locker
     * named after this class. The first construction therefore needs ContextProvider to already
     * hold a context.
     */
    public FileDownloadManager() {
        this.taskMap = new HashMap();
        this.callbackHolders = new SparseArray();
        this.queueCallbacks = new HashMap();
        this.remoteCallbacks = new ArrayList();
        this.appConfig = CachePaths.getInstance();
        DownloadConfig cfg = new DownloadConfig();
        cfg.port = 7701;
        cfg.offset = 0L;
        cfg.deviceId = UltimateTv.getDeviceId();
        cfg.connectTimeout = 9000;
        cfg.version = 201;
        cfg.appId = Integer.parseInt("0");
        cfg.clientId = UltimateTv.getDeviceId();
        cfg.flags = CachePaths.mvDir;
        this.downloadEngine = new DownloadScheduler(ContextProvider.get().getContext(), this.engineListener, this.engineEventListener, this.httpRouteProvider, cfg);
        this.initQueues();
        this.wakeLocker = WakeLockManager.getInstance().getLocker(FileDownloadManager.class.getName());
    }

    /**
     * Double-checked locking: the lock is taken only while sInstance is still null, and the second
     * check stops two threads that both passed the first one from building two managers.
     */
    public static FileDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized(FileDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloadManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Only queue type 2 exists after this; handler case 11 reschedules that queue alone.
     */
    private void initQueues() {
        this.jobQueues = new SparseArray();
        DownloadQueue requestQueue = new DownloadQueue(2, "", this.stateForwarder);
        this.jobQueues.put(2, requestQueue);
        this.queueByKey = new HashMap();
    }

    /**
     * Schedules a disk-cache auto clear and returns false, so handler case 1 goes on to post
     * message 9 and run onStateChanged.
     */
    private boolean stopEngine(String fileKey) {
        DiskCacheManager.getInstance().scheduleAutoClear();
        return false;
    }

    /**
     * Engine keys are file ids as decimal text (see buildProxyUrl and addDownload). "42" gives 42;
     * null, empty or "abc" gives -1, and callers drop any negative result.
     */
    private long parseFileId(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1L;
        } else {
            try {
                return Long.parseLong(key);
            } catch (Exception e) {
                return -1L;
            }
        }
    }

    private void fetchSongInfo(String fileKey) {
        KGLog.d(TAG, "fetchSongInfo songId: " + fileKey);
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "asyncFetchSongInfo()->(Song下载跟踪) 准备歌曲下载链接！ ");
        }

    }

    /**
     * Returns a job with id 0 when the database shows the file fully downloaded, so callers test 0
     * to mean the file is on disk. Otherwise it inserts fresh KGFile and KGFileDownloadInfo rows
     * (state 0), creates the temp file, builds or reuses a job, and may trigger it. It returns
     * null for a null kgFile or when the KGFile insert returns -1.
     */
    private KGDownloadJob addDownloadFile2(KGFile kgFile, boolean isTriggerDownload, boolean asSplit, boolean needRestore, int type) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addDownloadFile()>>(Song下载跟踪)");
        }

        if (kgFile == null) {
            KGLog.d(TAG, "addDownloadFile, kgFile null");
            return null;
        } else {
            long newJobId;
            String tmpFilePath = kgFile.getFilePath();
            // The temp path is written back into kgFile, so the rows inserted below and later
            // existence checks by callers use the same path.
            if (TextUtils.isEmpty(tmpFilePath)) {
                tmpFilePath = this.appConfig.getTmpFilePath(kgFile);
                kgFile.setFilePath(tmpFilePath);
            }

            long newFileId;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "tmpPath:" + tmpFilePath);
            }

            KGFileDownloadInfo kgFileDownloadInfo = FileAppDatabase.getInstance().getKGFileDownloadInfoDao().getByFileKey(kgFile.getFileKey());
            if (kgFileDownloadInfo != null) {
                KGLog.d(TAG, "KGFileDownloadInfo exist, info : " + kgFileDownloadInfo);
                String filePath = kgFileDownloadInfo.getFilePath();
                KGLog.d(TAG, "KGFileDownloadInfo exist, kgFile.getFileUrl() : " + kgFile.getFileUrl());
                // All four tests must pass. Example: state 1, 5,000,000 of 5,000,000 bytes, file
                // present and non-empty returns job 0. Had only 4,900,000 bytes been recorded, a
                // new download is set up instead.
                if (kgFileDownloadInfo.getState() == 1 && kgFileDownloadInfo.getDownloadedSize() == kgFileDownloadInfo.getFileSize() && FileUtil.isExist(filePath) && FileUtil.getSize(filePath) > 0L) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "KGFileDownloadInfo.DONE execute asyncFetchSongInfo");
                    }

                    String songId = kgFile.getSongId();
                    this.fetchSongInfo(songId);
                    return new KGDownloadJob(0L, kgFile.getFileKey());
                }
            }

            // The new KGFile row's id becomes the file id, which is also the engine key for this
            // download.
            kgFile.setFileId(newFileId = FileAppDatabase.getInstance().getKGFileDao().insert(kgFile));
            kgFileDownloadInfo = new KGFileDownloadInfo();
            kgFileDownloadInfo.setFileId(newFileId);
            kgFileDownloadInfo.setFileKey(kgFile.getFileKey());
            kgFileDownloadInfo.setFilePath(tmpFilePath);
            kgFileDownloadInfo.setFileUrl(kgFile.getFileUrl());
            kgFileDownloadInfo.setFileName(kgFile.getFileName());
            kgFileDownloadInfo.setState(0);
            FileAppDatabase.getInstance().getKGFileDownloadInfoDao().insert(kgFileDownloadInfo);
            File downloadTmpFile = new File(tmpFilePath);
            FileUtil.createOrExistsFile(downloadTmpFile);
            KGLog.d(TAG, "final temp path: " + tmpFilePath);
            // An insert result of -1 gives no job, and the method returns null.
            if (newFileId != -1L) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "addDownloadFile()>> fileId = " + newFileId);
                }

                newJobId = this.generateJobForFile(kgFile, asSplit);
                // With needRestore the job goes through forceStartJob with its queue flag set;
                // without it, it goes through cancelJobByType, which calls enqueue() on it. Both
                // callers shown pass true for both flags.
                if (isTriggerDownload) {
                    if (needRestore) {
                        this.forceStartJob(newJobId, true, type);
                    } else {
                        this.cancelJobByType(newJobId, type);
                    }
                }
            } else {
                newJobId = -1L;
            }

            if (newJobId != -1L) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "addDownloadFile()>>    jobId = " + newJobId + "  fileId=" + newFileId);
                }

                KGDownloadJob downloadJob = new KGDownloadJob(newJobId, kgFile.getFileKey());
                return downloadJob;
            } else {
                return null;
            }
        }
    }

    /**
     * Serves a stream from disk when possible, otherwise starts a download. A null kgFile gives an
     * empty StreamInfo.
     */
    public StreamInfo createStream(KGFile kgFile) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "makeStream()>>(Song下载跟踪)");
        }
        StreamInfo streamInfo;

        if (kgFile == null) {
            if (KGLog.DEBUG) {
                KGLog.w(TAG, "makeStream()>>  kgFile == null");
            }

            streamInfo = new StreamInfo();
            return streamInfo;
        } else {
            int fileType = kgFile.getFileType();
            String filePath;
            // The direct disk shortcut applies only to file types 2 and 5 and needs both the file
            // and a done (state 1) info row. Other types still reach the job-0 case through
            // addDownloadFile2.
            if (fileType == 2 || fileType == 5) {
                filePath = kgFile.getFilePath();
                KGFileDownloadInfo kgFileDownloadInfo = FileAppDatabase.getInstance().getKGFileDownloadInfoDao().getByFileKey(kgFile.getFileKey());
                if (FileUtil.isExist(filePath) && kgFileDownloadInfo != null && kgFileDownloadInfo.getState() == 1) {
                    return this.createStreamFromPath(filePath);
                }
            }
            // Triggers the job through forceStartJob with type 0.
            KGDownloadJob downloadJob = this.addDownloadFile2(kgFile, true, true, true, 0);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "makeStream()>>(Song下载跟踪)addDownloadFile, job:" + downloadJob);
            }

            if (downloadJob != null && downloadJob.getJobId() != 0L) {
                // For a job in progress, passes the bytes cached so far with flag false;
                // createStreamFromPath instead passes an engine file id with flag true.
                streamInfo = new StreamInfo(this.getDownloadedSize(downloadJob.getJobId()), false);
                return streamInfo;
            } else if (downloadJob != null && downloadJob.getJobId() == 0L && FileUtil.isExist(kgFile.getFilePath())) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "makeStream()>>kgFile path of exists:" + kgFile.getFilePath());
                }

                return this.createStreamFromPath(kgFile.getFilePath());
            } else {
                streamInfo = new StreamInfo();
                return streamInfo;
            }
        }
    }

    /**
     * Turns an MV URL into the URL to play: an engine proxy URL while the file is downloading,
     * otherwise the original URL. Returns null when mv or the engine is missing, when the URL is
     * empty or already local, or when the engine is not ready.
     */
    public String createProxyUrl(MV mv) {
        if (this.downloadEngine != null && mv != null) {
            String url = mv.getCodec();
            if (!TextUtils.isEmpty(url) && !url.startsWith("http://127.0.0.1")) {
                String fileKey = null;
                long fileId;
                // Example: mvId 8801 with a level2 value of 3 gives the key "8801-3". Without a
                // positive id and a level2, the key is the MD5 of the URL.
                if (mv.getMvId() > 0L && mv.getLevel2() != null) {
                    fileId = mv.getMvId();
                    fileKey = fileId + "-" + mv.getLevel2().getValue();
                }

                if (TextUtils.isEmpty(fileKey)) {
                    fileKey = MD5Util.getStrMD5(url);
                }

                // Takes the text after the last dot and keeps it as the suffix only if it is at
                // most 6 characters. ".../clip.mp4" gives ".mp4", while "clip.mp4?x=1" gives
                // "mp4?x=1" (7 characters) and no suffix. With no dot, lastIndexOf returns -1,
                // substring(1) drops only the URL's first character, and that text is almost
                // always longer than 6 characters, so no suffix is added.
                String ext = url.substring(url.lastIndexOf(".") + 1);
                String suffix = "";
                if (ext != null && ext.length() <= 6) {
                    suffix = "." + ext;
                }

                KGFile kgFile = new KGFile();
                kgFile.setFileUrl(url);
                kgFile.setFileKey(fileKey);
                kgFile.setFilePath(CachePaths.mvDir + File.separator + fileKey + suffix);
                kgFile.setType(2);
                kgFile.setSource(7);
                kgFile.setFileSize(0L);
                KGDownloadJob job = this.addDownloadFile2(kgFile, true, true, true, 0);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "addDownloadFile done" + job);
                }

                // Only a live job whose file task has a positive file id gets a proxy URL. A
                // finished file (job 0) keeps the original URL, and this branch only logs it.
                if (job != null && job.getJobId() != 0L && !TextUtils.isEmpty(job.getFileKey())) {
                    KGLog.d(TAG, "file is downloading , make proxy url : " + kgFile.getFilePath());
                    FileDownloadTask fileDownloadTask = this.getTaskByJobId(job.getJobId());
                    if (fileDownloadTask != null && fileDownloadTask.getFileId() > 0L) {
                        url = this.downloadEngine.buildProxyUrl("" + fileDownloadTask.getFileId());
                    }
                } else if (job != null && job.getJobId() == 0L && FileUtil.isExist(kgFile.getFilePath()) && KGLog.DEBUG) {
                    KGLog.d(TAG, "file has downloaded ,load from cache : " + kgFile.getFilePath());
                }

                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "proxyUrl = " + url);
                }

                // Gives null while the engine is not ready, even when a URL was built.
                return this.downloadEngine.isReady() ? url : null;
            } else {
                KGLog.w(TAG, "url is empty or url is proxy url !");
                return null;
            }
        } else {
            KGLog.w(TAG, "downloadEngine is null or mv is null !");
            return null;
        }
    }

    /**
     * Asks the scheduler for the file id of the file at this path.
     */
    public StreamInfo createStreamFromPath(String path) {
        long fileId = this.downloadEngine.getFileIdByPath(path);
        return new StreamInfo(fileId, true);
    }

    /**
     * An empty path gives an empty StreamInfo; any other path is passed to the scheduler for its
     * proxy URL.
     */
    public StreamInfo openStream(String path) {
        return TextUtils.isEmpty(path) ? new StreamInfo() : new StreamInfo(this.downloadEngine.getProxyUrl(path), false);
    }

    /**
     * Locked because it reads taskMap. Returns 0 for an unknown job.
     */
    public synchronized long getDownloadedSize(long jobId) {
        FileDownloadTask fileDownloadTask = this.getTaskByJobId(jobId);
        return fileDownloadTask != null ? fileDownloadTask.getCachedSize() : 0L;
    }

    /**
     * Looks the type up with indexOfKey and creates a queue with an empty name on a miss, so each
     * type has one queue.
     */
    private DownloadQueue getOrCreateQueue(int type) {
        int index = this.jobQueues.indexOfKey(type);
        if (index >= 0) {
            return (DownloadQueue)this.jobQueues.valueAt(index);
        } else {
            DownloadQueue newQueue = new DownloadQueue(type, "", this.stateForwarder);
            this.jobQueues.put(type, newQueue);
            return newQueue;
        }
    }

    /**
     * String-keyed queues are all created with int type 0 and the string as their name.
     */
    private DownloadQueue getQueueByKey(String queueType) {
        if (this.queueByKey.containsKey(queueType)) {
            return (DownloadQueue)this.queueByKey.get(queueType);
        } else {
            DownloadQueue newQueue = new DownloadQueue(0, queueType, this.stateForwarder);
            this.queueByKey.put(queueType, newQueue);
            return newQueue;
        }
    }

    /**
     * Returns true only when the job exists. The job gets stopTask, then the wake lock, then
     * enqueue().
     */
    public synchronized boolean cancelJob(long jobId) {
        boolean result = false;
        DownloadTask downloadTask = this.findTask(jobId);
        if (downloadTask != null) {
            this.stopTask(downloadTask);
            this.acquireWakeLock();
            downloadTask.enqueue();
            result = true;
        }

        return result;
    }

    public synchronized boolean cancelJobByType(long jobId, int type) {
        boolean result = false;
        DownloadTask downloadTask = this.findTask(jobId);
        if (downloadTask != null) {
            this.stopTaskWithType(downloadTask, type);
            this.acquireWakeLock();
            downloadTask.enqueue();
            result = true;
        }

        return result;
    }

    /**
     * Unlike the cancel methods, this does not call enqueue(); it stores the flag with
     * setQueueFlag.
     */
    public synchronized boolean forceStartJob(long jobId, boolean enqueue, int type) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "forceStartDownloadJob()>>  (Song下载跟踪) ");
        }

        boolean result = false;
        DownloadTask downloadTask = this.findTask(jobId);
        if (downloadTask != null) {
            this.stopTaskWithType(downloadTask, type);
            this.acquireWakeLock();
            downloadTask.setQueueFlag(enqueue);
            result = true;
        }

        return result;
    }

    private void stopTask(DownloadTask task) {
        this.stopTaskWithType(task, 0);
    }

    private void stopTaskWithType(DownloadTask task, int type) {
    }

    /**
     * Linear search over the job keys that returns the first job with this id. It returns null
     * when taskMap is null or no job matches.
     */
    private DownloadTask findTask(long jobId) {
        if (this.taskMap == null) {
            return null;
        } else {
            Iterator iterator = this.taskMap.keySet().iterator();

            DownloadTask task;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                task = (DownloadTask)iterator.next();
            } while(task.getJobId() != jobId);

            return task;
        }
    }

    /**
     * Handles one engine state event under the manager lock. Keys that are not numeric file ids
     * are ignored. Otherwise the file task is found, failure codes are handled, a success with a
     * missing file becomes failure 12, and the result goes to the task, to listeners and to the
     * database. Every path past the key check ends by rescheduling every queue.
     */
    private synchronized void onStateChanged(String key, DownloadStateInfo stateInfo) {
        if (key != null && !TextUtils.isEmpty(key)) {
            long fileId = this.parseFileId(key);
            if (fileId < 0L) {
                return;
            }

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "download state changed :" + stateInfo.getDownloadState() + " fileid = " + fileId + ", filekey = " + key);
            }

            DownloadState state = stateInfo.getDownloadState();
            FileDownloadTask fileDownloadTask = this.findTaskByFileId(fileId);
            if (fileDownloadTask != null) {
                String fileKey = fileDownloadTask.getTaskKey();
                KGLog.d(TAG, "state changed: state " + stateInfo.getState() + ", error " + stateInfo.getError() + ", fileKey " + fileKey);
                int code = stateInfo.getError();
                if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                    boolean moveFile = false;
                    // Codes 104 and 115 get no handling here. Code 130 records the task's
                    // tryMarkUrlRequested result (only logged). Codes 137 and 113 reset the task's
                    // download.
                    if (code != 104 && code != 115) {
                        if (code == 130) {
                            moveFile = fileDownloadTask.tryMarkUrlRequested();
                        } else if (code == 137 || code == 113) {
                            fileDownloadTask.resetDownload();
                        }
                    }

                    if (moveFile) {
                        KGLog.d(TAG, "async move file");
                    }

                    if (code == 117) {
                        KGLog.d(TAG, "check sum error");
                    }
                }

                // A success whose downloaded file is missing is reported as a failure.
                if (state == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED && code == 0) {
                    boolean pathAsMatch = false;
                    // The engine's target path is checked when it reports one; otherwise the
                    // task's own download path is. Example: a target path that no longer exists
                    // turns the event into FAILED, and error 12 is stored in stateInfo and in code
                    // for everything below.
                    if (!TextUtils.isEmpty(stateInfo.getTargetPath())) {
                        if (!FileUtil.isExist(stateInfo.getTargetPath())) {
                            KGLog.d(TAG, "miss target path");
                            pathAsMatch = true;
                        }
                    } else if (!FileUtil.isExist(fileDownloadTask.getDownloadFilePath())) {
                        KGLog.d(TAG, "miss temp path");
                        pathAsMatch = true;
                    }

                    if (pathAsMatch) {
                        state = DownloadState.FILE_DOWNLOAD_STATE_FAILED;
                        stateInfo.setError(12);
                        code = 12;
                    }
                }

                // The task gets the state after any downgrade, before any listener is told.
                fileDownloadTask.onTaskStateChanged(state, code, stateInfo);
                if (state == DownloadState.FILE_DOWNLOAD_STATE_FAILED) {
                    // Posts message 103, which reaches each remote callback's onFailed.
                    this.notifyDownloadFailed(fileDownloadTask.getTaskKey(), fileDownloadTask.getFileId(), fileDownloadTask.getQualityType(), fileDownloadTask.getSourceType(), fileDownloadTask.getRetryCount(), code);
                }

                switch(state) {
                    case FILE_DOWNLOAD_STATE_FAILED:
                        // A failed key is released from the engine.
                        this.downloadEngine.releaseTask(key);
                        break;
                    case FILE_DOWNLOAD_STATE_SUCCEEDED:
                        // Info files are deleted using the download path from before a target path
                        // replaces it below.
                        FileDownloadTask.deleteInfoFiles(fileDownloadTask.getDownloadFilePath());
                        boolean isSameTargetPath = false;
                        if (!TextUtils.isEmpty(stateInfo.getTargetPath()) && stateInfo.getTargetPath().equals(fileDownloadTask.getDownloadFilePath())) {
                            isSameTargetPath = true;
                        }

                        // When the engine reports a target path, it becomes the task's path, so
                        // the three database writes below record the target path.
                        if (!TextUtils.isEmpty(stateInfo.getTargetPath())) {
                            KGLog.d(TAG, "save target path");
                            fileDownloadTask.setTempPath(stateInfo.getTargetPath());
                            stateInfo.needConvert();
                        }

                        // Writing state 1 is what makes the done checks in addDownloadFile2,
                        // createStream and addDownload succeed later.
                        FileAppDatabase.getInstance().getKGFileDownloadInfoDao().updateDownloadState(fileId, 1, fileDownloadTask.getDownloadFilePath());
                        FileAppDatabase.getInstance().getKGFileDownloadInfoDao().updateDownloadSizeAndFileSize(fileId, fileDownloadTask.getDownloadedSize(), fileDownloadTask.getSongSize());
                        FileAppDatabase.getInstance().getKGFileDao().updateFilePath(fileId, fileDownloadTask.getDownloadFilePath());
                        HashMap<Long, DownloadTask> jobs = fileDownloadTask.getJobs();
                        Iterator jobIterator;
                        DownloadTask downloadTask;
                        if (jobs != null) {
                            // The finished message needs code 0 and no conversion; the converting
                            // message needs code 200, or a conversion with a file the task reports
                            // as invalid.
                            if (code == 0 && !stateInfo.needConvert()) {
                                this.notifyDownloadFinished(fileDownloadTask.getTaskKey(), fileDownloadTask.getFileId(), fileDownloadTask.getQualityType(), fileDownloadTask.getSourceType(), fileDownloadTask.getRetryCount(), 0);
                            }

                            if (code == 200 || stateInfo.needConvert() && !fileDownloadTask.isFileValid()) {
                                this.notifyConverting(fileDownloadTask.getTaskKey(), fileDownloadTask.getFileId(), fileDownloadTask.getQualityType(), fileDownloadTask.getSourceType(), fileDownloadTask.getRetryCount(), 0);
                            }

                            jobIterator = jobs.values().iterator();

                            while(jobIterator.hasNext()) {
                                downloadTask = (DownloadTask)jobIterator.next();
                                if (KGLog.DEBUG) {
                                    KGLog.d(TAG, downloadTask.getJobId() + "/" + fileId + " onDownloadStateChanged:" + downloadTask.getState().name());
                                }

                                // Only jobs whose own state is already SUCCEEDED are told, given
                                // error 0, removed from taskMap and resumed. Jobs in other states
                                // stay mapped.
                                if (downloadTask.getState() == DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
                                    downloadTask.notifyListeners();
                                    downloadTask.notifyError(0);
                                    this.taskMap.remove(downloadTask);
                                    downloadTask.resume();
                                }
                            }
                        }

                        this.downloadEngine.releaseTask(key);
                        break;
                    default:
                        break;
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "FileMgr 下载引擎对于file不匹配、删除此下载任务");
                }

                // An event for a file id with no task still releases the engine key.
                this.downloadEngine.releaseTask(key);
            }

            // Rescheduling after every handled event lets each queue react to the change.
            for(int index = 0; index < this.jobQueues.size(); ++index) {
                DownloadQueue queue = (DownloadQueue)this.jobQueues.valueAt(index);
                queue.schedule();
            }

            Iterator queueIterator = this.queueByKey.values().iterator();

            while(queueIterator.hasNext()) {
                DownloadQueue queue = (DownloadQueue)queueIterator.next();
                queue.schedule();
            }

        }
    }

    /**
     * The listener is appended on every call, with no duplicate check, even when kgFile is null.
     * If the file is already finished, only this listener gets the state event, keyed by the file
     * id as text, and is dropped then; otherwise it is dropped once the new file's download has
     * succeeded or failed.
     */
    public void addDownload(KGFile kgFile, Engine.Listener downloadListener) {
        this.downloadListeners.add(downloadListener);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addDownloadFile()>>(Song下载跟踪)");
        }

        if (kgFile == null) {
            return;
        }

        KGFileDownloadInfo kgFileDownloadInfo = FileAppDatabase.getInstance().getKGFileDownloadInfoDao().getByFileKey(kgFile.getFileKey());
        // A weaker done test than in addDownloadFile2: state 1 and the file at kgFile's own path
        // must exist, but the sizes are not compared.
        if (kgFileDownloadInfo != null && kgFileDownloadInfo.getState() == 1 && FileUtil.isExist(kgFile.getFilePath())) {
            KGLog.d(TAG, "KGFileDownloadInfo exist, info : " + kgFileDownloadInfo);
            String filePath = kgFileDownloadInfo.getFilePath();
            KGLog.d(TAG, "KGFileDownloadInfo exist, kgFile.getFileUrl() : " + kgFile.getFileUrl());
            DownloadStateInfo downloadStateInfo = new DownloadStateInfo();
            downloadStateInfo.setState(5);
            // The event's key is the stored file id as text, not the file key.
            downloadListener.onDownloadStateChanged("" + kgFileDownloadInfo.getFileId(), downloadStateInfo);
            this.downloadListeners.remove(downloadListener);
        } else {
            long newFileId = FileAppDatabase.getInstance().getKGFileDao().insert(kgFile);
            kgFile.setFileId(newFileId);
            // The value must equal the engine's key text for the new id (id 57 gives "57"), which
            // is how engineListener matches this listener to its file.
            this.downloadKeys.put(downloadListener, String.valueOf(newFileId));
            kgFileDownloadInfo = new KGFileDownloadInfo();
            kgFileDownloadInfo.setFileId(newFileId);
            kgFileDownloadInfo.setFileKey(kgFile.getFileKey());
            kgFileDownloadInfo.setFilePath(kgFile.getFilePath());
            kgFileDownloadInfo.setFileUrl(kgFile.getFileUrl());
            kgFileDownloadInfo.setFileName(kgFile.getFileName());
            kgFileDownloadInfo.setState(0);
            FileAppDatabase.getInstance().getKGFileDownloadInfoDao().insert(kgFileDownloadInfo);
            File downloadTmpFile = new File(kgFile.getFilePath());
            FileUtil.createOrExistsFile(downloadTmpFile);
            KGLog.d(TAG, "final temp path: " + kgFile.getFilePath());
            if (newFileId != -1L) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "addDownloadFile()>> fileId = " + newFileId);
                }

                // asSplit false means a new job is built with taskState true.
                long newJobId = this.generateJobForFile(kgFile, false);
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "forceStartDownloadJob()>>  (Song下载跟踪) ");
                }

                // Unlike forceStartJob, this step makes no stopTaskWithType call and does its own
                // notifyListeners before setting the queue flag to false.
                DownloadTask targetJob = this.findTask(newJobId);
                targetJob.notifyListeners();
                this.acquireWakeLock();
                targetJob.setQueueFlag(false);
            }

        }
    }

    /**
     * Passes the job id to the scheduler; taskMap is not changed here.
     */
    public void removeJob(long jobId) {
        this.downloadEngine.removeTask(jobId);
    }

    /**
     * Looks for a job whose getTotalBytes() equals the file's resource id and whose queue-type
     * string (when the file has one) or file type also matches. A match is reused; with asSplit it
     * gets a renewed order and its queue re-sorts its waiting jobs. Without a match a new job is
     * made. It shares the file task of the last same-resource job seen, or gets a new file task
     * wired to the scheduler and engineListener.
     */
    public long generateJobForFile(KGFile kgFile, boolean asSplit) {
        synchronized(this) {
            KGLog.d(TAG, "generateJobForFile");
            DownloadTask downloadTask = null;
            FileDownloadTask fileDownloadTask = null;
            boolean isQueueType = !TextUtils.isEmpty(kgFile.getQueueType());
            Iterator iterator = this.taskMap.keySet().iterator();

            while(iterator.hasNext()) {
                DownloadTask task = (DownloadTask)iterator.next();
                if (task.getTotalBytes() == kgFile.getResourceId()) {
                    // Set for every same-resource job, not only a full match, so a new job for
                    // another queue still shares the same file task.
                    fileDownloadTask = (FileDownloadTask)this.taskMap.get(task);
                }

                if (task.getTotalBytes() == kgFile.getResourceId() && (isQueueType && kgFile.getQueueType().equals(task.getController()) || !isQueueType && task.getFileType() == kgFile.getFileType())) {
                    downloadTask = task;
                    break;
                }
            }

            if (downloadTask == null) {
                if (fileDownloadTask == null) {
                    fileDownloadTask = FileDownloadTask.createTask(this, kgFile.getResourceId(), kgFile.getFileSize(), kgFile.getQualityType(), kgFile.getFileHash(), kgFile.getSongId(), kgFile.getFileUrl(), kgFile.getFilePath(), kgFile.getFileKey(), "", "", 1, String.valueOf(kgFile.getType()));
                    fileDownloadTask.setScheduler(this.downloadEngine);
                    fileDownloadTask.setStateListener(this.engineListener);
                }

                boolean taskState;
                if (asSplit) {
                    taskState = false;
                } else {
                    taskState = true;
                }

                // New jobs start in STOP and go into the string-keyed queue when the file has a
                // queue type, otherwise into the queue for its file type.
                downloadTask = new DownloadTask(kgFile.getResourceId(), taskState, DownloadState.FILE_DOWNLOAD_STATE_STOP, true, fileDownloadTask, isQueueType ? this.getQueueByKey(kgFile.getQueueType()) : this.getOrCreateQueue(kgFile.getFileType()), this);
                downloadTask.setQueueType(kgFile.getQueueType());
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, downloadTask.getJobId() + "/" + kgFile.getResourceId() + " created " + kgFile.getDisplayName());
                }

                // Registering here is what lets findTask, getTaskByJobId and onStateChanged see
                // the job.
                this.taskMap.put(downloadTask, fileDownloadTask);
            } else if (asSplit) {
                DownloadQueue targetQueue = null;
                if (isQueueType) {
                    targetQueue = this.getQueueByKey(kgFile.getQueueType());
                } else {
                    targetQueue = this.getOrCreateQueue(kgFile.getFileType());
                }

                if (targetQueue != null) {
                    downloadTask.renewOrder();
                    targetQueue.sortWaitingJobs();
                }
            }

            // The id of the reused or new job is returned.
            return downloadTask.getJobId();
        }
    }

    public boolean isActiveType(int type) {
        return this.activeJobId >= 0L && type == this.activeType;
    }

    public boolean isOtherTypeActive(int type) {
        return this.activeJobId >= 0L && type != this.activeType;
    }

    /**
     * Message 6 with holderType 0 or more goes to dispatchJobStateByType, which calls onProgress
     * on the holders.
     */
    public void notifyJobProgress(long jobId, int holderType, KGDownloadingInfo downloadingInfo) {
        PooledMessage msg = new PooledMessage();
        msg.what = 6;
        msg.obj = this.new JobParams(jobId, holderType, "", downloadingInfo, 0);
        this.instructionHandler.sendInstruction(msg);
    }

    /**
     * holderType -1 makes handler case 6 use the queue path, dispatchJobProgressByQueue.
     */
    public void notifyJobProgressByQueue(long jobId, String queueType, KGDownloadingInfo downloadingInfo) {
        PooledMessage msg = new PooledMessage();
        msg.what = 6;
        msg.obj = this.new JobParams(jobId, -1, queueType, downloadingInfo, 0);
        this.instructionHandler.sendInstruction(msg);
    }

    /**
     * Message 5 with holderType 0 or more goes to dispatchJobProgressByType, which calls
     * onStateChanged on the holders.
     */
    public void notifyJobState(long jobId, int holderType, KGDownloadingInfo downloadingInfo, int error) {
        PooledMessage msg = new PooledMessage();
        msg.what = 5;
        msg.obj = this.new JobParams(jobId, holderType, "", downloadingInfo, error);
        this.instructionHandler.sendInstruction(msg);
    }

    /**
     * holderType -1 makes handler case 5 use dispatchJobStateByQueue.
     */
    public void notifyJobStateByQueue(long jobId, String queueType, KGDownloadingInfo downloadingInfo, int error) {
        PooledMessage msg = new PooledMessage();
        msg.what = 5;
        msg.obj = this.new JobParams(jobId, -1, queueType, downloadingInfo, error);
        this.instructionHandler.sendInstruction(msg);
    }

    /**
     * Despite its name, this delivers state (onStateChanged) to the holder for holderType, then to
     * the holder stored under 0.
     */
    public void dispatchJobProgressByType(long jobId, int holderType, KGDownloadingInfo downloadingInfo, int error) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "RuntimeManager.doJobNotifyProgress holderType = " + holderType + ", info = " + downloadingInfo + ", error = " + error);
        }

        synchronized(this.callbackHolders) {
            FileDownloadManager.CallbackHolder targetHolder = (FileDownloadManager.CallbackHolder)this.callbackHolders.get(holderType);
            if (targetHolder != null) {
                targetHolder.notifyStateToAll(jobId, downloadingInfo, error);
            }

            FileDownloadManager.CallbackHolder allHolder = (FileDownloadManager.CallbackHolder)this.callbackHolders.get(0);
            if (allHolder != null) {
                allHolder.notifyStateToAll(jobId, downloadingInfo, error);
            }

        }
    }

    /**
     * The flag is true only for a known size that is fully downloaded. Example: 1000 of 1000 gives
     * true, 500 of 1000 gives false, and 0 of 0 gives false. The queue callback forwards the
     * update only if it has notifyAll set or the flag is true.
     */
    public void dispatchJobProgressByQueue(long jobId, String queueType, KGDownloadingInfo downloadingInfo) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "RuntimeManager.doJobNotifyProgress queueType = " + queueType + ", info = " + downloadingInfo);
        }

        boolean isActive = downloadingInfo.getFileSize() > 0L && downloadingInfo.getDownloadedSize() == downloadingInfo.getFileSize();
        synchronized(this.queueCallbacks) {
            FileDownloadManager.QueueCallback queueCallback = (FileDownloadManager.QueueCallback)this.queueCallbacks.get(queueType);
            if (queueCallback != null) {
                queueCallback.notifyProgressIfNeeded(jobId, downloadingInfo, isActive);
            }

        }
    }

    /**
     * Delivers progress (onProgress) to the holder for holderType and the holder under 0. A record
     * receives it when its autoRemove flag is set or the download is complete.
     */
    public void dispatchJobStateByType(long jobId, int holderType, KGDownloadingInfo downloadingInfo) {
        boolean isActive = downloadingInfo.getFileSize() > 0L && downloadingInfo.getDownloadedSize() == downloadingInfo.getFileSize();
        synchronized(this.callbackHolders) {
            FileDownloadManager.CallbackHolder targetHolder = (FileDownloadManager.CallbackHolder)this.callbackHolders.get(holderType);
            if (targetHolder != null) {
                targetHolder.notifyProgressToAll(jobId, downloadingInfo, isActive);
            }

            FileDownloadManager.CallbackHolder allHolder = (FileDownloadManager.CallbackHolder)this.callbackHolders.get(0);
            if (allHolder != null) {
                allHolder.notifyProgressToAll(jobId, downloadingInfo, isActive);
            }

        }
    }

    /**
     * State for a queue type goes to its single QueueCallback, if one is registered.
     */
    public void dispatchJobStateByQueue(long jobId, String queueType, KGDownloadingInfo downloadingInfo, int error) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "RuntimeManager.doJobNotifyState queueType = " + queueType + ", info = " + downloadingInfo + ", error = " + error);
        }

        synchronized(this.queueCallbacks) {
            FileDownloadManager.QueueCallback queueCallback = (FileDownloadManager.QueueCallback)this.queueCallbacks.get(queueType);
            if (queueCallback != null) {
                queueCallback.notifyStateChanged(jobId, downloadingInfo, error);
            }

        }
    }

    /**
     * Posted as message 100; the handler loads the KGFile for fileId and calls onFinished on each
     * remote callback.
     */
    public void notifyDownloadFinished(String fileKey, long fileId, int qualityType, int type, int extra, int resultCode) {
        PooledMessage msg = new PooledMessage();
        msg.what = 100;
        msg.obj = this.new TaskParams(fileKey, fileId, type, qualityType, extra, resultCode);
        this.instructionHandler.sendInstruction(msg);
    }

    public void notifyDownloadStarted(String fileKey, long fileId, int qualityType, int type) {
        PooledMessage msg = new PooledMessage();
        msg.what = 104;
        msg.obj = this.new TaskParams(fileKey, fileId, type, qualityType);
        this.instructionHandler.sendInstruction(msg);
    }

    public void notifyDownloadFailed(String fileKey, long fileId, int qualityType, int type, int retryIndex, int errorCode) {
        PooledMessage msg = new PooledMessage();
        msg.what = 103;
        msg.obj = this.new TaskParams(fileKey, fileId, type, qualityType, retryIndex, errorCode);
        this.instructionHandler.sendInstruction(msg);
    }

    public void notifyConverting(String fileKey, long fileId, int qualityType, int type, int retryIndex, int errorCode) {
        PooledMessage msg = new PooledMessage();
        msg.what = 101;
        msg.obj = this.new TaskParams(fileKey, fileId, type, qualityType, retryIndex, errorCode);
        this.instructionHandler.sendInstruction(msg);
    }

    /**
     * Drops the message when instructionHandler has been set to null.
     */
    private void sendMessage(PooledMessage msg) {
        FileDownloadManager.InstructionHandler handler = this.instructionHandler;
        if (handler != null) {
            handler.sendInstruction(msg);
        }
    }

    /**
     * Message 5/6 payload; fileId holds the job id, and holderType -1 selects the queue-type path
     * using queueType.
     */
    public class JobParams {
        public long fileId;
        public int holderType;
        public String queueType;
        public KGDownloadingInfo info;
        public int errorCode;

        public JobParams(long fileId, int holderType, String queueType, KGDownloadingInfo info, int errorCode) {
            this.fileId = fileId;
            this.holderType = holderType;
            this.queueType = queueType;
            this.info = info;
            this.errorCode = errorCode;
        }
    }

    /**
     * Message payload for the file-level messages 100–107; the shorter constructors pass 0 for the
     * trailing ints they lack.
     */
    public class TaskParams {
        public String fileKey;
        public long fileId;
        public int type;
        public int priority;
        public int errorCode;
        public int extra;

        public TaskParams(String fileKey, long fileId, int priority, int type, int errorCode, int extra) {
            this.fileKey = fileKey;
            this.fileId = fileId;
            this.type = type;
            this.priority = priority;
            this.errorCode = extra;
            this.extra = errorCode;
        }

        public TaskParams(String fileKey, long fileId, int priority, int type, int errorCode) {
            this(fileKey, fileId, priority, type, errorCode, 0);
        }

        public TaskParams(String fileKey, long fileId, int priority, int type) {
            this(fileKey, fileId, priority, type, 0, 0);
        }
    }

    /**
     * Wraps one listener for one queue-type string. Exceptions from the listener are caught and
     * printed, so a failing listener does not break dispatch.
     */
    public class QueueCallback {
        public String queueType;
        public DownloadListener listener;
        public boolean notifyAll;

        public QueueCallback(String queueType, DownloadListener listener, boolean notifyAll) {
            this.queueType = queueType;
            this.listener = listener;
            this.notifyAll = notifyAll;
        }

        public String getQueueType() {
            return this.queueType;
        }

        public void notifyProgress(long jobId, KGDownloadingInfo downloadingInfo) {
            try {
                if (this.listener != null) {
                    this.listener.onProgress(jobId, downloadingInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * notifyAll set means every progress update passes; otherwise only complete ones do.
         */
        public void notifyProgressIfNeeded(long jobId, KGDownloadingInfo downloadingInfo, boolean isActive) {
            if (this.notifyAll || isActive) {
                this.notifyProgress(jobId, downloadingInfo);
            }

        }

        public void notifyStateChanged(long jobId, KGDownloadingInfo downloadingInfo, int error) {
            try {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "DownloadCallbackByQueueType.onStateChanged jobID = " + jobId + ", listener = " + this.listener);
                }

                if (this.listener != null) {
                    this.listener.onStateChanged(jobId, downloadingInfo, error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Listeners for one holder type, keyed by their binder from asBinder().
     */
    public static class CallbackHolder {
        public int type;
        public Map<IBinder, FileDownloadManager.CallbackHolder.ListenerRecord> listenerRecords;

        public CallbackHolder(int type) {
            this.type = type;
            this.listenerRecords = new HashMap();
        }

        public void addListener(DownloadListener listener, boolean repeatable) {
            if (listener != null) {
                FileDownloadManager.CallbackHolder.ListenerRecord listenerRecord = new FileDownloadManager.CallbackHolder.ListenerRecord(listener);
                IBinder binder = listenerRecord.getBinder();
                synchronized(this.listenerRecords) {
                    // A binder already present is ignored, so the first record and its flag are
                    // kept.
                    if (!this.listenerRecords.containsKey(binder)) {
                        // The flag stored as autoRemove is read in notifyProgressToAll: true gets
                        // every progress update, false only complete ones.
                        listenerRecord.autoRemove = repeatable;
                        this.listenerRecords.put(binder, listenerRecord);
                    }

                }
            }
        }

        /**
         * Removal goes by binder, so a listener object other than the one registered still removes
         * the entry if it has the same binder.
         */
        public void removeListener(DownloadListener listener) {
            if (listener != null) {
                FileDownloadManager.CallbackHolder.ListenerRecord listenerRecord = new FileDownloadManager.CallbackHolder.ListenerRecord(listener);
                IBinder binder = listenerRecord.getBinder();
                synchronized(this.listenerRecords) {
                    this.listenerRecords.remove(binder);
                }
            }
        }

        public int getType() {
            return this.type;
        }

        public void notifyProgressToAll(long jobId, KGDownloadingInfo downloadingInfo, boolean isActive) {
            try {
                // Locked so registration and removal cannot change the map during the walk.
                synchronized(this.listenerRecords) {
                    FileDownloadManager.CallbackHolder.ListenerRecord deadRecord = null;
                    Iterator iterator = this.listenerRecords.values().iterator();

                    while(iterator.hasNext()) {
                        FileDownloadManager.CallbackHolder.ListenerRecord record = (FileDownloadManager.CallbackHolder.ListenerRecord)iterator.next();
                        if (record.autoRemove || isActive) {
                            try {
                                record.listener.onProgress(jobId, downloadingInfo);
                            } catch (DeadObjectException e) {
                                e.printStackTrace();
                                deadRecord = record;
                            }
                        }
                    }

                    // Removal waits until after the loop because removing from a HashMap during
                    // iteration throws ConcurrentModificationException. The variable holds one
                    // record, so at most one dead record is dropped per call.
                    if (deadRecord != null) {
                        this.listenerRecords.remove(deadRecord.getBinder());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Unlike progress, state goes to every record regardless of its flag; dead records are
         * handled the same way.
         */
        public void notifyStateToAll(long jobId, KGDownloadingInfo downloadingInfo, int error) {
            try {
                synchronized(this.listenerRecords) {
                    FileDownloadManager.CallbackHolder.ListenerRecord deadRecord = null;
                    Iterator iterator = this.listenerRecords.values().iterator();

                    while(iterator.hasNext()) {
                        FileDownloadManager.CallbackHolder.ListenerRecord record = (FileDownloadManager.CallbackHolder.ListenerRecord)iterator.next();

                        try {
                            record.listener.onStateChanged(jobId, downloadingInfo, error);
                        } catch (DeadObjectException e) {
                            e.printStackTrace();
                            deadRecord = record;
                        }
                    }

                    if (deadRecord != null) {
                        this.listenerRecords.remove(deadRecord.getBinder());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public static class ListenerRecord {
            public boolean autoRemove;
            public DownloadListener listener;

            public ListenerRecord(DownloadListener listener) {
                this.listener = listener;
            }

            public IBinder getBinder() {
                return this.listener.asBinder();
            }
        }
    }

    /**
     * Inner (non-static) handler, so it reaches the manager's fields; handleInstruction dispatches
     * on message.what and passes over 3, 4, 7–10, 13, 14, 102, 105 and 106.
     */
    public class InstructionHandler extends app.messaging.InstructionHandler {
        public static final int MSG_STATE_CHANGED = 1;
        public static final int MSG_STATUS_CHANGED = 2;
        public static final int MSG_QUEUE_BUSY = 3;
        public static final int MSG_QUEUE_EMPTY = 4;
        public static final int MSG_PROGRESS_BY_TYPE = 5;
        public static final int MSG_PROGRESS_BY_QUEUE = 6;
        public static final int MSG_TYPE_7 = 7;
        public static final int MSG_TYPE_8 = 8;
        public static final int MSG_ENGINE_ERROR = 9;
        public static final int MSG_TYPE_10 = 10;
        public static final int MSG_CLEAR_QUEUE = 11;
        public static final int MSG_CHECK_NETWORK = 12;
        public static final int MSG_TYPE_13 = 13;
        public static final int MSG_TYPE_14 = 14;
        public static final int MSG_FINISHED = 100;
        public static final int MSG_CONVERTING = 101;
        public static final int MSG_TYPE_102 = 102;
        public static final int MSG_FAILED = 103;
        public static final int MSG_STARTED = 104;
        public static final int MSG_TYPE_105 = 105;
        public static final int MSG_TYPE_106 = 106;
        public static final int MSG_STOP = 107;

        public InstructionHandler(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(PooledMessage message) {
            KGLog.e(TAG, "handleInstruction== waht=" + message.what + " obj=" + message.obj);
            int networkType;
            String networkTypeName;
            switch(message.what) {
                case 1:
                    DownloadStateInfo stateInfo = (DownloadStateInfo)message.obj;
                    // The int state is compared with the ordinal of FAILED. For error 115,
                    // stopEngine returns false, so message 9 is posted (this switch passes over
                    // it) and the event still reaches onStateChanged.
                    if (stateInfo.getState() == DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal() && stateInfo.getError() == 115) {
                        if (FileDownloadManager.this.stopEngine(stateInfo.getKey())) {
                            return;
                        }

                        this.sendInstruction(this.obtainInstruction(9, null));
                    }

                    FileDownloadManager.this.onStateChanged(stateInfo.getKey(), stateInfo);
                    break;
                case 2:
                    DownloadStatusInfo fileDownloadStatus = (DownloadStatusInfo)message.obj;
                    // Negative ids are dropped. The lookup holds the manager lock because taskMap
                    // is guarded by it, while applyStatusInfo runs after the lock is released.
                    long fileId = FileDownloadManager.this.parseFileId(fileDownloadStatus.getKey());
                    if (fileId < 0L) {
                        return;
                    }

                    FileDownloadTask fileDownloadTask;
                    synchronized(FileDownloadManager.this) {
                        fileDownloadTask = FileDownloadManager.this.findTaskByFileId(fileId);
                    }
                    if (fileDownloadTask == null) {
                        return;
                    }

                    fileDownloadTask.applyStatusInfo(fileDownloadStatus);
                    break;
                case 3:
                case 4:
                    break;
                case 5:
                    JobParams params = (JobParams)message.obj;
                    // holderType -1 selects the queue-type path; any other value selects the type
                    // holders.
                    if (params.holderType > -1) {
                        FileDownloadManager.this.dispatchJobProgressByType(params.fileId, params.holderType, params.info, params.errorCode);
                    } else {
                        FileDownloadManager.this.dispatchJobStateByQueue(params.fileId, params.queueType, params.info, params.errorCode);
                    }
                    break;
                case 6:
                    params = (JobParams)message.obj;
                    if (params.holderType > -1) {
                        FileDownloadManager.this.dispatchJobStateByType(params.fileId, params.holderType, params.info);
                    } else {
                        FileDownloadManager.this.dispatchJobProgressByQueue(params.fileId, params.queueType, params.info);
                    }
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 13:
                case 14:
                    break;
                case 11:
                    // Only the pre-created type-2 queue is rescheduled.
                    DownloadQueue queue = (DownloadQueue)FileDownloadManager.this.jobQueues.get(2);
                    if (queue != null) {
                        queue.schedule();
                    }
                    break;
                case 12:
                    int type;
                    Context context = ContextProvider.get().getContext();
                    networkType = NetworkUtil.getNetWorkType4G(context);
                    // Maps the network check to the engine's type: results 1, 3 and 4 give 2 with
                    // the mobile network type name, 2 gives 1 with an empty name, and anything
                    // else gives 0.
                    switch(networkType) {
                        case 1:
                            type = 2;
                            networkTypeName = NetworkUtil.getCurrentMobileNetworkType(context);
                            break;
                        case 2:
                            type = 1;
                            networkTypeName = "";
                            break;
                        case 3:
                        case 4:
                            type = 2;
                            networkTypeName = NetworkUtil.getCurrentMobileNetworkType(context);
                            break;
                        default:
                            type = 0;
                            networkTypeName = "";
                    }

                    FileDownloadManager.this.downloadEngine.applyNetworkType(type, networkTypeName, null);
                    break;
                case 100:
                    TaskParams params2 = (TaskParams)message.obj;
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, params2.fileKey + "download finish [" + params2.extra + "]");
                    }

                    // The KGFile is read from the database by id before the walk. Each callback's
                    // RemoteException is printed and the loop moves to the next callback.
                    KGFile kgFile = FileAppDatabase.getInstance().getKGFileDao().findByFileId(params2.fileId);
                    synchronized(FileDownloadManager.this.callbackHolders) {
                        Iterator clientCallbacks = FileDownloadManager.this.remoteCallbacks.iterator();

                        while(true) {
                            if (!clientCallbacks.hasNext()) {
                                break;
                            }

                            RemoteCallback remoteCallback = (RemoteCallback)clientCallbacks.next();

                            try {
                                remoteCallback.onFinished(params2.fileKey, kgFile, params2.type, params2.priority, params2.extra);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 101:
                    params2 = (TaskParams)message.obj;
                    // Same walk as case 100, calling onConverting.
                    KGFile kgFile2 = FileAppDatabase.getInstance().getKGFileDao().findByFileId(params2.fileId);
                    KGLog.d(TAG, params2.fileKey + "on convert from [" + params2.priority + "]");
                    synchronized(FileDownloadManager.this.callbackHolders) {
                        Iterator clientCallbacks2 = FileDownloadManager.this.remoteCallbacks.iterator();

                        while(true) {
                            if (!clientCallbacks2.hasNext()) {
                                break;
                            }

                            RemoteCallback remoteCallback2 = (RemoteCallback)clientCallbacks2.next();

                            try {
                                remoteCallback2.onConverting(params2.fileKey, kgFile2, params2.type, params2.priority);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 102:
                    break;
                case 103:
                    params2 = (TaskParams)message.obj;
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, params2.fileKey + "on failed " + params2.errorCode + " of [" + params2.priority + "]");
                    }

                    // Same walk, calling onFailed with the stored error.
                    KGFile kgFile3 = FileAppDatabase.getInstance().getKGFileDao().findByFileId(params2.fileId);
                    synchronized(FileDownloadManager.this.callbackHolders) {
                        Iterator clientCallbacks3 = FileDownloadManager.this.remoteCallbacks.iterator();

                        while(true) {
                            if (!clientCallbacks3.hasNext()) {
                                break;
                            }

                            RemoteCallback remoteCallback3 = (RemoteCallback)clientCallbacks3.next();

                            try {
                                remoteCallback3.onFailed(params2.fileKey, kgFile3, params2.type, params2.priority, params2.errorCode, params2.extra);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 104:
                    params2 = (TaskParams)message.obj;
                    // Same walk, calling onStarted.
                    KGFile kgFile4 = FileAppDatabase.getInstance().getKGFileDao().findByFileId(params2.fileId);
                    synchronized(FileDownloadManager.this.callbackHolders) {
                        Iterator clientCallbacks4 = FileDownloadManager.this.remoteCallbacks.iterator();

                        while(true) {
                            if (!clientCallbacks4.hasNext()) {
                                break;
                            }

                            RemoteCallback remoteCallback4 = (RemoteCallback)clientCallbacks4.next();

                            try {
                                remoteCallback4.onStarted(params2.fileKey, kgFile4, params2.type, params2.priority);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 105:
                case 106:
                    break;
                case 107:
                    params2 = (TaskParams)message.obj;
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, params2.fileKey + " music stop");
                    }

                    // Same walk, calling onStop.
                    KGFile kgFile5 = FileAppDatabase.getInstance().getKGFileDao().findByFileId(params2.fileId);
                    synchronized(FileDownloadManager.this.callbackHolders) {
                        Iterator callbacks = FileDownloadManager.this.remoteCallbacks.iterator();

                        while(true) {
                            if (!callbacks.hasNext()) {
                                break;
                            }

                            RemoteCallback remoteCallback5 = (RemoteCallback)callbacks.next();

                            try {
                                remoteCallback5.onStop(params2.fileKey, kgFile5, params2.type, params2.extra);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Turns queue busy/empty events into messages 3 and 4 with the queue type in arg1;
     * handleInstruction passes over both.
     */
    public class StateForwarder implements DownloadQueue.QueueListener {
        @Override
        public void onQueueBusy(int queueType) {
            PooledMessage msg = new PooledMessage();
            msg.what = 3;
            msg.arg1 = queueType;
            sendMessage(msg);
        }

        @Override
        public void onQueueEmpty(int queueType) {
            PooledMessage msg = new PooledMessage();
            msg.what = 4;
            msg.arg1 = queueType;
            sendMessage(msg);
        }
    }
}

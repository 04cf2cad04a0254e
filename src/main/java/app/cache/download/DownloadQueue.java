/*
 * Turns song IDs or Song objects into KGFile entries and downloads them one at a time through
 * FileDownloadManager. Each file first gets its URL from TrialSongApi and is checked against
 * DownloadPolicy before it goes to the engine. An engine listener reports progress, success or
 * failure to the caller, and a wrapping callback advances currentIndex to the next file. The
 * singleton shares pendingFiles, currentIndex, savePath and the duplicate-filter fields across all
 * calls. It also checks cached KGFile records and purges those whose file or download record is
 * missing.
 */
package app.cache.download;

import app.accompaniment.CachePaths;
import app.accompaniment.api.TrialSongApi;
import app.download.DownloadState;
import app.download.file.FileDownloadManager;

import android.annotation.SuppressLint;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载队列管理器
 * 
 * 管理歌曲下载任务的队列，支持单曲和多曲下载，提供文件状态管理和清理功能。
 * 主要功能包括：
 * 1. 单曲/多曲下载管理
 * 2. 下载状态跟踪和回调
 * 3. 文件存在性检查
 * 4. 下载文件清理
 * 5. 重复回调过滤
 */
public class DownloadQueue {

    public static final String TAG = "a.b.c.n.e";

    /**
     * Directory handed to CachePaths when each file path is built; set it with setSavePath before
     * queuing, because files already queued keep their paths.
     */
    public String savePath = "";
    
    // 当前下载索引
    public int currentIndex = 0;
    
    // 最后回调的文件键和状态值（状态码或进度），用于过滤重复回调
    public String lastKey = "";
    /**
     * Together with lastKey, this is shared by every engine listener the queue creates, and
     * createEngineListener clears both whenever a new file goes to the engine.
     */
    public int lastQuality = -1;

    // 待下载文件列表
    public List<KGFile> pendingFiles = new ArrayList<>();

    public static volatile DownloadQueue INSTANCE;

    /**
     * 获取DownloadQueue单例实例
     * 
     * @return DownloadQueue实例
     */
    public static DownloadQueue getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadQueue.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadQueue();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 下载Song对象列表
     * 
     * @param songs 待下载的Song对象列表
     * @param callback 下载回调
     */
    public synchronized void downloadSongs(List<Song> songs, DownloadCallback callback) {
        // 检查是否允许下载
        if (!isDownloadAllowed()) {
            KGLog.e(TAG, "当前设备不支持歌曲下载");
            return;
        }
        
        // 为每首歌曲创建待下载文件
        for (int i = 0; i < songs.size(); i++) {
            // 创建KGMusic
            KGMusic kgMusic = new KGMusic(songs.get(i));
            // The wrapper builds the KGFile from the song; its path is then derived from savePath,
            // and the file is appended to the shared pendingFiles list.
            KGFile kgFile = new KGMusicWrapper(kgMusic).getKGFile();

            String filepath = CachePaths.getInstance().getStdFilePath(kgFile, this.savePath);
            kgFile.setFilePath(filepath);
            kgFile.setFileType(2);
            pendingFiles.add(kgFile);
        }
        
        // 检查文件列表
        if (pendingFiles.size() == 0) {
            // An empty songs list queues nothing, so no download starts.
            return;
        }
        
        // The list can only be longer than songs when files from an earlier call are still queued
        // and that chain has not reached resetIfDone. Its callback reads this same list object, so
        // it also walks the appended files. Example: 2 files still pending plus 1 new song gives 3
        // > 1, and the method returns without starting a second chain.
        if (pendingFiles.size() > songs.size()) {
            return;
        }
        
        // 开始下载
        downloadNext(pendingFiles, callback);
    }

    /**
     * 下载歌曲ID列表
     * 
     * @param songIds 待下载的歌曲ID列表
     * @param callback 下载回调
     */
    public void downloadIds(List<String> songIds, DownloadCallback callback) {
        // 构建Song对象列表
        List<Song> songs = new ArrayList<>();
        // Each ID becomes a Song holding only the ID; the URL and playability are fetched later,
        // per file, in fetchUrl.
        for (int i = 0; i < songIds.size(); i++) {
            Song song = buildSong(songIds.get(i));
            songs.add(song);
        }
        // 开始下载
        downloadSongs(songs, callback);
    }

    /**
     * 下载单个歌曲ID
     * 
     * @param songId 歌曲ID
     * @param callback 下载回调
     */
    public void download(String songId, DownloadCallback callback) {
        // 构建歌曲ID列表
        List<String> songIds = new ArrayList<>();
        // Wrapping the ID in a one-element list sends single downloads down the same queued path
        // as batches.
        songIds.add(songId);
        // 开始下载
        downloadIds(songIds, callback);
    }

    /**
     * 下载单个Song对象
     * 
     * @param song Song对象
     * @param callback 下载回调
     */
    public void download(Song song, DownloadCallback callback) {
        // 构建Song对象列表
        List<Song> songs = new ArrayList<>();
        songs.add(song);
        // 开始下载
        downloadSongs(songs, callback);
    }

    /**
     * 删除文件
     * 
     * @param kgFile 待删除的文件
     */
    public void deleteFile(KGFile kgFile) {
        // 删除数据库记录
        FileAppDatabase.getInstance().getKGFileDao().delete(kgFile);
        // 删除文件
        FileUtil.deleteFile(kgFile.getFilePath(), false);
    }

    /**
     * 清空所有下载文件
     */
    public void clearAll() {
        // 删除所有文件
        List<KGFile> files = FileAppDatabase.getInstance().getKGFileDao().getAll();
        // Files on disk are deleted while their paths can still be read from the records; the
        // records are then removed in one deleteAll call.
        for (KGFile file : files) {
            // 删除文件
            FileUtil.deleteFile(file.getFilePath(), false);
        }
        FileAppDatabase.getInstance().getKGFileDao().deleteAll();
    }

    /**
     * 设置保存路径
     * 
     * @param savePath 保存路径
     */
    public void setSavePath(String savePath) {
        // 设置保存路径
        this.savePath = savePath;
    }

    /**
     * 验证文件有效性
     * 
     * @param key 文件键
     * @return 有效的文件，如果无效则返回null
     */
    public KGFile findValidFile(String key) {
        // The lookup is by song ID; when no record exists, null is returned and nothing is
        // deleted.
        KGFile file = FileAppDatabase.getInstance().getKGFileDao().getBySongId(key);
        if (file == null) {
            return null;
        }

        KGFileDownloadInfo downloadInfo = FileAppDatabase.getInstance().getKGFileDownloadInfoDao().getByFileKey(file.getFileKey());

        boolean exist = FileUtil.isExist(file.getFilePath());
        // A record is valid only if its file exists and its download info has state 1. Otherwise
        // only the database record is deleted, and any file at its path is left on disk.
        if (!exist || downloadInfo == null || downloadInfo.getState() != 1) {
            FileAppDatabase.getInstance().getKGFileDao().delete(file);
            return null;
        }

        return file;
    }

    /**
     * 清理所有无效文件
     * 
     * @return 清理后的有效文件列表
     */
    public List<KGFile> purgeInvalid() {

        List<KGFile> files = FileAppDatabase.getInstance().getKGFileDao().getAll();

        List<KGFile> invalidFiles = new ArrayList<>();
        for (KGFile file : files) {
            KGFileDownloadInfo downloadInfo = FileAppDatabase.getInstance().getKGFileDownloadInfoDao().getByFileKey(file.getFileKey());
            // The same validity rule as findValidFile, applied to every record; deletion waits
            // until the scan is done.
            if (!FileUtil.isExist(file.getFilePath()) || downloadInfo == null || downloadInfo.getState() != 1) {
                invalidFiles.add(file);
            }
        }

        for (KGFile file : invalidFiles) {
            FileAppDatabase.getInstance().getKGFileDao().delete(file);
        }

        // Reads the records again, so the returned list reflects the deletions above.
        return FileAppDatabase.getInstance().getKGFileDao().getAll();
    }

    /**
     * 根据歌曲ID构建Song对象
     * 
     * @param songId 歌曲ID
     * @return Song对象
     */
    private Song buildSong(String songId) {
        // 构建Song对象
        Song song = new Song();
        song.setSongId(songId);
        return song;
    }

    /**
     * 检查是否允许下载
     * 
     * @return true表示允许下载，false表示不允许下载
     */
    private boolean isDownloadAllowed() {
        // 检查是否允许下载
        int ifAllowDownload = UltimateTv.getIfAllowDownload();
        // Any value other than 1 makes downloadSongs log and return without queuing anything.
        return ifAllowDownload == 1;
    }

    /**
     * 依次下载文件列表
     * 
     * @param files 待下载的文件列表
     * @param callback 下载回调
     */
    private void downloadNext(List<KGFile> files, DownloadCallback callback) {
        // 每个文件结束后继续下载下一个
        DownloadCallback innerCallback = new DownloadCallback() {

            @Override
            public void onProgress(String key, int progress) {
                callback.onProgress(key, progress);
            }

            @Override
            public void onError(String key, String errorMsg) {
                // Forwards first, then advances under the queue lock. Success and failure both
                // move on, so one failed song does not stop the rest of the batch.
                callback.onError(key, errorMsg);
                synchronized (DownloadQueue.this) {
                    // The increment and the size check use the same lock that downloadSongs holds
                    // while appending, so they see a settled list length.
                    currentIndex++;
                    if (currentIndex < files.size()) {
                        // Passes this wrapper on, so each later file reports through the same
                        // callback. Example: with 3 files the index goes 0, 1, 2, fetching each
                        // file in turn, and at 3 it reaches resetIfDone.
                        fetchUrl(files.get(currentIndex), this);
                    } else {
                        resetIfDone();
                    }
                }
            }

            @Override
            public void onSuccess(String key, String filePath) {
                callback.onSuccess(key, filePath);
                synchronized (DownloadQueue.this) {
                    currentIndex++;
                    if (currentIndex < files.size()) {
                        fetchUrl(files.get(currentIndex), this);
                    } else {
                        resetIfDone();
                    }
                }
            }
        };

        // The chain starts at currentIndex, which is 0 for a fresh batch after resetIfDone.
        fetchUrl(files.get(currentIndex), innerCallback);
    }

    /**
     * 重置当前索引
     */
    private void resetIfDone() {
        // The chain's list is pendingFiles itself, so this is the same length the callback
        // checked; once the end is reached, the index and the list are cleared for the next batch.
        if (currentIndex < pendingFiles.size()) {
            return;
        }
        currentIndex = 0;
        pendingFiles.clear();
    }

    /**
     * 请求文件URL
     * 
     * @param files 待请求的文件列表
     * @param callback 下载回调
     */
    @SuppressLint("CheckResult")
    private void requestUrls(List<KGFile> files, DownloadCallback callback) {
        // 请求文件URL
        for (KGFile file : files) {
            TrialSongApi.getInstance().getPlayableSongUrl(file.getSongId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(result -> onSongUrlFetched(file, callback, result));
        }
    }

    /**
     * 获取文件URL
     * 
     * @param file 待获取URL的文件
     * @param callback 下载回调
     */
    private void fetchUrl(KGFile file, DownloadCallback callback) {
        // The lookup runs on the io scheduler and its result is handled there too. A failed
        // request goes to callback.onError, which in a chain advances to the next file.
        TrialSongApi.getInstance().querySongUrl(file.getSongId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(s -> onUrlFetched(file, callback, s),
                        e -> callback.onError(file.getSongId(), "网络异常," + e.getMessage()));
    }

    /**
     * 获取文件URL回调
     * 
     * @param file 待获取URL的文件
     * @param callback 下载回调
     * @param data Response对象
     */
    private void onUrlFetched(KGFile file, DownloadCallback callback, Response<SongUrl> data) {
        // The URL and playable code are stored on the file before the policy check, so the engine
        // later receives the resolved URL.
        SongUrl songUrl = data.getData();
        SongDescInfo songDescInfo = new SongDescInfo(songUrl);
        file.setFileUrl(songUrl.getSongUrl());
        file.setPlayableCode(songUrl.getPlayableCode());

        // When playback or downloading is not allowed, the file is reported as an error, which
        // advances the chain to the next file.
        if (!DownloadPolicy.getInstance().canPlay(songDescInfo)) {
            callback.onError(file.getSongId(), "当前歌曲不允许下载");
            return;
        }

        // Each file gets a fresh engine listener, and creating it also resets the duplicate
        // filter.
        FileDownloadManager.getInstance().addDownload(file, createEngineListener(callback));
    }

    /**
     * 获取文件URL回调
     * 
     * @param file 待获取URL的文件
     * @param callback 下载回调
     * @param data Response对象
     */
    private void onSongUrlFetched(KGFile file, DownloadCallback callback, Response<SongUrl> data) {
        SongUrl songUrl = data.getData();
        file.setFileUrl(songUrl.getSongUrl());

        FileDownloadManager.getInstance().addDownload(file, createEngineListener(callback));
    }

    /**
     * 创建引擎监听器
     * 
     * @param callback 下载回调
     * @return 引擎监听器
     */
    private Engine.Listener createEngineListener(DownloadCallback callback) {
        // Without this reset, downloading the same song twice in a row would filter out the second
        // success, since key and value 101 would match the last report.
        lastKey = "";
        lastQuality = -1;
        return new Engine.Listener() {
            @Override
            public void onDownloadStateChanged(String fileKey, DownloadStateInfo downloadStateInfo) {

                // The engine's numeric file IDs are mapped to song IDs when a matching record
                // exists, so callers see the keys they queued.
                String cacheKey = resolveFileKey(DownloadQueue.this, fileKey);
                DownloadState state = downloadStateInfo.getDownloadState();

                // Only FAILED and SUCCEEDED reach the caller; the other states are only logged.
                switch (state) {
                    case FILE_DOWNLOAD_STATE_NONE:
                        KGLog.e(TAG, "无下载");
                        break;
                    case FILE_DOWNLOAD_STATE_WAITING:
                        KGLog.e(TAG, "等待下载");
                        break;
                    case FILE_DOWNLOAD_STATE_DOWNLOADING:
                        KGLog.e(TAG, "正在下载");
                        break;
                    case FILE_DOWNLOAD_STATE_STOP:
                        KGLog.e(TAG, "下载结束");
                        break;
                    case FILE_DOWNLOAD_STATE_FAILED:
                        KGLog.e(TAG, "下载失败");
                        //同样的数据不多次回调  state = -2
                        if (isDuplicate(cacheKey, -2)) return;
                        // The values -2 and 101 lie outside the 0..100 progress range, so a final
                        // state is never confused with a progress value for the same key.
                        callback.onError(cacheKey, downloadStateInfo.getError() + ":" + downloadStateInfo.getErrorDetail());
                        break;
                    case FILE_DOWNLOAD_STATE_SUCCEEDED:
                        //同样的数据不多次回调 state = 101
                        if (isDuplicate(cacheKey, 101)) return;
                        // The path is read back from the database record for the song ID, not
                        // taken from the engine.
                        callback.onSuccess(cacheKey, getSavePathOf(DownloadQueue.this, cacheKey));
                        break;
                }

            }

            @Override
            public void onPeerIdChanged(long peerId) {

            }

            @Override
            public void onDownloadStatusChanged(String fileKey, DownloadStatusInfo downloadStatusInfo) {

                String key = resolveFileKey(DownloadQueue.this, fileKey);

                // Events with an unknown or zero size are skipped, which avoids dividing by zero.
                // Multiplying before dividing gives whole percents: 3,000 of 12,000 bytes is 25.
                if (downloadStatusInfo != null && downloadStatusInfo.getFileSize() != 0) {
                    int progress = (int) (downloadStatusInfo.getDownloadedSize() * 100 / downloadStatusInfo.getFileSize());
                    //同样的数据不多次回调  progress 进度
                    if (isDuplicate(key, progress)) {
                        return;
                    }
                    callback.onProgress(key, progress);
                }

            }

            @Override
            public boolean isBlocked(String key) {
                // Returning false here, and in isPaused and isLimited, means this listener never
                // blocks, pauses or limits the engine.
                return false;
            }

            @Override
            public void onNotify(String key) {

            }

            @Override
            public boolean isPaused() {
                return false;
            }

            @Override
            public boolean isLimited(String key) {
                return false;
            }
        };
    }

    public static String resolveFileKey(DownloadQueue queue, String key) {
        return queue.resolveId(key);
    }

    /**
     * 根据文件键获取文件路径
     * 
     * @param key 文件键
     * @return 文件路径
     */
    private String getFilePath(String key) {
        // Relies on a KGFile record existing for the song ID.
        return FileAppDatabase.getInstance().getKGFileDao().getBySongId(key).getFilePath();
    }

    public static String getSavePathOf(DownloadQueue instance, String key) {
        return instance.getFilePath(key);
    }

    /**
     * 检查回调是否与上一次相同
     * 
     * @param key 文件键
     * @param quality 状态码或进度值
     * @return true表示重复，false表示不重复
     */
    private boolean isDuplicate(String key, int quality) {
        // Only the last reported pair is compared, so interleaved keys defeat the filter: A 10, B
        // 10, A 10 reports all three.
        if (lastKey.equals(key) && lastQuality == quality) {
            return true;
        }
        lastKey = key;
        lastQuality = quality;
        return false;
    }

    /**
     * A numeric key is treated as a file ID and mapped to its record's song ID. A non-numeric key
     * throws NumberFormatException and, like an unknown ID, is returned unchanged. Example: "42"
     * with a record gives that record's song ID, while "abc" gives "abc".
     */
    private String resolveId(String key) {
        try {
            int id = Integer.parseInt(key);
            KGFile kgFile = FileAppDatabase.getInstance().getKGFileDao().findByFileId(id);
            if (kgFile == null) {
                return key;
            }
            KGLog.e("", kgFile.getFilePath());
            return kgFile.getSongId();
        } catch (Exception e) {
            return key;
        }
    }

    /**
     * 下载回调接口
     */
    public interface DownloadCallback {
        
        /**
         * 下载进度回调
         * 
         * @param key 文件键
         * @param progress 进度百分比
         */
        void onProgress(String key, int progress);
        
        /**
         * 下载成功回调
         * 
         * @param key 文件键
         * @param filePath 文件路径
         */
        void onSuccess(String key, String filePath);
        
        /**
         * 下载失败回调
         * 
         * @param key 文件键
         * @param errorMsg 错误信息
         */
        void onError(String key, String errorMsg);
    }
}

/*
 * Decides whether a song may be played and downloaded by combining the song's playable code with a
 * download quota. Callers take the shared instance from getInstance and call canPlay; VIP users
 * skip the quota, and everyone else is limited by how many KGFile records the local database
 * holds.
 */
package app.cache.download;

import app.accompaniment.UserSessionManager;

import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

import java.util.List;

/**
 * 下载策略管理器
 * 
 * 负责判断歌曲是否可播放以及是否允许下载。
 * 主要功能包括：
 * 1. 判断歌曲的可播放状态
 * 2. 判断是否允许下载（VIP检查、缓存数量限制等）
 * 
 * 使用单例模式访问
 */
public class DownloadPolicy {
    
    // 最大缓存歌曲数量
    public static final int MAX_CACHED_COUNT = 30;

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the constructed
     * object visible to other threads.
     */
    public static volatile DownloadPolicy INSTANCE;

    /**
     * 获取DownloadPolicy单例实例
     * 
     * @return DownloadPolicy实例
     */
    public static DownloadPolicy getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadPolicy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadPolicy();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 判断歌曲是否可播放且允许下载
     * 
     * @param song 歌曲信息
     * @return true表示可以播放且允许下载，否则为false
     */
    public boolean canPlay(SongDescInfo song) {
        // Short-circuits, so the quota query runs only for songs whose playable code is 0.
        return song.getPlayableCode() == 0 && shouldAllowDownload();
    }

    /**
     * 判断是否允许下载
     * 
     * @return true表示允许下载，false表示不允许下载
     */
    private boolean shouldAllowDownload() {
        // VIP用户不限制下载
        if (UserSessionManager.getInstance().isVipUser()) {
            return true;
        }

        // 检查缓存数量是否达到限制
        List<KGFile> cachedFiles = FileAppDatabase.getInstance().getKGFileDao().getAll();
        // Counts database records, not files on disk: 29 records allow a download, 30 refuse it.
        return cachedFiles.size() < MAX_CACHED_COUNT;
    }
}

/*
 * Serves songs from downloaded files instead of the network when possible. getLocalSongUrl looks
 * the song up through DownloadQueue and the file database, letting VIP users play any valid file
 * and others only the first 30 playable ones, and wraps the file path as a SongUrl response. The
 * other methods keep each stored file's playable code current, either from a fresh API query per
 * file or from a SongUrl already fetched.
 */
package app.accompaniment;

import app.accompaniment.api.TrialSongApi;
import app.cache.download.DownloadPolicy;
import app.cache.download.DownloadQueue;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class LocalSongSource {

    public static final String LOG_TAG = "a.b.c.h";

    public static volatile LocalSongSource instance;

    public static LocalSongSource getInstance() {
        if (instance == null) {
            synchronized (DownloadPolicy.class) {
                if (instance == null) {
                    instance = new LocalSongSource();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty Observable, when no usable local file exists, so callers must
     * check before subscribing; otherwise it emits one response whose URL is the local file path.
     */
    public Observable<Response<SongUrl>> getLocalSongUrl(String songId) {
        KGFile kgFile = findLocalFile(songId);
        if (kgFile == null) {
            return null;
        }
        KGLog.e(LOG_TAG, "本地资源播放");
        Response<SongUrl> response = new Response<>();
        SongUrl playUrlInfo = new SongUrl();
        playUrlInfo.setSongUrl(kgFile.getFilePath());
        playUrlInfo.setPlayableCode(kgFile.getPlayableCode());
        response.setData(playUrlInfo);
        return Observable.just(response);
    }

    /**
     * For non-VIP users only files with playable code 0 are counted, in the order purgeInvalid
     * returns them; a song that is the 31st such file, or is absent, yields null.
     */
    private KGFile findLocalFile(String songId) {
        KGFile localFile = null;
        if (UserSessionManager.getInstance().isVipUser()) {
            return DownloadQueue.getInstance().findValidFile(songId);
        }

        List<KGFile> kgFileList = DownloadQueue.getInstance().purgeInvalid();
        List<String> localIds = new ArrayList<>();
        for (KGFile file : kgFileList) {
            if (file.getPlayableCode() == 0) {
                localIds.add(file.getSongId());
            }
        }

        // 非会员只能播放前30首可播的本地歌曲
        if (localIds.subList(0, Math.min(30, localIds.size())).contains(songId)) {
            localFile = FileAppDatabase.getInstance().getKGFileDao().getBySongId(songId);
        }
        return localFile;
    }

    /**
     * Sends one query per valid file and stores each returned code by file ID on an io thread; the
     * results arrive independently and in no fixed order.
     */
    public void refreshPlayableCodes() {
        List<KGFile> kgFileList = DownloadQueue.getInstance().purgeInvalid();
        for (KGFile file : kgFileList) {
            TrialSongApi.getInstance()
                    .querySongUrl(file.getSongId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(response -> {
                        SongUrl songUrl = response.getData();
                        // 更新文件的状态
                        FileAppDatabase.getInstance().getKGFileDao().updatePlayCode(file.getFileId(), songUrl.getPlayableCode());
                    });
        }
    }

    /**
     * Ignores a null info, an empty song ID, or a song with no stored file; otherwise writes the
     * new playable code to the matching row.
     */
    public void updatePlayableCode(SongUrl playUrlInfo) {
        if (playUrlInfo == null || TextUtils.isEmpty(playUrlInfo.getSongId())) {
            return;
        }
        KGFile kgFile = FileAppDatabase.getInstance().getKGFileDao().getBySongId(playUrlInfo.getSongId());
        if (kgFile == null) {
            return;
        }

        if (kgFile.getSongId().equals(playUrlInfo.getSongId())) {
            // 更新文件的状态
            FileAppDatabase.getInstance().getKGFileDao().updatePlayCode(kgFile.getFileId(), playUrlInfo.getPlayableCode());
        }
    }
}

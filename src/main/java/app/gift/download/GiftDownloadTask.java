/*
 * Downloads a gift's media files into app storage and records each finished file in the gift video
 * store. execute passes the download sources and save directory to the shared DownloadManager,
 * which calls back with the url and local path of every completed download. That url is matched
 * against each gift's standard video, low-resolution video and sound urls, and the matching gift's
 * record is inserted or updated. A record holds up to three local paths, so each new file fills in
 * its own path and copies the other two from the stored record.
 */
package app.gift.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.dbmusic.model.db.pojo.GiftVideoInfo;
import com.dalsaria.dbmusic.model.http.entity.set.GiftBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.core.AppCore;
import app.db.gift.GiftVideoBaseDao;
import app.download2.DownloadManager;
import app.rx.BaseTask;
import io.reactivex.disposables.Disposable;

/**
 * The input is the list of download sources. The gifts list must hold the gifts those sources came
 * from, because finished urls are looked up in it.
 */
public class GiftDownloadTask extends BaseTask<ArrayList<DownloadManager.DownloadSource>> {

    public static final String LOG_TAG = "X-LOG";

    public List<GiftBean> gifts;
    public GiftVideoBaseDao videoRepository ;
    public String savePath;

    public GiftDownloadTask(@NotNull Context context, List<GiftBean> gifts) {
        this.gifts = gifts;
        // Records are read and written through the store that AppCore returns from
        // getHistoryStore.
        this.videoRepository = AppCore.getInstance().getHistoryStore() ;

        File externalFilesDir = context.getExternalFilesDir(null);
        // Files go to the app's external files directory, or to the shared external storage root
        // when that directory is null or has an empty path.
        savePath = (externalFilesDir == null || TextUtils.isEmpty(externalFilesDir.getAbsolutePath()) ? Environment.getExternalStorageDirectory() : externalFilesDir).getAbsolutePath();
    }

    @Override
    public void execute(ArrayList<DownloadManager.DownloadSource> downloadSources) {
        Log.e(LOG_TAG, "开始下载文件 ====== ");
        DownloadManager.INSTANCE.startDownload(
                downloadSources,
                savePath,
                (url, filePath) -> {
                    onDownloadFinished(gifts , url , filePath);
                    return null;
                });
    }

    @Override
    public void onSubscribe(Disposable d) {
    }


    /**
     * An empty path means there is no usable file, so nothing is stored. Only the first gift whose
     * url matches is written. Within each gift, the standard url is checked before the
     * low-resolution and sound urls.
     */
    private void onDownloadFinished(List<GiftBean> gifts, String url, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.e(LOG_TAG, "下载文件保存地址 空");
            return;
        }

        Log.e(LOG_TAG, "下载完成：url=" + url + "，path=" + filePath);
        for (GiftBean gift : gifts) {
            if (TextUtils.equals(gift.getUrl(), url)) {  //标准分辨率视频
                // Fetches any earlier record for this gift so the paths of its other downloads
                // survive the write. Type 0 marks the standard video.
                GiftVideoInfo videoInfo = videoRepository.getById(gift.getId());
                if (videoInfo == null) {
                    videoRepository.insert(buildVideoInfo(gift, videoInfo , filePath, 0));
                } else {
                    videoRepository.update(buildVideoInfo(gift, videoInfo , filePath, 0));
                }

                break;
            } else if (TextUtils.equals(gift.getVideoLowUrl(), url)) {  //低分辨率视频
                GiftVideoInfo videoInfo = videoRepository.getById(gift.getId());
                if (videoInfo == null) {
                    videoRepository.insert(buildVideoInfo(gift, videoInfo , filePath, 1));
                } else {
                    videoRepository.update(buildVideoInfo(gift, videoInfo , filePath, 1));
                }

                break;
            } else if (TextUtils.equals(gift.getSoundUrl(), url)) { //音频
                GiftVideoInfo videoInfo = videoRepository.getById(gift.getId());
                if (videoInfo == null) {
                    videoRepository.insert(buildVideoInfo(gift, videoInfo , filePath, 2));
                } else {
                    videoRepository.update(buildVideoInfo(gift, videoInfo , filePath, 2));
                }
                break;
            }
        }
    }

    /**
     * Builds a fresh record from the gift's id, md5, name and three urls. giftType 0 sets path, 1
     * sets low_path, and any other value sets sound_path. For example, if the standard video was
     * saved first and the sound arrives later with type 2, the new record takes sound_path from
     * the download and path and low_path from old. Returns null for an empty path.
     */
    private GiftVideoInfo buildVideoInfo(GiftBean gift, GiftVideoInfo old , String downloadedPath, int giftType) {
        if (TextUtils.isEmpty(downloadedPath))
            return null;

        Log.e(LOG_TAG, "devuser copyGift =====downloadedPath  " + downloadedPath + ", giftType === " + giftType);

        GiftVideoInfo giftBean = new GiftVideoInfo();

        giftBean.id = gift.getId();
        giftBean.md5 = gift.getMd5();

        if (giftType == 0) {
            Log.e(LOG_TAG, "devuser ====== copyGift 标准分辨率视频 ");
            giftBean.path = downloadedPath;
            if (old != null) {
                giftBean.low_path = old.low_path;
                giftBean.sound_path = old.sound_path ;
            }

        } else if (giftType == 1) {
            Log.e(LOG_TAG, "devuser ====== copyGift 低分辨率视频 ");
            giftBean.low_path = downloadedPath;

            if (old != null) {
                giftBean.path = old.path;
                giftBean.sound_path = old.sound_path ;
            }

        } else {
            Log.e(LOG_TAG, "devuser ====== copyGift 音频 ");
            giftBean.sound_path = downloadedPath;

            if (old != null) {
                giftBean.path = old.path;
                giftBean.low_path = old.low_path;
            }

        }

        giftBean.url = gift.getUrl();
        giftBean.name = gift.getName();
        giftBean.low_url = gift.getVideoLowUrl();

        giftBean.sound_url = gift.getSoundUrl();

        return giftBean;
    }
}

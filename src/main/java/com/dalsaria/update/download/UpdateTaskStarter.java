package com.dalsaria.update.download;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.downloader.DownloadManager;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.util.Logger;

/**
 * Hands the new version's APK (or, when explicit, the market app's APK) to the downloader.
 */
public class UpdateTaskStarter {

    /**
     * @return false when the answer names nothing to download
     */
    public static boolean start(Context context, UpdateInfo info, boolean explicit) {
        String url = explicit ? info.getMarketInfo().getUrl() : info.getUrl();
        if (TextUtils.isEmpty(url)) {
            Logger.debug("no download url");
            return false;
        }
        DownloadEntry entry = explicit
                ? new DownloadEntry(url, url, null, null, null, 0)
                : new DownloadEntry(url, url, info.getReurl(), info.getReurl2(), info.getMd5(), 0);
        entry.name = explicit ? info.getMarketInfo().getPackageName("") : info.getVersionName();
        DownloadManager manager = DownloadManager.getInstance(context.getApplicationContext());
        manager.getConfig();
        manager.startDownload(entry);
        return true;
    }
}

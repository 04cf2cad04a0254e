/*
 * Process-wide entry point for downloads: creating it starts DownloadService. Each start request
 * packs entries into an Intent under an action code (1 for one entry, 8 for a list) and hands it
 * to the service. Requests are throttled by canOperate, which uses the config's minimum interval,
 * and observers are attached to the DownloadStore singleton.
 */
package com.dalsaria.downloader;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.downloader.core.DownloadService;
import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.observer.DownloadEntryObserver;
import com.dalsaria.downloader.observer.DownloadStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个类是一个单例，来操作下载。
 */

public class DownloadManager {
    public Context context;
    public static DownloadManager instance;
    public DownloadConfig config;


    /**
     * Lazily creates the single instance; the context from the first call is kept and the contexts
     * passed later are ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }

        return instance;
    }

    public DownloadManager(Context context) {
        this.context = context;
        DownloadService.startDownloadService(context, new Intent(context, DownloadService.class));
    }

    /**
     * Only the first call takes effect; later folder names are ignored once a config exists.
     */
    public void initConfig(String folderName) {
        if (config == null) {
            config = new DownloadConfig.DownloadConfigBuilder(context).setFolderName(folderName).build();
        }

    }

    public DownloadConfig getConfig() {
        if (config == null) {
            // The default folder name has no leading slash, unlike the builder's "/DBDownload".
            initConfig("DalsariaDownload");
        }
        return config;
    }

    public long lastOperateTime = 0;

    /**
     * Reads config directly, so getConfig or initConfig must run first. With a 1000 ms interval, a
     * call at t passes, one at t+800 is dropped rather than queued, and one at t+1001 passes.
     */
    private boolean canOperate() {
        long current = System.currentTimeMillis();
        long interval = current - lastOperateTime;
        if (interval > config.getMinOperateInterval()) {
            lastOperateTime = current;
            return true;
        }
        return false;
    }

    public void startDownloadList(List<DownloadEntry> entries) {
        if (!canOperate()) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        // The list must really be Serializable, as an ArrayList is, or the cast fails.
        intent.putExtra("key_download_all_entry", (Serializable) entries);
        intent.putExtra("key_download_action", 8);

        DownloadService.startDownloadService(context, intent);
    }

    public void startDownload(DownloadEntry entry) {
        if (!canOperate()) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", 1);

        DownloadService.startDownloadService(context, intent);
    }

    public void addObserver2(DownloadEntryObserver observer) {
        DownloadStore.getInstance(context).addObserver(observer);
    }

    public void removeObserver(DownloadEntryObserver observer) {
        DownloadStore.getInstance(context).deleteObserver(observer);
    }

    public void startAllDownloads() {
        // Copies the store's entries into a list in insertion order; an empty map still sends an
        // empty list.
        LinkedHashMap<String, DownloadEntry> entries = DownloadStore.getInstance(context).getEntries();
        if (entries != null) {
            List<DownloadEntry> files = new ArrayList<>(entries.size());
            for (Map.Entry<String, DownloadEntry> entry : entries.entrySet()) {
                files.add(entry.getValue());
            }
            startDownloadList(files);
        }
    }

}

package com.dalsaria.downloader.listener;

/**
 * Holds the one process-wide {@link DownloadListener} that download threads report to; none
 * until one is set.
 */
public class DownloadListenerManager {

    private static final DownloadListenerManager INSTANCE = new DownloadListenerManager();

    private volatile DownloadListener listener;

    public static DownloadListenerManager getInstance() {
        return INSTANCE;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}

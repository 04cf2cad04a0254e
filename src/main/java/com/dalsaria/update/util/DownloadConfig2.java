package com.dalsaria.update.util;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.observer.DownloadEntryObserver;

/**
 * Download settings of the update SDK: the observer it registers logs each update download's
 * state.
 */
public class DownloadConfig2 {

    public static final DownloadEntryObserver observer = new DownloadEntryObserver() {
        @Override
        public void onEntryUpdated(DownloadEntry entry) {
            if (entry != null) {
                Logger.debug("download " + entry.url + " " + entry.status + " " + (int) entry.progress + "%");
            }
        }
    };
}

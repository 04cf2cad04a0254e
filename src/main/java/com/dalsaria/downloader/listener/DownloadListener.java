package com.dalsaria.downloader.listener;

import com.dalsaria.downloader.entities.DownloadEntry;

/**
 * Told of each change of a download entry's state, from the download thread.
 */
public interface DownloadListener {

    void onEntryChanged(DownloadEntry entry);
}

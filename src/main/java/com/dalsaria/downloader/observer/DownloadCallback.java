/*
 * Callback contract for an entry changing and for a named file becoming ready.
 */
package com.dalsaria.downloader.observer;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.io.File;

public interface DownloadCallback {
    void onEntryChanged(DownloadEntry entry);
    void onFileReady(String fileName, File f);
}

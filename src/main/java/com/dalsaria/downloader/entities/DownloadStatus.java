/*
 * States a download entry moves through, from idle to completed or error.
 */
package com.dalsaria.downloader.entities;

public enum DownloadStatus {
    idle,
    waiting,
    connecting,
    downloading,
    paused,
    pauseding,
    resumed,
    cancelled,
    completed,
    error
}

package com.zaltatro.common.filemanager.downloadengine;

import app.download.DownloadProgress;
import app.download.DownloadResult;

/**
 * The download engine's callback contracts, and the entry through which a web-file handler
 * (download.http.HttpsEngine) answers the requests the engine gave it: one result per request,
 * then its data chunks. Both go to the receiver set with {@link #setWebFileReceiver}.
 */
public class Engine {

    /**
     * Events of the engine's downloads, keyed by each file's key.
     */
    public interface Listener {
        void onDownloadStateChanged(String key, DownloadStateInfo stateInfo);

        boolean isPaused();

        void onDownloadStatusChanged(String key, DownloadStatusInfo statusInfo);

        void onPeerIdChanged(long peerId);

        void onNotify(String key);

        boolean isBlocked(String key);

        boolean isLimited(String key);
    }

    /**
     * Events of the engine itself.
     */
    public interface EventListener {
        void onError(String key, int error, int currentError);

        void onReady();
    }

    /**
     * What a plain HTTP download (download.http.DownloadTask) reports for one file key.
     */
    public interface DownloadCallback {
        void onStateChanged(String key, DownloadStateInfo stateInfo);

        void onStatusChanged(String key, DownloadStatusInfo statusInfo);

        /**
         * Whether a file already at path is to be removed before the download writes it again.
         */
        boolean shouldDeleteFile(String path);
    }

    /**
     * Fetches web files for the engine; each request carries its session id, and the answer
     * comes back through webFileResult and webFileData.
     */
    public interface WebFileHandler {
        int requestWebFile(app.download.HttpRequest request);

        int close(long session);

        int limitSpeed(long session, int limit);
    }

    /**
     * Takes the answers of a web-file handler.
     */
    public interface WebFileReceiver {
        void onWebFileResult(DownloadResult result);

        void onWebFileData(DownloadProgress progress);
    }

    public volatile WebFileReceiver webFileReceiver;

    public void setWebFileReceiver(WebFileReceiver receiver) {
        this.webFileReceiver = receiver;
    }

    /**
     * The response (or error) of one web-file request.
     */
    public void webFileResult(DownloadResult result) {
        WebFileReceiver receiver = webFileReceiver;
        if (receiver != null && result != null) {
            receiver.onWebFileResult(result);
        }
    }

    /**
     * One data chunk of a web-file request; a zero-length chunk ends it, -1 ends it failed.
     */
    public void webFileData(DownloadProgress progress) {
        WebFileReceiver receiver = webFileReceiver;
        if (receiver != null && progress != null) {
            receiver.onWebFileData(progress);
        }
    }
}

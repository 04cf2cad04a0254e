/*
 * Downloads one file over HTTP into its local path on the executor and reports state, progress and
 * speed through the callback. start installs a new HttpFetcher as the current one and runs
 * performDownload with it on a pool thread. Each helper it calls is handed that fetcher and writes
 * or reports only while it is still current, so a run replaced by a later start or stopped by
 * cancel goes silent. The file handle, fetcher and written count are shared with the worker and
 * touched under the task's monitor.
 */
package download.http;

import app.log.Logger;
import app.download.DownloadState;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.DownloadStatusInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTask {
    public Engine.DownloadCallback callback;
    public HttpFetcher fetcher;
    public RandomAccessFile file;
    public DownloadFileInfo fileInfo;
    public DownloadManager.HeaderProvider headerProvider;
    public String key;
    public ThreadPoolExecutor executor;
    public SpeedMeter speedMeter = new SpeedMeter();
    /**
     * Length of the open file, and the only offset writeChunk accepts next; closeFile resets it to
     * zero.
     */
    public long writtenBytes;

    public DownloadTask(ThreadPoolExecutor executor, String key, Engine.DownloadCallback callback, DownloadManager.HeaderProvider provider) {
        this.executor = executor;
        this.key = key;
        this.callback = callback;
        headerProvider = provider;
    }

    /**
     * Callers hold the task's monitor. A failed close is logged and the handle is still dropped,
     * so the next writeChunk reopens the file.
     */
    private void closeFile() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                Logger.infoThrowable(e);
            }
            file = null;
        }
        writtenBytes = 0;
    }

    /**
     * Only acts while a fetcher is set. Clearing it makes the running worker stale: its next
     * writeChunk returns false and its reports are dropped, while the file is closed and the speed
     * meter stopped.
     */
    public synchronized void cancel() {
        if (fetcher != null) {
            try {
                fetcher.close();
            } catch (Exception e) {
                Logger.infoThrowable(e);
            }
            fetcher = null;
            closeFile();
            speedMeter.reset();
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns true only when the whole body was written and matched the expected size. It reports
     * 103 for a failed request, a missing response, a non-200 status or any exception, 102 for a
     * length that disagrees with the expected size, and 104 for a refused chunk.
     */
    private boolean performDownload(HttpFetcher taskFetcher) {
        String url = getUrl(taskFetcher);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Each attempt writes from offset zero; writeChunk cuts back any longer file left from
        // before.
        long downloaded = 0;
        try {
            FetchResult response = taskFetcher.fetch(url);
            if (response == null) {
                onError(taskFetcher, 103);
                return false;
            } else if (response.getStatusCode() != 200) {
                onError(taskFetcher, 103);
                return false;
            } else if (!checkContentLength(taskFetcher, response.getContentLength())) {
                onError(taskFetcher, 102);
                return false;
            } else {
                onStateChanged(taskFetcher, DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING);
                InputStream in = response.getContent();
                try {
                    byte[] buffer = new byte[16384];
                    while (true) {
                        int actualLen = in.read(buffer);
                        if (actualLen == -1) {
                            break;
                        } else if (!writeChunk(taskFetcher, downloaded, buffer, actualLen)) {
                            onError(taskFetcher, 104);
                            return false;
                        } else {
                            downloaded += (long) actualLen;
                            onProgress(taskFetcher, downloaded);
                        }
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                // With an expected size of 5000, reading 5000 bytes succeeds and reading 4990
                // fails with 102. A stale fetcher reads an expected size of zero, and the fetcher
                // checks drop either outcome.
                if (downloaded == getExpectedSize(taskFetcher)) {
                    onSuccess(taskFetcher);
                    return true;
                }
                onError(taskFetcher, 102);
            }
        } catch (Exception e) {
            Logger.infoThrowable(e);
            onError(taskFetcher, 103);
        }
        return false;
    }

    /**
     * Appends one chunk at offset, opening the file on the first chunk after a close. A file
     * shorter than offset is refused and a longer one is truncated to offset, so on the first
     * chunk an existing 9000-byte file is cut to zero. After that writtenBytes must equal offset:
     * after two full 16384-byte chunks, only offset 32768 is accepted.
     */
    private boolean writeChunk(HttpFetcher taskFetcher, long offset, byte[] buffer, int actualLen) throws IOException {
        RandomAccessFile newFile;
        synchronized (this) {
            if (fetcher != taskFetcher) {
                return false;
            }
            if (file == null) {
                newFile = new RandomAccessFile(fileInfo.getFilePath(), "rw");
                try {
                    long currentPos = newFile.length();
                    if (currentPos < offset) {
                        newFile.close();
                        return false;
                    }
                    if (currentPos > offset) {
                        newFile.setLength(offset);
                    }
                    file = newFile;
                } catch (Throwable th) {
                    if (newFile != null) {
                        newFile.close();
                    }
                    throw th;
                }
                // the task owns the file from here on, so it is not closed if this fails
                writtenBytes = newFile.length();
            }
            if (writtenBytes != offset) {
                return false;
            }
            file.write(buffer, 0, actualLen);
            writtenBytes += (long) actualLen;
            speedMeter.addBytes((long) actualLen);
            return true;
        }
    }

    /**
     * A null result makes performDownload return false without reporting anything.
     */
    private synchronized String getUrl(HttpFetcher taskFetcher) {
        if (fetcher == taskFetcher && fileInfo != null && fileInfo.hasUrls()) {
            return fileInfo.getUrls()[0];
        }
        return null;
    }

    /**
     * flush counts the last pending bytes into the average before it is read, and the file is
     * closed before the listener hears of success.
     */
    private synchronized void onSuccess(HttpFetcher taskFetcher) {
        DownloadStateInfo stateInfo = new DownloadStateInfo();
        stateInfo.setKey(key);
        stateInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal());
        stateInfo.setError(0);
        if (fetcher == taskFetcher) {
            speedMeter.flush();
            stateInfo.createStatistics();
            stateInfo.getStatistics().setFileSize(fileInfo.getFileSize());
            stateInfo.getStatistics().setAvgSpeed(speedMeter.getAverageSpeed());
            closeFile();
            callback.onStateChanged(key, stateInfo);
        }
    }

    private synchronized void onError(HttpFetcher taskFetcher, int errorCode) {
        DownloadStateInfo stateInfo = new DownloadStateInfo();
        stateInfo.setKey(key);
        stateInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal());
        stateInfo.setError(errorCode);
        if (fetcher == taskFetcher) {
            closeFile();
            callback.onStateChanged(key, stateInfo);
        }
    }

    private synchronized void onStateChanged(HttpFetcher taskFetcher, DownloadState state) {
        DownloadStateInfo stateInfo = new DownloadStateInfo();
        stateInfo.setKey(key);
        stateInfo.setState(state.ordinal());
        stateInfo.setError(0);
        if (fetcher == taskFetcher) {
            callback.onStateChanged(key, stateInfo);
        }
    }

    /**
     * sample recomputes speeds at most once per second, so reported speeds can lag by that much;
     * the recent speed fills both the current and the recent fields.
     */
    private synchronized void onProgress(HttpFetcher taskFetcher, long progress) {
        if (fetcher == taskFetcher) {
            if (fileInfo != null) {
                DownloadStatusInfo statusInfo = new DownloadStatusInfo();
                statusInfo.setKey(key);
                statusInfo.setFileSize(fileInfo.getFileSize());
                statusInfo.setDownloadSize(progress);
                statusInfo.setState(DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING.ordinal());
                speedMeter.sample();
                statusInfo.setSpeedAvg(speedMeter.getAverageSpeed());
                statusInfo.setSpeedNow(speedMeter.getRecentSpeed());
                statusInfo.setSpeedRecent(speedMeter.getRecentSpeed());
                callback.onStatusChanged(key, statusInfo);
            }
        }
    }

    private synchronized long getExpectedSize(HttpFetcher taskFetcher) {
        long fileSize;
        if (fetcher != taskFetcher || fileInfo == null) {
            fileSize = 0;
        } else {
            fileSize = fileInfo.getFileSize();
        }
        return fileSize;
    }

    /**
     * An expected size of zero means unknown and is replaced by the server's length, for example
     * 4096, which the completion check then compares against; otherwise the two must be equal.
     */
    private synchronized boolean checkContentLength(HttpFetcher taskFetcher, long contentLength) {
        boolean result;
        if (fetcher != taskFetcher || fileInfo == null) {
            result = false;
        } else if (fileInfo.getFileSize() == 0) {
            fileInfo.updateFileSize(contentLength);
            result = true;
        } else {
            result = fileInfo.getFileSize() == contentLength;
        }
        return result;
    }

    /**
     * Drops any file handle left from an earlier run and replaces the fetcher, so a worker from an
     * earlier start goes stale and stops at its next write. The speed meter restarts only if it
     * was stopped, so a restart without cancel keeps measuring from the earlier start. Always
     * returns true; the outcome arrives through the callback.
     */
    public synchronized boolean start(DownloadFileInfo info) {
        closeFile();
        fileInfo = info;
        if (this.callback.shouldDeleteFile(info.getFilePath())) {
            new File(info.getFilePath()).delete();
        }
        String[] urls = info.getUrls();
        String url = urls != null && urls.length > 0 ? urls[0] : null;
        final HttpFetcher newFetcher = new HttpFetcher(headerProvider, url);
        fetcher = newFetcher;
        speedMeter.start();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloadSafely(newFetcher);
            }
        });
        return true;
    }

    /**
     * Exceptions are logged here so none escapes into the executor's thread.
     */
    private void downloadSafely(HttpFetcher taskFetcher) {
        try {
            performDownload(taskFetcher);
        } catch (Exception e) {
            Logger.infoThrowable(e);
        }
    }
}

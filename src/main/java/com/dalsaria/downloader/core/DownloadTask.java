/*
 * Wraps the download of one entry. start clears the pause flag and submits a DownloadTask2 worker
 * to the shared executor. The worker's callbacks become handler messages coded 4 for complete, 1
 * for cancelled, 2 for progress and 3 for paused. pause and cancel only set flags on the shared
 * entry object.
 */
package com.dalsaria.downloader.core;

import android.os.Handler;
import android.os.Message;

import com.dalsaria.downloader.DownloadConfig;
import com.dalsaria.downloader.util.RateLimiter;
import com.dalsaria.downloader.entities.DownloadEntry;

import java.util.concurrent.ExecutorService;

public class DownloadTask implements DownloadTask2.DownloadCallback {

    public DownloadEntry entry;
    public DownloadConfig config;
    public ExecutorService executor;
    public Handler handler;

    public DownloadTask(DownloadEntry entry, Handler handler, ExecutorService executor, DownloadConfig config) {
        this.entry = entry;
        this.handler = handler;
        this.executor = executor;
        this.config = config;
    }

    private void postMessage(DownloadEntry entry, int status) {
        Message message = handler.obtainMessage();
        message.what = status;
        // The message carries the live entry rather than a snapshot, so later worker changes to it
        // are also visible to the service.
        message.obj = entry;
        handler.sendMessage(message);
    }

    private void begin() {
        entry.isPaused = false;
        entry.isSupportRange = true;

        try {
            submitTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------  下載回调
    @Override
    public synchronized void onCompleted() {
        postMessage(entry, 4);
    }

    @Override
    public void onCancelled() {
        postMessage(entry, 1);
    }

    public void cancel() {
        entry.isCannceled = true;
    }

    public DownloadEntry getEntry() {
        return entry;
    }

    public void pause() {
        entry.isPaused = true;
    }

    public void start() {
        begin();
    }


    public void submitTask() {
        DownloadTask2 task = new DownloadTask2(entry, this, config);
        executor.execute(task);
    }
    


    @Override
    public synchronized void onProgress(int readedlen) {
        // One limiter is shared by all tasks, so with the default interval there is at most one
        // progress message every 100 ms in total. Completion, pause and cancel messages bypass the
        // limiter.
        if (RateLimiter.getInstance().tryAcquire()) {
            // An unknown total of zero is skipped to avoid dividing by zero. The current length is
            // clamped so progress never exceeds 100; for example, 512 of 2048 bytes gives 25.0.
            if (entry.totalLength != 0) {
                if (entry.currentLength > entry.totalLength) {
                    entry.currentLength = entry.totalLength;
                }
                entry.progress = (float) entry.currentLength / entry.totalLength * 100.0f;
                postMessage(entry, 2);
            }
        }
    }

    @Override
    public synchronized void onPaused() {
        postMessage(entry, 3);
    }
}

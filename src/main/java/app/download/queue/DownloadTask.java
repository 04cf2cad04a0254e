/*
 * Represents one file download job: it holds the job's ids, queue order, state and pause flag, and
 * moves itself between a DownloadQueue and its FileDownloadTask controller. Callers enqueue,
 * restart, requeue or stop the task, which changes its queue membership and state, and start3
 * hands a queued job to the controller. Each state change is reported through notifyError with
 * code 0, and progress through notifyListeners; both build a fresh KGDownloadingInfo snapshot for
 * the FileDownloadManager listener. Order numbers come from one static counter shared by all
 * tasks.
 */
package app.download.queue;

import android.os.SystemClock;
import android.text.TextUtils;

import app.download.file.FileDownloadManager;
import app.download.DownloadState;

import com.zaltatro.ultimatetv.framework.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载任务
 */
public class DownloadTask {
    public static final String TAG = "c";
    /**
     * Seeded with elapsed time in tenths of a second, masked to 31 bits and shifted left 30; for
     * example 12345 ms gives 123 << 30, so the first task gets 123·2^30 + 1.
     */
    public static AtomicLong jobIdGenerator = new AtomicLong(
            (SystemClock.elapsedRealtime() / 100L & 0x7fffffffL) << 30);
    /**
     * Starts at 0, so the first issued order is 1, leaving 0 for new and stopped tasks.
     */
    public static AtomicInteger orderGenerator = new AtomicInteger(0);

    public DownloadQueue queue;
    public DownloadState state;
    public long jobId;
    public long uniqueId;
    public long totalBytes;
    /**
     * Priority in the waiting list; TaskComparator puts higher values first.
     */
    public int order;
    public int fileType;
    public String queueType;
    public boolean paused;
    public FileDownloadManager listener;
    public FileDownloadTask controller;

    public DownloadTask(long totalBytes, boolean newTask, DownloadState state, boolean paused,
                        FileDownloadTask controller, DownloadQueue queue, FileDownloadManager listener) {
        this.jobId = nextJobId();
        // High bits hold wall-clock milliseconds shifted left 16, and the low 16 bits come from
        // jobId; a jobId ending in 0x0005 gives a uniqueId whose low 16 bits are 5.
        this.uniqueId = (System.currentTimeMillis() << 16) | ((jobId) & 0xFFFF);
        this.totalBytes = totalBytes;
        this.order = 0;
        // Only tasks not flagged as new take a fresh order; new ones stay at 0 and sort after
        // every task that has an order.
        if (!newTask) {
            this.order = nextOrder();
        }
        this.state = state;
        this.paused = paused;
        this.controller = controller;
        this.queue = queue;
        this.listener = listener;
        // Type and owner key are copied from the controller once; later changes go through the
        // setters.
        this.fileType = controller.getSourceType();
        this.queueType = controller.getOwnerKey();
    }

    private long nextJobId() {
        return jobIdGenerator.addAndGet(1);
    }

    private int nextOrder() {
        return orderGenerator.addAndGet(1);
    }

    public long getJobId() {
        return jobId;
    }

    public int getOrder() {
        return order;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public DownloadState getState() {
        return state;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public FileDownloadTask getController() {
        return controller;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getQueueType() {
        return queueType;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    /**
     * 加入下载队列，并进行下载
     */
    public void enqueue() {
        // A job already in the queue only takes a new, highest order and the waiting list is
        // re-sorted; a job not yet queued is added as waiting and reported with code 0.
        if (queue.containsJob(this)) {
            renewOrder();
            queue.sortWaitingJobs();
        } else {
            queue.addWaitingJob(this);
            state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
            notifyError(0);
        }
        // Scheduling runs in both branches, so the queue can pick up the job at once.
        queue.schedule();
    }

    /**
     * 移除下载队列，并停止下载
     */
    public boolean dequeueAndStop() {
        // Returns false without touching state when the job is not queued; otherwise the result is
        // that of stop.
        if (!queue.containsJob(this)) return false;
        queue.removeJob(this);
        return stop();
    }

    /**
     * 重新下载
     */
    public boolean restart() {
        // Removes the job, resets it to waiting and re-adds it with a new order, but does not call
        // schedule, so the job waits until the queue is scheduled; always returns true.
        queue.removeJob(this);
        resetToWaiting();
        renewOrder();
        queue.addWaitingJob(this);
        return true;
    }

    public void requeue() {
        // Unlike enqueue, a job already queued keeps its order and no scheduling is done.
        if (!queue.containsJob(this)) {
            queue.addWaitingJob(this);
            state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
            notifyError(0);
        }
    }

    public void resume() {
        paused = false;
        if (queue.containsJob(this)) {
            queue.removeJob(this);
        }
    }

    /**
     * @return : true if the task is started, false otherwise.
     */
    public boolean start3(boolean newTask) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "start() ");
        }
        boolean started = false;
        // A job the queue does not hold is not started, and its state is left as it was.
        if (!queue.containsJob(this)) {
            return started;
        }

        // State becomes downloading and listeners are told even when controller.addJob returns 0
        // and the method reports false.
        state = DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING;
        if (controller.addJob(this) != 0) {
            started = true;
        }
        notifyError(0);
        return started;
    }

    public void renewOrder() {
        order = nextOrder();
    }

    public boolean stop() {
        return stopWithCode(107);
    }

    /**
     * Resets order to 0 and clears the pause flag, then asks the controller to remove the job with
     * the given reason only if it was downloading; the result is whether removeJob returned
     * nonzero, and true in every other case.
     */
    public boolean stopWithCode(int reason) {
        DownloadState oldState = state;
        state = DownloadState.FILE_DOWNLOAD_STATE_STOP;
        order = 0;
        paused = false;
        notifyError(0);
        if (oldState == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            if (controller.removeJob(this, reason) != 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Works like stopWithCode with reason 107, but the job ends in waiting and keeps its order.
     */
    public boolean resetToWaiting() {
        DownloadState oldState = state;
        state = DownloadState.FILE_DOWNLOAD_STATE_WAITING;
        paused = false;
        notifyError(0);
        if (oldState == DownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            if (controller.removeJob(this, 107) != 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Get all information of downloading file and broadcast them
     */
    public void notifyListeners() {
        // Each listener call builds its own KGDownloadingInfo, and the per-queue call is skipped
        // when queueType is null or empty.
        listener.notifyJobProgress(jobId, fileType, toDownloadingInfo());
        if (!TextUtils.isEmpty(queueType)) {
            listener.notifyJobProgressByQueue(jobId, queueType, toDownloadingInfo());
        }
    }

    /**
     * Code 0 is used throughout this class for plain state reports; other codes arrive through
     * onError.
     */
    public void notifyError(int error) {
        KGLog.d(TAG, "Notify state jobID = " + jobId + ", fileType = " + fileType
                + ", queueType = " + queueType + ", error = " + error
                + ", fileKey = " + controller.getTaskKey());
        listener.notifyJobState(jobId, fileType, toDownloadingInfo(), error);
        if (!TextUtils.isEmpty(queueType)) {
            listener.notifyJobStateByQueue(jobId, queueType, toDownloadingInfo(), error);
        }
    }

    public void setQueueFlag(boolean queued) {
        queue.forceDownload(this, queued);
    }

    /**
     * The file this job downloads.
     */
    public FileDownloadTask getDownloadFile() {
        return controller;
    }

    /**
     * Extra text the job was queued with; none by default.
     */
    public String getExtraInfo() {
        return null;
    }

    /**
     * The file's download moved to a new state; the job follows it and tells its listeners.
     */
    public void onStateChanged(DownloadState newState) {
        state = newState;
        notifyError(0);
    }

    public void onError(int error) {
        notifyError(error);
    }

    public void onProgressChanged() {
        notifyListeners();
    }

    public KGDownloadingInfo toDownloadingInfo() {
        KGDownloadingInfo fileInfo = new KGDownloadingInfo();
        fileInfo.setJobId(jobId);
        fileInfo.setUniqueId(uniqueId);
        // totalBytes is passed as the resource id, while the file size comes from the controller's
        // song size.
        fileInfo.setResourceId(totalBytes);
        fileInfo.setState(state);
        fileInfo.setFileSize(controller.getSongSize());
        fileInfo.setCacheKey(controller.getCacheKey());
        fileInfo.setFileKey(controller.getTaskKey());
        fileInfo.setDownloadedSize(controller.getDownloadedSize());
        fileInfo.setQueueType(queueType);
        return fileInfo;
    }

    /**
     * The hash depends only on jobId, matching equals, and folds its two 32-bit halves together
     * with XOR.
     */
    @Override
    public int hashCode() {
        int ret = 17;
        ret = 37 * ret + (int) (jobId ^ (jobId >>> 32));
        return ret;
    }

    public static int orderOf(DownloadTask task) {
        return task.order;
    }

    /**
     * Sorts by descending order: orders 5 and 3 give 3 - 5 = -2, so the order-5 task comes first.
     */
    public static class TaskComparator implements Comparator<DownloadTask> {
        public int compare(DownloadTask object1, DownloadTask object2) {
            return orderOf(object2) - orderOf(object1);
        }
    }

    /**
     * Two tasks are equal when their jobIds match, whatever their state or queue.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (o instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) o;
            if (this.jobId == task.jobId) {
                return true;
            }
        }
        return false;
    }
}

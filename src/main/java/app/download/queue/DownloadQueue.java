/*
 * Keeps download jobs in two lists, waiting and downloading, both guarded by one monitor, and
 * moves jobs between them. Jobs enter through addWaitingJob, which keeps the waiting list sorted,
 * or through forceDownload, which jumps them to the front. schedule() promotes at most one
 * unblocked waiting job per call into a free slot and starts it. A job leaves through
 * takeDownloadingJob, removeJob or cancelAllJobs. The listener hears onQueueBusy when a job enters
 * an empty queue and onQueueEmpty when the lists drain. The offline flag makes the queue report
 * full and pushes running jobs back to waiting.
 */
package app.download.queue;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DownloadQueue {
    public static final String TAG = "a";

    public int priority;
    public int type;
    public String queueType;
    public boolean offline;

    /**
     * May be null; both notify helpers skip the call in that case. Callbacks run while the caller
     * still holds lock, so a listener that blocks also holds up every other queue operation.
     */
    public QueueListener listener;
    public ArrayList<DownloadTask> waitingJobs;
    public ArrayList<DownloadTask> downloadingJobs;

    /**
     * An empty array used only as the monitor object for both job lists. Methods that reenter it,
     * such as disallowDownloading calling addWaitingJob, work because Java monitors are reentrant.
     */
    public byte[] lock = new byte[0];

    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;

    /**
     * With the default of 1, schedule starts a second job only after the first leaves
     * downloadingJobs.
     */
    public int maxConcurrent = 1;

    public DownloadQueue(int type, String queueType, QueueListener listener) {
        this.waitingJobs = new ArrayList<>();
        this.downloadingJobs = new ArrayList<>();

        this.type = type;
        this.queueType = queueType;
        this.listener = listener;

        if (!TextUtils.isEmpty(queueType) && KGLog.DEBUG) {
            KGLog.d(TAG, "created download virtual queue queueType = " + queueType);
        }

    }

    private void notifyQueueEmpty() {
        if (this.listener != null) {
            this.listener.onQueueEmpty(this.type);
        }

    }

    private void notifyQueueBusy() {
        if (this.listener != null) {
            this.listener.onQueueBusy(this.type);
        }

    }

    /**
     * The new limit takes effect only on later isFull checks. Lowering it stops nothing already
     * running, and raising it starts nothing until schedule() is called again.
     */
    public void setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
    }

    /**
     * Does a linear scan using equals(), not identity. A null job returns false without scanning.
     */
    public boolean containsDownloading(DownloadTask job) {
        byte found = 0;
        synchronized (this.lock) {
            if (null == job) {
                return found != 0;
            } else {
                Iterator iterator = this.downloadingJobs.iterator();
                DownloadTask current;
                do {
                    if (!iterator.hasNext()) {
                        return found != 0;
                    }
                    current = (DownloadTask) iterator.next();
                } while (!current.equals(job));

                found = 1;
            }
        }
        return found != 0;
    }

    public boolean containsWaiting(DownloadTask job) {
        byte found = 0;
        synchronized (this.lock) {
            if (null == job) {
                return found != 0;
            } else {
                Iterator iterator = this.waitingJobs.iterator();
                DownloadTask current;
                do {
                    if (!iterator.hasNext()) {
                        return found != 0;
                    }
                    current = (DownloadTask) iterator.next();
                } while (!current.equals(job));

                found = 1;
            }
        }
        return found != 0;
    }

    /**
     * Returns a new list, with downloading jobs first and waiting jobs after. Changing that list
     * does not change the queue, though the task objects are shared.
     */
    public ArrayList<DownloadTask> getAllJobs() {
        synchronized (this.lock) {
            ArrayList list = new ArrayList();
            list.addAll(this.downloadingJobs);
            list.addAll(this.waitingJobs);
            if (!TextUtils.isEmpty(this.queueType) && KGLog.DEBUG) {
                KGLog.d(TAG, "getAllJobs by queueType = " + this.queueType + " count = " + list.size());
            }

            return list;
        }
    }

    public ArrayList<DownloadTask> getDownloadingJobs() {
        synchronized (this.lock) {
            ArrayList list = new ArrayList();
            list.addAll(this.downloadingJobs);
            if (!TextUtils.isEmpty(this.queueType) && KGLog.DEBUG) {
                KGLog.d(TAG, "getDownloadingJobs by queueType = " + this.queueType + " count = " + list.size());
            }

            return list;
        }
    }

    public int getType() {
        return this.type;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getQueueType() {
        return this.queueType;
    }

    public boolean isEmpty() {
        synchronized (this.lock) {
            return this.waitingJobs.size() == 0L && this.downloadingJobs.size() == 0L;
        }
    }

    /**
     * The queue also counts as full while offline, whatever the counts are. Example: with
     * maxConcurrent 2 and 2 downloading, it is full; with 1 downloading, it is not.
     */
    public boolean isFull() {
        synchronized (this.lock) {
            return this.offline || this.downloadingJobs.size() >= this.maxConcurrent;
        }
    }

    // Moves the first waiting job that is not blocked into the downloading list
    public DownloadTask promoteWaitingJob() {
        // Scans in the sorted order of the waiting list and skips blocked jobs. If every waiting
        // job is blocked, it returns null even when slots are free.
        synchronized (this.lock) {
            if (this.waitingJobs.size() > 0) {
                for (int i = 0; i < this.waitingJobs.size(); i++) {
                    final DownloadTask job = this.waitingJobs.get(i);
                    if (!job.getDownloadFile().isBlocked()) {
                        this.downloadingJobs.add(job);
                        this.waitingJobs.remove(i);
                        return job;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Removes the head of the downloading list. When that leaves both lists empty, onQueueEmpty
     * fires.
     */
    public DownloadTask takeDownloadingJob() {
        synchronized (this.lock) {
            DownloadTask job = null;
            if (0L < this.downloadingJobs.size()) {
                job = (DownloadTask) this.downloadingJobs.get(0);
                this.downloadingJobs.remove(0);
                if (this.downloadingJobs.isEmpty() && this.waitingJobs.isEmpty()) {
                    this.notifyQueueEmpty();
                }

                return job;
            } else {
                return null;
            }
        }
    }

    public boolean schedule() {
        boolean scheduled = false;
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "schedule() ");
        }

        // The fullness check and the promotion run together under the lock, so concurrent calls
        // cannot both fill the same free slot. At most one job starts per call.
        DownloadTask job;
        synchronized (this.lock) {
            // Worked example: with maxConcurrent 2, one job downloading and three waiting, the
            // first unblocked waiting job moves over, leaving two downloading. A second call then
            // sees a full queue and returns false.
            job = !this.isFull() && 0 != this.getWaitingCount() ? this.promoteWaitingJob() : null;
        }
        if (null != job) {
            scheduled = true;
            // start3 runs after the lock is released, so a slow start does not block other queue
            // calls. The job is already in downloadingJobs by then.
            job.start3(false);
        }

        return scheduled;
    }

    public void sortWaitingJobs() {
        synchronized (this.lock) {
            // Uses TaskComparator, so the head of waitingJobs, and with it the next job
            // promoteWaitingJob picks, depends on that comparator's order.
            Collections.sort(this.waitingJobs, new DownloadTask.TaskComparator());
        }
    }

    public boolean stopAll() {
        // Passes the fixed code 107 to every job's stopWithCode.
        return this.cancelAllJobs(107);
    }

    /**
     * Returns the head without removing it, or null when no job is downloading.
     */
    public DownloadTask peekDownloadingJob() {
        synchronized (this.lock) {
            DownloadTask job = null;
            if (0L < this.downloadingJobs.size()) {
                job = this.downloadingJobs.get(0);
            }

            return job;
        }
    }

    public DownloadTask peekWaitingJob() {
        synchronized (this.lock) {
            DownloadTask job = null;
            if (0L < this.waitingJobs.size()) {
                job = this.waitingJobs.get(0);
            }

            return job;
        }
    }

    public int getTotalCount() {
        synchronized (this.lock) {
            return this.waitingJobs.size() + this.downloadingJobs.size();
        }
    }

    public int getWaitingCount() {
        synchronized (this.lock) {
            return this.waitingJobs.size();
        }
    }

    /**
     * Checks waiting jobs first, then downloading ones, with equals(). A null job returns false.
     */
    public boolean containsJob(DownloadTask job) {
        boolean ans = false;
        synchronized (this.lock) {
            if (null == job) {
                return ans;
            } else {
                Iterator iterator = this.waitingJobs.iterator();
                DownloadTask current;
                do {
                    if (!iterator.hasNext()) {
                        iterator = this.downloadingJobs.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                return ans;
                            }

                            current = (DownloadTask) iterator.next();
                        } while (!current.equals(job));

                        ans = true;
                        return ans;
                    }

                    current = (DownloadTask) iterator.next();
                } while (!current.equals(job));

                ans = true;
            }
        }
        return ans;
    }

    /**
     * Stops every waiting job, then every downloading job, with the given code, then empties both
     * lists. onQueueEmpty fires even if the queue was already empty, and the result is always
     * true.
     */
    public boolean cancelAllJobs(int code) {
        synchronized (this.lock) {
            if (this.waitingJobs != null) {
                Iterator iterator = this.waitingJobs.iterator();

                while (iterator.hasNext()) {
                    DownloadTask job = (DownloadTask) iterator.next();
                    job.stopWithCode(code);
                }

                this.waitingJobs.clear();
            }

            if (this.downloadingJobs != null) {
                Iterator iterator = this.downloadingJobs.iterator();

                while (iterator.hasNext()) {
                    DownloadTask job = (DownloadTask) iterator.next();
                    job.stopWithCode(code);
                }

                this.downloadingJobs.clear();
                this.notifyQueueEmpty();
            }

            return true;
        }
    }

    public int getDownloadingCount() {
        synchronized (this.lock) {
            return this.downloadingJobs.size();
        }
    }

    /**
     * Removes at most one matching job, searching the waiting list before the downloading list.
     * The empty notification fires only if this removal drained both lists.
     */
    public void removeJob(DownloadTask job) {
        synchronized (this.lock) {
            if (null == job) {
                return;
            } else {
                Iterator iterator = this.waitingJobs.iterator();

                DownloadTask current;
                do {
                    if (!iterator.hasNext()) {
                        iterator = this.downloadingJobs.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            current = (DownloadTask) iterator.next();
                        } while (!current.equals(job));

                        this.downloadingJobs.remove(current);
                        if (this.downloadingJobs.isEmpty() && this.waitingJobs.isEmpty()) {
                            this.notifyQueueEmpty();
                        }

                        if (!TextUtils.isEmpty(this.queueType) && KGLog.DEBUG) {
                            KGLog.d(TAG, "remove downloading job from queueType = " + this.queueType + " jobID = " + job.getJobId() + "/" + job.getTotalBytes() + " filekey = " + job.getDownloadFile().getFileKey());
                        }
                        return;
                    }

                    current = (DownloadTask) iterator.next();
                } while (!current.equals(job));

                this.waitingJobs.remove(current);
                if (this.downloadingJobs.isEmpty() && this.waitingJobs.isEmpty()) {
                    this.notifyQueueEmpty();
                }

                if (!TextUtils.isEmpty(this.queueType) && KGLog.DEBUG) {
                    KGLog.d(TAG, "remove waiting job from queueType = " + this.queueType + " jobID = " + job.getJobId() + "/" + job.getTotalBytes() + " filekey = " + job.getDownloadFile().getFileKey());
                }
            }
        }
    }

    public void addWaitingJob(DownloadTask job) {
        synchronized (this.lock) {
            if (job != null) {
                // The check runs before the add, so onQueueBusy fires only on the move from empty
                // to non-empty.
                if (this.downloadingJobs.isEmpty() && this.waitingJobs.isEmpty()) {
                    this.notifyQueueBusy();
                }

                this.waitingJobs.add(job);
                // The list is re-sorted on every insert, so one add costs a full sort.
                this.sortWaitingJobs();

                if (!TextUtils.isEmpty(this.queueType) && KGLog.DEBUG) {
                    KGLog.d(TAG, "push to queue queueType = " + this.queueType + " jobID = " + job.getJobId() + "/" + job.getTotalBytes() + " filekey = " + job.getDownloadFile().getFileKey());
                }
            }
        }
    }

    // Puts the job at the head of the downloading list, optionally evicting the last running job when full
    public boolean forceDownload(DownloadTask job, boolean evictIfFull) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "forceDownload()>>  (Song下载跟踪) ");
        }
        // A job already downloading is left alone and still reported as success. This check runs
        // before the lock is taken.
        if (this.containsDownloading(job)) {
            return true;
        } else {
            synchronized (this.lock) {
                if (this.downloadingJobs.isEmpty() && this.waitingJobs.isEmpty()) {
                    this.notifyQueueBusy();
                }

                // Drops the job from the waiting list if it is there, so it is not held in both
                // lists.
                this.waitingJobs.remove(job);
                if (evictIfFull && this.isFull() && !this.downloadingJobs.isEmpty()) {
                    // Example: with maxConcurrent 1 and [A] downloading, forcing B with
                    // evictIfFull removes A and calls restart() on it. This method does not put A
                    // back into waitingJobs.
                    this.downloadingJobs.remove((this.downloadingJobs.size() - 1)).restart();
                }

                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "forceDownload() ");
                }

                // The job is inserted at the head even when the queue is full and no eviction
                // happened. With evictIfFull false and [A] running under a limit of 1, the list
                // becomes [B, A].
                this.downloadingJobs.add(0, job);
                job.start3(true);
                return true;
            }
        }
    }

    /**
     * offline is set before the lock is taken, so isFull reports full from this point on and
     * schedule() starts nothing.
     */
    public void disallowDownloading() {
        if (!this.offline && KGLog.DEBUG) {
            KGLog.d("filemanager", "disallowDownloading offline");
        }

        this.offline = true;
        synchronized (this.lock) {
            if (0L < (long) this.getDownloadingCount()) {
                Iterator iterator = this.downloadingJobs.iterator();

                while (iterator.hasNext()) {
                    DownloadTask job = (DownloadTask) iterator.next();
                    // Each running job is reset and given a new order before it is re-added.
                    // addWaitingJob then sorts it among the jobs already waiting. No busy
                    // notification fires, because downloadingJobs is still non-empty during the
                    // loop.
                    job.resetToWaiting();
                    job.renewOrder();
                    this.addWaitingJob(job);
                }

                // The list is cleared after the loop rather than inside it, because the iterator
                // is still walking downloadingJobs.
                this.downloadingJobs.clear();
                if (this.waitingJobs.isEmpty()) {
                    this.notifyQueueEmpty();
                }
            }
        }
    }

    /**
     * Only one schedule() call is made, so at most one job starts here. Any other free slots wait
     * for later schedule() calls.
     */
    public void allowDownloading() {
        if (this.offline && KGLog.DEBUG) {
            KGLog.d("filemanager", "allowDownloading offline");
        }

        this.offline = false;
        this.schedule();
    }

    /**
     * Both callbacks receive the queue's type value, so one listener can tell several queues
     * apart.
     */
    public interface QueueListener {
        void onQueueEmpty(int type);

        void onQueueBusy(int type);
    }
}

/*
 * Wraps a Runnable so a caller can run it on a Handler's thread, or on a new thread when there is
 * no Handler, and block until it finishes or a timeout passes. run sets done and calls notifyAll
 * under this object's monitor, and awaitDone waits on that same monitor.
 */
package app.concurrent;

import android.os.Handler;
import android.os.SystemClock;

public class BlockingTask implements Runnable {
    public final Runnable task;
    /**
     * Read and written only inside synchronized(this), which makes the change visible to waiters;
     * once set to true it is never reset.
     */
    public boolean done;

    public BlockingTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            synchronized (this) {
                done = true;
                this.notifyAll();
            }
        }
    }

    public boolean awaitDone(long timeout) {
        synchronized (this) {
            if (timeout > 0) {
                // The deadline is fixed once: timeout 500 at uptime 1000 gives 1500, and a wake-up
                // at 1200 leaves a delay of 300.
                final long expirationTime = SystemClock.uptimeMillis() + timeout;
                while (!done) {
                    long delay = expirationTime - SystemClock.uptimeMillis();
                    if (delay <= 0) {
                        return false; // timeout
                    }
                    try {
                        this.wait(delay);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            else {
                // A timeout of zero or less waits with no limit.
                while (!done) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        return true;
    }

    public boolean postAndAwait(Handler handler, long timeout) {
        if (handler == null) {
            new Thread(this).start();
        } else if (! handler.post(this)) {
            return false;
        }

        return awaitDone(timeout);
    }

}

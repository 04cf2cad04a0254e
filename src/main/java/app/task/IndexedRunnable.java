/*
 * Runnable that carries an index, delay, flags, enabled switch and payload. When it runs, it
 * passes its index to handleIndex, which subclasses override to do the work. The setters return
 * this so they can be chained.
 */
package app.task;

public class IndexedRunnable implements Runnable {
    public boolean enabled = true;
    public int flags;
    public Object payload;
    public long delay;
    public int index;

    public IndexedRunnable setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public IndexedRunnable setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Synchronized on this instance, so two threads running the same object call handleIndex one
     * at a time.
     */
    @Override
    public synchronized void run() {
        handleIndex(index);
    }

    /**
     * 回调函数
     */
    public void handleIndex(int index) {

    }

    public IndexedRunnable setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }


    public IndexedRunnable setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public int getIndex() {
        return index;
    }
}

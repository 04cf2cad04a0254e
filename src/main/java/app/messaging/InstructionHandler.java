package app.messaging;

import android.os.Process;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Handler-like target on the process-wide {@link Scheduler}: its instructions are queued in the
 * scheduler's {@link MessageQueue2} and run on the shared pool, one at a time for each handler, in
 * time order. Subclasses handle their instructions in {@link #handleInstruction}; posted
 * Runnables just run.
 */
public class InstructionHandler {

    public final String name;

    /**
     * The thread priority the handler's instructions run at.
     */
    public volatile int mPriority = Process.THREAD_PRIORITY_DEFAULT;

    private final AtomicBoolean occupied = new AtomicBoolean(false);

    private final MessageQueue2 queue;

    public InstructionHandler(String name) {
        this.name = name;
        this.queue = Scheduler.getInstance().queue;
    }

    /**
     * Handles one instruction; does nothing by default.
     */
    public void handleInstruction(PooledMessage message) {
    }

    /**
     * Runs a posted Runnable, or else hands the instruction to {@link #handleInstruction}.
     */
    public void dispatchInstruction(PooledMessage message) {
        if (message.callback != null) {
            message.callback.run();
        } else {
            handleInstruction(message);
        }
    }

    /**
     * Claims the handler for one instruction; false while another of its instructions runs.
     */
    public boolean tryOccupy() {
        return occupied.compareAndSet(false, true);
    }

    public void free() {
        occupied.set(false);
    }

    public PooledMessage obtainInstruction(int what, Object obj) {
        return PooledMessage.obtainWithObj(this, what, obj);
    }

    public boolean sendInstruction(PooledMessage message) {
        return sendInstructionDelayed(message, 0);
    }

    public boolean sendInstructionDelayed(PooledMessage message, long delayMillis) {
        message.setTarget(this);
        return queue.enqueueMessage(message, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    public boolean post(Runnable runnable) {
        return sendInstruction(PooledMessage.obtainWithCallback(this, runnable));
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return sendInstructionDelayed(PooledMessage.obtainWithCallback(this, runnable), delayMillis);
    }

    /**
     * Removes the waiting posts of this Runnable.
     */
    public void removeCallbacks(Runnable runnable) {
        queue.removeCallbacks(this, runnable, null);
    }

    /**
     * Removes the waiting instructions with this what.
     */
    public void removeInstructions(int what) {
        queue.removeMessages(this, what, null);
    }

    /**
     * Removes the waiting instructions and posts whose obj is token; all of them for null.
     */
    public void removeCallbacksAndInstructions(Object token) {
        queue.removeMessages(this, token);
    }

    public boolean hasInstructions() {
        return queue.hasMessages(this);
    }

    @Override
    public String toString() {
        return "InstructionHandler{" + name + '}';
    }
}

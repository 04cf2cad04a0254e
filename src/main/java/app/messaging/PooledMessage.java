package app.messaging;

import android.os.Bundle;
import android.os.Message;

/**
 * 池化消息对象
 *
 */
public class PooledMessage {
    /**池最后一个被消费的消息*/
    public static PooledMessage pool;
    /**
     * 池大小
     */
    public static int poolSize = 0;
    /**
     * 池的上限
     */
    public static final int MAX_POOL_SIZE = 50;

    /**该消息标记正在被消费*/
    public static final int FLAG_IN_USE = 1 << 0;

    /**检测是否允许回收*/
    public static boolean checkRecycle = true;

    /**
     * Guards pool and poolSize. Every push and pop of the free list happens under it.
     */
    public static final Object POOL_LOCK = new Object();

    /**
     * 池或队列里的下一个。
     */
    public PooledMessage next;
    /**
     * Must be set before enqueueing. The queue rejects messages without a target and uses it both
     * to occupy and to dispatch.
     */
    public InstructionHandler target;

    public Runnable callback;
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;
    public Bundle data;
    public int flags;
    /**该消息分发的时间*/
    public long when;

    public static PooledMessage obtain(InstructionHandler handler) {
        PooledMessage m = obtainFromPool();
        m.setTarget(handler);
        return m;
    }

    /**
     * Copies what, args, obj, target and callback. The data Bundle gets a new Bundle, while obj is
     * shared. when, flags and next are not copied.
     */
    public static PooledMessage obtainCopy(PooledMessage origMsg) {
        PooledMessage msg = obtainFromPool();
        msg.what = origMsg.what;
        msg.arg1 = origMsg.arg1;
        msg.arg2 = origMsg.arg2;
        msg.obj = origMsg.obj;
        if (origMsg.data != null) {
            msg.data = new Bundle(origMsg.data);
        }

        msg.setTarget(origMsg.getTarget());
        msg.setCallback(origMsg.getCallback());
        return msg;
    }

    /**
     * Pops the free-list head, or allocates outside the lock when the pool is empty.
     */
    public static PooledMessage obtainFromPool() {
        synchronized (POOL_LOCK) {
            if (pool != null) {
                PooledMessage m = pool;
                pool = m.next;
                m.next = null;
                // Without this, enqueueMessage would reject a pooled message as in use.
                m.flags = 0; // clear in-use flag
                poolSize--;
                return m;
            }
        }
        return new PooledMessage();
    }

    /**
     * Returns the target handler that will receive the message when the instruction
     * is dispatched.
     */
    public InstructionHandler getTarget() {
        return target;
    }

    /**
     * Returns the time that the target will be dispatched,
     * in {@link android.os.SystemClock#uptimeMillis} time base.
     *
     * @return message dispatch time
     */
    public long getWhen() {
        return when;
    }


    /**
     * Returns true if the message is in use, i.e. queued, being dispatched
     * or kept in the pool.
     *
     * @return True if the message is in use.
     */
    public boolean isInUse() {
        return ((flags & FLAG_IN_USE) == FLAG_IN_USE);
    }

    /**
     * Returns the message's data Bundle, or null if none was set.
     */
    public Bundle getData() {
        return data;
    }

    /**
     * Mark this if it is in use.
     * This flag is set when the message is enqueued and remains set while it
     * is delivered and afterwards when it is recycled.  The flag is only cleared
     * when a message is obtained from the pool.
     *
     * It is an error to attempt to enqueue or recycle a message that is already in use.
     */
    public void markInUse() {
        flags |= FLAG_IN_USE;
    }

    /**
     * Returns this message to the pool. The message must not be in use.
     */
    public void recycle() {
        // A message that is in use throws when checkRecycle is true. Otherwise the call is
        // silently ignored.
        if (isInUse()) {
            if (checkRecycle) {
                throw new IllegalStateException("This instruction cannot be recycled because it "
                        + "is still in use.");
            }
            return;
        }
        recycleUnchecked();
    }

    /**
     * Recycles a Message that may be in-use.
     * Used internally by the queue when disposing of queued messages.
     */
    public void recycleUnchecked() {
        // Mark the message as in use while it remains in the recycled object pool.
        // Clear out all other details.
        flags = FLAG_IN_USE;
        what = 0;
        arg1 = 0;
        arg2 = 0;
        obj = null;
        when = 0;
        target = null;
        callback = null;
        data = null;
        // Once 50 messages are pooled, further ones are dropped for the collector, but their
        // fields are still cleared above.
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    /**
     * Sends this message to its target handler.
     */
    public void sendToTarget() {
        // Throws NullPointerException if no target was set.
        target.sendInstruction(this);
    }

    /**
     * Returns a traditional Message instance with a copy of this message's what, args and obj
     * fields.
     * @return The created traditional Message.
     */
    public Message toMessage() {
        Message msg = new Message();
        // Only what, arg1, arg2 and obj are carried over. data, callback and when are not, and the
        // Android Message has no handler.
        msg.setTarget(null);
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        return msg;
    }

    /**
     * Returns a previously set Runnable callback or null.
     */
    public Runnable getCallback() {
        return callback;
    }

    /**
     * Sets the message's data Bundle.
     */
    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * Sets the target handler of this message.
     */
    public void setTarget(InstructionHandler target) {
        this.target = target;
    }

    /*
     * 设置要执行的Runnable回调。
     */
    public void setCallback(Runnable callback){
        this.callback = callback;
    }

    /*
      *获取：使用给定的目标和回调获取一个指令。
      */
    public static PooledMessage obtainWithCallback(InstructionHandler handler, Runnable callback) {
        PooledMessage m = obtainFromPool();
        m.setTarget(handler);
        m.setCallback(callback);
        return m;
    }

    /*
     * 获取使用给定的动作目标和动作What参数获取一个动作，该参数是
     * 你的InstructionHandler能区分不同动作类型的手段。
     */
    public static PooledMessage obtainWithWhat(InstructionHandler handler, int what) {
        PooledMessage m = obtainFromPool();
        m.setTarget(handler);
        m.what = what;
        return m;
    }

    /**
     * 得到一个指令，使用给定的动作目标、动作what参数和obj参数。
     */
    public static PooledMessage obtainWithObj(InstructionHandler handler, int what, Object obj) {
        PooledMessage m = obtainFromPool();
        m.setTarget(handler);
        m.what = what;
        m.obj = obj;
        return m;
    }
    /**
     * 得到一条指令，使用给定的动作目标、what和参数arg1、arg2。
     */
    public static PooledMessage obtainWithArgs(InstructionHandler handler, int what, int arg1, int arg2) {
        PooledMessage m = obtainFromPool();
        m.setTarget(handler);
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        return m;
    }
    /*
      *获取使用给定的动作目标、what和参数arg1、arg2和obj的指令。
      */
    public static PooledMessage obtainWithArgsObj(InstructionHandler handler, int what, int arg1, int arg2, Object obj) {
        PooledMessage m = obtainFromPool();
        m.setTarget(handler);
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.obj = obj;
        return m;
    }
    /*
      * 如果设置了数据绑定，则返回组装好的
      * 否则，返回一个全新的的Bundle实例对象
      */
    public Bundle getOrCreateData() {
        // Created once. Later calls and getData return the same Bundle.
        if (data == null) {
            data = new Bundle();
        }

        return data;
    }
}

package com.dalsaria.dbmusic.common.alpha;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类描述：启动任务。一个任务在它的全部前置任务完成后才开始；完成后通知后继任务，
 * 同时就绪的后继任务按执行优先级从高到低启动。
 */
public abstract class Task {
    public static final int DEFAULT_EXECUTE_PRIORITY = 0;

    public static final int STATE_IDLE = 0;
    public static final int STATE_WAIT = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_FINISHED = 3;

    private static final String TAG = "AlphaTask";
    private static ExecutorService sExecutor;
    private static Handler sHandler;

    public interface OnTaskFinishListener {
        void onTaskFinish(String taskName);
    }

    private final String mName;
    private final boolean mIsInUiThread;
    private final int mThreadPriority;
    private int mExecutePriority = DEFAULT_EXECUTE_PRIORITY;
    private volatile int mCurrentState = STATE_IDLE;
    private final List<Task> mSuccessorList = new ArrayList<>();
    private final Set<Task> mPredecessorSet = new HashSet<>();
    private final List<OnTaskFinishListener> mTaskFinishListeners = new ArrayList<>();

    public Task(String name) {
        this(name, false);
    }

    /**
     * @param isInUiThread true 时在主线程执行，否则在线程池执行
     */
    public Task(String name, boolean isInUiThread) {
        mName = name;
        mIsInUiThread = isInUiThread;
        mThreadPriority = Process.THREAD_PRIORITY_DEFAULT;
    }

    public abstract void run();

    public String getName() {
        return mName;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isRunning() {
        return mCurrentState == STATE_RUNNING;
    }

    public boolean isFinished() {
        return mCurrentState == STATE_FINISHED;
    }

    public void setExecutePriority(int executePriority) {
        mExecutePriority = executePriority;
    }

    public int getExecutePriority() {
        return mExecutePriority;
    }

    public synchronized void start() {
        if (mCurrentState != STATE_IDLE) {
            throw new RuntimeException("You try to run task " + mName + " twice, is there a circular dependency?");
        }
        mCurrentState = STATE_WAIT;
        Runnable runnable = () -> {
            if (!mIsInUiThread) {
                try {
                    Process.setThreadPriority(mThreadPriority);
                } catch (RuntimeException ignored) {
                }
            }
            long startTime = System.currentTimeMillis();
            mCurrentState = STATE_RUNNING;
            // An exception thrown by run() goes to the thread's uncaught-exception handler, and
            // the task's successors never start.
            Task.this.run();
            if (AlphaConfig.isLoggable()) {
                Log.d(TAG, mName + " runs " + (System.currentTimeMillis() - startTime) + "ms");
            }
            mCurrentState = STATE_FINISHED;
            notifyFinished();
        };
        if (mIsInUiThread) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler().post(runnable);
            }
        } else {
            executor().execute(runnable);
        }
    }

    public void addOnTaskFinishListener(OnTaskFinishListener listener) {
        synchronized (mTaskFinishListeners) {
            if (!mTaskFinishListeners.contains(listener)) {
                mTaskFinishListeners.add(listener);
            }
        }
    }

    void addSuccessor(Task task) {
        if (task == this) {
            throw new RuntimeException("A task should not after itself.");
        }
        task.addPredecessor(this);
        synchronized (mSuccessorList) {
            mSuccessorList.add(task);
        }
    }

    void removeSuccessor(Task task) {
        synchronized (mSuccessorList) {
            mSuccessorList.remove(task);
        }
    }

    synchronized void addPredecessor(Task task) {
        mPredecessorSet.add(task);
    }

    synchronized void removePredecessor(Task task) {
        mPredecessorSet.remove(task);
    }

    /**
     * 前置任务完成时调用；全部前置任务都完成后本任务开始执行
     */
    void onPredecessorFinished(Task beforeTask) {
        boolean ready;
        synchronized (this) {
            mPredecessorSet.remove(beforeTask);
            ready = mPredecessorSet.isEmpty();
        }
        if (ready) {
            start();
        }
    }

    private void notifyFinished() {
        List<Task> successors;
        synchronized (mSuccessorList) {
            successors = new ArrayList<>(mSuccessorList);
        }
        Collections.sort(successors, (a, b) -> Integer.compare(b.getExecutePriority(), a.getExecutePriority()));
        for (Task task : successors) {
            task.onPredecessorFinished(this);
        }
        List<OnTaskFinishListener> listeners;
        synchronized (mTaskFinishListeners) {
            listeners = new ArrayList<>(mTaskFinishListeners);
        }
        for (OnTaskFinishListener listener : listeners) {
            listener.onTaskFinish(mName);
        }
    }

    private static synchronized ExecutorService executor() {
        if (sExecutor == null) {
            int size = Math.max(2, Runtime.getRuntime().availableProcessors());
            sExecutor = Executors.newFixedThreadPool(size, runnable -> {
                Thread thread = new Thread(runnable, "alpha-task");
                thread.setDaemon(true);
                return thread;
            });
        }
        return sExecutor;
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}

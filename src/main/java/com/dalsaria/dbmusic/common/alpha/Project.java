package com.dalsaria.dbmusic.common.alpha;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：由若干任务组成的启动工程。工程本身也是一个任务：它从一个起始任务开始，
 * 所有任务完成后到达结束任务，工程才算完成。
 */
public class Project extends Task implements Task.OnTaskFinishListener {

    private final Task mStartTask;
    private final Task mFinishTask;
    private final List<OnProjectExecuteListener> mExecuteListeners = new ArrayList<>();

    Project(String name) {
        super(name, true);
        mStartTask = new Task(name + "_start", true) {
            @Override
            public void run() {
                for (OnProjectExecuteListener listener : listeners()) {
                    listener.onProjectStart();
                }
            }
        };
        mFinishTask = new Task(name + "_finish") {
            @Override
            public void run() {
                for (OnProjectExecuteListener listener : listeners()) {
                    listener.onProjectFinish();
                }
            }
        };
    }

    @Override
    public void run() {
        mStartTask.start();
    }

    public void addOnProjectExecuteListener(OnProjectExecuteListener listener) {
        synchronized (mExecuteListeners) {
            mExecuteListeners.add(listener);
        }
    }

    @Override
    public void onTaskFinish(String taskName) {
        for (OnProjectExecuteListener listener : listeners()) {
            listener.onTaskFinish(taskName);
        }
    }

    Task getStartTask() {
        return mStartTask;
    }

    Task getFinishTask() {
        return mFinishTask;
    }

    private List<OnProjectExecuteListener> listeners() {
        synchronized (mExecuteListeners) {
            return new ArrayList<>(mExecuteListeners);
        }
    }

    /**
     * 类描述：构建工程。add 加入一个任务，紧跟的 after 声明它要等待的任务；
     * 没有声明前置任务的任务在工程开始时执行。
     */
    public static class Builder {
        private final List<Task> mTasks = new ArrayList<>();
        private final List<Task> mTasksWithPredecessor = new ArrayList<>();
        private Task mCacheTask;
        private String mName = "AlphaProject";

        public Builder setProjectName(String name) {
            mName = name;
            return this;
        }

        public Builder add(Task task) {
            if (!mTasks.contains(task)) {
                mTasks.add(task);
            }
            mCacheTask = task;
            return this;
        }

        public Builder after(Task... tasks) {
            for (Task task : tasks) {
                task.addSuccessor(mCacheTask);
            }
            if (tasks.length > 0 && !mTasksWithPredecessor.contains(mCacheTask)) {
                mTasksWithPredecessor.add(mCacheTask);
            }
            return this;
        }

        public Project create() {
            Project project = new Project(mName);
            for (Task task : mTasks) {
                if (!mTasksWithPredecessor.contains(task)) {
                    project.getStartTask().addSuccessor(task);
                }
                // Every task leads to the finish task, so the project ends only after all of them.
                task.addSuccessor(project.getFinishTask());
                task.addOnTaskFinishListener(project);
            }
            if (mTasks.isEmpty()) {
                project.getStartTask().addSuccessor(project.getFinishTask());
            }
            project.getFinishTask().addOnTaskFinishListener(taskName -> project.onProjectFinished());
            return project;
        }
    }

    private final Object mFinishLock = new Object();
    private boolean mProjectFinished;

    void onProjectFinished() {
        synchronized (mFinishLock) {
            mProjectFinished = true;
            mFinishLock.notifyAll();
        }
    }

    /**
     * 阻塞到全部任务完成
     */
    void waitUntilFinish() {
        synchronized (mFinishLock) {
            while (!mProjectFinished) {
                try {
                    mFinishLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    boolean isProjectFinished() {
        synchronized (mFinishLock) {
            return mProjectFinished;
        }
    }
}

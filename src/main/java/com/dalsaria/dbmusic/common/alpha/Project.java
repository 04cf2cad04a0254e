package com.dalsaria.dbmusic.common.alpha;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 一组有先后依赖的任务；{@link #run()} 启动所有没有依赖的任务，其余任务在依赖完成后执行
 */
public class Project extends Task {
    private final List<Task> tasks;
    private final CountDownLatch finished;
    private OnProjectExecuteListener listener;

    Project(List<Task> tasks) {
        super("Project", false);
        this.tasks = tasks;
        this.finished = new CountDownLatch(tasks.size());
        for (Task task : tasks) {
            task.addFinishListener(() -> onTaskFinished(task));
        }
    }

    public void setOnProjectExecuteListener(OnProjectExecuteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onProjectStart();
        }
        if (tasks.isEmpty() && listener != null) {
            listener.onProjectFinish();
        }
        for (Task task : roots()) {
            task.start();
        }
    }

    /**
     * 等待所有任务完成
     */
    void await() throws InterruptedException {
        finished.await();
    }

    private List<Task> roots() {
        List<Task> roots = new ArrayList<>();
        for (Task task : tasks) {
            if (!hasPredecessor(task)) {
                roots.add(task);
            }
        }
        return roots;
    }

    private boolean hasPredecessor(Task task) {
        for (Task other : tasks) {
            if (other.successors.contains(task)) {
                return true;
            }
        }
        return false;
    }

    private void onTaskFinished(Task task) {
        if (listener != null) {
            listener.onTaskFinish(task.getName());
        }
        finished.countDown();
        if (finished.getCount() == 0 && listener != null) {
            listener.onProjectFinish();
        }
    }

    /**
     * 构建工程：add 加入任务，紧跟的 after 指定它依赖的任务
     */
    public static class Builder {
        private final List<Task> tasks = new ArrayList<>();
        private Task current;

        public Builder add(Task task) {
            if (!tasks.contains(task)) {
                tasks.add(task);
            }
            current = task;
            return this;
        }

        /**
         * 最近一次 add 的任务在这些任务都完成后才执行
         */
        public Builder after(Task... predecessors) {
            if (current == null) {
                throw new IllegalStateException("after() must follow add()");
            }
            for (Task predecessor : predecessors) {
                current.addPredecessor(predecessor);
            }
            return this;
        }

        public Project create() {
            return new Project(new ArrayList<>(tasks));
        }
    }
}

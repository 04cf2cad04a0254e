/*
 * Lazily creates named tasks through the supplied ITaskCreator and caches each one, so every later
 * lookup of that name returns the same instance.
 */
package com.dalsaria.dbmusic.common.alpha;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：任务工厂
 *
 */
public final class TaskFactory {

    public ITaskCreator mTaskCreator;
    public Map<String, Task> mTasks = new HashMap<>();

    public TaskFactory(ITaskCreator taskCreator) {
        this.mTaskCreator = taskCreator;
    }

    /**
     * Synchronized so two threads asking for an uncached name cannot both create it; a null from
     * the creator throws and is never cached, so the next call tries again.
     */
    public synchronized Task getTask(String taskName) {
        Task task = mTasks.get(taskName);
        if (task != null) {
            return task;
        }
        task = mTaskCreator.createTask(taskName);
        if (task == null) {
            throw new IllegalArgumentException("Create task fail, there is no task corresponding to the task name. Make sure you have create a task instance in TaskCreator.");
        }
        mTasks.put(taskName, task);
        return task;
    }

}

package com.dalsaria.dbmusic.common.alpha;

/**
 * 类描述：按任务名创建任务，供 {@link TaskFactory} 调用
 */
public interface ITaskCreator {
    Task createTask(String taskName);
}

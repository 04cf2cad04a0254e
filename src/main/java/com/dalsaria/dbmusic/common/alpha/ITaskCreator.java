package com.dalsaria.dbmusic.common.alpha;

/**
 * 按名称创建任务，供 {@link TaskFactory} 使用
 */
public interface ITaskCreator {

    /**
     * @return 名称对应的任务；没有时返回 null
     */
    Task createTask(String taskName);
}

package com.dalsaria.dbmusic.common.alpha;

/**
 * 初始化工程的执行回调
 */
public interface OnProjectExecuteListener {

    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}

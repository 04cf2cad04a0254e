package com.dalsaria.dbmusic.common.alpha;

/**
 * 类描述：启动工程的执行进度回调
 */
public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}

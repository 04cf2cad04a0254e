package app.upload.copy;

import java.util.List;

/**
 * 文件 任务
 *
 */
public interface CopyTask {

    /**
     * 将资源 拷贝至指定目录
     */
    void startCopy(List<String> resources, String targetDirectory);

    /** 操控 复制状态监听器 **/
    void setCopyListener(CopyListener copyListener);

    /** 是否已经完成 **/
    boolean isFinished();

    /** 取消 拷贝 **/
    void cancel();

    /** 是否是 暂停状态 **/
    boolean isPause();

    /** 是否正在执行拷贝 **/
    boolean isRunning();

    /** 暂停 **/
    void pause();

    /** 恢复 继续进行 **/
    void resume();

}

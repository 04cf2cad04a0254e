/*
 * Callbacks a copy job uses to report its lifecycle and state: start, pause, resume, cancel and
 * finish, progress by size and percent, a success reason, and a not-enough-memory signal.
 */
package app.upload.copy;

import java.util.LinkedHashMap;

/**
 * 复制监听
 *
 */
public interface CopyListener {
    /** 开始拷贝 **/
    void onStartCopy();


    /** 暂停拷贝 **/
    void onPauseCopy();


    /** 继续拷贝 **/
    void onResumeCopy();

    /**
     * 取消 拷贝
     */
    void onCancelCopy(String toPath, long totalSize, LinkedHashMap<String, String> resources);

    /**
     * 完成拷贝
     */
    void onFinishCopy(long totalSize, LinkedHashMap<String, String> resources);

    /**
     * 更新 拷贝进度 状态
     */
    void postUpdateCopy(String toPath, long totalSize, long toSize, int percent);

    void onSuccess(String reason);

    /**
     * 内存不足
     */
    void onMemoryNotEnough();
}

package logger.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 主要功能：抽象出对接日志Adapter
 * 提供方法：
 * 定义如何处理日志的处理器。
 */
public interface LogAdapter {

    /**
     * Asks whether a message at this priority and tag should be written; tag may be null.
     */
    boolean isLoggable(int priority, @Nullable String tag);
    /**
     * 负责写入日志，具体实现取决于实现类
     * @param priority 日志级别
     * @param tag 标签
     * @param msg 日志内容
     */
    void write(int priority, @Nullable String tag, @NonNull String msg);

}

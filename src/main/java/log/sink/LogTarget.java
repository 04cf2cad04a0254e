package log.sink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Destination the adapters forward to; tag may be null, msg must not be.
 */
public interface LogTarget {

    /**
     * 输出日志的具体实现
     * @param priority 日志级别
     * @param tag 标签
     * @param msg 日志内容
     */
    void write(int priority, @Nullable String tag, @NonNull String msg);
}

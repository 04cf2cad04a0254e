/*
 * Defines a destination that takes each log message with its priority and tag.
 */
package log.sink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 主要功能：
 * 将日志消息写入到某个输出目标，例如文件或 Logcat。
 */
public interface LogSink {

    void write(int priority, @Nullable String tag, @NonNull String msg);

}

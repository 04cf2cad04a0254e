/*
 * Forwards every log call unchanged to one LogTarget fixed at construction. That target comes
 * either from the LogRouter singleton or from the caller. It accepts every priority and tag, so
 * any filtering is left to the target.
 */
package logger.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u.h.g.Checks;
import log.sink.LogRouter;
import log.sink.LogTarget;

/**
 * 将日志转发给 {@link LogRouter} 提供的 {@link LogTarget} 的 Adapter。
 */
public class ProviderLogAdapter implements LogAdapter {

    @NonNull
    public final LogTarget delegate;

    public ProviderLogAdapter() {
        this.delegate = LogRouter.getInstance().getTarget();
    }

    public ProviderLogAdapter(@NonNull LogTarget delegate) {
        this.delegate = Checks.requireNonNull(delegate);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override
    public void write(int priority, @Nullable String tag, @NonNull String msg) {
        delegate.write(priority, tag, msg);
    }

}

/*
 * Passes each log call straight through to a single LogTarget chosen once, taken from the
 * LogProvider singleton by default or supplied explicitly. isLoggable returns true for every
 * input, so the target does all filtering.
 */
package logger.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u.h.g.Checks;
import log.sink.LogProvider;
import log.sink.LogTarget;

/**
 * 将日志转发给 {@link LogProvider} 提供的 {@link LogTarget} 的 Adapter。
 */
public class SinkLogAdapter implements LogAdapter {

    @NonNull
    public final LogTarget delegate;

    public SinkLogAdapter() {
        this.delegate = LogProvider.getInstance().getTarget();
    }

    public SinkLogAdapter(@NonNull LogTarget delegate) {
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

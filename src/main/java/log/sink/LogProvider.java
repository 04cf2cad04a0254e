package log.sink;

import androidx.annotation.NonNull;

/**
 * Holds the target that sink adapters write to; Logcat unless another one is set.
 */
public class LogProvider {

    private static final LogProvider INSTANCE = new LogProvider();

    @NonNull
    private volatile LogTarget target = new LogcatSink()::write;

    public static LogProvider getInstance() {
        return INSTANCE;
    }

    @NonNull
    public LogTarget getTarget() {
        return target;
    }

    public void setTarget(@NonNull LogTarget target) {
        this.target = target;
    }
}

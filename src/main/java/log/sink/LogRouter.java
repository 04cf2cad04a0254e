package log.sink;

import androidx.annotation.NonNull;

/**
 * Holds the target that provider adapters write to; Logcat unless another one is set.
 */
public class LogRouter {

    private static final LogRouter INSTANCE = new LogRouter();

    @NonNull
    private volatile LogTarget target = new LogcatSink()::write;

    public static LogRouter getInstance() {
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

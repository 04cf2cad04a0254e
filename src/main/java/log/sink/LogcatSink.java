/*
 * Writes each message to the Android system log at the given priority, using NO_TAG whenever the
 * caller passes a null tag.
 */
package log.sink;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u.h.g.Checks;

public class LogcatSink implements LogSink {

    public static final String TAG_DEFAULT = "NO_TAG";

    @Override
    public void write(int priority, @Nullable String tag, @NonNull String msg) {
        Checks.requireNonNull(msg);
        Log.println(priority, tag == null ? TAG_DEFAULT : tag, msg);
    }
}

package u.h.g;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler of the logger's background thread; message 0 starts its work, which is logging that
 * the logger is up.
 */
public class LogHandler extends Handler {

    public LogHandler(Looper looper) {
        super(Checks.requireNonNull(looper));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            LogFacade.d("logger started on " + getLooper().getThread().getName());
        }
    }
}

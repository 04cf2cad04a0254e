package app.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 绑定到指定 Looper 的 Handler，用来延时发送消息或任务
 */
public class DelayHandler extends Handler {

    public DelayHandler(Looper looper) {
        super(looper);
    }

    public DelayHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}

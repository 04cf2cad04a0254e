package app.service.ipc.impl.client;

import android.os.Bundle;

/**
 * Told of one service event: its id and the arguments that came with it.
 */
public interface ServiceCallback {
    void onEvent(int which, Bundle args);
}

package app.player.engine.ipc.client.relay;

import android.os.Bundle;

/**
 * The serving side of a relay code: runs one action with its arguments in the Bundle and leaves
 * any results in the same Bundle.
 */
public interface EngineHandle {
    void handleAction(int action, Bundle bundle);
}

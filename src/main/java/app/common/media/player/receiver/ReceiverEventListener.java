package app.common.media.player.receiver;

import android.os.Bundle;

/**
 * Takes the events and requests the covers of a video view send (pause, resume, seek, quality,
 * playlist ...), each a code with an optional bundle.
 */
public interface ReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}

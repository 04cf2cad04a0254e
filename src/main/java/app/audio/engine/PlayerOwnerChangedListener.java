package app.audio.engine;

import android.os.IInterface;

/**
 * Listener the KTV service is handed to learn which player owns the audio output
 * (KtvServiceUtil.setOnPlayerOwnerChangedListener). The app only passes it through.
 */
public interface PlayerOwnerChangedListener extends IInterface {
}

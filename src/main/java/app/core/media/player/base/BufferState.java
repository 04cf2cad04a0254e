/*
 * Tracks buffering state for one player stream: a native stream handle, a buffering flag, a text
 * label and an optional buffering-update listener. The object holds at most one handle at a time,
 * because setHandle releases any earlier nonzero handle through StreamFactory before storing the
 * new one. notifyBufferUpdate forwards a percentage to the listener only when one is set.
 */
package app.core.media.player.base;

import app.download.file.StreamFactory;
import com.zaltatro.common.player.kgplayer.KGPlayer;

public class BufferState {
    public KGPlayer.OnBufferingUpdateListener bufferListener;
    public boolean buffering = false;
    public long handle = 0;
    public String label = "";
    
    public static final int MAGIC_NUMBER = 0x12345678;

    /**
     * A value of 0 means no handle is held, so setHandle(0) releases the current handle and leaves
     * none held.
     */
    public void setHandle(long handle) {
        long oldHandle = this.handle;
        if (oldHandle != 0) {
            // release the previously held handle before replacing it
            StreamFactory.releaseHandle(oldHandle);
        }
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setOnBufferUpdateListener(KGPlayer.OnBufferingUpdateListener listener) {
        this.bufferListener = listener;
    }

    public void notifyBufferUpdate(int percent) {
        KGPlayer.OnBufferingUpdateListener listener = this.bufferListener;
        if (listener != null) {
            // The listener gets null as its player argument and only the percent value.
            listener.onBufferingUpdate(null, percent);
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }
}

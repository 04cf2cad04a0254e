package app.core.media.player.base;

import android.content.Context;

import com.zaltatro.common.player.kgplayer.KGPlayer;

/**
 * A KGPlayer for sound alone (no effect chain, no video), with the plain player calls.
 */
public class AudioOnlyPlayer extends KGPlayer {

    public final Context context;
    private int streamType;

    public AudioOnlyPlayer(Context context) {
        this.context = context;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void pause() {
        y();
    }
}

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

    public void setDataSource(String path) {
        a(path);
    }

    public void prepare() {
        z();
    }

    public boolean isPrepared() {
        return r();
    }

    public boolean isPlaying() {
        return x();
    }

    public void pause() {
        y();
    }

    public void seekTo(int msec) {
        a(msec);
    }

    public int getCurrentPosition() {
        return e();
    }

    public void setAudioFocus(boolean focus) {
        c(focus);
    }

    public void setPreset(int preset) {
        b(preset);
    }

    public void release() {
        B();
    }
}

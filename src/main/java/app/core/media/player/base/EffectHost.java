package app.core.media.player.base;

import android.content.Context;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.PlayController;

/**
 * The full player: a KGPlayer that takes the effect chain, with playback rate, speed pair,
 * subtitle and the first-frame event for video.
 */
public class EffectHost extends KGPlayer {

    public final Context context;
    public final boolean video;
    private double playbackRate = 1.0;
    private int[] playSpeed = new int[]{1, 1};
    private String subtitle;

    public EffectHost(Context context, PlayController controller, boolean video) {
        super(controller == null ? PlayController.create() : controller);
        this.context = context;
        this.video = video;
    }

    public static EffectHost create(Context context) {
        return new EffectHost(context, null, false);
    }

    /**
     * A player on the given engine (a new one when null); video players render their first frame
     * to the first-frame listener.
     */
    public static EffectHost create(Context context, PlayController controller, boolean video) {
        return new EffectHost(context, controller, video);
    }

    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener listener) {
        controller.setOnFirstFrameRenderListener(listener);
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public void setRate(double rate) {
        if (rate > 0) {
            playbackRate = rate;
        }
    }

    /**
     * The speed as a fraction {numerator, denominator}; {1, 1} is normal speed.
     */
    public int[] getPlaySpeed() {
        return playSpeed.clone();
    }

    public void setPlaySpeed(int numerator, int denominator) {
        if (numerator > 0 && denominator > 0) {
            playSpeed = new int[]{numerator, denominator};
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String url) {
        subtitle = url;
    }
}

package app.media.player;

import android.content.Context;

import com.zaltatro.common.player.kugouplayer.PlayController;

import app.core.media.player.base.EffectHost;

/**
 * The KTV player: an EffectHost whose engine plays the accompaniment with the singer's voice,
 * with the KTV mode (solo or chorus), speed and engine switches.
 */
public class KtvMediaPlayer extends EffectHost {

    private boolean engineEnabled = true;
    private boolean engineFlag;
    private boolean effectsReady;

    public KtvMediaPlayer(Context context) {
        super(context, null, false);
    }

    public static KtvMediaPlayer create(Context context) {
        return new KtvMediaPlayer(context);
    }

    public PlayController getPlayController() {
        return controller;
    }

    /**
     * Sets up the engine's effect chain once, before the first source.
     */
    public void initEffects() {
        if (!effectsReady) {
            controller.removeAudioEffect();
            effectsReady = true;
        }
    }

    /**
     * The playback mode set last (1 chorus, 0 solo).
     */
    public int getMode() {
        Integer mode = getParameter("mode");
        return mode == null ? 0 : mode;
    }

    @Override
    public void setPlaybackMode(int mode) {
        super.setPlaybackMode(mode);
        setParameter("mode", mode);
    }

    @Override
    public void setDataSource(PlayController.PlayParam param) {
        setPlaybackMode(param.mixMode);
        super.setDataSource(param);
    }

    /**
     * The speed of playback as a factor, from the speed pair.
     */
    public float getSpeed() {
        int[] speed = getPlaySpeed();
        return speed[0] / (float) speed[1];
    }

    public void setEngineEnabled(boolean enabled) {
        engineEnabled = enabled;
        setMute(!enabled);
    }

    public boolean isEngineEnabled() {
        return engineEnabled;
    }

    public void setEngineFlag(boolean flag) {
        engineFlag = flag;
    }

    public boolean getEngineFlag() {
        return engineFlag;
    }
}

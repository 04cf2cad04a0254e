package app.media.player;

import android.content.Context;

import app.core.media.player.base.EffectHost;

/**
 * The MV player that decodes video in software: a video EffectHost.
 */
public class SoftDecodePlayer extends EffectHost {

    public SoftDecodePlayer(Context context) {
        super(context, null, true);
    }

    public static SoftDecodePlayer create(Context context) {
        return new SoftDecodePlayer(context);
    }
}

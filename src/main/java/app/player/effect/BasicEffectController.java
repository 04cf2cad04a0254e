/*
 * Binds the base controller to an AudioOnlyPlayer and switches the listed features off: their
 * setters do nothing, their queries report false, and loadViperKernel reports failure instead of
 * the base class's success. Volume, balance, parameter and effect-attach calls still reach the
 * player through the inherited forwarding, and the fade methods keep their base behaviour.
 */
package app.player.effect;

import app.core.media.player.base.AudioOnlyPlayer;

public class BasicEffectController extends BaseEffectController {

    public BasicEffectController(AudioOnlyPlayer player) {
        super(player);
    }

    @Override
    public void setWYFParams(float surround,float surroundVolume,float surroundVolumeRatio ) {

    }

    @Override
    public void setDynamicBass(boolean enabled) {

    }

    @Override
    public boolean isDynamicBass() {
        return false;
    }

    @Override
    public void setVIPEEnabled(boolean enable) {

    }

    @Override
    public boolean isVIPEEnabled() {
        return false;
    }


    @Override
    public void setWYFEffectEnabled(boolean enable) {

    }

    @Override
    public boolean isWYFEffectEnabled() {
        return false;
    }

    @Override
    public void setClearVoice(boolean enabled) {

    }

    @Override
    public boolean isClearVoice() {
        return false;
    }

    @Override
    public void setVolumeBalance(int balance) {

    }

    @Override
    public void setVolumeBoost(int soundlevel) {

    }

    @Override
    public void setEQ(int[] eq) {

    }

    @Override
    public boolean loadViperKernel(String path)
    {
        return false;
    }
}

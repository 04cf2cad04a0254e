/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class VIPER3DEffect extends AudioEffect {

    public void setVIPER3DDistance(int distance) {
        keep("distance", distance);
    }

    public void setRotationSpeed(int speed) {
        keep("rotationSpeed", speed);
    }

    public void setToTargetAngle(float angle) {
        keep("angle", angle);
    }

    public void resumeAdvance() {
        keep("advance", true);
    }

    public void setAdvanceToTargetAngle(float angle) {
        keep("advanceAngle", angle);
    }
}

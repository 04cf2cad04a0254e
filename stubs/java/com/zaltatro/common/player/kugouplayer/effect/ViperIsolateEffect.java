/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class ViperIsolateEffect extends AudioEffect {

    public void enableEnv(boolean enable) {
        keep("env", enable);
    }

    public void configBass(int frequency, int gain) {
        keep("bass", new int[]{frequency, gain});
    }

    public void setCenterGain(float left, float center, float right) {
        keep("centerGain", new float[]{left, center, right});
    }

    public void configVirtEnv(float size, float mix) {
        keep("virtEnv", new float[]{size, mix});
    }
}

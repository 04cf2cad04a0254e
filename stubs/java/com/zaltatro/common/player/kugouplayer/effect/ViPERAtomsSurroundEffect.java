/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class ViPERAtomsSurroundEffect extends AudioEffect {

    public int setCenterGain(float gain) {
        return keep("centerGain", gain);
    }

    public int setLFEFrequency(float frequency) {
        return keep("lfeFrequency", frequency);
    }

    public int setAmbientWidth(float width) {
        return keep("ambientWidth", width);
    }

    public int setOverallGain(float gain) {
        return keep("overallGain", gain);
    }

    public int setFrontWidth(float width) {
        return keep("frontWidth", width);
    }

    public int setConfigChannel(int channel, int frequency, int phase, float amplitude) {
        return keep("channel" + channel, new float[]{frequency, phase, amplitude});
    }
}

/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class BassEffect extends AudioEffect {

    public void enableDynamicBass(boolean enable) {
        keep("dynamicBass", enable);
    }

    public void enableClearVoice(boolean enable) {
        keep("clearVoice", enable);
    }
}

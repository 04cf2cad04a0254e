/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class VinylEngineEffect extends AudioEffect {

    public void setWarp(float warp) {
        keep("warp", warp);
    }

    public void resetToDefault() {
        forget();
    }

    public void setWear(float wear) {
        keep("wear", wear);
    }

    public void setYear(float year) {
        keep("year", year);
    }

    public void setStyle(float style) {
        keep("style", style);
    }

    public void setRPM(float rpm) {
        keep("rpm", rpm);
    }

    public void setDiscYear(float year) {
        keep("discYear", year);
    }

    public void setDirt(float dirt) {
        keep("dirt", dirt);
    }
}

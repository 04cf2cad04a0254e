/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class RtReMixerEffect extends AudioEffect {

    private int bpm;

    public int setSampleTracksVolume(float volume) {
        return keep("sampleTracksVolume", volume);
    }

    /**
     * The beat of the track set by setTrackInfo; 0 before one is set (measuring it is native).
     */
    public int getTrackBPM() {
        return 0;
    }

    public int setBPM(int bpm) {
        this.bpm = bpm;
        return keep("bpm", bpm);
    }

    public int getBPM() {
        return bpm;
    }

    public int cleanSetVolume() {
        getSettings().keySet().removeIf(k -> k.startsWith("volume"));
        return 0;
    }

    public int setPackInfo(String name, String path, String[] samples) {
        return keep("pack", new Object[]{name, path, samples});
    }

    public int setTrackInfo(String name, String path, String artist, String extra) {
        return keep("track", new String[]{name, path, artist, extra});
    }

    public int setRtReMixerVolume(int track, float volume) {
        return keep("volume" + track, volume);
    }
}

/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class Viper4androidEffect extends AudioEffect {

    public void resetDefault() {
        forget();
    }

    public int setModeID(int mode) {
        return keep("mode", mode);
    }

    public void cleanSetting() {
        forget();
    }

    public void setVPFFile(String path) {
        keep("vpf", path);
    }

    public void setIRSFile(String path) {
        keep("irs", path);
    }

    public void commitSetting() {
        keep("committed", true);
    }

    public int ViPERCommandSet(int command, int value) {
        return keep("cmd" + command, value);
    }

    public int ViPERCommandSet(int command, int value1, int value2) {
        return keep("cmd" + command, new int[]{value1, value2});
    }

    public int ViPERCommandSet(int command, int size, byte[] data) {
        return keep("cmd" + command, data == null ? null : data.clone());
    }

    public int ViPERCommandSet(int command, int size, float[] values1, float[] values2) {
        return keep("cmd" + command, new float[][]{values1, values2});
    }
}

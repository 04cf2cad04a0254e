/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class HearingCalibStageEffect extends AudioEffect {

    private int stage = -1;

    public int enterStage(int stage) {
        this.stage = stage;
        return keep("stage", stage);
    }

    public int stageSetValue(int value) {
        if (stage < 0) {
            return -1;
        }
        return keep("stage" + stage, value);
    }

    public int resetStage() {
        stage = -1;
        forget();
        return 0;
    }

    /**
     * Writes the values set per stage to the file.
     */
    public int saveCoeffsToFile(String path) {
        try (java.io.FileWriter out = new java.io.FileWriter(path)) {
            for (java.util.Map.Entry<String, Object> e : getSettings().entrySet()) {
                out.write(e.getKey() + "=" + e.getValue() + "\n");
            }
            return 0;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}

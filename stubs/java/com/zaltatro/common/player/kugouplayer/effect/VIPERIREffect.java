/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class VIPERIREffect extends AudioEffect {

    /**
     * Takes an impulse-response kernel file; false when the file is missing.
     */
    public boolean loadKernelFromeFile(String path) {
        if (path == null || !new java.io.File(path).isFile()) {
            return false;
        }
        keep("kernel", path);
        return true;
    }
}

/*
 * Stand-in for the vendor audio engine's native effect of this name (its DSP lives in a native
 * library that can't be had). It keeps the settings the app gives it, so the players and the
 * effect controllers run; the sound is not changed.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.util.LinkedHashMap;
import java.util.Map;

public class AudioEffect {

    private boolean enabled;
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The settings given so far, by name, last value kept.
     */
    public Map<String, Object> getSettings() {
        return settings;
    }

    protected int keep(String name, Object value) {
        settings.put(name, value);
        return 0;
    }

    protected void forget() {
        settings.clear();
    }
}

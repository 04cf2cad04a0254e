/*
 * Holds an equalizer preset number and ten band levels, and tells whether the levels differ from
 * all zeros.
 */
package app.audio.effect;

public class EqualizerState {
    public static final String EQUALIZER_NAME = "Equalizer";
    public final int[] flatLevels = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public int[] bandLevels = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public int preset = 0;

    /**
     * Compares only the first min(a.length, b.length) entries, so an empty array or a shorter
     * matching one counts as equal.
     */
    private boolean arraysEqual(int[] a, int[] b) {
        int minLength = a.length < b.length ? a.length : b.length;
        for (int i = 0; i != minLength; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public int getPreset() {
        return this.preset;
    }

    public boolean isCustomized() {
        return !arraysEqual(bandLevels, flatLevels);
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    public int[] getBandLevels() {
        return this.bandLevels;
    }

    /**
     * Stores the caller's array itself, so later writes to that array change this state.
     */
    public void setBandLevels(int[] bandLevels) {
        this.bandLevels = bandLevels;
    }
}

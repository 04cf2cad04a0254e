package app.audio.engine;

/**
 * The KTV service's player slot 1 (AudioEffectManager sends mode 1 here and 3 to MainPlayer),
 * which plays works and local recordings (UltimateOpusPlayer, UltimateKtvLocalPlayer).
 */
public class MainAudioEngine extends PlayerFacade {
    public static MainAudioEngine INSTANCE = null;

    public static synchronized MainAudioEngine getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MainAudioEngine();
        }
        return INSTANCE;
    }

    @Override
    public int getPlayerId() {
        return 1;
    }

    public int getPlayState() {
        return getState();
    }

    // Plays the file from startMs.
    public void play(String path, long startMs) {
        setTrackOffset(path, startMs);
    }

    public void start() {
        resume();
    }

    public long getCurrentPosition() {
        return getCurrentMs();
    }

    public long getDuration() {
        return getDurationMs();
    }

    public void adjustPitchRange(int level, int delta) {
        setPitchLevel(level, delta);
    }
}

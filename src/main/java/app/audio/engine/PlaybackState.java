package app.audio.engine;

import com.zaltatro.common.player.kugouplayer.KTVAudioManager;

/**
 * The KTV player slot UltimateKtvPlayer drives: PlayerModeFacade with the player type as its slot,
 * plus the few calls that player makes under its own names.
 */
public class PlaybackState extends PlayerModeFacade {
    private static PlaybackState sInstance;

    public static synchronized PlaybackState getInstance() {
        if (sInstance == null) {
            sInstance = new PlaybackState();
        }
        return sInstance;
    }

    public void setPlayerType(int playerType) {
        setPlayerMode(playerType);
    }

    public boolean isAccPlaying() {
        return isStateMatched();
    }

    public void setUseSample(int useSample) {
        KTVAudioManager.setCurrentUseSample(useSample);
    }

    public void setInputDevice(int preset) {
        KTVAudioManager.setRecorderPreset(preset);
    }

    public void setOutputMode(int output) {
        KtvServiceUtil.setOutput(output);
    }

    public void setPlayControlListener(PlaybackListener listener) {
        setPlaybackListener(listener);
    }

    public void setBandGains(int[] gains) {
        setBandGainsDefault(gains);
    }

    // The song's pitch array for scoring; setBandGains(new int[0]) clears it again.
    public void setFloatGains(int[] pitches) {
        setBandGainsDefault(pitches);
    }

    public void mergeRecording(String recordPath, String accPath, String extra, long startMs, long endMs, MergeCallback callback) {
        startDownload(recordPath, accPath, extra, startMs, endMs, callback);
    }
}

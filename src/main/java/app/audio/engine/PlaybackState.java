package app.audio.engine;

import android.os.RemoteException;

import com.zaltatro.common.player.kugouplayer.KTVAudioManager;

/**
 * The KTV player slot UltimateKtvPlayer drives: PlayerModeFacade with the player type as its slot,
 * plus the few calls that player makes under its own names.
 */
public class PlaybackState extends PlayerModeFacade {
    private static PlaybackState sInstance;
    private PlayerStateListener stateListener;

    public static synchronized PlaybackState getInstance() {
        if (sInstance == null) {
            sInstance = new PlaybackState();
        }
        return sInstance;
    }

    public void setPlayerType(int playerType) {
        setPlayerMode(playerType);
    }

    @Override
    public void setOnPlayerStateListener(PlayerStateListener listener) {
        stateListener = listener;
        super.setOnPlayerStateListener(listener);
    }

    // UltimateKtvPlayer.pausePlay pauses the play slot with this call (PlayerFacade.stop reaches the service's pausePlay
    // for the slot) and learns of the pause at once: the slot's own report comes later through its dispatcher, and an MV's
    // onPlay before that report would find the song still playing, where resumePlay resumes a paused song only.
    @Override
    public void resume() {
        stop();
        try {
            if (stateListener != null) stateListener.onPlayPause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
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

package app.media.convert;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

/**
 * Calls of the merge / convert player (MediaConvertManager): sources, playback, volumes, effects
 * and listeners.
 */
public interface MediaControl {

    void stop();
    void pause();
    void setLooping(boolean looping);
    void setVolume(int leftVolume, int rightVolume);
    void setEqualizer(int[] eqData, int master);
    void playFile(String tracksInfo, String extraVocalUrl);
    void setDataSource(String tracksInfo, String extraVocalUrl);
    void playWithOffset(String tracksInfo, String extraVocalUrl, int recordParam);
    void setSourceWithOffset(String tracksInfo, String extraVocalUrl, int recordParam);
    void setPitch(float volumeIn2_1, float earBack);
    void setRate(double vocalVol);
    void playRecording(String currFilePath, String lyricFilePath, String pitchFilePath, boolean useVol0, RecordController.RecordParam param);
    KGPlayer getKGPlayer();
    void setRecordSource(String currFilePath, String lyricFilePath, String pitchFilePath, boolean pausedDuringBuffering, RecordController.RecordParam param);
    byte[] getAudioData();
    void seekTo(int operation);
    boolean applyEffect(AudioEffect effect, int index);
    boolean isPlayerPlaying();
    boolean isLoopEnabled();
    void addListener(PlayerEventListener listener);
    void removeListener(PlayerEventListener listener);
    void start();
    long getDuration();
    long getCurrentPosition();
    void release();
}

/*
 * Declares the operations of an audio record and convert controller as abstract methods, and keeps
 * one completion, one prepared and one error listener in public fields. Each setter replaces its
 * own field. setConvertListeners stores a single ConvertListeners object in all three fields, so
 * that one object receives every callback.
 */
package app.core.media.player.base;

import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public abstract class RecordControlBase {
    public static final int INVALID_VALUE = -1;

    public abstract void setRecordPath(String optionAddress, String destAddress);

    public abstract void setRecordPath(String headerAddress, String optionAddress, int optionSize);

    public abstract void setRecordPath(String headerAddress, String optionAddress, String destAddress, boolean isStartPlay, RecordController.RecordParam param);

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract float getPlayVolumeRate();

    public abstract void setVolumes(float volume, float volumeSwap);

    public abstract void initGetScore(int[] mBandFreqs, int param);

    public abstract void setVolumeRatio(double volumeRatio);

    public abstract void setEarbackEffectType(int volumeUpExtra);

    public abstract byte[] getAudioData();

    public abstract boolean addEffect(AudioEffect effect, int priority);

    public abstract void setMusicVolumeForRtmp(int progress1, int progress);

    public abstract boolean isExtendAudioTrackEnabled();

    public abstract long getLastPlayPosition();

    public abstract long getCurrentPosition();

    /**
     * 同时设置完成、准备和错误监听器
     */
    public void setConvertListeners(final ConvertListeners listeners) {
        // Order does not matter, because each setter writes a different field. Passing null clears
        // all three listeners.
        setOnConvertCompletionListener(listeners);
        setOnConvertPreparedListener(listeners);
        setOnConvertErrorListener(listeners);
    }

    /********************************************************************************************************
     ***** 监听器 ********************************************************************************************
     ********************************************************************************************************/

    public PreparedListener preparedListener;
    /**
     * These fields, like preparedListener, are public and are also written by the setters below.
     * Each holds at most one listener, and a later assignment replaces the earlier one.
     */
    public CompletionListener completionListener;
    public ErrorListener errorListener;

    public interface CompletionListener {
        void onCompletion(RecordControlBase controller);
    }

    public interface PreparedListener {
        void onPrepared(RecordControlBase controller);
    }

    public interface ErrorListener {
        void onError(RecordControlBase controller, int what, int extra);
    }

    /**
     * Adds no methods of its own. It lets one implementation satisfy all three callback types so
     * it can be passed to setConvertListeners.
     */
    public interface ConvertListeners extends CompletionListener, PreparedListener, ErrorListener {
    }

    /**
     * Replaces any earlier completion listener, and null removes it.
     */
    public void setOnConvertCompletionListener(final CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnConvertPreparedListener(final PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnConvertErrorListener(final ErrorListener listener) {
        this.errorListener = listener;
    }
}

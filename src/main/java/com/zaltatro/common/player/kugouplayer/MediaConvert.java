/*
 * Wraps a PlayController, created at construction, to run audio conversion jobs, and passes its
 * prepared, completion and error callbacks on to listeners stored here. Callers set listeners,
 * call one of the startConvert overloads, and then receive the callbacks. If no prepared listener
 * is set, preparation starts the controller itself. Every method checks the controller for null,
 * so after a failed create or after release every call does nothing and getters return zero or an
 * empty array.
 */
package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public class MediaConvert {

    /**
     * Stays null when PlayController.create returns null, and release sets it to null; every
     * method below tests it before use.
     */
    public PlayController mPlayController = null;

    /**
     * The listener fields are read when each callback fires, not when it is installed, so a setter
     * called after construction still takes effect for later events.
     */
    public OnConvertPreparedListener mOnConvertPreparedListener;
    public OnConvertCompletionListener mOnConvertCompletionListener;
    public OnConvertErrorListener mOnConvertErrorListener = null;

    public interface OnConvertPreparedListener {
        void onPrepared(MediaConvert mediaConvert);
    }

    public void setOnConvertPreparedListener(OnConvertPreparedListener listener) {
        mOnConvertPreparedListener = listener;
    }

    public interface OnConvertCompletionListener {
        void onCompletion(MediaConvert mediaConvert);
    }

    public void setOnConvertCompletionListener(OnConvertCompletionListener listener) {
        mOnConvertCompletionListener = listener;
    }

    public interface OnConvertErrorListener {
        void onError(MediaConvert mp, int what, int extra);
    }

    public void setOnConvertErrorListener(OnConvertErrorListener listener) {
        mOnConvertErrorListener = listener;
    }

    public MediaConvert() {
        mPlayController = PlayController.create();
        if (mPlayController != null) {
            // The AAC code switch is applied right after creation, before any listener is
            // installed or any job is started.
            mPlayController.setAACCodeSwitch();
            mPlayController.setOnPreparedListener(new PlayController.OnPreparedListener() {
                @Override
                public void onPrepared(PlayController nativePlayer) {
                    // With a prepared listener set, starting is left to the caller: the listener
                    // must call start() or the job stays prepared. Without one, the conversion
                    // starts at once.
                    if (mOnConvertPreparedListener != null) {
                        mOnConvertPreparedListener.onPrepared(MediaConvert.this);
                    } else {
                        start();
                    }
                }

            });

            mPlayController.setOnCompletionListener(new PlayController.OnCompletionListener() {
                @Override
                public void onCompletion(PlayController nativePlayer) {
                    // Completion and error events that arrive with no listener set are dropped
                    // silently.
                    if (mOnConvertCompletionListener != null) {
                        mOnConvertCompletionListener.onCompletion(MediaConvert.this);
                    }
                }
            });

            mPlayController.setOnErrorListener(new PlayController.OnErrorListener() {

                @Override
                public void onError(PlayController nativePlayer, int what, int extra) {
                    if (mOnConvertErrorListener != null) {
                        mOnConvertErrorListener.onError(MediaConvert.this, what, extra);
                    }
                }
            });
        }
    }

    public void start() {
        if (mPlayController != null)
            mPlayController.start();
    }

    public void stop() {
        if (mPlayController != null)
            mPlayController.stop();
    }

    public void release() {
        if (mPlayController != null) {
            mPlayController.release();
            // Nulling after release turns every later call, including a second release, into a
            // no-op instead of a call on a released controller.
            mPlayController = null;
        }
    }

    public void startConvert(String path, String dest) {
        if (mPlayController != null)
            mPlayController.startConvert(path, dest);
    }

    public void startConvert(String path, String dest, String dest2, boolean secondTrackSupport, RecordController.RecordParam param) {
        if (mPlayController != null) {
            PlayController.ConvertParam convertParam = new PlayController.ConvertParam();
            // secondTrackSupport maps to mix mode 1 when true and 0 when false. For example, true
            // with dest2 set builds a param holding path, dest, dest2 and mix mode 1.
            convertParam.setPath(path).setDest(dest).setDest2(dest2).setMixMode(secondTrackSupport ? 1 : 0);

            // With a null RecordParam the interval setters are skipped. Otherwise
            // recordMuteIntervals goes to the extend intervals and accompany2MuteIntervals to the
            // third intervals.
            if (param != null) {
                convertParam.setIntervalsExtend(param.recordMuteIntervals)
                        .setIntervalsThird(param.accompany2MuteIntervals);
            }
            mPlayController.startConvert(convertParam);
        }
    }

    public void startConvert(String path, String dest, int channelMode) {
        if (mPlayController != null)
            mPlayController.startConvert(path, dest, channelMode);
    }

    /**
     * Passes a caller-built ConvertParam straight through, for settings the other overloads do not
     * expose.
     */
    public void startConvert(PlayController.ConvertParam param) {
        if (mPlayController != null) {
            mPlayController.startConvert(param);
        }
    }

    public long getCurrentPosition() {
        // Position and duration both read 0 when no controller exists, and callers cannot tell
        // that apart from a real zero.
        long current = 0;
        if (mPlayController != null) {
            current = mPlayController.getCurrentPosition();
        }
        return current;
    }

    public long getDuration() {
        long duration = 0;
        if (mPlayController != null) {
            duration = mPlayController.getDuration();
        }
        return duration;
    }


    /*音量相关*/
    public void setVolume(int leftVolume, int rightVolume) {
        if (mPlayController != null)
            mPlayController.setVolume(leftVolume, rightVolume);
    }

    public void setVolumeRate(float vol0, float vol1) {
        if (mPlayController != null)
            mPlayController.setVolumeRate(vol0, vol1);
    }

    public float getVolumnParameters() {
        float volume = 0;
        if (mPlayController != null) {
            volume = mPlayController.getVolumnParameters();
        }
        return volume;
    }

    /*音量相关*/

    /*能量相关*/
    public void setVolumeRatio(double volumeRatio) {
        if (mPlayController != null)
            mPlayController.setVolumeRatio(volumeRatio);
    }

    /*能量相关*/


    /*变调相关*/
    public void setVoiceMoveStep(int step) {
        if (mPlayController != null)
            mPlayController.setVoiceMoveStep(step);
    }
    /*变调相关*/


    /*音效相关*/
    public boolean addEffect(final AudioEffect effect, final int accom_idx) {
        // Returns false without a controller; otherwise returns the controller's result for adding
        // the effect at accompaniment index accom_idx.
        if (mPlayController != null) {
            return mPlayController.addEffect(effect, accom_idx);
        }
        return false;
    }

    public void removeAudioEffect() {
        if (mPlayController != null) {
            mPlayController.removeAudioEffect();
        }
    }

    public byte[] getAllAudioEffectParamStr() {
        // Starts as an empty array so a non-null value comes back when the controller is gone.
        // With a controller, whatever it returns is passed on unchanged.
        byte[] AudioEffectParam = new byte[0];
        if (mPlayController != null) {
            AudioEffectParam = mPlayController.getAllAudioEffectParamStr();
        }
        return AudioEffectParam;
    }
    /*音效相关*/

    public void setLyricTimes(int[] lyricTimes, int accom_idx) {
        if (mPlayController != null)
            mPlayController.setLyricTimes(lyricTimes, accom_idx);
    }
}

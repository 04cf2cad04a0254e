package com.zaltatro.ultimatetv.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.Keep;

/**
 * Checks that the microphone can record.
 */
@Keep
public class RecordUtil {

    public static final int RECORD_OK = 0;
    /**
     * No recording buffer for the format: the device has no usable microphone input.
     */
    public static final int RECORD_NOT_SUPPORTED = 1;
    /**
     * The recorder could not be created or started (no permission, or the microphone is busy).
     */
    public static final int RECORD_START_FAILED = 2;

    private static final int SAMPLE_RATE = 44100;

    private RecordUtil() {
    }

    /**
     * Opens and starts a short recording to see whether recording works: {@link #RECORD_OK} when
     * it does, otherwise {@link #RECORD_NOT_SUPPORTED} or {@link #RECORD_START_FAILED}.
     */
    @SuppressWarnings("MissingPermission")
    public static int isAudioRecordEnable() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return RECORD_NOT_SUPPORTED;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return RECORD_START_FAILED;
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return RECORD_START_FAILED;
            }
            short[] buffer = new short[bufferSize / 2];
            return record.read(buffer, 0, buffer.length) >= 0 ? RECORD_OK : RECORD_START_FAILED;
        } catch (Exception e) {
            KGLog.e("RecordUtil", "isAudioRecordEnable: " + e);
            return RECORD_START_FAILED;
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignored) {
                }
                record.release();
            }
        }
    }
}

/*
 * Stand-in for the native side of the vendor audio engine's recorder (RecordController's native methods), whose
 * library can't be had here: a Robolectric shadow. A take with an accompaniment plays the accompaniment through
 * Android's MediaPlayer, reports prepared and then "recording has started" the way the engine posts them
 * (postEventFromNative), pauses the take at a position and resumes it from there on that player (the resumption
 * posted as the engine posts it), answers its status, position and duration from that player, and hears silence from the
 * microphone, so its voice score stays 0. The KTV player's recording mode waits for exactly these events.
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = RecordController.class, isInAndroidSdk = false)
public class ShadowRecordController {

    @RealObject
    private RecordController real;
    private Object self;
    private MediaPlayer accompany;
    private int status = RecordController.KRECORDER_STATUS_IDLE;

    @Implementation
    protected void native_setup(Object weakThis) {
        self = weakThis;
        real.mNativeContext = 1;
    }

    @Implementation
    protected void _setRecordPath(String accompanyPath, long accompanyStart, long startRecord, long accompanyEnd,
                                  String destpath, int format, int audiotype, String comment) {
        _stop();
        try {
            accompany = new MediaPlayer();
            accompany.setDataSource(accompanyPath);
            accompany.prepare();
            if (accompanyStart > 0) accompany.seekTo((int) accompanyStart);
            accompany.setOnCompletionListener(mp -> {
                status = RecordController.KRECORDER_STATUS_STOP;
                RecordController.postEventFromNative(self, RecordController.EventHandler.KRECORDER_COMPLETION, 0, 0);
            });
        } catch (Exception e) {
            status = RecordController.KRECORDER_STATUS_ERROR;
            RecordController.postEventFromNative(self, RecordController.EventHandler.KRECORDER_ERROR, -1, 0);
            return;
        }
        status = RecordController.KRECORDER_STATUS_PREPARED;
        RecordController.postEventFromNative(self, RecordController.EventHandler.KRECORDER_PREPARED, 0, 0);
        accompany.start();
        status = RecordController.KRECORDER_STATUS_RECORDING;
        RecordController.postEventFromNative(self, RecordController.EventHandler.KRECORDER_INFO,
                RecordController.KRECORDER_INFO_RECORD_HAS_STARTED, 0);
    }

    @Implementation
    protected int getStatus() {
        return status;
    }

    @Implementation
    protected long getDuration() {
        return accompany == null ? 0 : accompany.getDuration();
    }

    @Implementation
    protected long getCurrentPosition() {
        return accompany == null ? 0 : accompany.getCurrentPosition();
    }

    @Implementation
    protected void _pause() {
        if (accompany != null && status == RecordController.KRECORDER_STATUS_RECORDING) {
            accompany.pause();
            status = RecordController.KRECORDER_STATUS_PAUSE;
        }
    }

    @Implementation
    protected void _resume(boolean hadSetAudioModeFlag) {
        if (accompany != null && status == RecordController.KRECORDER_STATUS_PAUSE) {
            accompany.start();
            status = RecordController.KRECORDER_STATUS_RECORDING;
        }
    }

    /** The take's pause at a position: the accompaniment stops there until resumePartRecord. */
    @Implementation
    protected void _seekToPlayNoFlush(long startPlay) {
        if (accompany != null && status == RecordController.KRECORDER_STATUS_RECORDING) {
            accompany.pause();
            accompany.seekTo((int) startPlay);
            status = RecordController.KRECORDER_STATUS_PAUSE;
        }
    }

    /** A paused take goes on from startPlay, and says so the way the engine posts it. */
    @Implementation
    protected void resumePartRecord(long startPlay, long startRecord, String recordpath, boolean hadSetAudioModeFlag) {
        if (accompany != null && status == RecordController.KRECORDER_STATUS_PAUSE) {
            accompany.seekTo((int) startPlay);
            accompany.start();
            status = RecordController.KRECORDER_STATUS_RECORDING;
            RecordController.postEventFromNative(self, RecordController.EventHandler.KRECORDER_INFO,
                    RecordController.KRECORDER_INFO_RESUMEPARTRECORD_SUCCESS, 0);
        }
    }

    @Implementation
    protected void _stop() {
        if (accompany != null) {
            accompany.release();
            accompany = null;
        }
        status = RecordController.KRECORDER_STATUS_STOP;
    }

    @Implementation
    protected void _release() {
        _stop();
        status = RecordController.KRECORDER_STATUS_IDLE;
    }

    /** The microphone hears silence here, so the voice scores nothing. */
    @Implementation
    protected int getAudioScore() {
        return 0;
    }
}

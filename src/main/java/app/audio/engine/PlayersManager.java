/*
 * Sends playback, recording, effect and merge calls to one of four players, chosen by an integer
 * code. Codes 1 and 2 both reach KtvPlayerManager.getInstance(), code 4 reaches
 * KtvPlayerManager.getAltInstance(), and code 3 reaches RecordPlayer.getInstance(). Each override
 * walks an if/else chain on the code and forwards its arguments to the matching player. For a code
 * it does not handle, it does nothing or returns 0, 0.0, false or a fixed default. Players are
 * fetched through the accessors on every call, so no player reference is kept. The only mutable
 * state is playerCurrentType: the start and setup calls write it through setSampleRate, and
 * getCount reads it. Most recording starts call applyDeviceId first, so the record player already
 * holds its comment when recording begins.
 */
package app.audio.engine;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.RecordParam;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import app.media.convert.ConvertPlayerBase;

/**
 * Routes playback and recording calls to the player selected by {@code which}.
 */
public class PlayersManager extends ConvertPlayerBase {
    public static final String TAG = "PlayersManager";

    /**
     * Holds the last code passed to setSampleRate, and is 0 until the first call. The start,
     * source-path and record-param methods store the code before they check it, so the field also
     * keeps codes that reached no player. For example, setIndexRecord(2, p) leaves it at 2 and
     * starts nothing. getCount returns this value.
     */
    public int playerCurrentType = 0;

    /**
     * The context argument is neither stored nor used. Construction only prepares the shared
     * players through initPlayers.
     */
    public PlayersManager(Context context) {
        initPlayers();
    }

    /**
     * Player for code 1. It is looked up again on every call rather than cached in a field.
     */
    private KtvPlayerManager getSongPlayer() {
        return KtvPlayerManager.getInstance();
    }

    /**
     * Player for code 2. It calls the same accessor as getSongPlayer, so codes 1 and 2 both reach
     * whatever KtvPlayerManager.getInstance() returns.
     */
    private KtvPlayerManager getRtmpPlayer() {
        return KtvPlayerManager.getInstance();
    }

    /**
     * Player for code 4, taken from the separate getAltInstance accessor.
     */
    private KtvPlayerManager getSongPlayerAlt() {
        return KtvPlayerManager.getAltInstance();
    }

    /**
     * Player for code 3, which handles recording, merging, mixing and most effect settings.
     */
    private RecordPlayer getRecordPlayer() {
        return RecordPlayer.getInstance();
    }

    /**
     * Calls each accessor once so every player is obtained at construction. It passes false to
     * setInitFlag on the getInstance player, through getRtmpPlayer, and on the getAltInstance
     * player.
     */
    private void initPlayers() {
        getSongPlayer();
        getRtmpPlayer().setInitFlag(false);
        getSongPlayerAlt().setInitFlag(false);
        getRecordPlayer();
    }

    /**
     * Copies the device id from the application context into the record player's comment.
     * TextUtils.isEmpty counts null as empty, so a null id, an empty id or the exact string "0"
     * all store "noCheck" instead. For example, an id of "0" gives "noCheck", while "a1" is stored
     * as "a1". Callers run this just before starting a recording or merge.
     */
    private void applyDeviceId() {
        String deviceId = SystemUtil.getDeviceId(ContextProvider.get().getContext());
        if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
            getRecordPlayer().setComment(deviceId);
        } else {
            getRecordPlayer().setComment("noCheck");
        }
    }

    /**
     * Does nothing; no player is reset.
     */
    @Override
    public void reset() {
    }

    /**
     * Only code 3 acts: it stops the record player and cleans it up. Codes 1, 2, 4 and any other
     * value only write the log line.
     */
    @Override
    public void setBufferSize(int which) {
        KGLog.d(TAG, "pausePartRecord which = " + which);
        if (which == 3) {
            getRecordPlayer().stopAndCleanup();
        }
    }

    /**
     * Only code 3 acts, resuming the record player's accompaniment playback. Other codes only log.
     */
    @Override
    public void setCacheSize(int which) {
        KGLog.d(TAG, "resumeAccompanyPlay which = " + which);
        if (which == 3) {
            getRecordPlayer().resumeAccompanyPlay();
        }
    }

    /**
     * Only code 3 acts, resuming recording on the record player. setGain(3) makes the same call.
     */
    @Override
    public void setTimeout(int which) {
        KGLog.d(TAG, "resumeRecord which = " + which);
        if (which == 3) {
            getRecordPlayer().resumeRecord();
        }
    }

    /**
     * Code 1 returns the result of the song player's setArticulation, and code 3 pauses the record
     * player's playback and returns its result. Codes 2, 4 and any other value return 0 without
     * calling a player.
     */
    @Override
    public int getBitrate(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setArticulation which = " + which);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().setArticulation();
        } else if (which == 3) {
            result = getRecordPlayer().pausePlayback();
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Returns 0 for every code. Both branches assign 0, and no player is called.
     */
    @Override
    public int getChannelCount(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "player service setArticulation_third which " + which);
        }
        int result = 0;
        if (which == 1) {
            result = 0;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Only records the code in playerCurrentType; no player is touched. The methods that start or
     * configure a player call this before their own code check.
     */
    @Override
    public void setSampleRate(int type) {
        playerCurrentType = type;
    }

    /**
     * The argument is passed to the record player as the gain value; it is not treated as a player
     * code.
     */
    @Override
    public void setChannelMode(int which) {
        getRecordPlayer().setRecordGain(which);
    }

    /**
     * The argument goes to the record player's setEchoDelay unchanged, whatever its value.
     */
    @Override
    public void setFormat(int which) {
        getRecordPlayer().setEchoDelay(which);
    }

    /**
     * The argument goes straight to the record player's setQuality; there is no code check.
     */
    @Override
    public void setQuality(int which) {
        getRecordPlayer().setQuality(which);
    }

    /**
     * Stores the code first, then starts the chosen player. Codes 1, 2 and 4 call startPlay, while
     * code 3 resumes recording on the record player rather than starting one. Any other code is
     * stored and starts nothing.
     */
    @Override
    public void setGain(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startPlay which = " + which);
        }
        setSampleRate(which);
        if (which == 1) {
            getSongPlayer().startPlay();
        } else if (which == 2) {
            getRtmpPlayer().startPlay();
        } else if (which == 4) {
            getSongPlayerAlt().startPlay();
        } else if (which == 3) {
            getRecordPlayer().resumeRecord();
        }
    }

    /**
     * Only code 3 acts, stopping the record player's accompaniment playback.
     */
    @Override
    public void setBalance(int which) {
        KGLog.d(TAG, "stopAccompanyPlay which = " + which);
        if (which == 3) {
            getRecordPlayer().stopAccompanyPlay();
        }
    }

    /**
     * Only code 3 acts, stopping the record player's merge.
     */
    @Override
    public void setBassLevel(int which) {
        KGLog.d(TAG, "stopMergeMultiRecordFiles: which = " + which);
        if (which == 3) {
            getRecordPlayer().stopMerge();
        }
    }

    /**
     * Only code 3 acts, releasing the record player's engine. The player object itself stays
     * reachable through getRecordPlayer.
     */
    @Override
    public void setTrebleLevel(int which) {
        KGLog.d(TAG, "stopMergeOnekeyFix: which = " + which);
        if (which == 3) {
            getRecordPlayer().releaseEngine();
        }
    }

    /**
     * Stops the chosen player. Code 1 uses stop, codes 2 and 4 use stopPlayNoRetry, and code 3
     * stops the record player. Unknown codes only log.
     */
    @Override
    public void setReverbLevel(int which) {
        KGLog.d(TAG, "stopPlay which = " + which);
        if (which == 1) {
            getSongPlayer().stop();
        } else if (which == 2) {
            getRtmpPlayer().stopPlayNoRetry();
        } else if (which == 4) {
            getSongPlayerAlt().stopPlayNoRetry();
        } else if (which == 3) {
            getRecordPlayer().stop();
        }
    }

    /**
     * Only code 2 acts, calling stopRtmpPlay on the getInstance player.
     */
    @Override
    public void setEchoLevel(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stopPlayWithRTMP: " + which);
        }
        if (which == 2) {
            getRtmpPlayer().stopRtmpPlay();
        }
    }

    /**
     * Only code 3 acts, stopping the record player's RTMP recording.
     */
    @Override
    public void setChorusLevel(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stopRTMPRecord: " + which);
        }
        if (which == 3) {
            getRecordPlayer().stopRtmpRecord();
        }
    }

    /**
     * Only code 3 acts, and it makes the same stop call that setReverbLevel(3) makes.
     */
    @Override
    public void setFlangerLevel(int which) {
        KGLog.d(TAG, "stopRecord which = " + which);
        if (which == 3) {
            getRecordPlayer().stop();
        }
    }

    /**
     * Returns 0 for every code; no player is queried.
     */
    @Override
    public long getSizeAt(int which) {
        return 0;
    }

    /**
     * Attaches the listener to the chosen player, one per code for 1, 2, 4 and 3. Other codes
     * change no listener.
     */
    @Override
    public void setMetaParam(int which, PlayerStateListener playerStateListener) {
        KGLog.d(TAG, "setOnPlayerStateListener which = " + which);
        if (which == 1) {
            getSongPlayer().setOnPlayerStateListener(playerStateListener);
        } else if (which == 2) {
            getRtmpPlayer().setOnPlayerStateListener(playerStateListener);
        } else if (which == 4) {
            getSongPlayerAlt().setOnPlayerStateListener(playerStateListener);
        } else if (which == 3) {
            getRecordPlayer().setOnPlayerStateListener(playerStateListener);
        }
    }

    /**
     * Stores the code. For code 3 it first sets the device-id comment, then converts the
     * RecordParam through PlayerFacade.toRecordControllerParam and starts recording with it. The
     * comment is set first so it is in place when recording begins.
     */
    @Override
    public void setIndexRecord(int which, RecordParam paramPublic) {
        setSampleRate(which);
        if (which == 3) {
            applyDeviceId();
            getRecordPlayer().startRecordWithParam(PlayerFacade.toRecordControllerParam(paramPublic));
        }
    }

    /**
     * The default is 1, not 0, so a code with no player reports one audio track. For example, code
     * 7 returns 1. Codes 1, 2, 4 and 3 return the matching player's count.
     */
    @Override
    public int getIndexState(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getAudioTrackCount which = " + which);
        }
        int result = 1;
        if (which == 1) {
            result = getSongPlayer().getAudioTrackCount();
        } else if (which == 2) {
            result = getRtmpPlayer().getAudioTrackCount();
        } else if (which == 4) {
            result = getSongPlayerAlt().getAudioTrackCount();
        } else if (which == 3) {
            result = getRecordPlayer().getAudioTrackCount();
        }
        return result;
    }

    /**
     * Returns the code stored by the last setSampleRate call. After setGain(4), for example, it
     * returns 4.
     */
    @Override
    public int getCount() {
        return playerCurrentType;
    }

    /**
     * Dispatches like setReverbLevel except for code 2, which passes slowAnswer on to
     * stopPlayWithSlowAnswer. Codes 1, 4 and 3 ignore the flag.
     */
    @Override
    public void setBooleanParam(int which, boolean slowAnswer) {
        KGLog.d(TAG, "stopPlay which = " + which + ", slowAnswer=" + slowAnswer);
        if (which == 1) {
            getSongPlayer().stop();
        } else if (which == 2) {
            getRtmpPlayer().stopPlayWithSlowAnswer(slowAnswer);
        } else if (which == 4) {
            getSongPlayerAlt().stopPlayNoRetry();
        } else if (which == 3) {
            getRecordPlayer().stop();
        }
    }

    /**
     * Returns the current position reported by the chosen player. Unknown codes return 0.
     */
    @Override
    public long getOffsetAt(int which) {
        long result = 0;
        if (which == 1) {
            result = getSongPlayer().getCurrentPosition();
        } else if (which == 2) {
            result = getRtmpPlayer().getCurrentPosition();
        } else if (which == 4) {
            result = getSongPlayerAlt().getCurrentPosition();
        } else if (which == 3) {
            result = getRecordPlayer().getCurrentPosition();
        }
        return result;
    }

    /**
     * Returns the chosen player's duration, or 0 for a code with no player.
     */
    @Override
    public long getTimestampAt(int which) {
        long result = 0;
        if (which == 1) {
            result = getSongPlayer().getDuration();
        } else if (which == 2) {
            result = getRtmpPlayer().getDuration();
        } else if (which == 4) {
            result = getSongPlayerAlt().getDuration();
        } else if (which == 3) {
            result = getRecordPlayer().getDuration();
        }
        return result;
    }

    /**
     * Codes 1, 2 and 4 return the player's progress, but code 3 returns the record player's record
     * state. The meaning of the result therefore depends on the code.
     */
    @Override
    public int getTrackState(int which) {
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().getProgress();
        } else if (which == 2) {
            result = getRtmpPlayer().getProgress();
        } else if (which == 4) {
            result = getSongPlayerAlt().getProgress();
        } else if (which == 3) {
            result = getRecordPlayer().getRecordState();
        }

        return result;
    }

    /**
     * Code 1 sets semitones on the song player, and code 3 calls the record player's setPitch with
     * the same value. Codes 2 and 4 change no pitch and return 0.
     */
    @Override
    public int getPairIndex(int which, int pitchValue) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPitchSemiTones which = " + which + ", newPitch " + pitchValue);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().setPitchSemiTones(pitchValue);
        } else if (which == 3) {
            result = getRecordPlayer().setPitch(pitchValue);
        }
        return result;
    }

    /**
     * For the three KtvPlayerManager codes this calls setVolume with a second argument of 0,
     * whereas setChannelTarget passes 1 to the same method. Code 3 sets the record player's track
     * volume instead.
     */
    @Override
    public void setChannelPan(int which, int muteFrames) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayVolume which = " + which + ", volume = " + muteFrames);
        }
        if (which == 1) {
            getSongPlayer().setVolume(muteFrames, 0);
        } else if (which == 2) {
            getRtmpPlayer().setVolume(muteFrames, 0);
        } else if (which == 4) {
            getSongPlayerAlt().setVolume(muteFrames, 0);
        } else if (which == 3) {
            getRecordPlayer().setTrackVolume(muteFrames);
        }
    }

    /**
     * Logs the code and returns 0 for every code; no player is queried.
     */
    @Override
    public int getTrackMode(int which) {
        int result = 0;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getRecordPitch which = " + which);
        }
        return result;
    }

    /**
     * Code 3 returns the record player's record state, the same value getTrackState(3) returns.
     * Other codes return 0.
     */
    @Override
    public int getTrackError(int which) {
        int result = 0;
        if (which == 3) {
            result = getRecordPlayer().getRecordState();
        }
        return result;
    }

    /**
     * Reports whether the extended audio track is enabled on the chosen player. Unknown codes
     * return false.
     */
    @Override
    public boolean isChannelEnabled(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "isExtendAudioTrackEnabled which:" + which);
        }
        boolean result = false;
        if (which == 1) {
            result = getSongPlayer().isExtendAudioTrackEnabled();
        } else if (which == 2) {
            result = getRtmpPlayer().isExtendAudioTrackEnabled();
        } else if (which == 4) {
            result = getSongPlayerAlt().isExtendAudioTrackEnabled();
        } else if (which == 3) {
            result = getRecordPlayer().isExtendAudioTrackEnabled();
        }

        return result;
    }

    /**
     * Answers isNetPlay for codes 1, 2 and 4. Code 3 has no branch and returns false, like an
     * unknown code.
     */
    @Override
    public boolean isChannelActive(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "isNetPlay which = " + which);
        }
        boolean result = false;
        if (which == 1) {
            result = getSongPlayer().isNetPlay();
        } else if (which == 2) {
            result = getRtmpPlayer().isNetPlay();
        } else if (which == 4) {
            result = getSongPlayerAlt().isNetPlay();
        }
        return result;
    }

    /**
     * Only code 1 is asked. Every other code returns false.
     */
    @Override
    public boolean isChannelMuted(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "isPlayLiveAccompany() called with: which = [" + which + "]");
        }
        boolean result = false;
        if (which == 1) {
            result = getSongPlayer().isPlayLiveAccompany();
        }

        return result;
    }

    /**
     * Only code 3 acts, pausing the record player's accompaniment playback.
     */
    @Override
    public void resetChannel(int which) {
        KGLog.d(TAG, "pauseAccompanyPlay which = " + which);
        if (which == 3) {
            getRecordPlayer().pauseAccompanyPlay();
        }
    }

    /**
     * Codes 1, 2 and 4 call pausePlay, and code 3 calls the record player's pause. resetBuffer(3)
     * makes the same record-player call.
     */
    @Override
    public void resetStream(int which) {
        KGLog.d(TAG, "pausePlay which = " + which);
        if (which == 1) {
            getSongPlayer().pausePlay();
        } else if (which == 2) {
            getRtmpPlayer().pausePlay();
        } else if (which == 4) {
            getSongPlayerAlt().pausePlay();
        } else if (which == 3) {
            getRecordPlayer().pause();
        }
    }

    /**
     * Only code 3 acts, with the same pause call that resetStream(3) makes.
     */
    @Override
    public void resetBuffer(int which) {
        KGLog.d(TAG, "pauseRecord which = " + which);
        if (which == 3) {
            getRecordPlayer().pause();
        }
    }

    /**
     * Releases the chosen player. Audio focus is then abandoned through AudioFocusManager for
     * every code, including codes that released nothing.
     */
    @Override
    public void resetSession(int which) {
        KGLog.d(TAG, "release which = " + which);
        if (which == 1) {
            getSongPlayer().release();
        } else if (which == 2) {
            getRtmpPlayer().release();
        } else if (which == 4) {
            getSongPlayerAlt().release();
        } else if (which == 3) {
            getRecordPlayer().release();
        }

        AudioFocusManager.getInstance().abandonFocus();
    }

    /**
     * Only code 1 acts, asking the song player to render.
     */
    @Override
    public void resetTrack(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "render which = " + which);
        }
        if (which == 1) {
            getSongPlayer().render();
        }
    }

    /**
     * Passes the command to code 1, 2 or 4. The record player has no branch, so code 3 does
     * nothing.
     */
    @Override
    public void setChannelLimit(int which, int cmd) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "sendCommand which = " + which + ", cmd = " + cmd);
        }
        if (which == 1) {
            getSongPlayer().sendCommand(cmd);
        } else if (which == 2) {
            getRtmpPlayer().sendCommand(cmd);
        } else if (which == 4) {
            getSongPlayerAlt().sendCommand(cmd);
        }
    }

    /**
     * Releases the players reached by getSongPlayer, getSongPlayerAlt and getRecordPlayer, then
     * abandons audio focus. getRtmpPlayer is not called here, but it uses the same accessor as
     * getSongPlayer.
     */
    @Override
    public void close() {
        KGLog.d(TAG, "release");
        getSongPlayer().release();
        getSongPlayerAlt().release();
        getRecordPlayer().release();

        AudioFocusManager.getInstance().abandonFocus();
    }

    /**
     * Both arguments go straight to the record player's setPlayerParams; neither one is a player
     * code.
     */
    @Override
    public void setChannelGain(int position, int streamType) {
        KGLog.d(TAG, "setRecordSampleRateAndChannels sampleRate = " + position + ", channels = " + streamType);
        getRecordPlayer().setPlayerParams(position, streamType);
    }

    /**
     * Stores the code. For code 3 it passes the second argument to the record player's setFormat.
     */
    @Override
    public void setIndexPair(int which, int sampleRate) {
        KGLog.d(TAG, "setRecordType which = " + which + ", recordType = " + sampleRate);
        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().setFormat(sampleRate);
        }
    }

    /**
     * Calls setVolume with a second argument of 1 on codes 1 and 2, and sets the mic volume for
     * code 3. Code 4 has no branch here, although setChannelPan handles it.
     */
    @Override
    public void setChannelTarget(int which, int rate) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordVolume which = " + which + ", volume = " + rate);
        }
        if (which == 1) {
            getSongPlayer().setVolume(rate, 1);
        } else if (which == 2) {
            getRtmpPlayer().setVolume(rate, 1);
        } else if (which == 3) {
            getRecordPlayer().setMicVolume(rate);
        }
    }

    /**
     * Code 3 returns the record player's play status, the same call getMode makes without a code.
     * Other codes return 0.
     */
    @Override
    public int getTrackFormat(int which) {
        KGLog.d(TAG, "getStatusPlay which = " + which);
        int result = 0;
        if (which == 3) {
            result = getRecordPlayer().getPlayStatus();
        }

        return result;
    }

    /**
     * Only code 1 reports a video height. Other codes return 0.
     */
    @Override
    public int getTrackFlags(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getVideoHeight which = " + which);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().getVideoHeight();
        }
        return result;
    }

    /**
     * Both flags go to the record player's setRealPause in the same order.
     */
    @Override
    public void setEnabledPair(boolean allRealPause, boolean recordRealPause) {
        KGLog.d(TAG, "setRealPause realPause = " + allRealPause + " " + recordRealPause);
        getRecordPlayer().setRealPause(allRealPause, recordRealPause);
    }

    /**
     * Readiness comes from the record player only. getState also uses it as a guard before reading
     * the score.
     */
    @Override
    public boolean isReady() {
        return getRecordPlayer().isReady();
    }

    /**
     * Only code 3 acts; the second argument becomes the record player's mixer recording volume.
     */
    @Override
    public void setChannelRoute(int which, int pauseFrames) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordVolumeForMixer() called with: which = [" + which + "], volume = [" + pauseFrames + "]");
        }
        if (which == 3) {
            getRecordPlayer().setRecordVolumeForMixer(pauseFrames);
        }
    }

    /**
     * Only code 3 acts, passing the second argument to setUseSample.
     */
    @Override
    public void setChannelFilter(int which, int prefetchFrames) {
        KGLog.d(TAG, "setUseSample which = " + which + ", sample = " + prefetchFrames);
        if (which == 3) {
            getRecordPlayer().setUseSample(prefetchFrames);
        }
    }

    /**
     * There is no code check: the record player's readPcmData always receives the string and both
     * longs unchanged. The array it returns is passed straight back.
     */
    @Override
    public byte[] readBytes(String startStopPlay, long stopPlay, long level) {
        return getRecordPlayer().readPcmData(startStopPlay, stopPlay, level);
    }

    /**
     * Sets a source path and start position on code 1, 2 or 4. Code 3 is ignored.
     */
    @Override
    public void setStringLong(int which, String stopMs, long startMs) {
        KGLog.d(TAG, "setPlaySourceWithPosition which = " + which + ", path = " + stopMs + ", position = " + startMs);
        if (which == 1) {
            getSongPlayer().setPlaySourceWithPosition(stopMs, startMs);
        } else if (which == 2) {
            getRtmpPlayer().setPlaySourceWithPosition(stopMs, startMs);
        } else if (which == 4) {
            getSongPlayerAlt().setPlaySourceWithPosition(stopMs, startMs);
        }
    }

    /**
     * Code 1 sets the song player's effect and code 3 sets the record player's, with the same
     * value. Codes 2 and 4 do nothing.
     */
    @Override
    public void setChannelEffect(int which, int feedbackIntervalMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setFunnySoundEffect which = " + which + ", type = " + feedbackIntervalMs);
        }
        if (which == 1) {
            getSongPlayer().setFunnySoundEffect(feedbackIntervalMs);
        } else if (which == 3) {
            getRecordPlayer().setFunnySoundEffect(feedbackIntervalMs);
        }
    }

    /**
     * Only logs. No player is called for any code.
     */
    @Override
    public void setChannelSource(int which, int bypassChannels) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setFunnySoundEffect_third(): which = " + which + ", type = " + bypassChannels);
        }
    }

    /**
     * For code 3, setHeadsetMode receives true only when the value is exactly 1. For example, 0
     * and 2 both pass false.
     */
    @Override
    public void setChannelState(int which, int outputDelayMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setHeadsetMode which = " + which + ", hasHeadset = " + outputDelayMs);
        }
        if (which == 3) {
            getRecordPlayer().setHeadsetMode(outputDelayMs == 1);
        }
    }

    /**
     * Codes 2 and 4 report the stream type from their player. Codes 1, 3 and any other value
     * return 0.
     */
    @Override
    public int getTrackType(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getPlayStreamType: " + which);
        }
        int result = 0;
        if (which == 2) {
            result = getRtmpPlayer().getPlayStreamType();
        } else if (which == 4) {
            result = getSongPlayerAlt().getPlayStreamType();
        }
        return result;
    }

    /**
     * Only code 1 reports a video width. Other codes return 0.
     */
    @Override
    public int getTrackLevel(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getVideoWidth which = " + which);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().getVideoWidth();
        }
        return result;
    }

    /**
     * Only code 3 acts, passing the frame count to setVoiceMusicAlign.
     */
    @Override
    public void setChannelOffset(int which, int frameCounts) {
        KGLog.d(TAG, "setVoiceMusicAlign which = " + which + ", frameCounts = " + frameCounts);
        if (which == 3) {
            getRecordPlayer().setVoiceMusicAlign(frameCounts);
        }
    }

    /**
     * Turns the extended audio track on or off for any of the four codes. Unknown codes do
     * nothing.
     */
    @Override
    public void setChannelEnabled(int which, boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enableExtendAudioTrack enable = " + enable + " which:" + which);
        }
        if (which == 1) {
            getSongPlayer().enableExtendAudioTrack(enable);
        } else if (which == 2) {
            getRtmpPlayer().enableExtendAudioTrack(enable);
        } else if (which == 4) {
            getSongPlayerAlt().enableExtendAudioTrack(enable);
        } else if (which == 3) {
            getRecordPlayer().enableExtendAudioTrack(enable);
        }
    }

    /**
     * Seeks only the record player, for code 3. Seeking codes 1, 2 and 4 goes through
     * setChannelDelay.
     */
    @Override
    public void setIndexLong(int which, long position) {
        KGLog.d(TAG, "seekToPlay which = " + which);
        if (which == 3) {
            getRecordPlayer().seekToPlay(position);
        }
    }

    /**
     * Seeks code 1, 2 or 4 with an int. The record player seeks through setIndexLong instead.
     */
    @Override
    public void setChannelDelay(int which, int msec) {
        KGLog.d(TAG, "seekTo which = " + which + ", msec = " + msec);
        if (which == 1) {
            getSongPlayer().seekTo(msec);
        } else if (which == 2) {
            getRtmpPlayer().seekTo(msec);
        } else if (which == 4) {
            getSongPlayerAlt().seekTo(msec);
        }
    }

    /**
     * Sets the data source on code 1, 2 or 4. Code 3 has no branch.
     */
    @Override
    public void setTrackLabel(int which, String path) {
        KGLog.d(TAG, "setPlaySource which = " + which + ", path = " + path);
        if (which == 1) {
            getSongPlayer().setDataSource(path);
        } else if (which == 2) {
            getRtmpPlayer().setDataSource(path);
        } else if (which == 4) {
            getSongPlayerAlt().setDataSource(path);
        }
    }

    /**
     * Code 1 and code 3 each forward the preset and return their player's result. Other codes
     * return 0.
     */
    @Override
    public int getPairCount(int which, int preset) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRayTracePreset which = " + which + ", preset " + preset);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().setRayTracePreset(preset);
        } else if (which == 3) {
            result = getRecordPlayer().setRayTracePreset(preset);
        }
        return result;
    }

    /**
     * Only code 3 reads the record player's play volume rate. Other codes return 0.0f.
     */
    @Override
    public float getFloatAt(int which) {
        KGLog.d(TAG, "getPlayVolumeRate which = " + which);
        float result = 0;

        if (which == 3) {
            result = getRecordPlayer().getPlayVolumeRate();
        }
        return result;
    }

    /**
     * Only code 3 acts, passing the level to setVolumeUpExtra.
     */
    @Override
    public void setChannelLevel(int which, int level) {
        KGLog.d(TAG, "setVolumeUpExtra which = " + which + ", level = " + level);
        if (which == 3) {
            getRecordPlayer().setVolumeUpExtra(level);
        }
    }

    /**
     * Code 3 gives the record player's loudness and code 1 the song player's playback rate. Other
     * codes return 0.0.
     */
    @Override
    public double getDoubleAt(int which) {
        double result = 0;

        if (which == 3) {
            result = getRecordPlayer().getLoudness();
        } else if (which == 1) {
            result = getSongPlayer().getPlaybackRate();
        }
        return result;
    }

    /**
     * The same int goes to the song player's reverbPreset for code 1 and to the record player's
     * setVoiceEffect for code 3. Other codes return 0.
     */
    @Override
    public int getPairValue(int which, int level) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "reverbPreset which = " + which + ", type = " + level);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().reverbPreset(level);
        } else if (which == 3) {
            result = getRecordPlayer().setVoiceEffect(level);
        }
        return result;
    }

    /**
     * Stores the code, then for code 3 starts recording to the given file path. Unlike
     * setStringInt, it does not refresh the device-id comment first.
     */
    @Override
    public void setTrackPath(int which, String firstPath) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRTMPRecord: " + firstPath);
        }
        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().startRecordToFile(firstPath);
        }
    }

    /**
     * Stores the code, then for code 3 starts recording to the stream URL. setStringParam makes
     * the same call.
     */
    @Override
    public void setTrackName(int which, String url) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRTMPRecord: " + url);
        }

        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().startRecordToStream(url);
        }
    }

    /**
     * Returns the record player's play status with no code check, the same value getTrackFormat(3)
     * gives.
     */
    @Override
    public int getMode() {
        return getRecordPlayer().getPlayStatus();
    }

    /**
     * Calls the record player's noopStop.
     */
    @Override
    public void clear() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "recorderBindPcmReceiver() called");
        }
        getRecordPlayer().noopStop();
    }

    /**
     * Calls the record player's noopStart.
     */
    @Override
    public void flush() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "recorderUnbindPcmReceiver() called");
        }
        getRecordPlayer().noopStart();
    }

    /**
     * Codes 2 and 4 return their player's buffer percentage. Codes 1 and 3 return 0.
     */
    @Override
    public int getIntAt(int which) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getNetPlayDownloadProcess which = " + which);
        }
        int result = 0;

        if (which == 2) {
            result = getRtmpPlayer().getBufferPercent();
        } else if (which == 4) {
            result = getSongPlayerAlt().getBufferPercent();
        }
        return result;
    }

    /**
     * Stores the code, then for code 3 starts recording to both the stream URL and a file.
     */
    @Override
    public void setTrackTag(int which, String videoUrl) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRTMPRecord: " + videoUrl);
        }

        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().startRecordToStreamAndFile(videoUrl);
        }
    }

    /**
     * Codes 1 and 3 both set the record player's comment; the song player is not called. This
     * replaces whatever applyDeviceId stored, and the next recording start that runs applyDeviceId
     * overwrites it again.
     */
    @Override
    public void setTrackId(int which, String path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setComment which = " + which + ", comment = " + path);
        }

        if (which == 1) {
            getRecordPlayer().setComment(path);
        } else if (which == 3) {
            getRecordPlayer().setComment(path);
        }
    }

    /**
     * Stores the code, then for code 3 pushes the stream again to the given URL.
     */
    @Override
    public void setTrackUrl(int which, String url) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRTMPRecord: " + url);
        }
        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().rePushStream(url);
        }
    }

    /**
     * Code 1 passes the four ints to the song player's reverbPresetThird, and code 3 passes the
     * same four, in the same order, to setEchoParams. Other codes return 0.
     */
    @Override
    public int computeIndex(int which, int wetDelayMs, int level, int stopMs, int triggerMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "player service reverbPreset_third: which " + which + "type " + wetDelayMs + "dry " + level + "wet " + stopMs + "delay " + triggerMs);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().reverbPresetThird(wetDelayMs, level, stopMs, triggerMs);
        } else if (which == 3) {
            result = getRecordPlayer().setEchoParams(wetDelayMs, level, stopMs, triggerMs);
        }
        return result;
    }

    /**
     * Only code 1 acts, passing the four ints in order to the song player's setViewport.
     */
    @Override
    public void setIndexQuint(int which, int position, int x, int y, int width) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setArea which = " + which + ", x = " + position + ", y = " + x + ", width = " + y + ", height = " + width);
        }
        if (which == 1) {
            getSongPlayer().setViewport(position, x, y, width);
        }
    }

    /**
     * Returns the record player's judge value directly, with no code and no readiness check.
     */
    @Override
    public int getLevel() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getTrueSingJudge() called ");
        }
        return getRecordPlayer().getTrueSingJudge();
    }

    /**
     * Code 1 passes the three ints to setPlayerRange and code 3 to setCompressorParams, each in
     * the same order. Other codes return 0.
     */
    @Override
    public int computeLength(int which, int wetDb, int dryLevel, int bypassChannels) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRayTracePreset which = " + which + ", preset " + dryLevel);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().setPlayerRange(wetDb, dryLevel, bypassChannels);
        } else if (which == 3) {
            result = getRecordPlayer().setCompressorParams(wetDb, dryLevel, bypassChannels);
        }
        return result;
    }

    /**
     * Only code 3 returns the record player's last play position. Other codes return 0.
     */
    @Override
    public long getLongAt(int which) {
        KGLog.d(TAG, "getLastPlayPosition");
        long result = 0;
        if (which == 3) {
            result = getRecordPlayer().getLastPlayPosition();
        }
        return result;
    }

    /**
     * Only code 3 acts, stopping the part recording at the given position.
     */
    @Override
    public void setIndexTime(int which, long position) {
        KGLog.d(TAG, "stopRecord which = " + which + ", endMs = " + position);
        if (which == 3) {
            getRecordPlayer().stopPartRecord(position);
        }
    }

    /**
     * Both branches set a source with a start of 0 and the converted record params. Code 1 sends
     * it to getSongPlayer and code 3 to getRtmpPlayer, which calls the same accessor.
     * setStringLongRecord does the same with a start given by the caller.
     */
    @Override
    public void setStringRecord(int which, String metaParameterPass, RecordParam recordShake) {
        if (which == 1) {
            getSongPlayer().setDataSource(metaParameterPass, 0, PlayerFacade.toRecordControllerParam(recordShake));
        } else if (which == 3) {
            getRtmpPlayer().setDataSource(metaParameterPass, 0, PlayerFacade.toRecordControllerParam(recordShake));
        }
    }

    /**
     * Sets the file, start and duration on code 1, 2 or 4. Code 3 has no branch.
     */
    @Override
    public void setFileRange(int which, KGFile playFile, long startPos, long playDuration) {
        if (which == 1) {
            getSongPlayer().setPlayFile(playFile, startPos, playDuration);
        } else if (which == 2) {
            getRtmpPlayer().setPlayFile(playFile, startPos, playDuration);
        } else if (which == 4) {
            getSongPlayerAlt().setPlayFile(playFile, startPos, playDuration);
        }
    }

    /**
     * For codes 1, 2 and 4 this calls isCompleted and discards the result. Code 3 pauses the
     * record engine.
     */
    @Override
    public void clearIndex(int which) {
        KGLog.d(TAG, "askOtherStop which = " + which);
        if (which == 1) {
            getSongPlayer().isCompleted();
        } else if (which == 2) {
            getRtmpPlayer().isCompleted();
        } else if (which == 4) {
            getSongPlayerAlt().isCompleted();
        } else if (which == 3) {
            getRecordPlayer().pauseRecordEngine();
        }
    }

    /**
     * Code 1 sets the live-accompany flag on both the song player and the record player. Code 3
     * sets it on the record player only.
     */
    @Override
    public void setChannelLooping(int which, boolean isLiveAccompany) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setIsPlayLiveAccompany() called with: which = [" + which + "], isTrue = [" + isLiveAccompany + "]");
        }
        if (which == 1) {
            getSongPlayer().setIsPlayLiveAccompany(isLiveAccompany);
            getRecordPlayer().setIsPlayLiveAccompany(isLiveAccompany);
        } else if (which == 3) {
            getRecordPlayer().setIsPlayLiveAccompany(isLiveAccompany);
        }
    }

    /**
     * Passes the minimized flag to code 2, 4 or 1. Code 3 does nothing.
     */
    @Override
    public void setChannelMuted(int which, boolean minimized) {
        if (which == 2) {
            getRtmpPlayer().setMinimized(minimized);
        } else if (which == 4) {
            getSongPlayerAlt().setMinimized(minimized);
        } else if (which == 1) {
            getSongPlayer().setMinimized(minimized);
        }
    }

    /**
     * Same routing as setStringRecord, but the caller supplies the start value instead of 0.
     */
    @Override
    public void setStringLongRecord(int which, String metaParameterPass, long startStopPlay, RecordParam recordShake) {
        if (which == 1) {
            getSongPlayer().setDataSource(metaParameterPass, startStopPlay, PlayerFacade.toRecordControllerParam(recordShake));
        } else if (which == 3) {
            getRtmpPlayer().setDataSource(metaParameterPass, startStopPlay, PlayerFacade.toRecordControllerParam(recordShake));
        }
    }

    /**
     * The score of what the recorder hears now, which the KTV scorer keeps as the line's score.
     */
    @Override
    public int getState() {
        // isReady is checked first. When the record player is not ready the result is 0 and
        // getPlayer() is never called.
        return getRecordPlayer().isReady() ? getRecordPlayer().getPlayer().getAudioScore() : 0;
    }

    /**
     * Only code 3 reads the record player's recording volume rate. Other codes return 0.0f.
     */
    @Override
    public float getRatioAt(int which) {
        KGLog.d(TAG, "getRecordVolumeRate which = " + which);
        float result = 0;
        if (which == 3) {
            result = getRecordPlayer().getRecordVolumeRate();
        }
        return result;
    }

    /**
     * Reads the volume rate from the player reached by getRtmpPlayer, with no code check.
     */
    @Override
    public float getVolume() {
        return getRtmpPlayer().getVolumeRate();
    }

    /**
     * Only code 3 acts, setting the record player's mixer play volume.
     */
    @Override
    public void setChannelVolume(int which, int volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayVolumeForMixer() called with: which = [" + which + "], volume = [" + volume + "]");
        }
        if (which == 3) {
            getRecordPlayer().setPlayVolumeForMixer(volume);
        }
    }

    /**
     * Only code 1 acts, passing the int to the song player's setRecordVolumeRate.
     */
    @Override
    public void setChannelOutput(int which, int width) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordVolumeRate which = " + which + ", step = " + width);
        }
        if (which == 1) {
            getSongPlayer().setRecordVolumeRate(width);
        }
    }

    /**
     * Passes the float as the speed for code 1, 2 or 4. Code 3 is ignored.
     */
    @Override
    public void setFloatParam(int which, float value) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayPlayerVolume which = " + which + ", volume = " + value);
        }
        if (which == 1) {
            getSongPlayer().setSpeed(value);
        } else if (which == 2) {
            getRtmpPlayer().setSpeed(value);
        } else if (which == 4) {
            getSongPlayerAlt().setSpeed(value);
        }
    }

    /**
     * For code 3, the eleven remaining arguments go in order to trimRecordSecondary.
     * setPlaybackRequest sends a similar set to trimRecord.
     */
    @Override
    public void setIndexRequest(int which, String accompanyPath, String recordPath, String sourcePath, String destPath,
                                String startCmd, String endPath,
                                String startCmdPlus, String endPathPlus, int sampleRate,
                                long decodeDurationMs, KtvTrackInfoCallback onekeyMergeInfoPublic) {
        KGLog.d(TAG, "startOneKeyFix: which = " + which);
        if (which == 3) {
            getRecordPlayer().trimRecordSecondary(accompanyPath, recordPath, sourcePath, destPath, startCmd, endPath, startCmdPlus, endPathPlus, sampleRate, decodeDurationMs, onekeyMergeInfoPublic);
        }
    }

    /**
     * The long goes straight to the record player's setTrackAudioSource, with no code check.
     */
    @Override
    public void setLongTail(long trackAudioSource) {
        getRecordPlayer().setTrackAudioSource(trackAudioSource);
    }

    /**
     * Only code 3 acts, sending the string as RTMP metadata.
     */
    @Override
    public void setIndexString(int which, String path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "sendMetaDataForRtmp() called with: which = [" + which + "], value = [" + path + "]");
        }

        if (which == 3) {
            getRecordPlayer().sendMetaDataForRtmp(path);
        }
    }

    /**
     * Stores the code. For code 3 it sets the device-id comment, then starts recording to the path
     * with the int as the second argument.
     */
    @Override
    public void setStringInt(int which, String path, int trackIndex) {
        KGLog.d(TAG, "startRecord which = " + which + ", path = " + path + ", format = " + trackIndex);
        setSampleRate(which);
        if (which == 3) {
            applyDeviceId();
            getRecordPlayer().startRecord(path, trackIndex);
        }
    }

    /**
     * The flag goes straight to the record player's setSmartAccompany.
     */
    @Override
    public void setEnabled(boolean playbackTransitionInProgress) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setSmartAccompany() called ");
        }
        getRecordPlayer().setSmartAccompany(playbackTransitionInProgress);
    }

    /**
     * The code is not checked here; it is passed with the flag to setEarBackVolume.
     */
    @Override
    public void setIndexBoolean(int which, boolean isOpenEarBack) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setEarBackVolumn() called ");
        }
        getRecordPlayer().setEarBackVolume(which, isOpenEarBack);
    }

    /**
     * Stores the code. For code 3 it sets the device-id comment, then starts recording with the
     * accompaniment track, the output path and the int.
     */
    @Override
    public void setStringStringInt(int which, String accompanyTrackPath, String path, int trackIndex) {
        KGLog.d(TAG, "startRecordWithAcc which = " + which + ", accompanyPath = " + accompanyTrackPath + ", path = " + path + ", format = " + trackIndex);
        setSampleRate(which);
        if (which == 3) {
            applyDeviceId();
            getRecordPlayer().startRecord(accompanyTrackPath, path, trackIndex);
        }
    }

    /**
     * The string goes to the song player's setName, with no code check.
     */
    @Override
    public void setName(String surfaceTexture) {
        getSongPlayer().setName(surfaceTexture);
    }

    /**
     * Returns the song player's data array directly.
     */
    @Override
    public byte[] getAudioData() {
        return getSongPlayer().getData();
    }

    /**
     * Stores the code. For code 3 it sets the device-id comment and calls the seven-argument
     * startRecord, putting a fixed 0 between the accompaniment start and the output path.
     * setTrackInfoFull adds one more int at the end, and setTrackInfo drops the final path and
     * skips applyDeviceId.
     */
    @Override
    public void setTrackInfoNamed(int which, String accompanyTrackPath, String path, int trackIndex, long accompanyTrackStartNs, long originTrackStartNs, String originEndPath) {
        KGLog.d(TAG, "startRecordWithAcc which = " + which + ", accompanyPath = " + accompanyTrackPath + ", path = " + path + ", format = " + trackIndex + ", startMs = " + accompanyTrackStartNs + ", startRecordMs = " + originTrackStartNs);
        setSampleRate(which);
        if (which == 3) {
            applyDeviceId();
            getRecordPlayer().startRecord(accompanyTrackPath, accompanyTrackStartNs, 0, path, trackIndex, originTrackStartNs, originEndPath);
        }
    }

    /**
     * Matches setTrackInfoNamed, and also passes the extra int last to the record player's
     * startRecord.
     */
    @Override
    public void setTrackInfoFull(int which, String accompanyTrackPath, String path, int trackIndex, long accompanyTrackStartNs, long originTrackStartNs, String originEndPath, int arg8) {
        KGLog.d(TAG, "startRecordWithAcc which = " + which + ", accompanyPath = " + accompanyTrackPath + ", path = " + path + ", format = " + trackIndex + ", startMs = " + accompanyTrackStartNs + ", startRecordMs = " + originTrackStartNs + ", preferRecordDeviceType = " + arg8);
        setSampleRate(which);
        if (which == 3) {
            applyDeviceId();
            getRecordPlayer().startRecord(accompanyTrackPath, accompanyTrackStartNs, 0, path, trackIndex, originTrackStartNs, originEndPath, arg8);
        }
    }

    /**
     * Stores the code, then for code 3 passes the four paths in order to setSourcePaths.
     */
    @Override
    public void setSourcePaths(int which, String first, String second, String third, String fourth) {
        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().setSourcePaths(first, second, third, fourth);
        }
    }

    /**
     * For code 3 this calls the six-argument mergeMultiRecordFiles, which includes the record
     * path. Unlike setSourceRange, it does not refresh the device-id comment first.
     */
    @Override
    public void setSourceRangeNamed(int which, String accompanyTrackPath, String sourcePath, String recordPath, long trackStartSec, long trackEndNs, MergeCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "mergeMultiRecordFiles which = " + which + ", destPath = " + accompanyTrackPath + ", accompanyPath = " + sourcePath + ", accompanyStartMs = " + trackStartSec + ", accompanyEndMs = " + trackEndNs);
        }
        if (which == 3) {
            getRecordPlayer().mergeMultiRecordFiles(accompanyTrackPath, sourcePath, recordPath, trackStartSec, trackEndNs, callback);
        }
    }

    /**
     * For code 3 this sets the device-id comment, then calls the five-argument
     * mergeMultiRecordFiles with the destination, accompaniment range and callback.
     */
    @Override
    public void setSourceRange(int which, String destPath, String accompanyPath, long accompanyStartMs, long accompanyEndMs, MergeCallback recordCutCallback) {
        KGLog.d(TAG, "mergeMultiRecordFiles which = " + which + ", destPath = " + destPath + ", accompanyPath = " + accompanyPath + ", accompanyStartMs = " + accompanyStartMs + ", accompanyEndMs = " + accompanyEndMs);
        if (which == 3) {
            applyDeviceId();
            getRecordPlayer().mergeMultiRecordFiles(destPath, accompanyPath, accompanyStartMs, accompanyEndMs, recordCutCallback);
        }
    }

    /**
     * Stores the code, then for code 3 starts recording with a fixed 0 as the third argument. It
     * skips applyDeviceId, unlike the other startRecord routes.
     */
    @Override
    public void setTrackInfo(int which, String accompanyTrackPath, String path, int trackIndex, long accompanyTrackStartNs, long originTrackStartNs) {
        KGLog.d(TAG, "resumePartRecordWithAcc which = " + which + ", accompanyPath = " + accompanyTrackPath + ", path = " + path + ", format = " + trackIndex + ", startMs = " + accompanyTrackStartNs + ", startRecordMs = " + originTrackStartNs);
        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().startRecord(accompanyTrackPath, accompanyTrackStartNs, 0, path, trackIndex, originTrackStartNs);
        }
    }

    /**
     * Stores the code. The code 1 branch is empty, so only code 3 converts the param and applies
     * it to the record player.
     */
    @Override
    public void setRecordParam(int which, RecordParam param) {
        setSampleRate(which);
        if (which == 1) {
        } else if (which == 3) {
            getRecordPlayer().applyRecordParam(PlayerFacade.toRecordControllerParam(param));
        }
    }

    /**
     * Only code 3 acts, restarting the part recording with the long and the flag.
     */
    @Override
    public void setLongBoolean(int which, long decodeDurationMs, boolean isRecordToEnd) {
        KGLog.d(TAG, "skipPrelude which = " + which + ", skipMs = " + decodeDurationMs + ", accompany = " + isRecordToEnd);
        if (which == 3) {
            getRecordPlayer().restartPartRecord(decodeDurationMs, isRecordToEnd);
        }
    }

    /**
     * Only code 3 acts, pausing the part recording at the given value.
     */
    @Override
    public void setLongParam(int which, long value) {
        KGLog.d(TAG, "pausePartRecord which = " + which + ", endMs = " + value);
        if (which == 3) {
            getRecordPlayer().pausePartRecord(value);
        }
    }

    /**
     * Only code 1 acts, passing both floats to the song player's setVolume.
     */
    @Override
    public void setFloatPair(int which, float first, float step) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordVolumeRate which = " + which + ", recordRate = " + first + ", playRate = " + step);
        }
        if (which == 1) {
            getSongPlayer().setVolume(first, step);
        }
    }

    /**
     * Code 1 sets the song player's rate and code 3 the record player's tempo, with the same
     * double.
     */
    @Override
    public void setDoubleParam(int which, double value) {
        if (which == 1) {
            getSongPlayer().setRate(value);
        } else if (which == 3) {
            getRecordPlayer().setTempo(value);
        }
    }

    /**
     * Code 1 forwards the three ints to setPlayerValue and code 3 to setEqualizerParams. Other
     * codes return 0.
     */
    @Override
    public int computeSize(int which, int sourceType, int level, int preset) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRayTracePreset which = " + which + ", preset " + level);
        }
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().setPlayerValue(sourceType, level, preset);
        } else if (which == 3) {
            result = getRecordPlayer().setEqualizerParams(sourceType, level, preset);
        }
        return result;
    }

    /**
     * Registers the listener as the record callback on the chosen player, for any of the four
     * codes.
     */
    @Override
    public void setObjectParam(int which, PlaybackListener playerPlayEndListener) {
        KGLog.d(TAG, "setPlayControlProtocol which = " + which);
        if (which == 1) {
            getSongPlayer().setRecordCallback(playerPlayEndListener);
        } else if (which == 2) {
            getRtmpPlayer().setRecordCallback(playerPlayEndListener);
        } else if (which == 4) {
            getSongPlayerAlt().setRecordCallback(playerPlayEndListener);
        } else if (which == 3) {
            getRecordPlayer().setRecordCallback(playerPlayEndListener);
        }
    }

    /**
     * For code 3, the eleven remaining arguments go in order to trimRecord. Other codes do
     * nothing.
     */
    @Override
    public void setPlaybackRequest(int which, String accompanyPath, String accompanyPathAlt, String recordPath, String mergePath, String startCmd, String endPath, String startCmdPlus, String endPathPlus, int decodeDurationMs, long sampleRate, KtvTrackInfoCallback onekeyMergeInfoPublic) {
        KGLog.d(TAG, "startOneKeyFix: which = " + which);
        if (which == 3) {
            getRecordPlayer().trimRecord(accompanyPath, accompanyPathAlt, recordPath, mergePath, startCmd, endPath, startCmdPlus, endPathPlus, decodeDurationMs, sampleRate, onekeyMergeInfoPublic);
        }

    }

    /**
     * For code 3, the ten remaining arguments, including the float array of cut points, go in
     * order to mixTracks.
     */
    @Override
    public void setPlaybackRequestFloats(int which, String accompanyPath, String accompanyPathAlt, String recordPath, String mergePath, String startCmd, String endPath, float[] cutMs, long cutDuration, int sampleRate, MergeCallback abTimeDetectCallback) {
        KGLog.d(TAG, "startMergeOnekeyFix: which = " + which + " accpath = " + accompanyPath);
        if (which == 3) {
            getRecordPlayer().mixTracks(accompanyPath, accompanyPathAlt, recordPath, mergePath, startCmd, endPath, cutMs, cutDuration, sampleRate, abTimeDetectCallback);
        }

    }

    /**
     * Only code 3 acts, starting a one-key merge with the info and callback.
     */
    @Override
    public void setMergeInfo(int which, OnekeyMergeInfoPublic info, MergeCallback callback) {
        if (which == 3) {
            getRecordPlayer().onekeyMerge(info, callback);
        }
    }

    /**
     * Codes 2 and 4 retry the current song from the given value. Code 1 has no branch.
     */
    @Override
    public void setIntParam(int which, int value) {
        KGLog.d(TAG, "retryPlayCurrentSong which = " + which + ", seekTo = " + value);
        if (which == 2) {
            getRtmpPlayer().retryPlayCurrentSong(value);
        } else if (which == 4) {
            getSongPlayerAlt().retryPlayCurrentSong(value);
        }
    }

    /**
     * Only code 1 acts, passing the int and the flag to setViperSound.
     */
    @Override
    public void setIntBoolean(int which, int trackId, boolean isAutoSwitch) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setViperSound which = " + which + ", type = " + trackId);
        }

        if (which == 1) {
            getSongPlayer().setViperSound(trackId, isAutoSwitch);
        }
    }

    /**
     * Code 1 forwards the four ints to setPlayerRegionAlt and code 3 to setReverbParams. Other
     * codes return 0.
     */
    @Override
    public int computeOffset(int which, int type, int dry, int wet, int delay) {
        KGLog.d(TAG, "reverbPreset which = " + which + ", type = " + type);
        int result = 0;
        if (which == 1) {
            result = getSongPlayer().setPlayerRegionAlt(type, dry, wet, delay);
        } else if (which == 3) {
            result = getRecordPlayer().setReverbParams(type, dry, wet, delay);
        }
        return result;
    }

    /**
     * Codes 1 and 3 each receive both latency values, in the same order.
     */
    @Override
    public void setIntTriple(int which, int inputLatencyMs, int outputLatencyMs) {
        if (which == 1) {
            getSongPlayer().setLatency(inputLatencyMs, outputLatencyMs);
        } else if (which == 3) {
            getRecordPlayer().setLatency(inputLatencyMs, outputLatencyMs);
        }
    }

    /**
     * Only code 3 acts, re-merging the source file with the three longs and the flag.
     */
    @Override
    public void setStringRange(int which, String path, long cutDuration, long decodeDurationMs, long sampleRate, boolean isLimit) {
        KGLog.d(TAG, "reMergeMultiRecordFiles which = " + which + ", sourcefilepath = " + path + ", startMs = " + cutDuration + ", endMs = " + decodeDurationMs);
        if (which == 3) {
            getRecordPlayer().reMergeMultiRecordFiles(path, cutDuration, decodeDurationMs, sampleRate, isLimit);
        }
    }

    /**
     * Returns the source code from the player reached by getRtmpPlayer, with no code check.
     */
    @Override
    public int getIndex() {
        return getRtmpPlayer().getSourceCode();
    }

    /**
     * The array and index go straight to the record player's setScoreArray.
     */
    @Override
    public void setIntArrayValue(int[] rawArray, int index) {
        getRecordPlayer().setScoreArray(rawArray, index);
    }

    /**
     * The flag goes straight to the record player's setUserAudio.
     */
    @Override
    public void setFlag(boolean isUserAudio) {
        getRecordPlayer().setUserAudio(isUserAudio);
    }

    /**
     * Only code 1 acts, passing the array to the song player's setValues.
     */
    @Override
    public void setIntArray(int which, int[] array) {
        if (which == 1) {
            getSongPlayer().setValues(array);
        }
    }

    /**
     * Code 1 calls setAudioTrack and code 3 calls setEffectEnabled, with the same three arguments.
     */
    @Override
    public void setIntFlagged(int which, int trackId, int audioType, boolean isVideo) {
        if (which == 1) {
            getSongPlayer().setAudioTrack(trackId, audioType, isVideo);
        } else if (which == 3) {
            getRecordPlayer().setEffectEnabled(trackId, audioType, isVideo);
        }
    }

    /**
     * Codes 1 and 3 each receive the gain array and both flags.
     */
    @Override
    public void setDoubleArray(int which, double[] array, boolean isAudioDevice, boolean isPublisher) {
        if (which == 1) {
            getSongPlayer().setGains(array, isAudioDevice, isPublisher);
        } else if (which == 3) {
            getRecordPlayer().setGains(array, isAudioDevice, isPublisher);
        }
    }

    /**
     * Stores the code. Only code 2 sets an RTMP data source, using the URL and the two ints.
     */
    @Override
    public void setStringIntPair(int which, String url, int width, int height) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDataSourceWithRTMP: " + url);
        }

        setSampleRate(which);
        if (which == 2) {
            getRtmpPlayer().setDataSourceWithRtmp(url, width, height);
        }
    }

    /**
     * Stores the code, then for code 3 makes the same startRecordToStream call as setTrackName.
     */
    @Override
    public void setStringParam(int which, String topAppUrl) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startRTMPRecord: " + topAppUrl);
        }
        setSampleRate(which);
        if (which == 3) {
            getRecordPlayer().startRecordToStream(topAppUrl);
        }
    }

    /**
     * Only code 3 acts, setting the RTMP accompaniment path and its start and end values.
     */
    @Override
    public void setStringLongPair(int which, String path, long startMs, long endMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setAccompanyForRtmp() called with: which = [" + which + "], path = [" + path + "], startMs = [" + startMs + "], endMs = [" + endMs + "]");
        }
        if (which == 3) {
            getRecordPlayer().setAccompanyForRtmp(path, startMs, endMs);
        }
    }

    /**
     * Both flags go to the record player's setEarBack in the same order.
     */
    @Override
    public void setFlagPair(boolean isOpenEarBack, boolean isAutoVolume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setEarBack() called ");
        }
        getRecordPlayer().setEarBack(isOpenEarBack, isAutoVolume);
    }

    /**
     * The flag and id go straight to the song player's setOnekeyPlayOrigin.
     */
    @Override
    public void setFlagLong(boolean autoNextSong, long commandId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setOnekeyPlayOrigin() called ");
        }
        getSongPlayer().setOnekeyPlayOrigin(autoNextSong, commandId);
    }

    /**
     * The float array goes straight to the song player's setNoFixTimes.
     */
    @Override
    public void setFloatArray(float[] event) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setNoFixTimes() called ");
        }
        getSongPlayer().setNoFixTimes(event);
    }

    /**
     * The string goes to the record player's playSoundEffectFile, with no code check.
     */
    @Override
    public void setPath(String touchCoordinate) {
        KGLog.d(TAG, "playSoundEffectFile path = " + touchCoordinate);
        getRecordPlayer().playSoundEffectFile(touchCoordinate);
    }

    /**
     * The int goes to the record player's addAudioEffectForMixer, with no code check.
     */
    @Override
    public void setMode(int mode) {
        KGLog.d(TAG, "addAudioEffectForMixer index = " + mode);
        getRecordPlayer().addAudioEffectForMixer(mode);
    }

    /**
     * Seeks the record player through seekToPlayNoFlush, the other record-player seek besides
     * seekToPlay in setIndexLong.
     */
    @Override
    public void setLongValue(long l) {
        KGLog.d(TAG, "seekToPlayNoFlush");
        getRecordPlayer().seekToPlayNoFlush(l);
    }

    /**
     * Refreshes the device-id comment before handing the three paths to setEffectFiles. There is
     * no code check.
     */
    @Override
    public void setPathStrings(String path, String path1, String path2) {
        applyDeviceId();
        getRecordPlayer().setEffectFiles(path, path1, path2);
    }

    /**
     * The eight arguments go in order to the song player's setOneKeyPlay.
     */
    @Override
    public void setPathFull(String first, String second, String third, String fourth, String merge, long cutDuration, long sampleRate, int decodeDurationMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setOneKeyPlay() called ");
        }
        getSongPlayer().setOneKeyPlay(first, second, third, fourth, merge, cutDuration, sampleRate, decodeDurationMs);
    }

    /**
     * Both paths and the callback go to the record player's extractVoiceFile.
     */
    @Override
    public void setPathInfo(String first, String second, MergeCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "extractVoiceFile Called");
        }
        getRecordPlayer().extractVoiceFile(first, second, callback);
    }

    /**
     * Code 1 and code 3 each pass the array and offset to their player's setSpectrumData. Codes 2
     * and 4 do nothing.
     */
    @Override
    public void setIntArrayOffset(int which, int[] array, int offset) {
        KGLog.d(TAG, "setLyricTimes");
        if (which == 1) {
            getSongPlayer().setSpectrumData(array, offset);
        } else if (which == 3) {
            getRecordPlayer().setSpectrumData(array, offset);
        }
    }
}

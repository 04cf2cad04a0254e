/*
 * Exposes one player's controls as instance methods that forward to static KtvServiceUtil calls.
 * Most of these calls pass the subclass's getPlayerId result as the first argument. A subclass
 * such as MainPlayer only supplies that id, so instances with the same id send identical calls.
 * Some methods pass no id at all and reach service-wide calls instead. The class keeps no state of
 * its own. Its only logic is clamping, a few composite calls and the conversion of a RecordParam
 * into a RecordController.RecordParam.
 */
package app.audio.engine;

import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.ultimatetv.framework.entity.Interval;
import com.zaltatro.ultimatetv.framework.entity.RecordParam;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade method names often differ from the KtvServiceUtil methods they call: pause calls
 * setLooping, resume calls setAccompaniment, and stop calls setBalance. The callee is what reaches
 * the service, so read it before changing or pairing callers.
 */
public abstract class PlayerFacade {

    public boolean isPlaying() { return KtvServiceUtil.isLooping(getPlayerId()); }
    public void pause() { KtvServiceUtil.setLooping(getPlayerId()); }
    public void resume() { KtvServiceUtil.setAccompaniment(getPlayerId()); }
    public void stop() { KtvServiceUtil.setBalance(getPlayerId()); }
    /**
     * release, reset and clearState pass no player id; flushBuffers, stopRecord and release
     * receive no arguments.
     */
    public void release() { KtvServiceUtil.flushBuffers(); }
    public void reset() { KtvServiceUtil.stopRecord(); }
    public void clearState() { KtvServiceUtil.release(); }
    /**
     * mute sends a true flag through setPlayingFlag, while unmute calls setEcho with no flag;
     * likewise enableEffect sends pausePlay and disableEffect sends resumePlay.
     */
    public void mute() { KtvServiceUtil.setPlayingFlag(getPlayerId(), true); }
    public void unmute() { KtvServiceUtil.setEcho(getPlayerId()); }
    public void enableEffect() { KtvServiceUtil.pausePlay(getPlayerId()); }
    public void disableEffect() { KtvServiceUtil.resumePlay(getPlayerId()); }
    public int getVolumeLevel() { return KtvServiceUtil.getCurrentPosition(getPlayerId()); }
    public int getBufferPercent() { return KtvServiceUtil.getDuration(getPlayerId()); }
    public boolean isSupported() { return KtvServiceUtil.isRecordReady(); }
    /**
     * Delegates with applyEffect true, so the service first gets play rate 3 and then startPlay
     * for this player.
     */
    public void mutePlayback() { stopRecordingIfNeeded(true); }
    public void enableReverb() { KtvServiceUtil.setReverb(getPlayerId()); }
    public void disableReverb() { KtvServiceUtil.setKaraokeMode(getPlayerId()); }
    public void enableRecord() { KtvServiceUtil.setRecordMode(getPlayerId()); }
    public void disableRecord() { KtvServiceUtil.setAudioEffect(getPlayerId()); }
    public void startRecord() { KtvServiceUtil.setSampleRate(getPlayerId()); }
    public void stopRecord() { KtvServiceUtil.stopPlayer(getPlayerId()); }
    public void finishRecord() { KtvServiceUtil.setOutputFormat(getPlayerId()); }
    public void startRecording(String path, RecordParam param) { KtvServiceUtil.setChorusPlaySource(getPlayerId(), path, param); }
    /**
     * Unlike seekTo below, this passes no player id; setDelay receives only the offset.
     */
    public void setTimeOffset(int offset) { KtvServiceUtil.setDelay(offset); }
    /**
     * seekMs further down makes the identical setTimeOffset call.
     */
    public void seekTo(long positionMs) { KtvServiceUtil.setTimeOffset(getPlayerId(), positionMs); }
    public void setDataSource(String path) { KtvServiceUtil.setPlaySource(getPlayerId(), path); }
    public void setVolume(int volume) { KtvServiceUtil.setPlayMode(getPlayerId(), volume); }
    public long getProgressMs() { return KtvServiceUtil.getPlayProgress(getPlayerId()); }
    public void setLooping(boolean looping) { KtvServiceUtil.setLoopEnabled(getPlayerId(), looping); }
    /**
     * Integer division truncates the millisecond position, e.g. 61999 gives 61; getCurrentMs
     * returns the same value without truncation.
     */
    public int getProgressSeconds() { return (int) (KtvServiceUtil.getRecordPosition(getPlayerId()) / 1000L); }
    public long getCurrentMs() { return KtvServiceUtil.getRecordPosition(getPlayerId()); }
    /**
     * Same truncation, applied to getTimestamp, e.g. 180500 gives 180.
     */
    public int getDurationSeconds() { return (int) (KtvServiceUtil.getTimestamp(getPlayerId()) / 1000L); }
    public long getDurationMs() { return KtvServiceUtil.getTimestamp(getPlayerId()); }
    public int getState() { return KtvServiceUtil.getChannelState(getPlayerId()); }
    public float getSpeedRatio() { return KtvServiceUtil.getChannelLevel(getPlayerId()); }
    public void setAudioMode(int mode) { KtvServiceUtil.setMute(mode); }
    /**
     * getAudioFormat and getChannelCount both make the same getRecordStatus call for this player.
     */
    public int getAudioFormat() { return KtvServiceUtil.getRecordStatus(getPlayerId()); }
    public int getChannelCount() { return KtvServiceUtil.getRecordStatus(getPlayerId()); }
    public float getRate() { return KtvServiceUtil.getSpeed(getPlayerId()); }
    public void setGlobalFlag(int flag) { KtvServiceUtil.setVolume(flag); }
    /**
     * Passes the int to the one-int overload of setStereoPan; setStereoBalance further down uses
     * the two-float overload.
     */
    public void setSampleRate(int sampleRate) { KtvServiceUtil.setStereoPan(getPlayerId(), sampleRate); }
    public void setOnPlayerStateListener(PlayerStateListener listener) { KtvServiceUtil.setPlaySourceCallback(getPlayerId(), listener); }
    public void setTempo(int tempo) { KtvServiceUtil.setChannelParam(getPlayerId(), tempo); }
    public void setPitch(int pitch) { KtvServiceUtil.setSpeedLevel(getPlayerId(), pitch); }
    public int getSampleRateValue() { return KtvServiceUtil.getAudioSession(getPlayerId()); }
    public int getChannel() { return KtvServiceUtil.getRecordCount(getPlayerId()); }
    public void setReverbMode(int mode) { KtvServiceUtil.setChannelMode(getPlayerId(), mode); }
    public void setEqualizer(int value) { KtvServiceUtil.setChannelOption(getPlayerId(), value); }
    public int getStaticMode() { return KtvServiceUtil.getCurrentState(); }
    public void setTrackOffset(String path, long offsetMs) { KtvServiceUtil.setPlaySourceWithPosition(getPlayerId(), path, offsetMs); }

    /**
     * Clamps level + delta to -5..5 before calling setEffectGain, e.g. 4 and 3 give 7, which is
     * sent as 5; setGain makes the same call without clamping.
     */
    public void setPitchLevel(int level, int delta) {
        int value = level + delta;
        if (value < -5) {
            value = -5;
        } else if (value > 5) {
            value = 5;
        }
        KtvServiceUtil.setEffectGain(getPlayerId(), value);
    }

    public void setEqualizerBands(int value1, int value2, int value3, int value4) { KtvServiceUtil.setEqualizerBandSet(getPlayerId(), value1, value2, value3, value4); }
    public int getEffectLevel(int index) { return KtvServiceUtil.queryValue(getPlayerId(), index); }
    public void setStartTime(long startMs) { KtvServiceUtil.setStartPosition(getPlayerId(), startMs); }
    public void setEffectLevel(int level) { KtvServiceUtil.setPlayRate(getPlayerId(), level); }
    public int getReverbLevel() { return KtvServiceUtil.getAudioFormat(getPlayerId()); }
    /**
     * setToneLevel sends only the level to KtvServiceUtil.seekTo, with no player id.
     */
    public void setToneLevel(int level) { KtvServiceUtil.seekTo(level); }
    /**
     * Several getters, among them getBandLevel, getBandValue, getSpectrumValue and getRangeValue,
     * return the result of KtvServiceUtil methods named as setters, so calling them also issues
     * those calls.
     */
    public int getBandLevel(int band) { return KtvServiceUtil.setRayTracePreset(getPlayerId(), band); }
    public void setFadeLevel(int level) { KtvServiceUtil.setRecordVolume(getPlayerId(), level); }
    public void setPan(int pan) { KtvServiceUtil.setRecordGain(getPlayerId(), pan); }
    public void setBalance(int balance) { KtvServiceUtil.setPlayVolume(getPlayerId(), balance); }
    public void setMode(int mode) { KtvServiceUtil.setPlaySpeed(mode); }
    public int getBandValue(int band) { return KtvServiceUtil.setPitchSemiTones(getPlayerId(), band); }
    public void setGain(int gain) { KtvServiceUtil.setEffectGain(getPlayerId(), gain); }
    public void setBass(int bass) { KtvServiceUtil.setTempoLevel(getPlayerId(), bass); }
    public long getLength() { return KtvServiceUtil.getRecordLength(getPlayerId()); }
    public int getStatus() { return KtvServiceUtil.getSampleRate(getPlayerId()); }
    public int getGlobalState() { return KtvServiceUtil.getRecordState(); }
    public int getOutputChannels() { return KtvServiceUtil.getPlayerState(); }
    public void setOutputChannels(int channels) { KtvServiceUtil.setReverbLevel(getPlayerId(), channels); }
    public void setInputChannels(int channels) { KtvServiceUtil.setMicGain(getPlayerId(), channels); }
    public double getLatency() { return KtvServiceUtil.getPositionSeconds(getPlayerId()); }
    public float getNativeVolume() { return KtvServiceUtil.getPitch(); }
    public void startFileSegment(KGFile file, long startMs, long endMs) { KtvServiceUtil.setPlayFile(getPlayerId(), file, startMs, endMs); }
    /**
     * This setMicEnabled calls setRealPause without a player id; the player-scoped
     * KtvServiceUtil.setMicEnabled is reached only through enableAudio and setPlaybackEnabled.
     */
    public void setMicEnabled(boolean enabled, boolean option) { KtvServiceUtil.setRealPause(enabled, option); }
    public void setOutputPath(String path) { KtvServiceUtil.setPlayFilePath(getPlayerId(), path); }
    public void setBufferMs(long bufferMs) { KtvServiceUtil.setGlobalTime(bufferMs); }
    public int getRecordCount() { return KtvServiceUtil.getStatus(getPlayerId()); }

    /**
     * With applyEffect true, the play-rate call of 3 is ordered before startPlay; with false, only
     * startPlay is sent.
     */
    public void stopRecordingIfNeeded(boolean applyEffect) {
        if (applyEffect) {
            setEffectLevel(3);
        }
        KtvServiceUtil.startPlay(getPlayerId());
    }

    public void setRecordMode(int mode) { KtvServiceUtil.stopPlay(mode); }
    /**
     * Same as startRecording but also passes a start position, using the with-position variant of
     * setChorusPlaySource.
     */
    public void startSegmentRecording(String path, long startMs, RecordParam param) { KtvServiceUtil.setChorusPlaySourceWithPosition(getPlayerId(), path, startMs, param); }
    public void setRecordParam(RecordParam param) { KtvServiceUtil.startChorusRecord(getPlayerId(), param); }
    public void setMixRatio(int value1, int value2) { KtvServiceUtil.setChannelCount(value1, value2); }
    public int getVersion() { return KtvServiceUtil.getLatency(); }
    public void enableAudio(boolean enabled) { KtvServiceUtil.setMicEnabled(getPlayerId(), enabled); }
    public void setFilePath(String path) { KtvServiceUtil.setRecordFile(getPlayerId(), path); }
    public void setSpeedValue(float speed) { KtvServiceUtil.setGain(getPlayerId(), speed); }
    public void setOffsetMs(long offsetMs) { KtvServiceUtil.setSeekPosition(getPlayerId(), offsetMs); }
    public void setAudioSource(int source) { KtvServiceUtil.setRangePosition(getPlayerId(), source); }
    /**
     * The flag reaches setRecordEnabled unchanged, with no inversion.
     */
    public void setMute(boolean mute) { KtvServiceUtil.setRecordEnabled(getPlayerId(), mute); }
    public void setSourceFile(String path) { KtvServiceUtil.setPath(path); }
    public void setDestFile(String path) { KtvServiceUtil.setRecordPath(getPlayerId(), path); }
    public void setSegment(String path, int index) { KtvServiceUtil.startRecord(getPlayerId(), path, index); }
    public int getIndexedValue(int value1, int value2, int value3, int value4) { return KtvServiceUtil.computeScore(getPlayerId(), value1, value2, value3, value4); }
    public void setActive(boolean active) { KtvServiceUtil.resumePlayback(getPlayerId(), active); }

    /**
     * Copies each RecordParam field into the controller's fields and converts both interval lists;
     * a null param returns null. getIntervals feeds accompany2MuteIntervals and
     * getExcludedIntervals feeds recordMuteIntervals, each converted in list order. Both getters
     * are iterated, so each must return a list, even an empty one.
     */
    public static RecordController.RecordParam toRecordControllerParam(RecordParam param) {
        if (param == null) {
            return null;
        }
        RecordController.RecordParam result = new RecordController.RecordParam();
        result.destpath = param.getFilePath();
        result.accompany = param.getMimeType();
        result.streambaseAccompany = param.getTotalDuration();
        result.accompany2 = param.getTag();
        result.startMs = param.getStartTime();
        result.endMs = param.getEndTime();
        result.startRecordMs = param.getRecordedDuration();
        result.formattype = param.getState();
        List<RecordController.Interval> accompanyMuteIntervals = new ArrayList<>();
        List<RecordController.Interval> recordMuteIntervals = new ArrayList<>();
        // If recording mutes later than the second accompaniment, mute the latter from the start as well
        if (CollectionUtil.isNotEmpty(param.getExcludedIntervals()) && CollectionUtil.isNotEmpty(param.getIntervals())) {
            long recordFirst = param.getExcludedIntervals().get(0).end;
            long accompanyFirst = param.getIntervals().get(0).end;
            // Example: if the first excluded interval ends at 8000 and the first interval ends at
            // 5000, an extra [0, 5000] entry is added ahead of the copied intervals. If the first
            // excluded interval ends at or before 5000, nothing is added. Only the first element
            // of each list is compared.
            if (recordFirst > accompanyFirst) {
                RecordController.Interval interval = new RecordController.Interval();
                interval.startMs = 0L;
                interval.endMs = accompanyFirst;
                accompanyMuteIntervals.add(interval);
            }
        }
        for (Interval source : param.getIntervals()) {
            RecordController.Interval target = new RecordController.Interval();
            target.startMs = source.getStart();
            target.endMs = source.getEnd();
            accompanyMuteIntervals.add(target);
        }
        result.accompany2MuteIntervals = accompanyMuteIntervals;
        for (Interval source : param.getExcludedIntervals()) {
            RecordController.Interval target = new RecordController.Interval();
            target.startMs = source.getStart();
            target.endMs = source.getEnd();
            recordMuteIntervals.add(target);
        }
        result.recordMuteIntervals = recordMuteIntervals;
        return result;
    }

    public void setTrack(String path1, String path2, int mode) { KtvServiceUtil.startRecordWithInfo(getPlayerId(), path1, path2, mode); }
    public int getSpectrum(int value1, int value2, int value3) { return KtvServiceUtil.queryScore(getPlayerId(), value1, value2, value3); }
    /**
     * startMixing and startMixingWithIndex both call startRecordWithAccStartMs; the latter appends
     * index as a final argument.
     */
    public void startMixing(String path1, String path2, int mode, long startMs, long endMs, String extra) { KtvServiceUtil.startRecordWithAccStartMs(getPlayerId(), path1, path2, mode, startMs, endMs, extra); }
    /**
     * The WithId methods call setTrackInfoWithId and the plain ones further down call
     * setTrackInfo; within each pair, the timed form only adds timeMs.
     */
    public void setTrackInfoWithId(String info1, String info2, String info3, String info4, String info5, String info6, String info7, String info8, int mode, KtvTrackInfoCallback callback) { KtvServiceUtil.setTrackInfoWithId(getPlayerId(), info1, info2, info3, info4, info5, info6, info7, info8, mode, callback); }
    public void startMixingWithIndex(String path1, String path2, int mode, long startMs, long endMs, String extra, int index) { KtvServiceUtil.startRecordWithAccStartMs(getPlayerId(), path1, path2, mode, startMs, endMs, extra, index); }
    public void setTrackInfoWithIdTimed(String info1, String info2, String info3, String info4, String info5, String info6, String info7, String info8, int mode, long timeMs, KtvTrackInfoCallback callback) { KtvServiceUtil.setTrackInfoWithId(getPlayerId(), info1, info2, info3, info4, info5, info6, info7, info8, mode, timeMs, callback); }
    public void setPaths(String path1, String path2, String path3, String path4) { KtvServiceUtil.initOnekeyFix(getPlayerId(), path1, path2, path3, path4); }
    public void setSoloMode(boolean solo) { KtvServiceUtil.setMuted(solo); }
    public void startRange(String path1, String path2, int mode, long startMs, long endMs) { KtvServiceUtil.resumePartRecordWithAcc(getPlayerId(), path1, path2, mode, startMs, endMs); }
    public void setEqBands(int[] bands) { KtvServiceUtil.setIntArray(getPlayerId(), bands); }
    public void startRecordingWith(RecordParam param) { KtvServiceUtil.resumePartRecordWithParam(getPlayerId(), param); }
    public void clearAll() { KtvServiceUtil.stopRecordSession(); }
    public void seekMs(long positionMs) { KtvServiceUtil.setTimeOffset(getPlayerId(), positionMs); }
    public void setSegmentRange(String path, long startMs, long endMs) { KtvServiceUtil.setSourceSpan(getPlayerId(), path, startMs, endMs); }
    public void seekAccurate(long positionMs, boolean accurate) { KtvServiceUtil.setTimeFlag(getPlayerId(), positionMs, accurate); }
    public void setSourcePath(String path) { KtvServiceUtil.setRecorder(getPlayerId(), path); }
    public int getSpectrumValue(int value1, int value2, int value3, int value4) { return KtvServiceUtil.setEqualizerBand(getPlayerId(), value1, value2, value3, value4); }
    public void setChannelMute(int channel, boolean mute) { KtvServiceUtil.setEnabledForSlot(getPlayerId(), channel, mute); }
    public int getRangeValue(int value1, int value2, int value3) { return KtvServiceUtil.setRayTraceParams(getPlayerId(), value1, value2, value3); }
    public void setBandGains(int[] gains, int offset) { KtvServiceUtil.setIntArrayWithIndex(getPlayerId(), gains, offset); }
    public void setPair(int value1, int value2) { KtvServiceUtil.setMixLevel(getPlayerId(), value1, value2); }
    public void setPlaybackListener(PlaybackListener listener) { KtvServiceUtil.setProgressListener(getPlayerId(), listener); }
    public void setStereoBalance(float left, float right) { KtvServiceUtil.setStereoPan(getPlayerId(), left, right); }
    public void setRatio(double ratio) { KtvServiceUtil.setRatio(getPlayerId(), ratio); }

    /**
     * Always turns the setMicEnabled flag off for this player first, then sets the loop flag
     * through the same call as setLooping, so setPlaybackEnabled(x) equals enableAudio(false)
     * followed by setLooping(x).
     */
    public void setPlaybackEnabled(boolean enabled) {
        KtvServiceUtil.setMicEnabled(getPlayerId(), false);
        KtvServiceUtil.setLoopEnabled(getPlayerId(), enabled);
    }

    public void clearSource() { KtvServiceUtil.clearSlot(getPlayerId()); }
    public void startDownload(String path1, String path2, String path3, long startMs, long endMs, MergeCallback callback) { KtvServiceUtil.startDownload(getPlayerId(), path1, path2, path3, startMs, endMs, callback); }
    public void seekWithFlags(String path, long value1, long value2, long value3, boolean flag) { KtvServiceUtil.setSourceExtended(getPlayerId(), path, value1, value2, value3, flag); }
    /**
     * Passes no player id; the two paths and the callback go to bindDownloadCallback.
     */
    public void extractVoiceFile(String sourcePath, String targetPath, MergeCallback callback) { KtvServiceUtil.bindDownloadCallback(sourcePath, targetPath, callback); }
    public void setTrackInfo(String info1, String info2, String info3, String info4, String info5, String info6, String info7, String info8, int mode, KtvTrackInfoCallback callback) { KtvServiceUtil.setTrackInfo(getPlayerId(), info1, info2, info3, info4, info5, info6, info7, info8, mode, callback); }
    public void setTrackInfoTimed(String info1, String info2, String info3, String info4, String info5, String info6, String info7, String info8, int mode, long timeMs, KtvTrackInfoCallback callback) { KtvServiceUtil.setTrackInfo(getPlayerId(), info1, info2, info3, info4, info5, info6, info7, info8, mode, timeMs, callback); }
    public void setLongInfo(String info1, String info2, String info3, String info4, String info5, long value1, long value2, int mode) { KtvServiceUtil.setLongInfo(info1, info2, info3, info4, info5, value1, value2, mode); }
    /**
     * Overloads the four-int setEqualizerBands above with a path-and-times form, which calls a
     * different KtvServiceUtil method of the same name.
     */
    public void setEqualizerBands(String path1, String path2, String path3, String path4, String path5, String path6, float[] times, long totalTime, int mode, MergeCallback callback) { KtvServiceUtil.setEqualizerBands(getPlayerId(), path1, path2, path3, path4, path5, path6, times, totalTime, mode, callback); }

    /**
     * Fills an OnekeyMergeInfoPublic from the arguments and hands it, together with the callback,
     * to mergeInfo for this player.
     */
    public void mergeOnekeyInfo(String accpath, String fixedVoicePath, String originVoicePath, String targetPath, String extra, String usrfeatPath, float[] nofixTimes, long totalTime, int isNew, long delayMs, MergeCallback callback) {
        OnekeyMergeInfoPublic info = new OnekeyMergeInfoPublic();
        info.accpath = accpath;
        info.fixedVoicePath = fixedVoicePath;
        info.originVoicePath = originVoicePath;
        info.targetPath = targetPath;
        info.usrfeatPath = usrfeatPath;
        info.targetPath = targetPath;
        info.nofixTimes = nofixTimes;
        // The long is narrowed to int and keeps only its low 32 bits: values up to 2147483647 are
        // unchanged, while 2147483648 becomes -2147483648.
        info.totalTime = (int) totalTime;
        info.delayMs = delayMs;
        info.isNew = isNew;
        KtvServiceUtil.mergeInfo(getPlayerId(), info, callback);
    }

    public String getVersionName() { return KtvServiceUtil.getPlayerInfo(); }
    public void setFlagWithTime(boolean flag, long timeMs) { KtvServiceUtil.setEnabledAt(flag, timeMs); }
    public void setFloatGains(float[] gains) { KtvServiceUtil.setFloatArray(gains); }
    /**
     * Delegates with offset 0. Neither this method nor setBandGainsOffset passes a player id,
     * unlike setBandGains, which sends the id to setIntArrayWithIndex.
     */
    public void setBandGainsDefault(int[] gains) { setBandGainsOffset(gains, 0); }
    public void setBandGainsOffset(int[] gains, int offset) { KtvServiceUtil.setIntArrayOffset(gains, offset); }
    public void setChannelEnabled(int channel, int value, boolean enabled) { KtvServiceUtil.setSlotValueEnabled(getPlayerId(), channel, value, enabled); }
    public void setDoubleArrayFlags(double[] values, boolean enabled, boolean option) { KtvServiceUtil.setDoubleArray(getPlayerId(), values, enabled, option); }
    public void setRangeByIndex(String path, int start, int end) { KtvServiceUtil.setSourceRange(getPlayerId(), path, start, end); }
    public void setFlagPair(boolean enabled, boolean option) { KtvServiceUtil.setBoolFlags(getPlayerId(), enabled, option); }
    public void setIndexedFlag(int index, boolean flag) { KtvServiceUtil.setPlayEnabled(index, flag); }
    public void setName(String name) { KtvServiceUtil.setTitle(name); }
    public void setIndex(int index) { KtvServiceUtil.setOutput(index); }
    public void setThreePaths(String path1, String path2, String path3) { KtvServiceUtil.setStrings(path1, path2, path3); }
    /**
     * Returns whatever bytes getBlob yields for the path and the start and end values; no player
     * id is involved.
     */
    public byte[] readWaveform(String path, long startMs, long endMs) { return KtvServiceUtil.getBlob(path, startMs, endMs); }
    /**
     * Called afresh on every player-scoped forward, so its result picks the target of each call;
     * MainPlayer returns 3.
     */
    public abstract int getPlayerId();
}

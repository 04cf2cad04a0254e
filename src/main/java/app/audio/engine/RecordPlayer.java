/*
 * Records audio through the base recorder into numbered temporary segment files beside the
 * requested output, keeps the finished segments in a shared list, and later turns them into one
 * output file by renaming a lone segment or merging several through MediaMergeEngine. The start
 * overloads prepare a segment and hand its temp path, not the caller's destination, to the base
 * class. Stop, pause and end-part calls stamp the current segment's end time and commit it to the
 * list under `lock`. Effect setters forward to an EffectController built in initRecordPlayer, and
 * recorder events reach the PlayerStateListener through an adapter registered in the constructor.
 */
package app.audio.engine;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import app.audio.engine.focus.AudioFocusManager;
import app.media.convert.EmptyRecordCallback;
import app.media.convert.MediaMergeEngine;
import app.media.convert.RecordPlayerBase;
import app.media.convert.RecordStateListener;
import com.zaltatro.common.player.kugouplayer.FileSegment;
import com.zaltatro.common.player.kugouplayer.MediaMerge;
import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RecordPlayer extends RecordPlayerBase {
    public static final String TAG = "KtvRecorderManager";
    /**
     * Guards stopRtmpRecord so its teardown runs once per startKgRecord session; startKgRecord
     * sets it back to false.
     */
    public boolean rtmpStopped;
    /**
     * Holds the callback of the latest trimRecord or trimRecordSecondary call; the trim listeners
     * read this field when an event arrives, so a newer trim call also receives events from an
     * older one.
     */
    public KtvTrackInfoCallback trimCallback;
    public PlayerStateListener playerStateListener;
    /**
     * Null until initRecordPlayer runs with a non-null player, so every effect setter that checks
     * it is a silent no-op before then.
     */
    public EffectController recordPlayer;
    /**
     * Volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    public static volatile RecordPlayer instance;
    public PlaybackListener recordCallback;

    /**
     * Remembered so restartPartRecord can restart with the same format as the interrupted
     * recording.
     */
    public int formatType = 0;
    /**
     * Guards segments, currentSegment, the path fields and the counter in nextTempPath; Java
     * monitors are reentrant, so stopRecording can call cleanTempFiles while holding it.
     */
    public final Object lock = new Object();
    /**
     * Set only by startKgRecord; stop() uses it to choose stopRtmpRecord over the base stop.
     */
    public boolean recording;
    /**
     * Read by stop() together with the focus state; volatile so a write from setPaused is visible
     * to whichever thread calls stop().
     */
    public volatile boolean paused = false;
    public String outputPath = null;
    public String accompanyPath = null;
    public String accompanyPath2 = null;
    /**
     * Suffix of the next temp file; reset to 1 at each fresh start and in cleanTempFiles, so names
     * repeat across sessions, e.g. kgktvrecordtemp_1 again.
     */
    public int tempIndex = 1;
    /**
     * Directory part of outputPath, cut at the last '/'; every temp segment is created there.
     */
    public String tempDir = null;
    public String currentSegmentPath = null;
    /**
     * Segment being written now; commitCurrentSegment moves it into segments and sets it back to
     * null.
     */
    public FileSegment currentSegment = null;
    /**
     * Ordered segments that stopRecording, combineRecordFiles and mergeMultiRecordFiles consume;
     * it can also hold accompaniment entries and path-less placeholders.
     */
    public ArrayList<FileSegment> segments = new ArrayList<>();

    /**
     * Field initializers run before the constructor body, so recordListenerAdapter is already
     * assigned when it is registered here.
     */
    public RecordPlayer() {
        addRecordListener(recordListenerAdapter);
    }

    /**
     * Builds the path and post-increments the counter in one locked step: with tempDir
     * "/sdcard/rec" and tempIndex 1 it returns "/sdcard/rec/kgktvrecordtemp_1" and leaves
     * tempIndex at 2.
     */
    private String nextTempPath() {
        synchronized (lock) {
            return tempDir + "/kgktvrecordtemp_" + tempIndex++;
        }
    }

    /**
     * Lazy singleton; the outer null check skips the lock once the instance exists, the inner one
     * stops two racing threads from both creating it.
     */
    public static RecordPlayer getInstance() {
        if (instance == null) {
            synchronized (RecordPlayer.class) {
                if (instance == null) {
                    instance = new RecordPlayer();
                }
            }
        }
        return instance;
    }

    // Only this Samsung model records through RecordController.RecordParam
    private boolean isNativeAudioRecordDevice() {
        String MODEL = Build.MODEL;
        String MANUFACTURER = Build.MANUFACTURER;
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "isUsedNativeAudioRecord  MODEL: " + MODEL + " MANUFACTURER:" + MANUFACTURER);
        }
        // Model and manufacturer are each matched against exactly two spellings, so any other
        // casing makes startKgRecord take the path-and-format branch instead of the RecordParam
        // branch.
        return (MODEL.equals("SM-G9280") || MODEL.equals("sm-g9280")) && (MANUFACTURER.equals("samsung") || MANUFACTURER.equals("SAMSUNG"));
    }

    /**
     * Idempotent: a second call finds currentSegment null and adds nothing, so stop, pause and end
     * handlers can all call it safely in sequence.
     */
    private void commitCurrentSegment() {
        synchronized (lock) {
            if (currentSegment != null) {
                segments.add(currentSegment);
                currentSegment = null;
            }
        }
    }

    public static void releaseEngine() {
        MediaMergeEngine.release();
    }

    /**
     * Static accessor the anonymous trim listeners use to read the field at event time rather than
     * capturing the callback passed in.
     */
    public static KtvTrackInfoCallback getTrimCallback(RecordPlayer record) {
        return record.trimCallback;
    }

    public static PlayerStateListener getPlayerStateListener(RecordPlayer record) {
        return record.playerStateListener;
    }

    /**
     * Ends a session begun by startKgRecord; it calls super.stopRecording directly, so this
     * class's segment commit and single-segment rename do not run on this path.
     */
    public void stopRtmpRecord() {
        KGLog.d(TAG, "stopRTMPRecord");
        if (rtmpStopped) {
            return;
        } else {
            recording = false;
            rtmpStopped = true;
            try {
                // The 100 ms sleep comes before the base stop; an interrupt is only printed, which
                // also clears the thread's interrupt status, and the stop still proceeds.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            super.stopRecording();
            AudioFocusManager.detachFocusListener(focusChangeListener);
        }
    }

    @Override
    public void startRecordingWithParam(Object recordParam) {
        if (recordParam == null) {
            startRecordWithDevice(1, 0);
            stopRecording();
        } else {
            applyRecordParam(recordParam);
            super.startRecordingWithParam(recordParam);
        }
    }

    /**
     * Clears any earlier temp segments first, attaches the focus listener only when no headset is
     * detected, resets effects, then marks the session as recording before choosing a start path
     * by device.
     */
    public void startKgRecord(String outputPath, int format) {
        stopAndCleanup();

        if (!SystemUtil.isHeadsetOn(ContextProvider.get().getContext())) {
            AudioFocusManager.attachFocusListener(focusChangeListener);
        }
        resetPlayer();
        recording = true;
        rtmpStopped = false;
        // Headset state is queried again here and mapped to mode 1 with a headset, 0 without.
        getPlayer().getRecordController().setHeadsetMode(SystemUtil.isHeadsetOn(ContextProvider.get().getContext()) ? 1 : 0);

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startKGRecord: " + outputPath);
        }

        // The matched device goes through startRecordWithParam, which redirects destpath to a temp
        // segment; on this branch the format argument is not used and formattype is fixed at 2.
        if (isNativeAudioRecordDevice()) {
            RecordController.RecordParam kgRecordParam = new RecordController.RecordParam();
            kgRecordParam.recordtype = 1;
            kgRecordParam.formattype = 2;
            kgRecordParam.destpath = outputPath;
            if (KGLog.DEBUG)
                KGLog.d(TAG, "startRTMPRecord recordtype:" + kgRecordParam.recordtype);
            startRecordWithParam(kgRecordParam);
        } else {
            if (KGLog.DEBUG) KGLog.i(TAG, "startRTMPRecord old setRecordPath function");
            // Other devices use the base three-argument start with the given format, then enable
            // channels and start playback.
            startRecord(outputPath, 2, format);
            enableChannels(true);
            start();
        }
    }

    public void setPlayerParams(int samplingRate, int channels) {
        if (recordPlayer != null) {
            recordPlayer.setPlayerParams(samplingRate, channels);
        }
    }

    /**
     * The startRecordTo* wrappers differ only in the format code given to startKgRecord: 1 here, 4
     * for stream-and-file, 3 for stream.
     */
    public void startRecordToFile(String outputPath) {
        startKgRecord(outputPath,1);
    }

    @Override
    public void stop() {
        if (AudioFocusManager.getFocusState() != 1 || !isPaused()) {
            if (recording) {
                stopRtmpRecord();
            } else {
                super.stop();
            }
        }
        if (recordCallback != null) {
            try {
                recordCallback.onStop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initRecordPlayer() {
        super.initRecordPlayer();
        KGLog.d(TAG, "initRecordPlayer ");

        if (player != null) {
            player.stopRecord();
            this.recordPlayer = new EffectController(player);
        }
    }

    @Override
    public void setFormat(int formatType) {
        super.setFormat(formatType);
    }

    @Override
    public void reset() {
        super.reset();
    }


    public  void setPaused(boolean pausing) {
        this.paused = pausing;
    }


    @Override
    public boolean prepare() {
        RecordSessionManager.getInstance().onPrepare();
        return super.prepare();
    }

    public void noopStart() {
    }

    public void noopStop() {
    }

    public void setMicVolume(int volume) {
        if (recordPlayer != null) {
            recordPlayer.setMicVolume(volume);
        }
    }

    /**
     * Only registers focusChangeListener with AudioFocusManager; nothing else happens here, and
     * every start overload except the six-argument one calls it.
     */
    public void pauseRecordEngine() {
        AudioFocusManager.setFocusListener(focusChangeListener);
    }

    /**
     * Returns 0 whether or not a controller exists; the other int-returning effect setters follow
     * the same rule.
     */
    public int setTrackVolume(int volume) {
        if (recordPlayer != null) {
            recordPlayer.setTrackVolume(volume);
        }
        return 0;
    }

    /**
     * tempIndex is reset outside the lock; inside it, only files of non-accompaniment segments are
     * deleted, so accompaniment sources stay on disk, and then the whole list is emptied.
     */
    public void cleanTempFiles() {
        tempIndex = 1;
        synchronized (lock) {
            for (FileSegment fileSegment : segments) {
                if (fileSegment != null && !fileSegment.accompany) {
                    File file = new File(fileSegment.path);
                    if (file.exists()) {
                        if (KGLog.DEBUG)
                            KGLog.i(TAG, "cleanTempFile:" + fileSegment.path);
                        file.delete();
                    }
                }
            }
            segments.clear();
        }
    }

    public void setRecordGain(int gain) {
        player.setVolume(gain);
    }

    /**
     * The list is copied and cleared under the lock, so it is empty afterwards whatever the
     * result; zero segments gives false, one is renamed, two or more are merged.
     */
    public boolean combineRecordFiles() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "combineRecordile");
        }
        ArrayList<FileSegment> fileSegments = new ArrayList<>();
        synchronized (lock) {
            fileSegments.addAll(segments);
            segments.clear();
        }

        for (FileSegment fileSegment : fileSegments) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "fileSegment:path = " + fileSegment.path + "; startms=" + fileSegment.startms + ";endms=" + fileSegment.endms + ";accompany=" + fileSegment.accompany);
            }
        }

        if (fileSegments.size() == 0) {
            return false;
        } else if (fileSegments.size() == 1) {
            File srcFile = new File(fileSegments.get(0).path);
            // The rename's own return value is not checked; the result is decided by whether
            // outputPath exists afterwards.
            srcFile.renameTo(new File(outputPath));
            if (new File(outputPath).exists()) {
                return true;
            } else {
                return false;
            }
        } else {
            // For example three committed segments are passed to the merge engine in list order
            // and written to outputPath.
            MediaMergeEngine.merge(outputPath, fileSegments);
            if (new File(outputPath).exists()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public int setVoiceEffect(int effect) {
        if (recordPlayer != null) {
            recordPlayer.setVoiceEffect(effect);
        }
        return 0;
    }

    public void resetPlayer() {
        if (recordPlayer != null) {
            recordPlayer.resetPlayer();
        }
    }

    public void setSeekPosition(int position) {
        if (recordPlayer != null) {
            recordPlayer.setSeekPosition(position);
        }
    }

    public void setOnPlayerStateListener(PlayerStateListener listener) {
        this.playerStateListener = listener;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setEchoDelay(int param) {
        player.setAudioMode(param);
    }

    /**
     * The same value goes to both setPitch and applyPitch on the controller.
     */
    public int setPitch(int pitch) {
        if (recordPlayer != null) {
            recordPlayer.setPitch(pitch);
            recordPlayer.applyPitch(pitch);
        }
        return 0;
    }

    /**
     * Uses super.stopRecording, so the current segment is not committed and no rename happens
     * before all listed non-accompaniment files are deleted.
     */
    public void stopAndCleanup() {
        super.stopRecording();
        cleanTempFiles();
    }

    public int clearEffects() {
        if (recordPlayer != null) {
            recordPlayer.clearEffects();
        }
        return 0;
    }

    public boolean isPlayerRecording() {
        return player.isRecording();
    }

    public void stopMerge() {
        MediaMergeEngine.stop();
    }

    @Override
    public void startRecord(String recordFile, int format) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startRecord > recordFile = " + recordFile + ", format = " + format);
        }
        tempIndex = 1;
        prepareSegment(null, recordFile, format);
        pauseRecordEngine();
        super.setRecordMode(2);
        super.startRecord(currentSegmentPath, format);
    }

    @Override
    public void startRecordWithParam(Object recordParam) {
        if (recordParam == null) {
            startRecordWithDevice(1, 0);
            stopRecording();
            return;
        }
        pauseRecordEngine();
        tempIndex = 1;
        applyRecordParam(recordParam);
        super.setRecordMode(2);
        super.startRecordWithParam(recordParam);
    }

    /**
     * Acts only on RecordController.RecordParam; any other object leaves state untouched while the
     * caller still passes it to the base start.
     */
    public void applyRecordParam(Object recordParam) {
        synchronized (lock) {
            if (recordParam instanceof RecordController.RecordParam) {
                RecordController.RecordParam param = (RecordController.RecordParam) recordParam;
                accompanyPath = param.accompany;
                accompanyPath2 = param.accompany2;
                String destpath = param.destpath;
                outputPath = destpath;
                formatType = param.formattype;
                // Precondition: destpath must contain '/', otherwise lastIndexOf returns -1 and
                // substring throws.
                tempDir = destpath.substring(0, destpath.lastIndexOf('/'));
                // Record into a temp segment file; the real destination is outputPath
                param.destpath = currentSegmentPath = (currentSegment = new FileSegment(nextTempPath(), true, param.startMs, param.endMs, param.startRecordMs)).path;
            }
        }
    }

    public void startRecordToStreamAndFile(String outputPath) {
        startKgRecord(outputPath, 4);
    }

    public void startSaveToLocal(String path) {
        getPlayer().getRecordController().startSaveToLocal(path);
    }

    public void rePushStream(String url) {
        getPlayer().getRecordController().rePushStream(url);
    }

    /**
     * Same '/' precondition on outputPath; the segment built here uses the one-argument
     * FileSegment constructor and clears accompanyPath2.
     */
    public void prepareSegment(String accompanyPath, String outputPath, int format) {
        synchronized (lock) {
            this.accompanyPath = accompanyPath;
            accompanyPath2 = null;
            this.outputPath = outputPath;
            formatType = format;
            tempDir = outputPath.substring(0, outputPath.lastIndexOf('/'));
            currentSegmentPath = (currentSegment = new FileSegment(nextTempPath())).path;
        }
    }

    @Override
    public void startRecord(String accompanyPath, String recordFile, int format) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startRecord > accompanyPath = " + accompanyPath + ", recordFile = " + recordFile + ", format = " + format);
        }
        if (!TextUtils.isEmpty(accompanyPath) && new File(accompanyPath).exists()) {
            tempIndex = 1;
            prepareSegment(accompanyPath, recordFile, format);
            pauseRecordEngine();
            super.setRecordMode(2);
            super.startRecord(accompanyPath, currentSegmentPath, format);
            return;
        }
        startRecordWithDevice(1, 0);
        stopRecording();
    }

    @Override
    public void stopPartRecord(long endMs) {
        super.stopPartRecord(endMs);
        FileSegment segment = this.currentSegment;
        if (segment != null) {
            segment.endms = endMs;
        }
        commitCurrentSegment();
    }

    public void startRecordToStream(String outputPath) {
        startKgRecord(outputPath, 3);
    }

    /**
     * The callback is stored in a field, not captured; every listener method looks it up when
     * fired and only prints a RemoteException.
     */
    public void trimRecordSecondary(String path1, String path2, String path3, String path4, String path5, String path6,
            String path7, String path8, int type, long timeMs, KtvTrackInfoCallback callback) {
        trimCallback = callback;
        MediaMergeEngine.trimSecondary(path1, path2, path3, path4, path5, path6, path7, path8, type, timeMs, new MediaMerge.TrimListener() {
            @Override
            public void onCompletion(int code) {
                try {
                    if (getTrimCallback(RecordPlayer.this) != null) {
                        getTrimCallback(RecordPlayer.this).onCompletion(code);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                try {
                    if (getTrimCallback(RecordPlayer.this) != null) {
                        getTrimCallback(RecordPlayer.this).onError(code);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdate(int progress) {
                try {
                    if (getTrimCallback(RecordPlayer.this) != null) {
                        getTrimCallback(RecordPlayer.this).onUpdate(progress);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void endPartRecord(long endMs) {
        super.endPartRecord(endMs);
        FileSegment segment = this.currentSegment;
        if (segment != null) {
            segment.endms = endMs;
            if (segment.startms + segment.startrecordms < endMs) {
                commitCurrentSegment();
            }
        }
    }

    @Override
    public void setChannelMode(int mode) {
        super.setChannelMode(mode);
    }

    public int setReverbParams(int i, int i1, int i2, int i3) {
        if (recordPlayer != null) {
            recordPlayer.setReverbParams(i, i1, i2, i3);
        }
        return 0;
    }

    @Override
    public void setTrackVolumes(int playVolume, int recordVolume) {
        super.setTrackVolumes(playVolume, recordVolume);
    }

    @Override
    public EffectController getEffectController() {
        return recordPlayer;
    }

    public int setEqualizerParams(int i, int i1, int i2) {
        if (recordPlayer != null) {
            recordPlayer.setEqualizerParams(i, i1, i2);
        }
        return 0;
    }

    public void loadEffectConfig(String config) {
        if (recordPlayer != null) {
            recordPlayer.loadEffectConfig(config);
        }
    }

    @Override
    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startRecord > accompanyPath = " + accompanyPath + ", accompanyStartMs = " + accompanyStartMs
                    + ", accompanyEndMs = " + accompanyEndMs + ", format = " + format);
        }
        if (!TextUtils.isEmpty(accompanyPath) && new File(accompanyPath).exists()) {
            pauseRecordEngine();
            prepareSegment(accompanyPath, recordFile, format);
            super.setRecordMode(2);
            super.startRecord(accompanyPath, accompanyStartMs, accompanyEndMs, currentSegmentPath, format);
            return;
        }
        startRecordWithDevice(1, 0);
        stopRecording();
    }

    /**
     * Ignored unless the base reports ready.
     */
    public void setScoreArray(int[] values, int count) {
        if (isReady()) {
            player.initGetScore(values, count);
        }
    }

    @Override
    public void stopRecording() {
        super.stopRecording();
        commitCurrentSegment();
        // A single segment needs no merge, it just becomes the output file
        synchronized (lock) {
            if (segments.size() == 1) {
                new File(segments.get(0).path).renameTo(new File(outputPath));
                cleanTempFiles();
            }
        }
    }

    /**
     * Returns null when the base is not ready.
     */
    public byte[] readPcmData(String path, long startMs, long endMs) {
        if (isReady()) {
            return player.getReRecordStartTime(path, startMs, endMs);
        }
        return null;
    }

    public void setEffectEnabled(int effect, int value, boolean enabled) {
        if (recordPlayer != null) {
            recordPlayer.setEffectEnabled(effect, value, enabled);
        }
    }

    @Override
    public void setSpeakerVolume(int volume) {
        if (isReady()) {
            player.setPlayVolumeForMixer(volume);
        }
    }

    @Override
    public void setConfigPath(String path) {
        super.setConfigPath(path);
    }

    public int setEchoParams(int i, int i1, int i2, int i3) {
        if (recordPlayer != null) {
            recordPlayer.setEchoParams(i, i1, i2, i3);
        }
        return 0;
    }

    @Override
    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format,
            long startRecordMs, String extra) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startRecord > accompanyPath = " + accompanyPath + ", accompanyStartMs = " + accompanyStartMs
                    + ", accompanyEndMs = " + accompanyEndMs + ", format = " + format + ", startRecordMs = " + startRecordMs);
        }
        if (!TextUtils.isEmpty(accompanyPath) && new File(accompanyPath).exists()) {
            pauseRecordEngine();
            tempIndex = 1;
            prepareSegment(accompanyPath, recordFile, format, accompanyStartMs, startRecordMs);
            File file = new File(currentSegmentPath);
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            super.setRecordMode(2);
            super.startRecord(accompanyPath, accompanyStartMs, accompanyEndMs, currentSegmentPath, format, startRecordMs, extra);
            return;
        }
        startRecordWithDevice(1, 0);
        stopRecording();
    }

    @Override
    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format,
            long startRecordMs, String extra, int preferRecordDeviceType) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "startRecord > accompanyPath = " + accompanyPath + ", accompanyStartMs = " + accompanyStartMs
                    + ", accompanyEndMs = " + accompanyEndMs + ", format = " + format + ", startRecordMs = " + startRecordMs
                    + ", preferRecordDeviceType = " + preferRecordDeviceType);
        }
        if (!TextUtils.isEmpty(accompanyPath) && new File(accompanyPath).exists()) {
            pauseRecordEngine();
            tempIndex = 1;
            prepareSegment(accompanyPath, recordFile, format, accompanyStartMs, startRecordMs);
            File file = new File(currentSegmentPath);
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            super.setRecordMode(2);
            super.startRecord(accompanyPath, accompanyStartMs, accompanyEndMs, currentSegmentPath, format, startRecordMs, extra,
                    preferRecordDeviceType);
            return;
        }
        startRecordWithDevice(1, 0);
        stopRecording();
    }

    @Override
    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordFile, int format,
            long startRecordMs) {
        if (!TextUtils.isEmpty(accompanyPath) && new File(accompanyPath).exists()) {
            prepareSegment(accompanyPath, recordFile, format, accompanyStartMs, startRecordMs);
            super.startRecord(accompanyPath, accompanyStartMs, accompanyEndMs, currentSegmentPath, format, startRecordMs);
            return;
        }
        startRecordWithDevice(1, 0);
        stopRecording();
    }

    /**
     * The segment starts with accompany false, endms 0 until a stop, pause or end call stamps it,
     * and the startMs and startRecordMs that endPartRecord compares.
     */
    public void prepareSegment(String accompanyPath, String outputPath, int format, long startMs, long startRecordMs) {
        synchronized (lock) {
            this.accompanyPath = accompanyPath;
            accompanyPath2 = null;
            this.outputPath = outputPath;
            formatType = format;
            tempDir = outputPath.substring(0, outputPath.lastIndexOf('/'));
            currentSegmentPath = (currentSegment = new FileSegment(nextTempPath(), false, startMs, 0L, startRecordMs)).path;
        }
    }

    @Override
    public void pausePartRecord(long endMs) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pausePartRecord, endMs: " + endMs);
        }
        super.pausePartRecord(endMs);
        FileSegment segment = this.currentSegment;
        if (segment != null) {
            segment.endms = endMs;
        }
        commitCurrentSegment();
    }

    @Override
    public void setRecordFlags(boolean first, boolean second) {
        super.setRecordFlags(first, second);
    }

    /**
     * The position is read before stopping, since stopRecording commits the current segment and
     * may rename a lone one; a path-less segment built from that position, startMs and the flag is
     * then listed before recording resumes with the stored accompaniment, output and format.
     */
    public void restartPartRecord(long startMs, boolean accompany) {
        long position = getRecordPosition();
        stopRecording();
        addSegment(currentSegment = new FileSegment(null, accompany, position, startMs));
        startRecord(accompanyPath, startMs, 0L, outputPath, formatType);
    }

    /**
     * Null segments are ignored.
     */
    public void addSegment(FileSegment segment) {
        synchronized (lock) {
            if (segment != null) {
                segments.add(segment);
            }
        }
    }

    /**
     * Completion and progress are forwarded to the callback when it is non-null; RemoteException
     * is only printed.
     */
    public void extractVoiceFile(String source, String target, MergeCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "extractVoiceFile");
        }
        MediaMergeEngine.extractVoiceFile(source, target, new MediaMerge.MergeSegmentListener() {
            @Override
            public void onCompletion(MediaMerge merge, int code) {
                try {
                    if (callback != null) {
                        callback.onCompletion(code);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdate(MediaMerge merge, int progress) {
                try {
                    if (callback != null) {
                        callback.onUpdate(progress);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The shared list is drained under the lock; if it was empty nothing is merged and the
     * callback is never called.
     */
    public void mergeMultiRecordFiles(String output, String accompanyPath, long startMs, long endMs, MergeCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "mergeMultiRecordFiles");
        }
        ArrayList<FileSegment> fileSegments = new ArrayList<>();
        synchronized (lock) {
            fileSegments.addAll(segments);
            segments.clear();
        }
        for (FileSegment fileSegment : fileSegments) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "fileSegment:path=" + fileSegment.path + ";startms=" + fileSegment.startms + ";endms="
                        + fileSegment.endms + ";accompany=" + fileSegment.accompany);
            }
        }
        if (fileSegments.size() != 0) {
            // The accompaniment is put first in the merge list; currentSegment is cleared right
            // after so a later commit cannot add this entry to segments.
            fileSegments.add(0, currentSegment = new FileSegment(accompanyPath, true, startMs, endMs, 0L));
            currentSegment = null;
            MediaMergeEngine.mergeSegments(output, fileSegments, new MediaMerge.MergeSegmentListener() {
                @Override
                public void onCompletion(MediaMerge merge, int code) {
                    try {
                        if (callback != null) {
                            // Code 0 reports completion; any other code goes to onError.
                            if (code == 0) {
                                callback.onCompletion(code);
                            } else {
                                callback.onError(code);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUpdate(MediaMerge merge, int progress) {
                    try {
                        if (callback != null) {
                            callback.onUpdate(progress);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Unlike the overload above, this passes extra to the merge and reports every completion code
     * through onCompletion, never onError.
     */
    public void mergeMultiRecordFiles(String output, String accompanyPath, String extra, long startMs, long endMs,
            MergeCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "mergeMultiRecordFiles");
        }
        ArrayList<FileSegment> fileSegments = new ArrayList<>();
        synchronized (lock) {
            fileSegments.addAll(segments);
            segments.clear();
        }
        for (FileSegment fileSegment : fileSegments) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "fileSegment:path=" + fileSegment.path + ";startms=" + fileSegment.startms + ";endms="
                        + fileSegment.endms + ";accompany=" + fileSegment.accompany);
            }
        }
        if (fileSegments.size() != 0) {
            fileSegments.add(0, currentSegment = new FileSegment(accompanyPath, true, startMs, endMs, 0L));
            currentSegment = null;
            MediaMergeEngine.mergeSegments(output, fileSegments, extra, new MediaMerge.MergeSegmentListener() {
                @Override
                public void onCompletion(MediaMerge merge, int code) {
                    try {
                        if (callback != null) {
                            callback.onCompletion(code);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUpdate(MediaMerge merge, int progress) {
                    try {
                        if (callback != null) {
                            callback.onUpdate(progress);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same callback handling as trimRecordSecondary, using the primary trim call.
     */
    public void trimRecord(String path1, String path2, String path3, String path4, String path5, String path6,
            String path7, String path8, int type, long timeMs, KtvTrackInfoCallback callback) {
        trimCallback = callback;
        MediaMergeEngine.trim(path1, path2, path3, path4, path5, path6, path7, path8, type, timeMs, new MediaMerge.TrimListener() {
            @Override
            public void onCompletion(int code) {
                try {
                    if (getTrimCallback(RecordPlayer.this) != null) {
                        getTrimCallback(RecordPlayer.this).onCompletion(code);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                try {
                    if (getTrimCallback(RecordPlayer.this) != null) {
                        getTrimCallback(RecordPlayer.this).onError(code);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdate(int progress) {
                try {
                    if (getTrimCallback(RecordPlayer.this) != null) {
                        getTrimCallback(RecordPlayer.this).onUpdate(progress);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * atFront true inserts at index 0, ahead of recorded segments; false appends.
     */
    public void addAccompanySegment(String path, long startMs, long endMs, long startRecordMs, boolean atFront) {
        FileSegment segment = new FileSegment(path, true, startMs, endMs, startRecordMs);
        synchronized (lock) {
            if (atFront) {
                segments.add(0, segment);
            } else {
                segments.add(segment);
            }
        }
    }

    /**
     * Progress and completion from the mix are forwarded to the callback when it is non-null.
     */
    public void mixTracks(String path1, String path2, String path3, String path4, String path5, String path6,
            float[] levels, long timeMs, int type, MergeCallback callback) {
        MediaMergeEngine.mixTracks(path1, path2, path3, path4, path5, path6, levels, timeMs, type, new MediaMerge.MergeSegmentListener() {
            @Override
            public void onCompletion(MediaMerge merge, int code) {
                try {
                    if (callback != null) {
                        callback.onCompletion(code);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdate(MediaMerge merge, int progress) {
                try {
                    if (callback != null) {
                        callback.onUpdate(progress);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onekeyMerge(OnekeyMergeInfoPublic mergeInfo, MergeCallback callback) {
        MediaMergeEngine.onekeyMerge(mergeInfo, new MediaMerge.MergeSegmentListener() {
            @Override
            public void onCompletion(MediaMerge merge, int code) {
                try {
                    if (callback != null) {
                        callback.onCompletion(code);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdate(MediaMerge merge, int progress) {
                try {
                    if (callback != null) {
                        callback.onUpdate(progress);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setRecordCallback(PlaybackListener callback) {
        this.recordCallback = callback;
    }

    public int setCompressorParams(int i, int i1, int i2) {
        if (recordPlayer != null) {
            recordPlayer.setCompressorParams(i, i1, i2);
        }
        return 0;
    }

    public void setEffectFiles(String path1, String path2, String path3) {
        if (isReady()) {
            player.setLiveLocalPath(path1, path2, path3);
        }
    }

    /**
     * secondary true chooses the secondary gain set, false the primary one; nothing happens
     * without a controller.
     */
    public void setGains(double[] gains, boolean apply, boolean secondary) {
        if (recordPlayer != null) {
            if (secondary) {
                recordPlayer.setSecondaryGains(gains, apply);
            } else {
                recordPlayer.setPrimaryGains(gains, apply);
            }
        }
    }

    /**
     * The tempo value is passed to the player's setVolumeRatio.
     */
    public void setTempo(double tempo) {
        if (player != null) {
            player.setVolumeRatio(tempo);
        }
    }

    @Override
    public int getRecorderType() {
        return 1;
    }

    /**
     * Each handler calls super first and then forwards to the listener read at event time, so a
     * listener set after construction still receives events; onRecordStopped is forwarded as
     * onPlayStart and onRecordStateChanged as onError.
     */
    public final RecordStateListener recordListenerAdapter = new EmptyRecordCallback() {
        @Override
        public void onRecordStopped() throws RemoteException {
            super.onRecordStopped();
            KGLog.d(TAG, "onStartRecord");
            if (getPlayerStateListener(RecordPlayer.this) != null) {
                getPlayerStateListener(RecordPlayer.this).onPlayStart();
            }
        }

        @Override
        public void onRecordStateChanged(int what, int extra) throws RemoteException {
            super.onRecordStateChanged(what, extra);
            KGLog.d(TAG,
                    "onError what:" + what + " extra:" + extra);
            if (getPlayerStateListener(RecordPlayer.this) != null) {
                getPlayerStateListener(RecordPlayer.this).onError(what, extra);
            }
        }

        @Override
        public void onCompletion() throws RemoteException {
            super.onCompletion();
            KGLog.d(TAG, "onCompletion");
            if (getPlayerStateListener(RecordPlayer.this) != null) {
                getPlayerStateListener(RecordPlayer.this).onCompletion();
            }
        }

        @Override
        public void onInfo(int what, int extra) throws RemoteException {
            super.onInfo(what, extra);
            KGLog.d(TAG, "onInfo what: " + what
                    + " extra: " + extra);
            if (getPlayerStateListener(RecordPlayer.this) != null) {
                // A NullPointerException thrown by the listener's onInfo is caught and printed
                // instead of propagating.
                try {
                    getPlayerStateListener(RecordPlayer.this).onInfo(what, extra);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPause() throws RemoteException {
            super.onPause();
            KGLog.d(TAG, "onPause");
            if (getPlayerStateListener(RecordPlayer.this) != null) {
                getPlayerStateListener(RecordPlayer.this).onPlayPause();
            }
        }

        @Override
        public void onPrepared() throws RemoteException {
            super.onPrepared();
            KGLog.d("KtvRecorderManager", "onPrepared");
            if (getPlayerStateListener(RecordPlayer.this) != null) {
                getPlayerStateListener(RecordPlayer.this).onPrepared();
            }
        }
    };
}

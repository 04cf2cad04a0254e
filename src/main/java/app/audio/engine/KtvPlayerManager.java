/*
 * Drives a karaoke playback engine on top of BasePlayerManager, with two lazily created shared
 * instances, each of which registers an audio-focus session and a connectivity receiver when
 * constructed. Sources enter through setDataSourceInternal, which tears down the previous playback
 * and resets effects. It then opens a local absolute path, or a chorus PlayParam when record
 * parameters are given, and reports any other path as an error; setDataSourceWithRtmp opens rtmp
 * streams separately. Engine events arrive through playCallback, which sets needRetry and forwards
 * them to the PlayerStateListener. NetworkReceiver uses needRetry to replay currentSource when
 * connectivity returns. release() unregisters the receiver and clears whichever static instance
 * points to this object.
 */
package app.audio.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;

import app.audio.engine.focus.AudioFocusManager;
import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;
import app.play.control.PlayControlAdapter;
import app.media.convert.BasePlayerManager;
import app.media.convert.EmptyPlayerCallback;
import app.media.convert.PlayStateListener;
import app.media.player.KtvMediaPlayer;

public class KtvPlayerManager extends BasePlayerManager {
    /**
     * The hash code is part of the tag so that log lines from the two shared instances can be told
     * apart.
     */
    private final String tag = KtvPlayerManager.class.getSimpleName() + "-" + hashCode();

    private static final String EMPTY = "";
    private final Context context;
    protected PlaybackListener playbackListener;
    private NetworkReceiver networkReceiver;

    /**
     * Both references are volatile so the double-checked creation in the getters never hands out a
     * half-built object.
     */
    private static volatile KtvPlayerManager instance;
    private static volatile KtvPlayerManager instance2;

    /**
     * Monitor for every write to playRequested.
     */
    private final byte[] lock = new byte[1];
    /**
     * Set only when a non-absolute path is rejected, to that path plus "_0"; getSourcePath and
     * getSourceCode read it.
     */
    private String sourcePath = EMPTY;
    /**
     * Last path given to setDataSourceInternal, replayed by retryPlayCurrentSong; EMPTY makes a
     * retry do nothing.
     */
    private String currentSource = EMPTY;
    /**
     * Path that resume() reopens when the player is not ready; the stop methods clear it so a
     * later resume opens nothing.
     */
    private String pendingSource = EMPTY;
    /**
     * True while a source is being set up, which makes isStop() report stopped; each open branch
     * clears it before opening.
     */
    private boolean pendingPlay = false;
    /**
     * While set, pause() stops the stream instead of pausing, NetworkReceiver ignores broadcasts
     * and getPlayStreamType returns 1.
     */
    private boolean rtmpMode = false;
    /**
     * Blocks a second rtmp open while one is running; stopRtmpPlay does nothing unless it is set.
     */
    private boolean rtmpActive = false;
    /**
     * Set by an error before completion or by a network loss mid-play; on reconnect it triggers
     * retryPlayCurrentSong(-1). The stop methods that pass on no retry clear it.
     */
    private boolean needRetry = false;
    /**
     * Whether playback was asked for; onPrepared starts playing automatically while it and
     * audioEnabled are both true.
     */
    private boolean playRequested;
    /**
     * Mirrors setIsPlayLiveAccompany; gates the auto-start in onPrepared and the stopPlay call in
     * onCompletion.
     */
    private boolean audioEnabled = true;
    /**
     * Set when a chorus PlayParam is handed to the player and cleared by destroy(); while set,
     * setPitchSemiTones skips the solo value.
     */
    private boolean chorusActive = false;
    private volatile boolean started = false;
    private PlayerStateListener stateListener;
    protected EffectController effectController;

    /**
     * Synchronized because pendingSource is written from setup, resume and several stop paths.
     */
    private synchronized void setPendingSource(String source) {
        this.pendingSource = source;
    }


    /**
     * Registration starts at once, so broadcasts may arrive before any source is set. Focus is
     * undone only by unregisterFocus, and the receiver only by release.
     */
    public KtvPlayerManager(Context context) {
        super();
        this.context = context;
        AudioFocusManager.register(playerSession);
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastUtil.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Lazily creates the main shared instance under the class monitor; after release() clears it,
     * the next call builds a new one.
     */
    public static KtvPlayerManager getInstance() {
        if (instance == null) {
            synchronized (KtvPlayerManager.class) {
                if (instance == null) {
                    instance = new KtvPlayerManager(ContextProvider.get().getContext());
                    KGLog.d("KtvPlayerManager", "getInstance =" + instance.hashCode());
                }
            }
        }
        return instance;
    }

    /**
     * Second, independent shared instance with its own receiver and focus session, guarded by the
     * same class monitor.
     */
    public static KtvPlayerManager getAltInstance() {
        if (instance2 == null) {
            synchronized (KtvPlayerManager.class) {
                if (instance2 == null) {
                    instance2 = new KtvPlayerManager(ContextProvider.get().getContext());
                    KGLog.d("KtvPlayerManager", "getInstance2 =" + instance2.hashCode());
                }
            }
        }
        return instance2;
    }

    @Override
    public void destroy() {
        // Cleared before the base teardown so the next solo source applies pitch through both
        // effect calls again.
        chorusActive = false;
        super.destroy();
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * Logs sourcePath and returns 0 for every input; NetworkReceiver compares its progress value
     * against this minus one, that is -1.
     */
    public int getSourceCode() {
        KGLog.d(tag, "" + sourcePath);
        return 0;
    }

    public int getPlayStreamType() {
        if (rtmpMode) {
            return 1;
        }
        return 0;
    }

    /**
     * Goes to the base setter, so the volume-scaled override below is skipped and the speed is
     * exactly 1.0.
     */
    public void resetSpeed() {
        super.setSpeed(1.0F);
    }

    /**
     * Order matters: the old playback is torn down, pendingPlay makes isStop() true during setup,
     * effects are reset, and both sources are recorded so retry and resume can reopen this path.
     * An empty or null path returns after teardown with pendingPlay still true. Only absolute
     * paths open the player.
     */
    private void setDataSourceInternal(String path, long startMs, RecordController.RecordParam recordParam) {
        destroy();
        pendingPlay = true;
        resetEffectController();
        KGLog.d(tag, "setDataSource--source:" + path + ", recordParam = " + (recordParam == null ? "null" : "notnull"));
        this.currentSource = path;
        setPendingSource(path);
        AudioTypeInfo audioTypeInfo = new AudioTypeInfo();// 创建一个AudioTypeInfo对象
        audioTypeInfo.audioType = 13; // 设置音频类型为13
        // With a non-null recordParam, path must be non-null, because startsWith is evaluated on
        // it. Only absolute paths take the chorus branch; otherwise recordParam is ignored.
        if (recordParam == null || !path.startsWith("/")) { // 如果recordParam为null或者path不是以"/"开头
            if (TextUtils.isEmpty(path)) { // 如果path为空
                return; // 直接返回
            }

            if (!path.startsWith("/")) { // 如果path不是以"/"开头
                new KGFile();// 创建一个KGFile对象
                // For example "song42" becomes "song42_0"; it is stored for getSourcePath and the
                // error is reported with -1, -1.
                path = path + "_" + 0; // 在路径后面添加"_0"
                this.sourcePath = path; // 保存路径到sourcePath变量中
                super.onError(-1, -1);// 触发onError事件
                return; // 直接返回
            }

            this.pendingPlay = false; // 设置pendingPlay为false
            // Opens from startMs, passing 0 as the range end and audio type 13.
            openWithTypeRange(path, startMs, 0L, audioTypeInfo); // 使用openWithTypeRange方法设置数据源范围和音频信息
        } else {
            this.pendingPlay = false;
            if (KGLog.DEBUG) {
                KGLog.d(tag, "setChorusDataSource: path = " + path + ", startMs = " + startMs);
            }
            // Called for its side effect: the override runs PlayerCoordinator.prepare(); the
            // return value is dropped.
            isCompleted();// 调用isCompleted

            // Without a ready KtvMediaPlayer nothing is opened here, but the trailing steps below
            // still run.
            if (ensurePlayer() && player instanceof KtvMediaPlayer) {// 如果播放器确实存在
                PlayController.PlayParam playParam = new PlayController.PlayParam(); // 创建一个PlayParam对象
                // Mix mode 1 with the recording's mute intervals and the second accompaniment's
                // mute intervals taken from recordParam.
                playParam.setPath(path).setStartMs(startMs).setMixMode(1).setIntervalsExtend(recordParam.recordMuteIntervals).setIntervalsThird(recordParam.accompany2MuteIntervals); // 设置播放参数
                chorusActive = true;
                player.setDataSource(playParam); // 传入播放参数
            }
        }

        // Created here only when initPlayer2 has not already made one; path is non-null at this
        // point because empty paths returned above.
        if (effectController == null && path.startsWith("/")) { // 如果effectController为null并且path以"/"开头
            effectController = new EffectController(player); // 创建一个EffectController对象
        }

        setDebug(false); // 设置调试为false
        // Uses the base setter so the volume scaling in setSpeed does not apply.
        super.setSpeed(1.0f); // 设置播放速度为正常速度
        stop(); // 停止播放时
    }

    public void setDataSource(String path) {
        setDataSourceInternal(path, 0L, null);
    }

    public void setPlaySourceWithPosition(String path, long startMs) { // 播放音频文件中的相应的时间
        setDataSourceInternal(path, startMs, null);
    }

    /**
     * The only entry that passes recordParam, so it is the only way into the chorus branch.
     */
    public void setDataSource(String path, long startMs, RecordController.RecordParam recordParam) {
        setDataSourceInternal(path, startMs, recordParam);
    }

    public int getAudioTrackCount() {
        return 1;
    }

    /**
     * Requires player to be a KtvMediaPlayer; it casts without calling ensurePlayer.
     */
    public int getPlayerMode() {
        return ((KtvMediaPlayer) this.player).getMode();
    }

    public void setOnPlayerStateListener(PlayerStateListener playerStateListener) {
        this.stateListener = playerStateListener;
    }

    public void setRecordCallback(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * position becomes the start offset in milliseconds; NetworkReceiver passes -1. Nothing
     * happens before any source is set or after setPlayFile cleared currentSource.
     */
    public void retryPlayCurrentSong(int position) {
        if (EMPTY.equals(this.currentSource)) {
            return;
        }
        setDataSourceInternal(this.currentSource, position, null);
    }

    /**
     * Both branches end in onError(-1, -1). A non-null file also tears down playback, clears
     * currentSource so retries skip, and leaves pendingPlay true.
     */
    public void setPlayFile(KGFile kgFile, long startMs, long endMs) {
        if (kgFile == null) {
            KGLog.d(tag, "kgFile is null");
            super.onError(-1, -1);
            return;
        }
        KGLog.d(tag, kgFile.toString() + "startMs:" + startMs + " endMs:" + endMs);
        destroy();
        this.currentSource = EMPTY;
        this.pendingPlay = true;
        resetEffectController();
        AudioTypeInfo audioTypeInfo = new AudioTypeInfo();
        audioTypeInfo.audioType = 13;
        super.onError(-1, -1);
    }

    private boolean isPlayerReady() {
        return ensurePlayer();
    }

    /**
     * Hands five paths, a start and end time and a mode to the player in one call. The coordinator
     * is prepared first and stop() follows, as in the chorus branch.
     */
    public void setOneKeyPlay(String path, String path2, String path3, String path4, String path5, long startMs, long endMs, int mode) {
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(path, path2, path3, path4, path5, startMs, endMs, mode);
            stop();
        }
    }

    /**
     * When not ready it reopens pendingSource from the start. After a stop method emptied
     * pendingSource, this only tears down and returns.
     */
    @Override
    public void resume() {
        if (isReady()) {
            super.resume();
        } else {
            setDataSourceInternal(this.pendingSource, 0L, null);
        }
    }

    @Override
    public boolean isCompleted() {
        // Runs on every call, which is why the setup paths call isCompleted before opening.
        PlayerCoordinator.getInstance().prepare();
        return super.isCompleted();
    }

    /**
     * Acts only when the connection class changes. lastNetworkType starts at 0, which matches no
     * class, so the first broadcast always counts as a change. When mobile and Wi-Fi are both
     * connected, mobile wins.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        private static final boolean FLAG = false;

        private static final int TYPE_NONE = 1;
        private static final int TYPE_MOBILE = 2;
        private static final int TYPE_WIFI = 3;

        private int lastNetworkType = 0;
        private int networkType = 0;


        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored during rtmp playback so a connectivity change never replays a file source
            // over the stream.
            if (rtmpMode) {
                return;
            }

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (gprs != null && gprs.isConnected()) {
                        networkType = TYPE_MOBILE;
                    } else if (wifi != null && wifi.isConnected()) {
                        networkType = TYPE_WIFI;
                    } else {
                        networkType = TYPE_NONE;
                    }
                    if (networkType == lastNetworkType) {
                        return;
                    }
                    lastNetworkType = networkType;
                    if (networkType == TYPE_MOBILE || networkType == TYPE_WIFI) {
                        KGLog.d(tag, "isNeedToRetryPlay-->:" + needRetry);
                        // Replays from -1 only when an earlier loss or error set needRetry and the
                        // app is not in offline mode.
                        if (needRetry && !NetworkUtil.isOfflineMode(KtvPlayerManager.this.context)) {
                            retryPlayCurrentSong(-1);
                        }
                    } else {
                        int duration = getDuration();
                        int state = getState();
                        // The integer ratio is 0 when state is not positive; e.g. duration 180000
                        // and state 3 give 60000*100 = 6000000. Against the -1 threshold, any
                        // non-negative result passes, so the result rests on playback not being
                        // completed and isStop().
                        if ((state > 0 ? duration / state * 100 : 0) > getSourceCode() - 1 && getProgress() != KGPlayer.STATUS_COMPLETED && isStop()) {
                            needRetry = true;
                        }
                    }
                } catch (Exception | NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isStop() {
        // pendingPlay makes the manager look stopped while setDataSourceInternal is still setting
        // up.
        return pendingPlay || super.isStop();
    }

    /**
     * The argument is only logged; the base is always initialised with true. If the native library
     * fails to load, player is left unchanged. On success the callback is registered and a fresh
     * EffectController replaces any earlier one.
     */
    @Override
    public void initPlayer2(boolean isNeedInitEffect) {
        KGLog.d(tag, "loadLibs() initPlayer() isNeedInitEffect = " + isNeedInitEffect);
        if (LibraryManager.loadLibrary()) {
            player = KtvMediaPlayer.create(ContextProvider.get().getContext());
            if (player != null) {
                super.initPlayer2(true);
                KGPlayer current = player;
                if (current instanceof KtvMediaPlayer) {
                    ((KtvMediaPlayer) current).initEffects();
                }

                addPlayStateListener(playCallback);
                effectController = new EffectController(player);
            }
        }
    }

    public void setOnekeyPlayOrigin(boolean flag, long timeMs) {
        if (ensurePlayer()) {
            player.setOneKeyPlayOrigin(flag, timeMs);
        }
    }

    /**
     * This and the effect setters below forward to effectController and do nothing until
     * initPlayer2 or an absolute path has created it; the int-returning ones always return 0.
     */
    public void setValues(int[] values) {
        if (effectController != null) {
            effectController.setEffectArray(values);
        }
    }

    public void setGains(double[] gains, boolean apply, boolean secondary) {
        if (effectController != null) {
            // secondary chooses which of the controller's two gain sets receives the values.
            if (secondary) {
                effectController.setSecondaryDoubles(gains, apply);
            } else {
                effectController.setPrimaryDoubles(gains, apply);
            }
        }
    }

    public void setAudioTrack(int track, int value, boolean enabled) {
        if (effectController != null) {
            effectController.setBandWithFlag(track, value, enabled);
        }
    }

    public void setViperSound(int effect, boolean enabled) {
        if (effectController != null) {
            effectController.setEffectFlag(effect, enabled);
        }
    }

    public void setLatency(int inputLatencyMs, int outputLatencyMs) {
        if (effectController != null) {
            effectController.setEffectLevel(inputLatencyMs, outputLatencyMs);
        }
    }

    public void resetEffectController() {
        if (effectController != null) {
            effectController.reset();
        }
    }

    public int reverbPreset(int preset) {
        if (effectController != null) {
            effectController.setEffectSlot(preset);
        }
        return 0;
    }

    public float getVolumeRate() {
        return 0.0f;
    }

    public int setPlayerValue(int i, int i2, int i3) {
        if (effectController != null) {
            effectController.setEffectRange(i, i2, i3);
        }
        return 0;
    }

    public void setFunnySoundEffect(int effect) {
        if (effectController != null) {
            effectController.setEffectValue(effect);
        }
    }

    public int setPlayerRange(int i, int i2, int i3) {
        if (effectController != null) {
            effectController.setEffectTriple(i, i2, i3);
        }
        return 0;
    }

    public int setPlayerRegionAlt(int i, int i2, int i3, int i4) {
        if (effectController != null) {
            effectController.setEffectParamsQuad(i, i2, i3, i4);
        }
        return 0;
    }

    public int reverbPresetThird(int i, int i2, int i3, int i4) {
        if (effectController != null) {
            effectController.setEffectBandParams(i, i2, i3, i4);
        }
        return 0;
    }

    public int setRayTracePreset(int preset) {
        if (effectController != null) {
            effectController.setEffectMode(preset);
        }
        return 0;
    }

    /**
     * The shared effect value is applied in every case. The solo value is applied only outside
     * chorus playback.
     */
    public int setPitchSemiTones(int semitones) {
        if (effectController != null) {
            effectController.applyEffectValue(semitones);
            // 合唱时不再单独应用
            if (!chorusActive) {
                effectController.applySoloEffectValue(semitones);
            }
        }
        return 0;
    }

    public int setArticulation() {
        if (effectController != null) {
            effectController.clearEffects();
        }
        return 0;
    }

    /**
     * Divides the speed by the current volume and gives 0 when the volume is 0; e.g. speed 1.0 at
     * volume 4 becomes 0.25.
     */
    @Override
    public void setSpeed(float speed) {
        super.setSpeed(SystemUtil.getCurrVolume(ContextProvider.get().getContext()) > 0 ? speed / SystemUtil.getCurrVolume(ContextProvider.get().getContext()) : 0.0f);
    }

    public float getLocalSpeed() {
        return 0.0f;
    }

    /**
     * Reads the engine speed directly and needs player to be a KtvMediaPlayer.
     */
    public float getRawSpeed() {
        return ((KtvMediaPlayer) this.player).getSpeed();
    }

    public void setNoFixTimes(float[] times) {
        if (ensurePlayer()) {
            player.setNoFixTimes(times);
        }
    }

    public void setSpectrumData(int[] lyricTimes, int length) {
        if (ensurePlayer()) {
            player.setLyricTimes(lyricTimes, length);
        }
    }

    public boolean isNetPlay() {
        return started;
    }

    public void setInitFlag(boolean started) {
        this.started = started;
    }

    /**
     * Calls the base resume, so a not-ready player never reopens pendingSource from here. Setting
     * playRequested lets a later onPrepared start playback.
     */
    public void startPlay() { // 开始播放
        if (isPlayerReady()) {
            super.resume();
            KGLog.d(tag, "startPlay");
            synchronized (lock) {
                playRequested = true;
            }
        }
    }

    /**
     * Clears playRequested so a later onPrepared does not start playback again.
     */
    public void pausePlay() { // 暂停播放
        super.start2();
        KGLog.d(tag, "pausePlay");
        if (lock != null) {
            synchronized (lock) {
                playRequested = false;
            }
        }
    }

    /**
     * Takes the same steps as stopPlayNoRetry.
     */
    public void stopPlayWithSlowAnswer(boolean tokenRunning) {
        if (isPlayerReady()) {
            setPendingSource(EMPTY);
            pause();
            pendingPlay = false;
            KGLog.d(tag, "stopPlayAndNotRetry");
            needRetry = false;
            synchronized (lock) {
                playRequested = false;
            }
        }
    }

    /**
     * Clears everything that could restart playback: pendingSource for resume, needRetry for a
     * network reconnect and playRequested for onPrepared. pause() stops the stream in rtmp mode.
     */
    public void stopPlayNoRetry() {
        if (isPlayerReady()) {
            setPendingSource(EMPTY);
            pause();
            pendingPlay = false;
            KGLog.d(tag, "stopPlayAndNotRetry");
            needRetry = false;
            synchronized (lock) {
                playRequested = false;
            }
        }
    }

    /**
     * Used on completion; unlike stopPlayNoRetry it keeps needRetry.
     */
    private void stopPlay() {
        if (isPlayerReady()) {
            setPendingSource(EMPTY);
            start2();
            KGLog.d(tag, "stopPlay");
            synchronized (lock) {
                playRequested = false;
            }
        }
    }

    @Override
    public void pause() {
        if (rtmpMode) {
            stopRtmpPlay();
        } else {
            super.pause();
        }
    }

    /**
     * Ignored when the player is not ready.
     */
    @Override
    public void onPause2() {
        if (isPlayerReady()) {
            if (rtmpMode) {
                stopRtmpPlay();
            } else {
                pausePlay();
            }
        }
    }

    public void setDataSourceWithRtmp(String rtmpUrl, int startPosition, int endPosition) {
        if (TextUtils.isEmpty(rtmpUrl) || !rtmpUrl.startsWith("rtmp://")) {
            if (KGLog.DEBUG) {
                KGLog.i(tag, "数据源有问题，url is " + rtmpUrl);
            }
            return;
        }
        if (rtmpActive) {
            return;
        }
        resetEffectController();
        rtmpActive = true;
        rtmpMode = true;
        if (KGLog.DEBUG) {
            KGLog.d(tag, "setDataSourceWithRTMP rtmpUrl = " + rtmpUrl);
        }
        AudioTypeInfo audioTypeInfo = new AudioTypeInfo();
        audioTypeInfo.firstCacheSize = 3000;
        audioTypeInfo.totalCacheSize = 8000;
        audioTypeInfo.audioType = 8;
        openWithType(rtmpUrl, audioTypeInfo);
        stop();
    }

    public void stopRtmpPlay() {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "stopPlayWithRTMP");
        }
        if (!rtmpActive) {
            return;
        }
        // Uses the base pause, because the override would call back into this method while
        // rtmpMode is still set.
        super.pause();
        rtmpMode = false;
        rtmpActive = false;
    }

    public void enableExtendAudioTrack(boolean enabled) {
        if (isPlayerReady()) {
            ((KtvMediaPlayer) this.player).setEngineEnabled(enabled);
        }
    }

    public boolean isExtendAudioTrackEnabled() {
        return isPlayerReady() && ((KtvMediaPlayer) this.player).isEngineEnabled();
    }

    /**
     * The flag is stored only when the player is ready, so audioEnabled stays unchanged otherwise.
     */
    public void setIsPlayLiveAccompany(boolean playLiveAccompany) {
        if (isPlayerReady()) {
            this.audioEnabled = playLiveAccompany;
            ((KtvMediaPlayer) this.player).setEngineFlag(playLiveAccompany);
        }
    }

    public boolean isPlayLiveAccompany() {
        return isPlayerReady() && ((KtvMediaPlayer) this.player).getEngineFlag();
    }

    /**
     * Minimised maps to the inverse of full screen.
     */
    public void setMinimized(boolean minimized) {
        setFullScreen(!minimized);
    }

    /**
     * These three fields are only stored by their setters below.
     */
    private int recordVolumeRate;
    private int lastCommand;
    private String name;

    /**
     * The player draws on its own surface, so there is nothing to render here.
     */
    public void render() {
        KGLog.d(tag, "render");
    }

    /**
     * The player takes no commands, so the last one is only kept.
     */
    public void sendCommand(int cmd) {
        this.lastCommand = cmd;
    }

    public void setRecordVolumeRate(int recordVolumeRate) {
        this.recordVolumeRate = recordVolumeRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Clears only the shared reference that points to this object, so the other instance survives.
     * If unregistering throws, the error is logged and the receiver reference is kept. Audio focus
     * is not released here; unregisterFocus does that.
     */
    @Override
    public void release() {
        super.release();
        if (instance != null && instance == this) {
            instance = null;
        }
        if (instance2 != null && instance2 == this) {
            instance2 = null;
        }
        removePlayStateListener(playCallback);
        if (this.networkReceiver != null) {
            try {
                BroadcastUtil.unregisterReceiver(this.networkReceiver);
                this.networkReceiver = null;
            } catch (Exception e) {
                if (com.zaltatro.ultimatetv.util.KGLog.DEBUG) {
                    com.zaltatro.ultimatetv.util.KGLog.d(tag, e.getMessage());
                }
            }
        }
    }

    public void unregisterFocus() {
        AudioFocusManager.unregister(playerSession);
    }

    public EffectController getEffectConfig() {
        return effectController;
    }

    /**
     * Returns the engine's effect parameters, or an empty array when no KtvMediaPlayer or
     * controller is available.
     */
    public byte[] getData() {
        PlayController playController;
        if (this.player != null && (this.player instanceof KtvMediaPlayer) && (playController = ((KtvMediaPlayer) this.player).getPlayController()) != null) {
            return playController.getAllAudioEffectParamStr();
        }
        return new byte[0];
    }

    /**
     * Registered in initPlayer2 and removed in release. Each handler copies stateListener into a
     * local before the null check.
     */
    private final PlayStateListener playCallback = new EmptyPlayerCallback() {
        @Override
        public void onStatusChanged(final int what, final int extra) throws RemoteException {
            super.onStatusChanged(what, extra);
            if (getProgress() != KGPlayer.STATUS_COMPLETED) {
                needRetry = true;
            }
            KGLog.d(tag, "onError, what: " + what + ", extra: " + extra);
            stopRtmpPlay();
            PlayerStateListener playerStateListener = stateListener;
            if (playerStateListener != null) {
                playerStateListener.onError(what, extra);
            }
        }

        @Override
        public void onBufferingEnd() throws RemoteException {
            super.onBufferingEnd();
            PlayerStateListener listener = stateListener;
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }

        @Override
        public void onBufferingStart() throws RemoteException {
            super.onBufferingStart();
            PlayerStateListener listener = stateListener;
            if (listener != null) {
                listener.onBufferingStart();
            }
        }

        @Override
        public void onBufferingUpdate(final int progress) throws RemoteException {
            super.onBufferingUpdate(progress);
            PlayerStateListener listener = stateListener;
            if (listener != null) {
                listener.onBufferingUpdate(progress);
            }
        }

        @Override
        public void onCompletion() throws RemoteException {
            super.onCompletion();
            KGLog.d(tag, "onCompletion");
            // With live accompaniment on, completion also clears pendingSource and playRequested
            // through stopPlay.
            if (audioEnabled) {
                stopPlay();
            }
            if (rtmpMode) {
                stopRtmpPlay();
            }
            PlayerStateListener playerStateListener;
            try {
                playerStateListener = stateListener;
                if (playerStateListener != null) {
                    playerStateListener.onCompletion();
                }
            } catch (DeadObjectException e) {
                e.printStackTrace();
                KGLog.e(tag, "onCompletion DeadObjectException " + e.getMessage());
            }
        }

        @Override
        public void onInfo(final int what, final int extra) throws RemoteException {
            super.onInfo(what, extra);
            KGLog.d(tag, "onInfo what： " + what + "， extra： " + extra);
            // Codes 0 and 1 map to buffering start and end, and code 2 maps to onPlayStart only
            // with extra 5. Every code is then also forwarded raw through onInfo.
            switch (what) {
                case 0: {
                    PlayerStateListener listener = stateListener;
                    if (listener != null) {
                        listener.onBufferingStart();
                    }
                    break;
                }
                case 1: {
                    PlayerStateListener listener = stateListener;
                    if (listener != null) {
                        listener.onBufferingEnd();
                    }
                    break;
                }
                case 2:
                    PlayerStateListener listener = stateListener;
                    if (listener != null && extra == 5) {
                        listener.onPlayStart();
                    }
                    break;
            }
            PlayerStateListener listener = stateListener;
            if (listener != null) {
                listener.onInfo(what, extra);
            }
        }

        @Override
        public void onPause() throws RemoteException {
            super.onPause();
            KGLog.d(tag, "onPause");
            PlayerStateListener listener = stateListener;
            if (listener != null) {
                listener.onPlayPause();
            }
        }

        @Override
        public void onPlay() {
            super.onPlay();
            KGLog.d(tag, "onPlay");
        }

        @Override
        public void onPrepared() throws RemoteException {
            KGLog.d(tag, "onPrepared");
            // Auto-start runs before the base handler, and only when play was requested and live
            // accompaniment is enabled.
            if (playRequested && audioEnabled) {
                startPlay();
            }
            super.onPrepared();
            try {
                PlayerStateListener listener = stateListener;
                if (listener != null) {
                    KGLog.d(tag, "onPlayerStateListener.onPrepared()");
                    listener.onPrepared();
                }
            } catch (DeadObjectException e) {
                KGLog.e(tag, "onPrepared DeadObjectException " + e.getMessage());
            }
        }

        @Override
        public void onSeekComplete() throws RemoteException {
            super.onSeekComplete();
            PlayerStateListener listener = stateListener;
            if (listener != null) {
                listener.onSeekComplete();
            }
        }

        @Override
        public void onStatusMessage(final int what, final int extra, final String data) throws RemoteException {
            super.onStatusMessage(what, extra, data);
            if (KGLog.DEBUG) {
                KGLog.d(tag, "onInfo2 what:" + what + "extra:" + extra + " data:" + data);
            }
            PlayerStateListener listener = stateListener;
            if (listener != null) {
                listener.onInfoData(what, extra, data);
            }
        }
    };

    @Override
    public AudioFocusRequest2 getPlayerSession() {

        // The owner is the runtime class name, so a subclass reports its own name.
        // isCompatibleWith accepts that exact name and defers to the adapter for any other.
        if (playerSession == null) {
            // 使用双重检查锁定，确保线程安全 和 保证只有一个实例
            synchronized (this) {
                if (playerSession == null) {
                    playerSession = new PlayControlAdapter(this) {
                        private final String className = KtvPlayerManager.this.getClass().getName();
                        @Override
                        public String getOwner() {
                            return className;
                        }

                        @Override
                        public boolean isCompatibleWith(String clazz) {
                            if (className.equals(clazz)){
                                return true;
                            }
                            return super.isCompatibleWith(clazz);
                        }
                    };
                }
            }
        }
        return playerSession;
    }
}

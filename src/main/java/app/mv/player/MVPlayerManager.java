package app.mv.player;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;

import app.audio.engine.focus.AudioFocusManager;
import app.media.convert.BasePlayerManager;
import app.media.convert.StateDispatcher;
import app.core.media.player.base.AudioOnlyPlayer;
import app.player.model.InitiatorProvider;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.entity.MV;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.PlayerConfig;
import com.zaltatro.ultimatetv.util.SystemUtil;

public class MVPlayerManager extends BasePlayerManager {
    public static final String TAG3 = "MVPlayerManager";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile MVPlayerManager INSTANCE;
    /**
     * Cleared by startMV through setCompletion(false); read back through isCompletion.
     */
    public boolean completed = false;
    public Context context;
    public volatile PlayController.OnFirstFrameRenderListener firstFrameRenderListener;
    public Object display;
    public SurfaceHolder surfaceHolder;
    /**
     * True while the current MV comes from an http or https URL. isStop returns this flag and
     * destroy clears it.
     */
    public boolean netPlay = false;
    /**
     * Cleared in onPrepared2 before the base class handles preparation.
     */
    public boolean preparing2 = false;

    /**
     * Divided by 1048576 in isNetPlayCacheEnough2 before being compared with the available MV
     * cache space. destroy resets it to 0.
     */
    public long requiredCacheSize = 0;

    /**
     * "Stopped" here means network playback: this returns netPlay, which isNetPlayCacheEnough2 and
     * onPrepared2 use to tell network playback from local playback.
     */
    @Override
    public boolean isStop() {
        return netPlay;
    }


    public boolean seekRequested = false;
    public MV currentMv = null;
    /**
     * -100 is the reset value restored by destroy. onError overwrites it with the extra code of
     * each error.
     */
    public int lastError = -100;


    /**
     * Only reports whether a player exists; creation happens in initPlayer2.
     */
    @Override
    public boolean ensurePlayer() {
        return player != null;
    }

    /**
     * isBuffering2 maps to the base isRecording(); seekTo2 and reset() use isRecording() as their
     * buffering test too.
     */
    public boolean isBuffering2() {
        return super.isRecording();
    }

    /**
     * The base getState() is treated as the duration here and in getBufferPercent2.
     */
    public int getDuration2() {
        return super.getState();
    }

    public int getCurrentPosition() {
        return super.getCurrentPosition();
    }

    public boolean isUseMVPlayer() {
        return true;
    }

    public boolean isMVPlaying() {
        return super.isReady();
    }

    public boolean isMVStartWhenPrepared() {
        return isBuffering();
    }

    public int getSeekWhenPrepared() {
        return seekWhenPrepared;
    }

    /**
     * Calls the base start2(), the same call onPause2 makes when askStopNonHandle is false.
     */
    public void pauseMV() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "pauseMV");
        }
        super.start2();
    }

    /**
     * Reapplies the stored display object through setVideoTag and does nothing when no display has
     * been set.
     */
    public void resetDisplay2() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "resetDisplay()");
        }
        if (this.display != null) {
            setVideoTag(this.display);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Runs the base class completion handling, skipping this class's cache check in
     * onPlaybackComplete.
     */
    public void initWakeLocker() {
        super.onPlaybackComplete();
    }

    public Object getDisplay() {
        return display;
    }

    public void resetSelectedIndex() {
        this.selectedIndex = -1;
    }

    /**
     * Always returns true. destroy also clears netPlay, requiredCacheSize, progressPercent and
     * lastError.
     */
    public boolean resetMVPlayer2() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "resetMVPlayer()");
        }
        destroy();
        return true;
    }

    public void onReset() {

    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * Same effect as resetDisplay2. The subclass calls it right after creating a player so the
     * stored display reaches the new instance.
     */
    public void applyDisplay() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "setDisPlay():" + this.display);
        }
        if (this.display != null) {
            setVideoTag(this.display);
        }
    }

    /**
     * Creating the manager immediately creates the player. A subclass's initPlayer2 override runs
     * here through dynamic dispatch.
     */
    public MVPlayerManager(Context context) {

        this.context = context;
        initPlayer2(false);
    }


    /**
     * Double-checked locking on the class object. The context comes from ContextProvider, not from
     * the caller.
     */
    public static MVPlayerManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MVPlayerManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MVPlayerManager(ContextProvider.get().getContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Overrides stop() but starts asynchronous preparation. openMV calls it as its final step
     * after open(). Nothing happens while no player exists.
     */
    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "prepareAsync");
        }
        if (ensurePlayer()) {
            player.prepareAsync();
        }
    }

    /**
     * Audio focus is notified of the start unless askStopNonHandle is set. reset() then either
     * plays or defers the start, and the completion flag is cleared afterwards.
     */
    public void startMV() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "startMV mAskStopNonHandle： " + this.askStopNonHandle);
        }
        if (!this.askStopNonHandle) {
            AudioFocusManager.onPlayStart(this.playerSession);
        }
        reset();
        setCompletion(false);
    }

    @Override
    public InitiatorProvider getCurrentInfo() {
        return currentMv;
    }

    private int percentOf(int target, int total) {
        return (int) ((double) target / total * 100.0d);
    }

    private int computePercent() {
        int curPos = getCurrentPosition();
        return percentOf(curPos, getDuration2());
    }

    /**
     * Stops without notification, releases the player and forgets the current MV. It is a no-op
     * while no player exists.
     */
    public void stopMVPlayback2() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "stopMVPlayback()");
        }
        if (this.player != null) {
            stopSilently();
            release();
            this.currentMv = null;
        }
    }

    /**
     * Steps run in this order: create the player if needed, record the MV, classify the URL, open
     * at seekToMsec, tag the file id, store startWhenPrepared, then prepare. A null mv or URL
     * throws inside the try block, so the call sends the failure broadcast and returns false.
     */
    public boolean openMV(MV mv, int seekToMsec, boolean startWhenPrepared) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG3, "openMV");
        }
        boolean isOpenSuc = false;
        try {
            if (this.player == null) {
                initPlayer2(false);
            }
            this.currentMv = mv;
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_action"), true);
            String path = mv.getUrl();
            if (path.startsWith("http://") || path.startsWith("https://")) {
                this.netPlay = true;
            } else {
                this.netPlay = false;
            }
            if (KGLog.DEBUG) {
                KGLog.i(TAG3, "openMV: path = " + path + ", mIsNetPlay = " + this.netPlay);
            }
            open(mv.getUrl(), seekToMsec);
            setMvFileId(mv.mvId);
            // This is the same flag reset() sets to true when the player is not ready yet and to
            // false after starting.
            setDebug(startWhenPrepared);
            stop();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_success_action"), true);
            isOpenSuc = true;
        } catch (Exception ex) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG3, "openMV: Exception...");
            }
            ex.printStackTrace();
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_open_file_failed_action"), true);
        }
        return isOpenSuc;
    }

    /**
     * Base completion handling is skipped when isNetPlayCacheEnough2 reports that network playback
     * hit a cache shortage.
     */
    @Override
    public void onPlaybackComplete() {
        if (!isNetPlayCacheEnough2()) {
            initWakeLocker();
        }
    }

    public boolean isCompletion() {
        return completed;
    }

    public void setCompletion(boolean what) {
        this.completed = what;
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "isCompletion = " + completed);
        }
    }

    public void onStopHook() {

    }

    /**
     * Returns true, meaning playback should stop, only under three conditions together. The MV
     * must be a network one, the cache space must be at or below requiredCacheSize/1048576, and
     * lastError must be -1003 or -1004. For example, with requiredCacheSize 0 the threshold is
     * 0.0, so the result is true only when no space is left.
     */
    public boolean isNetPlayCacheEnough2() {
        boolean needStop = false;
        if (isStop()) {
            float availableSpace = SystemUtil.getMVCacheAvailableSpace();
            needStop = availableSpace <= (this.requiredCacheSize / 1048576.0f) && (this.lastError == -1004 || this.lastError == -1003);
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG3, "isNetPlayCacheEnough() = " + needStop);
        }
        return needStop;
    }

    /**
     * With askStopNonHandle set, the pause request is ignored entirely.
     */
    @Override
    public void onPause2() {
        if (this.askStopNonHandle) {
            return;
        }
        start2();
    }


    /**
     * A new AudioOnlyPlayer is built only when none exists, and any stored surface holder is
     * attached to it. The audio-focus registration and base initialization run on every call, and
     * the base always receives false.
     */
    @Override
    public void initPlayer2(boolean isPausedByFocusLoss) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "initPlayer() isNeedInitEffect = " + isPausedByFocusLoss);
        }
        if (this.player == null) {
            AudioOnlyPlayer audioOnlyPlayer = new AudioOnlyPlayer(ContextProvider.get().getContext());
            audioOnlyPlayer.setAudioFocus(true);
            audioOnlyPlayer.setPreset(3);
            this.player = audioOnlyPlayer;
            setSurfaceHolder(this.surfaceHolder);
        }
        AudioFocusManager.onPlayerInit(this.playerSession);
        super.initPlayer2(false);

    }

    /**
     * A non-positive duration returns 0, which avoids dividing by zero. For example, a cache size
     * of 30000 against a duration of 60000 gives (30000*100)/60000 = 50, using integer division.
     */
    public int getBufferPercent2() {
        int duration = super.getState();
        if (duration <= 0) {
            return 0;
        }
        int buffIndex = super.getCacheSize();
        return (buffIndex * 100) / duration;
    }



    /**
     * When true, startMV skips the audio-focus start, reset() skips isCompleted(), and onPause2
     * does nothing.
     */
    public boolean askStopNonHandle = false;

    public void setAskStopNonHandle(boolean askStopNonHandle) {
        this.askStopNonHandle = askStopNonHandle;
    }

    /**
     * Negative positions are clamped to 0, so -500 seeks to 0. If the base still reports buffering
     * and the buffer is below 100 percent after the seek, a pause-when-buffering broadcast is sent
     * with bufferPercent 0.
     */
    public void seekTo2(int msec) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "seekMVTo pos = " + msec);
        }
        int pos = 0;
        if (msec >= 0) {
            pos = msec;
        }
        this.seekRequested = true;
        super.seekTo(pos);
        if (isRecording() && getBufferPercent2() < 100) {
            Intent intent = new Intent("kgtvsdk.mv_pause_when_buffering");
            intent.putExtra("bufferPercent", 0);
            BroadcastUtil.sendBroadcast(intent, true);
        }

    }

    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "release()");
        }
        super.release();
    }

    /**
     * -1 means no selection; resetSelectedIndex restores it.
     */
    public int selectedIndex = -1;

    public boolean playing = false;

    public void setPlaying(boolean playing) {
        this.playing = playing;

    }

    public int seekWhenPrepared = 0;
    public int progressPercent = 0;

    /**
     * A file id of 0 is skipped. Any other id is passed to setVideoOption as its decimal string
     * with 0 as the second argument.
     */
    public void setMvFileId(long fileId) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG3, "setMvFileId is " + fileId);
        }
        if (fileId != 0) {
            setVideoOption(String.valueOf(fileId), 0);
        }
    }

    /**
     * progressPercent jumps to 100 only for local playback; network playback keeps its current
     * value. preparing2 is cleared before the base class runs its own handling.
     */
    @Override
    public void onPrepared2() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "onPrepared()");
        }
        if (!isStop()) {

            this.progressPercent = 100;
        }

        this.preparing2 = false;
        super.onPrepared2();
    }

    /**
     * The holder is detached only if it is the one currently stored, so a caller passing an older
     * holder cannot detach the current surface.
     */
    public void clearSurfaceHolder(SurfaceHolder surfaceHolder) {

        if (this.surfaceHolder == surfaceHolder) {
            super.setSurfaceHolder((SurfaceHolder) null);
            this.surfaceHolder = null;
        }
    }

    /**
     * The holder is stored so that initPlayer2 can attach it again to a player created later.
     */
    public void setSurfaceHolder2(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        setSurfaceHolder(surfaceHolder);
    }

    public void setOnFirstFrameRenderListener_(PlayController.OnFirstFrameRenderListener onFirstFrameRenderListener) {
        firstFrameRenderListener = onFirstFrameRenderListener;
    }

    /**
     * Goes straight to the base onError, bypassing this class's override. Both this class and the
     * subclass use it as the route to base error handling.
     */
    public void notifyVideoSize(int what, int extra) {

        super.onError(what, extra);
    }


    @Override
    public void onError(int what, int extra) {

        // Stored for isNetPlayCacheEnough2, which reacts only to -1003 and -1004.
        this.lastError = extra;
        int duration = 0;
        try {
            // If getDuration throws, duration stays 0, so on a low-CPU device the not-supported
            // broadcast is sent instead of base error handling.
            duration = getDuration();
        } catch (Exception e) {
        }
        // Low-CPU devices with a duration of at most 10000 get the not-supported broadcast; every
        // other case goes through notifyVideoSize to the base onError.
        if (PlayerConfig.isLowCPU() && duration <= 10000) {
            BroadcastUtil.sendBroadcast(new Intent("kgtvsdk.mv_video_not support_action"), true);
        } else {
            notifyVideoSize(what, extra);
        }
    }

    // Forwards the info event, then maps known info codes to dispatcher states.
    @Override
    public void onInfo2(int what, int extra, String info) {
        StateDispatcher dispatcher = this.eventDispatcher;
        if (dispatcher != null) {
            dispatcher.sendArgs(7, what, extra);
        }
        // Mapping: what 0 sends 1, what 1 sends 2, what 2 with extra 5 sends 3, and what 2 with
        // extra 6 sends 4. Any other combination produces only the type-7 forward above.
        if (what == 0) {
            if (this.eventDispatcher != null) {
                this.eventDispatcher.sendWhat(1);
            }
        } else if (what == 1) {
            if (this.eventDispatcher != null) {
                this.eventDispatcher.sendWhat(2);
            }
        } else if (what == 2) {
            if (extra == 5) {
                if (this.eventDispatcher != null) {
                    this.eventDispatcher.sendWhat(3);
                }
            } else if (extra == 6) {
                if (this.eventDispatcher != null) {
                    this.eventDispatcher.sendWhat(4);
                }
            }
        }
    }

    /**
     * Runs after the base destroy. Resetting lastError to -100 keeps isNetPlayCacheEnough2 false
     * for the next MV until a new error arrives.
     */
    @Override
    public void destroy() {
        super.destroy();
        this.progressPercent = 0;
        this.requiredCacheSize = 0L;
        this.netPlay = false;
        this.lastError = -100;

    }

    /**
     * The display is stored so that resetDisplay2 and applyDisplay can apply it again later.
     */
    public void setDisplay(Object display) {
        this.display = display;
        setVideoTag(display);
    }

    public int getPlayerType() {
        return 2;
    }

    /**
     * This is the actual start logic. If the player is not ready, setDebug(true) records a
     * deferred start. If it is ready and buffering is reported by isRecording, or by isLooping
     * together with isBuffering, the method returns early and leaves setDebug unchanged. Otherwise
     * speed is reset to 1.0 when a fade controller exists, and play() runs. For an
     * AudioOnlyPlayer, a synthetic onInfo2(2, 5) also sends dispatcher event 3.
     */
    @Override
    public void reset() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "start()");
        }
        if (isReady()) {
            if (!this.askStopNonHandle) {
                isCompleted();
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG3, "start");
            }
            if (ensurePlayer()) {
                boolean isBuffering = isRecording() || (isLooping() && isBuffering());
                if (isBuffering) {
                    return;
                }

                if (this.hasFadeController()) {
                    this.setSpeed(1.0F);
                }

                if (player != null) {
                    player.play();
                    if (player instanceof AudioOnlyPlayer) {
                        onInfo2(2, 5, null);
                    }
                }
            }
            setDebug(false);
        } else {
            setDebug(true);
        }
    }
}

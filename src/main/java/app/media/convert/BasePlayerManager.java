/*
 * Wraps one lazily created player behind the player, video and effect interfaces. Nearly every
 * call first runs ensurePlayer, which builds the player through initPlayer2 under a class-wide
 * lock, and then forwards to it, returning a neutral value such as 0 or false when no player could
 * be made. Each instance registers an audio-focus session in its constructor and claims it through
 * isCompleted before each play and data-source call; release and setSessionEnabled(false)
 * unregister it. Player callbacks arrive through playerListener and become events on
 * eventDispatcher for registered PlayStateListeners, while info codes also lock or unlock a wake
 * locker shared by all instances. An optional fade controller, bound to the current player, lets a
 * pause fade out instead of acting at once.
 */
package app.media.convert;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.WakeLockManager;

import app.audio.engine.focus.AudioFocusManager;
import app.audio.engine.remote.player.control.ipc.AudioFocusRequest2;
import app.media.common.base.audio.focus.manage.request.api.PlayerSessionOwner;
import app.player.model.InitiatorProvider;
import app.core.media.player.base.AudioOnlyPlayer;
import app.core.media.player.base.BufferState;
import app.core.media.player.base.EffectHost;
import app.player.effect.AbstractEffectPlayer;
import app.player.effect.BasicEffectController;
import app.player.effect.CoreEffectController;
import app.play.control.PlayControlAdapter;

public class BasePlayerManager implements Player, VideoPlayer, AudioEffectController, PlayerSessionOwner {

    /**
     * Public and static, so it is shared by every instance; getTag returns it for logging.
     */
    public static String TAG = "BasePlayerManager";
    /**
     * Set through setDebug and read back through isBuffering; when true, onPrepared2 starts
     * playback through reset as soon as preparation completes.
     */
    public boolean autoPlay = false;

    /**
     * Returns null in this class; subclasses may override it.
     */
    @Override
    public InitiatorProvider getCurrentInfo() {
        return null;
    }

    /**
     * 激活当前会话的音频焦点；会话被禁用时返回 false
     */
    @Override
    public boolean isCompleted() {
        // Callers such as reset and the open methods ignore the result, so they carry on loading
        // or playing even while the session is disabled.
        if (!sessionEnabled) {
            return false;
        }
        // The session is activated before its id is recorded; isRunning compares against the
        // recorded id.
        AudioFocusManager.activateSession(playerSession);
        AudioFocusManager.setActiveSessionId(getSessionId());
        return true;
    }

    /**
     * One locker is created lazily by initWakeLocker and shared by every instance, so an unlock
     * from release, an error or a completion in one manager affects all of them.
     */
    public static volatile WakeLockManager.KGWakeLocker wakeLocker;
    public boolean preparing = false;
    /**
     * Read by isCompleted and flipped by setSessionEnabled, which keeps it in step with the focus
     * registration.
     */
    public volatile boolean sessionEnabled = true;
    //播放结束时间
    public long endMs = 0;

    /**
     * Taken by release and by the two stop paths, so a stop does not run while the player is being
     * released; ensurePlayer locks on the class instead.
     */
    public final Object playerLock = new Object();

    @Override
    public int getSessionId() {
        // The hash code serves as the focus session id used by isCompleted, isRunning, release,
        // setSessionEnabled and seekTo.
        return hashCode();
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public boolean isReady() {
        // Creates the player on demand; the result is false when no player can be made, for
        // example when the library fails to load.
        if (ensurePlayer()) {
            return player.isReady();
        }
        return false;
    }

    @Override
    public int getState() {
        if (ensurePlayer() && player != null) {
            // Forwards the player's g() value; 0 when no player exists.
            return player.g();
        }
        return 0;
    }

    public boolean readyFlag = true;

    /**
     * Adapts each player callback to the overridable methods further down, which publish events
     * through eventDispatcher; the byte-array onInfo variant only logs and forwards nothing.
     */
    public KGPlayer.PlayerListener playerListener = new KGPlayer.PlayerListener() {
        @Override
        public void onVideoSizeChanged(KGPlayer kgPlayer, int width, int height) {
            if (KGLog.DEBUG) {
                KGLog.d(getTag(), "onVideoSizeChanged:" + width + ";" + height);
            }
            BasePlayerManager.this.onVideoSizeChanged(width, height);
        }

        @Override
        public void onInfo(KGPlayer kgPlayer, int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayerManager.getTag(), "onInfo what = " + what + ", extra = " + extra);
            }
            BasePlayerManager.this.onInfo2(what, extra, null);
        }

        @Override
        public void onSeekComplete(KGPlayer kgPlayer) {
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayerManager.getTag(), "onSeekComplete");
            }
            BasePlayerManager.this.onSeekComplete2();
        }

        @Override
        public void onInfo(KGPlayer kgPlayer, int what, int extra, String data) {
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayerManager.getTag(), "onInfo what = " + what + ", extra = " + extra + ", data = " + data);
            }
            BasePlayerManager.this.onInfo2(what, extra, data);
        }

        @Override
        public void onCompletion(KGPlayer kgPlayer) {
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayerManager.getTag(), "onCompletion");
            }
            if (KGLog.DEBUG) {
                KGLog.d("xhc", "onCompletion");
            }
            BasePlayerManager.this.onPlaybackComplete();
        }

        @Override
        public void onError(KGPlayer kgPlayer, int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayerManager.getTag(), "onError what = " + what + ", extra = " + extra);
            }
            BasePlayerManager.this.onError(what, extra);
        }

        @Override
        public void onInfo(KGPlayer kgPlayer, int what, int extra, byte[] data) {
            if (KGLog.DEBUG) {
                int dataSize = data != null ? data.length : 0;
                KGLog.d(getTag(), "onInfo what = " + what + ", extra = " + extra + ", datasize = " + dataSize);
            }
        }

        @Override
        public void onPrepared(KGPlayer kgPlayer) {
            if (KGLog.DEBUG) {
                KGLog.d(BasePlayerManager.getTag(), "onPrepared");
            }
            BasePlayerManager.this.onPrepared2();
        }

        @Override
        public void onBufferingUpdate(KGPlayer kgPlayer, int cacheProgress) {
            BasePlayerManager.this.onBufferingUpdate2(cacheProgress);
        }
    };

    /**
     * Created by initPlayer2 and cleared by release; most methods read it without taking
     * playerLock, and several re-check it for null after ensurePlayer.
     */
    public KGPlayer player;

    @Override
    public void release() {
        // The locker is static, so this unlock acts for every manager that shares it.
        wakeLocker.unlock();
        // Released while the player still exists, so an interrupted fade's listener acts on it and
        // does not create a new one.
        destroyFadeController();
        // The player and the effect controller built around it are dropped together, so the next
        // ensurePlayer builds a new player and getVolumeController a new controller for it.
        synchronized (this.playerLock) {

            if (this.player != null) {
                this.player.release();

                this.player = null;
                this.volumeController = null;
            }

        }
        // sessionEnabled is left unchanged here, so a later setSessionEnabled(true) sees no change
        // and does not register the session again.
        AudioFocusManager.unregisterSession(this.playerSession);
        AudioFocusManager.clearActiveSessionId(this.getSessionId());
    }

    /**
     * 钩子方法：子类可重写。
     */
    public void onReleaseCleanup() {
        // 默认空实现
    }

    /**
     * Unlocks the shared wake locker with 60000, sends what and extra as EVENT_ERROR, then runs
     * the onErrorCleanup hook after the event has been sent.
     */
    public void onError(int what, int extra) {
        wakeLocker.unlock(60000L);
        StateDispatcher dispatcher = this.eventDispatcher;
        if (dispatcher != null) {
            dispatcher.sendArgs(PlayerEventDispatcher.EVENT_ERROR, what, extra);
        }

        this.onErrorCleanup();
    }

    /**
     * 钩子方法：子类可重写。
     */
    public void onErrorCleanup() {
        // 默认空实现
    }

    /**
     * The fast path reads the field without locking. On a miss initPlayer2 runs under the class
     * lock, and because it re-checks for null, a second caller waiting on the lock does not build
     * another player. The effect controller is not created on this path, since false is passed.
     */
    public boolean ensurePlayer() {
        KGPlayer current = this.player;
        if (current != null) {
            return true;
        } else {
            synchronized (BasePlayerManager.class) {
                this.initPlayer2(false);
            }

            return this.player != null;
        }
    }

    /**
     * Set in the constructor through getPlayerSession; this is the handle registered with,
     * activated in and unregistered from AudioFocusManager.
     */
    public AudioFocusRequest2 playerSession;

    /**
     * Every sender copies it to a local and checks it for null before use.
     */
    public PlayerEventDispatcher eventDispatcher;


    public BasePlayerManager() {
        // getPlayerSession calls the overridable createSession while the constructor is still
        // running, so a subclass override runs before that subclass's own field initializers.
        this.playerSession = this.getPlayerSession();
        AudioFocusManager.registerSession(this.playerSession);
        this.initWakeLocker();
        this.eventDispatcher = new PlayerEventDispatcher();

    }


    @Override
    public void addPlayStateListener(PlayStateListener playStateListener) {
        // Listeners added here receive the events sent by the callback methods and by the play,
        // pause and error paths.
        StateDispatcher dispatcher = this.eventDispatcher;
        if (dispatcher != null) {
            dispatcher.register(playStateListener);
        }

    }

    @Override
    public void removePlayStateListener(PlayStateListener playStateListener) {
        StateDispatcher dispatcher = this.eventDispatcher;
        if (dispatcher != null) {
            dispatcher.unregister(playStateListener);
        }

    }


    private void initWakeLocker() {
        // Double-checked creation of the static locker: the outer check skips the lock once the
        // locker exists, and the inner check stops two constructors running together from each
        // making one.
        if (wakeLocker == null) {
            synchronized (BasePlayerManager.class) {
                if (wakeLocker == null) {
                    wakeLocker = WakeLockManager.getInstance().newLockerInstance(BasePlayerManager.class.getName());
                }
            }
        }

    }

    @Override
    public void setViewport(int x, int y, int width, int height) {

        if (ensurePlayer()) {
            player.setViewport(x, y, width, height);
        }
    }

    @Override
    public void setDebug(boolean wait) {

        KGLog.i(TAG, "AAABB setAutoPlay:" + wait);
        // Stores the auto-play flag read by isBuffering and onPrepared2; pauseWithFade and
        // onPlaybackComplete set it back to false.
        this.autoPlay = wait;
    }

    @Override
    public int getCacheSize() {
        // Unlike most getters this one does not create a player, and it returns 0 when none
        // exists.
        return player != null ? player.getBufferedDuration() : 0;
    }

    public double getPlaybackRate() {
        if (ensurePlayer()) {
            // Casts to EffectHost without a type check, so the player must be one; initPlayer2
            // creates it through EffectHost.create.
            return ((EffectHost) this.player).getPlaybackRate();
        }
        return 0;
    }

    @Override
    public void start2() {
        // Forwards to pauseWithFade(false), which fades out when a fade controller exists and
        // otherwise calls y() at once, then sends EVENT_PAUSE.
        this.pauseWithFade(false);
    }

    /**
     * 初始化播放器
     *
     * @param initAudioEffect 是否初始化音效控制器
     */
    public void initPlayer2(boolean initAudioEffect) {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "initPlayer() isNeedInitEffect = " + initAudioEffect);
        }
        // A player is built only when none exists and the library loads; if loading fails, player
        // stays null and each later ensurePlayer call tries again.
        if (player == null && LibraryManager.loadLibrary()) {
            this.player = EffectHost.create(ContextProvider.get().getContext());
        }
        KGPlayer current = player;
        if (current != null) {
            // The listener is set on each call, including for an existing player, so running this
            // again keeps the same listener attached.
            current.setPlayerListener(playerListener);
            // A controller made before this player existed holds null or an older player, and it
            // is replaced so that fades act on the current one. For example,
            // setPlayerFadeInAndOut(true) before any player gives a controller holding null, and
            // the first ensurePlayer swaps it.
            if (fadeInAndOut && (fadeController == null || fadeController.player != current)) {
                destroyFadeController();
                createFadeController();
            }
            // ensurePlayer passes false; otherwise the effect controller is built lazily by
            // getVolumeController.
            if (initAudioEffect) {
                createPlayerHelper();
            }
        }
    }

    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "prepareAsync");
        }
        // Forwards to the player's prepareAsync, not to stop; the stopping paths are pause and
        // stopSilently.
        if (ensurePlayer()) {
            player.prepareAsync();
        }
    }

    @Override
    public void prepareAsync() {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "prepare");
        }
        // Calls the player's synchronous prepare.
        if (ensurePlayer()) {
            player.prepare();
        }
    }

    public void setSessionEnabled(boolean enabled) {
        // Nothing happens when the state already matches, so repeated calls do not register twice.
        // Disabling unregisters the session and clears the active id for this session's id;
        // enabling registers it again but does not activate it, which waits for the next
        // isCompleted.
        if (this.sessionEnabled != enabled) {
            if (!enabled) {
                AudioFocusManager.unregisterSession(this.playerSession);
                AudioFocusManager.clearActiveSessionId(this.getSessionId());
                this.sessionEnabled = false;
            } else {
                AudioFocusManager.registerSession(this.playerSession);
                this.sessionEnabled = true;
            }

        }
    }

    @Override
    public void destroy() {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "reset");
        }
        // Calls the player's reset; the player object is kept, unlike in release.
        if (ensurePlayer()) {
            player.reset();
        }
    }

    //播放帧消息渲染
    @Override
    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener onFirstFrameRenderListener) {

        try {
            // The listener can be set only on an EffectHost player; any exception from creating
            // the player or setting the listener is printed and swallowed.
            if (ensurePlayer() && this.player instanceof EffectHost) {
                ((EffectHost) this.player).setOnFirstFrameRenderListener(onFirstFrameRenderListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //播放停止
    public void stopSilently() {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "stopWithNoDispatcher");
        }
        // Stops under playerLock like pause does, but sends no EVENT_PAUSE, so listeners are not
        // told.
        synchronized (playerLock) {
            if (ensurePlayer()) {
                player.stop();
            }
        }
    }


    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "stop");
        }
        // Calls the player's stop, then sends EVENT_PAUSE outside the lock; the event goes out
        // even when no player could be created.
        synchronized (playerLock) {
            if (ensurePlayer()) {
                player.stop();
            }
        }
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_PAUSE);
        }

    }

    @Override
    public boolean isPrepared() {
        // Does not create a player and returns false when there is none.
        KGPlayer current = this.player;
        return current != null && current.isPrepared();
    }

    @Override
    public boolean isLooping() {
        if (ensurePlayer()) {
            return player.isLooping();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        // player is read again because release may have cleared it after ensurePlayer returned.
        if (ensurePlayer()) {
            KGPlayer current = this.player;
            return current != null && current.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isBuffering() {
        // Returns the auto-play flag set by setDebug, not the player's buffering state.
        return autoPlay;
    }

    public void onAutoPlayDisabled() {
        // 默认空实现
    }

    /**
     * Sends EVENT_PREPARED, then with auto-play set calls reset to start playback; otherwise the
     * onAutoPlayDisabled hook runs. For example, after setDebug(true) and prepare, reset plays
     * unless isRecording is true or the player is looping.
     */
    public void onPrepared2() {
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_PREPARED);
        }

        if (this.isBuffering()) {
            if (KGLog.DEBUG) {
                KGLog.d(getTag(), "autoPlay");
            }

            this.reset();
        } else {
            if (!this.isBuffering()) {
                this.onAutoPlayDisabled();
            }

        }
    }

    @Override
    public KGPlayer getKGPlayer() {
        return player;
    }


    @Override
    public int getVideoWidth() {
        if (ensurePlayer()) {
            return player.getVideoWidth();
        }
        return 0;

    }


    @Override
    public int getVideoHeight() {
        if (ensurePlayer()) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (ensurePlayer()) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setVideoEnabled(boolean enable) {
        // Does not create a player, so the call is ignored when none exists.
        if (this.player != null) {
            this.player.setVideoEnabled(enable);
        }

    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        if (ensurePlayer()) {
            player.setAutoPlay(autoPlay);
        }
    }

    @Override
    public void seekTo(int msec) {
        if (ensurePlayer()) {
            // Negative positions are clamped to 0 unless the session id equals 2, so seekTo(-300)
            // becomes seekTo(0). The seek is skipped entirely while isReady is false.
            if (this.getSessionId() != 2) {
                msec = msec <= 0 ? 0 : msec;
            }

            if (this.isReady()) {
                this.player.seekTo(msec);
            }
        }
    }

    /**
     * Fades run only when this flag is set and a controller exists, as checked by
     * hasFadeController; initPlayer2 also reads it to rebuild the controller for a new player.
     */
    public boolean fadeInAndOut = false;
    public MediaFadeController fadeController = null;

    public boolean hasFadeController() {
        return this.fadeInAndOut && this.fadeController != null;
    }

    /**
     * Synchronized on this, unlike the other fade methods. Turning fades off destroys the
     * controller and calls setSpeed(1.0f), which sets the player's volume back to 1.0.
     */
    public synchronized void setPlayerFadeInAndOut(boolean use) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setPlayerFadeInAndOut: fadeInAndOut: " + use);
        }

        fadeInAndOut = use;
        if (fadeInAndOut) {
            createFadeController();


        } else {
            destroyFadeController();
            setSpeed(1.0f);
        }

    }

    public void createFadeController() {
        // An existing controller is kept, so a second call does nothing.
        if (fadeController == null) {
            // The controller receives the player present at this moment, possibly null; when a
            // player is created later, initPlayer2 builds a new controller for it.
            fadeController = new MediaFadeController(ContextProvider.get().getContext(), player);
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "createPlayerFadeInAndOut: ");
            }
        }
    }

    public void destroyFadeController() {
        if (fadeController != null) {
            // The field is nulled after release, so hasFadeController turns false and scheduleFade
            // then does nothing.
            fadeController.release();
            fadeController = null;
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "destroyPlayerFadeInAndOut: ");
            }
        }
    }

    /**
     * Does nothing when fading is off or no controller exists; pauseWithFade checks
     * hasFadeController first and calls y() directly in that case.
     */
    public void scheduleFade(final int fadeType, final MediaFadeController.FadeListener listener, long delay) {
        if (hasFadeController()) {
            fadeController.startFade(fadeType, listener, delay);

        }

    }

    @Override
    public void reset() {
        // Focus is claimed before anything else, even when the checks below then skip playing.
        isCompleted();
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "start");
        }
        if (ensurePlayer()) {
            // Playback starts unless isRecording, the player's isInPlayingState, is true, or the
            // player is looping while auto-play is set. For example, looping with setDebug(true)
            // skips play and sends no EVENT_PLAY, while looping with the flag false plays.
            if (!isRecording() && !(isLooping() && isBuffering())) {
                // When fades are in use, the volume is set back to 1.0 through setSpeed before
                // playing.
                if (hasFadeController()) {
                    setSpeed(1.0f);
                }
                if (player != null) {
                    player.play();
                }
                StateDispatcher eventDispatcher = this.eventDispatcher;
                if (eventDispatcher != null) {
                    eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_PLAY);
                }
            }
        }
    }

    @Override
    public int getBufferPercent() {
        if (ensurePlayer()) {
            return player.getBufferPercent();
        }
        // Returns 1, not 0, when no player can be created.
        return 1;
    }

    @Override
    public boolean isRunning() {
        // True while this instance's id is the one last recorded by isCompleted and not since
        // cleared.
        return AudioFocusManager.getActiveSessionId() == getSessionId();
    }

    @Override
    public void resume() {
        // Works like reset without the isRecording and looping checks: it claims focus, restores
        // volume 1.0 when fading is in use, plays and sends EVENT_PLAY.
        isCompleted();
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "play");
        }
        if (ensurePlayer()) {
            if (hasFadeController()) {
                setSpeed(1.0f);
            }
            player.play();
            StateDispatcher eventDispatcher = this.eventDispatcher;
            if (eventDispatcher != null) {
                eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_PLAY);
            }
        }
    }



    @Override
    public int getDuration() {
        // Duration is reported only when the same player.isReady() check used by isReady() holds;
        // 0 otherwise.
        if (ensurePlayer() && player != null && player.isReady()) {
            return player.f();
        }
        return 0;
    }

    @Override
    public int getProgress() {
        if (ensurePlayer()) {
            // Returns the player's getPlayStatus value, which pauseIfNeeded compares against 0
            // through 5.
            return player.getPlayStatus();
        }
        return 0;
    }

    // 在可暂停的播放状态下暂停
    @Override
    public void pauseIfNeeded() {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "getPlayStatus() = " + getProgress());
        }
        // Any status from 0 to 5 inclusive leads to start2, which pauses through
        // pauseWithFade(false); other values leave the player alone. For example, status 3 pauses
        // and status 6 does nothing.
        if (getProgress() == 0 || getProgress() == 1 || getProgress() == 2 || getProgress() == 3
                || getProgress() == 4 || getProgress() == 5) {
            start2();
        }
    }

    @Override
    public long getPosition() {
        // Returns the end time stored by the range-based open and play methods, which is 0 after
        // the other loaders; it is not the current playback position.
        return endMs;
    }

    @Override
    public void setPlayBack(int playbackMode) {
        if (ensurePlayer()) {
            player.setPlaybackMode(playbackMode);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (ensurePlayer()) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (ensurePlayer()) {
            player.setFullScreen(fullScreen);
        }
    }

    @Override
    public void setAudioFocus(boolean focus) {
        if (ensurePlayer()) {
            player.setAudioFocus(focus);
        }
    }

    @Override
    public void setEffectMode(int effectMode) {
        if (ensurePlayer()) {
            player.setEffectMode(effectMode);
        }
    }

    @Override
    public void setPreset(int preset) {
        if (ensurePlayer()) {
            player.setPreset(preset);
        }
    }

    @Override
    public boolean attachEffectWithPriority(AudioEffect audioEffect, int priority) {
        if (ensurePlayer()) {
            return player.addEffect(audioEffect, priority);
        }
        return false;
    }

    @Override
    public boolean attachEffect(AudioEffect audioEffect) {
        if (ensurePlayer()) {
            return player.addEffect(audioEffect);
        }
        return false;
    }

    @Override
    public boolean isError() {
        if (ensurePlayer()) {
            return player.isError();
        }
        return false;
    }

    @Override
    public void setRange(int rangeStart, int rangeEnd) {
        if (ensurePlayer()) {
            player.setRange(rangeStart, rangeEnd);
        }
    }

    @Override
    public boolean isRecording() {
        if (ensurePlayer() && player != null) {
            // Maps to the player's isInPlayingState; reset refuses to play while it is true.
            return player.isInPlayingState();
        }
        return false;
    }

    @Override
    public boolean isMuted() {
        if (ensurePlayer()) {
            return player.isMuted();
        }
        return false;
    }

    @Override
    public void setParameter(String key, int value) {
        if (ensurePlayer()) {
            player.setParameter(key, value);
        }
    }

    @Override
    public void setVideoOption(String key, int value) {
        if (ensurePlayer()) {
            player.setVideoOption(key, value);
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surface) {
        if (ensurePlayer()) {
            player.setDisplay(surface);
        }
    }

    @Override
    public void clearSurface() {
        if (ensurePlayer() && player != null) {
            player.clearDisplay();
        }
    }

    @Override
    public void setDataSource(String path) {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "setDataSource: path = " + path);
        }
        // Claims focus and clears endMs before loading, so getPosition reports 0 for this source.
        isCompleted();
        endMs = 0;
        if (ensurePlayer()) {
            player.setDataSource(path);
        }
    }

    @Override
    public void init(Context context, int playerIndex) {
        if (ensurePlayer()) {
            player.init(context, playerIndex);
        }
    }

    @Override
    public void setVideoTag(Object tag) {
        if (ensurePlayer()) {
            player.setVideoTag(tag);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (ensurePlayer()) {
            player.setMute(mute);
        }
    }

    @Override
    public int[] getBandLevels() {
        // Reads the play speed pair from an EffectHost player, or returns {1, 1} when there is no
        // such player; the stored playSpeed field is not consulted.
        if (this.player != null && this.player instanceof EffectHost) {
            return ((EffectHost) this.player).getPlaySpeed();
        }

        return new int[]{1, 1};
    }

    public void onStopCleanup() {
        // 默认空实现
    }


    @Override
    public void open(String path, long startMs) {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "setDataSource: path = " + path + ", startMs = " + startMs);
        }
        endMs = 0;
        // Same steps as setDataSource, but the player starts the source at startMs.
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(path, startMs);
        }
    }

    public void openWithTypeRange(String path, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "setDataSource: path = " + path + ", audioTypeInfo = " + audioTypeInfo);
        }
        // endMs is stored so getPosition returns it, while startMs is passed only to the player.
        this.endMs = endMs;
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(path, startMs, endMs, audioTypeInfo);
        }
    }

    @Override
    public void openWithType(String path, AudioTypeInfo audioTypeInfo) {
        BasePlayerManager.this.endMs = 0;
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "setDataSource: path = " + path + ", audioTypeInfo = " + audioTypeInfo);
        }
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(path, audioTypeInfo);
        }

    }


    @Override
    public void openRange(String path, long startMs, long endMs) {
        // Stores the range end for getPosition before claiming focus and handing both bounds to
        // the player.
        this.endMs = endMs;
        isCompleted();
        if (ensurePlayer()) {

            if (KGLog.DEBUG) {
                KGLog.d(getTag(), "setDataSource():  startMs:" + startMs + "  endMs:" + endMs);
            }
            player.setDataSource(path, startMs, endMs);
        }
    }

    @Override
    public void play(BufferState data) {
        // Buffered data goes through the same steps as a path: clear endMs, claim focus, then set
        // the source.
        BasePlayerManager.this.endMs = 0;
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(data);
        }
    }

    @Override
    public void playFrom(BufferState data, long startMs) {
        BasePlayerManager.this.endMs = 0;
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(data, startMs);
        }
    }

    public void playRangeWithType(BufferState data, long startMs, long endMs, AudioTypeInfo audioTypeInfo) {
        this.endMs = endMs;
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(data, startMs, endMs, audioTypeInfo);
        }
    }


    @Override
    public void playRange(BufferState data, long startMs, long endMs) {
        this.endMs = endMs;
        isCompleted();
        if (ensurePlayer()) {
            player.setDataSource(data, startMs, endMs);
        }
    }

    @Override
    public void setReverb(int reverb) {
        if (ensurePlayer()) {
            player.setReverb(reverb);
        }
    }

    public void setSubtitle(String url) {
        // Casts without a type check, so the player must be an EffectHost; setRate below has the
        // same requirement.
        if (ensurePlayer()) {
            ((EffectHost) player).setSubtitle(url);
        }
    }

    public void setRate(double rate) {
        if (ensurePlayer()) {
            ((EffectHost) player).setRate(rate);
        }
    }

    /**
     * Used by pauseWithFade when a fade-out is scheduled. When the fade ends it calls y() on the
     * player if one still exists; when the fade is interrupted it calls y() and restores volume
     * 1.0 through setSpeed.
     */
    public MediaFadeController.FadeListener pauseFadeListener = new MediaFadeController.FadeListener() {
        @Override
        public void onFadeEnd() {
            if (KGLog.DEBUG) {
                KGLog.i(getTag(), "pauseFadeListener: onFadeEnd:");
            }
            KGPlayer current = player;
            if (current != null) {
                current.y();
            }
        }

        @Override
        public void onFadeInterrupt() {
            if (KGLog.DEBUG) {
                KGLog.i(getTag(), "pauseFadeListener: onFadeInterrupt: setVolume: 1.0");
            }
            player.y();
            setSpeed(1.0f);
        }
    };

    /**
     * Calls stop on the player when its fade ends and does nothing when the fade is interrupted.
     */
    public MediaFadeController.FadeListener stopFadeListener = new MediaFadeController.FadeListener() {
        @Override
        public void onFadeEnd() {
            if (KGLog.DEBUG) {
                KGLog.i(getTag(), "stopFadeListener: onFadeEnd");
            }
            player.stop();

        }

        @Override
        public void onFadeInterrupt() {
            if (KGLog.DEBUG) {
                KGLog.i(getTag(), "stopFadeListener: onFadeInterrupt");
            }

        }
    };

    /**
     * Clears auto-play, then either schedules an immediate fade-out whose end calls y() through
     * pauseFadeListener, or calls y() at once when fadeIn is true or fading is off. EVENT_PAUSE is
     * sent right away in both cases, before any fade has finished, and even when no player exists.
     */
    public void pauseWithFade(boolean fadeIn) {
        if (KGLog.DEBUG) {
            KGLog.d(getTag(), "pause");
        }
        if (ensurePlayer()) {
            setDebug(false);
            if (!fadeIn && hasFadeController()) {
                scheduleFade(MediaFadeController.FadeType.FADE_OUT, pauseFadeListener, 0L);
            } else {
                player.y();
            }
        }
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_PAUSE);
        }
    }

    @Override
    public void onResume() {
        // Sets the player's volume to 0 through setSpeed.
        this.setSpeed(0.0F);
    }

    @Override
    public void onStop() {
        // Sets the player's volume back to 1.0 through setSpeed.
        this.setSpeed(1.0F);
    }

    /**
     * 子类可覆写该方法以提供自定义的播放器会话。
     *
     * @return 用于此实例的播放器会话
     */
    public AudioFocusRequest2 createSession() {
        // Wraps this manager in a PlayControlAdapter; it runs from the constructor through
        // getPlayerSession, so an override cannot yet see subclass fields.
        return new PlayControlAdapter(BasePlayerManager.this);
    }

    @Override
    public AudioFocusRequest2 getPlayerSession() {
        // Double-checked lazy creation under the instance lock, so the first session created is
        // returned on each later call.
        if (this.playerSession == null) {
            synchronized (this) {
                if (this.playerSession == null) {
                    this.playerSession = this.createSession();
                }
            }
        }

        return this.playerSession;
    }

    /**
     * Starts at 1/1 and is replaced by setSpeedPair only when its flag argument is true.
     */
    public int[] playSpeed = new int[]{1, 1};

    public int[] getPlaySpeedPair() {
        return this.playSpeed;
    }

    public void createPlayerHelper() {
        // Called from initPlayer2 and getVolumeController once a player exists. A player that is no EffectHost must be an
        // AudioOnlyPlayer or the cast throws.
        if (player instanceof EffectHost) {
            this.volumeController = new CoreEffectController((EffectHost) player);
        } else {
            this.volumeController = new BasicEffectController((AudioOnlyPlayer) player);
        }
    }

    /**
     * Effect controller for the current player; release nulls it together with the player, so a
     * new one is built for the next player.
     */
    public AbstractEffectPlayer volumeController;

    @Override
    public AbstractEffectPlayer getVolumeController() {
        // The controller is built lazily once a player exists; the result is null when no player
        // can be created.
        if (ensurePlayer()) {
            if (volumeController == null) {
                createPlayerHelper();
            }
            return volumeController;
        }
        return null;
    }

    public void onSeekComplete2() {
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_SEEK_COMPLETE);
        }
    }

    //设置事件循环
    public void setEventLooper(Looper looper) {
        // Uses player directly without ensurePlayer, so a player must already exist when this is
        // called.
        player.setEventLooper(looper);
    }

    public void onBufferingUpdate2(int percent) {
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            // Sent with 0 as the first argument and the percent as the second.
            eventDispatcher.sendArgs(PlayerEventDispatcher.EVENT_BUFFERING_UPDATE, 0, percent);
        }
    }

    /**
     * 播放结束
     * 播放结束时会回调到该方法
     */
    public void onPlaybackComplete() {
        // Unlocks the wake locker with 60000 and clears auto-play, so the next onPrepared2 runs
        // onAutoPlayDisabled instead of reset, then sends EVENT_COMPLETION.
        wakeLocker.unlock(60000L);
        setDebug(false);
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_COMPLETION);
        }
    }

    /**
     * 播放信息
     */
    public void onInfo2(int what, int extra, String data) {
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            // A null data string selects the two-number form; otherwise the text is sent with the
            // same event type.
            if (data == null) {
                eventDispatcher.sendArgs(PlayerEventDispatcher.EVENT_INFO_WITH_MESSAGE, what, extra);
            } else {
                eventDispatcher.sendArgsText(PlayerEventDispatcher.EVENT_INFO_WITH_MESSAGE, what, extra, data);
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d("xhc", "BasePlayerManager" + " what = " + what + " extra = " + extra + ", data(String): " + data);
        }

        // Beyond the generic event, code 0 also sends buffering start and code 1 buffering end.
        // Code 2 locks the shared wake locker when extra is 5 and unlocks it with 60000 when extra
        // is 6, 7 or 8; for example, what 2 with extra 7 unlocks. Other codes and extras do
        // nothing more.
        switch (what) {
            case 0:
                if (eventDispatcher != null) {
                    eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_BUFFERING_START);
                }
                break;
            case 1:
                if (eventDispatcher != null) {
                    eventDispatcher.sendWhat(PlayerEventDispatcher.EVENT_BUFFERING_END);
                }
                break;
            case 2:
                if (extra == 5) {
                    wakeLocker.lock();
                } else if (extra == 6 || extra == 8 || extra == 7) {
                    wakeLocker.unlock(60000L);
                }
                break;
            default:
                break;
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        StateDispatcher eventDispatcher = this.eventDispatcher;
        if (eventDispatcher != null) {
            // Size changes go out as event type 11, with width first and height second.
            eventDispatcher.sendArgs(11, width, height);
        }
    }

    @Override
    public boolean isStop() {
        // Returns false in this class.
        return false;
    }

    @Override
    public void setSpeed(float speed) {
        if (this.ensurePlayer()) {
            // Forwards to the player's single-argument setVolume; the fade paths, onResume and
            // onStop use it with 0 or 1.0.
            this.player.setVolume(speed);
        }
    }

    @Override
    public void setSpeedPair(int num, int den, boolean flag) {
        KGPlayer player = this.player;
        if (player != null && player instanceof EffectHost) {
            // Only an existing EffectHost player accepts a speed pair, and both parts must be
            // positive. For example, (3, 2, true) stores {3, 2} for getPlaySpeedPair and sets the
            // speed, (3, 2, false) sets it without storing, and (0, 2, true) only logs.
            if (num > 0 && den > 0) {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG, "setPlaySpeed: num: " + num + ", den: " + den);
                }

                if (flag) {
                    this.playSpeed = new int[]{num, den};
                }

                ((EffectHost) player).setPlaySpeed(num, den);
            } else if (KGLog.DEBUG) {
                KGLog.i(TAG, "setPlaySpeed invalid: num: " + num + ", den: " + den);
            }

        }

    }
}

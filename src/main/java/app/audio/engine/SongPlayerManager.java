/*
 * Plays songs from a playlist through an audio-only engine, as a process-wide singleton built on
 * BasePlayer. Loading runs loadSongWrapper → loadDataSource2 → playNetMusic, which fetches a
 * playable URL on Rx io threads; onSongUrlResponse then saves the song info to the database,
 * broadcasts it, and hands off to doPlayNetMusic/playNetMusicByCorePlayer to open a stream, a
 * trial range or a URL range. Engine callbacks become NOTIFY_* codes forwarded to one
 * PlaybackListener2, while a HandlerThread polls progress every 200 ms to cut trial playback and
 * posts delayed retries after errors. Effect setters route to whichever effect controller the
 * current engine exposes, and headset broadcasts are mapped to playback calls.
 */
package app.audio.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.KGTvApplicationManager;
import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.TimeoutRetryHandler;
import com.zaltatro.ultimatetv.constant.PlayerErrorCode;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;

import app.accompaniment.LocalSongSource;
import app.accompaniment.UserSessionManager;
import app.accompaniment.api.TrialSongApi;
import app.download.file.StreamFactory;
import app.media.convert.BasePlayer;
import app.media.convert.BasePlayerManager;
import app.media.convert.MediaFadeController;
import app.media.convert.StateDispatcher;
import app.core.media.player.base.AudioOnlyPlayer;
import app.core.media.player.base.BufferState;
import app.player.effect.AbstractEffectPlayer;
import app.player.effect.BasicEffectController;
import app.player.effect.CoreEffectController;
import app.player.model.InitiatorProvider;
import app.player.model.PlayItem;
import app.player.model.PlayList;
import app.player.model.StreamInfo;
import app.player.prefs.PlayerSettings;
import app.welnenix.EqManager;
import app.welnenix.VirtualSurroundManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements Handler.Callback so that handleMessage runs on playerThread's looper, where both the
 * progress poll (MSG_UPDATE_PROGRESS) and the delayed error retry (MSG_RETRY_NEXT) are processed.
 */
public class SongPlayerManager extends BasePlayer implements Handler.Callback {
    public static final String TAG6 = "SongPlayerManager";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile SongPlayerManager instance;

    /**
     * Holds the in-flight URL request; playNetMusic disposes it before subscribing again, so a
     * response for an older request stops being delivered once a newer load starts.
     */
    public io.reactivex.disposables.Disposable songUrlSubscription;

    /**
     * Volatile because it is set from one thread and read from engine callbacks; notifyCallback
     * copies it to a local once, so a concurrent setPlaybackListener(null) cannot cause a null
     * dereference mid-dispatch.
     */
    public volatile PlaybackListener2 listener;
    /**
     * Set to true by loadSongWrapper after each load and cleared by release; onSongUrlResponse
     * drops even a successful URL response while this is false.
     */
    public boolean needPlaySong = false;
    /**
     * Reset to 0 by doPlayNetMusic each time it hands a song to the core player.
     */
    public int playRequestId;

    public boolean autoNextPlaceholder;
    /**
     * Consecutive-failure counter used by onErrorCleanup; reset by onPrepared2, insertWrappers and
     * openPlaylist. With 3 songs queued, the first two failures each schedule a retry, and the
     * third reaches 3 ≥ size and stops the chain.
     */
    public int errorCount = 0;
    /**
     * Returned by getSessionId and compared with the key_owner extra of headset intents; release
     * also removes this value from activeOwnerIds.
     */
    public int keyOwner = 0;
    /**
     * Reused descriptor that playNetMusicByCorePlayer fills with the stream pointer, file key and
     * local-stream flag before passing it to playRangeWithType.
     */
    public BufferState streamSource = new BufferState();
    public Context context;
    /**
     * Assigned in the constructor only after initPlayer2 has run, which is why setVolume reads it
     * into a local and null-checks it.
     */
    public VirtualSurroundManager audioEffectManager;
    /**
     * Because the LinkedBlockingQueue is unbounded, tasks wait in the queue rather than start
     * threads beyond the three core ones; initPlayer2 submits its effect reload here.
     */
    public ExecutorService executor;
    /**
     * Multiplier applied in setVolume to the level passed to the player; for example, factor 0.5
     * and volume 0.8 give 0.4 on both channels. Volatile so writes from any thread are seen.
     */
    public volatile float volumeFactor = 1.0F;

    public int previousSeekPosition = -1;
    /**
     * 当前设置的进度
     */
    public int seekPosition = -1;
    /**
     * 是否从设置的进度开始加载
     */
    public boolean hasSeekStart = false;
    /**
     * 上一次设置进度时，当前播放时长
     */
    public long seekStartMs = 0;
    /**
     * Set from each URL response's SongUrl.isTrial(). While true, seekTo refuses positions past
     * TRY_LIMIT_MS, the progress poll stops playback at that limit, and the try-range branch in
     * playNetMusicByCorePlayer is skipped.
     */
    public boolean isTrial = false; //试听音频播放

    /**
     * Fair lock that serialises loadSongWrapper, so reading and clearing the seek flags happen as
     * one step per load; fairness lets waiting loaders enter in arrival order.
     */
    public Lock loadLock = new ReentrantLock(true);

    /**
     * Started in the constructor; its looper backs handler, so progress polling and retries run
     * off the callers' threads.
     */
    public final HandlerThread playerThread;
    public final Handler handler;

    /**
     * Static set shared by every instance of the class; release removes this instance's keyOwner
     * from it.
     */
    public static HashSet<Integer> activeOwnerIds = new HashSet<Integer>();

    /**
     * The first call constructs the instance. Outside the support process the constructor throws,
     * instance stays null, and every later call retries construction and throws again.
     */
    public static SongPlayerManager getInstance() {
        if (instance == null) {
            synchronized (SongPlayerManager.class) {
                if (instance == null) {
                    instance = new SongPlayerManager();
                }
            }
        }
        return instance;
    }

    public SongPlayerManager() {
        // 仅能用在进程分离的环境
        if (!KGTvApplicationManager.isSupportProcess()) {
            throw new RuntimeException("SongPlayerManager can only used in SupportProcess!");
        }

        context = ContextProvider.get().getContext();
        // The executor must exist before initPlayer2 is called on the next statement, because
        // initPlayer2 submits the effect reload to it.
        executor = new ThreadPoolExecutor(3, 7, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
        // Runs before audioEffectManager and the handler are assigned; the effect reload it queues
        // goes through getVolumeController(), not through those fields.
        initPlayer2(true);

        // Attached after initPlayer2, so the player already exists when the surround manager binds
        // to this instance.
        audioEffectManager = VirtualSurroundManager.getInstance();
        audioEffectManager.attach(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("kgtvsdk.com.kugou.android.action_headset_control");
        // Registered here and unregistered in release; commands are acted on only when the
        // intent's key_owner equals keyOwner.
        BroadcastUtil.registerReceiver(headsetReceiver, filter);

        playerThread = new HandlerThread("SongPlayerManager");
        playerThread.start();
        // The handler is assigned last, so onInfo2, onErrorCleanup and release, which all post to
        // or clear it, rely on the constructor having finished.
        handler = new Handler(playerThread.getLooper(), this);
    }

    /**
     * The loop dereferences songs, so a null list throws here before insertWrappers can apply its
     * own null check.
     */
    public void insertSongs(List<KGMusic> songs, boolean isPlayImmediately) {
        KGLog.i(TAG6, "insertPlay()>>");
        List<KGMusicWrapper> list = new ArrayList<>();
        for (KGMusic music : songs) {
            list.add(new KGMusicWrapper(music));
        }

        insertWrappers(list, isPlayImmediately);
    }

    /**
     * Inserts at index getPlaylistSize(), which appends to the end; a null or empty list does
     * nothing. The queue-modified broadcast is sent only when direct is true.
     */
    public void appendSongs(List<KGMusic> songs, boolean direct) {
        if (songs != null && songs.size() > 0) {
            List<KGMusicWrapper> list = new ArrayList<>();
            for (KGMusic music : songs) {
                list.add(new KGMusicWrapper(music));
            }
            playlist.insertAll(getPlaylistSize(), list);
            if (direct)
                broadcastPlayQueueModified();
        }
    }

    /**
     * Inserts the wrapped songs at position; a null or empty list does nothing, and the queue
     * broadcast is sent only when direct is true.
     */
    public void addAllToPlaylist(List<KGMusic> song, int position, boolean direct) {
        if (song != null && song.size() > 0) {
            List<KGMusicWrapper> list = new ArrayList<>();
            for (KGMusic music : song) {
                list.add(new KGMusicWrapper(music));
            }
            playlist.insertAll(position, list);
            if (direct)
                broadcastPlayQueueModified();
        }
    }

    /**
     * 插入歌曲，play 为 true 时立即播放
     */
    public void insertWrappers(List<KGMusicWrapper> songs, boolean play) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "insertPlay-size: " + (songs == null ? 0 : songs.size()) + ", play: " + play);
        }
        int numItems = songs == null ? 0 : songs.size();
        // A null or empty list returns early and leaves errorCount unchanged.
        if (numItems < 1) return;

        if (play) {
            // With play set, the songs go through enqueueNext, and whatever getCurrentWrapper
            // returns afterwards is loaded with autoplay on.
            playlist.enqueueNext(songs);
            loadSongWrapper(getCurrentWrapper(), true);

        } else {
            // Without play, the songs are only inserted; playback starts only when the queue had
            // no selected song, that is, when the current index was negative.
            playlist.insertNext(songs);

            // 队列原本没有选中歌曲时，从第一首开始播放
            if (playlist.getCurrentIndex() < 0) {
                playlist.setCurrentIndex(0);
                loadSongWrapper(getCurrentWrapper(), true);
            }
        }
        // A fresh insert restarts the failure count, so auto-next retries can run through the new
        // queue.
        errorCount = 0;
    }

    /**
     * 歌单列表、点击列表 歌曲播放
     *
     * @param songs           ： 歌单列表
     * @param startItemIndex  ： 用户点击列表中的指定歌曲，播放指定歌曲
     * @param replace         ： 替换当前歌单播放列表
     * @param preparedMessage ： 是否自动播放
     */
    public void openPlaylist(List<KGMusicWrapper> songs, int startItemIndex, boolean replace, boolean preparedMessage) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "openSongList-size: " + (songs == null ? 0 : songs.size()) + ", pos: " + startItemIndex + ", replace: " + replace + ", autoStart: " + preparedMessage);
        }
        // Resets any fade in progress before the playlist is swapped, so a fade from the old song
        // does not carry over.
        if (fadeController != null) fadeController.reset();

        // The playlist is replaced or merged first, and startItemIndex is applied only afterwards,
        // so the index refers to the resulting list.
        setPlaylistAndPlay(songs, replace);
        playlist.setCurrentIndex(startItemIndex);
        KGMusicWrapper currWrapper = getCurrentWrapper();
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "openKGMusicWrapperList()>> getCurrentMedia:" + (currWrapper == null ? null : currWrapper.getKGMusic()));
        }
        // When the index selects no song, nothing loads, but errorCount is still reset.
        if (currWrapper != null) {
            loadSongWrapper(currWrapper, preparedMessage);
        }
        errorCount = 0;
    }

    /**
     * songs must be non-null; each item is wrapped and passed to openPlaylist.
     */
    public void openSongList(List<KGMusic> songs, int startItemIndex, boolean replace, boolean autoStart) {
        List<KGMusicWrapper> list = new ArrayList<>();
        for (KGMusic music : songs) {
            list.add(new KGMusicWrapper(music));
        }
        openPlaylist(list, startItemIndex, replace, autoStart);
    }

    /**
     * 从指定进度重新播放当前歌曲
     * @param index：播放进度
     */
    public void playFromPosition(int index) {
        // These flags are consumed by the next loadSongWrapper call. seekStartMs takes
        // getDuration(), which is -1 unless preparing is true.
        hasSeekStart = true;
        seekPosition = index;
        seekStartMs = getDuration();

        KGMusicWrapper currWrapper = getCurrentWrapper();
        // Stores the target on the wrapper; getState falls back to this stored value when the
        // player reports no positive state.
        if (currWrapper != null) currWrapper.setPosition(index);// 修改进度
        // The change reason is recorded before pause() and resume() run, so the base class sees
        // reason 9 during this restart.
        setChangeReason(9);
        pause();
        resume();
    }

    /**
     * Delegates to start2, the same call that togglePlayPause makes while isRecording() is true
     * and that the headset "pause" command makes.
     */
    public void pauseSong() {
        start2();
    }

    @Override
    public void setPreset(int id) {
        super.setPreset(id);
    }

    public void setAutoNextEnabled(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "enableAutoNext: " + enable);
        }
        // Stored in the base class's readyFlag; onErrorCleanup schedules a retry only when this is
        // true.
        readyFlag = enable;
    }

    public boolean isAutoNextEnabled() {
        return readyFlag;
    }

    @Override
    public void pause() {
        super.pause();
        // Clearing preparing makes getDuration return -1 and leaves isPlayerAvailable dependent on
        // isReady() alone.
        preparing = false;
    }

    public void playPrevious() {
        // Delegates to the base skipNext; the headset "previous" command arrives here.
        super.skipNext();
    }

    public void playNext() {
        // Delegates to the base shufflePlaylist; the headset "next" command arrives here.
        super.shufflePlaylist();
    }

    @Override
    public void shufflePlaylist() {
        super.shufflePlaylist();
    }

    @Override
    public int getCurrentIndex() {
        // Read by setPlayerPosition to decide whether the removed index is the one currently
        // selected.
        return playlist.getCurrentIndex();
    }

    public KGMusic getCurrentKGMusic() {
        if (getCurrentWrapper() != null) {
            return getCurrentWrapper().getKGMusic();
        }
        return null;
    }

    public KGMusicWrapper getCurrentWrapper() {
        // Casts the base class's current item; an item that is not a KGMusicWrapper throws
        // ClassCastException here.
        return (KGMusicWrapper) getCurrentInfo();
    }

    public String getCurrentSongId() {
        KGMusicWrapper item = getCurrentWrapper();
        return item == null ? null : item.getSongId();
    }

    @Override
    public long getPosition() {
        // Returns the base position only when the player is available and that position is
        // positive, so a position of exactly 0 is reported as -1.
        if (isPlayerAvailable()) {
            long position = super.getPosition();
            if (position > 0) return position;
        }
        return -1;
    }

    @Override
    public int getDuration() {
        int duration = super.getDuration();
        // Returns -1 unless preparing is true; preparing is set by onPrepared2 and cleared by
        // pause and onError.
        return !preparing ? -1 : duration;
    }

    @Override
    public int getState() {
        // Prefers a positive base state while the player is available. Otherwise it returns the
        // wrapper's stored position as an int, for example 30000 after playFromPosition(30000),
        // and -1 when neither is positive.
        if (isPlayerAvailable()) {
            int state = super.getState();
            if (state > 0) return state;
        }

        KGMusicWrapper info = getCurrentWrapper();
        if (info != null && info.getPosition() > 0) {
            return (int) info.getPosition();
        }
        return -1;
    }

    /**
     * @return 当前歌曲的标记，没有当前歌曲时返回0
     */
    public int getCurrentSongTag() {
        KGMusicWrapper currWrapper = getCurrentWrapper();
        if (currWrapper != null) {
            // Returns the playable code stored on the wrapper, which LocalSongSource updates from
            // each URL response.
            return currWrapper.getPlayableCode();
        }
        return 0;
    }

    public boolean isNeedPlaySong() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "isNeedPlaySong: " + needPlaySong);
        }
        return needPlaySong;
    }

    @Override
    public int getShuffleMode() {
        return super.getShuffleMode();
    }

    @Override
    public int getRepeatMode() {
        return super.getRepeatMode();
    }


    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void start2() {
        super.start2();
    }

    @Override
    public void seekTo(int pos) {
        // In trial mode a target past 59000 ms is not sought: the engine's y() is called and event
        // 13 is sent, the same as when the progress poll reaches the limit. A target of exactly
        // 59000 still seeks normally.
        if(isTrial && pos>TRY_LIMIT_MS){
            if (player != null) player.y();
            StateDispatcher bus = this.eventDispatcher;
            if (bus != null) bus.sendWhat(13);
        }else{
            super.seekTo(pos);
        }
    }

    public void setMode(int preMode) {
        // Forwards to the base setPlayBack; replayCurrent passes 1 through here.
        super.setPlayBack(preMode);
    }

    @Override
    public boolean ensurePlayer() {
        // The unlocked fast path returns at once when a player exists. Otherwise initialisation
        // runs under the BasePlayerManager class lock, and the result reports whether a player
        // exists afterwards.
        if (player != null) {
            return true;
        }
        synchronized (BasePlayerManager.class) {
            initPlayer2(true);
        }
        return player != null;
    }

    @Override
    public void initPlayer2(boolean query) {
        // The base initialisation runs first. If it leaves no player, an AudioOnlyPlayer is
        // created and the base initialisation runs again so it can configure that player.
        super.initPlayer2(query);

        if (player == null) {
            player = new AudioOnlyPlayer(ContextProvider.get().getContext());
            super.initPlayer2(query);
        }

        // Every call queues an effect reload on the executor, including the call from the
        // constructor.
        executor.execute(() -> reloadAudioEffectsAsync());
    }

    private void reloadAudioEffectsAsync() {
        // Runs on an executor thread; each effect setter it reaches calls ensurePlayer again
        // before touching the controller.
        reloadAudioEffect();
    }


    /**
     * 移除指定位置的歌曲，移除的是当前歌曲时切到新的当前歌曲
     */
    public void setPlayerPosition(int index) {
        // Locking the playlist keeps the index check, the removal and the reload consistent
        // against other code that locks it, such as resetPlaylist.
        synchronized (playlist) {
            if (index == getCurrentIndex()) {
                playlist.removeAt(index);
                // After the removal, an index at or past the new size wraps to 0. For example, if
                // the index still reads 2 after removing one of three items, the size is 2, so it
                // becomes 0.
                if (playlist.getCurrentIndex() >= getPlaylistSize()) {
                    playlist.setCurrentIndex(0);
                }

                broadcastPlayQueueModified();
                broadcastPlaySongModified();

                // isRecording() is read before pause() so that the replacement song loads with
                // autoplay only if that state held before the removal.
                boolean isRunning = isRecording();
                pause();

                KGMusicWrapper currWrapper = getCurrentWrapper();
                if (currWrapper != null) {
                    // Reason 5 is recorded before loading the song that becomes current after the
                    // removal; if none remains, nothing loads.
                    setChangeReason(5);
                    loadSongWrapper(currWrapper, isRunning);
                }
            } else {
                // Removing any other index only updates the queue broadcast; the current song
                // keeps playing.
                playlist.removeAt(index);
                broadcastPlayQueueModified();

            }
        }
    }

    /**
     * Trial limit in milliseconds, used by seekTo and by the MSG_UPDATE_PROGRESS poll.
     */
    public static final int TRY_LIMIT_MS = 59 * 1000;//试听限制时长

    /**
     * 播放器准备完成
     */
    @Override
    public void onPrepared2() {
        super.onPrepared2();
        // Set only after the base handling, which enables getDuration and isPlayerAvailable;
        // clearing errorCount ends the failure streak.
        preparing = true;
        errorCount = 0;
        notifyCallback(NOTIFY_PREPARED);
    }

    @Override
    public synchronized void release() {
        // Synchronized with playNetMusic and doPlayNetMusic. The base release runs first, then
        // needPlaySong is cleared so that a late URL response is ignored.
        super.release();
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "release ");
        }
        needPlaySong = false;
        // Removes every pending progress poll and retry message so none of them fires after
        // release.
        handler.removeCallbacksAndMessages(null);
        BroadcastUtil.unregisterReceiver(headsetReceiver);//注销线控广播接收器
        activeOwnerIds.remove(keyOwner);
    }

    public boolean isPlayerAvailable() {
        // True when the base reports ready, or when onPrepared2 has run with no pause or error
        // since.
        return isReady() || preparing;
    }

    public boolean isCorePlayer() {
        // Effect setters and getters use this to choose the core effect controller.
        return super.isPrepared();
    }

    @Override
    public int getSessionId() {
        // Returns keyOwner, the same id the headset receiver matches against.
        return keyOwner;
    }

    public String[] getAudioEffectNames() {
        return audioEffectManager.getPathKeys();
    }

    public boolean isAudioEffectEnabled() {
        return audioEffectManager.isEnabled();
    }

    public void setAudioEffectEnabled(boolean enable) {
        audioEffectManager.setSurroundEnabled(enable);
    }

    /**
     * Sends event 5 with the module and operation codes; the message text is only logged. It then
     * runs onErrorCleanup, which may schedule an auto-next retry.
     */
    private void onPlayError(int curModule, int curOperation, String curError) {
        KGLog.d(TAG6, "onPlayError:" + curModule + ", " + curOperation + ", " + curError);
        StateDispatcher bus = this.eventDispatcher;
        if (bus != null) {
            bus.sendArgs(5, curModule, curOperation);
        }
        onErrorCleanup();
    }

    @Override
    public void onInfo2(int enterPreview, int leavePreview, String data) {
        super.onInfo2(enterPreview, leavePreview, data);
        // The first argument selects the notification: 0 means started, 1 means paused, and 2 uses
        // the second argument as a sub-code. Any other value only runs the base handling.
        switch (enterPreview) {
            case 0:
                notifyCallback(NOTIFY_STARTED);
                break;
            case 1:
                notifyCallback(NOTIFY_PAUSED);
                break;
            case 2:
                if (leavePreview == 5) {
                    // 开始轮询播放进度
                    handler.removeMessages(MSG_UPDATE_PROGRESS);
                    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    notifyCallback(NOTIFY_STOPPED);
                } else if (leavePreview == 6) {
                    // Completion and buffering both stop the progress poll, so the trial-limit
                    // check pauses along with it.
                    handler.removeMessages(MSG_UPDATE_PROGRESS);
                    notifyCallback(NOTIFY_COMPLETED);
                } else if (leavePreview == 8) {
                    handler.removeMessages(MSG_UPDATE_PROGRESS);
                    notifyCallback(NOTIFY_BUFFERING);
                }
                break;
        }
    }

    @Override
    public void onError(int playerTypeId, int errorType) {
        super.onError(playerTypeId, errorType);
        // Clearing preparing makes getDuration report -1 after an engine error.
        preparing = false;
    }

    @Override
    public void onErrorCleanup() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "handleErrorPlay" + ", isAutoPlay: " + isBuffering() + " isAutoNextEnable: " + isAutoNextEnabled() + ", mErrorCount: " + errorCount);
        }
        // Retries only while isBuffering() and auto-next are both true. For a playlist of 4, the
        // first three failures each post MSG_RETRY_NEXT after 1000 ms, and the fourth returns
        // without posting.
        if (isBuffering() && isAutoNextEnabled()) {
            if (++errorCount >= getPlaylistSize()) {
                return;
            }
            handler.sendEmptyMessageDelayed(MSG_RETRY_NEXT, 1000L);
        }
    }

    @Override
    public void onPlaybackComplete() {
        super.onPlaybackComplete();
        // After the base completion handling, the listener receives NOTIFY_ERROR, which maps to
        // onError.
        notifyCallback(NOTIFY_ERROR);
    }


    /**
     * Internal codes that notifyCallback maps one-to-one onto PlaybackListener2 methods;
     * onPrepared2, onInfo2 and onPlaybackComplete choose among them.
     */
    public static final int NOTIFY_PREPARED = 1;
    public static final int NOTIFY_STARTED = 2;
    public static final int NOTIFY_PAUSED = 3;
    public static final int NOTIFY_STOPPED = 4;
    public static final int NOTIFY_COMPLETED = 5;
    public static final int NOTIFY_BUFFERING = 6;
    public static final int NOTIFY_ERROR = 7;

    public void setPlaybackListener(PlaybackListener2 playbackListener) {
        // Only one listener is kept; each call replaces the previous one, and null stops
        // notifications.
        listener = playbackListener;
    }

    private void notifyCallback(int state) {
        if (KGLog.DEBUG) KGLog.d(TAG6, "notifyCallback: " + state);
        PlaybackListener2 callback = listener;
        if (callback == null) return;

        // The song id is read at notification time, so it is null when no current song exists.
        String songHash = getCurrentSongId();
        switch (state) {
            case NOTIFY_PREPARED:
                // Each remote call catches its own RemoteException and prints it, so a failing
                // remote listener does not break the engine callback. Codes outside 1–7 are
                // ignored.
                try {
                    callback.onPrepared(songHash);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFY_STARTED:
                try {
                    callback.onStarted(songHash);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFY_PAUSED:
                try {
                    callback.onPaused(songHash);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFY_STOPPED:
                try {
                    callback.onStopped(songHash);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFY_COMPLETED:
                try {
                    callback.onCompleted(songHash);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFY_BUFFERING:
                try {
                    callback.onBuffering(songHash);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case NOTIFY_ERROR:
                try {
                    callback.onError(songHash);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setSpeedPair(int bandIndex, int level1, boolean update) {
        // Forwards the band index and level unchanged to the base implementation.
        super.setSpeedPair(bandIndex, level1, update);
    }

    public void setEqualizerBands(int[] bands) {
        if (ensurePlayer()) {
            // Uses the core controller when isPrepared() is true, or the basic controller when
            // that is the current controller type. In every other case the bands are dropped.
            if (isPrepared()) {
                ((CoreEffectController) getVolumeController()).setEQ(bands);
            } else if (isFallbackEngine(getVolumeController())) {
                ((BasicEffectController) getVolumeController()).setEQ(bands);
            }
        }
    }

    public void setEffectLevel(int value) {
        if (ensurePlayer()) {
            // Same routing as setEqualizerBands: core controller first, then the basic controller,
            // otherwise nothing is applied.
            if (isCorePlayer()) {
                ((CoreEffectController) getVolumeController()).setVolumeBalance(value);
            } else if (isFallbackEngine(getVolumeController())) {
                ((BasicEffectController) getVolumeController()).setVolumeBalance(value);
            }
        }
    }

    public void setEffectBandB(int value) {
        if (ensurePlayer()) {
            // Passes false as the second argument of applyFadeLevel on both controller types.
            if (isCorePlayer()) {
                ((CoreEffectController) getVolumeController()).applyFadeLevel(value, false);
            } else if (isFallbackEngine(getVolumeController())) {
                ((BasicEffectController) getVolumeController()).applyFadeLevel(value, false);
            }
        }
    }

    public void setEffectBandA(int value) {
        if (ensurePlayer()) {
            // Passes false as the second argument of applyFadeLevelAlt on both controller types.
            if (isCorePlayer()) {
                ((CoreEffectController) getVolumeController()).applyFadeLevelAlt(value, false);
            } else if (isFallbackEngine(getVolumeController())) {
                ((BasicEffectController) getVolumeController()).applyFadeLevelAlt(value, false);
            }
        }
    }

    public void setEffectFlagA(boolean flag) {
        // These toggles apply only to the core controller; on any other engine the flag is
        // dropped, not stored. reloadAudioEffect re-derives them from PlayerSettings.
        if (isCorePlayer()) {
            ((CoreEffectController) getVolumeController()).setClearVoice(flag);
        }
    }

    public void setEffectFlagB(boolean flag) {
        // Sets dynamic bass on the core controller; isEffectFlagC reads the same setting back.
        if (isCorePlayer()) {
            ((CoreEffectController) getVolumeController()).setDynamicBass(flag);
        }
    }

    public void setEffectFlagD(boolean flag) {
        // Sets the virtualizer on the core controller; isEffectFlagG reads the same setting back.
        if (isCorePlayer()) {
            ((CoreEffectController) getVolumeController()).setVirtualizerEnabled(flag);
        }
    }

    public void setEffectFlagE(boolean flag) {
        // Sets the VIPER3D effect on the core controller; isEffectFlagF reads it back.
        if (isCorePlayer()) {
            ((CoreEffectController) getVolumeController()).setVIPER3DEnabled(flag);
        }
    }

    public void setEffectFlagG(boolean flag) {
        // Sets the WYF effect on the core controller; isEffectFlagH reads it back.
        if (isCorePlayer()) {
            ((CoreEffectController) getVolumeController()).setWYFEffectEnabled(flag);
        }
    }

    public boolean isEffectFlagC() {
        if (isCorePlayer()) {
            // Reports dynamic bass, the value set by setEffectFlagB; returns false when the core
            // player is not active.
            return ((CoreEffectController) getVolumeController()).isDynamicBass();
        }
        return false;
    }

    public boolean isEffectFlagB() {
        if (isCorePlayer()) {
            // Reports clear voice, the value set by setEffectFlagA; returns false when the core
            // player is not active.
            return ((CoreEffectController) getVolumeController()).isClearVoice();
        }
        return false;
    }

    public boolean isEffectFlagG() {
        if (isCorePlayer()) {
            // Reports the virtualizer, the value set by setEffectFlagD.
            return ((CoreEffectController) getVolumeController()).isVirtualizerEnabled();
        }
        return false;
    }

    public boolean isEffectFlagF() {
        if (isCorePlayer()) {
            // Reports the VIPER3D effect, the value set by setEffectFlagE.
            return ((CoreEffectController) getVolumeController()).isVIPER3DEnabled();
        }
        return false;
    }

    public boolean isEffectFlagH() {
        if (isCorePlayer()) {
            // Reports the WYF effect, the value set by setEffectFlagG.
            return ((CoreEffectController) getVolumeController()).isWYFEffectEnabled();
        }
        return false;
    }

    public void setAudioEffectParams(boolean enable, int bandCount, int balance, String[] keys, long[] centers, boolean[] upFlags, String[] downFlags) {
        // Forwards every surround parameter unchanged to the surround manager.
        audioEffectManager.updateSurround(enable, bandCount, balance, keys, centers, upFlags, downFlags);
    }

    private static AudioTypeInfo audioTypeOf(int audioType) {
        // Builds a fresh AudioTypeInfo with only audioType set; both trial-range branches pass 1.
        AudioTypeInfo info = new AudioTypeInfo();
        info.audioType = audioType;
        return info;
    }

    private boolean isFallbackEngine(AbstractEffectPlayer controller) {
        // True only when the current controller is a BasicEffectController.
        return controller != null && controller instanceof BasicEffectController;
    }

    public void setVolumeFactor(float factor) {
        // Takes effect on the next setVolume call; the current output level is not recomputed
        // here.
        volumeFactor = factor;
    }

    public void setVolume(float volume) {
        // The player receives volume × factor on both channels, while the surround manager
        // receives the raw volume. For example, factor 0.5 and volume 1.0 give 0.5 to the player
        // and 1.0 to the manager.
        float result = volumeFactor * volume;
        super.setVolume(result, result);
        KGLog.d(TAG6, "setVolume: " + volume + ", mVolumeFactor: " + volumeFactor + ", result: " + result);
        VirtualSurroundManager manager = audioEffectManager;
        if (manager != null) {
            manager.setVolume2(volume);
        }
    }

    public static final int MSG_UPDATE_PROGRESS = 0;
    public static final int MSG_RETRY_NEXT = 1;
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_RETRY_NEXT:
                // Runs when a failure delay from onErrorCleanup expires and calls the base
                // clearPlaylist.
                clearPlaylist();
                break;

            case MSG_UPDATE_PROGRESS:
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                // The next poll is scheduled before the trial check, so polling continues every
                // 200 ms until a message removes it.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 200);
                if(isTrial){
                    // getCurrentPosition() of 59000 ms or more in trial mode stops the poll,
                    // applies setDebug(false), enables fading and schedules fade mode 2 with a
                    // delay of 0.
                    if (getCurrentPosition()>=TRY_LIMIT_MS){//试听限制时间
                        handler.removeMessages(MSG_UPDATE_PROGRESS);
                        setDebug(false);
                        setPlayerFadeInAndOut(true);
                        scheduleFade(2, new MediaFadeController.FadeListener() {
                            @Override
                            public void onFadeInterrupt() {
                                if (player != null) {
                                    player.y();
                                }
                                // On an interrupted fade, volume returns to 1.0 through setVolume,
                                // so volumeFactor still scales it, before event 13 is sent.
                                SongPlayerManager.this.setVolume(1.0F);
                                if (eventDispatcher != null)
                                    eventDispatcher.sendWhat(13);
                            }

                            @Override
                            public void onFadeEnd() {
                                // A completed fade calls the engine's y() and sends event 13,
                                // without restoring volume.
                                if (player != null)
                                    player.y();
                                if (eventDispatcher != null)
                                    eventDispatcher.sendWhat(13);
                            }
                        }, 0);
                    }
                }
                break;
        }
        // Returning false tells the Handler the message was not fully consumed.
        return false;
    }


    public void reloadAudioEffect() {
        // Runs on the executor from initPlayer2. The saved bands are applied first, and each
        // setter below checks the engine again.
        setEqualizerBands(EqManager.getActiveBands());

        int bvCount = EqManager.getSurroundCount(context);
        // Stored counts of 0 are skipped, so the controller keeps its current values for those
        // settings.
        if (bvCount != 0)
            setEffectBandB(bvCount);

        int eqCount = EqManager.getEqCount(context);
        if (eqCount != 0)
            setEffectBandA(eqCount);

        int eqCountC = EqManager.getBvCount(context);
        // A stored value of 50 is skipped; any other value is passed to setEffectLevel.
        if (eqCountC != 50){
            setEffectLevel(eqCountC);
        }

        if (PlayerSettings.getInstance().isViperEqOpen()) {
            int mode = PlayerSettings.getInstance().getViperEqSelect();

            if(KGLog.DEBUG){
                KGLog.i(TAG6,"reloadAudioEffect mode:"+mode);
            }

            // At most one toggle ends up true. For example, mode -2 enables only clear voice,
            // while any mode other than 0, -1, -2, -8 or -9 turns all five off. Nothing changes
            // when the VIPER EQ setting is closed.
            setEffectFlagG(mode == 0);
            setEffectFlagB(mode == -1);
            setEffectFlagA(mode == -2);
            setEffectFlagE(mode == -8);
            setEffectFlagD(mode == -9);
        }

    }

    public void resetPlaylist() {
        synchronized (playlist) {
            // Reason 7 is recorded before pausing; both broadcasts then go out after the clear, so
            // they carry no kgmusic extra.
            setChangeReason(7);
            pause();

            playlist.clear();

            broadcastPlaySongModified();
            broadcastPlayQueueModified();
        }
    }


    public void replayCurrent() {
        // Pauses, switches the play mode to 1, and empties the list held by the base class's
        // playlist info, if one exists.
        pause();
        setMode(1);

        PlayList<KGMusicWrapper> playList = getPlaylistInfo();
        if (null != playList) {
            playList.clear();
        }
    }

    public void togglePlayPause() {
        // Calls start2 while isRecording() is true and resume otherwise, matching the headset
        // "togglepause" command.
        if (isRecording()) {
            start2();
        } else {
            resume();
        }
    }


    @Override
    public List<KGMusicWrapper> getPlaylist() {
        // Returns what the playlist's getList() gives, with no copy made here.
        return playlist.getList();
    }

    @Override
    public void playSong(InitiatorProvider track, boolean isAuto) {
        // Casts the track to KGMusicWrapper; any other type throws ClassCastException.
        loadSongWrapper((KGMusicWrapper) track, isAuto);
    }

    public void loadItem(PlayItem item, boolean isAuto) {
        loadSongWrapper((KGMusicWrapper) item, isAuto);
    }

    //<editor-fold description="数据源相关的">

    /**
     * 加载并播放指定歌曲
     */
    public void loadSongWrapper(KGMusicWrapper songWrapper, boolean isAutoPlay) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG6, "loadDataSource, autoStart:" + isAutoPlay);
        }
        // The seek flags are read and cleared while the lock is held, so two concurrent loads
        // cannot both use one seek start.
        loadLock.lock();
        try {
            // hasSeekStart is still true while loadDataSource2 runs, so a seek reload skips
            // broadcastPlaySongModified; the flags are cleared only after the load returns.
            if (hasSeekStart) {//进度设置
                loadDataSource2(songWrapper, isAutoPlay, seekStartMs);
            } else {
                loadDataSource2(songWrapper, isAutoPlay, 0);
            }
            hasSeekStart = false;
            seekStartMs = 0;

            // Set only after loadDataSource2 returns; it gates whether onSongUrlResponse
            // continues.
            needPlaySong = true;
        } finally {
            loadLock.unlock();
        }
    }

    /**
     * 转交给 loadDataSource2
     */
    @Override
    public void addItemAt(Object track, boolean isAuto, long startPosition) {
        // Direct entry point that bypasses loadLock and leaves needPlaySong as it is.
        loadDataSource2((KGMusicWrapper) track, isAuto, startPosition);
    }

    public void loadDataSource(PlayItem item, boolean isAuto, long startPosition) {
        loadDataSource2((KGMusicWrapper) item, isAuto, startPosition);
    }

    public void loadDataSource2(KGMusicWrapper songWrapper, boolean isAutoPlay, long startPosition) {
        // The base addItemAt runs first; onSongUrlResponse later compares the wrapper with
        // currentSong to detect a song switch.
        super.addItemAt((Object) songWrapper, isAutoPlay, startPosition);
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "loadDataSource()>> wrapper.getKgMusic:" + songWrapper.getKGMusic().toString() + " autoStart:" + isAutoPlay + " startMs:" + startPosition);
        }
        // Stops and resets the current playback before the URL request, so the old song does not
        // keep playing while the new one loads.
        pause();
        reset();
        if (!hasSeekStart) {
            broadcastPlaySongModified();
        }
        try {
            if (KGLog.DEBUG) {
                KGLog.d(TAG6, "loadDataSource()>> getKgmusic:" + songWrapper.getKGMusic());
            }
            // An end position of 0 is passed for every normal load. Exceptions thrown
            // synchronously here are reported as 3001; failures during the request arrive through
            // onSongUrlError.
            playNetMusic(songWrapper, isAutoPlay, startPosition, 0L);
        } catch (Exception e) {
            reportError(3001, Log.getStackTraceString(e));
        }
    }

    /**
     * 请求歌曲播放地址
     */
    public synchronized void playNetMusic(KGMusicWrapper songWrapper, boolean isAutoPlay, long startPosition, long endPosition) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "playNetMusic");
        }
        // Cancels the previous request so that its callbacks cannot start a song the user has
        // moved past.
        RxUtil.dispose(songUrlSubscription);
        // Each attempt times out after 3000 ms and is retried through TimeoutRetryHandler(3); both
        // the request and its callbacks run on the Schedulers.io() scheduler, not on the caller's
        // thread.
        songUrlSubscription = TrialSongApi.getInstance().getPlayableSongUrl(songWrapper.getSongId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .timeout(3000L, TimeUnit.MILLISECONDS).retryWhen(new TimeoutRetryHandler(3))
                .subscribe(response -> onSongUrlResponse(songWrapper, isAutoPlay, startPosition, endPosition, response),
                        throwable -> onSongUrlError(throwable));
    }

    /**
     * Runs on an io thread. Only a successful response with data continues; anything else is
     * reported with the response's own code and message.
     */
    private void onSongUrlResponse(KGMusicWrapper songWrapper, boolean isAutoPlay, long startPosition, long endPosition, Response response) {
        if (response.isSuccess() && response.getData() != null) {
            if (!needPlaySong) {
                KGLog.d(TAG6, "not mIsNeedPlaySong return");
                return;
            }
            // 请求期间当前歌曲可能已切换
            if (songWrapper == currentSong) {
                // Reached only while the wrapper is still currentSong; otherwise the response is
                // only logged as stale.
                SongUrl data = (SongUrl) response.getData();
                // isTrial is updated before any playback path runs, so seekTo and the progress
                // poll use the new song's trial state.
                isTrial = data.isTrial();
                LocalSongSource.getInstance().updatePlayableCode(data);
                KGLog.d(TAG6, "getSongUrl, songUrl: " + data.getSongUrl());
                SongDescInfo info = new SongDescInfo(data);
                // Upsert keyed by song id and VIP status: an existing row supplies its id, so
                // update overwrites it; otherwise a new row is inserted.
                SongDescInfo savedInfo = AccAppDatabase.getInstance().getSongDescInfoDao().findBySongIdAndVip(songWrapper.getSongId(), UserSessionManager.getInstance().isVipUser());
                if (savedInfo != null) {
                    info.setId(savedInfo.getId());
                    AccAppDatabase.getInstance().getSongDescInfoDao().update(info);
                } else {
                    AccAppDatabase.getInstance().getSongDescInfoDao().insert(info);
                }
                Intent intent = new Intent("com.zaltatro.ultimatetv.action.play_song_info_modified");
                intent.putExtra("songInfo", data.toSongInfo());
                // Listeners get the song info broadcast before playback is opened.
                BroadcastUtil.sendBroadcast(intent);
                doPlayNetMusic(songWrapper, data, isAutoPlay, startPosition, endPosition);
            } else if (KGLog.DEBUG) {
                KGLog.d(TAG6, "当前歌曲已经发生变化 ");
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG6, "getOutSongUrl response null");
            }
            reportError(response.getCode(), response.getMsg());
        }
    }

    private void onSongUrlError(Throwable throwable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "getOutSongUrl error");
        }
        // Reached after TimeoutRetryHandler gives up or on a non-timeout error; the result is
        // reported as 3005 with the throwable's message.
        reportError(3005, "请求url出错" + throwable.getMessage());
    }

    public synchronized void doPlayNetMusic(KGMusicWrapper songWrapper, SongUrl songUrl, boolean isAutoPlay, long startPosition, long endPosition) {
        boolean noSdCard = !SystemUtil.isSDCardAvailable();
        if (KGLog.DEBUG && songWrapper != null) {
            KGLog.d(TAG6, "doPlayNetMusic");
            KGLog.d(TAG6, "doPlayNetMusic: " + songWrapper.getSongId() + ", autoStart: " + isAutoPlay + ", media: " + noSdCard + ", Start: " + startPosition + ", End: " + endPosition);
            if (songWrapper.getKGMusic() != null) {
                KGLog.i(TAG6, "doPlayNetMusic: " + songWrapper.getSongId() + ", wrapper.getKgmusic: " + songWrapper.getKGMusic().toString());
            }
        }
        // Network availability is checked first; a failure reports an error and nothing is opened.
        if (!checkPlayEnvironment(isAutoPlay, noSdCard)) {
            return;
        }
        playRequestId = 0;
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, "all music play use playNetMusicByCorePlayer");
        }
        // Every request that passes the environment check goes to the core-player path.
        playNetMusicByCorePlayer(songWrapper, songUrl, isAutoPlay, startPosition, endPosition);
    }

    /**
     * 检查网络与SD卡是否可用
     */
    private boolean checkPlayEnvironment(boolean isAutoPlay, boolean skipSdCardCheck) {
        // No network is reported as 3002 using the localized no_network string.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            reportError(3002, context.getString(R.string.no_network));
            return false;
        }
        // The SD-card check applies only when skipSdCardCheck is false; a missing card is reported
        // as 3006.
        if (!skipSdCardCheck && !SystemUtil.isSDCardAvailable()) {
            reportError(3006, "您已经拨出SD卡, 酷狗音乐暂时无法使用！");
            return false;
        }
        return true;
    }

    private void playNetMusicByCorePlayer(KGMusicWrapper songWrapper, SongUrl songUrl, boolean isAutoPlay, long startPosition, long endPosition) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG6, "playNetMusicByCorePlayer()>>  (Song下载跟踪) 使用网络在线歌曲播放器CorePlayer");
        }
        KGFile file = songWrapper.getKGFile();
        // Continues only while the wrapper is still the current song and has a file; otherwise it
        // returns silently without reporting.
        if (songWrapper == currentSong && file != null) {
            String songUrl2 = songUrl.getSongUrl();
            int playableCode = songUrl.getPlayableCode();
            // Only playable codes 0 and 3 may play. Any other code turns setDebug off and reports
            // the code translated through getSongOffsetPlayableCode.
            if (playableCode != 0 && playableCode != 3) {
                setDebug(false);
                reportError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), "无权播放， playableCode: " + playableCode);
            } else {
                StreamInfo stream = StreamFactory.makeStream(file.getFilePath());
                if (stream == null || !stream.isAvailable()) {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG6, "playNetMusicByCorePlayer()>> Flag 0");
                    }
                    // 稍后重试一次
                    try {
                        // Blocks the calling io thread for one second before a single retry.
                        // Because doPlayNetMusic is synchronized, playNetMusic and release calls
                        // from other threads wait during this sleep.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    stream = StreamFactory.makeStream(file.getFilePath());
                    if (stream == null || !stream.isAvailable()) {
                        reportError(3008, "make stream fail");
                        return;
                    }
                }
                if (KGLog.DEBUG) {
                    KGLog.i(TAG6, "playNetMusicByCorePlayer()>> Flag 1");
                }
                // A non-local stream needs the network again; passing false here also enables the
                // SD-card check.
                if (!stream.isLocalStream() && !checkPlayEnvironment(isAutoPlay, false)) {
                    return;
                }
                // When a try URL exists and the song is not a trial, only the tryBeginPos to
                // tryEndPos range of the stream is played, with audio type 1.
                if (!TextUtils.isEmpty(songUrl.getTryUrl()) && !isTrial) {
                    songUrl.getTryUrl();
                    long tryBeginPos = songUrl.getTryBeginPos();
                    long tryEndPos = songUrl.getTryEndPos();
                    if (stream.isPathValid()) {
                        String path = songWrapper.getFilePath();
                        // A valid stream path still requires the wrapper's own file path to exist;
                        // otherwise 3009 is reported.
                        if (TextUtils.isEmpty(path) || !FileUtil.isExist(path)) {
                            reportError(3009, "no such file");
                            return;
                        }
                        openWithTypeRange(stream.getPath(), tryBeginPos, tryEndPos, audioTypeOf(1));
                        KGLog.d(TAG6, "playNetMusicByCorePlayer-PathValid, path: " + stream.getPath());
                        // Each successful open is followed by setDebug(isAutoPlay) and then
                        // stop(), the same sequence used in every branch.
                        setDebug(isAutoPlay);
                        stop();
                    } else if (stream.isStreamValid()) {
                        KGLog.d(TAG6, "playNetMusicByCorePlayer-StreamValid, isLocalStream: " + stream.isLocalStream());
                        // The stream pointer, file key and local flag are copied into the shared
                        // streamSource before it is passed to playRangeWithType.
                        streamSource.setHandle(stream.getStreamPtr());
                        streamSource.setLabel(file.getFileKey());
                        streamSource.setBuffering(stream.isLocalStream());
                        playRangeWithType(streamSource, tryBeginPos, tryEndPos, audioTypeOf(1));
                        setDebug(isAutoPlay);
                        stop();
                    } else {
                        KGLog.d(TAG6, "playNetMusicByCorePlayer-MakeNetStreamPtrInvalid");
                        reportError(3008, "make stream invalid");
                    }
                } else if (!TextUtils.isEmpty(songUrl2)) {
                    // The full URL is opened between startPosition and endPosition;
                    // loadDataSource2 passes 0 as the end.
                    openRange(songUrl2, startPosition, endPosition);
                    setDebug(isAutoPlay);
                    stop();
                } else {
                    // An empty URL with an allowed playable code is still reported as an error,
                    // again with the translated code.
                    reportError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), "无法播放，songUrl为空， playableCode: " + playableCode);
                }
            }
        }
    }

    /**
     * 使用在线地址设置数据源
     */
    private void playNetMusicByMediaPlayer(KGMusicWrapper songWrapper, SongUrl songUrl, boolean isAutoPlay, long startPosition, long endPosition) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG6, "playNetMusicByMediaPlayer, songUrl: " + songUrl);
        }
        String songUrl2 = songUrl.getSongUrl();
        int playableCode = songUrl.getPlayableCode();
        // Accepts the same playable codes, 0 and 3, as the core-player path; any other code falls
        // through to the error below.
        if (playableCode == 0 || playableCode == 3) {
            if (!TextUtils.isEmpty(songUrl.getTryUrl()) && !isTrial) {
                String tryUrl = songUrl.getTryUrl();
                long tryBeginPos = songUrl.getTryBeginPos();
                long tryEndPos = songUrl.getTryEndPos();
                // Unlike the core-player path, this opens the try URL itself over the try range.
                openRange(tryUrl, tryBeginPos, tryEndPos);
                KGLog.i(TAG6, "playNetMusicByMediaPlayer()->VIP试听歌曲tryBeginPos：" + tryBeginPos +"  tryEndPos:"+tryEndPos);
                setDebug(isAutoPlay);
                stop();
            } else if (!TextUtils.isEmpty(songUrl2)) {
                openRange(songUrl2, startPosition, endPosition);
                setDebug(isAutoPlay);
                stop();
            } else {
                reportError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), "无法播放，songUrl为空， playableCode: " + playableCode);
            }
            return;
        }
        // Turns setDebug off before reporting an unplayable code.
        setDebug(false);//修改播放状态
        reportError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), "无权播放， playableCode: " + playableCode);
    }

    private void reportError(int error, String msg) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG6, error + ", " + msg);
        }
        // The operation code is always 0, so listeners receive only the error code as the module.
        onPlayError(error, 0, msg);
    }
    //</editor-fold>


    //<editor-fold description="广播相关的">

    private void broadcastPlayQueueModified() {
        Intent intent = new Intent("com.zaltatro.ultimatetv.action.play_queue_modified");
        KGMusicWrapper wrapper = getCurrentWrapper();
        if (wrapper != null) {
            // The current song is attached as a Parcelable extra only when a current wrapper
            // exists.
            intent.putExtra("kgmusic", (Parcelable) wrapper.getKGMusic());
        }
        BroadcastUtil.sendBroadcast(intent);
    }

    private void broadcastPlaySongModified() {
        Intent intent = new Intent("com.zaltatro.ultimatetv.action.play_song_modified");
        KGMusicWrapper wrapper = getCurrentWrapper();
        if (wrapper != null) {
            intent.putExtra("kgmusic", (Parcelable) wrapper.getKGMusic());
        }
        BroadcastUtil.sendBroadcast(intent);

        // Only logs in debug builds when the current song has no id; the broadcast is already sent
        // by this point.
        if (wrapper != null && wrapper.getKGMusic() != null && wrapper.getKGMusic().getSongId() == null) {
            if (KGLog.DEBUG) {
                KGLog.e(TAG6, "send ACTION_PLAY_SONG_MODIFIED songId null"
                        + " song.getKgmusic():" + wrapper.getKGMusic());
            }
        }
    }

    /* 耳机线控命令接收器 */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String cmd = intent.getStringExtra("command");
            int keycode = intent.getIntExtra("keycode", 0);
            int ownerId = intent.getIntExtra("key_owner", 0);
            if (KGLog.DEBUG) {
                KGLog.i(TAG6, String.format(Locale.getDefault(), "cmd: %s, KeyCode: %d, owner: %d", cmd, keycode, ownerId));
            }
            // Both the action and the owner id must match. A missing key_owner reads as 0, so such
            // intents match when keyOwner is 0.
            if ("kgtvsdk.com.kugou.android.action_headset_control".equals(action) && keyOwner == ownerId) {
                // Exceptions from playback calls are printed so that the receiver itself does not
                // fail. "stop" maps to pause(), "pause" maps to start2(), and unknown commands are
                // ignored.
                try {
                    if ("next".equals(cmd)) {
                        playNext();
                    } else if ("previous".equals(cmd)) {
                        playPrevious();
                    } else if ("play".equals(cmd)) {
                        resume();
                    } else if ("pause".equals(cmd)) {
                        start2();
                    } else if ("stop".equals(cmd)) {
                        pause();
                    } else if ("togglepause".equals(cmd)) {
                        togglePlayPause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    //</editor-fold>

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayModeFlags {
        /**
         * Source-retention constants 1, 2 and 3; they are not kept in compiled classes.
         */
        int FLAG_ONE = 1;
        int FLAG_TWO = 2;
        int FLAG_THREE = 3;
    }
}

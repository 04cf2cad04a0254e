/*
 * Singleton front end over the PlayerUtil playback service. Queue and transport calls wrap each
 * Song in a KGMusic and forward it. Player events reach mSimplePlayStateListener, which updates
 * mCurPlayState, fills the monitoring fields and passes each event on to every registered
 * SongPlayStateListener. Broadcasts announcing a new current song reset the cached SongInfo and
 * reload lyrics, which come from a cached .lrc file when offline or from UltimateSongApi
 * otherwise. mMainHandler runs the 200 ms lyric refresh loop and the check made after each seek.
 * init must run before any events are received, and release undoes what init registered.
 */
package com.zaltatro.ultimatetv;

import app.accompaniment.AccSourceManager;
import app.accompaniment.CachePaths;
import app.accompaniment.UserSessionManager;
import app.audio.engine.PlayerUtil;
import app.player.prefs.PlayerSettings;
import app.welnenix.EqManager;
import app.media.convert.EmptyPlayerCallback;
import app.lyric.LyricController;
import app.lyric.LyricErrorInfo;
import app.sdk.lyric.render.helper.LyricRenderHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.api.UltimateSongApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every public method either forwards to PlayerUtil or reads state kept up to date by the listener
 * and the receiver declared further down; callers reach it through getInstance.
 */
@Keep
public final class UltimateSongPlayer {

    public static final String TAG = "UltimateSongPlayer";
    // Handler 消息
    public static final int MSG_REFRESH_VIEW = 10001;
    /**
     * Sent 500 ms after each onSeekComplete and handled once; the handler removes it after the
     * check runs.
     */
    public static final int MSG_CHECK_SEEK_POSITION = 10002;
    public static final int MSG_CHECK_PLAY_POSITION = 10003;

    /**
     * Values held in mCurPlayState: onPrepared sets DEFAULT, onPlay sets PLAYING, toggle() sets
     * TOGGLE before the service reacts, and onCompletion sets COMPLETED.
     */
    public static final int PLAYSTATE_DEFAULT = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_TOGGLE = 3;
    public static final int PLAYSTATE_COMPLETED = 4;

    /**
     * Play modes are passed to PlayerUtil.setPlayMode as they are, with no range check here.
     */
    public static final int PLAY_MODE_CYCLE = 1;
    public static final int PLAY_MODE_SINGLE = 2;
    public static final int PLAY_MODE_RANDOM = 3;

    /**
     * EQ_MODE_NONE is the only value setEffectMode treats as turning effects off; every other int,
     * including EQ_MODE_WYF, is applied with the enabled flag true.
     */
    public static final int EQ_MODE_NONE = 1;
    public static final int EQ_MODE_WYF = 0;

    /**
     * Negative mode values are passed to EqManager.loadViperMode by the private effect setters
     * near the end of the class.
     */
    public static final int EQ_MODE_CLEAR_VOICE = -2;
    public static final int EQ_MODE_DYMAIC_BASS = -1;
    public static final int EQ_MODE_HIFI_LIVE = -9;

    public int checkPlayPositionCount = 0;

    /**
     * Song last announced by the play_song_modified broadcast; it may be null. It decides whether
     * an incoming SongInfo is accepted and feeds getTryPlayType, and release clears it.
     */
    public KGMusic mKGMusic;
    /**
     * Lyric view currently registered with LyricController. loadLyric replaces it, and releaseView
     * clears it only when handed this same instance.
     */
    public ILyricView mLyricView;
    /**
     * Lyric request still in flight. It is disposed before each new loadLyric request, in
     * releaseView and in release, so a late response cannot attach lyrics for an older song.
     */
    public Disposable mLoadLyricDisposable;

    /**
     * Single consumer for lyric-load and form-source errors; while it is null those errors are
     * dropped.
     */
    public Callback mCallback;
    /**
     * Details of the current song. They are set only from a play_song_info_modified broadcast
     * whose song id matches mKGMusic, and cleared by play, by insertPlay with play true, by next,
     * and when a broadcast reports a different song.
     */
    public SongInfo mSongInfo;
    public int mCurPlayState = PLAYSTATE_DEFAULT;

    // 数据监控相关
    public long mCurSongDuration = 0;
    /**
     * Snapshot taken in onPlay and read later by saveSongPlayData, so the record describes the
     * song that was playing even after the service has moved on; the song-change broadcast resets
     * the duration to 0.
     */
    public String mCurSongId = null;
    public int mSongQuality = 0;
    public String mFromSource = null;
    public String mFromSourceId = null;

    // 时长记录
    public long lastPlayPosition = 0;
    /**
     * Position read at onSeekComplete, compared 500 ms later by the MSG_CHECK_SEEK_POSITION
     * handler.
     */
    public long seekPosition = 0;
    /**
     * Copy-on-write lets listeners be added or removed while an event is being dispatched; each
     * loop iterates a snapshot. Each dispatch wraps the whole loop in one try, so a listener that
     * throws stops the listeners after it from receiving that event.
     */
    public final CopyOnWriteArrayList<SongPlayStateListener> mSongPlayStateListeners = new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper, so lyric rendering and the delayed checks run on the UI thread;
     * loadLyric also uses its post method as the executor for observeOn.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_VIEW:
                    // Refresh loop: while playing, the current position is pushed into
                    // LyricController and the view redrawn. The message reschedules itself every
                    // 200 ms whatever the play state, so the loop stops only when MSG_REFRESH_VIEW
                    // is removed (pause, completion, player error, releaseView, release).
                    if (UltimateSongPlayer.getInstance().isPlaying()) {
                        long curPosition = UltimateSongPlayer.getInstance().getPlayPositionMs();
                        try {
                            // A failure in setPlayTime is only logged; refresh still runs with
                            // whatever time the controller already holds.
                            LyricController.getInstance().setPlayTime(curPosition);
                        } catch (Exception e) {
                            KGLog.d(TAG, "syncLyric Exception" + e);
                        }
                        LyricController.getInstance().refresh();
                    }
                    // Removing before sending keeps at most one refresh pending, even when onPlay
                    // or a lyric load has queued one as well.
                    mMainHandler.removeMessages(MSG_REFRESH_VIEW);
                    mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 200);
                    break;
                case MSG_CHECK_SEEK_POSITION:
                    // Stuck-seek check: if the position 500 ms after onSeekComplete still equals
                    // seekPosition while the player reports playing, playback is restarted by
                    // pause then play. For example, 60000 both times triggers the restart, while
                    // 60480 leaves it alone.
                    long seekAfterPosition = getPlayPositionMs();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "seekAfterPosition == " + seekAfterPosition);
                    }

                    // seek 后播放位置未前进时，暂停后重新播放
                    if (seekPosition == seekAfterPosition && isPlaying()) {
                        KGLog.d(TAG, "seekPosition == seekAfterPosition---------into pause play---");
                        pause();
                        play();
                    }
                    mMainHandler.removeMessages(MSG_CHECK_SEEK_POSITION);
                    break;
            }
        }
    };

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * take the unsynchronized first check in getInstance.
     */
    public static volatile UltimateSongPlayer sInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static UltimateSongPlayer getInstance() {
        if (sInstance == null) {
            synchronized (UltimateSongPlayer.class) {
                if (sInstance == null) {
                    sInstance = new UltimateSongPlayer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces any previous callback; passing null turns callback reporting off.
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Duplicates are not filtered, so a listener added twice receives each event twice until it is
     * removed.
     */
    public void addSongPlayStateListener(SongPlayStateListener songPlayStateListener) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addSongPlayStateListener, songPlayStateListener: " + songPlayStateListener);
        }
        mSongPlayStateListeners.add(songPlayStateListener);
    }

    public void changeQuality(int songQuality) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "changeQuality, songQuality: " + songQuality);
        }
        PlayerUtil.changeQuality(songQuality);
    }

    public boolean checkServiceValid() {
        return PlayerUtil.checkServiceValid();
    }

    public void clearPlayQueue() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "clearPlayQueue");
        }
        PlayerUtil.clearPlayQueue();
    }

    public void deleteItemInPlayQueue(int index) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "deleteItemInPlayQueue, index： " + index);
        }
        PlayerUtil.deleteItemInPlayQueue(index);
    }

    public void enableAutoNext(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enableAutoNext:" + enabled);
        }
        PlayerUtil.enableAutoNext(enabled);
    }

    /**
     * Each Song is wrapped in a new KGMusic and the list is appended with the preload flag true,
     * the same as enqueue(list, true); a null list throws NullPointerException at size().
     */
    public void enqueue(List<Song> songList) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enqueue songs： " + songList);
        }
        List<KGMusic> kgMusicList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            kgMusicList.add(new KGMusic(songList.get(i)));
        }
        PlayerUtil.enqueue(kgMusicList, true);
    }

    public int getAudioSessionId() {
        return PlayerUtil.getAudioSessionId();
    }

    /**
     * Reads the persisted effect selection from PlayerSettings rather than asking the audio
     * engine.
     */
    public int getCurEffectMode() {
        return PlayerSettings.getInstance().getViperEqSelect();
    }

    public KGMusic getCurPlaySong() {
        return PlayerUtil.getCurPlaySong();
    }

    public int getCurrentIndex() {
        return PlayerUtil.getCurrentIndex();
    }

    public int getCurrentPlayQuality() {
        int curQuality = PlayerUtil.getCurrentPlayQuality();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getCurrentPlayQuality = " + curQuality);
        }
        return curQuality;
    }

    public long getPlayDurationMs() {
        return PlayerUtil.getPlayDurationMs();
    }

    /**
     * Private alias that saveSongPlayData uses for the live position.
     */
    private long getPlayTime() {
        return getPlayPositionMs();
    }

    public long getPlayPositionMs() {
        return PlayerUtil.getPlayPositionMs();
    }

    public int getPlayMode() {
        return PlayerUtil.getPlayMode();
    }

    /**
     * Unwraps the service's wrapper list into a new ArrayList, so adding to or removing from the
     * returned list does not change the service queue.
     */
    public List<KGMusic> getQueue() {
        List<KGMusicWrapper> kgMusicWrapperList = PlayerUtil.getQueue();
        List<KGMusic> kgMusicList = new ArrayList<>();
        for (KGMusicWrapper kgMusicWrapper : kgMusicWrapperList) {
            kgMusicList.add(kgMusicWrapper.getKGMusic());
        }
        return kgMusicList;
    }

    public int getQueueSize() {
        return PlayerUtil.getQueueSize();
    }

    /**
     * When no SongInfo has arrived yet but a song is current, the local database is queried by
     * song id and the user's VIP flag and the row is converted. The result is not stored in
     * mSongInfo, so each call repeats the lookup until a broadcast supplies the info; null is
     * returned when neither source has it.
     */
    public SongInfo getSongInfo() {
        if (mSongInfo == null && PlayerUtil.getCurPlaySong() != null) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "getSongInfo mSongInfo == null");
            }
            String songId = PlayerUtil.getCurPlaySong().getSongId();
            if (songId != null) {
                SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescInfoDao().findBySongIdAndVip(songId, UserSessionManager.getInstance().isVipUser());
                if (songDescInfo != null) {
                    return songDescInfo.toSongInfo();
                }
            }
        }
        return mSongInfo;
    }

    /**
     * Same fallback as getSongInfo, returning only the quality list; null when no info is found
     * for the current song or no song is current.
     */
    public List<Integer> getSupportQualities() {
        if (mSongInfo != null) {
            return mSongInfo.getSupportQualities();
        } else if (mSongInfo == null) {
            if (PlayerUtil.getCurPlaySong() != null) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "getSupportQualities mSongInfo == null");
                }
                String songId = PlayerUtil.getCurPlaySong().getSongId();
                if (songId != null) {
                    SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescInfoDao().findBySongIdAndVip(songId, UserSessionManager.getInstance().isVipUser());
                    if (songDescInfo != null) {
                        return songDescInfo.toSongInfo().getSupportQualities();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removing the listener and receiver before registering them pairs every registration with a
     * removal of the same object, so calling init again re-registers rather than stacking
     * registrations.
     */
    public void init() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "init");
        }
        if (mSimplePlayStateListener != null) {
            PlayerUtil.removePlayStateListener(mSimplePlayStateListener);
        }

        PlayerUtil.addPlayStateListener(mSimplePlayStateListener);

        // The four actions handled in mBroadcastReceiver: song changed, song info changed, service
        // created (listener re-attached) and remote binder died (error sent to listeners).
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.ultimatetv.action.play_song_modified");
        intentFilter.addAction("com.zaltatro.ultimatetv.action.play_song_info_modified");
        intentFilter.addAction("kgtvsdk.com.kugou.ultimatetv.action.song_service_create");
        intentFilter.addAction("com.zaltatro.ultimatetv.action.ibinder_remote_died");
        if (mBroadcastReceiver != null) {
            BroadcastUtil.unregisterReceiver(mBroadcastReceiver);
        }
        BroadcastUtil.registerReceiver(mBroadcastReceiver, intentFilter);

        //设置曲库默认音质
        int songQuality = UltimateTv.getInstance().getConfig().defaultSongQuality;
        PlayerSettings.getInstance().setDefaultQualitySelect(songQuality);
    }

    /**
     * Inserts at the given queue position with the preload flag true; the overload further down
     * lets the caller choose the flag.
     */
    public void insert(List<Song> songList, int position) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "insert position：" + " , songs: " + position + songList);
        }
        List<KGMusic> kgMusicList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            kgMusicList.add(new KGMusic(songList.get(i)));
        }
        PlayerUtil.insert(kgMusicList, position, true);
    }

    public void insertPlay(Song song, boolean play) {
        insertPlay(Collections.singletonList(song), play);
    }

    public boolean isAutoNextEnable() {
        return PlayerUtil.isAutoNextEnable();
    }

    public boolean isPlaying() {
        return PlayerUtil.isPlaying();
    }

    /**
     * Lyric loading: a null view returns at once and keeps the current state. Otherwise the old
     * lyric data is cleared and the previous view released and detached. The new view gets the
     * slogan as its default message and becomes mLyricView, and any pending request is disposed.
     * Then the lyric for the current song is loaded from cache when offline or fetched when
     * online.
     */
    public void loadLyric(ILyricView lyricView) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadLyric, lyricView: " + lyricView);
        }
        if (lyricView == null) {
            return;
        }

        // Clearing first stops the previous song's lines from showing while the new lyric is
        // loading or after loading fails.
        LyricController.getInstance().setLyricData(null);

        if (mLyricView != null) {
            mLyricView.release();
            LyricController.getInstance().removeLyricView(mLyricView);
        }
        lyricView.setDefaultMsg(ContextProvider.get().getContext().getString(R.string.kugou_slogan));

        this.mLyricView = lyricView;

        RxUtil.dispose(mLoadLyricDisposable);

        // With no current song, the view is installed but nothing is loaded and no callback fires.
        KGMusic kgMusic = PlayerUtil.getCurPlaySong();
        if (kgMusic != null) {
            if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
                // The cache path is built from the song id, for example id 123 gives
                // CachePaths.lyricDir + "/123.lrc", the same file name that handleLyricResponse
                // loads after saving.
                String filePath = CachePaths.lyricDir + "/" + kgMusic.getSongId() + ".lrc";
                if (FileUtil.isExist(filePath)) {
                    if (KGLog.DEBUG)
                        KGLog.d(TAG, "Lyric has cache file");
                    LyricErrorInfo lyricErrorInfo = LyricController.getInstance().loadLyric(filePath);
                    // Only a parse without errors attaches the view and starts refreshing after
                    // 500 ms; a failed parse falls through to the network error below.
                    if (!lyricErrorInfo.hasError && mLyricView != null) {
                        if (mMainHandler != null) {
                            mMainHandler.removeMessages(MSG_REFRESH_VIEW);
                            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 500);
                        }
                        LyricController.getInstance().addLyricView(mLyricView);
                        LyricController.getInstance().refresh();
                        return;
                    }
                }
                // Reached when offline and the cache file is either missing or fails to load; code
                // -1 marks a local failure.
                if (mCallback != null) {
                    mCallback.onLoadLyricError(-1, "network not connected");
                }
                return;
            }
            // The response is handled on the main looper through the scheduler given to observeOn.
            // mLyricView is read again at that time, and releaseView disposes this request.
            this.mLoadLyricDisposable = UltimateSongApi.getSongLyric(kgMusic.getSongId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(mMainHandler::post))
                    .subscribe(response -> handleLyricResponse(kgMusic, response),
                            throwable -> handleLyricError(throwable));
        }
    }

    /**
     * Play data for the outgoing song is saved only in PLAYING or TOGGLE. A song that completed
     * was already saved in onCompletion (COMPLETED), and one that was only prepared (DEFAULT) was
     * never started.
     */
    public void next() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "next");
        }
        if (mCurPlayState == PLAYSTATE_TOGGLE || mCurPlayState == PLAYSTATE_PLAYING) {
            saveSongPlayData();
        }
        // Cleared before advancing so that getTryPlayType and getSongInfo stop using the old
        // song's details until the new one arrives.
        mSongInfo = null;
        PlayerUtil.next();
    }

    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        PlayerUtil.pause();
    }

    public void play(Song song) {
        play(Collections.singletonList(song));
    }

    /**
     * Saves play data under the same state rule as next before jumping to the given queue index.
     */
    public void playByIndex(int index) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "playByIndex, index: " + index);
        }
        if (mCurPlayState == PLAYSTATE_TOGGLE || mCurPlayState == PLAYSTATE_PLAYING) {
            saveSongPlayData();
        }
        PlayerUtil.playByIndex(index);
    }

    /**
     * Same save rule as next before moving back in the queue.
     */
    public void previous() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "previous");
        }
        if (mCurPlayState == PLAYSTATE_TOGGLE || mCurPlayState == PLAYSTATE_PLAYING) {
            saveSongPlayData();
        }
        PlayerUtil.previous();
    }

    /**
     * Teardown: saves play data under the same state rule, then disposes the lyric request, drops
     * every client listener and every pending handler message, detaches from PlayerUtil and
     * broadcasts, and releases the service. Clients must re-add their listeners, and init must be
     * called again before events arrive.
     */
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        if (mCurPlayState == PLAYSTATE_TOGGLE || mCurPlayState == PLAYSTATE_PLAYING) {
            saveSongPlayData();
        }
        mKGMusic = null;
        RxUtil.dispose(mLoadLyricDisposable);
        mSongPlayStateListeners.clear();
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        PlayerUtil.removePlayStateListener(mSimplePlayStateListener);
        BroadcastUtil.unregisterReceiver(mBroadcastReceiver);
        PlayerUtil.release();
    }

    /**
     * mLyricView is cleared only when it is this same view, so releasing an older view leaves a
     * newer one installed. The given view is still released and detached, the render helper reset,
     * any pending lyric request disposed and the refresh loop stopped; a null view skips only its
     * own release call.
     */
    public void releaseView(ILyricView lyricView) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "releaseView, lyricView: " + lyricView);
        }
        if (mLyricView == lyricView) {
            mLyricView = null;
        }
        if (lyricView != null) {
            lyricView.release();
        }
        LyricRenderHelper.reset();
        LyricController.getInstance().removeLyricView(lyricView);
        RxUtil.dispose(mLoadLyricDisposable);
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        }
    }

    public void removeSongPlayStateListener(SongPlayStateListener songPlayStateListener) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "removeSongPlayStateListener, songPlayStateListener: " + songPlayStateListener);
        }
        mSongPlayStateListeners.remove(songPlayStateListener);
    }

    /**
     * Position in milliseconds; the resulting onSeekComplete arms the stuck-seek check.
     */
    public void seekTo(int position) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekTo, positionMs: " + position);
        }
        PlayerUtil.seekTo(position);
    }

    public void setDefaultQuality(int songQuality) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDefaultQuality, quality: " + songQuality);
        }
        PlayerSettings.getInstance().setDefaultQualitySelect(songQuality);
    }

    /**
     * For example, setEffectMode(EQ_MODE_NONE) calls applyEqMode(false, 1), while
     * setEffectMode(EQ_MODE_CLEAR_VOICE) calls applyEqMode(true, -2).
     */
    public void setEffectMode(int mode) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setEffectMode, effectMode： " + mode);
        }

        switch (mode) {
            case EQ_MODE_NONE:
                EqManager.applyEqMode(false, mode);
                break;
            default:
                EqManager.applyEqMode(true, mode);
                break;
        }
    }

    public void setPlayMode(int playMode) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayMode, playMode： " + playMode);
        }
        PlayerUtil.setPlayMode(playMode);
    }

    /**
     * TOGGLE is set before the service acts, so next, previous, playByIndex or release save play
     * data even if no onPlay has arrived yet. A later onPlay overwrites it with PLAYING; onPause
     * leaves it as is.
     */
    public void toggle() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "toggle");
        }
        mCurPlayState = PLAYSTATE_TOGGLE;
        PlayerUtil.toggle();
    }

    public void insertPlay(List<Song> songList) {
        insertPlay(songList, true);
    }

    public void play(List<Song> songList) {
        play(songList, 0, true);
    }

    /**
     * With play true the current song is about to change, so the cached SongInfo is dropped; the
     * service's result is returned as it is.
     */
    public boolean insertPlay(List<Song> songList, boolean play) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "insertPlay play： " + play + ", songs: " + songList);
        }
        if (play) {
            mSongInfo = null;
        }

        List<KGMusic> kgMusicList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            kgMusicList.add(new KGMusic(songList.get(i)));
        }

        return PlayerUtil.insertPlay(kgMusicList, play);
    }

    /**
     * Always drops the cached SongInfo. The position selects the starting entry of songList, and
     * isSongChange is passed through as the fourth argument to PlayerUtil.playList.
     */
    public void play(List<Song> songList, int position, boolean isSongChange) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play, position: " + position + ", autoStart: " + isSongChange + ", songs： " + songList);
        }
        mSongInfo = null;

        List<KGMusic> kgMusicList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            kgMusicList.add(new KGMusic(songList.get(i)));
        }
        PlayerUtil.playList(kgMusicList, position, true, isSongChange);
    }

    /**
     * Lets the caller choose the preload flag that the one-argument enqueue fixes to true.
     */
    public void enqueue(List<Song> songList, boolean preloadCurrentSong) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enqueue, notifyChange: " + preloadCurrentSong + ", songs: " + songList);
        }
        List<KGMusic> kgMusicList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            kgMusicList.add(new KGMusic(songList.get(i)));
        }
        PlayerUtil.enqueue(kgMusicList, preloadCurrentSong);
    }

    public void insert(List<Song> songList, int position, boolean preloadCurrentSong) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "insert, position: " + position + ", notifyChange: " + preloadCurrentSong + ", songs： " + songList);
        }
        List<KGMusic> kgMusicList = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            kgMusicList.add(new KGMusic(songList.get(i)));
        }
        PlayerUtil.insert(kgMusicList, position, preloadCurrentSong);
    }

    /**
     * Resumes the current song; the stuck-seek check also calls it straight after pause.
     */
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        PlayerUtil.play();
    }

    /**
     * Receives the service's player events. Only completion, play and prepare change
     * mCurPlayState, and most events are fanned out to the SongPlayStateListeners. onStatusChanged
     * is handled as an error and routed through onPlayerError.
     */
    public final EmptyPlayerCallback mSimplePlayStateListener = new EmptyPlayerCallback() {
        @Override
        public void onStatusChanged(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onError, what = " + what + ", extra = " + extra);
            }

            onPlayerError(what, extra);
        }

        // Info events are only logged, not forwarded to listeners.
        @Override
        public void onInfo(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onInfo, what = " + what + ", extra = " + extra);
            }
        }

        @Override
        public void onStatusMessage(int what, int extra, String extraMsg) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onInfo2, what = " + what + ", extra = " + extra + ", data = " + extraMsg);
            }
        }

        // Stop events are only logged; mCurPlayState is left unchanged.
        @Override
        public void onStop() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onNotPlay");
            }
        }

        // Buffering events are passed straight through to every listener.
        @Override
        public void onBufferingEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingEnd");
            }
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onBufferingEnd();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBufferingStart() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingStart");
            }
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onBufferingStart();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingUpdate, percent = " + percent);
            }
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onBufferingUpdate(percent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The state is set to COMPLETED before saving, and the save here does not depend on the
        // prior state. COMPLETED then keeps next, previous and release from saving the same song
        // again; the refresh loop is stopped last.
        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onCompletion");
            }
            mCurPlayState = PLAYSTATE_COMPLETED;
            saveSongPlayData();
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onCompletion();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (mMainHandler != null) {
                mMainHandler.removeMessages(MSG_REFRESH_VIEW);
            }
        }

        // mCurPlayState is not changed here; the loop is stopped so lyrics freeze at the paused
        // position.
        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPause");
            }
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onPause();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (mMainHandler != null) {
                mMainHandler.removeMessages(MSG_REFRESH_VIEW);
            }
        }

        // Marks PLAYING, notifies listeners and restarts the refresh loop after 200 ms, then
        // snapshots duration, quality, song id and source fields for saveSongPlayData. The
        // snapshot is retaken on every onPlay, including a resume after pause.
        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlay");
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlay getSongInfo:" + getSongInfo());
            }
            mCurPlayState = PLAYSTATE_PLAYING;

            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onPlay();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mMainHandler.removeMessages(MSG_REFRESH_VIEW);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 200);

            mCurSongDuration = getPlayDurationMs();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "mCurSongDuration: " + mCurSongDuration);
            }

            mSongQuality = getCurrentPlayQuality();
            if (getCurPlaySong() != null) {
                mCurSongId = getCurPlaySong().getSongId();
                mFromSource = getCurPlaySong().getFromSource();
                mFromSourceId = getCurPlaySong().getFromSourceId();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "mFromSource: " + mFromSource + " mFromSourceId:" + mFromSourceId);
                }
            }

        }

        // Resetting to DEFAULT means leaving a song that was prepared but never played does not
        // save play data.
        @Override
        public void onPrepared() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPrepared");
            }
            mCurPlayState = PLAYSTATE_DEFAULT;
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onPrepared();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Listeners are notified first; then the position is recorded and the check rescheduled.
        // Removing the pending check means a run of quick seeks is checked only once, 500 ms after
        // the last one.
        @Override
        public void onSeekComplete() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSeekComplete");
            }
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onSeekComplete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            seekPosition = getPlayPositionMs();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "seekPosition: " + seekPosition);
            }

            mMainHandler.removeMessages(MSG_CHECK_SEEK_POSITION);
            mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_SEEK_POSITION, 500);
        }

        // The end of a trial play is forwarded to listeners.
        @Override
        public void onTrialPlayEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onTrialPlayEnd");
            }
            try {
                for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                    songPlayStateListener.onTrialPlayEnd();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Only logged; nothing is forwarded.
        @Override
        public void onPositionChanged(int width, int height) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onVideoSizeChanged");
            }
        }
    };

    /**
     * Keeps the player's idea of the current song in step with the service through the four
     * actions registered in init.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onReceive, action:" + action);
            }
            // The service was recreated, so the listener is detached and re-attached to make sure
            // events from the new service reach it.
            if ("kgtvsdk.com.kugou.ultimatetv.action.song_service_create".equals(action)) {
                PlayerUtil.removePlayStateListener(mSimplePlayStateListener);
                PlayerUtil.addPlayStateListener(mSimplePlayStateListener);
            } else if ("com.zaltatro.ultimatetv.action.ibinder_remote_died".equals(action)) {
                // Loss of the remote binder reaches listeners as error -1 with a text message.
                dispatchError(-1, "播放服务断开，请重试");
            } else if ("com.zaltatro.ultimatetv.action.play_song_modified".equals(action)) {
                // The new song comes from the "kgmusic" extra. mSongInfo is kept only when its id
                // equals the new song's id: info for A survives a change to A but is cleared for B
                // or a null id. Duration goes to 0 until onPlay, then the source is checked and
                // lyrics reloaded into the current view.
                mKGMusic = intent.getParcelableExtra("kgmusic");
                if (mSongInfo != null && !(mKGMusic != null && mKGMusic.getSongId() != null && mKGMusic.getSongId().equals(mSongInfo.getSongId()))) {
                    mSongInfo = null;
                }
                mCurSongDuration = 0;
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "ACTION_PLAY_SONG_MODIFIED, kgMusic:" + mKGMusic);
                }
                checkFormSource();
                // loadLyric returns at once when no view is installed, so a song change with no
                // lyric view does nothing here.
                loadLyric(mLyricView);

            } else if ("com.zaltatro.ultimatetv.action.play_song_info_modified".equals(action)) {
                // The info is accepted only when it matches mKGMusic; info arriving before the
                // play_song_modified broadcast for that song is dropped.
                SongInfo temp = (SongInfo) intent.getSerializableExtra("songInfo");
                if (temp != null && mKGMusic != null && mKGMusic.getSongId() != null && mKGMusic.getSongId().equals(temp.getSongId())) {
                    mSongInfo = temp;
                }
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "ACTION_PLAY_SONG_INFO_MODIFIED, songInfo:" + mSongInfo);
                }

            }
        }
    };

    /**
     * Runs on the main looper. Success with data saves the lyric as a file and loads it. A clean
     * parse with a view present attaches it and schedules a refresh after 500 ms. Any other
     * outcome goes to the callback: -1 for a failed save or a parse/no-view result, or the
     * response's own code and message.
     */
    private void handleLyricResponse(KGMusic kgMusic, Response<SongLyric> response) {
        if (response.isSuccess() && response.getData() != null) {
            String savedPath = AccSourceManager.saveLrcFile(kgMusic.getSongId(), response.getData());
            if (!TextUtils.isEmpty(savedPath)) {
                LyricErrorInfo lyricErrorInfo = LyricController.getInstance().loadLyric(savedPath);
                if (!lyricErrorInfo.hasError && mLyricView != null) {// 加载歌词数据成功再执行如下逻辑
                    if (mMainHandler != null) {
                        mMainHandler.removeMessages(MSG_REFRESH_VIEW);
                        mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_VIEW, 500);
                    }
                    LyricController.getInstance().addLyricView(mLyricView);
                    LyricController.getInstance().refresh();
                } else if (mCallback != null) {
                    mCallback.onLoadLyricError(-1, "歌词数据处理失败， lyricInfo=" + lyricErrorInfo);
                }
            } else if (mCallback != null) {
                mCallback.onLoadLyricError(-1, "歌词文件保存失败");
            }
        } else if (mCallback != null) {
            mCallback.onLoadLyricError(response.getCode(), response.getMsg());
        }
    }

    /**
     * ErrorCode maps the throwable to a numeric code, which the callback receives along with the
     * throwable's message.
     */
    private void handleLyricError(Throwable throwable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadLyric, throwable :" + throwable.getMessage());
        }
        if (mCallback != null) {
            int errorCode = ErrorCode.getThrowableErrorCode(throwable);
            mCallback.onLoadLyricError(errorCode, throwable.getMessage());
        }
    }

    /**
     * An unrecognised source (address "unknown") is reported to the callback with code -7. No
     * current song means no check, and playback itself is not stopped.
     */
    private void checkFormSource() {
        if (mKGMusic != null) {
            String formSourceAddress = FormSourceList.getFromSourceAddress(mKGMusic.getFromSource());
            if ("unknown".equals(formSourceAddress)) {
                if (KGLog.DEBUG) {
                    KGLog.w(TAG, "checkFormSource()>>   formSource:" + mKGMusic.getFromSource() + ",   formSource is unknown");
                }
                if (mCallback != null) {
                    mCallback.onFormSourceError(-7, "formSource is unknown");
                }
            }
        }
    }

    /**
     * Sends an error code and text to every listener; a listener that throws ends the loop for the
     * rest.
     */
    private void dispatchError(int what, String data) {
        try {
            for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                songPlayStateListener.onError(what, data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps service codes in extra to listener errors: 2001 to 2006, 2009 and 2100 each send
     * onError(extra, message) and return true; what is only logged. For example, extra 2003 sends
     * its VIP message, while extra 1 returns false and nothing is sent.
     */
    private boolean onNetPlayError(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onNetPlayError: eof = " + what + ", errorCode = " + extra);
        }

        switch (extra) {
            case 2001: // 海外地区不能播
                dispatchError(extra, "海外地区不能播放");
                return true;

            case 2002: // 歌曲无版权不能播
                dispatchError(extra, "歌曲无版权不能播放");
                return true;

            case 2003: // 会员歌曲，非会员不能播
                dispatchError(extra, "会员歌曲，非会员不能播放");
                return true;

            case 2004: // 付费内容，须购买才可播
                dispatchError(extra, "付费内容，须购买才可播放");
                return true;

            case 2005: // 牛方案策略，非会员不能播
                dispatchError(extra, "牛方案策略，非会员不能播放");
                return true;

            case 2006: // 因定向版权下架不能播（针对APP有权但设备端无权的情况）
                dispatchError(extra, "因定向版权下架不能播放（针对APP有权但设备端无权的情况）");
                return true;

            case 2100: // 网络错误
                dispatchError(extra, "网络错误，请检查网络后重试");
                return true;

            case 2009:
                dispatchError(extra, "未知原因,无权播放");
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Stops the refresh loop, then lets onNetPlayError handle known codes. Any other code reaches
     * listeners with what as the code and "extra N" as the text: what 5, extra 77 gives onError(5,
     * "extra 77").
     */
    private void onPlayerError(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerError: what = " + what + ", extra = " + extra);
        }

        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_REFRESH_VIEW);
        }

        // -1000 is passed as a fake eof.
        if (onNetPlayError(-1000, extra)) {
            return;
        }

        try {
            for (SongPlayStateListener songPlayStateListener : mSongPlayStateListeners) {
                songPlayStateListener.onError(what, "extra " + extra);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 保存歌曲播放数据用于监控上报
    private void saveSongPlayData() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "saveSongPlayData");
        }

        // Duration and id come from the onPlay snapshot but playTime is the live position; a
        // position of 0 or less falls back to the duration, for example duration 215000 with
        // position 0 records 215000.
        long duration = mCurSongDuration;
        String songId = mCurSongId;
        long playTime = getPlayTime();
        if (playTime <= 0) {
            playTime = duration;
        }
        // Timestamp of the save, formatted from the current time by DateUtil.
        String lvt = DateUtil.getDateString(System.currentTimeMillis());
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "saveSongPlayData songId: " + songId + " duration :" + duration + " playTime:" + playTime + " lvt :" + lvt);
        }

        // Trial type and quality name are worked out now, from mSongInfo and mKGMusic as they
        // stand and from the quality snapshot.
        int tryPlayType = getTryPlayType();
        String songQuality = MonitorManager.getSongQualityName(mSongQuality);
        String fromSource = mFromSource;
        String fromSourceId = mFromSourceId;

        try {
            String formSourceAddress = FormSourceList.getFromSourceAddress(fromSource);

            // An unknown source address is replaced by the fixed path "/v2/song/url", so the
            // record always carries an address.
            if ("unknown".equals(formSourceAddress)) {
                formSourceAddress = "/v2/song/url";
            }

            //formSource 解析获取接口名称
            MonitorManager.getInstance().addPlayData(new PlayData(songId, duration, playTime, formSourceAddress,
                    fromSourceId, lvt, 1, 1, songQuality, tryPlayType));

        } catch (Exception e) {
            // Failures are logged and swallowed, so next, release and onCompletion go ahead even
            // when monitoring fails.
            KGLog.e(TAG, "saveSongPlayData Exception:" + e);
        }
    }

    // 获取当前播放歌曲tryPlayType
    private int getTryPlayType() {
        // The result is 0 unless both mKGMusic and mSongInfo are known. It is 1 for a VIP song
        // whose info allows trial listening and 2 for a non-VIP song that allows it; a song that
        // is only tryPlayable, without trial listening, gives 0.
        SongInfo songInfo = mSongInfo;
        int type = 0;
        if (mKGMusic != null && songInfo != null) {
            if (mKGMusic.isTryPlayable() || songInfo.isTryListen() || mKGMusic.isVipSong()) {
                if (mKGMusic.isVipSong() && songInfo.isTryListen()) {
                    type = 1;
                } else if (!mKGMusic.isVipSong() && songInfo.isTryListen()) {
                    type = 2;
                }
            }
        }
        return type;
    }

    /**
     * 设置HiFi现场音效
     */
    private void setHiFiLive() {
        // The mode is loaded only when PlayerUtil reports the effect off, so repeated calls do not
        // reload it.
        if (!PlayerUtil.isHiFiLiveOn()) {
            EqManager.loadViperMode(EQ_MODE_HIFI_LIVE);
        }
    }

    /**
     * 设置Viper3d音效
     */
    private void setViper3D() {
        // Same check-then-load pattern, with -8 passed directly to loadViperMode.
        if (!PlayerUtil.isViper3DOn()) {
            EqManager.loadViperMode(-8);
        }
    }

    /**
     * 设置清晰人声音效
     */
    private void setClearVoice() {
        // Loads EQ_MODE_CLEAR_VOICE only when PlayerUtil reports that effect off.
        if (!PlayerUtil.isClearVoiceOn()) {
            EqManager.loadViperMode(EQ_MODE_CLEAR_VOICE);
        }
    }

    /**
     * 动态低音
     */
    private void setDynamicBass() {
        // Loads EQ_MODE_DYMAIC_BASS only when PlayerUtil reports that effect off.
        if (!PlayerUtil.isDynamicBassOn()) {
            EqManager.loadViperMode(EQ_MODE_DYMAIC_BASS);
        }
    }

    /**
     * 设置WYF音效
     */
    private void setWyfEffect() {
        // Unlike the other setters, this one does not check the current state: it loads mode 0 and
        // then enables the effect through PlayerUtil every time.
        EqManager.loadViperMode(EQ_MODE_WYF);

        PlayerUtil.setWyfEnabled(true);
    }

    /**
     * Error sink set through setCallback: lyric failures arrive from loadLyric,
     * handleLyricResponse and handleLyricError, and source failures from checkFormSource on each
     * song change.
     */
    @Keep
    public interface Callback {

        //没有获取到歌词
        void onLoadLyricError(int errorCode, String msg);

        //formSource无效
        void onFormSourceError(int code, String errorMsg);

    }

    /**
     * Source-retention marker with no listed values; it has no effect at run time and does not
     * restrict the ints setEffectMode accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface EffectMode {
    }

    /**
     * Source-retention marker with no listed values; setPlayMode still accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface PlayMode {
    }
}

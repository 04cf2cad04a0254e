/*
 * Implements the player controller on top of the MusicManager singleton and the app's music and
 * playlist stores. The constructor registers a status listener that relays playback state,
 * progress, waveform and queue changes through PlayHelper, and turns player requests into
 * playSongById or loadMoreSongs calls. playSongById resolves a song from the music store, and
 * fetchSongInfoAndPlay requests its info over the network before handing it to startPlayback or,
 * on failure, to onPlayFailed, which may retry through handleRetry up to MAX_RETRY_COUNT times.
 * Entry points that change the queue call prepareDataSource so dataSource follows the store's
 * current play list type and data.
 */
package app.playback.jump;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.DataAnalyzeHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvByCopyrightException;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.player.client.listener.OnPlayerStatusChangeListener;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.activity.ActivityTracker;
import app.util.ConfigManager;
import app.base.util.NetworkUtils2;
import app.base.util.ThreadHelper;
import app.cache2.HttpRequestRegistry;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.data.repository.PlayListStore;
import app.helper.SongPlaybackHelper;
import app.paging.DataSource2;
import app.paging.PageListener;
import app.player.client.MusicManager;
import app.player.client.metadata.MusicInfoConverter;
import app.rx.BaseTask;
import app.rx.HttpObserver;
import app.ui.anim.ResourceUtils;
import app.ui.anim.SongInfoUtils;
import app.ui.util.ToastHelper;
import app.util.call.BiAction;
import app.util.call.DualAction;
import app.util.call.ParamAction;
import app.util.call.ParamFunction;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PlayerControlImpl implements PlayerControl {

    /**
     * Limit on consecutive retries in handleRetry; once retryCount equals this value, playback
     * stops and the counter goes back to zero.
     */
    public static final int MAX_RETRY_COUNT = 10;

    // SongBean 当前播放的歌曲实体类
    public SongBean currentSong;

    // 播放会话 id
    public static String sessionId;

    // 重试次数
    public AtomicInteger retryCount = new AtomicInteger(0);

    // 获取歌曲信息的订阅
    public Disposable disposable;

    // 当前播放进度
    public float progress;

    // 当前播放数据源
    public DataSource2<SongBean> dataSource;

    public boolean suppressAutoPlay;

    /**
     * Registers a status listener with the MusicManager singleton; each callback either relays the
     * event through PlayHelper or forwards it into this object's play, paging and error logic.
     */
    public PlayerControlImpl() {
        MusicManager.getInstance().addPlayerListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onAudioSessionId(long audioSessionId) {
                PlayHelper.sendPosition(audioSessionId);
            }

            @Override
            public void onPlaybackStatePlaying(long position, Bundle extras) {
                // Records the media id the player reports as current in the music store, then
                // broadcasts the playing state and pauses the screensaver.
                AppCore.getInstance().getMusicStore().setCurrentSongId(MusicManager.getInstance().getCurrentPlayMediaId());
                PlayHelper.sendPlayState(30);
                ScreensaverHelper.pauseScreensaver();

            }

            @Override
            public void onPlaybackStateBuffering() {

            }

            @Override
            public void onPlaybackStatePaused() {
                PlayHelper.sendPlayState(31);
            }

            @Override
            public void onPlaybackStateStop() {
                PlayHelper.sendStateAndClear(34);
            }

            @Override
            public void onPlaybackStateError(int errorCode, String errorMessage, Bundle extras) {
                handlePlaybackError(PlayerControlImpl.this, errorCode, errorMessage, extras);
            }

            @Override
            public void onLoadMoreData() {
                // A player request for more data pages the current data source with no callback;
                // if dataSource is still null, loadMoreSongs only sends state 22.
                loadMoreSongs(null);
            }

            @Override
            public void onRequestSongInfo(int type, String songId, boolean isRemoveNoVip) {
                // When the player asks to drop non-VIP songs, the mode is derived from the song:
                // its info's song type minus one, or the playlist store's speed minus one when no
                // info is loaded. For example song type 3 gives mode 2, while song type 1 gives 0,
                // which fetchSongInfoAndPlay rejects with status 22 before any request. Without
                // the flag the function stays null and the request goes out with mode 0.
                ParamFunction<SongBean, Integer> modeFunction = null;
                if (isRemoveNoVip) {
                    modeFunction = new ParamFunction<SongBean, Integer>() {
                        @Override
                        public Integer call(SongBean param1) {
                            SongInfoBean songInfoBean = param1.getSongInfoBean();
                            if (songInfoBean != null) {
                                return songInfoBean.getSongType() - 1;
                            }
                            return AppCore.getInstance().getPlaylistStore().getSpeed() - 1;
                        }
                    };

                }

                // Plays without removing unplayable songs or checking VIP, from position zero, so
                // startPlayback starts trial songs at their trial begin.
                playSongById(false, false, type, songId,
                        0, modeFunction);
            }

            @Override
            public void onRequestHistory(Bundle bundle) {
                PlayHelper.commitHistory(bundle);
            }

            @Override
            public void onRefreshProgress(String playMediaId, int currentDuration, int duration) {
                // 当前歌曲与回调的歌曲不一致时重新获取
                if (getCurrentSong(PlayerControlImpl.this) == null || !TextUtils.equals(SongInfoUtils.getSongId(getCurrentSong(PlayerControlImpl.this)), playMediaId)) {
                    // Falls back to the store's copy of the reported media id; this can still be
                    // null when the store has no such song, which the null check below handles.
                    setCurrentSong(PlayerControlImpl.this, AppCore.getInstance().getMusicStore().getSongById(playMediaId));
                }
                SongBean song = getCurrentSong(PlayerControlImpl.this);
                if (song != null && song.getSongInfoBean() != null) {
                    // Uses the larger of the stored duration and the player's, and clamps the
                    // position to it; e.g. stored 240, player 200 and current 250 send position
                    // 240 with duration 240.
                    duration = (int) Math.max(song.getSongInfoBean().getDuration(), duration);
                }
                PlayHelper.sendProgress(song, Math.min(currentDuration, duration), duration);
                // Keeps the raw position, not the clamped one, as the value getProgress returns.
                setProgress(currentDuration);

            }

            @Override
            public void onRefreshWave(byte[] buffer) {
                PlayHelper.sendBytes(buffer);
            }


            @Override
            public void onQueueChanged(List<String> queue) {
                // Adds the player's queue ids to the music store together with the media id now
                // playing.
                AppCore.getInstance().getMusicStore().addSongsByIds(queue, MusicManager.getInstance().getCurrentPlayMediaId()
                );

            }

            @Override
            public void switchDecoderError(int decoding) {
                XLog.e(" switchDecoderError ===== decodeing:" + decoding);

                // Persists the decoder value reported by the player through the storage's
                // setPlayerSet.
                AppCore.getInstance().getStorage().setPlayerSet(decoding);
            }
        });
    }

    /**
     * Static entry point that forwards to the private instance handler of the given controller.
     */
    public static void handlePlaybackError(PlayerControlImpl playerControl, int musicErrorCode, String errMsg, Bundle extras) {
        playerControl.handlePlaybackError(musicErrorCode, errMsg, extras);
    }

    @Override
    @WorkerThread
    public List<SongBean> getPlayList() {
        return PlayHelper.getSingSongs();
    }


    /**
     * clean leaves sessionId empty, as release does; otherwise a fresh random UUID is assigned,
     * which startPlayback does after every successful start. The field is static, so all instances
     * share one session id.
     */
    public static void resetSessionId(boolean clean) {
        sessionId = clean ? "" : UUID.randomUUID().toString();
    }

    // 播放失败后的重试：无界面或超过重试次数时停止播放
    private boolean handleRetry(int sign) {
        // With no tracked activities, playback stops instead of retrying when the playlist store
        // is disabled or less than 60 seconds have passed since boot (elapsedRealtime counts from
        // boot); e.g. 45000 ms gives 45, which is below 60.
        if (ActivityTracker.getActivities().size() == 0 &&
                (!AppCore.getInstance().getPlaylistStore().isEnabled() || SystemClock.elapsedRealtime() / 1000 < 60)) {
            retryCount.set(0);
            PlayHelper.sendPlayState(35);
            stop();
            return true;
        }
        // Checked before the increment, so with a limit of 10 the counts 0 through 9 each retry
        // and the eleventh consecutive failure stops playback.
        if (retryCount.get() == MAX_RETRY_COUNT) {
            retryCount.set(0);
            PlayHelper.sendPlayState(35);
            stop();
            return true;
        }

        // sign -1 retries through prepare (previous track) and 1 through next; any other sign only
        // counts the attempt. The return value tells callers whether playback was stopped.
        if (sign == -1) {
            prepare();
        } else if (sign == 1) {
            next();
        }
        retryCount.set(retryCount.get() + 1);
        return false;
    }


    @Override
    public void removeAt(int position) {
        // The value is handled as a play mode: posted on the bus, saved in the playlist store,
        // then applied as the player's repeat mode; getPosition reads the same stored value back.
        RxBusHelper.postPlayMode(position);

        AppCore.getInstance().getPlaylistStore().setPlayMode(position);

        MusicManager.getInstance().setRepeatMode(position);
    }

    @Override
    public boolean updateProgress(SongBean song, long position) {
        // Replays the song from position with mode 1 through updateSongState.
        return updateSongState(song, position, 1);
    }

    @Override
    public boolean updateSongState(SongBean song, long position, int mode) {
        // Wraps the fixed mode for fetchSongInfoAndPlay; a mode below 1 makes that call fail with
        // status 22 without a song info request.
        ParamFunction<SongBean, Integer> modeFunction = new ParamFunction<SongBean, Integer>() {
            @Override
            public Integer call(SongBean param1) {
                return mode;
            }
        };
        // Removes unplayable songs and checks VIP, with type 1, so a failure retried by
        // handleRetry moves on through next(). Returns true even though the request may still fail
        // later.
        playSongById(true, true, 1, SongInfoUtils.getSongId(song), position, modeFunction);
        return true;
    }

    @Nullable
    @Override
    public SongBean getCurrentSong() {
        // Looks up the player's current media id in the music store, unlike the static
        // getCurrentSong, which returns the cached field; yields null when the store lacks the id.
        return AppCore.getInstance().getMusicStore().getSongById(MusicManager.getInstance().getCurrentPlayMediaId());
    }

    @Override
    public void checkPermission(long position, ParamAction<ParamAction<Boolean>> action) {
        final SongBean song = getCurrentSong();
        // With no current song in the store the seek is dropped entirely.
        if (song == null) return;
        //试听歌曲权限
        boolean shouldGet = false;
        // Only trial songs are restricted; any other song seeks straight to position.
        if (MusicPermissions.isTrialSong(song)) {
            // Missing song info counts as past the trial end: playback pauses and action decides,
            // replaying from the saved position through updateProgress when granted or resuming
            // without a seek when refused.
            if (song.getSongInfoBean() == null || song.getSongInfoBean().getTryEnd() < position) {
                final long savedPosition = position;
                action.call(new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean hasPermission) {
                        if (hasPermission) {
                            updateProgress(song, savedPosition);
                        } else {
                            MusicManager.getInstance().play();
                        }
                    }
                });
                // shouldGet suppresses the seek below, since the permission callback decides what
                // happens next.
                shouldGet = true;
                MusicManager.getInstance().pause();
            } else {
                // Positions before the trial start are moved up to it; e.g. try_begin 30000 and
                // position 5000 seek to 30000.
                if (song.getSongInfoBean() != null && song.getSongInfoBean().getTry_begin() > position) {
                    position = song.getSongInfoBean().getTry_begin();
                }
            }
        }
        if (!shouldGet) {
            MusicManager.getInstance().seekTo(position);
        }
    }

    @Override
    public void addSong(SongBean song) {
        // Hands the song to PlayHelper to restore the play queue.
        PlayHelper.restorePlayQueue(song);
    }

    /**
     * Rebuilds dataSource only when it is null or its type or title no longer match the music
     * store's play list type and data; otherwise the existing source object is kept. A new source
     * comes from SongDataFactorys for that type and takes the play list data as its keyword.
     */
    public void prepareDataSource() {
        PlayListStore playlistStore = AppCore.getInstance().getMusicStore();
        boolean sameObject = true;
        if (dataSource == null){
            sameObject = false;
        }else if (playlistStore.getPlayListType() != dataSource.type()) {
            sameObject = false;
        } else if (!TextUtils.equals(playlistStore.getPlayListData(), dataSource.getTitle())) {
            sameObject = false;
        }

        if (!sameObject) {
            dataSource = new SongDataFactorys().createData(playlistStore.getPlayListType());
            String extra = playlistStore.getPlayListData();
            dataSource.setKeyword(extra);
        }
    }


    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSuppressAutoPlay(boolean suppressAutoPlay) {
        this.suppressAutoPlay = suppressAutoPlay;
    }

    public boolean isSuppressAutoPlay() {
        return suppressAutoPlay;
    }

    public boolean checkSourceReady(String songId) {
        return false;
    }


    public void playSongById(boolean removeNoPlayableSong, boolean needCheckVip, final int type, String song_id,
                             long position, ParamFunction<SongBean, Integer> modeFunction) {
        SongBean songBean = AppCore.getInstance().getMusicStore().getSongById(song_id);
        // Unknown ids get a bean holding only the id; since it has no info, the fetch copies the
        // returned fields onto it and adds it to the music store.
        if (songBean == null) {
            songBean = new SongBean();
            songBean.setSongId(song_id);
        }
        // The song is broadcast before its info arrives, so it is sent even when the fetch later
        // fails.
        PlayHelper.sendSong(songBean);

        final SongBean targetSong = songBean;
        // Success starts playback at the requested position; failure passes the status and type to
        // onPlayFailed, where type also serves as the retry direction for handleRetry.
        DualAction<SongBean, Integer> action = new DualAction<SongBean, Integer>() {
                    @Override
                    public void acceptSecond(Integer integer) {
                        onPlayFailed(targetSong, integer, type);
                    }

                    @Override
                    public void call(SongBean songBeanTarget) {
                        startPlayback(songBeanTarget, type, position);
                    }
                };

        fetchSongInfoAndPlay(songBean, removeNoPlayableSong, needCheckVip, modeFunction, action);
    }

    /*播放失败处理*/
    public void onPlayFailed(SongBean song, Integer status, int type) {
            switch (status) {
                // These two statuses end playback and reset the retry count, with no retry or
                // queue advance.
                case 1004:
                case 10041:
                    XLog.i("handleMediaPlayError:ErrorConstant.STATUS_UNAUTHORIZED");
                    PlayHelper.sendStateAndClear(11);
                    retryCount.set(0);
                    stop();
                    break;
                case 1300:
                case 1301:
                case 1302:
                case 1303:
                case 1304:
                case 1305:
                     // Statuses 1300 to 1305 always go through handleRetry; fetchSongInfoAndPlay
                     // raises 1300 itself when the song already has a playable code. The toast is
                     // shown only for type 0.
                     PlayHelper.sendStateAndClear(14);
                     handleRetry(type);
                    if (type == 0) {
                        ThreadHelper.runOnMainThread(() -> ToastHelper.showToastOnMainThread("没有版本或下架"));
                    }

                    break;
                default:
                    //没网页面提示
                    if (!NetworkUtils2.isNetworkConnected()) {
                        // Offline failures pause instead of stopping and reset the count, so
                        // nothing is retried while there is no network.
                        PlayHelper.sendStateAndClear(12);
                        retryCount.set(0);
                        pause();
                        break;
                    }

                    // At the last queue index, e.g. index 4 of a five-song queue, the failure is
                    // reported and next() runs without counting a retry; elsewhere the status
                    // itself is sent, handleRetry decides, and the auto-next toast is skipped when
                    // it stopped playback.
                    if (MusicInfoConverter.getCurrentQueueIndex() == MusicManager.getInstance().getQueue().size() - 1) {
                        XLog.e("index == MusicManager.getInstance().getQueue().size() - 1" + status);
                        ThreadHelper.runOnMainThread(() -> ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed)));
                        PlayHelper.sendStateAndClear(15);

                        next();
                        retryCount.set(0);
                    } else {
                        PlayHelper.sendStateAndClear(status);
                        if (handleRetry(type)) {
                            return;
                        }
                        ThreadHelper.runOnMainThread(() -> ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed_and_auto_next)));

                    }
                    break;
            }
    }


    public void fetchSongInfoAndPlay(@NonNull final SongBean songBean,
                                      final boolean removeNoPlayableSong,
                                      final boolean needCheckVip,
                                      ParamFunction<SongBean, Integer> modeFunction,
                                      @NonNull final DualAction<SongBean, Integer> action) {

        // Offline requests fail at once with status 12, before any earlier subscription is
        // disposed.
        if (!NetworkUtils2.isNetworkConnected()) {
            XLog.e("没有网络");
            action.acceptSecond(12);
            return;
        }
        // Cancels any song info request still running, so the action of a superseded request is
        // not called.
        disposeSubscription();

        // A song whose playable code is non-empty fails here with status 1300 and no request is
        // made.
        if (hasSourceUrl(songBean)) {
            action.acceptSecond(1300);
            return;
        }


        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        boolean isLyricEmpty = true;
        // A stored non-empty lyric is reused: the request is told the lyric is present, and the
        // result gets the stored lyric copied in.
        if (songInfoBean != null && !TextUtils.isEmpty(songBean.getSongInfoBean().getLyric())) {
            isLyricEmpty = false;
        }
        boolean isSongInfoNull = songInfoBean == null;
        int mode = 0;
        // With a modeFunction, any mode below 1 fails with status 22 before the request.
        if (modeFunction != null) {
            mode = modeFunction.call(songBean);
            if (mode < 1) {
                action.acceptSecond(22);
                return;
            }
        }
        // mode is reassigned above, so a copy is needed for capture by the anonymous observer; the
        // flags are copied alongside it.
        int finalMode = mode;
        final String songId = SongInfoUtils.getSongId(songBean);
        boolean finalIsSongInfoNull = isSongInfoNull;
        boolean finalIsLyricEmpty = isLyricEmpty;
                    // The response passes through the playback transformer with the remove, VIP
                    // and source-ready flags, then is reduced to its SongInfoBean.
                    AppCore.getInstance().getDownloadStore().getSongApi().requestSongInfo(songId, finalMode, finalIsLyricEmpty).toObservable()
                            .compose(SongPlaybackHelper.songPlayTransformerWithMvCheck(songBean, removeNoPlayableSong, needCheckVip, checkSourceReady(songId)))
                            .map(SongHttpResponse::getSongInfoBean)
                            .subscribe(new BaseTask<SongInfoBean>() {
                        @Override
                        public void onSubscribed(Disposable mDisposable) {
                            // Stores the subscription so the next fetch, disposeSubscription,
                            // release or reset can cancel it.
                            setDisposable(PlayerControlImpl.this, mDisposable);
                        }

                        @Override
                        public void onResult(SongInfoBean songInfoBean) {
                            // 是否把歌词更新
                            if (!finalIsLyricEmpty) {
                                songInfoBean.setLyric(songBean.getSongInfoBean().getLyric());
                            }
                            songBean.setSongInfoBean(songInfoBean);

                            // Only beans that had no info get the core fields copied from the
                            // response and are added to the music store; beans that already had
                            // info just get the new info attached.
                            if (finalIsSongInfoNull) {
                                songBean.setSongId(songInfoBean.getSongIds());
                                songBean.setSingerId(songInfoBean.getSingerIds());
                                songBean.setSongName(songInfoBean.getSongName());
                                songBean.setIsCollect(songInfoBean.getIscollect());
                                songBean.setPlayableCode(songInfoBean.getPlayableCodes());
                                songBean.setIsVipSong(songInfoBean.getIsVipSong());
                                songBean.setSongInfoBean(songInfoBean);
                                songBean.setMvId(songInfoBean.getMvId());
                                songBean.setSingerName(songInfoBean.getSingerNames());
                                AppCore.getInstance().getMusicStore().addSong(songBean);
                            }
                            action.call(songBean);

                        }

                        @Override
                        public void onFailure(RxCompatException e) {
                            // The failure action runs before any toast; codes -44444 and -44445
                            // suppress the message toast unless the exception is
                            // OnlyPlayMvByCopyrightException.
                            int errorCode = e.getCode();
                            action.acceptSecond(errorCode);
                            if (!TextUtils.isEmpty(e.getMessage()) && e.getCode() != -44444 && (e.getCode() != -44445)) {
                                ThreadHelper.runOnMainThread(() ->ToastHelper.showToastOnMainThread(e.getMessage()));
                            } else if (e instanceof OnlyPlayMvByCopyrightException) {
                                ThreadHelper.runOnMainThread(() ->ToastHelper.showToastOnMainThread(e.getMessage()));
                            }
                        }
                    });


    }

    @Override
    public void moveTo(int position) {
        // Syncs the data source first; an empty queue sends state 21 and returns. position -1
        // skips to the previous track, any other value goes to skipToPreviousMode.
        prepareDataSource();

        if (isEmpty()) {
            PlayHelper.sendStateAndClear(21);
            return;
        }

        switch (position) {
            case -1:
                MusicManager.getInstance().skipToPrevious();
                break;
            default:
                MusicManager.getInstance().skipToPreviousMode(position);
                break;
        }

        RxBusHelper.postSongOperate(5);

    }

    @Override
    public void playAt(int from) {
        // Always passes refresh false.
        playAtIndex(from, false);
    }

    /**
     * Refreshes the current data source and appends the returned page to the music store; only
     * when the store grew, e.g. from 20 to 30 songs, is the whole page inserted into the player,
     * the play source updated and param called with true. No growth or no next data call param
     * with false.
     */
    public void loadMoreSongs(final ParamAction<Boolean> param){
        if (dataSource == null) {
            PlayHelper.sendStateAndClear(22);
            return;
        }

        PageListener listModelPageListener = new PageListener<SongBean>() {
            @Override
            public void onDataResult(List<SongBean> list, int currentPage) {
                if (list == null) {
                    // A null page ends here without calling param.
                    return;
                }
                int oldSize = AppCore.getInstance().getMusicStore().getSongs().size();

                AppCore.getInstance().getMusicStore().addSongs(list);
                if (oldSize < AppCore.getInstance().getMusicStore().getSongs().size()) {
                    MusicManager.getInstance().insertSongList(PlayHelper.toMusicInfos(list));
                    AppCore.getInstance().getMusicStore().setPlaySource(getDataSourceOf(PlayerControlImpl.this).type(), getDataSourceOf(PlayerControlImpl.this).getTitle());

                    if (param != null) {
                        param.call(true);
                    }
                } else {
                    if (param != null) {
                        param.call(false);
                    }
                }
            }

            @Override
            public void onNotNextData() {
                if (param != null) {
                    param.call(false);
                }
            }

            @Override
            public void onError(int errorType) {

            }
        };
        dataSource.refresh(listModelPageListener);
    }

    public static DataSource2<SongBean> getDataSourceOf(PlayerControlImpl queueManager) {
        return queueManager.dataSource;
    }


    public static String getSessionId() {
        return sessionId;
    }

    @Override
    public SongBean chooseSong(boolean song) {
        // Prefers the cached currentSong and falls back to the player's current media id in the
        // store; when song is true the bean found is also played through containsSong. Returns
        // null if neither lookup finds a song.
        SongBean nowSong = currentSong;
        if (nowSong == null) {
            String mediaId = MusicManager.getInstance().getCurrentMediaId();
            nowSong = AppCore.getInstance().getMusicStore().getSongById(mediaId);
        }
        if (nowSong != null) {
            if (song) {
                containsSong(nowSong);
            }
            return nowSong;
        }
        return null;
    }

    @Override
    public boolean hasNext() {
        // Toggles playback: pauses when playing, resumes otherwise, and always returns true.
        if (isPlaying()) {
            MusicManager.getInstance().pause();
        } else {
            MusicManager.getInstance().play();
        }
        return true;
    }

    public void startPlayback(SongBean songBean, int type, long position) {
        // Converts the bean with the playlist store's user map; an empty source shows a toast,
        // fails with status 22 and reports the error instead of playing.
        IMusicInfo currentMedia = PlayHelper.toMusicInfo(AppCore.getInstance().getPlaylistStore().getUserAndSetMap(), songBean);

        if (TextUtils.isEmpty(currentMedia.getSource())) {
            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_address_is_empty_playback_fails));

            // Status 22 falls into onPlayFailed's default branch, so it may pause offline, advance
            // at the queue end or retry.
            onPlayFailed(songBean, 22, type);
            DataAnalyzeHelper.reportPlaySongError(songBean.toString());
        } else {
            AppCore.getInstance().getMusicStore().refreshSong(songBean);
            // Position 0 means a fresh start: trial songs with info begin at their trial start,
            // e.g. try_begin 30000 instead of 0. Any other position goes to playMusicWithProgress
            // unchanged.
            if (position == 0) {
                if (MusicPermissions.isTrialSong(songBean) && songBean.getSongInfoBean() != null) {
                    position = songBean.getSongInfoBean().getTry_begin();
                    XLog.i("试听歌曲 begin at " + position);
                }
                MusicManager.getInstance().playNewSong(currentMedia, position);

            } else {
                MusicManager.getInstance().playMusicWithProgress(currentMedia, position);
            }
            // A successful start gets a new session id and clears the retry count, so later
            // failures count from zero again.
            resetSessionId(false);
            retryCount.set(0);
        }


    }


    @Override
    public void playAtIndex(int idx, boolean refresh) {
        XLog.i("jdoe musicPlayer playNext invoked");
        // Syncs the data source before checking the queue; an empty queue sends state 21 and
        // returns.
        prepareDataSource();
        if (isEmpty()) {
            XLog.e("playlist empty playNext return");
            PlayHelper.sendStateAndClear(21);
            return;
        }
        // For data source type 66 another page is requested on every call before skipping.
        if (getDataSource() != null && getDataSource().type() == 66) {
            loadMoreSongs(null);
        }

        // Pauses first, then skips with the given index and refresh flag.
        MusicManager.getInstance().pause();
        MusicManager.getInstance().skipToNextMode(idx, refresh);

        RxBusHelper.postSongOperate(4);
    }

    private void handlePlaybackError(int musicErrorCode, String errMsg, Bundle extras) {
        // State 23 is sent for every error code before branching; codes 20, 21 and any unlisted
        // code do nothing further.
        PlayHelper.sendPlayState(23);
        switch (musicErrorCode) {
            case 20:
                break;
            case 21:
                break;
            case 22:
                //下一首
                loadMoreSongs(new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean param) {
                        if (param) {
                            MusicManager.getInstance().skipToNext();
                        } else {
                            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.no_next_data));

                            PlayHelper.sendStateAndClear(15);
                        }
                    }
                });
                break;

            case 23:
                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.no_previous_data));
                break;
            case 26:
                // The retry direction comes from the extras; missing extras leave sign 0, so
                // handleRetry only counts the attempt or stops playback.
                int sign = 0;
                if (extras != null) {
                    sign = extras.getInt("com.dalsaria.music.KEY_MUSIC_QUEUE_PLAY_AMOUNT");
                }

                ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_address_is_empty_playback_fails));
                PlayHelper.sendPlayState(22);
                if (handleRetry(sign))
                    return;
                break;
            case 24:
            case 27:
                DataAnalyzeHelper.reportPlayerStateError(errMsg);
                // Codes 24 and 27 are reported, and the player advances only when the config
                // enables auto-next and at least one activity is tracked.
                if (ConfigManager.isAutoNextEnabled() && ActivityTracker.getActivities().size() > 0) {
                    next();
                }
                break;
            default:
                break;
        }
    }

    public boolean hasSourceUrl(SongBean songBean) {
        // True when MusicPermissions yields a non-empty playable code for the song.
        return !TextUtils.isEmpty(MusicPermissions.getPlayableCode(songBean));
    }

    @Override
    public boolean play() {
        XLog.st(10).i("play");
        // Syncs the data source before resuming; always returns false.
        prepareDataSource();
        MusicManager.getInstance().play();
        return false;
    }

    @Override
    public void pause() {
        MusicManager.getInstance().pause();
    }

    @Override
    public boolean containsSong(@NonNull SongBean songBean) {
        XLog.st(10).i("play2");
        // Syncs the data source, adds the song to the store and plays it at once through playMusic
        // with true; always returns true.
        prepareDataSource();
        AppCore.getInstance().getMusicStore().addSong(songBean);
        UserAndSetMap setMap = AppCore.getInstance().getPlaylistStore().getUserAndSetMap();
        IMusicInfo currentMedia = PlayHelper.toMusicInfo(setMap, songBean);
        MusicManager.getInstance().playMusic(currentMedia, true);
        return true;
    }

    @Override
    public void insertSong(SongBean songBean, boolean ensureExecute) {
        // Null songs are ignored; the data source is synced after inserting only when
        // ensureExecute is set, and addNext passes false.
        if (songBean == null) {
            return;
        }
        AppCore.getInstance().getMusicStore().addSong(songBean);
        UserAndSetMap setMap = AppCore.getInstance().getPlaylistStore().getUserAndSetMap();
        IMusicInfo currentMedia = PlayHelper.toMusicInfo(setMap, songBean);
        MusicManager.getInstance().insertSong(currentMedia, ensureExecute);

        if (ensureExecute) {
            prepareDataSource();
        }
    }

    @Override
    public void removeSong(@NonNull SongBean songBean) {
        // Adds the song to the store, plays it through playMusic with false and broadcasts it.
        XLog.st(39).i("setPlayIndex");
        prepareDataSource();
        AppCore.getInstance().getMusicStore().addSong(songBean);
        UserAndSetMap setMap = AppCore.getInstance().getPlaylistStore().getUserAndSetMap();
        IMusicInfo currentMedia = PlayHelper.toMusicInfo(setMap, songBean);
        MusicManager.getInstance().playMusic(currentMedia, false);
        PlayHelper.sendSong(songBean);
    }

    @Override
    public void addNext(SongBean songBean) {
        insertSong(songBean, false);
    }

    @Override
    @WorkerThread
    public boolean addSongList(int sign, String cmd, List<SongBean> songBeans, int idx) {
        // Always asks for the list to be played.
        return playList(true, sign, cmd, songBeans, idx);
    }

    @Override
    public boolean playList(boolean canPlay, int sign, String cmd, List<SongBean> songBeans, int idx) {

        return playListWithCallback(canPlay, sign, cmd, songBeans, idx, null);
    }

    @Override
    public boolean playListWithCallback(boolean canPlay, int sign, String cmd, List<SongBean> songBeans, int idx, BiAction<Integer, ArrayList<SongBean>> action) {

        // PlayHelper calls back with the chosen index and songs; the callback records the play
        // source, stores the songs, pauses, then either starts the list at that index or only
        // replaces the queue. prepareDataSource runs after setPlaySource, so dataSource matches
        // the new source.
        boolean state = PlayHelper.setPlayList(songBeans, idx, (integer, songs) -> {
            AppCore.getInstance().getMusicStore().setPlaySource(sign, cmd);
            AppCore.getInstance().getMusicStore().addSongs(songs);

            MusicManager.getInstance().pause();
            if (canPlay) {
                MusicManager.getInstance().playMusicList(PlayHelper.toMusicInfos(songs), integer);
            } else {
                //默认是出现在队列不播放
                MusicManager.getInstance().updatePlayList(PlayHelper.toMusicInfos(songs), integer);
            }
            prepareDataSource();
            PlayHelper.sendCode(sign);
            if (action != null) {
                action.accept(integer, songs);
            }
        });
        // The result is what setPlayList returned.
        XLog.i("playMusic state:" + state);
        return state;
    }

    @Override
    public boolean isEmpty() {
        // Empty means the player has no queue, whatever dataSource holds.
        return !MusicManager.getInstance().hasQueue();
    }

    @Override
    public int getPosition() {
        return AppCore.getInstance().getPlaylistStore().getPlayMode();
    }

    @Override
    public void release() {
        // Cancels the pending request and clears the session id before releasing the player.
        disposeSubscription();

        resetSessionId(true);
        MusicManager.getInstance().release();
    }

    @Override
    public void next() {
        // Goes through playAt with -1, so the data source is synced and the queue checked first.
        playAt(-1);
    }

    @Override
    public void prepare() {
        // Goes through moveTo with -1, which skips to the previous track.
        moveTo(-1);
    }

    @Override
    public boolean isPlaying() {
        return MusicManager.getInstance().isPlaying();
    }

    @Override
    public void stop() {
        MusicManager.getInstance().stop();
    }

    @Override
    public DataSource2<SongBean> getDataSource() {
        return dataSource;
    }

    @Override
    public void disposeSubscription() {
        // Disposes the last stored subscription; the reference is kept, and in RxJava disposing it
        // again has no effect.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void refreshPlayData() {
        // Runs the queued-song check and then prepareDataSource on the scheduler from
        // HttpRequestRegistry.getChannelCache(); the observer ignores the result.
        Observable.just("")
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        PlayHelper.playSongIfQueued();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        prepareDataSource();

                    }
                })
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribed(Disposable mDisposable) {

                    }

                    @Override
                    public void onResult(String s) {

                    }
                });
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public void reset() {
        // Cancels any pending info request and disconnects the player; unlike release, sessionId
        // is left as it is.
        XLog.i("jdoe musicPlayer disConnection ====== ");
        disposeSubscription();
        MusicManager.getInstance().disconnect();

    }


    /**
     * Reads the cached currentSong that the progress callback refreshes, separate from the store
     * lookup in the instance getCurrentSong.
     */
    public static SongBean getCurrentSong(PlayerControlImpl playerControl) {
        return playerControl.currentSong;
    }

    public static SongBean setCurrentSong(PlayerControlImpl playerControl, SongBean currentSong) {
        playerControl.currentSong = currentSong;
        return currentSong;
    }

    /**
     * Assigns the subscription and returns it; called from onSubscribed so disposeSubscription can
     * cancel it.
     */
    public static Disposable setDisposable(PlayerControlImpl playerControl, Disposable disposable1) {
        return playerControl.disposable = disposable1;
    }
}

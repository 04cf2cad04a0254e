/*
 * Serves the playlist dialog by reading the player's queue, paging in more songs, deleting rows
 * and starting playback. loadPlayList reads the queue after a short delay and either hands it to
 * the view or shows the empty state. loadMore asks the current data source for its next page. When
 * that page adds songs to the music store, it also pushes them to the player and reports them
 * through a weakly held listener. playSongChecked skips the song already playing and runs the
 * shared playback transformer. When a queue-state error comes back, it calls itself again with
 * checks bypassed.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.music.OnlyPlayMvException;
import com.dalsaria.dbmusic.model.error.music.PlayListMvStateException;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cache2.HttpRequestRegistry;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.helper.SongPlaybackHelper;
import app.paging.DataSource2;
import app.paging.PageListener;
import app.playback.jump.PlayHelper;
import app.playback.jump.PlayerManager;
import app.player.client.MusicManager;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.util.call.Action;

import app.rx.BaseTask;
import app.rx.HttpObserver;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class PlayListPresenter extends BasePresenter<PlayListContract.IView> implements PlayListContract.Presenter {

    public PlayListPresenter(PlayListContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void loadPlayList() {
        // The 100 ms delay runs before the queue is read. A read failure and an empty queue both
        // end in showEmpty.
        Single.just("")
                .delay(100L, TimeUnit.MILLISECONDS)
                .map(s -> PlayerManager.getInstance().getPlayList())
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<List<SongBean>>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // Subscriptions are tracked through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        getViewer().showEmpty();
                    }

                    @Override
                    public void onNextCompat(List<SongBean> data) {
                        if (data.isEmpty()) {
                            getViewer().showEmpty();
                        } else {
                            getViewer().showSongs(data);
                        }
                    }
                });
    }

    @Override
    public void loadMore(PageListener listener) {
        DataSource2 dataSource = PlayerManager.getInstance().getDataSource();
        // With no data source it calls PlayHelper.sendStateAndClear(22) and returns without
        // calling the listener.
        if (dataSource == null) {
            PlayHelper.sendStateAndClear(22);
            return;
        }

        // Held weakly so a pending page request does not keep the dialog reachable; callbacks that
        // arrive after it is collected are dropped.
        WeakReference<PageListener> listenerRef = new WeakReference<>(listener);
        dataSource.refresh(new PageListener<SongBean>() {
            @Override
            public void onDataResult(List<SongBean> list, int index) {
                // A null page is ignored and no listener is called.
                if (list == null) return;
                int beforeSize = AppCore.getInstance().getMusicStore().getSongs().size();
                AppCore.getInstance().getMusicStore().addSongs(list);
                int afterSize = AppCore.getInstance().getMusicStore().getSongs().size();
                // Only a page that grows the music store goes to the player and the view. E.g. a
                // store of 50 songs and a page of 10 that leaves it at 50 does nothing more, and
                // the listener is not called.
                if (beforeSize < afterSize) {
                    MusicManager.getInstance().insertSongList(PlayHelper.toMusicInfos(list));
                    // Each page that adds songs also sets the play source to the data source's
                    // type and title.
                    AppCore.getInstance().getMusicStore().setPlaySource(dataSource.type(), dataSource.getTitle());
                    if (listenerRef.get() != null) {
                        listenerRef.get().onDataResult(list, index);
                    }
                }
            }

            @Override
            public void onNotNextData() {
                if (listenerRef.get() != null) {
                    listenerRef.get().onNotNextData();
                }
            }

            @Override
            public void onError(int e) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onError(e);
                }
            }
        });
    }

    @Override
    public void deleteSong(int index, SongBean song) {
        // A null song is ignored.
        if (song == null) return;
        Observable.just(song).subscribeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<SongBean>() {
                    @Override
                    public void accept(SongBean songBean) throws Exception {
                        PlayerManager.getInstance().addSong(songBean);
                    }
                }).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<SongBean>() {
            @Override
            public void onSubscribed(Disposable d) {

            }

            @Override
            public void onNextCompat(SongBean songBean) {
                // The row is removed only after the PlayerManager call in doOnNext has run, on the
                // getPlaylistCache scheduler.
                getViewer().removeItem(index);
            }
        });

    }

    @Override
    public void playSong(int position, SongBean song) {
        if (song == null) return;
        // Normal taps go through the checks; only the retry after a queue-state error bypasses
        // them.
        playSongChecked(song, false);
    }

    /**
     * Songs are filtered both before and after the transformer, so neither the requested song nor
     * the song the transformer emits is started while it is already current. bypassCheck is passed
     * straight to the transformer.
     */
    public void playSongChecked(final SongBean songInfo, boolean bypassCheck) {

        Observable.just(songInfo)
                .filter(new Predicate<SongBean>() {
                    @Override
                    public boolean test(SongBean songBean) throws Exception {
                        SongBean playingMusic = PlayerManager.getInstance().getCurrentSong();
                        return (playingMusic == null || !TextUtils.equals(songBean.getSongId(), playingMusic.getSongId())); //非同一首歌曲
                    }
                })
                .compose(SongPlaybackHelper.songTransformerWithQueueCheck(false, true, true, bypassCheck))
                .filter(new Predicate<SongBean>() {
                    @Override
                    public boolean test(SongBean songBean) throws Exception {
                        SongBean playingMusic = PlayerManager.getInstance().getCurrentSong();
                        return (playingMusic == null || !TextUtils.equals(playingMusic.getSongId(), songBean.getSongId()));
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(new Consumer<SongBean>() {
                    @Override
                    public void accept(SongBean songBean) throws Exception {
                        // For a trial song, when the data source reports no further pages, the
                        // sink renders it. Afterwards the current progress is applied again, with
                        // -1 when progress reads 0.
                        if (MusicPermissions.isTrialSong(songBean)) {
                            DataSource2<SongBean> dataSource = PlayerManager.getInstance().getDataSource();
                            if (dataSource != null && !dataSource.createSink().hasMore()) {
                                dataSource.createSink().render(songBean, new Action() {
                                    @Override
                                    public void call() {
                                        SongBean sb = PlayerManager.getInstance().getCurrentSong();
                                        long progress = (long) PlayerManager.getInstance().getProgress();
                                        PlayerManager.getInstance().updateProgress(sb, progress == 0 ? -1L : progress);
                                    }
                                });
                            }
                        }
                    }
                })
                .subscribe(new HttpObserver<SongBean>() {
                    @Override
                    public void onSubscribed(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(SongBean songBean) {
                        // When the player does not report the song as contained afterwards, a
                        // play-failed toast is shown.
                        if (!PlayerManager.getInstance().containsSong(songBean)) {
                            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.play_failed));
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        if (e instanceof OnlyPlayMvException) {
                            PlayerManager.getInstance().containsSong(songInfo);
                        } else if (e instanceof PlayListMvStateException) {
                            RxBusHelper.postSwitchMusicPlayStateForcibly("MUSIC", songInfo.getSongId());
                            playSongChecked(songInfo, true);
                        }
                    }
                });
    }

}

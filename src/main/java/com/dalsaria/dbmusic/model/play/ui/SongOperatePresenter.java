/*
 * Collects and uncollects the playing song and MVs, each through a network call on the download
 * store whose result updates local state, the view, an RxBus event and a toast. Song and MV
 * actions first pass a login gate: a user who is already valid goes straight on, otherwise
 * loginObservable opens the login flow and only a true result lets the action run. Song operations
 * always target the player's current song rather than an argument. For MV operations the loading
 * dialog is shown and closed only when the viewer also implements IMvOperate, and the
 * login-refused, error and success paths each close it again.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.util.call.ParamAction;
import app.ui.util.ToastHelper;
import app.ui.anim.ResourceUtils;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.rx.BaseTask;
import app.rx.HttpObserver;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * 歌曲Presenter
 */

public class SongOperatePresenter<T extends SongOperateContract.IView> extends BasePresenter<T> implements SongOperateContract.SongOperateActions {


    public SongOperatePresenter(T songView) {
        super(songView);
    }

    /**
     * 收藏歌曲
     *
     * @param song 歌曲
     */
    private void collect(SongBean song) {
        // Passes the response through SongPlaybackHelper.bizErrorTransformer, then switches to the
        // getPlaylistCache scheduler for the state and UI updates.
        AppCore.getInstance().getDownloadStore().getCollectApi().collect(song)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        SongOperatePresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                        // Marks the song collected with flag 1, on the bean and on its nested info
                        // bean when present, then persists it, so the stored copy matches before
                        // the view and RxBus listeners are told.
                        song.setIsCollect(1);
                        if (song.getSongInfoBean() != null) {
                            song.getSongInfoBean().setIscollect(1);
                        }
                        AppCore.getInstance().getMusicStore().updateSong(song);
                        getViewer().onRequestCollectionSuccess(song);
                        RxBusHelper.postCollectSong(true, song);
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.collection_of_songs_successfully));
                    }
                });
    }

    /**
     * 取消收藏歌曲
     *
     * @param song 歌曲
     */
    private void uncollect(SongBean song) {
        AppCore.getInstance().getDownloadStore().getCollectApi().unCollect(song)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        SongOperatePresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                        // Flag 2 is the uncollected value; the rest mirrors collect, except that
                        // the toast is shown before the RxBus event.
                        song.setIsCollect(2);
                        if (song.getSongInfoBean() != null) {
                            song.getSongInfoBean().setIscollect(2);
                        }
                        AppCore.getInstance().getMusicStore().updateSong(song);
                        getViewer().onRequestUnCollectionSuccess(song);
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.uncollected_songs_successfully));
                        RxBusHelper.postCollectSong(false, song);

                    }
                });
    }


    /**
     * 收藏歌曲
     *
     * @param collect
     */
    @Override
    public void collectSong(Context context, final Object collect) {
        Single<Boolean> booleanObservable;
        if (MusicPermissions.isCurrentUserValid()) {
            booleanObservable = Single.just(true);
        } else {
            booleanObservable = loginObservable(context);
        }

        // The filter turns a refused login into an empty result, so nothing runs and no toast
        // appears; after login the argument must be a Boolean, and any other type only shows the
        // no-data toast.
        this.addDisposable(booleanObservable.filter(isLogin -> isLogin)
                .subscribe(aBoolean -> {
                    if (collect instanceof Boolean) {
                        // The Boolean is read as the song's current state: true leads to uncollect
                        // and false to collect, which makes this a toggle.
                        setSongCollected((Boolean) collect);
                    } else {
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.no_data_obtained));
                    }
                }));
    }


    /**
     * Wraps the callback-based login flow in a Single that emits its result once; if the flow
     * never calls back, the Single never emits and the waiting action never runs.
     */
    public Single<Boolean> loginObservable(final Context context) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                AppManager.getInstance().getRefreshHandler().loginWithCallback(context, new ParamAction<Boolean>() {
                    @Override
                    public void call(Boolean isLogin) {
                        e.onSuccess(isLogin);
                    }
                });
            }

        });
    }


    /**
     * 收藏MV
     *
     * @param mvId   mvId
     * @param name   名称
     * @param pic    图片
     * @param album  专辑
     * @param singer 歌手
     */
    @Override
    public void collectSongInfo(Context context, boolean isCollected, final String mvId, String name, String pic, String album, String singer) {
        // Empty or null name and singer are replaced with placeholder texts before the request is
        // built.
        final String newName = TextUtils.isEmpty(name) ? "未知" : name;
        final String newSinger = TextUtils.isEmpty(singer) ? "未知歌手" : singer;
        // The dialog is shown before the login gate, so it stays up while login runs;
        // keepLoginOrCancelDialog closes it if login is refused.
        if (getViewer() instanceof SongOperateContract.IMvOperate) {
            ((SongOperateContract.IMvOperate) getViewer()).showLoadingDialog();
        }

        Single<Boolean> booleanObservable;
        if (MusicPermissions.isCurrentUserValid()) {
            booleanObservable = Single.just(true);
        } else {
            booleanObservable = loginObservable(context);
        }

        this.addDisposable(booleanObservable.filter(this::keepLoginOrCancelDialog)
                .subscribe(aBoolean -> {
                    // Runs collectMv with the defaulted name and singer.
                    collectMv(mvId, newName, pic, album, newSinger);
                }));
    }

    /**
     * Used as the filter after login: it returns the login result unchanged, and on false it first
     * closes the loading dialog so the dialog is not left open.
     */
    private boolean keepLoginOrCancelDialog(Boolean isLogin) {
        if (!isLogin && getViewer() instanceof SongOperateContract.IMvOperate) {
            ((SongOperateContract.IMvOperate) getViewer()).cancelLoadingDialog();
        }
        return isLogin;
    }

    /**
     * 歌曲是否收藏
     *
     * @param isCollected 是否收藏
     */
    @Override
    public void setSongCollected(final boolean isCollected) {


        // Reads the song from PlayerManager, not from any caller value; with no song playing it
        // shows a toast, and with an empty id it returns silently without contacting the server.
        final SongBean playingSong = PlayerManager.getInstance().getCurrentSong();
        if (playingSong == null) {
            ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.no_songs_are_currently_playing));
            return;
        }
        if (TextUtils.isEmpty(playingSong.getSongId())) {
            return;
        }
        // True means the song is already collected, so it is uncollected; false collects it.
        if (isCollected) {
            uncollect(playingSong);
        } else {
            collect(playingSong);
        }
    }


    /**
     * 收藏Mv
     *
     * @param mvId   mvId
     * @param name   名称
     * @param pic    图片
     * @param album  专辑
     * @param singer 歌手
     */
    @Override
    public void collectMv(final String mvId, String name, String pic, String album, String singer) {
        // Success is handled in onCompleteCompat, so the view, toast and RxBus event follow
        // completion of the request; this method shows no dialog and adds no login check itself,
        // which callers such as collectSongInfo handle.
        AppCore.getInstance().getDownloadStore().getMvApi().collectMv(mvId, name, pic, album, singer)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        SongOperatePresenter.this.addDisposable(disposable);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        // Calls the base handler first, then closes the dialog so it does not stay
                        // up after a failure.
                        super.onError(e);
                        if (getViewer() instanceof SongOperateContract.IMvOperate) {
                            ((SongOperateContract.IMvOperate) getViewer()).cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onCompleteCompat() {
                        if (getViewer() instanceof SongOperateContract.IMvOperate) {
                            ((SongOperateContract.IMvOperate) getViewer()).onCollectMvSuccess(mvId);
                        }
                        ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.collection_of_songs_successfully));
                        RxBusHelper.postCollectMv(true, mvId);
                        if (getViewer() instanceof SongOperateContract.IMvOperate) {
                            ((SongOperateContract.IMvOperate) getViewer()).cancelLoadingDialog();
                        }
                    }
                });
    }


    @Override
    public void uncollectMv(final Context context, final String mvId) {
        // Same flow as collectSongInfo: dialog first, then the login gate with
        // keepLoginOrCancelDialog, then the request; the inner subscription is also added with
        // addDisposable.
        if (getViewer() instanceof SongOperateContract.IMvOperate) {
            ((SongOperateContract.IMvOperate) getViewer()).showLoadingDialog();
        }

        Single<Boolean> booleanObservable;
        if (MusicPermissions.isCurrentUserValid()) {
            booleanObservable = Single.just(true);
        } else {
            booleanObservable = loginObservable(context);
        }

        this.addDisposable(booleanObservable.filter(this::keepLoginOrCancelDialog)
                .subscribe(aBoolean -> {
                    AppCore.getInstance().getDownloadStore().getMvApi().unCollectMv(mvId)
                            .compose(SongPlaybackHelper.bizErrorTransformer())
                            .observeOn(HttpRequestRegistry.getPlaylistCache())
                            .subscribe(new HttpObserver<BaseHttpResponse>() {
                                @Override
                                public void onSubscribeCompat(Disposable disposable) {
                                    SongOperatePresenter.this.addDisposable(disposable);
                                }

                                @Override
                                public void onError(RxCompatException e) {
                                    super.onError(e);
                                    if (getViewer() instanceof SongOperateContract.IMvOperate) {
                                        ((SongOperateContract.IMvOperate) getViewer()).cancelLoadingDialog();
                                    }
                                }

                                @Override
                                public void onCompleteCompat() {
                                    // Notifies the view, shows the toast and posts a false collect
                                    // event for the MV before closing the dialog.
                                    if (getViewer() instanceof SongOperateContract.IMvOperate) {
                                        ((SongOperateContract.IMvOperate) getViewer()).onUncollectMvSuccess(mvId);
                                    }
                                    ToastHelper.showToastOnMainThread(ResourceUtils.getStringSafe(R.string.uncollected_songs_successfully));
                                    RxBusHelper.postCollectMv(false, mvId);
                                    if (getViewer() instanceof SongOperateContract.IMvOperate) {
                                        ((SongOperateContract.IMvOperate) getViewer()).cancelLoadingDialog();
                                    }

                                }
                            });
                }));
    }
}

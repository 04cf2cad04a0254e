/*
 * Handles two playlist-screen actions: clearing the server-side song list, and collecting or
 * uncollecting a song list. Both open the view's loading dialog first and run an API Single
 * through SongPlaybackHelper.bizErrorTransformer(). Results are then moved onto the
 * HttpRequestRegistry.getPlaylistCache() scheduler, and the dialog is cancelled on success or
 * error. Collecting first passes through ensureLoggedIn, so a logged-out user is asked to log in
 * before any request is sent. A successful collect change is broadcast through RxBusHelper along
 * with the list id.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.play.callback.MusicPlayListCallback;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.http.api.SongApiImpl;
import app.rx.BaseTask;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class MusicPlayListPresenter extends BasePresenter<MusicPlayListContract.IView> implements MusicPlayListContract.Presenter {

    public MusicPlayListPresenter(MusicPlayListContract.IView view) {
        super(view);
    }

    @Override
    public void deleteAllRecords() {
        // The dialog is opened before the request and closed in both onErrorCompat and
        // onSuccessCompat, so each outcome path needs its own cancelLoadingDialog call.
        getViewer().showLoadingDialog();
        new SongApiImpl().clearSongList()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onErrorCompat(RxCompatException t) {
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccessCompat(BaseHttpResponse baseHttpResponse) {
                        getViewer().cancelLoadingDialog();
                        ToastHelper.showToastOnMainThread("删除成功");
                        // The view's list is cleared only after the server confirms, so a failed
                        // request leaves the list on screen.
                        getViewer().clearPlayList();
                    }

                });

    }

    @Override
    public void addToFavorites(Context context, final int action, final String playListId, final int songListType, final int whichList) {
        getViewer().showLoadingDialog();
        // filter turns the login Single into a Maybe. When login yields false the Maybe is empty,
        // flatMapSingle then fails with NoSuchElementException, and no collect or delete request
        // is sent.
        ensureLoggedIn(context)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean logined) {
                        return logined;
                    }
                })
                .flatMapSingle(new Function<Boolean, SingleSource<BaseHttpResponse>>() {
                    @Override
                    public SingleSource<BaseHttpResponse> apply(Boolean aBoolean) throws Exception {
                        Single<BaseHttpResponse> result;

                        // action 为 1 时取消收藏，否则收藏
                        if (whichList != 0) {
                            int listType = (whichList == 2 ? 3 : 13);
                            if (action == 1) {
                                result = AppCore.getInstance().getDownloadStore().getSongListApi().deleteSongList(playListId, String.valueOf(listType));
                            } else {
                                result = new SongApiImpl().collectSongList(playListId, listType);
                            }
                        } else {
                            if (action == 1) {
                                result = AppCore.getInstance().getDownloadStore().getSongListApi().deleteSongList(playListId, String.valueOf(songListType));
                            } else {
                                result = new SongApiImpl().collectSongList(playListId, songListType);
                            }
                        }

                        return result;
                    }
                })
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable c) {

                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onSuccessCompat(BaseHttpResponse code) {
                        getViewer().cancelLoadingDialog();
                        // onRequestCollectSuccess receives the new state, 0 after uncollecting and
                        // 1 after collecting, and the bus event carries the same state as a
                        // boolean with the list id.
                        if (action == 1) {
                            ToastHelper.showToastOnMainThread("取消收藏成功");
                            getViewer().onRequestCollectSuccess(0);
                            RxBusHelper.postCollectSongList(false,playListId);
                        } else {
                            ToastHelper.showToastOnMainThread("收藏成功");
                            getViewer().onRequestCollectSuccess(1);
                            RxBusHelper.postCollectSongList(true,playListId);
                        }
                    }

                });
    }

    /**
     * 未登录时先请求登录，已登录直接返回 true
     */
    private Single<Boolean> ensureLoggedIn(Context context) {
        // An already valid user skips login with Single.just(true). Otherwise the Single stays
        // pending until the emitter handed to MusicPlayListCallback, together with this presenter,
        // is signalled.
        return MusicPermissions.isCurrentUserValid() ? Single.just(true) : Single.create((SingleOnSubscribe<Boolean>) emitter ->
                AppManager.getInstance().getRefreshHandler().loginWithCallback(context, new MusicPlayListCallback(this, emitter)));
    }
}

/*
 * Runs the song-list network requests for the self-built list screen and reports results back to
 * its view. Each request goes through the song-list API, turns failed business responses into
 * errors, and is observed on the playlist-cache scheduler. Each subscription is registered with
 * addDisposable. Rename, create and delete show the view's loading dialog before the request and
 * cancel it on success or failure. Create reloads the whole list afterward, while rename and
 * delete patch the view by position.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

import app.base.music.ui.rx.observer.ViewObserver;
import app.ui.util.ToastHelper;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.rx.BaseTask;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class SelfBuiltSongListPresenter extends BasePresenter<SelfBuiltSongListContract.IView> implements SelfBuiltSongListContract.SongListOperation {

    public SelfBuiltSongListPresenter(SelfBuiltSongListContract.IView view) {
        super(view);
    }

    @Override
    public void loadSongLists() {
        // Unlike createSongList, which checks the business result itself, this chain relies on
        // bizErrorTransformer, then unwraps the list from the response.
        AppCore.getInstance().getDownloadStore().getSongListApi()
                .requestSongLists().compose(SongPlaybackHelper.bizErrorTransformer())
                .map(SongListHttpResponse::getData)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<SongListBean>>(getViewer()) {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Registering the disposable lets the presenter dispose the request along
                        // with its other subscriptions.
                        addDisposable(d);
                    }

                    @Override
                    public void onData(List<SongListBean> songListBeanList) {
                        // An empty list sends the view to its empty page. Otherwise the view gets
                        // the list first and is then marked successful.
                        if (songListBeanList.isEmpty()) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestAllSongList(songListBeanList);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }

    @Override
    public void renameSongList(final int position, SongListBean songListBean, final String newName) {
        getViewer().showLoadingDialog();
        AppCore.getInstance().getDownloadStore().getSongListApi()
                .requestRenameSongList(songListBean.getPlaylist_id(), newName)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        // The base handler deals with the error; this override only closes the
                        // dialog, with no extra toast unlike createSongList.
                        super.onFailure(e);
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onResult(BaseHttpResponse baseBean) {
                        // Writes the new name into the passed bean, so rebinding that row in
                        // onRenameSongListName shows it without a reload.
                        songListBean.setPlaylist_name(newName);
                        ToastHelper.showToastOnMainThread("修改成功");
                        getViewer().onRenameSongListName(position);
                        getViewer().cancelLoadingDialog();
                    }
                });
    }

    @Override
    public void createSongList(String newName) {
        getViewer().showLoadingDialog();
        AppCore.getInstance().getDownloadStore().getSongListApi()
                .requestCreateSongList(newName)
                .flatMap(new Function<CreateSongListHttpResponse, SingleSource<CreateSongListHttpResponse>>() {
                    @Override
                    public SingleSource<CreateSongListHttpResponse> apply(CreateSongListHttpResponse upstream) throws Exception {
                        // A response that fails the business check becomes an RxCompatException
                        // carrying the server message, so onFailure can toast it.
                        if (upstream.isBizSucceed(false)) {
                            return Single.just(upstream);
                        }
                        return Single.error(new RxCompatException(upstream.getMessage()));
                    }
                })
                .map(CreateSongListHttpResponse::getData)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<SongListBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onResult(SongListBean songListBean) {
                        // The returned bean is not inserted; the whole list is fetched again
                        // instead, so the new list appears in server order.
                        getViewer().cancelLoadingDialog();
                        loadSongLists();
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        super.onFailure(e);
                        // Shows the exception message, which for a failed business check is the
                        // server's own message.
                        ToastHelper.showToastOnMainThread(e.getMessage());
                        getViewer().cancelLoadingDialog();
                    }
                });

    }

    @Override
    public void deleteSongList(final int position, SongListBean songListBean) {
        getViewer().showLoadingDialog();
        AppCore.getInstance().getDownloadStore().getSongListApi()
                .requestDeleteSongList(songListBean.getPlaylist_id())
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onFailure(RxCompatException e) {
                        super.onFailure(e);
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onResult(BaseHttpResponse baseBean) {
                        // The row is removed locally by the position captured when the request
                        // started, without refetching the lists.
                        getViewer().cancelLoadingDialog();
                        getViewer().onDeleteSongList(position);
                    }
                });
    }


}

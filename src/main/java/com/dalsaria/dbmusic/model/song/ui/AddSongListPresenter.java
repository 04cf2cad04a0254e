/*
 * Presenter that talks to the playlist API for the add-to-playlist view: it fetches the user's
 * playlists, creates a named playlist, and adds a song to a chosen playlist. Each request passes
 * through the business-error transformer, is observed on the scheduler from
 * HttpRequestRegistry.getPlaylistCache(), and registers its Disposable with the presenter. Results
 * go back to the viewer given in the constructor, and only the add request drives the loading
 * indicator.
 */
package com.dalsaria.dbmusic.model.song.ui;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.CreateSongListHttpResponse;
import com.dalsaria.dbmusic.model.http.response.song.SongListHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.ui.anim.ResourceUtils;
import app.ui.util.ToastHelper;
import app.rx.BaseTask;
import app.rx.HttpObserver;
import io.reactivex.disposables.Disposable;

public class AddSongListPresenter extends BasePresenter<AddSongListContract.IView> implements AddSongListContract.Presenter {
    public AddSongListPresenter(AddSongListContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void createSongList(SongBean songBean, String name) {
        // Only the name goes into the create request. On success the response's data, the new
        // playlist, is announced in a toast by name and handed to the viewer so it can be inserted
        // into the list.
        AppCore.getInstance().getDownloadStore().getSongListApi().requestCreateSongList(name).toObservable()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(CreateSongListHttpResponse::getData)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<SongListBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Errors get the base task's handling only; the viewer is not told, so a
                        // failed create leaves the list unchanged.
                        super.onErrorCompat(e);
                    }

                    @Override
                    public void onNextCompat(SongListBean songListBeanList) {
                        ToastHelper.showToastOnMainThread(String.format(ResourceUtils.getStringSafe(R.string.successfully_created_playlist), songListBeanList.getPlaylist_name()));
                        getViewer().onRequestCreateSuccess(songListBeanList);
                    }
                });
    }

    @Override
    public void addSongToList(SongListBean songListBean, SongBean bean) {
        // Loading is shown before the request and cancelled on both success and error, so it does
        // not stay up after a reply.
        getViewer().onRequestShowLoading();
        // The playlist's type and id, plus the song and singer ids, identify the add; the response
        // body is not read beyond reaching onNext.
        AppCore.getInstance().getDownloadStore().getSongListApi().addSongToSongList(songListBean.getType(), bean.getSongId(), songListBean.getPlaylist_id(), bean.getSingerId())
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        getViewer().onRequestCancelLoading();
                    }

                    @Override
                    public void onNextCompat(BaseHttpResponse songListHttpResponse) {
                        // The toast names the target playlist captured from the argument, not
                        // anything taken from the response.
                        ToastHelper.showToastOnMainThread(String.format(ResourceUtils.getStringSafe(R.string.added_successfully), songListBean.getPlaylist_name()));
                        // Success is reported before loading is cancelled; in the dialog, success
                        // dismisses, which also cancels loading.
                        getViewer().onRequestAddToSongListSuccess();
                        getViewer().onRequestCancelLoading();
                    }
                });
    }

    @Override
    public void loadSongLists() {
        // Errors are not overridden here, so the viewer gets no callback on failure; on success
        // the data list is passed on as is.
        AppCore.getInstance().getDownloadStore().getSongListApi().requestSongLists()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(SongListHttpResponse::getData)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<SongListBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<SongListBean> songListBeans) {
                        getViewer().onRequestAllSongList(songListBeans);
                    }
                });
    }

}

/*
 * Presenter for the collected song-list page: it loads the user's collected lists and deletes one
 * on request, reporting both results to the view. Each subscription is registered with
 * `addDisposable`, and results are delivered on the `HttpRequestRegistry.getPlaylistCache()`
 * scheduler.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.List;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.base.music.ui.rx.observer.ViewObserver;
import app.rx.BaseTask;

import io.reactivex.disposables.Disposable;

public class CollectionSongListPresenter extends BasePresenter<CollectSongListContract.IView> implements CollectSongListContract.SongListPresenter2 {
    public CollectionSongListPresenter(CollectSongListContract.IView iView) {
        super(iView);
    }

    @Override
    public void deleteSongList(int position, SongListBean songListBean) {
        // A loading dialog is shown for the duration of the request and is cancelled on both
        // success and error.
        getViewer().showLoadingDialog();
        // The type argument depends on the list type: type 2 sends "3", and every other type sends
        // "13".
        AppCore.getInstance().getDownloadStore().getSongListApi().deleteSongList(songListBean.getPlaylist_id(), String.valueOf(songListBean.getType() == 2 ? 3 : 13))
                .toObservable().compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new BaseTask<BaseHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getViewer().cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseHttpResponse httpResponse) {
                        // The row is removed by the position captured when the delete was
                        // requested, not by looking it up again.
                        getViewer().onDeleteSongList(position);
                        getViewer().cancelLoadingDialog();
                    }

                });
    }


    @Override
    public void loadAllSongList() {

        AppCore.getInstance().getDownloadStore().getSongListApi().requestCollectSongList()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(httpResponse -> httpResponse.getData() == null ? new ArrayList<SongListBean>() : httpResponse.getData())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<SongListBean>>(getViewer()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<SongListBean> songListBeans) {
                        // An empty result shows the empty page instead of an empty list, and
                        // `onRequestPageSuccess` is called only when there are rows.
                        if (songListBeans.isEmpty()) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestAllSongList(songListBeans);
                            getViewer().onRequestPageSuccess();
                        }

                    }

                });
    }
}

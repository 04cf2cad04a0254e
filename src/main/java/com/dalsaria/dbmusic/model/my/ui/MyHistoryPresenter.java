/*
 * Loads the play history one page at a time and pushes each result to the view. `page` counts the
 * pages delivered so far: each loadHistory requests page + 1 and moves `page` forward only when a
 * result arrives. An empty or failed first page shows the empty or error state, while an empty
 * later page is still delivered as a new page and a later failure is not reported as an error.
 * Either way, loading is hidden after every result or error. Example: with `page` 0, page 1 is
 * requested; on 20 songs `page` becomes 1 and the next call asks for page 2.
 */
package com.dalsaria.dbmusic.model.my.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class MyHistoryPresenter extends BasePresenter<MyHistoryContract.IView> implements MyHistoryContract.Presenter {

    /**
     * Starts at 0. Because it changes only in onNextCompat, two calls made before a response
     * arrives both request the same page.
     */
    public int page;

    public MyHistoryPresenter(MyHistoryContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void loadHistory() {
        getViewer().showLoading();
        int currentPage = page + 1;
        // The response passes through the business-error transformer, is unwrapped to its song
        // list, and is delivered on the scheduler given by HttpRequestRegistry.getPlaylistCache().
        AppCore.getInstance().getDownloadStore().getHistoryStore()
                .getPlayHistory(currentPage)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(new Function<PlayListHttpResponse, List<SongBean>>() {
                    @Override
                    public List<SongBean> apply(PlayListHttpResponse playListHttpResponse) throws Exception {
                        // If this returns null, RxJava's map turns it into an error instead of
                        // emitting it.
                        return playListHttpResponse.getData().getData();
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        // Registering the subscription lets the presenter dispose of the request
                        // it owns.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(List<SongBean> playlists) {
                        // The empty state appears only when nothing has been loaded yet. An empty
                        // later page goes to the else branch and is delivered as a new, empty
                        // page.
                        if (playlists.isEmpty() && page == 0) {
                            getViewer().showEmpty();
                        } else {
                            page++;
                            SongListPageBeanVm pageBean = new SongListPageBeanVm();
                            pageBean.setPage(page);
                            pageBean.setSongBeans(playlists);
                            getViewer().showSongs(pageBean);
                        }
                        getViewer().hideLoading();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Errors after the first page leave the shown songs in place and only hide
                        // loading.
                        if (page == 0) {
                            getViewer().showError();
                        }
                        getViewer().hideLoading();
                    }
                });

    }
}

/*
 * Fetches the playlist groups over HTTP, wraps each one for the tag row, and pushes the list to
 * the view. It also builds the first group's subclasses, so both rows fill from a single request.
 * loadSubclasses works without a request, from the categories already held in the group, and the
 * view calls it again when another group is selected. The request's subscription is handed to the
 * base presenter through addDisposable.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.dbmusic.model.square.vm.AllCategorySubclassVm;
import com.dalsaria.dbmusic.model.square.vm.AllCategoryTagVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.List;

import app.rx.HttpObserver;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache2.HttpRequestRegistry;
import app.util.collection.CollectionUtils;

import io.reactivex.disposables.Disposable;

public class SongListAllCategoryPresenter extends BasePresenter<SongListAllCategoryContract.IView> implements SongListAllCategoryContract.Presenter {

    public SongListAllCategoryPresenter(SongListAllCategoryContract.IView baseView) {
        super(baseView);
    }

    @Override
    public void loadAllCategories() {

        AppCore.getInstance().getDownloadStore().getSquareHttp().requestPlaylistAllCategory()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(PlaylistAllCategoryHttpResponse::getData)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<PlaylistGroupBean>>(){
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<PlaylistGroupBean> resp) {
                        // The first group is the default selection; an empty response skips both
                        // rows but still reports page success, so the page shows empty rows rather
                        // than an error.
                        PlaylistGroupBean categorySidebar = CollectionUtils.getOrDefault(resp, 0, null);
                        if (categorySidebar != null) {
                            List<AllCategoryTagVm> allCategoryTagVms = new ArrayList<>();
                            for (PlaylistGroupBean groupBean : resp) {
                                allCategoryTagVms.add(new AllCategoryTagVm(groupBean));
                            }
                            getViewer().onRequestAllPlaylistCategory(allCategoryTagVms);
                            loadSubclasses(categorySidebar);
                        }
                        getViewer().onRequestPageSuccess();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // Every failure is reported with code 0, and the view shows it as a
                        // page-level error.
                        getViewer().onRequestPageError(0);
                    }
                });


    }

    @Override
    public void loadSubclasses(PlaylistGroupBean playlistGroupBean) {
        // Each category of the group becomes one subclass entry, in the same order, and the view's
        // subclass row shows them.
        List<AllCategorySubclassVm> allCategorySubclassVms = new ArrayList();
        for (PlaylistCategoryBean categoryBean : playlistGroupBean.getCategories()) {
            allCategorySubclassVms.add(new AllCategorySubclassVm(categoryBean));
        }
        getViewer().onRequestAllPlaylistCategorySubclass(allCategorySubclassVms);
    }
}

/*
 * Requests the MV navigation categories, applies the business-error transformer, maps the response
 * to its title list with MvNavResponseMapper and observes on the scheduler from
 * HttpRequestRegistry.getPlaylistCache(), then reports data, empty or error to the viewer.
 */
package com.dalsaria.dbmusic.model.mv.ui

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean
import com.dalsaria.dbmusic.model.mv.ui.MvCategoryNavContract.IViewer
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.disposables.Disposable
import app.helper.SongPlaybackHelper
import app.core.ModelManager
import app.cache2.HttpRequestRegistry
import app.rx.HttpObserver

class MvCategoryNavPresenter(viewer: IViewer) : BasePresenter<IViewer>(viewer) {
    fun loadMvCategories() {
        ModelManager.getInstance().downloadStore.mvNavApi()
                .requestMvNavs()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(MvNavResponseMapper)
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(object : HttpObserver<List<MvTitleBean>>() {
                    public override fun onSubscribe(d: Disposable) {
                        // The subscription is handed to the presenter's addDisposable.
                        d?.let { addDisposable(it) }
                    }

                    public override fun onNext(musicSongAlbumList: List<MvTitleBean>) {
                        // An empty list shows the empty page instead of empty tabs.
                        if (musicSongAlbumList.isEmpty()) {
                            viewer.onRequestPageEmpty()
                        } else {
                            viewer.onRequestMvCategoryData(musicSongAlbumList)
                        }
                    }

                    public override fun onError(e: RxCompatException?) {
                        // A null exception falls back to a fixed code; the activity shows the same
                        // error layout for any code.
                        viewer.onRequestPageError(e?.code ?: 10061875)
                    }
                })
    }

}

/*
 * Requests the new song release list, passes the result through bizErrorTransformer, and receives
 * it on the HttpRequestRegistry playlist scheduler. A non-empty result is published to newSongs
 * and switches the page to content. Every other outcome only changes the page state: loading,
 * empty, or error. Each subscription is handed to the base class through addDisposable.
 */
package com.dalsaria.dbmusic.model.play.ui

import android.app.Application
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.unpeeklivedata.UnPeekLiveData
import com.dalsaria.dbmusic.model.error.NetErrorException
import com.dalsaria.dbmusic.model.http.entity.song.NewSongReleaseBean
import com.dalsaria.dbmusic.model.http.response.song.NewSongReleaseHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException
import io.reactivex.disposables.Disposable
import app.rx.HttpObserver
import app.core.ModelManager
import app.cache2.HttpRequestRegistry
import app.helper.SongPlaybackHelper

class NewSongReleasePresenter(application: Application) : BaseViewModel(application) {
    /**
     * Observed by the activity, and set only with a non-empty list.
     */
    var newSongs: UnPeekLiveData<List<NewSongReleaseBean>> = UnPeekLiveData<List<NewSongReleaseBean>>()
    fun fetchNewSongs() {
        // Each call starts a new request; earlier ones are not cancelled.
        ModelManager.getInstance().downloadStore.songRequest().requestNewSongRelease()
            .compose(SongPlaybackHelper.bizErrorTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(object : HttpObserver<NewSongReleaseHttpResponse?>() {
                override fun onSubscribe(d: Disposable) {
                    if (d != null) {
                        // Lets the base class dispose the request.
                        addDisposable(d)
                    }
                }

                override fun onSuccess(response: NewSongReleaseHttpResponse) {
                    // A null data list and an empty one both go to the else branch.
                    if (response != null && response.data?.isEmpty() == false) {
                        // The data is set before the page switches to content.
                        newSongs.setValue(response.data)
                        showContent()
                    } else {
                        showLoading()
                    }
                }

                override fun onError(e: RxCompatException?) {
                    // Only NetErrorException shows the empty page; any other error, including
                    // null, calls postError.
                    if (e is NetErrorException) {
                        showEmpty()
                    } else {
                        postError()
                    }
                }
            })
    }
}

/*
 * Shares a search keyword through lazily created LiveData. observe2 subscribes an observer and
 * keeps it, so unobserve can later detach that same observer.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel

class KtvSearchKeywordPresenter(app: Application) : BaseViewModel(app) {

    val keywordLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * Only the latest observer is kept, so after two calls unobserve detaches just the second one.
     */
    fun observe2(owner: LifecycleOwner, observer: Observer<String>) {
        this.observer = observer
        keywordLiveData.observe(owner, observer)
    }

    fun unobserve() {
        // Does nothing if observe2 was never called.
        observer?.let {
            keywordLiveData.removeObserver(it)
        }
    }

    private var observer: Observer<String>? = null
}

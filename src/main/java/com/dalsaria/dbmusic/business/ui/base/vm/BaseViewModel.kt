/*
 * Publishes page state through one lazily created LiveData of PageState2 and owns a
 * CompositeDisposable of RxJava subscriptions that is disposed when the view model is cleared.
 * Subclasses change the state through the show and post methods, and views receive it through
 * observeState.
 */
package com.dalsaria.dbmusic.business.ui.base.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import ui.arch.ext.core.entity.general.bean.PageState2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(application){
    private val disposables = CompositeDisposable()
    /**
     * Created on the first getLiveData call, so every state method and observer shares this one
     * instance.
     */
    private val liveDataLazy: Lazy<MutableLiveData<PageState2>> = lazy { MutableLiveData() }

    fun observeState(owner : LifecycleOwner, observer: (PageState2) -> Unit) {
        getLiveData().observe(owner) {
            observer(it)
        }
    }

    /**
     * The state methods set value directly rather than posting it, so LiveData requires them to
     * run on the main thread.
     */
    fun showLoading() {
        getLiveData().value = PageState2(4)
    }

    fun showEmpty() {
        getLiveData().value = PageState2(5)
    }

    fun showContent() {
        getLiveData().value = PageState2(3)
    }

    override fun onCleared() {
        super.onCleared()
        // Once disposed, the CompositeDisposable disposes anything later passed to addDisposable
        // straight away.
        disposables.dispose()
    }

    fun addDisposable(disposable: Disposable){
        disposables.add(disposable)
    }

    fun postError(code : Int = 0) {
        getLiveData().value = PageState2(2, code)
    }

    fun getLiveData() = liveDataLazy.value
}

/*
 * Gives view models a shared page-state LiveData and a CompositeDisposable: observers attach
 * through observe2, the postState methods push a PageState2 code, and onCleared disposes every
 * subscription added through addDisposable.
 */
package com.dalsaria.dbmusic.ktv.base.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ui.arch.ext.core.entity.general.bean.PageState2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application): AndroidViewModel(application) {

    val disposables = CompositeDisposable()

    val liveData: MutableLiveData<PageState2> by lazy { MutableLiveData<PageState2>() }

    fun observe2(owner: LifecycleOwner, observer: (PageState2) -> Unit) {
        liveData.observe(owner, Observer { observer.invoke(it) })
    }

    fun postStateFour() {
        // Assigning value is synchronous and, as LiveData requires, must run on the main thread.
        liveData.value = PageState2(4)
    }
    fun postStateTwo() {
        liveData.value = PageState2(2)
    }
    fun postStateFive() {
        liveData.value = PageState2(5)
    }
    fun postStateThree() {
        liveData.value = PageState2(3)
    }

    override fun onCleared() {
        super.onCleared()
        // Ends all subscriptions added through addDisposable once the view model is cleared.
        disposables.dispose()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}

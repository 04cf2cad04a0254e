/*
 * Fetches the KTV category list and reports the result two ways: a page state on the base view
 * model's getLiveData(), and the full response on categoryLiveData. A screen calls
 * observeCategories with its lifecycle owner, then loadCategories. Each result sets the page state
 * before the categories.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.model.http.response.ktv.KtvCatrgoryHttpResponse
import com.dalsaria.rxweaver.exception.RxCompatException

import app.ktv.helper.ErrorRetryUtil
import app.core.ModelManager
import app.cache2.HttpRequestRegistry
import ui.arch.ext.core.entity.general.bean.PageState2
import app.rx.HttpObserver

import io.reactivex.disposables.Disposable

class KtvTypePresenter(app: Application) : BaseViewModel(app) {

    val categoryLiveData  by lazy { MutableLiveData<KtvCatrgoryHttpResponse>() }

    /**
     * Wraps the listener in an Observer tied to owner, so it stops receiving once that lifecycle
     * is destroyed.
     */
    fun observeCategories(owner: LifecycleOwner,listener: (KtvCatrgoryHttpResponse)->Unit){
        categoryLiveData.observe(owner,Observer {
            listener.invoke(it)
        })
    }

    fun loadCategories(){
        ModelManager.getInstance().downloadStore.ktvApi.fetchCategories()
            .compose(ErrorRetryUtil.bizResponseTransformer())
            .observeOn(HttpRequestRegistry.getPlaylistCache())
            .subscribe(object : HttpObserver<KtvCatrgoryHttpResponse>(){
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }
                override fun onNext(t: KtvCatrgoryHttpResponse) {
                    // page state: 4 when there is no data, 3 when there is
                    if (t.data.isNullOrEmpty()){
                        getLiveData().value = PageState2(4)
                    }else{
                        getLiveData().value = PageState2(3)
                    }
                    // Published even when data is null or empty, so the listener receives the
                    // response in both cases.
                    categoryLiveData.value = t
                }

                override fun onError(e: RxCompatException?) {
                    super.onError(e)
                    // categoryLiveData is left unchanged on failure, so a screen keeps any list it
                    // received earlier.
                    getLiveData().value = PageState2(2)
                }
            })
    }

}

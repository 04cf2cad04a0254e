/*
 * Keeps one paging data source, picked by list type, and lets the screen attach page listeners to
 * it. loadSongs must run first, because until then the provider is null and both result-callback
 * methods do nothing. The info callback is passed to the provider as its error handler both when
 * the callback is set and after loadSongs swaps in a new provider, so those two calls can happen
 * in either order.
 */
package com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel

import android.app.Application
import android.os.Bundle
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import app.ktv.base.BaseStateHolder
import app.ktv.base.BaseStateSource
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvSongDataFactorys
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import app.paging.DataSource2
import app.paging.PageListener

class KtvListViewModel(application: Application) : BaseViewModel(application) {

    private var ktvDataProvider: DataSource2<KtvSongBean>? = null

    var infoCallback: ((String, String, Int) -> Unit)? = null
        set(value) {
            field = value
            notifyProvider()
        }

    private fun notifyProvider() {
        // Only BaseStateHolder and BaseStateSource providers take the handler; a null provider or
        // any other type is skipped.
        when (val provider = ktvDataProvider) {
            is BaseStateHolder<*> -> provider.setErrorHandler(infoCallback)
            is BaseStateSource<*> -> provider.setErrorHandler(infoCallback)
        }
    }

    fun addResultCallback(resultCallBack: PageListener<KtvSongBean>) {
        ktvDataProvider?.load(resultCallBack)
    }

    fun removeResultCallback(resultCallBack: PageListener<KtvSongBean>) {
        ktvDataProvider?.refresh(resultCallBack)
    }

    fun loadSongs(type: Int, bundle: Bundle) {
        ktvDataProvider = KtvSongDataFactorys().getDataSource(type)
        ktvDataProvider?.restoreState(bundle)
        notifyProvider()
    }

}

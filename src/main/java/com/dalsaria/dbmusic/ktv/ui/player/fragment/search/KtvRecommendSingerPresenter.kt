/*
 * View model with a nullable, externally assigned page listener for song results and a singer-load
 * entry point that takes a singer ID.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.app.Application
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import app.paging.PageListener

class KtvRecommendSingerPresenter(app: Application) : BaseViewModel(app) {
    var callback: PageListener<KtvSongBean>? = null

    fun loadSinger(singerId: String) {

    }

}

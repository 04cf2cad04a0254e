/*
 * Binds a SearchMvContract.IViewer to BasePresenter, adding no behavior of its own.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter

class SearchMvPresenter(viewer: SearchMvContract.IViewer)
    : BasePresenter<SearchMvContract.IViewer>(viewer)

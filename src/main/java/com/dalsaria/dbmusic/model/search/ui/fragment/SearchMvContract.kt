package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.Viewer

/**
 * 描述 搜索结果 MV 页的V/P
 */
interface SearchMvContract {
    /**
     * The MV result page; its pages come through its own data source, so the presenter only needs
     * its lifecycle.
     */
    interface IViewer : Viewer
}

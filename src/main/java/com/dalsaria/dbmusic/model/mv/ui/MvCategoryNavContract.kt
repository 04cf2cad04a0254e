package com.dalsaria.dbmusic.model.mv.ui

import com.dalsaria.dbmusic.business.ui.mvp.Viewer
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean

/**
 * 描述 MV 分类导航（顶部分类标签）的V/P
 */
interface MvCategoryNavContract {

    /**
     * Receives the MV category tabs; called only with a non-empty list.
     */
    interface RequestCallback {
        fun onRequestMvCategoryData(t: List<MvTitleBean>)
    }

    /**
     * The category screen: gets the tabs, or the empty or error page.
     */
    interface IViewer : Viewer, RequestCallback {
        fun onRequestPageEmpty()

        fun onRequestPageError(code: Int)
    }
}

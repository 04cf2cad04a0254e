/*
 * Contract pairing a page-state view that receives playlist category beans with a callback that
 * requests that title data.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

public interface SquareContract {
    interface IView extends PageStateViewer {

        void onRequestTitleData(List<PlaylistCategoryBean> result);
    }

    interface Callback {
        void requestTitleData();
    }
}

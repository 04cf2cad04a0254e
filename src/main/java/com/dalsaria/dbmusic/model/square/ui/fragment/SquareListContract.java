/*
 * Links the square list presenter and its view: the presenter loads playlist pages for a category,
 * and the view gets list-area states and each page's data back.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;

import java.util.List;

public interface SquareListContract {
    interface ListPresenter {

        void loadList(String categoryId);

        /**
         * The fragment clears its grid only when this returns true.
         */
        boolean switchCategory(String categoryId);

        void refresh();

    }

    interface IView extends PageStateViewer {

        void onRequestSquareListLoading();

        void onRequestSquareListNetError();

        void onRequestSquareListPageEmpty();

        void onRequestSquareListPageError(int errorCode);

        void onRequestList(int page, String categoryId, List<PlaylistBean> data);

        void onRequestListEnd();

    }
}

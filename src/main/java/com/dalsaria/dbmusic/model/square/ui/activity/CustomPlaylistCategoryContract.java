/*
 * Defines how the category page and its presenter work together: the presenter loads data and
 * reports page state, cached lists and groups to the view, then turns an edited list into either a
 * finish or a save confirmation that carries JSON.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;

import java.util.List;

public interface CustomPlaylistCategoryContract {

    interface IView extends PageStateViewer {

        void onRequestAllPlaylistCategory(List<PlaylistGroupBean> list);

        void onRequestDefaultCategory(List<PlaylistCategoryBean> list);

        void onRequestUserCategory(List<PlaylistCategoryBean> list) ;

        void finishDoNothing();

        void showConfirmSaveDialog(String json);
    }

    interface Presenter {

        void loadCategories();

        void saveCategories(String json);

        /**
         * Order counts: the same ids in a new order count as a change.
         */
        void checkCategoryChanges(List<PlaylistCategoryBean> originPlaylistList,
                                  List<PlaylistCategoryBean> newPlaylistList,
                                  List<PlaylistCategoryBean> defaultPlaylistList);

    }

}

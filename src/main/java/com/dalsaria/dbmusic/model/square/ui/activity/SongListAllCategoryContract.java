/*
 * Defines both sides of the category screen: the presenter loads every group and builds the
 * subclasses of one group, and the view receives those two lists plus page-state events from
 * PageStateViewer.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.square.vm.AllCategorySubclassVm;
import com.dalsaria.dbmusic.model.square.vm.AllCategoryTagVm;

import java.util.List;

public interface SongListAllCategoryContract {
    interface Presenter {
        void loadAllCategories();

        void loadSubclasses(PlaylistGroupBean playlistGroupBean);
    }

    interface IView extends PageStateViewer {
        void onRequestAllPlaylistCategory(List<AllCategoryTagVm> allCategories);

        void onRequestAllPlaylistCategorySubclass(List<AllCategorySubclassVm> allCategories);
    }
}

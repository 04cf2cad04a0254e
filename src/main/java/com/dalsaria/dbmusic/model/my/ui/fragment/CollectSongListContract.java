/*
 * Declares the contract between the collected song-list page and its presenter: the presenter
 * loads or deletes lists and reports back through the view callbacks.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

public interface CollectSongListContract {
    interface IView extends PageStateViewer, LoadViewer {
        void onRequestAllSongList(List<SongListBean> songListBeans);

        /**
         * `position` is the adapter index of the list to remove from the page.
         */
        void onDeleteSongList(int position);

    }


    interface SongListPresenter2 {
        void loadAllSongList();

        void deleteSongList(int position, SongListBean songListBean);
    }

}

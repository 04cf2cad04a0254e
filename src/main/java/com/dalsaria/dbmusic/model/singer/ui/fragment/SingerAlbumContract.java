/*
 * Defines the view–presenter contract for a singer's album list: the presenter refreshes or pages
 * by singer id, and the view receives each page's albums with its page number.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;

import java.util.List;

public interface SingerAlbumContract {
    interface IView extends PageStateViewer {

        void onRequestAlbumListData(int paging, List<AlbumBean> albumBeans);
    }

    interface Presenter {
        void refresh(String singerid);
        void loadMore(int paging, String singerid);
    }
}

/*
 * Declares the view and presenter for collected singers. The presenter collects, un-collects and
 * checks singers by id, carrying a row position where a row must change. The view receives
 * un-collect success by position.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;

public interface MyLoveSingerContract {

    interface IView extends PageStateViewer, LoadViewer {
        void onRequestUnCollectSuccess(int position);

        /**
         * Delivers one page of singers along with the next page number.
         */
        void onRequestSingerListData(int nextPage, List<SingerBean> singerBeans);
    }

    interface Presenter {
        void unCollectSinger(int position, String singerId);

        void collectSinger(int position, String singerId);

        void checkCollected(String singerId);
    }
}

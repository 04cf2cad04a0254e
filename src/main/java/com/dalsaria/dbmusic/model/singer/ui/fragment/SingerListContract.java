/*
 * Declares the contract between a paged singer list for one singer type and its presenter. The
 * presenter is driven by type id and page. The view gets loaded singers and list states on top of
 * PageStateViewer's page-state callbacks.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;

public interface SingerListContract {


    interface IView extends PageStateViewer {

        void onRequestSquareListNetError();

        void onRequestSquareListPageError(int code);

        void onRequestSquareListPageEmpty();

        void onRequestListLoading();

        /**
         * singerTypeId names the singer type the delivered batch belongs to.
         */
        void onRequestList(String singerTypeId, List<SingerBean> singerBeans);
    }

    interface Presenter {
        String getTypeId();

        String getTypeName();

        void loadSquareList(String typeId, String page);

        void loadList(String typeId, String page);

        void loadMore(String typeId);

        void loadData(String singerTypeId);
    }

}

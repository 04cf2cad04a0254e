/*
 * Declares the contract between a singer home view, which receives a list of title beans as well
 * as page states, and its presenter.
 */
package com.dalsaria.dbmusic.model.singer.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import java.util.List;

public interface SingerHomeContract {
    interface IView extends PageStateViewer {
        void onRequestTitleData(List<SingerTitleBean> dataList);
    }

    interface Presenter  {
        void loadData();

        void refresh();
    }
}

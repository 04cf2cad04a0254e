package com.dalsaria.dbmusic.model.home.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

/**
 * Find page contract: the presenter loads the cached tiles first, the network when the cache is empty.
 */
public interface FindContract {
    interface IView extends PageStateViewer {
        void onRequestData(List<? extends HomeBaseItem> dataList);
    }

    interface IPresenter {
        void loadData();
    }
}

package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

import java.util.List;

/**
 * Contract for the search tips page: the keyword itself followed by the server's tips.
 */
public interface RecommendContract {

    interface IView extends PageStateViewer {
        void onRequestTips(List<RecommendTagVm> tips);
    }

    interface IPresenter {
        void loadTips(String searchedInfo);
    }
}

/*
 * Contract between the hot search page and its presenter: loadRecommendation ends either in a
 * page-state callback or in delivering picture items and title items to the view.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;

import java.util.List;

public interface HotContract {

    interface IRecommendationView extends PageStateViewer {

        void onRequestRecommendationContent(List<RecommendationHttpResponse.DataBean.DataBean2> recPic, List<SearchDataTitleBean> recTitle);
    }

    interface Presenter {
        void loadRecommendation();
    }
}

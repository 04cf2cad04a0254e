/*
 * The leaderboard view exposes page states and receives row data. The presenter's load() fetches
 * the rows and reports back through these callbacks.
 */
package com.dalsaria.dbmusic.model.leaderboard.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

public interface LeaderBoardContract {

    interface IView extends PageStateViewer {
        /**
         * 请求排行榜数据
         *
         * @param data 数据
         */
        void onRequestData(List<? extends HomeBaseItem> data);
    }

    interface Presenter {
        /**
         * 加载数据
         */
        void load();
    }
}

/*
 * Contract between the singer grid view and its list presenter: the presenter loads a list or its
 * next page, and the view gets results and list-area states.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;

public interface KtvSingerListContract {

    interface ListPresenter {
        void loadList(String typeId, String firstLetter);
        /**
         * Asks for the next page of the same type and letter; the view appends results whose query
         * matches the previous one.
         */
        void loadListPage(String typeId, String firstLetter);
    }

    interface IView extends PageStateViewer {
        void onRequestList(String singerTypeId, String firstLetter, List<SingerBean> list);

        void onRequestListLoading();

        //列表为空
        void onRequestSquareListPageEmpty();

        //列表加载失败
        void onRequestSquareListPageError(int code);

        //列表网络错误
        void onRequestSquareListNetError();
    }
}

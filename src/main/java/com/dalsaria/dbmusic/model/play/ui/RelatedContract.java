/*
 * Declares the view callback and the presenter request for loading related MV entries, given a
 * song id and file path.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

/**
 * description  :  关联联系
 */
public interface RelatedContract {

    interface IView extends PageStateViewer {
        void onRequestData(List<MvBean> mvBeans);
    }

    interface RelatedPresenter {
        void requestRelated(String songId, String filePath);
    }
}

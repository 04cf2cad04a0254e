/*
 * Contract for the singer screen. The view receives title lists on top of page-state handling, and
 * Callback signals completion.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import java.util.List;

public interface KtvSingerContract {
    interface IView extends PageStateViewer {
        void onRequestTitleData(List<SingerTitleBean> list);
    }

    interface Callback {
        void onDone();
    }
}

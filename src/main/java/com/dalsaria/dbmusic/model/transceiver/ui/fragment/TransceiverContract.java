/*
 * Contract between the transceiver home view, which shows page states and receives group titles,
 * and its presenter, which loads them.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;

import java.util.List;

public interface TransceiverContract {

    interface IView extends PageStateViewer {
        void onRequestTitleData(List<PlaylistGroupBean> titleList);
    }

    interface Presenter {
        void loadTitleData();
    }
}

/*
 * Defines the list screen's two sides: the presenter loads by transceiver id, and the view
 * receives a list plus page-state calls.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;

import java.util.List;

public interface TransceiverListContract {
    interface IView extends PageStateViewer {
        void onRequestList(List<TransceiverBean> list);
    }

    interface Presenter {
        void loadList(String mTransceiverId);
    }
}

/*
 * Links the MV-collection view and presenter: unCollect takes a row position and MV id, and the
 * view gets that position back on success.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

public interface MyLoveMvContract {

    interface IView extends PageStateViewer, LoadViewer {
        void onRequestUnCollectMVSuccess(int position);
    }

    interface Presenter {
        void unCollect(int position, String mvId);
    }
}

/*
 * Two-way contract for the singer page: the view gets page-state and loading callbacks plus the
 * loaded singer and the new collect flag, while the actions load singer info by id and toggle
 * collecting.
 */
package com.dalsaria.dbmusic.model.singer.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

public interface SingerPlayContract {

    interface IView extends PageStateViewer, LoadViewer {

        void onRequestSingerInfo(SingerBean bean);

        void onRequestCollectSuccess(int isCollect);
    }

    interface SingerPlayActions {

        void loadSingerInfo(String singerId);

        void collectSinger(Context context, int isCollect, String singerId);
    }
}

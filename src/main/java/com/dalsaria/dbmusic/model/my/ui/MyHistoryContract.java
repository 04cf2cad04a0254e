/*
 * Pairs the history view's display callbacks (songs, loading, empty, error) with a presenter that
 * has a single load operation.
 */
package com.dalsaria.dbmusic.model.my.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;

public interface MyHistoryContract {

    interface IView extends Viewer {

        void showSongs(SongListPageBeanVm songs);

        void showLoading();

        void showEmpty();

        void showError();

        void hideLoading();
    }

    interface Presenter {

        void loadHistory();
    }
}

/*
 * MVP contract for a paged screensaver video list: the view gets the first page with its total
 * page count and later pages through appendVideos, while the presenter loads them and tracks
 * Disposables.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface ScreensaverTypeVideoContract {

    interface IView extends Viewer {

        void showVideos(List<ScreensaverTypeVideoResponse.DataBean> videos, int totalPage);

        void appendVideos(List<ScreensaverTypeVideoResponse.DataBean> videos);

        void setTotalPage(int totalPage);

    }


    interface Presenter {

        boolean addDisposable(@NonNull Disposable d);
        void load();
    }
}

/*
 * Declares the view callbacks and presenter operations that link the MV playback fragment to its
 * presenter, which loads MV details and collect state and reports them back.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;

import io.reactivex.disposables.Disposable;

/**
 * @Description: 播放页面Mv播放
 */
public interface MvPlayContract {

    interface IView extends LoadViewer {
        void onRequestMvInfo(MvBeanVm mvBeanVm);
        void onRequestCollectMv(String mvId, boolean isCollect);
        void onRequestPlayError();//请求Mv播放地址失败
    }

    interface Presenter {
        void loadMvInfo(String tag, String mvId,String sourceApi);
        void requestCollectState();
        boolean addDisposable(Disposable disposable);
        void clearPendingMvId();
    }
}

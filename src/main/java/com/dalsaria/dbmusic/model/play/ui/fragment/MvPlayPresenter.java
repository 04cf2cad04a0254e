/*
 * Loads the MV shown in the playback fragment and reports it back through the view. loadMvInfo
 * zips two requests into one MvBeanVm carrying the caller's tag, id and source API: the collect
 * flag, fetched only for a valid user and otherwise false, and the MV detail. If either request
 * fails, the view gets a play error. pendingMvId records the last id requested; it suppresses
 * duplicate loads, and requestCollectState consumes it to refetch only the collect flag.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.http.api.MvApi;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * @Description: Mv播放
 */
public class MvPlayPresenter extends BasePresenter<MvPlayContract.IView> implements MvPlayContract.Presenter {

    /**
     * Null or empty means there is nothing to refresh; requestCollectState and clearPendingMvId
     * both reset it.
     */
    public String pendingMvId;

    public MvPlayPresenter(MvPlayContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void loadMvInfo(String tag, String mvId,String sourceApi) {
        // Skips a repeat request for the same id while it loads or after it loaded; a failed load
        // clears the record.
        if (TextUtils.equals(mvId, pendingMvId)) {
            return;
        }
        pendingMvId = mvId;

        // zip emits once, after both sources have emitted, and an error from either ends the
        // stream in onErrorCompat. The server's isEnjoy value is turned into a string and tested
        // with MusicPermissions.isFlagOn to give the collected flag.
        Observable.zip(
                MusicPermissions.isCurrentUserValid() ?
                        new MvApi().fetchMvStatus(mvId)
                        .compose(SongPlaybackHelper.bizErrorTransformer())
                        .map(rb -> MusicPermissions.isFlagOn(String.valueOf(rb.getData().getIsEnjoy()))) :
                        Observable.just(false),
                AppCore.getInstance().getDownloadStore().getMvApi().requestMvDetail(mvId)
                        .compose(SongPlaybackHelper.bizErrorTransformer())
                        .map(rb -> rb.getData()),
                (collected, mvInfoBean) -> {
                    MvBeanVm beanVm = new MvBeanVm(mvInfoBean);
                    beanVm.setCollectMv(collected);
                    beanVm.setMvId(mvId);
                    beanVm.setTag(tag);
                    beanVm.setSourceApi(sourceApi);
                    beanVm.setSongId(mvInfoBean.getSongId());
                    return beanVm;
                }
        )
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<MvBeanVm>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Subscriptions go to addDisposable from the contract rather than being
                        // kept here.
                        addDisposable(d);
                    }

                    @Override
                    public void onCompleteCompat() {

                    }

                    @Override
                    public void onNextCompat(MvBeanVm viewVm) {
                        getViewer().onRequestMvInfo(viewVm);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // A failed load is not recorded, so the same id can be loaded again.
                        pendingMvId = null;
                        getViewer().onRequestPlayError();
                    }
                });
    }

    @Override
    public void requestCollectState() {
        if (TextUtils.isEmpty(pendingMvId)){
            return;
        }

        // Reading and clearing the id together means one login refreshes the state once, and a
        // later loadMvInfo for the same id is no longer skipped.
        String mvId = pendingMvId;
        pendingMvId = null;

        // For an invalid user the id is still cleared, but no request is made.
        if (!MusicPermissions.isCurrentUserValid()){
            return;
        }

        new MvApi().fetchMvStatus(mvId)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(rb -> MusicPermissions.isFlagOn(String.valueOf(rb.getData().getIsEnjoy())))
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Boolean aBoolean) {
                        // Reports the id captured above rather than pendingMvId, which was cleared
                        // before the request.
                        getViewer().onRequestCollectMv(mvId,aBoolean);
                    }
                });

    }

    @Override
    public void clearPendingMvId() {
        // An empty string, like null, makes requestCollectState return early, and loadMvInfo will
        // not treat a real id as a repeat.
        pendingMvId = "";
    }
}

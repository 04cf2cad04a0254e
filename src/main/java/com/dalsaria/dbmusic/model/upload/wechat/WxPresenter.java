/*
 * Fetches WeChat verification data for the view and runs a self-rescheduling poll for new WeChat
 * pictures. Each poll fetches the picture list, wraps every entry as a download task and passes
 * the batch to WechatImageDownloader; the paths it returns are sent on through fetchWxPicUrls. The
 * single retryTimer field holds the next poll, and every place in this class that schedules a poll
 * disposes the previous timer first. Each subscription is also added to the presenter's
 * disposables.
 */
package com.dalsaria.dbmusic.model.upload.wechat;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.wx.WxResponse;
import com.dalsaria.dbmusic.model.upload.vm.TransmissionPicResponseDataBeanVm;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rx.HttpObserver;
import app.core.AppCore;
import app.remote.api.WxApi;
import app.cache2.HttpRequestRegistry;
import app.download2.WechatImageDownloader;
import app.ui.util.ToastHelper;
import app.util.call.Action;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class WxPresenter extends BasePresenter<WxContract.IView> implements WxContract.Presenter {

    /**
     * Delays in seconds: 5 after an empty list, an error or a finished report, and 15 right after
     * a download starts.
     */
    public static final int shortRetryDelay = 5;
    public static final int longRetryDelay = 15;
    public WxApi repository;
    public Disposable retryTimer;

    public WxPresenter(WxContract.IView view) {
        super(view);
        this.repository = AppCore.getInstance().getDownloadStore().getWxApi();
    }


    private void dispose() {
        if (retryTimer != null && !retryTimer.isDisposed()) {
            retryTimer.dispose();
        }
    }

    /**
     * Stores the timer in retryTimer so that dispose can cancel it, and also registers it with
     * addDisposable; when it fires, it calls requestPictures.
     */
    public void scheduleRetry(int seconds) {
        addDisposable(retryTimer = Observable.timer(seconds, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    requestPictures();
                }));
    }

    @Override
    public void requestPictures() {
        // A direct call cancels the pending poll, so no second poll remains queued.
        dispose();
        //开始获取微信图片
        if (AppCore.getInstance().isLoaded()) {
            XLog.i("dev--->WxPresenter---> requestWxPic---> :开始获取 微信图片");
        }
        // Flattens the fetched list, wraps each entry and gathers the results back into one list,
        // so each poll delivers a single list that may be empty.
        repository.fetchWxPicList()
                .flatMap(Observable::fromIterable)
                .map(TransmissionPicResponseDataBeanVm::new)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .toList()
                .toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<List<TransmissionPicResponseDataBeanVm>>() {
                    @Override
                    public void onNextCompat(List<TransmissionPicResponseDataBeanVm> responses) {
                        int length = responses.size();
                        if (AppCore.getInstance().isLoaded()) {
                            XLog.i("dev--->WxPresenter---> requestWxPic---> : 获取图片成功");
                        }
                        if (length > 0) {
                            // Example: a poll returns 3 pictures at t=0, so the download starts
                            // and the next poll is set for t=15. If the paths are reported and
                            // fetchWxPicUrls completes at t=8, that timer is replaced and the next
                            // poll runs at t=13. If the report does not complete, the 15-second
                            // poll stays.
                            WechatImageDownloader.getInstance().startDownload(new ArrayList<>(responses), paths -> {
                                downloadPictures(paths, () -> {
                                    ToastHelper.showToastOnMainThread("下载微信图片成功");
                                    WxPresenter.this.dispose();
                                    scheduleRetry(shortRetryDelay);
                                });
                            });
                            WxPresenter.this.dispose();
                            scheduleRetry(longRetryDelay);
                        } else {
                            WxPresenter.this.dispose();
                            scheduleRetry(shortRetryDelay);
                        }
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        if (AppCore.getInstance().isLoaded()) {
                            XLog.i("dev--->WxPresenter---> requestWxPic---> : 获取图片失败");
                        }
                        WxPresenter.this.dispose();
                        scheduleRetry(shortRetryDelay);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    @Override
    public void requestVerification(boolean isRetry) {
        repository.fetchWxInfo()
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<WxResponse>() {
                    @Override
                    public void onNextCompat(WxResponse wxResponse) {
                        WxResponse.DataBean dataBean = wxResponse.getData();
                        // && binds tighter than ||, so this counts as an error only when there is
                        // no data or when both image and code are empty; a response with just one
                        // of them still reaches the view.
                        if (dataBean == null || TextUtils.isEmpty(dataBean.getImg()) && TextUtils.isEmpty(dataBean.getCode())) {
                            getViewer().onRequestPageError(0);
                            return;
                        }
                        if (getViewer() != null) {
                            getViewer().onRequestVerificationCode(dataBean.getCode());
                            getViewer().onRequestVerificationImage(dataBean.getImg());
                        }
                        // The picture poll starts only on a retry that returned a non-empty code.
                        if (isRetry && !TextUtils.isEmpty(dataBean.getCode())) {
                            requestPictures();
                        }

                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // Any failure is shown as page error 0, the same code used for an empty
                        // response.
                        getViewer().onRequestPageError(0);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }
                });
    }


    /**
     * Reports the downloaded paths; the emitted strings are ignored, and the callback runs only
     * when the call completes, not when it errors.
     */
    private void downloadPictures(List<String> paths, Action callback) {
        repository
                .fetchWxPicUrls(paths)
                .subscribeOn(HttpRequestRegistry.getTimedCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onNextCompat(String s) {

                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        callback.call();
                    }
                });
    }
}

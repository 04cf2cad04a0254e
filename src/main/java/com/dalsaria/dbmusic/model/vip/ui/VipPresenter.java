/*
 * Turns VIP goods responses into view callbacks, and builds payment QR codes and orders for a
 * VipContract view. Goods come either from the VIP API (requestMusicVip, requestKtvVip) or from a
 * response that has already been fetched (the show*Page methods). Both routes go through
 * handleGoodList, tagged with a page key. requestPayUrl keeps its latest subscription in the
 * disposable field, so a newer request cancels an older one. Every subscription is also passed to
 * addDisposable from BasePresenter.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean;
import com.dalsaria.dbmusic.model.http.response.vip.OrderResponse;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppCore;
import app.core.DeviceInfo2;
import app.core.MusicPermissions;
import app.channel.ChannelManager;
import app.net.api.ServerHosts;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.ui.util.QrCodeGenerator;
import app.base.music.ui.rx.observer.ViewObserver;
import app.ui.anim.ResourceUtils;
import app.jump.JumpDispatcher;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VipPresenter extends BasePresenter<VipContract.IView> implements VipContract.VipPresenterContract {
    public static final String TAG = "VipPresenter-";

    public VipPresenter(VipContract.IView view) {
        super(view);
    }

    /**
     * Width and height both use ResourceUtils.getDimensionPixelOffset(670), so the QR bitmap is
     * always square.
     */
    private Bitmap createQrBitmap(String qrCode) {
        return QrCodeGenerator.createQrCode(qrCode, ResourceUtils.getDimensionPixelOffset(670), ResourceUtils.getDimensionPixelOffset(670));
    }

    @Override
    public void requestMusicVip() {
        handleGoodList("music_page", AppCore.getInstance().getDownloadStore().getVipApi().getMusicVip());
    }

    @Override
    public void requestKtvVip() {
        handleGoodList("ktv_page", AppCore.getInstance().getDownloadStore().getVipApi().getKtvVip());
    }

    /**
     * Observable.just lets a caller that already holds a response reuse the same pipeline as a
     * network fetch.
     */
    @Override
    public void showKtvPage(VipHttpResponse vipHttpResponse) {
        handleGoodList("ktv_page", Observable.just(vipHttpResponse));
    }

    @Override
    public void showUpgradePage(VipHttpResponse vipHttpResponse) {
        handleGoodList("upgrade_page", Observable.just(vipHttpResponse));
    }

    @Override
    public void showMusicPage(VipHttpResponse vipHttpResponse) {
        handleGoodList("music_page", Observable.just(vipHttpResponse));
    }

    /**
     * The view first gets the whole response with its page key, then the two background images,
     * then the goods list. onRequestGoodList comes before observeOn, so it runs on the thread the
     * source emits on. The later steps run on the playlist cache scheduler.
     */
    private void handleGoodList(String page, Observable<VipHttpResponse> observable2) {
        observable2
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new Consumer<VipHttpResponse>() {
                    @Override
                    public void accept(VipHttpResponse vipHttpResponse) throws Exception {
                        getViewer().onRequestGoodList(page, vipHttpResponse);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(new Consumer<VipHttpResponse>() {
                    @Override
                    public void accept(VipHttpResponse vipHttpResponse) throws Exception {
                        getViewer().onRequestBg(vipHttpResponse.getData().getImg());
                        getViewer().onRequestVipBg(vipHttpResponse.getData().getVipImage());
                    }
                })
                .map(response -> {
                    List<VipGoodBean> rawData = response.getData().getList();
                    if (rawData == null) return new ArrayList<VipGoodBean>();
                    for (VipGoodBean good : rawData) {
                        good.setVipDescImgFoc(response.getData().getVipDescImgFoc());
                        good.setVipDescImgNor(response.getData().getVipDescImgNor());
                    }
                    return rawData;
                })
                .subscribe(new ViewObserver<List<VipGoodBean>>(getViewer()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<VipGoodBean> vipGoodlist) {
                        // An empty list, including a null list turned empty by the map step,
                        // yields onRequestPageEmpty and no success call. Otherwise the data is
                        // delivered before onRequestPageSuccess.
                        if (vipGoodlist.isEmpty()) getViewer().onRequestPageEmpty();
                        else {
                            getViewer().onRequestGoodListData(vipGoodlist);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }

    /**
     * Holds the subscription of the latest requestPayUrl call; it is assigned in onSubscribe.
     */
    public Disposable disposable;

    @Override
    public void requestPayUrl(int payType, VipGoodBean vipGoodBean) {
        // Disposing the previous request stops an earlier QR generation from reaching the view
        // after a newer call.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // The empty string only starts the chain on the channel cache scheduler. The filters then
        // end it with no view callback for a third-party channel, for a good without a QR code
        // URL, or for an invalid current user.
        Observable.just("")
                .subscribeOn(
                        HttpRequestRegistry.getChannelCache()
                )
                .filter(pay -> !ChannelManager.isThirdPartyChannel())
                .filter(pay -> !TextUtils.isEmpty(vipGoodBean.getQrcodeUrl()))
                .filter(pay -> MusicPermissions.isCurrentUserValid())
                .map(pay -> vipGoodBean.getQrcodeUrl())
                .map(path -> ServerHosts.getBaseUrl() + path)
                .map(path -> {
                    UserBean user = AppCore.getInstance().getVipStore().getCurrentUser();
                    Map<String, String> params = new HashMap<>(3);
                    params.put("token", user.getToken());
                    params.put("deviceeid", DeviceInfo2.getInstance().getDeviceId());
                    params.put("channel", ChannelManager.currentChannel());
                    return JumpDispatcher.appendParams(path, params);
                })
                .map((path) -> createQrBitmap(path))
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // payType plays no part in building the link; it is only handed back with
                        // the bitmap.
                        getViewer().onRequestCreatePayUrl(payType, bitmap);
                    }
                });
    }

    @Override
    public void createOrder(VipGoodBean vipGoodBean) {
        // The loading dialog is cancelled in both onNext and onError, so either outcome removes
        // it.
        getViewer().showLoadingDialog();
        AppCore.getInstance().getDownloadStore().getVipApi().fetchOrder(vipGoodBean.getGoodId())
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<OrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(OrderResponse orderResponse) {
                        getViewer().cancelLoadingDialog();
                        // The order data goes to the view together with the good it was fetched
                        // for.
                        getViewer().onRequestOrderInfo(vipGoodBean, orderResponse.getData());
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getViewer().cancelLoadingDialog();
                    }
                });
    }
}

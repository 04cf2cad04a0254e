/*
 * Loads the upgrade package, music VIP and KTV VIP responses together. It then tells a
 * VipContractV2 view which goods lists are empty and whether an upgrade package exists.
 * loadVipData zips the three requests into one VipDataVm, so the view hears nothing until all
 * three have emitted. loadUpgradePackage refreshes only the upgrade package. Subscriptions are
 * registered through addDisposable from BasePresenter.
 */
package com.dalsaria.dbmusic.model.vip.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.vip.VipHttpResponse;
import com.dalsaria.dbmusic.model.vip.vm.VipDataVm;

import io.reactivex.annotations.NonNull;

import app.core.AppCore;
import app.channel.ChannelManager;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.base.music.ui.rx.observer.ViewObserver;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

public class VipPresenterV2 extends BasePresenter<VipContractV2.IView> implements VipContractV2.VipPresenterV2Contract {
    public VipPresenterV2(VipContractV2.IView view) {
        super(view);
    }

    @Override
    public void loadVipData(int type) {
        // Observable.zip pairs the first emission of each source. An error from any source ends
        // the combined stream without a VipDataVm.
        Observable.zip(
                AppCore.getInstance().getDownloadStore().getVipApi().getUpgradePackage(),
                AppCore.getInstance().getDownloadStore().getVipApi().getMusicVip().map(new Function<VipHttpResponse, VipHttpResponse>() {
                    @Override
                    public VipHttpResponse apply(@NonNull VipHttpResponse vipHttpResponse) throws Exception {
                        // When type is 1, the response succeeded and the channel check
                        // isDbosOrSony passes, the data's goods list is set to null. onNext then
                        // treats the music list as empty.
                        if (type == 1 && vipHttpResponse.isBizSucceed(false) && ChannelManager.isDbosOrSony()) {
                            VipHttpResponse.DataBean data = vipHttpResponse.getData();
                            if (data == null)
                                data = new VipHttpResponse.DataBean();
                            data.setList(null);
                        }
                        return vipHttpResponse;
                    }
                }),
                AppCore.getInstance().getDownloadStore().getVipApi().getKtvVip(),
                new Function3<VipHttpResponse, VipHttpResponse, VipHttpResponse, VipDataVm>() {
                    @NonNull
                    @Override
                    public VipDataVm apply(@NonNull VipHttpResponse vipUpgradePackageResponse, @NonNull VipHttpResponse vipHttpResponse1, @NonNull VipHttpResponse vipHttpResponse2) throws Exception {
                        // The zip function only bundles the three responses in argument order:
                        // upgrade package, music, KTV.
                        VipDataVm vipDataVm = new VipDataVm();
                        vipDataVm.setUpgradePackageData(vipUpgradePackageResponse);
                        vipDataVm.setMusicVipData(vipHttpResponse1);
                        vipDataVm.setKtvVipData(vipHttpResponse2);
                        return vipDataVm;
                    }
                }
        )
                .compose(SongPlaybackHelper.vipDataTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<VipDataVm>(getViewer()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(VipDataVm vipDataVm) {
                        // A list counts as empty only when its data object exists and the list is
                        // null or empty; a null data object does not count as empty. For example,
                        // an empty music list with a KTV list of two goods gives only
                        // onRequestMusicEmpty, and rendering continues.
                        VipHttpResponse.DataBean musicVm = vipDataVm.getMusicVipData().getData();
                        VipHttpResponse.DataBean ktvVm = vipDataVm.getKtvVipData().getData();
                        boolean emptyMusicList = (musicVm != null && musicVm.getList() == null) || (musicVm != null && musicVm.getList().isEmpty());
                        boolean emptyKtvList = (ktvVm != null && ktvVm.getList() == null) || (ktvVm != null && ktvVm.getList().isEmpty());
                        // When both lists are empty the page is reported empty and the method
                        // returns early. Neither onRequestData nor onRequestPageSuccess is called.
                        if (emptyMusicList && emptyKtvList) {
                            getViewer().onRequestPageEmpty();
                            return;
                        } else {
                            if (emptyMusicList)
                                getViewer().onRequestMusicEmpty();
                            if (emptyKtvList)
                                getViewer().onRequestKtvEmpty();
                        }
                        // The boolean passed to onRequestData is the negation of
                        // isHasUpgradePackage. It is false after the upgrade package has gone to
                        // the view. It is true when the package data is missing or the flag is
                        // unset.
                        if (vipDataVm.getUpgradePackageData() != null && vipDataVm.getUpgradePackageData().getData() != null
                                && vipDataVm.getUpgradePackageData().getData().isHasUpgradePackage()) {
                            getViewer().onRequestUpgradePackage(vipDataVm);
                            getViewer().onRequestData(vipDataVm, false);
                        } else {
                            getViewer().onRequestData(vipDataVm, true);
                        }
                        getViewer().onRequestPageSuccess();
                    }
                });
    }

    @Override
    public void loadUpgradePackage() {
        // This checks the list itself rather than isHasUpgradePackage. It forwards the response
        // only when the list is non-null and non-empty; otherwise the view gets no callback.
        AppCore.getInstance().getDownloadStore().getVipApi().getUpgradePackage()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<VipHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(VipHttpResponse vipUpgradePackageResponse) {
                        if (vipUpgradePackageResponse.getData() != null && vipUpgradePackageResponse.getData().getList() != null
                                && !vipUpgradePackageResponse.getData().getList().isEmpty()) {
                            getViewer().onRequestUpgradePackage(vipUpgradePackageResponse);
                        }
                    }
                });
    }
}

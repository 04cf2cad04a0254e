/*
 * Loads MVs related to a keyword for RelatedContract.IView, trying a timed local cache first and
 * the network second. The two sources are concatenated and only the first emitted list is used, so
 * the network is queried only when the cache emits nothing. If the first entry has the current
 * MV's id it is removed, and the result reaches the view as empty, as data followed by success, or
 * as an error. Both sources use the key "/v4/awesome/getRelatedMv/" plus the keyword; the network
 * path writes this key, the cache path reads it, and it is removed when the cached entry fails.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.http.response.mv.MvRelatedResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.ui.util.ToastHelper;
import app.helper.SongPlaybackHelper;
import app.rx.HttpObserver;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.ObservableSource;
import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class RelatedPresenter extends BasePresenter<RelatedContract.IView>
        implements RelatedContract.RelatedPresenter {

    public RelatedPresenter(RelatedContract.IView viewer) {
        super(viewer);
    }

    /**
     * 获取相关视频
     */
    @Override
    public void requestRelated(String mv_id, String singerName) {
        // A blank keyword shows a toast and the error page (code 0) without starting any request.
        if (TextUtils.isEmpty(singerName)) {
            ToastHelper.showToastOnMainThread("关键字不能为空");
            getViewer().onRequestPageError(0);
        } else {
            // concat subscribes to the network source only after the cache source completes
            // without items. A cached response whose lists are both empty still emits an empty
            // list, so that ends as the empty page without a network call.
            Observable.concat(readRelatedMvsFromCache(singerName), fetchRelatedMvsFromNetwork(singerName))
                    .firstElement()
                    .map(new Function<List<MvBean>, List<MvBean>>() {
                        @Override
                        public List<MvBean> apply(@io.reactivex.annotations.NonNull List<MvBean> mvBeans) throws Exception {
                            // Only the first element is checked; matching entries further down the
                            // list stay. Without an MV id the list is returned unchanged.
                            if (TextUtils.isEmpty(mv_id)) return mvBeans;
                            Iterator<MvBean> it = mvBeans.iterator();
                            if (it.hasNext()) {
                                if(TextUtils.equals(it.next().getMv_id(), mv_id)) {
                                    it.remove();
                                }
                            }
                            return mvBeans;
                        }
                    })
                    .observeOn(HttpRequestRegistry.getPlaylistCache())
                    .subscribe(new HttpObserver<List<MvBean>>() {
                        @Override
                        public void onSubscribed(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onResult(List<MvBean> mvBeanList) {
                            // onRequestData runs before onRequestPageSuccess, so the grid is
                            // filled before the loading layout is replaced.
                            if (mvBeanList.isEmpty()) {
                                getViewer().onRequestPageEmpty();
                            } else {
                                getViewer().onRequestData(mvBeanList);
                                getViewer().onRequestPageSuccess();
                            }
                        }

                        @Override
                        public void onFailure(RxCompatException e) {
                            // Any failure, from either source or from mapping, ends on the error
                            // page with code 0.
                            super.onFailure(e);
                            getViewer().onRequestPageError(0);
                        }
                    });
        }
    }

    public Observable<List<MvBean>> readRelatedMvsFromCache(final String singerName) {
        // Subscribes on the getChannelCache scheduler. The inner source emits the stored JSON only
        // when it is non-empty and completes either way, so a cache miss yields no items.
        return Observable.just(singerName).subscribeOn(HttpRequestRegistry.getChannelCache())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.create(emitter -> {
                            String storageData = AppCore.getInstance().getStorage().getTimedCache("/v4/awesome/getRelatedMv/" + singerName);
                            if (!TextUtils.isEmpty(storageData)) {
                                emitter.onNext(storageData);
                            }
                            emitter.onComplete();
                        });
                    }
                }).map(s -> GsonHolder.getAdapterGson().fromJson(s, MvRelatedResponse.class))
                .map(new Function<MvRelatedResponse, List<MvBean>>() {
                    @Override
                    public List<MvBean> apply(@io.reactivex.annotations.NonNull MvRelatedResponse response) throws Exception {
                        // Prefers mvs, falls back to recMvs, and otherwise returns an empty list;
                        // a missing data block also gives an empty list.
                        MvRelatedResponse.DataBean data = response.getData();
                        if (data != null) {
                            List<MvBean> mvs = data.getMvs();
                            if (mvs != null && mvs.size() > 0) {
                                return mvs;
                            }
                            mvs = data.getRecMvs();
                            if (mvs != null && mvs.size() > 0) {
                                return mvs;
                            }
                        }
                        return Collections.emptyList();
                    }
                })
                .onErrorResumeNext((e) -> {
                    // A parse or mapping failure deletes the cached entry and completes without
                    // items, so the concat falls back to the network and the broken entry is not
                    // read again.
                    AppCore.getInstance().getStorage().removeCacheKey("/v4/awesome/getRelatedMv/" + singerName);
                    return Observable.create(Emitter::onComplete);
                });
    }

    public Observable<List<MvBean>> fetchRelatedMvsFromNetwork(final String singerName) {
        // The doOnNext runs before the map, so the full response is cached, and
        // readRelatedMvsFromCache can parse it back into MvRelatedResponse. The entry is saved
        // with a lifetime argument of 60000L.
        return AppCore.getInstance().getDownloadStore().getMvService().requestRelatedMv(singerName).compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnNext(new Consumer<MvRelatedResponse>() {
                    @Override
                    public void accept(MvRelatedResponse mvRelatedResponse) throws Exception {
                        // 保存数据到缓存
                        AppCore.getInstance().getStorage().saveTimedCache("/v4/awesome/getRelatedMv/" + singerName,
                                GsonHolder.getPlainGson().toJson(mvRelatedResponse),
                                60000L);
                    }
                })
                .map(new Function<MvRelatedResponse, List<MvBean>>() {
                    @Override
                    public List<MvBean> apply(@io.reactivex.annotations.NonNull MvRelatedResponse response) throws Exception {
                        // Same selection as the cache path: mvs first, then recMvs, else an empty
                        // list.
                        MvRelatedResponse.DataBean data = response.getData();
                        if (data != null) {
                            List<MvBean> mvs = data.getMvs();
                            if (mvs != null && mvs.size() > 0) {
                                return mvs;
                            }
                            mvs = data.getRecMvs();
                            if (mvs != null && mvs.size() > 0) {
                                return mvs;
                            }
                        }
                        return Collections.emptyList();
                    }
                });
    }

    /**
     * Raw-typed wrapper around iteratorToList.
     */
    public static List toList(Iterator it) { return iteratorToList(it); }

    /**
     * Drains the iterator into a new ArrayList in iteration order, which leaves the iterator
     * exhausted.
     */
    public static <T> List<T> iteratorToList(Iterator<T> iterator) {
        List<T> list = new ArrayList<>();
        while (iterator.hasNext()) list.add(iterator.next());
        return list;
    }

}

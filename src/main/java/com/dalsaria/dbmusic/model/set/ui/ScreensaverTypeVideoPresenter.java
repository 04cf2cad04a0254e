/*
 * Loads the list of screensaver types for the view, using a stored JSON copy when there is one and
 * a network request otherwise, then repeats that list many times and hands the view the long list
 * plus a starting index. load() puts loadCachedScreensavers() ahead of requestScreensavers() and
 * keeps only the first list emitted, so the network is asked only when the cache yields nothing. A
 * cache hit also starts a background refresh. Every successful network response is written back to
 * the timed cache under the same key, which is how later loads find it.
 */
package com.dalsaria.dbmusic.model.set.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.rx.HttpObserver;
import app.base.observer.MaybeHttpObserver;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ScreensaverTypeVideoPresenter extends BasePresenter<ScreensaverTypeVideoContract.IView>
        implements ScreensaverTypeVideoContract.Presenter {

    public ScreensaverTypeVideoPresenter(ScreensaverTypeVideoContract.IView iView) {
        super(iView);
    }

    @Override
    @SuppressWarnings(value = "unchecked")
    public void load() {
        // The current type comes from the playlist store's getVolume(). It is read once, before
        // subscribing, and the later steps use it both to mark the selection and to find the start
        // index.
        final int currentScreenType = AppCore.getInstance().getPlaylistStore().getVolume();
        // concat subscribes to the network source only after the cache source completes, and
        // firstElement takes the first list and then disposes. A cached list therefore wins, while
        // an empty cache, which completes without emitting, lets the request run.
        Observable.concat(
                loadCachedScreensavers(),
                requestScreensavers())
                .firstElement()
                .map(new Function<List<ScreensaverTypeVideoResponse.DataBean>, List<ScreensaverTypeVideoResponse.DataBean>>() {
                    @Override
                    public List<ScreensaverTypeVideoResponse.DataBean> apply(List<ScreensaverTypeVideoResponse.DataBean> dataBeanList) throws Exception {
                        // Entries whose type equals the current type are marked selected, and
                        // every other entry is set to unselected.
                        for (ScreensaverTypeVideoResponse.DataBean dataBean : dataBeanList) {
                            dataBean.setSelect(currentScreenType == dataBean.getScreenType());
                        }
                        int size = dataBeanList.size();
                        // Types 1, 2 and 3 get a preview drawable; an entry of any other type
                        // keeps whatever resource it already had.
                        for (int i = 0; i < size; i++) {
                            ScreensaverTypeVideoResponse.DataBean dataBean = dataBeanList.get(i);
                            if (dataBean.getScreenType() == 1) {
                                dataBean.setResources(R.drawable.screensaver_type_1);
                            } else if (dataBean.getScreenType() == 2) {
                                dataBean.setResources(R.drawable.screensaver_type_2);
                            } else if (dataBean.getScreenType() == 3) {
                                dataBean.setResources(R.drawable.screensaver_type_3);
                            }
                        }
                        return dataBeanList;
                    }
                })
                .map(new Function<List<ScreensaverTypeVideoResponse.DataBean>, List<ScreensaverTypeVideoResponse.DataBean>>() {
                    @Override
                    public List<ScreensaverTypeVideoResponse.DataBean> apply(List<ScreensaverTypeVideoResponse.DataBean> dataBeans) throws Exception {
                        List<ScreensaverTypeVideoResponse.DataBean> waterfallList = new ArrayList<>();
                        int size = dataBeans.size();
                        // The whole list is repeated 2000 / size times, so the result stays at or
                        // below 2000 entries. For example, 3 types give 666 copies and 1998
                        // entries, and 7 types give 285 copies and 1995 entries. An empty list
                        // gives zero copies instead of dividing by zero.
                        int count = size == 0 ? 0 : 2000 / size;
                        for (int i = 0; i < count; i++) {
                            // Each pass adds references to the same bean objects, so a flag or
                            // resource set on one bean shows in every repetition.
                            waterfallList.addAll(dataBeans);
                        }
                        return waterfallList;
                    }
                }).map(new Function<List<ScreensaverTypeVideoResponse.DataBean>, Object[]>() {
            @Override
            public Object[] apply(List<ScreensaverTypeVideoResponse.DataBean> waterfallList) throws Exception {
                // The list and the start index travel together in an Object array because the
                // stream carries one value. onResult relies on slot 0 holding the list and slot 1
                // holding the Integer index.
                return new Object[]{
                        waterfallList, findIndexByScreenType(currentScreenType, waterfallList)};
            }
        }).observeOn(
                HttpRequestRegistry.getPlaylistCache())
                .subscribe(
                        new MaybeHttpObserver<Object[]>() {
                            @Override
                            public void onSubscribed(Disposable disposable) {
                                // Lets the base presenter hold this subscription along with its
                                // others.
                                addDisposable(disposable);
                            }

                            @Override
                            public void onResult(Object[] objects) {
                                getViewer().showVideos((List<ScreensaverTypeVideoResponse.DataBean>) objects[0],
                                        (Integer) objects[1]);
                            }
                        });
    }

    /**
     * Preload cached screen savers
     *
     */
    public Observable<List<ScreensaverTypeVideoResponse.DataBean>> loadCachedScreensavers() {
        // When no cached JSON is stored, the emitter completes without emitting, which is what
        // lets concat in load() move on to the network request.
        return Observable.<String>create(emitter -> {
            String json = AppCore.getInstance().getStorage()
                    .getTimedCache("/v5/lyricScreenSet/getLyricScreenSet");
            if (!TextUtils.isEmpty(json)) {
                emitter.onNext(json);
            }
            emitter.onComplete();
        })
                .map(json -> GsonHolder.getPlainGson().fromJson(json,
                        ScreensaverTypeVideoResponse.class))
                .map(new Function<ScreensaverTypeVideoResponse, List<ScreensaverTypeVideoResponse.DataBean>>() {
                    @Override
                    public List<ScreensaverTypeVideoResponse.DataBean> apply(ScreensaverTypeVideoResponse screensaverTypeVideoResponse) throws Exception {
                        return screensaverTypeVideoResponse.getData();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<ScreensaverTypeVideoResponse.DataBean>>>() {
                    @Override
                    public ObservableSource<? extends List<ScreensaverTypeVideoResponse.DataBean>> apply(Throwable throwable) throws Exception {
                        AppCore.getInstance().getStorage()
                                .removeCacheKey("/v5/lyricScreenSet/getLyricScreenSet");
                        return Observable.create(Emitter::onComplete);
                    }
                })
                .observeOn(HttpRequestRegistry.getChannelCache())
                .doOnNext(new Consumer<List<ScreensaverTypeVideoResponse.DataBean>>() {
                    @Override
                    public void accept(List<ScreensaverTypeVideoResponse.DataBean> dataBeans) throws Exception {
                        //Requests from the server again to refresh the cache
                        requestScreensavers()
                                .subscribe(new HttpObserver<List<ScreensaverTypeVideoResponse.DataBean>>() {
                                    @Override
                                    public void onSubscribed(Disposable disposable) {
                                    }

                                    @Override
                                    public void onResult(List<ScreensaverTypeVideoResponse.DataBean> dataBeans) {
                                    }
                                });
                    }
                });
    }

    /**
     * Download the screen protection list of interface skin effects
     *
     * @return Observable
     */
    public Observable<List<ScreensaverTypeVideoResponse.DataBean>> requestScreensavers() {
        // Fetches the types from the screensaver service, passes the response through the shared
        // business-error transformer, saves it to the timed cache and maps it to its data list.
        return AppCore.getInstance()
                .getDownloadStore()
                .getScreensaverService()
                .requestScreensaverTypes()
                .compose(
                        SongPlaybackHelper.bizErrorTransformer()
                )
                .doOnNext(
                        new Consumer<ScreensaverTypeVideoResponse>() {
                            @Override
                            public void accept(ScreensaverTypeVideoResponse screensaverTypeVideoResponse) throws Exception {
                                // The save is scheduled on a worker of the channel-cache
                                // scheduler, so the JSON is serialized and written off the thread
                                // that delivers the response. The entry expires after 86400000 ms,
                                // which is 24 hours.
                                HttpRequestRegistry.getChannelCache()
                                        .createWorker()
                                        .schedule(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AppCore.getInstance().getStorage()
                                                                .saveTimedCache("/v5/lyricScreenSet/getLyricScreenSet",
                                                                        GsonHolder.getPlainGson().toJson(screensaverTypeVideoResponse),
                                                                        86400000L);
                                                    }
                                                });
                            }
                        }
                )
                .map(new Function<ScreensaverTypeVideoResponse, List<ScreensaverTypeVideoResponse.DataBean>>() {
                    @Override
                    public List<ScreensaverTypeVideoResponse.DataBean> apply(ScreensaverTypeVideoResponse screensaverTypeVideoResponse) throws Exception {
                        return screensaverTypeVideoResponse.getData();
                    }
                });
    }

    /**
     * Get current position based on skin
     *
     * @param type Skin type
     * @param list Set up the list
     * @return The current position
     */
    private int findIndexByScreenType(int type, List<ScreensaverTypeVideoResponse.DataBean> list) {
        // Scans from index 333 to the end and returns the first position whose type matches, or 0
        // if none does. With types [1, 2, 3] repeated into 1998 entries and current type 2, the
        // scan starts at 333, which holds type 1, and returns 334.
        int size = list.size();
        for (int i = 333; i < size; i++) {
            if (list.get(i).getScreenType() == type) {
                return i;
            }
        }
        return 0;
    }
}

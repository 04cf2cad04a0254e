/*
 * Supplies the local and remote sources that BaseMainPresenter uses for the MV page, each yielding
 * a list of home items. The local source reads the timed cache entry under the MV path key. The
 * remote source writes to that same key after each successful request, so a later local read
 * returns the last network result while the timed entry remains. The remote source also tells the
 * view to show loading as soon as it is subscribed.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import java.util.List;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.base.util.ThreadHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MVPresenter extends BaseMainPresenter {

    public MVPresenter(ChoiceContract.IView mViewer) {
        super(mViewer);
    }

    /**
     * Never errors: empty cache text completes with nothing, and a failure while parsing or
     * extracting the data removes the cache entry and completes empty.
     */
    @Override
    public Observable<List<? extends HomeBaseItem>> localSource() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String result = AppCore.getInstance().getStorage().getTimedCache("/v5/mv/getMvLabInfo");
                if (!TextUtils.isEmpty(result)) {
                    emitter.onNext(result);
                }
                emitter.onComplete();
            }
        })
                .map(new Function<String, ChoiceProxyHttpResponse>() {
                    @Override
                    public ChoiceProxyHttpResponse apply(String s) throws Exception {
                        return GsonHolder.getAdapterGson().fromJson(s, ChoiceProxyHttpResponse.class);
                    }
                })
                .map(new Function<ChoiceProxyHttpResponse, List<? extends HomeBaseItem>>() {
                    @Override
                    public List<? extends HomeBaseItem> apply(ChoiceProxyHttpResponse listChoiceProxyHttpResponse) throws Exception {
                        return listChoiceProxyHttpResponse.getData();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<List<? extends HomeBaseItem>>>() {
                    @Override
                    public Observable<List<? extends HomeBaseItem>> apply(Throwable throwable) throws Exception {
                        // Removing the key keeps an unreadable payload from failing again on the
                        // next read.
                        AppCore.getInstance().getStorage().removeCacheKey("/v5/mv/getMvLabInfo");
                        return Observable.create(new ObservableOnSubscribe<List<? extends HomeBaseItem>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<? extends HomeBaseItem>> emitter) throws Exception {
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> listChoiceProxyHttpResponse) throws Exception {

                    }
                });
    }

    /**
     * Requests the MV list and applies the business error transformer, then caches each response
     * in the background and emits its item list.
     */
    @Override
    public Observable<List<? extends HomeBaseItem>> remoteSource() {
        return AppCore.getInstance().getDownloadStore().mvLabInfo()
                .request()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The loading callback is posted through ThreadHelper rather than called
                    // directly, and it checks for a null viewer because the view may be gone by
                    // the time it runs.
                    @Override
                    public void accept(final Disposable disposable) throws Exception {
                        ThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getViewer() != null) {
                                    getViewer().onRequestLoading();
                                }
                            }
                        });
                    }
                })
                .map(listModels -> {
                    // Copies the response data into a ChoiceProxyHttpResponse2 with raw List
                    // casts; this wrapper is what gets serialized into the cache.
                    ChoiceProxyHttpResponse2 choiceProxyHttpResponse = new ChoiceProxyHttpResponse2();
                    choiceProxyHttpResponse.setData((List) listModels.getData());
                    return choiceProxyHttpResponse;
                })
                .doOnNext(new Consumer<ChoiceProxyHttpResponse2>() {
                    @Override
                    public void accept(final ChoiceProxyHttpResponse2 listDataChoiceProxyHttpResponse) throws Exception {
                        // Serialization and storage run on the channel cache scheduler, so the
                        // emission does not wait for them.
                        HttpRequestRegistry.getChannelCache().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                String jsonResponse = GsonHolder.getAdapterGson().toJson(listDataChoiceProxyHttpResponse);
                                // Saved as JSON under the same key localSource reads, with a
                                // lifetime argument of 480000; localSource later parses it back as
                                // ChoiceProxyHttpResponse.
                                AppCore.getInstance().getStorage().saveTimedCache("/v5/mv/getMvLabInfo", jsonResponse, 480000L);
                            }
                        });
                    }
                })
                .map(new Function<ChoiceProxyHttpResponse2, List<? extends HomeBaseItem>>() {
                    @Override
                    public List<? extends HomeBaseItem> apply(ChoiceProxyHttpResponse2 listDataChoiceProxyHttpResponse) throws Exception {
                        // Unwraps the list with a raw cast so it fits the declared wildcard return
                        // type.
                        return (List) listDataChoiceProxyHttpResponse.getData();
                    }
                });
    }
}

/*
 * Supplies the variety show list from two sources. localSource replays a JSON response saved under
 * the /v3/variety/getVarietyInfo cache key, and remoteSource requests fresh data and writes it
 * back under the same key. Both end as an Observable of HomeBaseItem lists. A cache entry that
 * fails to parse is deleted, so local reads find nothing until a remote response is saved again.
 */
package com.dalsaria.dbmusic.model.varietyshow.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import java.util.List;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.base.util.ThreadHelper;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class VarietyShowPresenter extends BaseMainPresenter {

    public VarietyShowPresenter(ChoiceContract.IView iv) {
        super(iv);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> localSource() {
        return Observable.<String>create(
                emitter -> {
                    String json = AppCore.getInstance().getStorage().getTimedCache("/v3/variety/getVarietyInfo");
                    // A missing or empty cache entry completes with no items instead of raising an
                    // error.
                    if (!TextUtils.isEmpty(json)) {
                        emitter.onNext(json);
                    }
                    emitter.onComplete();
                }
        ).map(
                json -> (ChoiceProxyHttpResponse) GsonHolder.getAdapterGson().fromJson(json, ChoiceProxyHttpResponse.class)
        ).<List<? extends HomeBaseItem>>map(
                choiceProxyHttpResponse -> choiceProxyHttpResponse.getData()
        ).onErrorResumeNext(
                throwable -> {
                    // Any failure while reading, parsing or mapping removes the key and ends
                    // quietly, so a bad entry never reaches the view.
                    AppCore.getInstance().getStorage().removeCacheKey("/v3/variety/getVarietyInfo");
                    return Observable.create(Emitter::onComplete);
                }
        ).doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
            @Override
            public void accept(List<? extends HomeBaseItem> homeBaseItems) throws Exception {

            }
        });
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteSource() {
        // On subscribe, the view's onRequestLoading is posted through ThreadHelper. Each response
        // is rewrapped in a ChoiceProxyHttpResponse2 with only its data set, and that object is
        // what gets serialized to the cache.
        return AppCore.getInstance().getDownloadStore().variety().requestVarietyInfo()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnSubscribe(disposable -> ThreadHelper.post(() -> ((ChoiceContract.IView) getViewer()).onRequestLoading()))
                .map(response -> {
                    ChoiceProxyHttpResponse2 proxyHttpResponse = new ChoiceProxyHttpResponse2();
                    proxyHttpResponse.setData((List) response.getData());
                    return proxyHttpResponse;
                })
                .doOnNext(
                        response -> HttpRequestRegistry.getChannelCache().scheduleDirect(() -> {
                            //缓存
                            String responseJson = GsonHolder.getAdapterGson().toJson(response);
                            // The write runs on the channel cache scheduler, so the list goes
                            // downstream without waiting for serialization or storage.
                            AppCore.getInstance().getStorage().saveTimedCache("/v3/variety/getVarietyInfo",
                                    responseJson, 480000L);
                        })
                ).map(
                        response -> (List) response.getData()
                );
    }

}

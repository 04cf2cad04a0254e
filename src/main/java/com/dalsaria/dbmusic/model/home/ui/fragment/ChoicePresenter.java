/*
 * Supplies the choice page's items to BaseMainPresenter from two sources: a network request whose
 * business errors are turned into stream errors, and a timed storage cache under one key. The
 * network result is saved to that cache in the background while its item list goes on downstream.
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

import io.reactivex.Observable;

public class ChoicePresenter extends BaseMainPresenter {

    public ChoicePresenter(ChoiceContract.IView biz) {
        super(biz);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteSource() {
        return AppCore.getInstance().getDownloadStore().choiceApi().requestGoodChooseInfo()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(response -> {
                    // Wraps the items in ChoiceProxyHttpResponse2, so this wrapper is what gets
                    // serialized into the cache.
                    ChoiceProxyHttpResponse2 choicesResponse = new ChoiceProxyHttpResponse2();
                    choicesResponse.setData((List) response.getData());
                    return choicesResponse;
                })
                .doOnNext(response ->
                        HttpRequestRegistry.getChannelCache().createWorker().schedule(() -> {
                            String data = GsonHolder.getAdapterGson().toJson(response);
                            AppCore.getInstance().getStorage()
                                    .saveTimedCache("/v1/goodChoose/getGoodChooseInfo", data, 480000L);
                        }))
                .map(response -> (List) response.getData());
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> localSource() {
        return Observable.<String>create(emitter -> {
            String choiceJsonData = AppCore.getInstance().getStorage().getTimedCache("/v1/goodChoose/getGoodChooseInfo");
            // A null or empty cache entry emits nothing and only completes, so the local source is
            // then empty.
            if (!TextUtils.isEmpty(choiceJsonData)) {
                emitter.onNext(choiceJsonData);
            }
            emitter.onComplete();
        })
                .map(data -> GsonHolder.getAdapterGson().fromJson(data, ChoiceProxyHttpResponse.class))
                .<List<? extends HomeBaseItem>>map(response -> response.getData())
                .onErrorResumeNext(throwable -> {
                    AppCore.getInstance().getStorage().removeCacheKey("/v1/goodChoose/getGoodChooseInfo");
                    return Observable.create(emitter -> emitter.onComplete());
                })
                .subscribeOn(HttpRequestRegistry.getChannelCache());
    }

}

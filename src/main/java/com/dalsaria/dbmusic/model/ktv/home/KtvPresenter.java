/*
 * Provides the KTV home rows to BaseMainPresenter from two streams. localSource reads the last
 * saved JSON under the key "/v5/ktv/getKtvContent". remoteSource fetches the list from the
 * download store, writes it back under that same key on a background scheduler, and emits the
 * rows. The two methods share only that storage key.
 */
package com.dalsaria.dbmusic.model.ktv.home;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import java.util.List;

import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.base.util.ThreadHelper;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class KtvPresenter extends BaseMainPresenter {

    public KtvPresenter(ChoiceContract.IView mView) {
        super(mView);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> localSource() {
        // Emits only when the stored string is non-empty, so a missing or expired entry gives a
        // stream that completes without items.
        return Observable.<String>create(emitter -> {
            String response = AppCore.getInstance().getStorage().getTimedCache("/v5/ktv/getKtvContent");
            if (!TextUtils.isEmpty(response)) {
                emitter.onNext(response);
            }
            emitter.onComplete();
        })
                .map(response -> GsonHolder.getAdapterGson().fromJson(response, ChoiceProxyHttpResponse.class))
                .<List<? extends HomeBaseItem>>map(choiceProxyHttpResponse -> choiceProxyHttpResponse.getData())
                .onErrorResumeNext(throwable -> {
                    XLog.i(throwable);
                    AppCore.getInstance().getStorage().removeCacheKey("/v5/ktv/getKtvContent");
                    return Observable.create(Emitter::onComplete);
                });
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteSource() {
        // The fetch is turned into an Observable and sent through the shared business-error
        // transformer before any mapping.
        return AppCore.getInstance().getDownloadStore().fetchKtvList()
                .toObservable()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnSubscribe(disposable -> ThreadHelper.runOnMainThread(() -> ((ChoiceContract.IView) getViewer()).onRequestLoading()))
                //转成ChoiceProxyHttpResponse2的格式
                .map(response -> {
                    ChoiceProxyHttpResponse2 proxyResponse = new ChoiceProxyHttpResponse2();
                    // A raw List cast lets the fetched items go into the wrapper without matching
                    // generic types.
                    proxyResponse.setData((List) response.getData());
                    return proxyResponse;
                })
                .doOnNext(response1 -> {
                    // The cache write runs on the channel-cache scheduler, so serializing and
                    // storing does not hold up delivery. The lifetime passed is 480 * 1000 =
                    // 480000.
                    HttpRequestRegistry.getChannelCache().scheduleDirect(() -> {
                        String json = GsonHolder.getAdapterGson().toJson(response1);
                        AppCore.getInstance().getStorage().saveTimedCache("/v5/ktv/getKtvContent", json, 480 * 1000L);
                    });
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.i(throwable);
                    }
                })
                .<List<? extends HomeBaseItem>>map(response2 -> (List) response2.getData());
    }
}

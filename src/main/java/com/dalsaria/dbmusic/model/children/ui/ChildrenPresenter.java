package com.dalsaria.dbmusic.model.children.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;

import java.util.List;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.http.api.ChildrenInfoRepository;
import app.base.util.ThreadHelper;

import io.reactivex.Emitter;
import io.reactivex.Observable;

/**
 * 儿童专区: home tiles from /v3/children/getChildrenInfo, cached the way the variety-show tab caches its own.
 */
public class ChildrenPresenter extends BaseMainPresenter {

    private static final String CACHE_KEY = "/v3/children/getChildrenInfo";

    public ChildrenPresenter(ChoiceContract.IView iv) {
        super(iv);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> localSource() {
        return Observable.<String>create(
                emitter -> {
                    String json = AppCore.getInstance().getStorage().getTimedCache(CACHE_KEY);
                    if (!TextUtils.isEmpty(json)) {
                        emitter.onNext(json);
                    }
                    emitter.onComplete();
                }
        ).map(
                json -> (ChoiceProxyHttpResponse) GsonHolder.getAdapterGson().fromJson(json, ChoiceProxyHttpResponse.class)
        ).<List<? extends HomeBaseItem>>map(
                ChoiceProxyHttpResponse::getData
        ).onErrorResumeNext(
                throwable -> {
                    AppCore.getInstance().getStorage().removeCacheKey(CACHE_KEY);
                    return Observable.create(Emitter::onComplete);
                }
        );
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteSource() {
        return new ChildrenInfoRepository().fetchChoiceProxy()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnSubscribe(disposable -> ThreadHelper.post(() -> ((ChoiceContract.IView) getViewer()).onRequestLoading()))
                .doOnNext(
                        response -> HttpRequestRegistry.getChannelCache().scheduleDirect(() -> {
                            //缓存
                            String responseJson = GsonHolder.getAdapterGson().toJson(response);
                            AppCore.getInstance().getStorage().saveTimedCache(CACHE_KEY,
                                    responseJson, 480000L);
                        })
                ).map(
                        response -> response.getData()
                );
    }

}

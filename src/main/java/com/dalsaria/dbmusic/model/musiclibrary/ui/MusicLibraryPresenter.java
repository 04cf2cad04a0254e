/*
 * Gives BaseMainPresenter two sources of music-library items, both emitting List<? extends
 * HomeBaseItem>. localSource() reads a timed cache entry, and remoteSource() makes the HTTP
 * request. The remote path writes each response to the same cache key with a lifetime of 480000 ms
 * (8 × 60 × 1000, so 8 minutes), and later localSource() calls read it back. A broken cache entry
 * is deleted and yields an empty stream instead of an error.
 */
package com.dalsaria.dbmusic.model.musiclibrary.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.home.base.BaseMainPresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.base.util.ThreadHelper;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class MusicLibraryPresenter extends BaseMainPresenter {

    public MusicLibraryPresenter(ChoiceContract.IView view) {
        super(view);
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> localSource() {
        // A missing or empty cache entry completes without emitting, so no list is produced.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String json = AppCore.getInstance().getStorage().getTimedCache("/v3/musicLibrary/getMusicLibraryInfo");
            if (!TextUtils.isEmpty(json)) {
                emitter.onNext(json);
            }
            emitter.onComplete();
        }).map(s -> GsonHolder.getAdapterGson().fromJson(s, ChoiceProxyHttpResponse.class))
                .<List<? extends HomeBaseItem>>map(response -> response.getData())
                .onErrorResumeNext(throwable -> {
                    // If parsing or mapping fails, the key is removed so the same bad entry is not
                    // read again. The stream then completes without an error.
                    AppCore.getInstance().getStorage().removeCacheKey("/v3/musicLibrary/getMusicLibraryInfo");
                    return Observable.create(Emitter::onComplete);
                })
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> items) throws Exception {

                    }
                });
    }

    @Override
    public Observable<List<? extends HomeBaseItem>> remoteSource() {
        return AppCore.getInstance().getDownloadStore()
                .getMusicLibraryHttpInterface().requestMusicLibraryInfo()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .doOnSubscribe(disposable -> ThreadHelper.runOnMainThread(() -> ((ChoiceContract.IView) getViewer()).onRequestLoading()))
                .map(baseHttpResponse -> {
                    // The payload is wrapped in a ChoiceProxyHttpResponse2, so the cache write
                    // below serializes this wrapper and not the bare list.
                    ChoiceProxyHttpResponse2 choiceProxyHttpResponse = new ChoiceProxyHttpResponse2();
                    choiceProxyHttpResponse.setData((List) baseHttpResponse.getData());
                    return choiceProxyHttpResponse;
                })
                // 缓存音乐库数据，有效期8分钟
                .doOnNext(items -> HttpRequestRegistry.getChannelCache()
                        .scheduleDirect(() -> {
                            // Serialization and the cache write run as a task on the channel-cache
                            // scheduler, away from the thread that emits.
                            String save = GsonHolder.getAdapterGson().toJson(items);
                            AppCore.getInstance().getStorage()
                                    .saveTimedCache("/v3/musicLibrary/getMusicLibraryInfo", save, 480000L);
                        }))
                .map(response -> (List) response.getData());
    }

    @Override
    public CopyOnWriteArrayList<HomeBaseItem> decorateItems(List<? extends HomeBaseItem> items) {
        return super.decorateItems(items);
    }
}

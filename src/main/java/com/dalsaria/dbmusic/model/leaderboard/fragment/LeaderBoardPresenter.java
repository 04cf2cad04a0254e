/*
 * Loads the leaderboard rows for the view, trying a timed cache entry first and the network
 * second, then adds title rows and a back-to-top item before handing the list over. loadCachedData
 * parses the JSON stored under "/v5/top/getTopInfo". When that yields a list, it also starts a
 * remote refresh. loadRemoteData fetches from the leaderboard API and writes the response back
 * under the same key, so the cache string is the state both loaders share. load concatenates the
 * cached and remote sources and keeps only the first list, so the network is subscribed only when
 * the cache produced nothing.
 */
package com.dalsaria.dbmusic.model.leaderboard.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.leaderboard.LeaderBoardProxyHttpResponse2;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.music.ui.rx.observer.ViewObserver;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;

import app.rx.HttpObserver;
import app.base.util.ThreadHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LeaderBoardPresenter extends BaseLazyPresenter<LeaderBoardContract.IView>
        implements LeaderBoardContract.Presenter {

    public LeaderBoardPresenter(LeaderBoardContract.IView viewer) {
        super(viewer);
    }

    /**
     * Emits at most one list. Any failure while parsing or mapping the cached string is turned
     * into an empty completion, so load falls through to the remote source instead of erroring.
     */
    public Observable<List<? extends HomeBaseItem>> loadCachedData() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String s = AppCore.getInstance().getStorage().getTimedCache("/v5/top/getTopInfo");
                // A missing or empty entry emits nothing and just completes, which lets the concat
                // in load move on to the remote request.
                if (!TextUtils.isEmpty(s)) {
                    emitter.onNext(s);
                }
                emitter.onComplete();
            }
        }).map(new Function<String, LeaderBoardProxyHttpResponse>() {
            @Override
            public LeaderBoardProxyHttpResponse apply(String s) throws Exception {
                return GsonHolder.getAdapterGson().fromJson(s, LeaderBoardProxyHttpResponse.class);
            }
        }).map(new Function<LeaderBoardProxyHttpResponse, List<? extends HomeBaseItem>>() {
            @Override
            public List<? extends HomeBaseItem> apply(LeaderBoardProxyHttpResponse response) throws Exception {
                return response.getData();
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<? extends HomeBaseItem>>>() {
            @Override
            public ObservableSource<? extends List<? extends HomeBaseItem>> apply(Throwable throwable) throws Exception {
                // A cache entry that cannot be parsed is removed, so the next call does not hit
                // the same failure.
                AppCore.getInstance().getStorage().removeCacheKey("/v5/top/getTopInfo");
                // Completes without emitting anything, which is the same outcome as having no
                // cache entry.
                return Observable.create(new ObservableOnSubscribe<List<? extends HomeBaseItem>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<? extends HomeBaseItem>> emitter) throws Exception {
                        emitter.onComplete();
                    }
                });
            }
        }).doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
            @Override
            public void accept(List<? extends HomeBaseItem> list) throws Exception {
                // When cached data is shown, a network request still runs on the scheduler from
                // getChannelCache. Its result is ignored here, but the doOnNext inside
                // loadRemoteData rewrites the cache, so the next load sees fresher data.
                HttpRequestRegistry.getChannelCache().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        loadRemoteData().subscribe(new HttpObserver<List<? extends HomeBaseItem>>() {
                            @Override
                            public void onStart(Disposable c1) {

                            }

                            @Override
                            public void onResult(List<? extends HomeBaseItem> list) {

                            }
                        });
                    }
                });
            }
        });
    }

    public Observable<List<? extends HomeBaseItem>> loadRemoteData() {
        // defer builds the request only on subscription, which in load happens only after the
        // cached source completes empty.
        return Observable.defer(new Callable<ObservableSource<LeaderBoardProxyHttpResponse>>() {
            @Override
            public ObservableSource<LeaderBoardProxyHttpResponse> call() throws Exception {
                return AppCore.getInstance().getDownloadStore().leaderBoardApi().requestLeaderBoard();
            }
        }).compose(SongPlaybackHelper.bizErrorTransformer())
                .map(new Function<LeaderBoardProxyHttpResponse, LeaderBoardProxyHttpResponse2>() {
                    @Override
                    public LeaderBoardProxyHttpResponse2 apply(LeaderBoardProxyHttpResponse home) throws Exception {
                        // Wraps the same data list in the second response type. That object is
                        // what gets serialized into the cache and later parsed back as
                        // LeaderBoardProxyHttpResponse by loadCachedData.
                        LeaderBoardProxyHttpResponse2 leaderBoardProxyHttpResponse2 = new LeaderBoardProxyHttpResponse2();
                        List dataBeanList = home.getData();
                        leaderBoardProxyHttpResponse2.setData(dataBeanList);
                        return leaderBoardProxyHttpResponse2;
                    }
                })
                .doOnNext(new Consumer<LeaderBoardProxyHttpResponse2>() {
                    @Override
                    public void accept(final LeaderBoardProxyHttpResponse2 response2) throws Exception {
                        HttpRequestRegistry.getChannelCache().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                String s = GsonHolder.getAdapterGson().toJson(response2);
                                // The 86400000 ms lifetime is 24 hours. The write runs through
                                // scheduleDirect, so emission of the list does not wait for it.
                                AppCore.getInstance().getStorage().saveTimedCache("/v5/top/getTopInfo", s, 86400000L);
                            }
                        });
                    }
                })
                .map(new Function<LeaderBoardProxyHttpResponse2, List<? extends HomeBaseItem>>() {
                    @Override
                    public List<? extends HomeBaseItem> apply(LeaderBoardProxyHttpResponse2 leaderBoardProxyHttpResponse2) throws Exception {
                        return (List<? extends HomeBaseItem>) leaderBoardProxyHttpResponse2.getData();
                    }
                });
    }

    @Override
    public void load() {
        // Because remote only subscribes when the cache is empty, the loading state is posted to
        // the view only on a cache miss.
        final Observable<List<? extends HomeBaseItem>> remote = loadRemoteData()
                .doOnSubscribe(disposable -> ThreadHelper.post(() -> {
                    if (getViewer() != null) {
                        getViewer().onRequestLoading();
                    }
                }));
        // firstElement takes the first list and drops the rest of the stream. If both sources
        // complete empty, no list reaches onData.
        Observable.concat(loadCachedData(), remote)
                .firstElement()
                .toObservable()
                .map(list -> {
                    // An empty list skips decoration and later triggers onRequestPageEmpty.
                    if (list.isEmpty()) {
                        return list;
                    }
                    // A CopyOnWriteArrayList lets titles be inserted while iterating. The iterator
                    // walks the original snapshot, so inserted titles are never visited and
                    // rowIndex counts only original items. For example, [A titled "x", B untitled]
                    // gives A row 0 and B row 1, and the result is [title x, A, B, back-top].
                    List<HomeBaseItem> t_list = new CopyOnWriteArrayList<>(list);
                    int rowIndex = 0;
                    for (HomeBaseItem item : t_list) {
                        String title = item.getTitle();
                        item.setRow(rowIndex);
                        if (!TextUtils.isEmpty(title)) {
                            HomeBaseItem titleItem = new HomeTitle();
                            titleItem.setType(66);
                            titleItem.setTitle(title);
                            // indexOf runs on the current list, so the position already accounts
                            // for titles inserted earlier. The title goes directly before its
                            // item.
                            int index = t_list.indexOf(item);
                            if (index != -1) {
                                t_list.add(index, titleItem);
                            }
                        }
                        rowIndex++;
                    }
                    // Every non-empty result ends with a back-to-top item.
                    t_list.add(new HomeBackTopItem());
                    return t_list;
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<? extends HomeBaseItem>>(getViewer()) {
                    @Override
                    public void onData(List<? extends HomeBaseItem> homeBaseItems) {
                        if (getViewer() == null) {
                            return;
                        }
                        if (homeBaseItems.isEmpty()) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            getViewer().onRequestData(homeBaseItems);
                            getViewer().onRequestPageSuccess();
                        }
                    }

                    @Override
                    public void onSubscribed(Disposable disposable) {
                        // The subscription is handed to the presenter so it can be disposed with
                        // it.
                        addDisposable(disposable);
                    }
                });
    }

}

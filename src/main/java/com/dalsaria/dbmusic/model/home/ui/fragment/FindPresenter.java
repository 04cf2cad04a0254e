/*
 * Builds the home "find" page list by trying a timed local cache first and falling back to the
 * network. loadData concatenates loadGoodChoose and loadChoiceData and keeps only the first list
 * emitted, so the network source is subscribed only when the cache yields nothing. A cache hit
 * still fires a background network request, and the response that request fetches is handed to
 * ChoiceCacheTask. The chosen list gets a login entry and section title entries before the view
 * receives it, and the disposable field stops a second load from starting while one is still
 * active.
 */
package com.dalsaria.dbmusic.model.home.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLogin;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse;
import com.dalsaria.dbmusic.model.http.response.choice.ChoiceProxyHttpResponse2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.music.ui.rx.observer.ViewObserver;
import app.helper.SongPlaybackHelper;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.cache.GsonHolder;
import app.cache2.HttpRequestRegistry;
import app.music.core.home.choice.cache.ChoiceCacheTask;
import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class FindPresenter extends BasePresenter<FindContract.IView> implements FindContract.IPresenter {

    /**
     * Holds the subscription of the latest loadData call; loadData returns early while it is set
     * and not disposed.
     */
    public Disposable disposable;

    public FindPresenter(FindContract.IView mViewer) {
        super(mViewer);
    }

    /**
     * Emits at most one list from the timed cache and never errors: empty cache text gives an
     * empty completion, and a parse or extraction failure drops the stored entry and also
     * completes empty.
     */
    public Observable<List<? extends HomeBaseItem>> loadGoodChoose() {
        return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String result = AppCore.getInstance().getStorage().getTimedCache("/v1/goodChoose/getGoodChooseInfo");
                        // Null or empty cache text emits nothing, so concat in loadData moves on
                        // to the network source.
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
                    public List<? extends HomeBaseItem> apply(ChoiceProxyHttpResponse r) throws Exception {
                        return r.getData();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<List<? extends HomeBaseItem>>>() {
                    @Override
                    public Observable<List<? extends HomeBaseItem>> apply(Throwable throwable) throws Exception {
                        // The entry is removed so the unreadable payload is not read again on the
                        // next load.
                        AppCore.getInstance().getStorage().removeCacheKey("/v1/goodChoose/getGoodChooseInfo");
                        return Observable.create(new ObservableOnSubscribe<List<? extends HomeBaseItem>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<? extends HomeBaseItem>> emitter) throws Exception {
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    // Runs only on a cache hit. The fresh response is not delivered to the view
                    // here; it is passed to ChoiceCacheTask inside loadChoiceData, and this
                    // subscription is registered with addDisposable.
                    @Override
                    public void accept(List<? extends HomeBaseItem> listModels) throws Exception {
                        // 命中缓存时，在后台重新请求接口以刷新缓存
                        loadChoiceData().subscribe(new HttpObserver<List<? extends HomeBaseItem>>() {
                            @Override
                            public void onSubscribeCompat(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNextCompat(List<? extends HomeBaseItem> homeBaseItemList) {

                            }
                        });
                    }
                });
    }

    /**
     * Requests the list from the network and runs it through the business error transformer. Each
     * response is handed to ChoiceCacheTask on the channel cache scheduler before the item list is
     * returned.
     */
    public Observable<List<? extends HomeBaseItem>> loadChoiceData() {
        return AppCore.getInstance().getDownloadStore().choiceApi()
                .requestGoodChooseInfo()
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(listModels -> {
                    // The response data is moved into a ChoiceProxyHttpResponse2 through raw List
                    // casts; that wrapper is the object ChoiceCacheTask receives.
                    ChoiceProxyHttpResponse2 choiceProxyHttpResponse = new ChoiceProxyHttpResponse2();
                    choiceProxyHttpResponse.setData((List) listModels.getData());
                    return choiceProxyHttpResponse;
                })
                .doOnNext(new Consumer<ChoiceProxyHttpResponse2>() {
                    @Override
                    public void accept(ChoiceProxyHttpResponse2 r) throws Exception {
                        // scheduleDirect runs the task on that scheduler, so the stream emits
                        // without waiting for it to finish.
                        HttpRequestRegistry.getChannelCache().scheduleDirect(new ChoiceCacheTask(FindPresenter.this, r));
                    }
                })
                .map(new Function<ChoiceProxyHttpResponse2, List<? extends HomeBaseItem>>() {
                    @Override
                    public List<? extends HomeBaseItem> apply(ChoiceProxyHttpResponse2 r) throws Exception {
                        return (List) r.getData();
                    }
                });
    }

    @Override
    public void loadData() {
        // Prevents overlapping loads while an earlier subscription is still live.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        //先读取缓存，缓存为空时再请求接口
        Observable
                .concat(
                        loadGoodChoose(),
                        loadChoiceData()
                )
                .firstElement()
                .toObservable()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<? extends HomeBaseItem>>(getViewer()) {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                        // Stored here so the guard at the top of loadData sees this run as active.
                        disposable = d;
                    }

                    @Override
                    public void onDataResult(List<? extends HomeBaseItem> listModels) {
                        // An empty list goes to the empty-page state, skipping the login and title
                        // entries.
                        if (listModels.isEmpty()) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            // A CopyOnWriteArrayList is used because the loop below inserts into
                            // the list it iterates. Its iterator walks a snapshot, so there is no
                            // ConcurrentModificationException and inserted titles are not visited.
                            CopyOnWriteArrayList<HomeBaseItem> items = new CopyOnWriteArrayList<>(listModels);

                            boolean isLogin = MusicPermissions.isCurrentUserValid();

                            // Logged-out users get a HomeLogin entry of type 67 at position 0.
                            if(!isLogin){
                                HomeBaseItem homeItem = new HomeLogin();
                                homeItem.setType(67);
                                items.add(0,homeItem);
                            }

                            // Each item with a non-empty title gets a HomeTitle of type 66
                            // carrying that title, inserted just before it. For example, [A titled
                            // "x", B untitled] becomes [title "x", A, B].
                            for (HomeBaseItem homeItem : items) {
                                String s = homeItem.getTitle();
                                if (!TextUtils.isEmpty(s)) {
                                    HomeBaseItem homeTitle = new HomeTitle();
                                    homeTitle.setType(66);
                                    homeTitle.setTitle(s);
                                    // indexOf uses equals and searches the current list, which
                                    // already holds the titles inserted for earlier items.
                                    int index = items.indexOf(homeItem);
                                    if (index != -1) {
                                        items.add(index, homeTitle);
                                    }
                                }
                            }
                            // The decorated list is sent before the page is switched to the
                            // success state.
                            getViewer().onRequestData(items);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }

}

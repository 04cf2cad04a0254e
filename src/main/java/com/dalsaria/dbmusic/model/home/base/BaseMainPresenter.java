/*
 * Backs the home choice page: subclasses supply a local and a remote source of home item lists,
 * and this class decorates each list and pushes it to the view. loadData shows the local list and
 * then the remote one through loadItems, then starts a timer that pulls the remote source again
 * every ten minutes. Every non-empty batch passes through decorateItems, is delivered on the
 * scheduler from HttpRequestRegistry.getPlaylistCache(), and is kept in items as the list last
 * shown. disposable holds the timer's subscription, and while it is active loadData returns early.
 */
package com.dalsaria.dbmusic.model.home.base;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.home.ui.fragment.ChoiceContract;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.response.set.WelcomeStatementBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.cache2.HttpRequestRegistry;
import app.base.music.ui.rx.observer.ViewObserver;
import app.rx.HttpObserver;
import app.util.collection.CollectionUtils;

public abstract class BaseMainPresenter extends BasePresenter<ChoiceContract.IView> implements ChoiceContract.ChoicePresenterContract {
    /**
     * Set only in the timer's onSubscribeCompat, so it stays null until the first loadData and is
     * what stops a second loadData from stacking another timer.
     */
    public Disposable disposable;
    public List<? extends HomeBaseItem> items;

    public BaseMainPresenter(ChoiceContract.IView viewer) {
        super(viewer);
    }

    public abstract Observable<List<? extends HomeBaseItem>> localSource();

    public abstract Observable<List<? extends HomeBaseItem>> remoteSource();

    @Override
    public void refresh() {
        // Refresh skips the local source and uses loadItems' rules, so an empty remote list shows
        // the empty page.
        loadItems(remoteSource());
    }

    @Override
    public void loadData() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        // concat subscribes to remoteSource only after localSource completes, so the local list is
        // drawn first and the remote list then replaces it.
        loadItems(Observable.concat(localSource(), remoteSource()));

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // interval waits one full period before its first tick, so the first periodic pull comes
        // ten minutes after loadData.
        startPeriodicRefresh();
    }

    /**
     * 开启定时刷新任务
     * 每10分钟获取一次数据，更新页面数据
     */
    private void startPeriodicRefresh() {
        Observable
                .interval(10L, TimeUnit.MINUTES, HttpRequestRegistry.getChannelCache())
                .flatMap(aLong -> remoteSource())
                .map(list -> list.isEmpty() ? list : (List<HomeBaseItem>) decorateItems(list))
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(new Consumer<List<? extends HomeBaseItem>>() {
                    @Override
                    public void accept(List<? extends HomeBaseItem> homeBaseItems) throws Exception {
                        // This runs before the items are shown, and only for ticks that bring
                        // new items; an empty list keeps the current page and its focus.
                        if (!homeBaseItems.isEmpty()) {
                            getViewer().onRequestFocus();
                        }
                    }
                })
                .subscribe(new HttpObserver<List<? extends HomeBaseItem>>() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                        disposable = d;
                    }

                    @Override
                    public void onNextCompat(List<? extends HomeBaseItem> items) {
                        // Unlike loadItems, an empty periodic result keeps the current page
                        // instead of showing the empty page.
                        if (items.isEmpty()) {
                            //noop
                        } else {
                            BaseMainPresenter.this.items = items;
                            getViewer().onRequestData(items);
                            getViewer().onRequestPageSuccess();
                        }

                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {

                        // Under RxJava rules an error ends the whole interval chain, so no later
                        // ticks run after the page error is reported.
                        getViewer().onRequestPageError(0);
                    }
                });
    }

    /**
     * Shared by loadData and refresh; each emitted list is decorated, moved to the playlist-cache
     * scheduler and handed to onResult.
     */
    private void loadItems(Observable<List<? extends HomeBaseItem>> source) {
        source
                .map(list -> list.isEmpty() ? list : (List<HomeBaseItem>) decorateItems(list))
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new ViewObserver<List<? extends HomeBaseItem>>(getViewer()) {

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Only registered through addDisposable and not stored in disposable, so
                        // these one-shot loads never trip loadData's guard.
                        addDisposable(d);
                    }

                    @Override
                    public boolean handleError(RxCompatException e) {
                        // When the view reports true, the error counts as handled and
                        // ViewObserver's default error handling is skipped.
                        if (getViewer().onRequestCheckingViewState()) {
                            return true;
                        } else {
                            return super.handleError(e);
                        }
                    }

                    @Override
                    public void onResult(List<? extends HomeBaseItem> items) {
                        if (items.isEmpty()) {
                            getViewer().onRequestPageEmpty();
                        } else {
                            BaseMainPresenter.this.items = items;
                            getViewer().onRequestData(items);
                            getViewer().onRequestPageSuccess();
                        }
                    }
                });
    }

    /**
     * 包装数据
     * 补全行号
     * 包装标题
     * 添加回到顶部
     */
    public CopyOnWriteArrayList<HomeBaseItem> decorateItems(List<? extends HomeBaseItem> origin) {
        // The copy matters because the title loop inserts while iterating; a CopyOnWriteArrayList
        // iterator walks a snapshot, so no ConcurrentModificationException and inserted titles are
        // not visited again. The items themselves are the same objects as in origin, so the row
        // fixes below change them too.
        CopyOnWriteArrayList<HomeBaseItem> wrapItems = new CopyOnWriteArrayList<>(origin);
        //row 值为-1 的，取前一项的 row 加 1，没有前一项则为 0
        for (int i = 0; i < wrapItems.size(); i++) {
            HomeBaseItem item = wrapItems.get(i);
            // Rows are fixed front to back, so runs chain: rows 0, -1, -1, 3 become 0, 1, 2, 3,
            // and a leading -1 becomes 0.
            if (item.getRow() == -1) {
                HomeBaseItem precedingItem = CollectionUtils.getOrDefault(wrapItems, i - 1, null);
                if (precedingItem != null) {
                    item.setRow(precedingItem.getRow() + 1);
                } else {
                    item.setRow(0);
                }
            }

        }
        //包装标题
        for (HomeBaseItem wrapItem : wrapItems) {
            String title = wrapItem.getTitle();
            if (!TextUtils.isEmpty(title)) {
                HomeTitle homeTitle = new HomeTitle();
                homeTitle.setType(66);
                homeTitle.setTitle(title);
                // The index is looked up again on each pass because earlier insertions shift
                // positions; items A(title x), B, C(title y) end as title x, A, B, title y, C,
                // back-to-top.
                int wrapItemIndex = wrapItems.indexOf(wrapItem);
                if (wrapItemIndex != -1) {
                    wrapItems.add(wrapItemIndex, homeTitle);
                }
            }
        }
        //添加回到顶部
        HomeBackTopItem backTopItem = new HomeBackTopItem();
        // Always appended last, after all title insertions.
        wrapItems.add(backTopItem);
        return wrapItems;
    }

    /**
     * Returns the message of the first bean whose type matches; a null list or a type outside 1 to
     * 5 returns null at once, and no match also gives null.
     */
    private String findWelcomeMessage(int type, List<WelcomeStatementBean> localSourceWelcomeStatement) {
        if (localSourceWelcomeStatement != null && type > 0 && type <= 5) {
            for (WelcomeStatementBean welcomeStatementBean : localSourceWelcomeStatement) {
                if (welcomeStatementBean.getType() == type) {
                    return welcomeStatementBean.getMsg();
                }
            }
        } else {
            return null;
        }
        return null;
    }

}

/*
 * Presenter that asks the view to show the listen tip when storage says it has not been shown yet.
 * The storage read runs on the home cache scheduler, and the result arrives on the playlist cache
 * scheduler. The subscription is registered through addDisposable.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;

import app.core.AppCore;
import app.cache2.HttpRequestRegistry;

import app.rx.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ListenToPresenter extends BasePresenter<ListenToContract.IView> implements ListenToContract.Presenter {
    public ListenToPresenter(ListenToContract.IView view) {
        super(view);
    }


    @Override
    public void checkListenTip() {
        // The emitted item only starts the chain; map ignores it and reads the stored flag.
        Observable.just("")
                .subscribeOn(HttpRequestRegistry.getHomeCache())
                .map((Function<String, Boolean>) s -> AppCore.getInstance().getStorage().isListenTipShown())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // A false flag makes the view inflate the tip, and the view then records
                        // that the tip was shown.
                        if (!aBoolean) {
                            getViewer().onRequestShowListenTip();
                        }
                    }
                });
    }

    @Override
    public void release() {
    }
}

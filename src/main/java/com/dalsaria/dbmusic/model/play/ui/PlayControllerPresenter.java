/*
 * Runs three PlayerManager calls off the main thread for a play controller view: hasNext, next and
 * prepare each execute on HttpRequestRegistry.io(). Only refreshPlayState reports back, on
 * getPlaylistCache(). Subscriptions are registered with addDisposable.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;

import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class PlayControllerPresenter extends BasePresenter<PlayControllerContract.IView> implements PlayControllerContract.IPresenter {
    public PlayControllerPresenter(PlayControllerContract.IView view) {
        super(view);
    }


    @Override
    public void refreshPlayState() {
        // hasNext() is computed, but onNextCompat calls onRequestPlay whatever its value, so the
        // view is notified once per completed refresh.
        Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return PlayerManager.getInstance().hasNext();
                    }
                })
                .subscribeOn(HttpRequestRegistry.io())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Boolean b) {
                        getViewer().onRequestPlay();
                    }
                });
    }

    @Override
    public void stopPlayback() {

        // Calls PlayerManager.next() on the io scheduler; the observer does nothing with the
        // emission.
        Observable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        PlayerManager.getInstance().next();
                    }
                })
                .subscribeOn(HttpRequestRegistry.io())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(String s) {
                    }
                });
    }

    @Override
    public void pausePlayback() {
        // prepare() runs on the io scheduler with no observer, and the Disposable from subscribe()
        // is registered directly.
        addDisposable(Observable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        PlayerManager.getInstance().prepare();
                    }
                })
                .subscribeOn(HttpRequestRegistry.io())
                .subscribe());
    }

}

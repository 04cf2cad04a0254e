/*
 * Drives the full-width play screen's controls on top of SongOperatePresenter: cycling, loading
 * and uploading the play mode, checking KTV support, and several PlayerManager calls. Most methods
 * wrap a PlayerManager call in an Observable that runs on HttpRequestRegistry.io() and delivers on
 * getPlaylistCache(), registering the subscription with addDisposable. Results go back to the view
 * through onRequestPlayMode and onRequestHideKtv, and toasts report mode changes and KTV failures.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import app.ui.util.ToastHelper;
import app.constants.CommonConstants;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.playback.jump.PlayerManager;
import app.cache2.HttpRequestRegistry;
import app.rx.HttpObserver;
import app.common.AppContextHolder;
import app.base.util.NetworkUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class OverallWidthPlayPresenter extends SongOperatePresenter<OverallWidthPlayContract.IView>
        implements OverallWidthPlayContract.IPresenter {

    public OverallWidthPlayPresenter(OverallWidthPlayContract.IView view) {
        super(view);
    }


    @Override
    public void switchPlayMode() {
        // Observable.just evaluates getPosition() immediately on the calling thread; only the map
        // and doOnNext below run on the io scheduler.
        Observable.just(PlayerManager.getInstance().getPosition())
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer currentMode) throws Exception {
                        // 取下一个模式，到末尾或找不到时回到第一个
                        int newMode;
                        // Finds currentMode in SUPPORTED_LEVELS and returns the next entry,
                        // wrapping from the last index back to index 0. A value not in the array
                        // also gives the entry at index 0. For example, with three entries, a
                        // match at index 2 gives the entry at index 0.
                        for (int i = 0, len = CommonConstants.SUPPORTED_LEVELS.length; i < len; i++) {
                            if (CommonConstants.SUPPORTED_LEVELS[i] == currentMode) {
                                newMode = i + 1;
                                if (newMode >= len) {
                                    newMode = 0;
                                }
                                return CommonConstants.SUPPORTED_LEVELS[newMode];
                            }
                        }
                        newMode = 0;
                        return CommonConstants.SUPPORTED_LEVELS[newMode];
                    }
                })
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The chosen value is passed to removeAt before the view hears about it.
                        PlayerManager.getInstance().removeAt(integer);
                    }
                })
                .subscribeOn(HttpRequestRegistry.io())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Integer integer) {
                        // The view gets the new value first, and the toast text then depends on
                        // it: 1 and 3 each have their own message, and any other value gets the
                        // third.
                        getViewer().onRequestPlayMode(integer);

                        if (integer == 1) {
                            ToastHelper.showToastOnMainThread("已切换到单曲循环播放模式");
                        } else if (integer == 3) {
                            ToastHelper.showToastOnMainThread("已切换到随机播放模式");
                        } else {
                            ToastHelper.showToastOnMainThread("已切换到顺序播放模式");
                        }
                    }
                });
    }

    @Override
    public void openMvPlay(Context context) {
        // Only posts an RxBus event carrying "MV"; the context is not used.
        RxBusHelper.postSwitchMusicPlayState("MV");
    }

    @Override
    public void refreshPlayState() {
        // hasNext() runs on the io scheduler, and its result reaches onNextCompat, which ignores
        // it.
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
                    }
                });
    }

    @Override
    public void stopPlayback() {

        // Calls PlayerManager.next() on the io scheduler; nothing is reported back to the view.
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
        // Calls PlayerManager.prepare() on the io scheduler with no observer, and the Disposable
        // returned by subscribe() is registered directly.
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

    @Override
    public void loadPlayMode() {
        // Unlike in switchPlayMode, getPosition() here runs inside map, so it is read on the io
        // scheduler before the value goes to onRequestPlayMode.
        Observable.just("")
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String s) throws Exception {
                        return PlayerManager.getInstance().getPosition();
                    }
                })

                .subscribeOn(HttpRequestRegistry.io())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(Integer b) {
                        getViewer().onRequestPlayMode(b);
                    }
                });
    }

    @Override
    public void updatePlayMode(Integer mode) {
        // Only a valid current user uploads anything; otherwise the call does nothing.
        if (MusicPermissions.isCurrentUserValid()) {
            int listId = AppCore.getInstance().getPlaylistStore().getSleepTimer();
            AppCore.getInstance().getPlaylistStore().getVolume();
            int uid = AppCore.getInstance().getPlaylistStore().getSpeed();
            // uType is 1 when the playlist store reports enabled and 2 otherwise. It is sent to
            // uploadSettings together with the values read above and mode, and the response is
            // ignored.
            int uType = (AppCore.getInstance().getPlaylistStore().isEnabled() ? 1 : 2);

            AppCore.getInstance().getDownloadStore().getSettingApi().uploadSettings(uid, uType, listId, mode).subscribe(new HttpObserver<BaseHttpResponse>() {
                @Override
                public void onSubscribeCompat(Disposable d) {

                }

                @Override
                public void onNextCompat(BaseHttpResponse baseHttpResponse) {

                }
            });
        }
    }

    @Override
    public void checkKtvSupport(SongBean songBean) {
        // Offline, a toast is shown and no request is made.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            return;
        }

        // songBean and its SongInfoBean are dereferenced directly, so both must be non-null.
        SongInfoBean songInfoBean = songBean.getSongInfoBean();

        AppCore.getInstance().getFileStore().getKtvInterface().loadSongRemote(AppContextHolder.getContext(), songInfoBean.getSongIds(), songBean.getSourceApi())
                .subscribe(new HttpObserver<KtvSongBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(KtvSongBean ktvSongBean) {
                        // Success resumes playback with play(); the loaded KtvSongBean itself is
                        // not used here.
                        PlayerManager.getInstance().play();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        super.onErrorCompat(e);
                        // A NotSupportKtvException also hides the KTV entry on the view; any other
                        // error only asks the user to retry.
                        if (e instanceof NotSupportKtvException) {
                            ToastHelper.showToastOnMainThread("当前歌曲不支持K歌");
                            getViewer().onRequestHideKtv();
                        } else {
                            ToastHelper.showToastOnMainThread("检查失败，请重试");
                        }
                    }
                });
    }
}

/*
 * Drives the side play panel: it builds menu view models from the current song and player state
 * and pushes them to the view, cycles the play position through a fixed set of levels, runs the
 * karaoke song check and save flow, and changes the lyric-show style behind a permission check.
 * Work runs as RxJava chains that hop between schedulers from HttpRequestRegistry, and each
 * subscription's Disposable is handed to addDisposable. The currentSong field is shared state:
 * queueSong writes it and handleKtvSong reads its source API, so a song must be queued before a
 * karaoke request can go ahead.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zenderex.loading.dialog.LoadingDialog;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util.call.Action;
import app.util.call.BiAction;
import app.util.call.ParamAction;
import app.ui.util.ToastHelper;
import app.ui.anim.SongInfoUtils;
import app.constants.CommonConstants;
import app.core.AppCore;
import app.core.AppManager;
import app.playback.jump.PlayerManager;
import app.play.callback.AddToOrderListConsumer;
import app.play.callback.ConstantIndexFunction;
import app.play.callback.ConstantIndexMapper;
import app.play.callback.SidesLipIndexCallback;
import app.play.callback.SidesLipPlayCallback;
import app.cache2.HttpRequestRegistry;
import app.rx.BaseTask;
import app.rx.HttpObserver;
import app.common.AppContextHolder;
import app.base.util.NetworkUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class SidesLipMusicPlayPresenter extends MenuPlayViewPresenter<SidesLipMusicPlayContract.IView> implements
        SidesLipMusicPlayContract.SidesLipActions {

    /**
     * Starts as an empty bean rather than null, so the first queueSong call has something to
     * compare ids against; queueSong can later set it to null, and handleKtvSong then refuses to
     * run.
     */
    public SongBean currentSong = new SongBean();

    public SidesLipMusicPlayPresenter(SidesLipMusicPlayContract.IView iView) {
        super(iView);
    }

    @Override
    public ContentVm getExtraContent() {
        // Picks the extra content from the player's current position, the same value that
        // setSelectCallback cycles.
        return getVmByType(PlayerManager.getInstance().getPosition());
    }

    @Override
    public void performMenuAction(@MenuDataType final int type, final SongBean song) {
        // Wraps the type in a one-item stream so the menu is built inside the chain and delivered
        // through the observer; types 5 and 9 both build the lyric style menu.
        Observable.just(type).map(new Function<Integer, MenBarVm>() {
            @Override
            public MenBarVm apply(@NonNull Integer integer) throws Exception {
                if (type == 1) {
                    // Type 1 builds the panel menu with a flag for whether the song has an
                    // accompaniment.
                    return SidesLipMusicPlayPresenter.this.buildPlayerPanelMenu(SongInfoUtils.hasAccompaniment(song));
                } else if (type == 3) {
                    return SidesLipMusicPlayPresenter.this.buildPlaybackMenu(song);
                } else if (type == 5) {
                    return SidesLipMusicPlayPresenter.this.buildLyricStyleMenu();
                } else if (type == 9) {
                    return SidesLipMusicPlayPresenter.this.buildLyricStyleMenu();
                } else if (type == 11) {
                    return SidesLipMusicPlayPresenter.this.buildLyricColorMenu();
                }
                return null;
            }
        }).subscribe(new HttpObserver<MenBarVm>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                SidesLipMusicPlayPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onNextCompat(MenBarVm menBarVm) {
                // The single rebuilt menu bar goes to onRequestUpdateData, unlike queueSong, which
                // sends a whole list through onRequestData.
                getViewer().onRequestUpdateData(menBarVm);

            }
        });
    }

    @Override
    public ContentVm getDefaultVm() {
        // Chooses the default content by whether the player is playing, not by position.
        return getVmByFlag(PlayerManager.getInstance().isPlaying());
    }


    @Override
    public void queueSong(SongBean song) {

        // Skips the rebuild when the incoming song has the same id as the stored one, so queuing
        // the same song again does not refresh the menus.
        if (song != null && TextUtils.equals(SongInfoUtils.getSongId(this.currentSong), SongInfoUtils.getSongId(song))) {
            return;
        }
        // A null song is accepted and stored once, clearing the current song; a second null in a
        // row is ignored.
        if (song == null && this.currentSong == null) {
            return;
        }
        // Stored before the async chain starts, so handleKtvSong sees the new song at once even
        // while the menu list is still being built.
        this.currentSong = song;
        // Builds the menus on the getTimedCache scheduler and delivers them on getPlaylistCache;
        // the list has three entries, or four when a song is present, because only then is the
        // related-video menu added.
        Observable.just(new ArrayList<MenBarVm>()).observeOn(HttpRequestRegistry.getTimedCache()).doOnNext(list -> {
            list.add(buildPlayerPanelMenu(SongInfoUtils.hasAccompaniment(song)));
            list.add(buildPlaybackMenu(song));
            list.add(buildLyricStyleMenu());
            if (song != null) {
                list.add(buildRelatedVideoMenu());
            }
        }).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new HttpObserver<ArrayList<MenBarVm>>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                SidesLipMusicPlayPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onNextCompat(ArrayList<MenBarVm> list) {
                final SidesLipMusicPlayContract.IView view = getViewer();
                // The viewer may be gone by the time the list arrives, so a null view just drops
                // the result.
                if (view != null) {
                    view.onRequestData(list);
                }
            }
        });
    }

    @Override
    public boolean handleKtvSong(String songId, BiAction<KtvSongBean, ParamAction<Integer>> action) {
        // Without a network it shows a toast, closes the loading dialog and returns false; false
        // tells the caller that no request started and the dialog is already closed.
        if (!NetworkUtils2.isConnected()) {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            LoadingDialog.cancel();
            return false;
        }
        // The source API comes from currentSong, so a cleared song stops the flow before any
        // request is made.
        if (currentSong == null) {
            LoadingDialog.cancel();
            return false;
        }
        // Loads the karaoke song remotely, then hands each result to the caller's action together
        // with a callback; the id passed to that callback becomes the only item of an inner
        // stream, which completes right after it, and decides the next step.
        AppCore.getInstance().getFileStore().getKtvInterface().loadSongRemote(AppContextHolder.getContext(), songId, currentSong.getSourceApi())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .flatMap(
                        ktvSongBean -> Observable.create((ObservableOnSubscribe<Integer>) e ->
                                action.accept(ktvSongBean, id -> {
                                    e.onNext(id);
                                    e.onComplete();
                                }
                        )
                        ).observeOn(HttpRequestRegistry.getHomeCache()).flatMap(
                                id -> {
                                    // Id 2 saves the song and maps the result through
                                    // ConstantIndexFunction.
                                    if (id.intValue() == 2) {
                                        return AppCore.getInstance().getFileStore().getKtvInterface()
                                                .saveSong(AppContextHolder.getContext(), ktvSongBean)
                                                .map(new ConstantIndexFunction(this, id));
                                    }
                                    // Id 1 adds the song, runs AddToOrderListConsumer on each
                                    // emission, then maps through ConstantIndexMapper; any other
                                    // id passes through unchanged, so 0 reaches onNextCompat as 0
                                    // with no store call.
                                    if (id.intValue() == 1) {
                                        return AppCore.getInstance().getFileStore().getKtvInterface()
                                                .addSong(ktvSongBean)
                                                .doOnNext(new AddToOrderListConsumer(this))
                                                .map(new ConstantIndexMapper(this, id));
                                    }
                                    return Observable.just(id);
                                })
                )
        .subscribe(new HttpObserver<Integer>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                SidesLipMusicPlayPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onNextCompat(Integer integer) {
                // The dialog is closed before the viewer check, so it goes away even when the view
                // has detached.
                LoadingDialog.cancel();
                final SidesLipMusicPlayContract.IView view = getViewer();
                if (view == null) {
                    return;
                }
                view.onRequestRefreshSong();
            }

            @Override
            public void onErrorCompat(RxCompatException e) {
                super.onErrorCompat(e);
                LoadingDialog.cancel();
                final SidesLipMusicPlayContract.IView view = getViewer();
                if (view == null) {
                    return;
                }
                XLog.e("播放伴奏 error " + e);
                // The song is refreshed on failure as well as on success; the toast then depends
                // on the error: an unsupported karaoke song gets a fixed notice, code -1 shows the
                // error's own message, and any other error gets a generic retry text.
                view.onRequestRefreshSong();
                if (e instanceof NotSupportKtvException) {
                    ToastHelper.showToastOnMainThread("当前歌曲暂不支持K歌，敬请期待");
                } else if (e.getCode() == -1) {
                    ToastHelper.showToastOnMainThread(e.getMessage());
                } else {
                    ToastHelper.showToastOnMainThread("检查失败，请重试");
                }
            }
        });
        // True only means the request chain was started; the outcome reaches the view later.
        return true;
    }

    @Override
    public void setSelectCallback(ParamAction<Integer> callback) {
        // Reads the current position on the getChannelCache scheduler and returns the entry after
        // it in SUPPORTED_LEVELS, wrapping to the first; for levels {a, b, c}, position b gives c,
        // c gives a, and a position not in the array also gives a.
        Observable.just("").map(s -> PlayerManager.getInstance().getPosition()).map(position -> {
            int index = -1;
            for (int i = 0, length = CommonConstants.SUPPORTED_LEVELS.length; i < length; i++) {
                if (CommonConstants.SUPPORTED_LEVELS[i] == position.intValue()) {
                    index = i + 1;
                    if (index < length) {
                        return CommonConstants.SUPPORTED_LEVELS[index];
                    }
                    return CommonConstants.SUPPORTED_LEVELS[0];
                }
            }
            return CommonConstants.SUPPORTED_LEVELS[0];
        })
                .doOnNext(newPosition -> PlayerManager.getInstance().removeAt(newPosition.intValue()))
                .subscribeOn(HttpRequestRegistry.getChannelCache())
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNextCompat(Integer newPosition) {
                        // Skips the callback and the toast when the view has detached, although
                        // removeAt has already run.
                        if (getViewer() == null) {
                            return;
                        }
                        callback.call(newPosition);
                        // Positions 1 and 3 each get their own mode toast; every other value,
                        // including the wrapped first entry, gets the third toast.
                        if (newPosition.intValue() == 1) {
                            ToastHelper.showToastOnMainThread("已切换到单曲循环播放模式");
                        } else if (newPosition.intValue() == 3) {
                            ToastHelper.showToastOnMainThread("已切换到随机播放模式");
                        } else {
                            ToastHelper.showToastOnMainThread("已切换到顺序播放模式");
                        }
                    }
                });
    }

    /**
     * 切换歌词秀类型
     */
    @Override
    public void showSongMenu(Context context, int menu, @androidx.annotation.NonNull ParamAction<Integer> styleCallback, @androidx.annotation.NonNull ParamAction<ParamAction<Boolean>> transparencyCallback) {
        // Maps menu ids 51 to 57 onto styles 0 to 6, and any other id falls back to style 0; for
        // example 55 becomes 4 and 60 becomes 0.
        int i = 0x00;
        switch (menu) {
            case 51:
                i = 0x00;
                break;
            case 52:
                i = 0x01;
                break;
            case 53:
                i = 0x02;
                break;
            case 54:
                i = 0x03;
                break;
            case 55:
                i = 0x04;
                break;
            case 56:
                i = 0x05;
                break;
            case 57:
                i = 0x06;
                break;
            default:
                break;
        }

        // Returns early with a toast when the chosen style equals the stored value, so picking the
        // active style again changes nothing.
        if (i == AppCore.getInstance().getPlaylistStore().getVolume()) {
            ToastHelper.showToastOnMainThread("当前正在使用该类型的歌词秀类型");
            return;
        }
        // Style 4 is gated: if the check passes, the transparency callback gets a
        // SidesLipPlayCallback; otherwise an upload page opens with a SidesLipIndexCallback. The
        // style is copied to a final local so the lambdas can use it.
        if (i == 0x04) {
            final int style = i;
            checkPermission(
                    () -> transparencyCallback.call(new SidesLipPlayCallback(this, style, styleCallback, context)),
                    () -> AppManager.getInstance().getMessageManager().openUpload(
                            context,
                            new SidesLipIndexCallback(this, style, styleCallback))
            );
        } else {
            // Every other style is stored and reported straight away.
            AppCore.getInstance().getPlaylistStore().setQuality(i);
            styleCallback.call(i);
        }
    }


    /**
     * Loads the custom file list and calls granted when it holds at least three entries; a shorter
     * list or a load error calls denied instead.
     */
    private void checkPermission(Action granted, Action denied) {
        AppManager.getInstance().loadCustomFiles(new BaseTask<List<String>>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                SidesLipMusicPlayPresenter.this.addDisposable(disposable);
            }

            @Override
            public void onError(RxCompatException ex) {
                denied.call();
            }

            @Override
            public void onNextCompat(List<String> response) {
                if (response.size() >= 3) {
                    granted.call();
                } else {
                    denied.call();
                }
            }
        });
    }
}

/*
 * Builds the menu bar for the MV player controller and loads karaoke song data for it. Results are
 * pushed to the view on the PlaylistCache scheduler. updateSongInfo keeps the last MV info,
 * starting from a placeholder whose fields are empty or false, and rebuilds the full menu list
 * only when the MV id changes. updateData rebuilds one menu chosen by type. loadKtvSong reads
 * through a cache held by this presenter and keyed by song id, and each subscription here is
 * handed to addDisposable.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewPresenter;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.error.ktv.NotSupportKtvException;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zenderex.loading.dialog.LoadingDialog;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cache2.HttpRequestRegistry;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.mv.cover.ctrl.MvInfo;
import app.rx.HttpObserver;
import app.playback.jump.PlayerManager;
import app.helper.SongPlaybackHelper;
import app.ui.util.ToastHelper;
import app.base.util.NetworkUtils2;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * mv播放controller的presenter
 */
public class MvControllerPresenter extends MenuPlayViewPresenter<MvControllerContract.IView> implements MvControllerContract.Presenter {
    /**
     * The placeholder has an empty id, so the first MV with a non-empty id passes the same-id
     * check in updateSongInfo. An MV whose id is empty counts as already shown.
     */
    public MvInfo currentSongInfo = new MvInfo(){

        @Override
        public String getMvName() {
            return "";
        }

        @Override
        public String getSingerName() {
            return "";
        }

        @Override
        public boolean isDownloaded() {
            return false;
        }

        @Override
        public String getSingerId() {
            return "";
        }

        @Override
        public String getMvId() {
            return "";
        }

        @Override
        public String getImageUrl() {
            return "";
        }

        @Override
        public boolean isPlayable() {
            return false;
        }

        @Override
        public String getLocalPath() {
            return "";
        }

        @Override
        public String getFormSource() {
            return "";
        }

        @Override
        public String getExtra() {
            return "";
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public String getDownloadPath() {
            return "";
        }

        @Override
        public String getTag() {
            return "";
        }

        @Override
        public String getArtistName() {
            return "";
        }

        @Override
        public String title() {
            return "";
        }
    };
    /**
     * Written on the PlaylistCache scheduler after each result. onDestroy clears it and sets it to
     * null, so it must not be used after destroy.
     */
    public HashMap<String, KtvSongBean> ktvSongCache = new HashMap<>();

    public MvControllerPresenter(MvControllerContract.IView view) {
        super(view);
    }

    @Override
    public ContentVm getExtraContent() {
        // Picks content by the player's current position.
        return getVmByType(PlayerManager.getInstance().getPosition());
    }

    @Override
    public void updateSongInfo(final MvInfo mvInfo) {
        // Repeat calls with the same MV id return early. Changes to that MV's downloaded or
        // selected flags therefore reach the menus only through updateData.
        if (mvInfo != null && TextUtils.equals(mvInfo.getMvId(), currentSongInfo.getMvId())) {
            return;
        }
        if (mvInfo == null) {
            return;
        }
        currentSongInfo = mvInfo;
        // Four menus are built on the TimedCache scheduler: playlist, control, clarity at level 1,
        // and related videos. The control menu reads mvInfo; the others read currentSongInfo,
        // which was assigned just above.
        Observable.just(new ArrayList<MenBarVm>())
                .observeOn(HttpRequestRegistry.getTimedCache())
                .doOnNext(menBarVms -> {
                    menBarVms.add(buildPlaylistMenu(currentSongInfo.isPlayable(), currentSongInfo.title()));
                    menBarVms.add(buildControlMenu(mvInfo.isDownloaded(), mvInfo.isSelected()));
                    menBarVms.add(buildClarityMenu(1));
                    if (currentSongInfo != null) {
                        menBarVms.add(buildRelatedVideoMenu());
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(new HttpObserver<ArrayList<MenBarVm>>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        MvControllerPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onData(ArrayList<MenBarVm> vmList) {
                        // The view may be gone by the time results arrive, so a null viewer is
                        // skipped.
                        MvControllerContract.IView viewer = getViewer();
                        if(viewer != null) {
                            viewer.showMenu(vmList);
                        }
                    }
                });
    }

    @Override
    public void updateMenuItems(final boolean fullscreen, final int currentVoiceTrackType, final List<Integer> collectedSingers) {
        // Builds one menu synchronously and hands it to the view, so a view must be attached.
        getViewer().onRequestUpdateData(createMenBarVm(fullscreen, currentVoiceTrackType, collectedSingers));
    }

    @Override
    public ContentVm getDefaultVm() {
        // Chooses the default content from whether the MV player is playing at this moment.
        return getVmByFlag(UltimateMvPlayer.getInstance().isPlaying());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ktvSongCache.clear();
        ktvSongCache = null;
    }

    @Override
    public Single<String> fetchPlayableCode(String mvId) {
        // Takes the response's playable codes, or -1 when it has no song info, and turns them into
        // the message MusicPermissions gives for that code. Errors raised by bizErrorTransformer
        // go to the subscriber instead of a message.
        return AppCore.getInstance().getDownloadStore().getSongInterface().requestSongInfo(mvId).compose(SongPlaybackHelper.bizErrorTransformer()).map(new Function<SongHttpResponse, Integer>() {
            @Override
            public Integer apply(@NonNull SongHttpResponse response) throws Exception {
                SongInfoBean info = response.getSongInfoBean();

                return info == null ? -1 : info.getPlayableCodes();
            }
        }).map(new Function<Integer, String>() {
            @Override
            public String apply(@NonNull Integer pc) throws Exception {
                return MusicPermissions.getCopyrightMessage(pc);
            }
        });
    }

    @Override
    public void updateData(@MenuDataType int type, final MvInfo info) {
        // type picks the menu to rebuild: 1 playlist, 3 control, 5 lyric style, 11 lyric color. 7
        // and any other value are skipped.
        XLog.i("updateData:type:" + type);
        Observable.just(type).subscribeOn(HttpRequestRegistry.getChannelCache())
                .filter(t -> t == 1 || t == 3 || t == 5 || t == 11)
                .map(new Function<Integer, MenBarVm>() {
                    @Override
                    public MenBarVm apply(@NonNull Integer type) throws Exception {
                        if (type == 1) {
                            return buildPlaylistMenu(info.isPlayable(), info.title());
                        } else if (type == 3) {
                            return buildControlMenu(info.isDownloaded(), info.isSelected());
                        } else if (type == 5) {
                            return buildLyricStyleMenu();
                        } else if (type == 7) {
                            return null;
                        } else if (type == 11)  {
                            return buildLyricColorMenu();
                        }
                        return null;
                    }
                }).subscribe(new HttpObserver<MenBarVm>() {
            @Override
            public void onSubscribed(Disposable d) {
                MvControllerPresenter.this.addDisposable(d);
            }

            @Override
            public void onData(MenBarVm menBarVm) {
                getViewer().onRequestUpdateData(menBarVm);
            }
        });
    }

    @Override
    public boolean loadKtvSong(final String songId, String songName, String singerName) {
        // An empty id or no network returns false and starts nothing. true means only that the
        // request was subscribed, not that it succeeded.
        if (TextUtils.isEmpty(songId))
            return false;
        if(!NetworkUtils2.isNetworkAvailable()){
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            return false;
        }
        Observable.just(songId)
                .flatMap(s -> {
                    // The cache is read when the stream runs. A hit skips the network fetch and
                    // emits the cached bean.
                    final KtvSongBean ktvSongBeanCache = ktvSongCache.get(songId);
                    if (ktvSongBeanCache == null) {
                        return AppCore.getInstance().getFileStore().getKtvInterface().fetchSong(songId, songName, singerName);
                    } else {
                        return Observable.just(ktvSongBeanCache);
                    }
                })
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .doOnNext(bean -> {
                    // Each result, whether cached or fetched, is stored again under songId.
                    ktvSongCache.put(songId, bean);
                })
                .subscribe(new HttpObserver<KtvSongBean>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        MvControllerPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onData(KtvSongBean bean) {
                        getViewer().showKtvSong(bean);
                    }

                    @Override
                    public void onFailed(RxCompatException e) {
                        super.onFailed(e);
                        // The loading dialog is closed before the toast is chosen. If no viewer is
                        // left, no toast is shown.
                        LoadingDialog.cancel();
                        MvControllerContract.IView viewer = getViewer();
                        if (viewer == null) return;

                        // NotSupportKtvException gets the not-supported message; any other failure
                        // gets the retry message.
                        if (e instanceof NotSupportKtvException) {
                            ToastHelper.showToastOnMainThread("当前歌曲暂不支持K歌，敬请期待");
                        } else {
                            ToastHelper.showToastOnMainThread("检查失败，请重试");
                        }
                    }
                });
        return true;
    }
}

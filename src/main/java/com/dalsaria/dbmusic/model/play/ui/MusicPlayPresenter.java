/*
 * Decides what the play screen shows and plays when it opens, based on the type of the incoming
 * DataSource2. Type 0 resumes or picks the current song, 4 plays one song fetched by id, 11 loads
 * transceiver songs from the radio API, 67 loads a compilation page, and any other type shows the
 * current song or its MV. Each path changes the shared PlayerManager queue before telling the
 * view, through onRequestCurrentData and related callbacks, which song to show. Transceiver
 * results go to songListPresenter, whose callbacks reach the same view through simpleViewer.
 * Network subscriptions are registered with addDisposable.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.dbmusic.model.http.response.song.SongHttpResponse;
import com.dalsaria.dbmusic.model.http.response.transceiver.TransceiverInfoHttpResponse;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListPresenter;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util.collection.CollectionUtils;
import app.paging.DataSource2;
import app.paging.PageListener;
import app.ui.util.ToastHelper;
import app.core.AppCore;
import app.core.MusicPermissions;
import app.playback.jump.PlayerManager;
import app.player.songlist.CompilationProvider;
import app.player.songlist.CurrentSongProvider;
import app.cache2.HttpRequestRegistry;
import app.helper.SongPlaybackHelper;
import app.rx.BaseTask;
import app.rx.HttpObserver;
import app.base.util.NetworkUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MusicPlayPresenter extends BasePresenter<MusicPlayContract.IView> implements MusicPlayContract.Presenter {

    /**
     * Receives fetched transceiver lists in requestPlaySongs. It is built over simpleViewer rather
     * than the view itself, so its callbacks pass through MusicPlaySimpleViewer.
     */
    public SongListPresenter songListPresenter;

    /**
     * Built from the same view in the constructor, before songListPresenter, which takes it as its
     * viewer, so that order must stay.
     */
    public final MusicPlaySimpleViewer simpleViewer;

    public MusicPlayPresenter(MusicPlayContract.IView view) {
        super(view);
        simpleViewer = new MusicPlaySimpleViewer(view);
        songListPresenter = new SongListPresenter(simpleViewer);
    }

    /**
     * 获取当前播放的数据
     *
     * @return 当前播放的数据
     */
    private SongBean getCurrentSong() {
        // If there is a current song that is paused, insertSong(songBean, false) is called on it
        // again before it is returned. If there is no current song, chooseSong(true) supplies one,
        // and whatever it returns, including null, is passed on.
        SongBean songBean = PlayerManager.getInstance().getCurrentSong();
        if (songBean != null) {
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().insertSong(songBean, false);
            }
        } else {
            songBean = PlayerManager.getInstance().chooseSong(true);
        }
        return songBean;
    }

    @Override
    public void playSongList(final DataSource2<SongBean> dataSource, String tag, String mvId) {
        int soureType = dataSource.type();
        String id = dataSource.id();
        // Type 0 treats the current song as the target: the view shows its audition dialog and
        // switches to music playback for it. Types 4 and 11 delegate to playSongById and
        // requestPlaySongs, using the source's id.
        if (soureType == 0) {

            SongBean songBean = getCurrentSong();

            getViewer().onRequestShowAuditionDialog(songBean);

            getViewer().onRequestCurrentSongAndSwitchMusic(songBean);
        } else if (soureType == 4) {
            //单曲，按 id 播放
            playSongById(id);
        } else if (soureType == 11) {
            //发射器调用
            requestPlaySongs(dataSource, soureType, id);

        } else if (soureType == 67) {
            playCompilationSongs(dataSource, id);

        } else {
            // Any other type leaves the queue as it is and works from the current song.
            SongBean songBean = PlayerManager.getInstance().getCurrentSong();
            getViewer().onRequestShowAuditionDialog(songBean);

            // An MV is shown only when mvId is given and the current song's own MV id from
            // getMvId2 is non-empty and playable. The MV view then gets the song looked up by
            // mvId, and the return skips the network check at the end.
            if (!TextUtils.isEmpty(mvId)) {
                String mvIds = MusicPermissions.getMvId2(songBean);
                if (!TextUtils.isEmpty(mvIds) && MusicPermissions.isSongPlayable(mvIds)) {
                    getViewer().onRequestCurrentSongAndSwitchMv(AppCore.getInstance().getMusicStore().getSongById(mvId));
                    return;
                }
            }
            // Without a tag, the current song goes to onRequestCurrentData when it has a playable
            // MV id, and to the music view otherwise. With a tag, the view switches to the song
            // stored under that id instead.
            if (TextUtils.isEmpty(tag)) {
                String mvIds = MusicPermissions.getMvId2(songBean);

                if (!TextUtils.isEmpty(mvIds) && MusicPermissions.isSongPlayable(mvIds)) {
                    getViewer().onRequestCurrentData(songBean);
                } else {
                    getViewer().onRequestCurrentSongAndSwitchMusic(songBean);
                }
            } else {
                getViewer().onRequestCurrentSongAndSwitchMusic(AppCore.getInstance().getMusicStore().getSongById(tag));
            }
        }
        // This check runs after every branch except the MV early return, so the view gets
        // onRequestPageNetError even after a song has already been shown.
        if (!NetworkUtils2.isNetworkAvailable()) {
            //网络错误，走网络错误
            getViewer().onRequestPageNetError();
        }
    }

    private void playCompilationSongs(final DataSource2 last, final String id) {
        // Only a CompilationProvider is loaded; any other source of type 67 leaves the view
        // untouched.
        if (last instanceof CompilationProvider) {
            last.load(new PageListener<SongBean>() {
                @Override
                public void onNotNextData() {
                }

                @Override
                public void onDataResult(List<SongBean> songList, int totalPage) {
                    // A null or empty list ends here without touching the queue or the view.
                    if (songList == null || songList.isEmpty()) {
                        return;
                    }

                    // position stays 0 when no song has the requested id, so the first song plays.
                    // For example, ids [a, b, c] with id b give position 1.
                    int position = 0;
                    for (int i = 0; i < songList.size(); i++) {
                        if (TextUtils.equals(songList.get(i).getSongId(), id)) {
                            position = i;
                            break;
                        }
                    }

                    // The whole page becomes the queue, under the source's type and title,
                    // starting at position, before the view is told which song is current.
                    PlayerManager.getInstance().addSongList(last.type(), last.getTitle(), songList, position);
                    getViewer().onRequestShowAuditionDialog(songList.get(position));
                    getViewer().onRequestCurrentData(songList.get(position));
                }

                @Override
                public void onError(int totalPage) {
                    // A failed load still reports to the view, with null as the current song.
                    getViewer().onRequestCurrentData(null);
                }
            });

        }

    }

    @NonNull
    private Observable<List<SongBean>> requestTransceiverSongs(String sourceIds) {
        // Each emitted list is the response's own songs list, with every song stamped with the
        // response's sourceApi and sourceId.
        return AppCore.getInstance().getDownloadStore().getRadioApi()
                .getTransceiverInfo(sourceIds)
                .compose(SongPlaybackHelper.bizErrorTransformer())
                .map(new Function<TransceiverInfoHttpResponse, List<SongBean>>() {
                    @Override
                    public List<SongBean> apply(@NonNull TransceiverInfoHttpResponse transceiverSongHttpResponse) throws Exception {
                        TransceiverInfoHttpResponse.DataBean data = transceiverSongHttpResponse.getData();
                        CollectionUtils.forEach(data.getSongs(), songBean -> {
                            songBean.setSourceApi(data.getSourceApi());
                            songBean.setSourceId(data.getSourceId());
                        });
                        return data.getSongs();
                    }
                });
    }

    /**
     * Appends list1 onto list0 in place and returns list0 itself, so list0 must be mutable. For
     * example, [a] and [b] give back the same list0 object, now holding [a, b].
     */
    public static List<SongBean> mergeLists(List<SongBean> list0, List<SongBean> list1) throws Exception {
        list0.addAll(list1);
        return list0;
    }

    private void requestPlaySongs(final DataSource2<SongBean> last, final int type, final String id) {

        // When the queue already holds a list of this type, a data source is rebuilt from the
        // stored play-list keyword, only so its id can be compared with the requested one.
        int currentUsingType = AppCore.getInstance().getMusicStore().getPlayListType();
        //下面判断相同发射器的id不再请求网络
        if (currentUsingType == type) {

            DataSource2<SongBean> dataSource = new SongDataFactorys(getViewer())
                    .createData(currentUsingType);
            dataSource.setKeyword(AppCore.getInstance().getMusicStore().getPlayListData());

            // For the same source, the current song is shown and either left playing or, if the
            // queue is non-empty, resumed. An empty queue falls through and the songs are fetched
            // again.
            if (TextUtils.equals(id, dataSource.id())) {
                getViewer().onRequestCurrentData(PlayerManager.getInstance().getCurrentSong());
                if (PlayerManager.getInstance().isPlaying()) {
                    return;
                } else if (!PlayerManager.getInstance().isEmpty()) {
                    PlayerManager.getInstance().play();
                    return;
                }
            }

        } else {
            // Switching from another list type stops playback and posts play state 32 before the
            // new list is fetched.
            PlayerManager.getInstance().stop();
            RxBusHelper.postPlayStatusState(32);
        }

        // Offline, the view falls back to the current song and no request is made.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
            getViewer().onRequestCurrentData(PlayerManager.getInstance().getCurrentSong());
            return;
        }

        getViewer().onRequestLoading();
        // zip pairs the first emission of each of the two requests for the same id, and mergeLists
        // appends the second list to the first. The combined list is handed to songListPresenter
        // together with the original source.
        Observable.zip(requestTransceiverSongs(id), requestTransceiverSongs(id), MusicPlayPresenter::mergeLists).subscribe(
                new HttpObserver<List<SongBean>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<SongBean> songBeans) {
                        // The view may already be gone when the response arrives, in which case
                        // nothing is forwarded.
                        if (getViewer() == null) {
                            return;
                        }
                        songListPresenter.onListLoaded(last, songBeans);
                        getViewer().onRequestPageSuccess();
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // On error the current song is put back on screen and page error 0 is
                        // reported.
                        super.onErrorCompat(e);
                        getViewer().onRequestCurrentData(PlayerManager.getInstance().getCurrentSong());
                        getViewer().onRequestPageError(0);
                    }
                }
        );
    }

    private void playSongById(final String id) {
        // An empty id is rejected with a toast before the player is touched.
        if (TextUtils.isEmpty(id)) {
            ToastHelper.showToastOnMainThread("播放失败，数据错误");
            return;
        }
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();

        // Requesting the song that is already current only resumes it if it is paused; no request
        // is made.
        if (currentSong != null && TextUtils.equals(id, currentSong.getSongId())) {
            getViewer().onRequestCurrentData(currentSong);
            if (!PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().play();
            }
            return;
        }

        // Otherwise the current song is paused and play state 32 is posted while the new song's
        // info loads.
        PlayerManager.getInstance().pause();
        RxBusHelper.postPlayStatusState(32);

        // This bean carries only the id and is given to songPlayTransformer; the song that gets
        // queued is built afresh from the response below.
        SongBean songBean = new SongBean();
        songBean.setSongId(id);

        AppCore.getInstance().getDownloadStore().getSongApi().requestSongInfo(id, 0, true)
                .compose(SongPlaybackHelper.songPlayTransformer(songBean, true, true))
                .map(new Function<SongHttpResponse, SongInfoBean>() {
                    @Override
                    public SongInfoBean apply(@NonNull SongHttpResponse songHttpResponse) throws Exception {
                        return songHttpResponse.getSongInfoBean();
                    }
                })
                .map(new Function<SongInfoBean, SongBean>() {
                    @Override
                    public SongBean apply(@NonNull SongInfoBean songInfoBean) throws Exception {
                        // Copies the needed fields from the SongInfoBean, which also stays
                        // attached through setSongInfoBean.
                        SongBean songBean = new SongBean();
                        songBean.setSongId(songInfoBean.getSongIds());
                        songBean.setSingerId(songInfoBean.getSingerIds());
                        songBean.setSongName(songInfoBean.getSongName());
                        songBean.setIsCollect(songInfoBean.getIscollect());
                        songBean.setPlayableCode(songInfoBean.getPlayableCodes());
                        songBean.setIsVipSong(songInfoBean.getIsVipSong());
                        songBean.setSongInfoBean(songInfoBean);
                        songBean.setSingerName(songInfoBean.getSingerNames());

                        songBean.setMvId(songInfoBean.getMvId());
                        return songBean;
                    }
                }).doOnSuccess(new Consumer<SongBean>() {
            @Override
            public void accept(final SongBean songBean) throws Exception {
                // doOnSuccess sits before observeOn, so the queue change happens on the upstream
                // thread and before the view callbacks. A current source of type 66 is replaced by
                // a one-song CurrentSongProvider list at position 0; any other queue gets the song
                // through insertSong(songBean, true).
                DataSource2<SongBean> dataSource2 = PlayerManager.getInstance().getDataSource();
                if (dataSource2 != null && dataSource2.type() == 66) {
                    CurrentSongProvider currentSongProvider = new CurrentSongProvider();
                    PlayerManager.getInstance().addSongList(currentSongProvider.type(), currentSongProvider.getTitle(),
                            new ArrayList<SongBean>() {
                                {
                                    add(songBean);
                                }
                            }, 0);
                } else {
                    XLog.i("requestSingSong1:" + songBean.getSongId());
                    PlayerManager.getInstance().insertSong(songBean, true);
                }
            }
        }).observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new BaseTask<SongBean>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccessCompat(SongBean data) {
                getViewer().onRequestCurrentData(data);
                getViewer().onRequestShowAuditionDialog(data);
            }

            @Override
            public void onErrorCompat(RxCompatException e) {
                super.onErrorCompat(e);
                // On failure getCurrentSong is used, so a paused current song is re-inserted, or a
                // new one chosen, before it is shown; the error message appears as a toast.
                SongBean data = getCurrentSong();
                getViewer().onRequestCurrentData(data);
                ToastHelper.showToastOnMainThread(e.getMessage());
            }
        });
    }
}

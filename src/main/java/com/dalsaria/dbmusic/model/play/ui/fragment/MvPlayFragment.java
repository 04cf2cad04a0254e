/*
 * Plays the MV of whichever song the activity-wide PlayStateModeVm reports as current, inside a
 * video player built from a group of cover receivers. Each song change goes through startPlayMv. A
 * playable MV is handed to the presenter, and its onRequestMvInfo result feeds the player. An
 * unplayable one stops playback and shows an audition dialog, whose outcome plays the MV, skips to
 * the next song or switches to music playback. Key events are forwarded to the player's container,
 * and a login event makes the presenter refresh the collect state.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.AuditionMvSongVipDialog;
import com.dalsaria.dbmusic.model.mv.ui.fragment.MvBaseFragment;
import com.dalsaria.dbmusic.model.play.cover.SongControllerCover;
import com.dalsaria.dbmusic.model.play.ui.PlayListDialogFragment;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.model.play.vm.PlayStateModeVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import app.ui.util.ToastHelper;
import app.core.MusicPermissions;
import app.transceiver.fragment.contract.BaseFragmentHost;
import app.cache.GsonHolder;
import app.playback.jump.PlayerManager;
import app.mv.cover.ctrl.MvErrorCover;
import app.mv.cover.ctrl.MvEventCover;
import app.mv.cover.ctrl.MvSpeedCover;
import app.mv.cover.ctrl.SongDataProvider;
import app.songlist.support.MvPlayHelper;
import app.key.KeyEventHandler;
import app.kit.music.media.receiver.GroupValue;
import lib.app.core.player.receiver.ReceiverGroup;
import app.base.util.NetworkUtils2;
import app.mv.handler.MvEventHandler;

/**
 * @Description: MV播放管理
 */
public class MvPlayFragment extends MvBaseFragment implements BaseFragmentHost, KeyEventHandler {

    /**
     * Obtained from the activity's ViewModel store, so it is shared with the activity and any
     * other fragment that uses the same activity.
     */
    public PlayStateModeVm mPlayStateModeVm;
    public Observer<SongBean> songBeanObserver;
    public SongControllerCover songControllerCover;
    /**
     * Set to 0 each time the audition dialog is built and to 1 by its second callback. When the
     * dialog reports false, this value chooses between skipping to the next song and switching to
     * music.
     */
    public int type;
    public AuditionMvSongVipDialog auditionMvSongVipDialog;

    /**
     * Lets the first onPause pass without pausing the player; every later onPause pauses it.
     */
    public boolean isFistOnPause = true;

    public static BaseFragmentHost newInstance() {
        return new MvPlayFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getActivity() != null) {
            mPlayStateModeVm = ViewModelProviders.of(getActivity())
                    .get(PlayStateModeVm.class);

            // Kept in a field so onDestroyView can remove this same observer instance.
            songBeanObserver = songBean -> startPlayMv(songBean);

            mPlayStateModeVm.observeSong(getViewLifecycleOwner(), songBeanObserver);
            startPlayMv(mPlayStateModeVm.getCurrentSong());
        }
    }

    @Override
    public void initMvPlayer() {
        Context context = bind.mvPlayer.getContext();
        // Covers are registered by string key; songControllerCover is also kept in a field because
        // needReleaseMv queries it.
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("mv_loading_cover", new MvSpeedCover(context));

        receiverGroup.addReceiver("mv_next_play_cover", new SongDataProvider(context));

        songControllerCover = new SongControllerCover(context);
        receiverGroup.addReceiver("mv_controller_cover",songControllerCover);

        receiverGroup.addReceiver("mv_event_cover", new MvEventCover(context));

        receiverGroup.addReceiver("mv_error_cover", new MvErrorCover(context));

        bind.mvPlayer.setReceiverGroup(receiverGroup);
        MvEventHandler eventHandler = new MvEventHandler();
        bind.mvPlayer.setEventHandler(eventHandler);
    }

    @Override
    public boolean needReleaseMv() {
        // False before the player is initialised, while the cover is still null, and false when
        // the controller cover has no break point.
        return songControllerCover != null && songControllerCover.hasBreakPoint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayStateModeVm.removeSongObserver(songBeanObserver);
        songBeanObserver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isFistOnPause){
            bind.mvPlayer.pause();
        }else {
            isFistOnPause = false;
        }
    }
    @Override
    public void setListener() {
        super.setListener();
        // After a login the collect state may differ, so the presenter fetches it again.
        RxBusHelper.bindLogin(this, () -> presenter.requestCollectState());
    }

    /**
     * Returns early for a null song, a song without an MV id, or an MV id equal to mvId, which the
     * player already has, so repeated song notifications don't restart playback.
     */
    private synchronized void startPlayMv(SongBean songBean) {
        if (songBean == null) {
            return;
        }
        String songId = songBean.getMvId();
        if (TextUtils.isEmpty(songId)) {
            return;
        }
        if (TextUtils.equals(mvId, songId)) {
            return;
        }
        // The song's JSON travels with the request: as the tag passed to loadMvInfo on the
        // playable path, and inside the default data source otherwise.
        String songJson = GsonHolder.getAdapterGson().toJson(songBean);
        if (MusicPermissions.isSongPlayable(songId)) {
            presenter.loadMvInfo(songJson, songId,songBean.getSourceApi());
        } else {
            XLog.i("startPlayMv:"+songId);
            type = 0;
            if (TextUtils.equals(songId, mvId)) {
                return;
            }
            // Stops any MV still playing so it does not continue behind the audition dialog.
            if (bind.mvPlayer.isPlaying()){
                bind.mvPlayer.stop();
            }

            // Only one audition dialog is shown at a time; while one is showing, later songs are
            // ignored here.
            if (auditionMvSongVipDialog != null && auditionMvSongVipDialog.isShowing()) {
                return;
            }

            // Publishes the default data source under the data_source key in the player's group
            // value, even though nothing is played.
            DataSource dataSource = MvPlayHelper.createDefaultDataSource(songJson, songId,songBean.getSourceApi());
            GroupValue groupValue = bind.mvPlayer.getGroupValue();
            if (groupValue != null) {
                groupValue.putValue("data_source", dataSource);
            }

            auditionMvSongVipDialog = AuditionMvSongVipDialog.newInstance(getActivity(), songBean,
                            (isCollectMv) -> {
                                // A true result posts the song for MV playback and switches to MV
                                // mode. A false result skips to the next song, or, once the second
                                // callback has set type to 1, forces music playback of this song.
                                if (isCollectMv) {
                                    RxBusHelper.postPlayMv(songBean);
                                    RxBusHelper.postSwitchMusicPlayState("MV");
                                } else {
                                    if (type != 1) {
                                        playNext();
                                    } else {
                                        mPlayStateModeVm.setForciblySongMusic(songBean.getSongId());
                                        RxBusHelper.postSwitchMusicPlayState("MUSIC");
                                    }
                                }
                            },
                            () -> type = 1,
                            null)
                    .setVipEnabled(true);

            auditionMvSongVipDialog.show();
        }
    }

    @Override
    public void openPlayList() {
        PlayListDialogFragment
                .newInstance()
                .show(getChildFragmentManager(), "PlayListDialogFragment");
    }

    public void playNext(){
        if (NetworkUtils2.isConnected()){
            // Acts only with a network connection; without one it shows a toast and changes
            // nothing.
            PlayerManager.getInstance().playAtIndex(-1,false);
        }else {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
        }
    }

    public boolean requestMvState(){
        // Any exception from the player is reported as not playing.
        try {
            return bind.mvPlayer.isPlaying();
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        boolean useKeyDown = false;
        try {
            // Exceptions from the player container are swallowed and the key is reported as
            // unhandled, leaving the caller to process it.
            useKeyDown = bind.mvPlayer.getSuperContainer().onViewKeyDown(keyCode,event);
        }catch (Exception e){}
        return useKeyDown;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        boolean useKeyUp = false;
        try {
            useKeyUp = bind.mvPlayer.getSuperContainer().onViewKeyUp(keyCode,event);
        }catch (Exception e){}
        return useKeyUp;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        boolean useKeyLongPress = false;
        try {
            useKeyLongPress = bind.mvPlayer.getSuperContainer().onViewKeyLongPress(keyCode,event);
        }catch (Exception e){}
        return useKeyLongPress;
    }

    @Override
    public void onRequestMvInfo(MvBeanVm mvBeanVm) {
        super.onRequestMvInfo(mvBeanVm);
        // The fetched info is put under mv_refresh_INFO before playback starts with the tag, id
        // and source API.
        GroupValue groupValue = bind.mvPlayer.getGroupValue();
        if (groupValue!=null){
            groupValue.putValue("mv_refresh_INFO",mvBeanVm);
        }
        startPlayMv(mvBeanVm.getTag(), mvBeanVm.getMvId(), mvBeanVm.getSourceApi());
    }

    @Override
    public void onRequestCollectMv(String mvId, boolean isCollect) {
        super.onRequestCollectMv(mvId, isCollect);
    }
}

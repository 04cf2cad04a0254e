/*
 * Plays MVs one at a time from a list held in an activity-scoped MVPlayOnlyPresenter, which
 * PlayMVListDialogFragment also uses. When the observed play position changes, the bean at that
 * index is turned into JSON and stored as the player's data source. It is then either blocked
 * behind a VIP dialog or passed to presenter.loadMvInfo, whose result comes back through
 * onRequestMvInfo and starts playback. initMvPlayer must run before needReleaseMv can return true,
 * because it is the only place that sets the controller cover.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.home.AuditionMvVipDialog;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.model.play.cover.MvControllerCover;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayContract;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.zenderex.dbmusic.ultimatetv.mv.MvSuperContainer;
import com.zenderex.gamma.callback.GammaCallback;

import app.mv.handler.MvEventHandler;
import app.core.MusicPermissions;
import app.cache.GsonHolder;
import app.mv.cover.ctrl.MvErrorCover;
import app.mv.cover.ctrl.MvOnlyDataProvider;
import app.mv.cover.ctrl.MvSpeedCover;
import app.songlist.support.MvPlayHelper;
import app.key.KeyEventHandler;
import app.kit.music.media.receiver.GroupValue;
import lib.app.core.player.receiver.ReceiverGroup;
import app.util.collection.CollectionUtils;

/**
 * mv仅播放
 */
public class MvPlayOnlyFragment extends MvBaseFragment implements MvPlayContract.IView, GammaCallback.OnReloadListener, KeyEventHandler {

    /**
     * Activity-scoped, so a selection made in the playlist dialog reaches this fragment's position
     * observer; it stays null when initData returns early.
     */
    public MVPlayOnlyPresenter mvListViewModel;

    /**
     * Assigned only in initMvPlayer; until then needReleaseMv reports false.
     */
    public MvControllerCover mvControllerCover;


    /**
     * An empty Bundle is attached so that the getArguments() guard in initData passes for
     * fragments built here.
     */
    public static MvPlayOnlyFragment newInstance() {
        MvPlayOnlyFragment fragment = new MvPlayOnlyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments or a host activity no observer is registered, so position changes
        // never start playback.
        if (getArguments() == null || getActivity() == null) {
            return;
        }

        mvListViewModel = ViewModelProviders.of(getActivity()).get(MVPlayOnlyPresenter.class);
        mvListViewModel.observePlayPosition(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer newModelPosition) {
                XLog.i("registerPlayMvPositionObserver:" + newModelPosition);
                // The position is an index into the presenter's current list; if no bean comes
                // back for it, for example index 7 of a 5-item list, nothing is played.
                MvBean mvBean = CollectionUtils.getOrDefault(mvListViewModel.getMvList(), newModelPosition.intValue(), null);
                if (mvBean == null) {
                    XLog.i("registerPlayMvPositionObserver:safe=null");
                    return;
                }
                onPlayMvBean(mvBean);
            }
        });
    }

    /**
     * Builds the data source, checks playability, then either shows the VIP dialog or requests MV
     * info; an empty mv_id stops it before any player state changes.
     */
    private void onPlayMvBean(MvBean mvBean) {
        XLog.i("onPlayMvBean " + mvBean);
        if (mvBean == null) {
            return;
        }
        String mvSchemeUri = mvBean.getMv_id();
        if (TextUtils.isEmpty(mvSchemeUri)) {
            return;
        }
        // The same JSON string feeds both the data source and loadMvInfo, so both describe the
        // same bean.
        String mvInfo = GsonHolder.getPlainGson().toJson(mvBean);
        DataSource dataSource = MvPlayHelper.createDefaultDataSource(mvInfo, mvSchemeUri, "");
        GroupValue mvListGroupValue = bind.mvPlayer.getGroupValue();
        if (mvListGroupValue != null) {
            // The data source is stored before the permission check, so it is set even when
            // playback is refused.
            mvListGroupValue.putValue("data_source", dataSource);
        }
        // For an unplayable MV, any current playback is stopped, and the dialog's callback asks
        // the presenter to move on to the next or cached entry.
        if (!MusicPermissions.isSongPlayable(mvSchemeUri)) {
            if (bind.mvPlayer.isPlaying()) {
                bind.mvPlayer.stop();
            }
            AuditionMvVipDialog auditionMvVipDialog = AuditionMvVipDialog.newInstance(getContext(), dialog -> {
                mvListViewModel.moveToNextOrCached();
            });
            auditionMvVipDialog.show();
            return;
        }
        presenter.loadMvInfo(mvInfo, mvSchemeUri, "");
    }

    /**
     * Registers four covers under fixed keys in one receiver group; only the controller cover is
     * kept in a field for later queries.
     */
    @Override
    public void initMvPlayer() {
        Context context = bind.mvPlayer.getContext();
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("mv_loading_cover", new MvSpeedCover(context));
        receiverGroup.addReceiver("mv_next_play_cover", new MvOnlyDataProvider(context));
        receiverGroup.addReceiver("mv_controller_cover", mvControllerCover = new MvControllerCover(context));
        receiverGroup.addReceiver("mv_error_cover", new MvErrorCover(context));
        bind.mvPlayer.setReceiverGroup(receiverGroup);
        bind.mvPlayer.setEventHandler(new MvEventHandler());
    }

    @Override
    public boolean needReleaseMv() {
        // True only once the controller cover exists and reports a break point.
        return mvControllerCover != null && mvControllerCover.hasBreakPoint();
    }

    @Override
    public void onPause() {
        super.onPause();
        bind.mvPlayer.pause();
    }

    @Override
    public void onRequestMvInfo(MvBeanVm mvBeanVm) {
        // The info is published to the group value under "mv_refresh_INFO" before playback starts,
        // so it is in place when startPlayMv runs.
        super.onRequestMvInfo(mvBeanVm);
        GroupValue groups = bind.mvPlayer.getGroupValue();
        if (groups != null) {
            groups.putValue("mv_refresh_INFO", mvBeanVm);
        }
        startPlayMv(mvBeanVm.getTag(), mvBeanVm.getMvId(), mvBeanVm.getSourceApi());
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Key events go to the player's super container; false is returned when there is none, leaving
     * the event to other handlers.
     */
    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent keyEvent) {
        if (bind != null && bind.mvPlayer != null && bind.mvPlayer.getSuperContainer() != null)
            return bind.mvPlayer.getSuperContainer().onViewKeyDown(keyCode, keyEvent);
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent keyEvent) {
        if (bind != null && bind.mvPlayer != null && bind.mvPlayer.getSuperContainer() != null)
            return bind.mvPlayer.getSuperContainer().onViewKeyUp(keyCode, keyEvent);
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent keyEvent) {
        MvSuperContainer superContainer = bind.mvPlayer.getSuperContainer();
        if (superContainer != null) {
            return superContainer.onViewKeyLongPress(keyCode, keyEvent);
        }
        return false;
    }

    /**
     * Shown as a child fragment, so it shares this fragment's activity and therefore the same
     * presenter.
     */
    @Override
    public void openPlayList() {
        PlayMVListDialogFragment.newInstance().show(getChildFragmentManager(), "onlymvplaylistfragment");
    }

}

/*
 * Adapts an MV player controller cover to a single song. It keeps the current MvPlayItem, built
 * from the JSON tag of each data source, and carries the liked flag, cover and MvBean over when
 * the same MV is loaded again. setDataSource and onValueUpdate replace mvPlayItem, and the collect
 * callbacks update its liked flag before handing on to the base class. breakEnabled comes from
 * setDataSource or applyQualityUi, and checkMvTrial reads it together with breakRequested to pause
 * playback and open a permission dialog once. Actions that need the network show a toast instead
 * when offline.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import app.ui.util.ToastHelper;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.cache.GsonHolder;
import app.playback.jump.PlayHelper;
import app.playback.jump.PlayerManager;
import app.mv.cover.ctrl.MvInfo;
import app.mv.cover.ctrl.MvPlayItem;
import app.player.client.MusicManager;
import app.activity.ActivityTracker;
import app.base.util.NetworkUtils2;
import app.util.call.ParamAction;
import app.mv.handler.MvTrialChecker;
import app.config.player.event.BaseEventHandler;

public class SongControllerCover extends AbsMvBaseControllerCoverV2 {
    /**
     * The item being shown. It is null until the first setDataSource and is replaced on every data
     * source and every mv_refresh_INFO update.
     */
    public MvPlayItem mvPlayItem;
    /**
     * True for a trial MV or a restricted quality; whichever of setDataSource or applyQualityUi
     * ran last decides it.
     */
    public boolean breakEnabled;
    /**
     * This class only ever sets it to true, so once checkMvTrial has paused playback and opened
     * the dialog, later checks do nothing.
     */
    public boolean breakRequested;

    public SongControllerCover(Context context) {
        super(context);
    }


    private void showUnsupportedTrialTip() {
        // Prefers the activity hosting this view and falls back to the top tracked activity; with
        // neither, no tip is shown.
        Activity activity = ViewHelper.getActivityOfView(getView());
        if (activity == null) {
            activity = ActivityTracker.getTopActivity();
        }
        if (activity == null) {
            return;
        }
        new ConfirmationTipDialog(activity, "  该歌曲暂无不支持试听，您先听听其他歌曲吧", "我知道了").show();
    }

    @Override
    public boolean hasNext() {
        // Only a queue of exactly one song reports no next item, so a size of 0 or 2 both give
        // true.
        return MusicManager.getInstance().getQueueSize() != 1;
    }

    @Override
    public void onSongSwitched() {
        if (NetworkUtils2.isConnected()) {
            PlayerManager.getInstance().prepare();
        } else {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
        }
    }

    @Override
    public MvInfo getMvInfo() {
        return mvPlayItem;
    }

    @Override
    public boolean isBreakEnabled() {
        return breakEnabled;
    }

    @Override
    public void onStationListen() {
        // The checks run in order: a missing item or song aborts, a non-empty playable code is
        // shown as the dialog text, and a trial lock shows the fixed tip. Only when all of them
        // pass does it force music playback of this song id and ask the MV player to stop.
        if (mvPlayItem == null || mvPlayItem.getSongBean() == null) {
            return;
        }
        String tipDialog = MusicPermissions.getPlayableCode(mvPlayItem.getSongBean());
        if (!TextUtils.isEmpty(tipDialog)) {
            showTipDialog(tipDialog);
            return;
        }
        if (MusicPermissions.isTrialLocked(mvPlayItem.getSongBean())) {
            showUnsupportedTrialTip();
            return;
        }
        RxBusHelper.postSwitchMusicPlayStateForcibly("MUSIC", mvPlayItem.getSongBean().getSongId());
        notifyReceiverEvent(BaseEventHandler.CODE_REQUEST_STOP, null);
    }


    @Override
    public void onRequestHideKtv() {
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // Computed from the data source itself, before its tag is parsed.
        breakEnabled = MvTrialChecker.isMvTrial(dataSource);
        String tag = dataSource.getTag();
        // The tag holds a SongBean as JSON; the same raw tag string is also stored as the lyric
        // path.
        MvPlayItem item = new MvPlayItem(GsonHolder.getPlainGson().fromJson(tag, SongBean.class));
        item.setLyricPath(tag);
        // When the MV id matches the previous item, its liked flag, cover and MvBean are kept. On
        // a different id or the first load, those start empty.
        if (mvPlayItem != null && TextUtils.equals(item.getMvId(), mvPlayItem.getMvId())) {
            item.setLiked(mvPlayItem.isLiked());
            item.setCoverUrl(mvPlayItem.getCoverUrl());
            item.setMvBean(mvPlayItem.getMvBean());
        }
        mvPlayItem = item;
    }

    @Override
    public void onValueUpdate(String key, Object data) {
        super.onValueUpdate(key, data);
        if (key.equals("mv_refresh_INFO")) {
            if (!(data instanceof MvBeanVm)) {
                return;
            }
            MvBeanVm vm = (MvBeanVm) data;
            String mvId = vm.getMvId();
            // The rebuilt item drops the earlier liked and cover state. The collect callbacks must
            // run after this assignment, because they compare against the new item's MV id; if
            // vm's id differs, the liked flag stays unset.
            mvPlayItem = new MvPlayItem(GsonHolder.getPlainGson().fromJson(vm.getTag(), SongBean.class));

            if (vm.isCollectMv()) {
                onCollectMvSuccess(mvId);
            } else {
                onUncollectMvSuccess(mvId);
            }
            mvPlayItem.setCoverUrl(vm.getModel().getAccompanyId());
            mvPlayItem.setMvBean(vm.getModel());

            // Runs only after cover and MvBean are set, so the refresh sees the complete item.
            requestPlaylistUpdate();
        }
    }

    @Override
    public void onCollectMvSuccess(String mvId) {
        if (mvPlayItem != null && TextUtils.equals(mvId, mvPlayItem.getMvId())) {
            mvPlayItem.setLiked(true);
        }
        super.onCollectMvSuccess(mvId);
    }

    @Override
    public void onUncollectMvSuccess(String mvId) {
        if (mvPlayItem != null && TextUtils.equals(mvId, mvPlayItem.getMvId())) {
            mvPlayItem.setLiked(false);
        }
        super.onUncollectMvSuccess(mvId);
    }

    @Override
    public void applyQualityUi(int quality) {
        // This overwrites any trial flag that setDataSource set.
        breakEnabled = MusicPermissions.isQualityRestricted(quality);
    }

    @Override
    public void onPlayerEvent(int code, Bundle bundle) {
        if (code == -99031) {
            // For this event code with an int_data of 3, a play state is sent before the base
            // class handles the event.
            if (bundle.getInt("int_data") == 3) {
                PlayHelper.sendPlayState(30);
            }
        }
        super.onPlayerEvent(code, bundle);
    }

    @Override
    public void setBarVisible(boolean shouldReset) {
        if (NetworkUtils2.isConnected()) {
            // Index -1 is passed with the reset flag unchanged.
            PlayerManager.getInstance().playAtIndex(-1, shouldReset);
        } else {
            ToastHelper.showToastOnMainThread("网络异常，请连接网络");
        }
    }

    private void showTipDialog(String content) {
        // The same activity fallback as showUnsupportedTrialTip, but this shows the given text.
        Activity activity = ViewHelper.getActivityOfView(getView());
        if (activity == null) {
            activity = ActivityTracker.getTopActivity();
        }
        if (activity == null) {
            return;
        }
        new ConfirmationTipDialog(activity, content, "我知道了").show();
    }

    @Override
    public void checkMvPermission(MvInfo mvInfo, ParamAction<Boolean> callback) {
        // Hands the context and callback to the main interface's createDialog.
        AppManager.getInstance().getMainInterface().createDialog(getContext(), callback);
    }

    @Override
    public void checkMvTrial(MvInfo mvInfo, ParamAction<Boolean> callback) {
        // Example: breakEnabled is false but the user is not valid, so the first call pauses and
        // opens the dialog. A second call finds breakRequested true and returns without using the
        // callback.
        if ((isBreakEnabled() || !MusicPermissions.isCurrentUserValid()) && !breakRequested) {
            breakRequested = true;
            requestPause(null);
            checkMvPermission(mvInfo, callback);
        }
    }
}

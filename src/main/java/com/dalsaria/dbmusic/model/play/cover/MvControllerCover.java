/*
 * Controller cover for MV playback. It reads the playing MV from each data source and hands list
 * moves and collect state to an activity-scoped MVPlayOnlyPresenter. setDataSource parses the
 * source tag as JSON into currentMv. When the same MV id comes back, it carries over selection,
 * play URL and extra, and it sets fullscreen from the trial check. fullscreen also serves as the
 * break flag that checkMvTrial reads, guarded by loaded, to decide whether to request an update
 * and open the permission dialog.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import java.util.List;

import app.cache.GsonHolder;
import app.core.AppManager;
import app.core.MusicPermissions;
import app.mv.cover.ctrl.MvBeanInfo;
import app.mv.cover.ctrl.MvInfo;
import app.mv.handler.MvTrialChecker;
import app.util.call.ParamAction;

public class MvControllerCover extends AbsMvBaseControllerCoverV2 {
    public final MVPlayOnlyPresenter mvPresenter;
    public boolean loaded;
    public MvBeanInfo currentMv;
    /**
     * Written both by trial detection in setDataSource and by quality restriction in
     * applyQualityUi, so whichever ran last decides its value.
     */
    public boolean fullscreen;

    public MvControllerCover(Context context) {
        super(context);
        // The root view's activity must be a FragmentActivity. ViewModelProviders returns the same
        // presenter instance for every caller on that activity.
        mvPresenter =  ViewModelProviders.of((FragmentActivity) ViewHelper.getActivityOfView(binding.getRoot())).get(MVPlayOnlyPresenter.class);
    }

    @Override
    public boolean hasNext() {
        List<MvBean> mv = mvPresenter.getMvList();
        return mv != null && !mv.isEmpty();
    }

    @Override
    public void onSongSwitched() {
        if(mvPresenter != null){
            mvPresenter.moveToNext();
        }
    }

    @Override
    public MvInfo getMvInfo() {
        return currentMv;
    }

    @Override
    public boolean isBreakEnabled() {
        return fullscreen;
    }

    @Override
    public void checkMvPermission(MvInfo mvInfo, final ParamAction<Boolean> callback) {
        AppManager.getInstance().getMainInterface().createDialog(getContext(), callback);
    }

    @Override
    public void checkMvTrial(MvInfo mvInfo, final ParamAction<Boolean> callback) {
        // Runs at most once per instance, since loaded is only ever set to true. When the
        // condition fails, callback is not called at all.
        if ((isBreakEnabled() || !MusicPermissions.isCurrentUserValid()) && !loaded) {
            loaded = true;
            requestDataUpdate((Bundle) null);
            checkMvPermission(mvInfo, callback);
        }
    }

    @Override
    public void onCollectMvSuccess(String key) {
        if (currentMv != null) {
            if (TextUtils.equals(currentMv.getMvId(), key)) {
                currentMv.setSelected(true);
            }
        }
        super.onCollectMvSuccess(key);
        mvPresenter.updateMvEnjoy(true);
    }

    @Override
    public void onUncollectMvSuccess(String key) {
        if (currentMv != null) {
            if (TextUtils.equals(currentMv.getMvId(), key)) {
                currentMv.setSelected(false);
            }
        }

        super.onUncollectMvSuccess(key);
        mvPresenter.updateMvEnjoy(false);
    }

    @Override
    public void applyQualityUi(int selectedQuality) {
        fullscreen = MusicPermissions.isQualityRestricted(selectedQuality);
    }

    @Override
    public void onCoverAttached() {
        super.onCoverAttached();
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        String songTag = dataSource.getTag();
        // The tag holds the MV as JSON. A null parse result returns early, leaving currentMv and
        // fullscreen as they were. The raw tag string is also stored as the local path.
        MvBean mvBean = GsonHolder.getPlainGson().fromJson(songTag, MvBean.class);
        if (mvBean == null) return;
        MvBeanInfo bean = new MvBeanInfo(mvBean);
        bean.setLocalPath(songTag);

        // Same MV id as before: the earlier selection, play URL and extra are kept on the new
        // object.
        if (currentMv != null && TextUtils.equals(bean.getMvId(), currentMv.getMvId())) {
            bean.setSelected(currentMv.isChecked());
            bean.setPlayUrl(currentMv.getPlayUrl());
            bean.setExtra(currentMv.getExtraId());
            currentMv = bean;
        }
        currentMv = bean;

        fullscreen = MvTrialChecker.isMvTrial(dataSource);
    }

    @Override
    public void onValueUpdate(String key, Object args) {
        super.onValueUpdate(key, args);
        if ("mv_refresh_INFO".equals(key)) {
            if(args instanceof MvBeanVm) {
                MvBeanVm infoVm = (MvBeanVm)args;
                String mvId = infoVm.getMvId();
                // A new MvBeanInfo is built from the view model before the collect handlers run,
                // so their id check compares against the new MV.
                currentMv = new MvBeanInfo(infoVm.getModel());
                if(infoVm.isCollectMv()){
                    onCollectMvSuccess(mvId);
                } else {
                    onUncollectMvSuccess(mvId);
                }
                // The play URL comes from the model's accompany id, and extra comes from the song
                // id.
                currentMv.setPlayUrl(infoVm.getModel().getAccompanyId());
                currentMv.setExtra(infoVm.getSongId());
                requestPlaylistUpdate();
            }
        }
    }
    @Override
    public void setBarVisible(boolean show) {
        if(mvPresenter != null){
            mvPresenter.moveToNextOrCached();
        }
    }

    @Override
    public void onStationListen() {
    }

    @Override
    public void onRequestHideKtv() {

    }
}

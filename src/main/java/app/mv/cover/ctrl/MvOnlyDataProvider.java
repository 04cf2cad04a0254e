/*
 * Supplies next-item data for MV-only playback to the NextPlayCover it extends. toMvInfo parses
 * the source tag as MvBean JSON. The hasNext flag, which isNextAvailable reads back, is
 * overwritten by whichever of toMvInfo or applyPictureQuality ran last. The next title comes from
 * an MVPlayOnlyPresenter shared at activity scope, and a -1118 receiver event resets that
 * presenter's next index.
 */
package app.mv.cover.ctrl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;
import com.dalsaria.dbmusic.model.mv.ui.MVPlayOnlyPresenter;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import app.cache.GsonHolder;
import app.core.MusicPermissions;
import app.mv.handler.MvTrialChecker;
import app.util.call.Action;
import app.util.call.ParamAction;

public class MvOnlyDataProvider extends NextPlayCover {

    /**
     * Obtained from the activity that hosts the inherited binding's root view, so every
     * ViewModelProviders lookup in that activity gets the same instance and the same index state.
     */
    public final MVPlayOnlyPresenter presenter;
    public boolean hasNext;

    public MvOnlyDataProvider(Context context) {
        super(context);
        presenter = ViewModelProviders.of((FragmentActivity) ViewHelper.getActivityOfView(binding.getRoot()))
                .get(MVPlayOnlyPresenter.class);
    }

    @Override
    public MvInfo toMvInfo(DataSource dataSource) {
        hasNext = MvTrialChecker.isMvTrial(dataSource);
        MvBeanInfo mvBeanInfo = new MvBeanInfo(GsonHolder.getPlainGson().fromJson(dataSource.getTag(), MvBean.class));
        // The whole tag JSON string is stored as the local path.
        mvBeanInfo.setLocalPath(dataSource.getTag());
        return mvBeanInfo;
    }

    @Override
    public void applyPictureQuality(int pictureQuality) {
        this.hasNext = MusicPermissions.isQualityRestricted(pictureQuality);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        XLog.i("onReceiverEvent eventCode = " + eventCode);
        switch (eventCode) {
            case -1118:
                presenter.resetNextDataIndex();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isNextAvailable(MvInfo currentMv) {
        return hasNext;
    }

    @Override
    public void fetchNextSongName(ParamAction<String> callback, Action onEmpty) {
        // A null bean from the presenter goes to onEmpty, so the callback only ever receives the
        // name of a non-null bean.
        int mvPlayListNextDataIndex = presenter.computeNextIndex();
        XLog.i("findNextData nextData === " + mvPlayListNextDataIndex);
        MvBean mvBean = presenter.getMvBean(mvPlayListNextDataIndex);
        if (mvBean == null) {
            onEmpty.call();
        } else {
            callback.call(mvBean.getMv_name());
        }
    }
}

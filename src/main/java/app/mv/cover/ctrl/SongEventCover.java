/*
 * Reports MV playback states to the app's RxBus. It keeps the current SongBean, parsed with the
 * adapter Gson from the tag of each -99001 data-source event. On each -99031 event it translates
 * the int_data value into a play-state code and posts it with that song. Its view is inflated
 * hidden, and all three key handlers return false so key events pass on to other handlers.
 */
package app.mv.cover.ctrl;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import app.cache.GsonHolder;
import lib.app.core.player.receiver.BaseCover;
import app.key.KeyEventHandler;

/**
 * MV 播放状态上报
 */
public class SongEventCover extends BaseCover implements KeyEventHandler {
    /**
     * Null until the first -99001 event with a non-null data source, so posts made before then
     * carry null.
     */
    public SongBean song;

    public SongEventCover(Context context) {
        super(context);
    }

    private void dispatchEventCode(int eventCode) {
        // Only -1, 3, 4 and 5 are forwarded, mapped to 23, 30, 31 and 34; other values are
        // ignored.
        switch (eventCode) {
            default:
                break;
            case -1:
                RxBusHelper.postMvPlayState(23, song);
                break;
            case 3:
                RxBusHelper.postMvPlayState(30, song);
                break;
            case 4:
                RxBusHelper.postMvPlayState(31, song);
                break;
            case 5:
                RxBusHelper.postMvPlayState(34, song);
                break;
        }
    }


    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_cover_mv_event, null);
        ViewHelper.setGone(view);
        return view;
    }


    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            default:
                break;
            case -99031:
                dispatchEventCode(bundle.getInt("int_data"));
                break;
            case -99001:
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                loadSong(dataSource);
                break;
        }
    }

    private void loadSong(DataSource dataSource) {
        // A null source leaves the previous song in place.
        if (dataSource == null) {
            return;
        }
        song = GsonHolder.getAdapterGson().fromJson(dataSource.getTag(), SongBean.class);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }
}

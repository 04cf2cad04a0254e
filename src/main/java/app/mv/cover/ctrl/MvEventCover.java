/*
 * Invisible cover that tracks the current song and forwards player playback states to the RxBus.
 * Player event -99001 parses a SongBean from the data source tag, and event -99031 maps its
 * int_data playback state to an MV play-state code posted together with that song.
 */
package app.mv.cover.ctrl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;

import app.cache.GsonHolder;

import lib.app.core.player.receiver.BaseCover;

public class MvEventCover extends BaseCover {

    public SongBean currentSong;

    public MvEventCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_cover_mv_event, null);
        // The view stays gone, because the cover only listens for events.
        ViewHelper.setGone(view);
        return view;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99031://歌曲事件发送
                sendSongEvent(bundle.getInt("int_data"));
                break;
            case -99001:
                loadSong((DataSource) bundle.getSerializable("serializable_data"));
                break;
            default:
                break;
        }
    }

    private void loadSong(DataSource dataSource) {
        if (dataSource == null)
            return;
        // The data source tag must hold SongBean JSON; a null data source keeps the previous song.
        currentSong = GsonHolder.getAdapterGson().fromJson(dataSource.getTag(), SongBean.class);
    }


    private void sendSongEvent(int playbackState) {
        // States -1, 4, 3 and 5 become codes 23, 31, 30 and 34, and other states post nothing. The
        // song is null if no data source has been loaded yet.
        switch (playbackState) {
            case -1:
                RxBusHelper.postMvPlayState(23, currentSong);
                break;
            case 4:
                RxBusHelper.postMvPlayState(31, currentSong);
                break;
            case 3:
                RxBusHelper.postMvPlayState(30, currentSong);
                break;
            case 5:
                RxBusHelper.postMvPlayState(34, currentSong);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int i, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int i, Bundle bundle) {

    }
}

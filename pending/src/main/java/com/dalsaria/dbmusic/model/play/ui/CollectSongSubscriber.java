package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.playback.jump.PlayerManager;
import app.rx.bus.RxBus2;

/**
 * Updates the collect button from bus events, but only when the event's song id matches the
 * player's current song. The tag is kept in sync so the next collect click sends the new state.
 */
public class CollectSongSubscriber extends RxBus2<CollectSongEvent>.RxBusSubscriber<CollectSongEvent> {

    public final ListenToWidthPlayView playView;

    public CollectSongSubscriber(ListenToWidthPlayView playView, RxBus2<CollectSongEvent> collectSongEventRxBus) {
        // Qualified super call binds this inner subscriber to the given bus instance.
        collectSongEventRxBus.super();
        this.playView = playView;
    }

    @Override
    public void onEvent(CollectSongEvent collectSongEvent) {


        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        SongBean songBean = collectSongEvent.getSongBean();

        // Either song being null ignores the event.
        if (currentSong == null || songBean == null) {
            return;
        }

        if (TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
            if (collectSongEvent.isCollect()) {
                playView.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
            } else {
                playView.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
            }
            playView.layoutEverydayLoveFl.setTag(R.id.collect_id, collectSongEvent.isCollect());
        }
    }
}

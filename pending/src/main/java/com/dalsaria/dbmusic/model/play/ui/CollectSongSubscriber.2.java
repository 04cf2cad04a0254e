package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.playback.jump.PlayerManager;
import core.event.bus.RxBus2;

/**
 * Updates the love button from collect events, but only when the event's song matches the player's
 * current song by id.
 */
public class CollectSongSubscriber extends RxBus2<CollectSongEvent>.RxBusSubscriber<CollectSongEvent>{

    private final OverallWidthPlayView owner;

    public CollectSongSubscriber(OverallWidthPlayView owner, RxBus2 rxBus) {
        rxBus.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(CollectSongEvent collectSongEvent) {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        SongBean bean = collectSongEvent.getSongBean();
        // This compares against PlayerManager's current song rather than the owner's
        // mCurrentSongBean.
        if (currentSong != null && bean != null && TextUtils.equals(currentSong.getSongId(), bean.getSongId())) {
            if (collectSongEvent.isCollect()) {
                owner.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_collect_nor,
                        R.drawable.icon_player_collect_foc);
            } else {
                owner.layoutEverydayLoveFl.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor,
                        R.drawable.icon_player_uncollect_foc);
            }
            // Same tag that initViewState and modifyViewState write, so clicks toggle from this
            // state.
            owner.layoutEverydayLoveFl.setTag(R.id.collect_id, collectSongEvent.isCollect());
        }
    }
}

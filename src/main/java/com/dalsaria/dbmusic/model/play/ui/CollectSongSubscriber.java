/*
 * Receives favourite events from the bus and, when the event's song has the same id as the song
 * PlayerManager reports as current, sets the favourite button's icons and its collect_id tag to
 * match. It serves one of two player views, and the constructor used decides which view's button
 * it changes.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.text.TextUtils;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.playback.jump.PlayerManager;
import app.event.bus.RxBus2;

public class CollectSongSubscriber extends RxBus2<CollectSongEvent>.RxBusSubscriber<CollectSongEvent> {

    /**
     * Set by the first constructor, which leaves owner null. The second constructor does the
     * reverse, so exactly one of the two fields holds a view.
     */
    public final ListenToWidthPlayView playView;

    private final OverallWidthPlayView owner;

    public CollectSongSubscriber(ListenToWidthPlayView playView, RxBus2<CollectSongEvent> collectSongEventRxBus) {
        collectSongEventRxBus.super();
        this.playView = playView;
        this.owner = null;
    }

    public CollectSongSubscriber(OverallWidthPlayView owner, RxBus2 rxBus) {
        rxBus.super();
        this.playView = null;
        this.owner = owner;
    }

    @Override
    public void onEvent(CollectSongEvent collectSongEvent) {


        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        SongBean songBean = collectSongEvent.getSongBean();

        // If either song is missing there is nothing to compare, so the event is dropped with no
        // change to the button.
        if (currentSong == null || songBean == null) {
            return;
        }

        if (TextUtils.equals(currentSong.getSongId(), songBean.getSongId())) {
            // Uses playView when it is set and owner otherwise, which relies on the constructor
            // having filled one of them.
            MOvalWireframeView loveView = playView != null ? playView.layoutEverydayLoveFl : owner.layoutEverydayLoveFl;
            if (collectSongEvent.isCollect()) {
                loveView.setFocusAndNormalResource(R.drawable.icon_player_collect_nor, R.drawable.icon_player_collect_foc);
            } else {
                loveView.setFocusAndNormalResource(R.drawable.icon_player_uncollect_nor, R.drawable.icon_player_uncollect_foc);
            }
            loveView.setTag(R.id.collect_id, collectSongEvent.isCollect());
        }
    }
}

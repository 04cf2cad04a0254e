/*
 * Event-bus subscriber that, on each OpenPlayListEvent, reads the player's current song and passes
 * it to the owning view's onHandlerPlayList. The call rxBus.super() binds it to its bus.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.OpenPlayListEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.playback.jump.PlayerManager;
import app.event.bus.RxBus2;

public class OpenPlayListSubscriber extends RxBus2<OpenPlayListEvent>.RxBusSubscriber<OpenPlayListEvent>{

    private final OverallWidthPlayView owner;

    public OpenPlayListSubscriber(OverallWidthPlayView owner, RxBus2 rxBus) {
        rxBus.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(OpenPlayListEvent renderedEvent) {
        SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
        owner.onHandlerPlayList(currentSong);
    }
}

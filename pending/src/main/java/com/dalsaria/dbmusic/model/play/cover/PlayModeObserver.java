/*
 * Passes each play mode event from the bus to the owning cover's onRequestPlayMode, which picks
 * the mode icon; bindListeners creates it together with its subscription.
 */
package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import app.event.bus.RxBus2;

public class PlayModeObserver extends RxBus2<PlayModeEvent>.RxBusSubscriber<PlayModeEvent> {
    private final BaseControllerCover owner;

    public PlayModeObserver(BaseControllerCover owner, RxBus2<PlayModeEvent> subscription) {
        subscription.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(PlayModeEvent playModeEvent) {
        owner.onRequestPlayMode(playModeEvent.getMode());
    }
}

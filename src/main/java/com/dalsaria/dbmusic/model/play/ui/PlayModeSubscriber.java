/*
 * Event-bus subscriber that forwards each PlayModeEvent's mode to the owning view's
 * onRequestPlayMode, which swaps the play-mode icons. The call rxBus.super() binds it to its bus.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import app.event.bus.RxBus2;

public class PlayModeSubscriber extends RxBus2<PlayModeEvent>.RxBusSubscriber<PlayModeEvent>{

    private final OverallWidthPlayView owner;

    public PlayModeSubscriber(OverallWidthPlayView owner, RxBus2 rxBus) {
        rxBus.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(PlayModeEvent playModeEvent) {
        owner.onRequestPlayMode(playModeEvent.getMode());
    }
}

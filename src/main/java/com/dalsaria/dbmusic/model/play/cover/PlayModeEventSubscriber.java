/*
 * Forwards each play-mode event to the host's onRequestPlayMode with the event's mode. It is bound
 * to the RxBus2 instance passed in, which the host registers and unregisters.
 */
package com.dalsaria.dbmusic.model.play.cover;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayModeEvent;

import app.event.bus.RxBus2;

public class PlayModeEventSubscriber extends RxBus2<PlayModeEvent>.RxBusSubscriber<PlayModeEvent> {
    public final AbsMvBaseControllerCoverV2 host;

    public PlayModeEventSubscriber(AbsMvBaseControllerCoverV2 host, RxBus2<PlayModeEvent> bus) {
        bus.super();
        this.host = host;
    }

    @Override
    public void onEvent(PlayModeEvent playModeEvent) {
        this.host.onRequestPlayMode(playModeEvent.getMode());
    }
}

/*
 * Receives play-MV events from the bus it is bound to and hands each event's song to the
 * activity's updateSong, which works from any thread.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.PlayMvEvent;

import app.event.bus.RxBus2;

public class PlayMvEventSubscriber extends RxBus2<PlayMvEvent>.RxBusSubscriber<PlayMvEvent> {
    public final AbsSongPlayBusinessActivity activity;

    public PlayMvEventSubscriber(AbsSongPlayBusinessActivity activity, RxBus2<PlayMvEvent> playMvEventRxBusRxBus) {
        // The qualified superclass call ties this inner subscriber to the given bus instance.
        playMvEventRxBusRxBus.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(PlayMvEvent tPlayMvEvent) {
        activity.updateSong(tPlayMvEvent.getSongBean());
    }
}

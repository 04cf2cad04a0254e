/*
 * Handles switch-play-state events: a forced event first records its song id as the forced song,
 * then the event's state string picks the page through switchFragment.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.SwitchMusicPlayStateEvent;

import app.event.bus.RxBus2;

public class SwitchPlayStateSubscriber extends RxBus2<SwitchMusicPlayStateEvent>.RxBusSubscriber<SwitchMusicPlayStateEvent> {

    public final AbsSongPlayBusinessActivity activity;

    public SwitchPlayStateSubscriber(AbsSongPlayBusinessActivity activity, RxBus2<SwitchMusicPlayStateEvent> switchMusicPlayStateEventRxBus) {
        // Binds this inner subscriber to the given bus instance.
        switchMusicPlayStateEventRxBus.super();
        this.activity = activity;
    }


    @Override
    public void onEvent(SwitchMusicPlayStateEvent switchMusicPlayStateEvent) {
        if (switchMusicPlayStateEvent.isRxBusForcibly()) {
            activity.mPlayStateModeVm.setForciblySongMusic(switchMusicPlayStateEvent.getSongId());
        }
        // A state of "MV" shows the MV page; any other value, including null, shows the music
        // page.
        activity.switchFragment(switchMusicPlayStateEvent.getState());

    }
}

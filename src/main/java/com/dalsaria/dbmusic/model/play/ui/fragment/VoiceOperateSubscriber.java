/*
 * Voice playlist events only stamp SongListFragment.lastClickTime, letting the next adapter
 * selection change move the grid.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;

import app.event.bus.RxBus2;

public class VoiceOperateSubscriber extends RxBus2<VoiceOperatePlayListEvent>.RxBusSubscriber<VoiceOperatePlayListEvent> {

    private final SongListFragment songListFragment;

    public VoiceOperateSubscriber(SongListFragment songListFragment, RxBus2<VoiceOperatePlayListEvent> rxBusSubscription) {
        // Qualified super call needed to build an inner-class subscriber of that bus instance.
        rxBusSubscription.super();
        this.songListFragment = songListFragment;
    }

    @Override
    public void onEvent(VoiceOperatePlayListEvent event) {
        SongListFragment.lastClickTime = System.currentTimeMillis();
    }
}

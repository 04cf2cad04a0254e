/*
 * Subscribes to the voice playlist event bus and, on each event, records the current time in the
 * dialog's shared static last-event timestamp.
 */
package com.dalsaria.dbmusic.model.play.ui;

import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;

import app.event.bus.RxBus2;

class EventSubscriber extends RxBus2<VoiceOperatePlayListEvent>.RxBusSubscriber<VoiceOperatePlayListEvent> {

    protected EventSubscriber(RxBus2<VoiceOperatePlayListEvent> rxBus) {
        rxBus.super();
    }

    @Override
    public void onEvent(VoiceOperatePlayListEvent model) {
        PlayListDialogFragment.setLastEventTime(System.currentTimeMillis());
    }
}

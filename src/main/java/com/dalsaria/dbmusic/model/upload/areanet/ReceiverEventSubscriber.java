/*
 * Passes network-receiver events from the RxBus to the upload screen; an event of type 0 calls
 * startWebService, which checks the connection first.
 */
package com.dalsaria.dbmusic.model.upload.areanet;

import com.dalsaria.dbmusic.model.bean.rxbus.ReceiverManagerEvent;

import app.event.bus.RxBus2;

public class ReceiverEventSubscriber extends RxBus2<ReceiverManagerEvent>.RxBusSubscriber<ReceiverManagerEvent> {

    public final LocalAreaNetActivity activity;

    public ReceiverEventSubscriber(LocalAreaNetActivity activity, RxBus2<ReceiverManagerEvent> rxBus) {
        // Binds this inner subscriber to the given bus instance.
        rxBus.super();
        this.activity = activity;
    }

    @Override
    public void onEvent(ReceiverManagerEvent o) {
        if (o.getType() == 0) {
            activity.startWebService();
        }

    }
}

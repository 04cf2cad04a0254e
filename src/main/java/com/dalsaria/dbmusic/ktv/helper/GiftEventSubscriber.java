/*
 * Receives RxGiftEvent from the bus stream and passes its giftId to the owning GiftEventObserver's
 * callback.
 */
package com.dalsaria.dbmusic.ktv.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.RxGiftEvent;

import app.event.bus.RxBus2;

public class GiftEventSubscriber extends RxBus2<RxGiftEvent>.RxBusSubscriber<RxGiftEvent> {

    final GiftEventObserver observer;

    GiftEventSubscriber(GiftEventObserver observer, RxBus2<RxGiftEvent> subscriber) {
        // RxBusSubscriber is an inner class of RxBus2, so the bus instance must be supplied as the
        // enclosing instance.
        subscriber.super();
        this.observer = observer;
    }

    @Override
    public void onEvent(RxGiftEvent event) {
        observer.callback.call(event.giftId);
    }
}

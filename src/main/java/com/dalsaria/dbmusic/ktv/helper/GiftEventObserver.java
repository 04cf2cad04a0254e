/*
 * Ties a gift-event subscription to a LifecycleOwner. On ON_CREATE it registers for RxGiftEvent on
 * the default RxBus and hands each event to a GiftEventSubscriber, which passes the gift id to
 * callback. On ON_DESTROY it unregisters that same bus instance and removes itself from the
 * owner's lifecycle.
 */
package com.dalsaria.dbmusic.ktv.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.cache2.HttpRequestRegistry;
import app.util.call.ParamAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.bean.rxbus.RxGiftEvent;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

/**
 * 礼物的生命周期监听器
 */
final class GiftEventObserver implements LifecycleObserver {

    /**
     * GiftEventSubscriber reads this for every received event, so it is package-visible rather
     * than private.
     */
    final ParamAction<String> callback;

    private final LifecycleOwner owner;

    /**
     * Null until ON_CREATE runs, which is why onDestroy checks it before unregistering.
     */
    private RxBus2<RxGiftEvent> subscriber;

    public GiftEventObserver(ParamAction<String> callback, LifecycleOwner owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        XLog.e("userx registerKtvGiftEvent onCreate");
        subscriber = RxBus.getDefault().register(RxGiftEvent.class);
        subscriber.stream().observeOn(HttpRequestRegistry.getPlaylistCache()).subscribe(new GiftEventSubscriber(this, subscriber));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        XLog.e("userx registerKtvGiftEvent onDestroy");
        if (subscriber != null) {
            RxBus.getDefault().unregister(RxGiftEvent.class, subscriber);
        }
        owner.getLifecycle().removeObserver(this);
    }

}

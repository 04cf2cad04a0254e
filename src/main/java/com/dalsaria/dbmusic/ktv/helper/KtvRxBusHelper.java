/*
 * Static helpers over the default RxBus for the KTV screens. The post methods publish
 * ordered-list, USB, GlSurface-state and gift events. The subscribe methods register an RxBus2 per
 * event class and deliver each event to a ParamAction on the scheduler from
 * HttpRequestRegistry.getPlaylistCache(). They return that RxBus2, which is the handle needed for
 * unregistering. Lifecycle-bound variants add an observer that unregisters on ON_DESTROY. Unbound
 * ones stay registered until the caller calls RxBus.unregister with the same event class and
 * returned instance.
 */
package com.dalsaria.dbmusic.ktv.helper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.cache2.HttpRequestRegistry;
import app.util.call.ParamAction;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.GlSurfaceStateEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxGiftEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.RxUsbEvent;

import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public final class KtvRxBusHelper {
    // ==============================点歌单================================

    /**
     * 发送点歌单消息
     *
     * @param event 点歌单消息实体
     */
    public static void postOrderedListEvent(KtvOrderedListEvent event) {
        RxBus.getDefault().post(event);
    }

    /**
     * K歌页礼物消息接收
     *
     * @param owner    生命周期持有者
     * @param callback 接收到的礼物消息处理
     */
    public static void registerKtvGiftEvent(LifecycleOwner owner, ParamAction<String> callback) {
        // Registration is deferred to the observer's ON_CREATE handler. androidx Lifecycle replays
        // earlier events on addObserver, so an owner that is already created registers at once.
        GiftEventObserver observer = new GiftEventObserver(callback, owner);
        owner.getLifecycle().addObserver(observer);
    }

    /**
     * 监听点歌单变化
     *
     * @param callback 点歌单变化处理
     */
    public static RxBus2<KtvOrderedListEvent> subscribeOrderedList(ParamAction<KtvOrderedListEvent> callback) {
        // This variant adds no lifecycle binding. The returned RxBus2 must be passed to
        // RxBus.unregister with KtvOrderedListEvent.class, or the callback keeps firing.
        RxBus2<KtvOrderedListEvent> subscriber = RxBus.getDefault().register(KtvOrderedListEvent.class);
        subscriber.stream()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(subscriber.new RxBusSubscriber<KtvOrderedListEvent>() {
                    @Override
                    public void onEvent(KtvOrderedListEvent event) {
                        callback.call(event);
                    }
                });
        return subscriber;
    }

    /**
     * 监听点歌单变化，并绑定生命周期
     *
     * @param owner    生命周期持有者
     * @param callback 点歌单变化处理
     */
    public static RxBus2<KtvOrderedListEvent> subscribeOrderedListWithLifecycle(LifecycleOwner owner, ParamAction<KtvOrderedListEvent> callback) {
        // Reuses subscribeOrderedList, so the delivery scheduler and callback wiring are
        // identical; only the ON_DESTROY cleanup is added.
        RxBus2<KtvOrderedListEvent> subscriber = subscribeOrderedList(callback);
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // The observer is removed first so the cleanup runs once. Then the same RxBus2
                // instance that was returned to the caller is unregistered.
                owner.getLifecycle().removeObserver(this);
                RxBus.getDefault().unregister(KtvOrderedListEvent.class, subscriber);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
        return subscriber;
    }

    // ==============================点歌单================================

    // ==============================usb事件================================

    /**
     * 发送usb事件
     *
     * @param event usb事件实体
     */
    public static void postUsbEvent(RxUsbEvent event) {
        RxBus.getDefault().post(event);
    }

    /**
     * 监听usb事件，并绑定生命周期
     *
     * @param owner    生命周期持有者
     * @param callback usb事件处理
     */
    public static RxBus2<RxUsbEvent> subscribeUsbEvent(LifecycleOwner owner, ParamAction<RxUsbEvent> callback) {
        // Same pattern as the ordered-list subscription, but registration and lifecycle binding
        // happen together. There is no unbound variant for USB events.
        RxBus2<RxUsbEvent> subscriber = RxBus.getDefault().register(RxUsbEvent.class);
        subscriber.stream()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(subscriber.new RxBusSubscriber<RxUsbEvent>() {
                    @Override
                    public void onEvent(RxUsbEvent event) {
                        callback.call(event);
                    }
                });
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                owner.getLifecycle().removeObserver(this);
                RxBus.getDefault().unregister(RxUsbEvent.class, subscriber);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
        return subscriber;
    }

    // ==============================usb事件================================

    // ==============================GlSurface加载状态================================

    /**
     * 发送完成通知
     */
    public static void postGlSurfaceState() {
        // Created with the no-argument constructor each time, so subscribers receive no
        // caller-supplied data.
        RxBus.getDefault().post(new GlSurfaceStateEvent());
    }

    /**
     * 监听某个当前使用的GlSurface是否加载完毕
     *
     * @param callback 回调监听
     */
    public static RxBus2<GlSurfaceStateEvent> subscribeGlSurfaceState(Context view, ParamAction<GlSurfaceStateEvent> callback) {
        // Registered before the lifecycle check, so events posted after this call are delivered
        // even when no owner is found.
        RxBus2<GlSurfaceStateEvent> subscriber = RxBus.getDefault().register(GlSurfaceStateEvent.class);
        subscriber.stream()
                .observeOn(HttpRequestRegistry.getPlaylistCache())
                .subscribe(subscriber.new RxBusSubscriber<GlSurfaceStateEvent>() {
                    @Override
                    public void onEvent(GlSurfaceStateEvent event) {
                        callback.call(event);
                    }
                });
        // Cleanup is attached only when the context resolves to an Activity that implements
        // LifecycleOwner. Otherwise the caller must unregister the returned RxBus2 itself.
        Activity activityFromView = ViewHelper.getActivityFromContext(view);
        if (activityFromView instanceof LifecycleOwner) {
            LifecycleOwner owner = ((LifecycleOwner) activityFromView);
            LifecycleObserver lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    owner.getLifecycle().removeObserver(this);
                    RxBus.getDefault().unregister(GlSurfaceStateEvent.class, subscriber);
                }
            };
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
        return subscriber;
    }

    // ==============================GlSurface加载状态================================

    public static void postGiftEvent(String giftId) {
        // Received by every GiftEventObserver currently registered through registerKtvGiftEvent;
        // their callbacks get only the gift id.
        RxBus.getDefault().post(new RxGiftEvent(giftId));
    }
}

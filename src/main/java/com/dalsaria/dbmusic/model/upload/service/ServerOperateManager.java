/*
 * Static entry point for the upload server: it starts and stops WebService through intents, posts
 * TestEvent messages onto the shared RxBus, and turns RxFastFileEvent messages from that bus into
 * calls on a ServerListener. registerListener is the receiving side: it holds the listener only
 * weakly, delivers events on the Android main thread and drops its bus subscription when the given
 * lifecycle reaches ON_DESTROY.
 */
package com.dalsaria.dbmusic.model.upload.service;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.TestEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.anim.RxBus;
import app.event.bus.RxBus2;

public class ServerOperateManager {

  /**
   * Shared by every subscription made through registerListener, and each call replaces it. Events
   * from any subscription still registered go only to the most recent listener, and nothing is
   * delivered once that listener has been garbage collected.
   */
  public static WeakReference<ServerListener> listenerRef;

  public interface ServerListener {

    void onStartServer(String ip, int port);

    void onError(int code);

    void successfulFileUpload(String path);

    void portIsOccupied();

  }

  public static void startWebService(Context context) {
    WebService.startWebService(context);
  }

  public static void stopWebService(Context context) {
    WebService.stopWebService(context);
  }

  /**
   * Each post method wraps its arguments in a TestEvent built by the matching factory and hands it
   * to the RxBus; subscribers of TestEvent act on it, not this class.
   */
  public static void postDeviceId(String path) {
    RxBus.getInstance().post(TestEvent.createKeyDeviceId(path));
  }

  public static void postWebView(String path) {

    RxBus.getInstance().post(TestEvent.createKeyWebView(path));
  }

  public static void postRouter(String path, HashMap<String, String> params) {
    RxBus.getInstance().post(TestEvent.createRouter(path, params));
  }

  public static void postVoiceSearch(String text, HashMap<String, String> params) {
    RxBus.getInstance().post(TestEvent.createKeyVoiceSearch(text, params));
  }

  /**
   * 监听文件服务事件，生命周期销毁时自动解除订阅
   */
  public static void registerListener(Lifecycle lifecycle, ServerListener listener) {
    listenerRef = new WeakReference<>(listener);
    RxBus2<RxFastFileEvent> bus = RxBus.getInstance().register(RxFastFileEvent.class);
    // The subscription is made on the bus's default scheduler, but events are observed on the main
    // thread, so listener callbacks may touch views.
    bus.subscribeOnDefault().observeOn(AndroidSchedulers.mainThread()).subscribe(Objects.requireNonNull(bus)
        .new RxBusSubscriber<RxFastFileEvent>() {
      @Override
      public void onEvent(RxFastFileEvent event) {
        if (listenerRef != null && listenerRef.get() != null) {
          // Event types map to callbacks this way: 259 is a finished upload with a path, 257 a
          // started server with ip and port, 258 no free port, and 261 an error passed on as
          // onError(0). Any other type is ignored.
          switch (event.getType()) {
            case 259:
              listenerRef.get().successfulFileUpload(event.getPath());
              break;
            case 257:
              listenerRef.get().onStartServer(event.getIp(), event.getPort());
              break;
            case 258:
              listenerRef.get().portIsOccupied();
              break;
            case 261:
              listenerRef.get().onError(0);
              break;
            default:
              break;
          }
        }
      }
    });

    // Ties the subscription to the caller's lifecycle. The observer removes itself first so it
    // runs only once, then unregisters bus.
    lifecycle.addObserver(new LifecycleObserver() {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      public void onDestroy() {
        lifecycle.removeObserver(this);
        RxBus.getInstance().unregister(RxFastFileEvent.class, bus);
      }
    });
  }

  /**
   * A null subscriber is ignored.
   */
  public static void unregisterFileEvent(RxBus2<RxFastFileEvent> subscriber) {
    if (subscriber != null) {
      RxBus.getInstance().unregister(RxFastFileEvent.class, subscriber);
    }
  }
}

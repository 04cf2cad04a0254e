/*
 * Forwards headset intents to every registered HeadsetHandler through one shared instance created
 * when the class loads. Handlers are kept in registration order without duplicates, and each
 * dispatch method calls the matching callback on each handler in turn.
 */
package app.headset;

import android.content.Intent;

import java.util.ArrayList;

/**
 * 事件分发器
 */

public class HeadsetDispatcher {
  public static HeadsetDispatcher instance = new HeadsetDispatcher();
  public ArrayList<HeadsetHandler> listeners = new ArrayList<>();

  public static synchronized HeadsetDispatcher getInstance() {
    return instance;
  }

  public void addListener(HeadsetHandler handler) {
    // Duplicates are found with equals, so a handler added twice is still called once per
    // dispatch.
    if (!listeners.contains(handler)) {
      listeners.add(handler);
    }
  }

  public void clearListeners() {
    listeners.clear();
  }

  public void dispatchCommand(Intent intent) {
    // Callbacks must not add or clear listeners, since the for-each iterator would then throw
    // ConcurrentModificationException.
    for (HeadsetHandler listener : listeners) {
      listener.onCommand(intent);
    }
  }

  public void dispatchPlay(Intent intent) {
    for (HeadsetHandler listener : listeners) {
      listener.onPlay(intent);
    }
  }

  public void dispatchPause(Intent intent) {
    for (HeadsetHandler listener : listeners) {
      listener.onPause(intent);
    }
  }

  public void dispatchNext(Intent intent) {
    for (HeadsetHandler listener : listeners) {
      listener.onNext(intent);
    }
  }

  public void dispatchPrevious(Intent intent) {
    for (HeadsetHandler listener : listeners) {
      listener.onPrevious(intent);
    }
  }
}

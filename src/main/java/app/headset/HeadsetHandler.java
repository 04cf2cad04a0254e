/*
 * Base for headset callbacks: a subclass keeps the Context it was built with and implements one
 * method per command that HeadsetDispatcher forwards.
 */
package app.headset;

import android.content.Context;
import android.content.Intent;

public abstract class HeadsetHandler {
  public Context context;

  public HeadsetHandler(Context ctx) {
    this.context = ctx;
  }

  public Context getContext() {
    return context;
  }

  public abstract void onCommand(Intent intent);
  public abstract void onPlay(Intent intent);
  public abstract void onPause(Intent intent);
  public abstract void onNext(Intent intent);
  public abstract void onPrevious(Intent intent);
}

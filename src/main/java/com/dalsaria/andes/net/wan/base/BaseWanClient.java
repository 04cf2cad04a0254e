/*
 * Abstract contract for a wide-area network client: opening and closing the link, sending data in
 * three forms, and holding a listener and an error listener that subclasses call back from their
 * connection events.
 */
package com.dalsaria.andes.net.wan.base;

import com.dalsaria.andes.net.wan.callback.WanClientErrorListener;
import com.dalsaria.andes.net.wan.callback.WanClientListener;

import java.nio.ByteBuffer;

public abstract class BaseWanClient {

  /**
   * Plain flag set by setDebug; nothing in this class reads it.
   */
  public boolean isDebug;
  public WanClientListener wanClientListener;
  public WanClientErrorListener wanClientErrorListener;

  public abstract void disconnect();

  public abstract void openConnect();

  public abstract void sendMessageData(Object data);

  public abstract void sendMessageData(Object data, String incomeId);

  public void setDebug(boolean debug) {
    isDebug = debug;
  }

  public void setWanClientErrorListener(WanClientErrorListener wanClientErrorListener) {
    this.wanClientErrorListener = wanClientErrorListener;
  }

  public void setWanClientListener(WanClientListener wanClientListener) {
    this.wanClientListener = wanClientListener;
  }

  public abstract void sendMessageData(ByteBuffer message);
}

/*
 * Receives WanClient connection events, binary data, raw SEND text and the peer's JOIN and LEAVE.
 */
package com.dalsaria.andes.net.wan.callback;

import java.nio.ByteBuffer;

public interface WanClientListener {

  void onServerConnected();

  void onSideUserJoined();

  void onSideUserLeave();

  void onMessage(ByteBuffer message);

  void onClientMessageReceive(String message);

  void onConnectClosed(int code, String reason);
}

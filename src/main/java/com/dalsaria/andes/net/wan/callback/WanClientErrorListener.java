/*
 * Notified by WanClient on socket errors, without the exception.
 */
package com.dalsaria.andes.net.wan.callback;

public interface WanClientErrorListener {

  void onError();
}

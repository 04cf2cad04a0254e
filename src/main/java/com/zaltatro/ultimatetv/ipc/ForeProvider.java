package com.zaltatro.ultimatetv.ipc;

import app.playback.service.ipc.ServiceContract;

/**
 * Provider of the fore (main) process, authority "com.zaltatro.ultimatetv.ipc.ForeProvider"
 * (see ServiceUtil.getProviderUri): call("getBinder", key) returns the binder published there
 * under key.
 */
public class ForeProvider extends ServiceContract.ProviderBase {
}

package com.zaltatro.ultimatetv.ipc;

import app.playback.service.ipc.ServiceContract;

/**
 * Provider of the support process (":support"), authority "com.zaltatro.ultimatetv.ipc.SupportProvider"
 * (see ServiceUtil.getProviderUri): call("getBinder", key) returns the binder published there
 * under key.
 */
public class SupportProvider extends ServiceContract.ProviderBase {
}

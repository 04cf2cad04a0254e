package com.zaltatro.ultimatetv.framework.service.ipc.peripheral.connect;

import app.playback.service.ipc.ServiceContract;

/**
 * Bound service that runs in the support process (":support") and hands the other process this process's
 * ServiceLookup binder (see ServiceUtil.getServiceClass).
 */
public class SupportService extends ServiceContract.ServiceBase {
}

/*
 * Listens for connectivity-change broadcasts and tells an optional callback whether any network is
 * connected. The constructor builds the filter that callers pass when registering the receiver.
 * onReceive classifies the current network through NetworkUtils2, but the callback only learns
 * whether the result differs from NETWORK_NONE.
 */
package com.dalsaria.dbmusic.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.call.ParamAction;
import app.base.util.NetworkUtils2;

/**
 * 检测网络状态
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    public static final int NETWORK_OTHER = 0;//其它网路
    public static final int NETWORK_ETHERNET = 1; //有线网络
    public static final int NETWORK_WIFI = 2; //无线网络
    public static final int NETWORK_NONE = 3; //无网络

    public final IntentFilter intentFilter;
    public ParamAction<Boolean> listener;

    public NetWorkStateReceiver() {
        this(null);
    }

    public NetWorkStateReceiver(ParamAction<Boolean> listener) {
        this.listener = listener;
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Order matters: disconnection is checked first, then Wi-Fi, then Ethernet, and anything
        // else falls to NETWORK_OTHER; for example, a connected mobile network yields
        // NETWORK_OTHER and the listener receives true.
        int networkType =
                !NetworkUtils2.isConnected() ?
                        NETWORK_NONE :
                        NetworkUtils2.isWifiConnected() ?
                                NETWORK_WIFI :
                                NetworkUtils2.isEthernetConnected() ?
                                        NETWORK_ETHERNET
                                        : NETWORK_OTHER;
        // The no-argument constructor leaves listener null, and broadcasts are then ignored until
        // a listener is assigned.
        if (listener != null) {
            listener.call(networkType != NETWORK_NONE);
        }
    }
}

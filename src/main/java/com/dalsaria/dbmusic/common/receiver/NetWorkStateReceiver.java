/*
 * Turns connectivity-change broadcasts into a single connected or not-connected flag for an
 * optional listener. It classifies the network as disconnected, wifi, mobile or other through
 * NetworkUtils2, but passes on only whether the state is something other than disconnected.
 */
package com.dalsaria.dbmusic.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.base.util.NetworkUtils2;
import app.util.call.ParamAction;

public class NetWorkStateReceiver extends BroadcastReceiver {
    public final static int STATE_OTHER = 0;
    public final static int STATE_MOBILE = 1;
    public final static int STATE_WIFI = 2;
    public final static int STATE_DISCONNECTED = 3;

    /**
     * Built once in the constructor to match the connectivity action; pass it when registering the
     * receiver.
     */
    public final IntentFilter filter;
    public ParamAction<Boolean> listener;

    /**
     * The listener may be null, in which case broadcasts are still classified but nothing is
     * reported.
     */
    public NetWorkStateReceiver(ParamAction<Boolean> listener) {
        this.listener = listener;
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public NetWorkStateReceiver() {
        this(null);
    }

    public IntentFilter getFilter() {
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the network queries is printed and swallowed, so that broadcast
        // produces no callback.
        try {
            boolean isConnected = NetworkUtils2.isConnected();
            int state;
            // Disconnection is tested first and wifi before mobile, so a connected wifi network
            // reports as wifi even if mobile is also up.
            if (!isConnected) {
                state = STATE_DISCONNECTED;
            } else if (NetworkUtils2.isWifi()) {
                state = STATE_WIFI;
            } else if (NetworkUtils2.isMobile()) {
                state = STATE_MOBILE;
            } else {
                state = STATE_OTHER;
            }

            if (listener != null) {
                listener.call(state != STATE_DISCONNECTED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.dalsaria.dbmusic.playerbase.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network while a video container holds it and tells the container's listener the
 * network state: -1 none, 1 wifi, 2 mobile or other.
 */
public class NetworkEventProducer {

    public static final int NETWORK_STATE_NONE = -1;
    public static final int NETWORK_STATE_WIFI = 1;
    public static final int NETWORK_STATE_MOBILE = 2;

    public interface OnNetworkChangeListener {
        void onNetworkChange(int networkState);
    }

    private final Context mAppContext;
    private OnNetworkChangeListener mListener;
    private BroadcastReceiver mReceiver;
    private int mState;

    public NetworkEventProducer(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mState = getNetworkState(mAppContext);
    }

    public void setOnNetworkChangeListener(OnNetworkChangeListener listener) {
        mListener = listener;
    }

    public void onAdded() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = getNetworkState(context);
                if (state != mState) {
                    mState = state;
                    if (mListener != null) {
                        mListener.onNetworkChange(state);
                    }
                }
            }
        };
        mAppContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onRemoved() {
        destroy();
    }

    public void destroy() {
        if (mReceiver != null) {
            try {
                mAppContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            mReceiver = null;
        }
    }

    public int getState() {
        return mState;
    }

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NETWORK_STATE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_STATE_WIFI : NETWORK_STATE_MOBILE;
    }
}

package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;

/**
 * Network state for the SDK's players and downloads.
 */
@Keep
public class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    /**
     * Wi-Fi, and also wired Ethernet.
     */
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True without a connected network.
     */
    public static boolean isOfflineMode(Context context) {
        return !isNetworkAvailable(context);
    }

    /**
     * One of the NETWORK_ constants; 5G and unknown mobile networks count as 4G.
     */
    @SuppressWarnings("deprecation")
    public static int getNetWorkType4G(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_NONE;
        }
        switch (mobileGeneration(info.getSubtype())) {
            case "2G":
                return NETWORK_2G;
            case "3G":
                return NETWORK_3G;
            default:
                return NETWORK_4G;
        }
    }

    /**
     * The generation of the connected mobile network: "2G", "3G", "4G", "5G", or "" when not on a
     * mobile network.
     */
    @SuppressWarnings("deprecation")
    public static String getCurrentMobileNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        return mobileGeneration(info.getSubtype());
    }

    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "4G";
        }
    }
}

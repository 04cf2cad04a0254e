package app.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.io.IOException;
import java.net.ServerSocket;

import app.common.AppContextHolder;

/**
 * 网络状态查询（ConnectivityManager），端口占用检查
 */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    private static NetworkCapabilities capabilities() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return null;
        }
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    private static boolean hasTransport(int transport) {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasTransport(transport);
    }

    public static boolean isConnected() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isWifi() {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isEthernetConnected() {
        return hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    public static boolean isMobile() {
        return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * 端口已被占用（本机无法在它上面监听）时为 true
     */
    public static boolean isPortInUse(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * 系统与当前网络的简述
     */
    public static String getSystemInfo(Context context) {
        String net = isEthernetConnected() ? "ethernet" : isWifi() ? "wifi" : isMobile() ? "mobile" : isConnected() ? "other" : "none";
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ") net:" + net;
    }
}

package app.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * manager for {@link WifiManager.WifiLock} to prevent the device to go to Wifi
 * sleep mode.
 */
public class WifiLockManager {

    /**
     * Stays null when Wi-Fi was not connected at construction time. Acquire and release are then
     * no-ops.
     */
    public WifiManager.WifiLock wifiLock;

    public WifiLockManager(Context context) {
        super();
        try {
            // The lock is created only if the active network is Wi-Fi at this moment. A later
            // connection does not create it.
            if (isWifiConnected(context)) {
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    wifiLock = wm.createWifiLock(
                            WifiManager.WIFI_MODE_FULL, "awakening_lock");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            }
    }

    /**
     * Acquire the wifi lock (aka avoid to go to sleep mode)
     */
    public void acquireLock() {
        try {
            if (wifiLock != null) {
                // WifiLocks are reference counted by default, so each acquire needs its own
                // release.
                wifiLock.acquire();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Releasing wifi lock
     */
    public void releaseLock() {
        try {
            // Releases one hold only, and only while the lock is held.
            if ((wifiLock != null) && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * @param context {@link Context}
     * @return True if the Wifi is connected in any other case return false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = null;
        if (connectivityManager != null) {
            wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }

        // Only the active network is checked. Wi-Fi that is associated but not the active network
        // counts as not connected.
        return (wifiNetworkInfo != null) && (wifiNetworkInfo.isConnected())
                && (wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);

    }
}

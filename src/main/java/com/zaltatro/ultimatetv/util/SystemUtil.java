package com.zaltatro.ultimatetv.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.ContextProvider;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.accompaniment.CachePaths;

/**
 * Device facts the SDK reports or checks: ids, address, volume, headset and storage.
 */
@Keep
public class SystemUtil {

    private static final String TAG = "SystemUtil";

    private SystemUtil() {
    }

    /**
     * The device's Android id, or "" when it cannot be read.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            KGLog.e(TAG, "getDeviceId: " + e);
            return "";
        }
    }

    /**
     * The first IPv4 address of an up, non-loopback interface, or "" without one.
     */
    public static String getClientIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            KGLog.e(TAG, "getClientIp: " + e);
        }
        return "";
    }

    /**
     * The current music stream volume, or 0 when it cannot be read.
     */
    public static int getCurrVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * True with a wired headset or a Bluetooth audio device connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    public static String getPhoneBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free space in MB where MVs are cached (the cache directory when no MV directory is set).
     */
    public static float getMVCacheAvailableSpace() {
        try {
            String dir = CachePaths.mvDir;
            File file = TextUtils.isEmpty(dir) ? ContextProvider.get().getContext().getCacheDir() : new File(dir);
            while (file != null && !file.exists()) {
                file = file.getParentFile();
            }
            if (file == null) {
                return 0f;
            }
            StatFs statFs = new StatFs(file.getAbsolutePath());
            return statFs.getAvailableBytes() / 1048576.0f;
        } catch (Exception e) {
            KGLog.e(TAG, "getMVCacheAvailableSpace: " + e);
            return 0f;
        }
    }
}

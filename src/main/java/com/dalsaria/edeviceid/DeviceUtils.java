/*
 * Collects hardware identifiers and derives two persistent IDs from them. The device ID is either
 * the stored one or an MD5 of brand, model, serial, CPU serial and the first MAC found, which is
 * then stored. The UUID is either the stored one or an MD5 of a random UUID, the Android ID and
 * the current time. The MAC readers cache non-empty results in static fields, so the first value
 * found lasts for the life of the process. The readers return empty strings or defaults rather
 * than throwing when a source is missing.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.UUID;

public class DeviceUtils {


    public static final String TAG = DeviceUtils.class.getSimpleName();

    public static String getAndroidId(Context context){
        return Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Runs cat on /proc/cpuinfo and returns the trimmed text after the colon on the first line
     * containing "Serial", checking at most 99 lines. For example, "Serial : 00ab" gives "00ab".
     * Without such a line, or on IOException, it returns sixteen zeros.
     */
    public static String getCpuSerial() {
        String line = "", strCPU = "", cpuAddress = "0000000000000000";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            for (int i = 1; i < 100; i++) {
                if((line = input.readLine()) != null){
                    if (line.contains("Serial")) {
                        strCPU = line.substring(line.indexOf(":") + 1, line.length());
                        cpuAddress = strCPU.trim();
                        break;
                    }
                }else{
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The process is destroyed even after an early break, so no child process is left
            // running.
            if (pp != null) {
                pp.destroy();
            }
        }
        return cpuAddress;
    }

    public static String getDeviceBrand(){
        // All whitespace is removed; for example, "Mi Box" becomes "MiBox".
        return Build.BRAND.replaceAll("\\s+", "");
    }

    public static String getDeviceIdByHardware(Context context) {

        String deviceId = SaveUtils.getInstance(context).getValue(Config.KEY_DEVICE_ID);

        // Only stored values longer than 5 characters count, matching the rule in
        // SaveUtils.saveValue.
        if (!TextUtils.isEmpty(deviceId) && deviceId.length() > 5) {
            return deviceId;
        }

        deviceId = "";

        try {
            String cpuSerial = getCpuSerial();

            String macAddress = getMac(context);

            String model = getDeviceName();

            String brand = getDeviceBrand();

            String serial = getDeviceSerial();

            // If collecting or hashing throws, deviceId stays empty.
            deviceId = AresMD5Util.getInstance().md5(brand + model + serial + cpuSerial + macAddress);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        // Writes to both stores. An empty or short ID is rejected here, and the rejection is
        // recorded as SaveUtils' exception.
        SaveUtils.getInstance(context).saveValue(Config.KEY_DEVICE_ID, deviceId);

        return deviceId;
    }

    public static String getDeviceName(){
        return Build.MODEL.replaceAll("\\s+", "");
    }

    public static String getDeviceSerial(){
        return Build.SERIAL.replaceAll("\\s+", "");    }

    public static String ethMac = "";


    public static String singleMac = "";


    /**
     * Only a non-empty result is cached, so a device without eth0 queries again on every call.
     */
    public static String getEthMac() {
        if (TextUtils.isEmpty(ethMac)) {
            try {
                NetworkInterface ethInterface = NetworkInterface.getByName("eth0");
                if (ethInterface != null) {
                    ethMac = convertToMac(ethInterface.getHardwareAddress());
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return ethMac;
    }

    /**
     * Returns the cached value if it is set; otherwise reads the efuse file on each call.
     */
    public static String getSingleMac() {
        if (!TextUtils.isEmpty(singleMac)) {
            return singleMac;
        }
        return getMacAddressByPath("/sys/class/efuse/mac");
    }

    /**
     * Returns the first line of the file, or an empty string when the file is missing, empty or
     * unreadable.
     */
    public static String getMacAddressByPath(String path) {
        BufferedReader br = null;
        try {
            File macFile = new File(path);
            if (!macFile.exists()) {
                return "";
            }

            br = new BufferedReader(new FileReader(macFile));
            String mac = br.readLine();
            return mac != null ? mac : "";
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";

    }

    /**
     * The sources are tried in a fixed order (eth0, wlan0, WifiManager, then the efuse file), and
     * the first non-empty one wins.
     */
    public static String getMac(Context context) {
        String mac = getEthMac();
        if (!TextUtils.isEmpty(mac)){
            return mac;
        }

        mac = getWlanMac();
        if (!TextUtils.isEmpty(mac)){
            return mac;
        }

        mac = getWifiMac(context);
        if (!TextUtils.isEmpty(mac)){
            return mac;
        }

        mac = getSingleMac();
        if (!TextUtils.isEmpty(mac)){
            return mac;
        }

        return "";
    }

    public static String wifiMac = "";

    public static String getWifiMac(Context context) {
        if (TextUtils.isEmpty(wifiMac)) {
            Context appContext = context.getApplicationContext();
            Object obj = appContext.getSystemService(Context.WIFI_SERVICE);
            if (obj != null) {
                WifiManager wifiManager = (WifiManager) obj;
                WifiInfo info = wifiManager.getConnectionInfo();
                String mac = info.getMacAddress();
                if (!TextUtils.isEmpty(mac)) {
                    wifiMac = mac;
                }
            }
        }

        // Placeholder address reported when the real MAC is hidden
        if (wifiMac.equals("02:00:00:00:00:00")) {
            wifiMac = "";
        }
        return wifiMac;
    }

    public static String wlanMac = "";

    public static String getWlanMac() {
        if (TextUtils.isEmpty(wlanMac)) {
            try {
                NetworkInterface wlanInterface = NetworkInterface.getByName("wlan0");
                if (wlanInterface != null) {
                    wlanMac = convertToMac(wlanInterface.getHardwareAddress());
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return wlanMac;
    }

    /**
     * Formats each byte as two lowercase hex digits joined by colons; for example, bytes 0x0A and
     * 0xAB give "0a:ab". Null or empty input gives "".
     */
    public static String convertToMac(byte[] macBytes) {
        try {
            if (macBytes != null && macBytes.length > 0) {
                StringBuilder macSB = new StringBuilder();
                for (byte b : macBytes) {
                    macSB.append(String.format("%02x:", b));
                }
                if (macSB.length() > 0) {
                    // Removes the trailing colon left by the loop.
                    macSB.deleteCharAt(macSB.length() - 1);
                }

                return macSB.toString();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * 获取UUID(本地保存)
     * @param context
     * @return
     */
    public static String getUUID(Context context) {
        String mUuid = SaveUtils.getInstance(context).getValue(Config.KEY_UUID);
        if (!TextUtils.isEmpty(mUuid)) {
            return mUuid;
        }

        // Created only when none is stored. After that it is persisted in both stores, so it
        // changes only when both stores are cleared.
        String uuid = AresMD5Util.getInstance().md5(UUID.randomUUID().toString().replaceAll("-", "") + getAndroidId(context) + System.currentTimeMillis());

        SaveUtils.getInstance(context).saveValue(Config.KEY_UUID, uuid);

        return uuid;
    }

}

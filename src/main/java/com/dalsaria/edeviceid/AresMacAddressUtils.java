/*
 * Collects MAC-style identifiers from Wi-Fi scan results, the connected access point, the
 * interface bound to the local IPv4 address and the eth0 sysfs file. getMac chains these sources
 * and moves to the next one when the current result is empty or all zeros. Callers therefore get
 * the first usable address or "".
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AresMacAddressUtils {

    public static final String TAG = "AresMacAddressUtils";

    /**
     * 获取wifi列表的mac地址列表
     *
     * @param context
     * @return mac地址列表
     */
    public static List<String> getListMac(Context context) {
        // Returns the BSSIDs of scan results that have one, skipping empty ones. Returns null, not
        // an empty list, when the Wi-Fi service is unavailable.
        List<String> macList = new ArrayList<>();
        Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (service != null) {
            WifiManager wifiManager = (WifiManager) service;
            List<ScanResult> scanResults = wifiManager.getScanResults();
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                String mac = scanResult.BSSID;
                if (!TextUtils.isEmpty(mac)) {
                    macList.add(mac);
                }
            }
            return macList;
        }
        return null;
    }

    /**
     * 获取已连接wifi的BSSID
     *
     * @param wifi
     * @return 返回wifi mac地址如果没有返回空字符串
     */
    public static String getWifiMac(WifiManager wifi) {
        // Returns the connected BSSID only if it also appears in the current scan list. An access
        // point missing from the last scan yields "".
        try {
            List<ScanResult> wifiList = wifi.getScanResults();
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiList == null || wifiInfo == null) {
                return "";
            }
            for (int i = 0; i < wifiList.size(); i++) {
                ScanResult sr = wifiList.get(i);
                // A null connected BSSID throws here, and the catch turns it into "".
                if (wifiInfo.getBSSID().equals(sr.BSSID)) {
                    return sr.BSSID;
                }
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG, throwable.getMessage());
        }
        return "";
    }

    /**
     * 获取连接的wifi mac地址,使用wifimanager获取
     *
     * @param context
     * @return 返回wifi mac地址如果没有返回空字符串
     */
    public static String getConnectedWifiMacAddress(Context context) {
        // Any failure, or a missing Wi-Fi service, leaves this initial empty string as the result.
        String wifiMac = "";
        try {
            Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiManager wifiManager = null;
            if (service != null) {
                wifiManager = (WifiManager) service;
            }
            //取得已连接的wifiMAC地址
            if (wifiManager != null) {
                wifiMac = getWifiMac(wifiManager);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return wifiMac;
    }

    /**
     * 获取mac地址
     *
     * @param context
     * @return 返回无线mac-> Ip地址mac-> 有线mac 如果都没有返回空字符串
     */
    public static String getMac(Context context) {
        String wifiMac = getConnectedWifiMacAddress(context);
        // The all-zero address counts as missing, so the IP-based source is tried next. The same
        // test below then falls back to eth0.
        if (TextUtils.isEmpty(wifiMac) || TextUtils.equals("00:00:00:00:00:00", wifiMac)) {
            //获取ip地址mac地址
            wifiMac = AresIpMacUtils.getLocalMacAddressFromIp();
        }

        if (TextUtils.isEmpty(wifiMac) || TextUtils.equals("00:00:00:00:00:00", wifiMac)) {
            //获取eth0目录下mac地址
            wifiMac = getMacAddress();
        }
        return wifiMac;
    }


    /**
     * 读取eth0的mac地址
     *
     * @return mac地址, 读取失败返回空字符串
     */
    public static String getMacAddress() {
        try {
            String result = loadFileAsString("/sys/class/net/eth0/address");
            // The sysfs file holds "xx:xx:xx:xx:xx:xx", 17 characters, plus a line end. Shorter
            // content, including the empty result of a failed read, returns "", and substring
            // trims the rest.
            if (result.length() < 17) {
                return "";
            }
            return result.toLowerCase(Locale.ENGLISH).substring(0, 17);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the whole file in 1024-character chunks. Open or read errors are logged and caught
     * here, so the caller gets whatever was read so far, possibly "", rather than the declared
     * IOException.
     */
    public static String loadFileAsString(String fileName) throws IOException {
        StringBuilder v = new StringBuilder(1000);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileName));
            char[] cbuf = new char[1024];
            while (true) {
                int len = reader.read(cbuf);
                if (len == -1)
                    break;
                v.append(String.valueOf(cbuf, 0, len));
            }
            reader.close();
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return v.toString();
    }

}

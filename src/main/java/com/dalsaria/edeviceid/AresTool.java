/*
 * Derives a device identifier by hashing the first available IMEI, Android ID or MAC address. It
 * also gathers MAC addresses from eth0, wlan0, WifiInfo or sysfs files. getMacAddress(Context) is
 * the central MAC path: it reuses the static cache, picks a source by network state and API level,
 * then normalizes the result through checkMac. The helpers format bytes differently, lowercase in
 * convertToMac and uppercase through String.format. checkMac keeps strings that are already well
 * formed, so letter case is not unified.
 */
package com.dalsaria.edeviceid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public final class AresTool {
    public static final String TAG = "AresTool";

    /**
     * Cache for getMacAddress(Context). Once it is non-empty, every later call returns it without
     * another lookup.
     */
    public static String macAddress;

    /**
     * 生成硬件UUID <br>
     *
     * @param context 传入context上下文
     * @return 唯一uuid
     */
    @SuppressLint("HardwareIds")
    public static String generateDeviceId(Context context) {
        // getIMEI and the ANDROID_ID lookup each run twice, once to test and once to hash. The
        // last fallback hashes the normalized MAC even when that is empty, and any exception
        // returns "".
        try {
            if (!TextUtils.isEmpty(getIMEI(context))) {
                return AresMD5Util.getInstance().md5(getIMEI(context));
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                return AresMD5Util.getInstance().md5(androidId);
            } else {
                return AresMD5Util.getInstance().md5(getMacAddress(context));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
            return "";
        }
    }

    /**
     * 生成硬件UUID备选方案<br>
     *
     * @param context 传入context上下文
     * @return 唯一uuid
     */
    @SuppressLint("HardwareIds")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String generateDeviceId2(Context context) {
        // With an IMEI, hashes IMEI + MAC + the MD5 of ANDROID_ID, since getAndroidId already
        // hashes it. Without an IMEI, it drops that part. Without a MAC, it hashes the raw
        // ANDROID_ID. If no branch returns or something throws, it falls through to hashing the
        // MAC alone.
        try {
            if (!TextUtils.isEmpty(AresTool.getIMEI(context))) {
                String sbDeviceId = getIMEI(context) + getMacAddress(context) + getAndroidId(context);
                return AresMD5Util.getInstance().md5(sbDeviceId);
            } else if (!TextUtils.isEmpty(AresTool.getMacAddress(context))) {
                String sbDeviceId = getMacAddress(context) + getAndroidId(context);
                return AresMD5Util.getInstance().md5(sbDeviceId);
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))) {
                String sbDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                return AresMD5Util.getInstance().md5(sbDeviceId);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }

        return AresMD5Util.getInstance().md5(getMacAddress(context));
    }

    /**
     * Returns the MD5 of ANDROID_ID rather than the raw value. A null ANDROID_ID makes md5(String)
     * return null.
     */
    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = AresMD5Util.getInstance().md5(androidId);
        return androidId;
    }

    /**
     * 获取符合市电需求的手机的IMEI号 <br>
     *
     * @param context 传入context上下文
     * @return 唯一IMEI, 无imei时返回空字符串
     */
    public static String getIMEI(Context context) {
        try {
            String imei = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String tm = telephonyManager.getDeviceId();
                // Keeps the id only if it is non-empty and at most 25 characters once spaces are
                // removed. A missing TelephonyManager, or a thrown exception such as a permission
                // error, yields "".
                if (tm != null && tm.length() > 0 && tm.replace(" ", "").length() <= 25) {
                    imei = tm;
                }
            }
            return imei;
        } catch (Throwable ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        return "";
    }

    /**
     * 以太网 处理mac地址
     *
     * @return 返回eth0网卡的mac地址, 没有时返回null
     *
     */
    public static String getLocalEthernetMacAddress() {
        // Matches the interface by display name "eth0" and formats its address with convertToMac.
        // Returns null when no such interface exists or the lookup throws, for example on a null
        // hardware address.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                String localMac = networkInterface.getDisplayName();
                if (localMac != null) {
                    if ("eth0".equals(localMac)) {

                        localMac = convertToMac(networkInterface.getHardwareAddress());
                        if (localMac.startsWith("0:")) {
                            localMac = "0" + localMac;
                        }
                        return localMac;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 以太网 处理mac地址
     * <p>
     * 字节转字符,生成mac地址 <br>
     *
     * @param macBuf 转化前mac字节数组
     * @return 返回经过字节转化, 字符拼接的以太网mac
     *
     */
    public static String convertToMac(byte[] macBuf) throws Throwable {
        // Turns each byte into two lowercase hex digits. Values 0 to 15 get a leading '0', 16 to
        // 127 print directly, and negative bytes have 0x100 added, so -1 becomes 255 ("ff").
        // Groups are joined with ':', and a null array throws to the caller.
        StringBuilder macStr = new StringBuilder();
        for (int i = 0; i < macBuf.length; i++) {
            int temp = macBuf[i];
            if (temp >= 0 && temp < 0x10) {
                macStr.append('0');
                macStr.append(Integer.toHexString(temp));
            } else if (temp >= 0x10) {
                macStr.append(Integer.toHexString(temp));
            } else {
                temp += 0x100;
                macStr.append(Integer.toHexString(temp));
            }
            if (i != macBuf.length - 1) {
                macStr.append(':');
            }
        }
        return macStr.toString();
    }

    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getMacAddress(Context context) {
        String mac;
        // Order: cached value, eth0, then wlan0 when a network is active on API 23+, otherwise
        // WifiInfo. Only the eth0 and non-placeholder WifiInfo results are stored in macAddress;
        // the wlan0 result is read again on every call.
        if (!TextUtils.isEmpty(macAddress)) {
            mac = macAddress;
        } else if (!TextUtils.isEmpty(macAddress = AresTool.getLocalEthernetMacAddress())) {
            mac = macAddress;
        } else {
            try {
                // getCurrentNetworkType returns "0" when no network is active. The WifiInfo branch
                // is therefore used offline or below API 23.
                if (!"0".equals(AresTool.getCurrentNetworkType(context))
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mac = AresTool.getMacFromWlan();
                } else {
                    Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (service != null) {
                        WifiManager wifi = (WifiManager) service;
                        WifiInfo info = wifi.getConnectionInfo();
                        if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
                            mac = info.getMacAddress();
                            if (!"02:00:00:00:00:00".equals(mac)) {
                                macAddress = mac;
                            }
                        } else {
                            mac = "";
                        }
                    } else {
                        mac = "";
                    }
                }
            } catch (Throwable e) {
                mac = "";
                LogUtil.e(TAG, e.getMessage());
            }
        }
        // Normalization applies to cached and fresh values alike. An empty mac comes back as "".
        mac = AresTool.checkMac(mac);
        return mac;
    }

    /**
     * Strings already made of six two-hex-digit groups pass unchanged. Otherwise each colon group
     * is forced to two characters: keep the last two, left-pad a single one, or fill an empty one
     * with "00". For example, "a:bcd::12" becomes "0a:cd:00:12". The group count is preserved
     * rather than forced to six.
     */
    public static String checkMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        if (AresTool.isRegularRptCode(mac)) {
            return mac;
        }
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        for (String group : mac.split(":")) {
            if (group.length() > 2) {
                group = group.substring(group.length() - 2, group.length());
            } else if (group.length() == 1) {
                group = "0" + group;
            } else if (group.length() == 0) {
                group = "00";
            }
            if (!isFirst) {
                result.append(':');
            }
            result.append(group);
            isFirst = false;
        }
        return result.toString();
    }

    /**
     * Returns "0" when there is no active network or on error, "1" for Wi-Fi, and "2" for any
     * other type.
     */
    public static String getCurrentNetworkType(Context context) {
        String networkType = "0";
        try {
            // 获取网络连接管理者
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前活动的网络连接信息
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                int type = activeNetworkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = "1";
                } else {
                    networkType = "2";
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return networkType;
    }

    public static String getDeviceName() {
        String model = Build.MODEL;
        if (model != null && model.length() > 0) {
            return model;
        }
        return "";
    }

    /**
     * Finds wlan0 by name, ignoring case, and formats its bytes as uppercase hex pairs. A null
     * hardware address returns "". No wlan0, or an exception, falls through to the
     * "02:00:00:00:00:00" placeholder.
     */
    public static String macAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X formats a negative byte as its unsigned value, so 0xFF prints "FF".
                    // Each byte adds a trailing colon, giving "0A:FF:" for {0x0A, 0xFF}, and the
                    // last colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return "02:00:00:00:00:00";
    }


    /**
     * Formats addresses in uppercase like macAddress(), but looks wlan0 up directly. A missing
     * interface, an empty address or an error returns "" instead of a placeholder.
     */
    public static String getMacFromWlan() {
        String result = "";
        try {
            NetworkInterface iF = NetworkInterface.getByName("wlan0");
            if (iF != null) {
                byte[] addr = iF.getHardwareAddress();
                if (addr != null && addr.length > 0) {
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    result = buf.toString();
                }
            }
        } catch (Throwable ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        return result;
    }


    /**
     * Returns only the first line of the file, without its line terminator. An empty or unreadable
     * file returns "". The reader is closed in finally.
     */
    public static String getMacAddress(String fileName) {
        BufferedReader fileReader = null;
        String macSerial = "";
        try {
            fileReader = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line = fileReader.readLine()) != null) {
                macSerial = line;
                break;
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException ex) {
                    LogUtil.e(TAG, ex.getMessage());
                }
            }
        }
        return macSerial;
    }


    /**
     * Tries the eth0, wlan0 and efuse files in that order and returns the first non-empty first
     * line, or "" when all fail. It does not lowercase, validate or cache the result, unlike
     * getMacAddress(Context).
     */
    public static String getSingleMacAddress() {

        String[] linuexHost = {"/sys/class/net/eth0/address", "/sys/class/net/wlan0/address", "/sys/class/efuse/mac"};
        int length = linuexHost.length;
        String result = "";
        for (int i = 0; i < length; i++) {
            result = getMacAddress(linuexHost[i]);
            if (!result.equals("")) {
                break;
            }
        }
        return result;
    }

    /**
     * Compiles the pattern on every call. matches() needs the whole string to be six hex pairs
     * joined by ':', in either case. For example, "aa:BB:cc:dd:ee:ff" passes, while
     * "a:bb:cc:dd:ee:ff" or one with a trailing newline fails.
     */
    public static boolean isRegularRptCode(String rptCode) {
        Pattern p = Pattern
                .compile("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}");
        Matcher m = p.matcher(rptCode);
        return m.matches();
    }

}

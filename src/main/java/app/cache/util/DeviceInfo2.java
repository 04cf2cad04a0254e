/*
 * Static helpers that report facts about the running Android device: OS version, uptime text,
 * hardware and build identifiers, CPU ABI, network type, local IPv4 address and MAC addresses.
 * Most methods read Build constants, system services or java.net interfaces afresh on each call,
 * while a few cache their first non-null value in public static fields, partly via DeviceInfo3.
 * getMacAddressByIp builds on getLocalIpAddress, which uses formatIpAddress for Wi-Fi, and
 * getUptime uses isChinaRegion to pick its wording. Failures are mostly swallowed and turned into
 * fallback strings rather than thrown.
 */
package app.cache.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 设备信息工具类
 */
public final class DeviceInfo2 {

    /**
     * Lazy caches for the getters below; null means not loaded yet, and because they are public
     * any caller can preset or clear them.
     */
    public static String cachedSystemId;

    public static Integer cachedCpuCount;

    public static String cachedBrand;

    public static String cachedModel;

    public static String cachedDeviceKey;

    /**
     * 系统名称加版本号，如：Android 9
     */
    public static String getOsVersion() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备开机到现在使用的时间
     * 例如：“3小时25分”
     */
    public static String getUptime() {
        // SystemClock.uptimeMillis() 系统启动后运行的毫秒
        // SystemClock.elapsedRealtime() 系统启动后经过的毫秒
        int seconds = (int) (SystemClock.elapsedRealtime() / 1000);
        // Minutes wrap at 60 but hours do not, so 12300 s gives 3 hours and 25 minutes while 90000
        // s gives 25 hours and 0 minutes.
        int minutes = (seconds / 60) % 60;
        int hours = (seconds / 3600);
        String hoursString = "";
        String minutesString = "";

        // The locale check only picks the unit words; a zero part is dropped entirely, so under
        // one minute of uptime the result is an empty string and 90000 s gives "25 hours " with a
        // trailing space.
        if (isChinaRegion()) {
            if (hours > 0) {
                hoursString = hours + "小时";
            }
            if (minutes > 0) {
                minutesString = minutes + "分";
            }
        } else {
            if (hours > 0) {
                hoursString = hours + " hours ";
            }
            if (minutes > 0) {
                minutesString = minutes + " minutes ";
            }
        }

        return hoursString + minutesString;
    }

    /***
     * 通过IP地址获取Mac地址
     */
    public static String getMacAddressByIp(Context context) {
        StringBuilder mac = new StringBuilder();
        try {
            // Resolves the dotted string from getLocalIpAddress back into an address and finds the
            // interface bound to it; a null interface falls through to "unKnown".
            NetworkInterface e = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress(context)));
            if (e != null) {
                byte[] bytes = e.getHardwareAddress();
                for (byte b : bytes) {
                    // %02X prints each byte as two uppercase hex digits, treating negative bytes
                    // as unsigned, so {0x00, 0x1A, -1} builds "00:1A:FF:" before the trailing
                    // colon is removed.
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) mac.deleteCharAt(mac.length() - 1);
                return mac.toString();
            }

        } catch (Exception ex) {
            // Any failure in resolving, lookup or formatting is logged here and reported as
            // "unKnown".
            ex.printStackTrace();
        }
        return "unKnown";
    }

    /**
     * 获取 eth0 的Mac地址
     */
    public static String getEthernetMacAddress(Context context) {
        StringBuilder mac = new StringBuilder();
        try {
            // Looks up the interface by its fixed name only, independent of the active network;
            // unlike getMacAddressByIp, a missing interface or any exception yields an empty
            // string.
            NetworkInterface e = NetworkInterface.getByName("eth0");
            if (e != null) {
                byte[] bytes = e.getHardwareAddress();
                for (byte b : bytes) {
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) mac.deleteCharAt(mac.length() - 1);
                return mac.toString();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取设备的硬件序列号（SerialNumber）
     */
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备硬件制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        // Reads Build.BRAND once; only a null read leaves the cache empty, so the next call reads
        // again.
        if (cachedBrand == null) {
            cachedBrand = Build.BRAND;
        }

        return cachedBrand;
    }

    /**
     * 设备型号（缓存）
     */
    public static String getModel() {
        if (cachedModel == null) {
            cachedModel = Build.MODEL;
        }

        return cachedModel;
    }

    public static String getDeviceKey() {
        if (cachedDeviceKey == null) {
            // Filled from DeviceInfo3.getModel(), not from Build.MODEL as getModel here is; a null
            // result is retried on the next call.
            cachedDeviceKey = DeviceInfo3.getModel();
        }

        return cachedDeviceKey;
    }

    public static int getCpuCount() {
        if (cachedCpuCount == null) {
            // An Integer is used so null can mark "not loaded"; the value is whatever
            // DeviceInfo3.getDefaultCode() returns, unboxed on return.
            cachedCpuCount = DeviceInfo3.getDefaultCode();
        }

        return cachedCpuCount;
    }

    public static String getSystemDetail() {
        // Not cached, unlike the neighbouring getters: each call asks DeviceInfo3 again.
        return DeviceInfo3.getDefaultText();
    }

    public static String getSystemId() {
        if (cachedSystemId == null) {
            cachedSystemId = DeviceInfo3.getEmptyString();
        }
        return cachedSystemId;
    }

    public static String getUnknownPlaceholder() {

        String unknown;
        if (!TextUtils.isEmpty("")) {
            unknown =  "";
        } else {
            unknown = "unknown";
        }

        return unknown;
    }

    public static String getSystemSummary() {
        return DeviceInfo3.getOsVersion();
    }


    /**
     * 获取系统SDK版本号，对应的数字。例如：18
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统显示版本号,例如：4.3
     */
    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 地区是否为 CN 或 TW
     */
    public static boolean isChinaRegion() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Compares the country of the default locale, not its language, so zh with country SG
        // returns false and en with country TW returns true.
        return "CN".equals(country) || "TW".equals(country);
    }

    public static String getBluetoothAddress(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Reads the secure setting by its string key; a null or empty result is replaced by a
        // Chinese message meaning Bluetooth is unavailable, so callers can receive text that is
        // not an address.
        String bluetoothAddress = Settings.Secure.getString(resolver, "bluetooth_address");
        if (TextUtils.isEmpty(bluetoothAddress)) {
            bluetoothAddress = "蓝牙不可用";
        }
        return bluetoothAddress;
    }

    /**
     * 获取网络类型
     *
     * @return 0：网络不可用或其他网络、1：有线网络可用、2：wifi网络可用
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network and an active but unavailable network both map to 0, as does any type
        // other than Ethernet or Wi-Fi, mobile included.
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        if (!info.isAvailable()) {
            return 0;
        }

        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            // 有线网络可用
            return 1;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // wifi可用
            return 2;
        }

        return 0;
    }

    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    /***
     * 获得设备的IP地址
     */
    public static String getLocalIpAddress(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivity.getActiveNetworkInfo();
        if (mNetworkInfo == null || !mNetworkInfo.isConnected()) {
            return "0.0.0.0";
        }
        if (mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            //有线网络
            try {
                Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
                while (netInterfaces.hasMoreElements()) {
                    NetworkInterface intf = netInterfaces.nextElement();
                    String intfName = intf.getDisplayName();
                    // Matches eth0 by display name and returns its first non-loopback IPv4
                    // address; IPv6 addresses are skipped.
                    if (intfName.equals("eth0")) {
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                             enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
            }
        } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // 运营商网络
            try {
                // For mobile, scans every interface in enumeration order and returns the first
                // non-loopback IPv4 found, taken from whichever interface comes first rather than
                // one picked by name.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                     en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                         enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }
        } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { //判断WIFI
            //WIFI
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return formatIpAddress(ipAddress);
        }
        // Reached for other network types and when the Ethernet or mobile scans find nothing or
        // throw.
        return "0.0.0.0";
    }

    /**
     * 设备的 abi
     */
    public static String getCpuAbi() {
        String cpuAbi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the first SUPPORTED_ABIS entry is taken, the one the platform
            // prefers; older releases fall back to the single CPU_ABI field.
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis == null || abis.length <= 0) {
                cpuAbi = "";
            } else {
                cpuAbi = abis[0];
            }
        } else {
            cpuAbi = Build.CPU_ABI;
        }

        return cpuAbi;
    }

    /**
     * 从 CPU 信息中获取序列号
     */
    public static String getSerialFromCpuInfo() {
        // Returned unchanged when the file cannot be read or no matching line appears.
        String serial = "0000000000000000";
        FileReader fileReader = null;
        LineNumberReader lineNumberReader = null;
        try {
            int tryCpuInfoCount = 1;
            File file = new File("/proc/cpuinfo");
            fileReader = new FileReader(file);
            lineNumberReader = new LineNumberReader(fileReader);
            // The counter starts at 1 and rises only on non-matching lines, so at most 99 lines
            // are read before giving up.
            while (tryCpuInfoCount < 100) {
                String serialLine = lineNumberReader.readLine();
                if (serialLine == null) {
                    break;
                }
                // Matches the first line containing "Serial" anywhere and keeps the trimmed text
                // after its first colon; with no colon, indexOf gives -1 and the whole line is
                // kept, trimmed.
                if (serialLine.indexOf("Serial") > -1) {
                    serial = serialLine.substring(serialLine.indexOf(":") + 1,
                            serialLine.length())
                            .trim();
                    break;
                }
                tryCpuInfoCount++;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Closing the LineNumberReader also closes the wrapped FileReader, and a second
                // close on an already closed reader has no effect.
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return serial;
    }
}

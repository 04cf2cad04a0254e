/*
 * Produces identifiers that persist per device: two device IDs, a random UUID and a
 * semicolon-joined list of package names. The two device IDs and the app list are cached in static
 * fields. On first use each is read from SharedPreferences and a file at the external storage
 * root, generated if both are blank, and then written to both stores, so a value found in one
 * store is copied into the other. getDeviceId reads preferences first, while getAppList reads the
 * file first. getDeviceId and getAppList share idLock, and getDeviceId2 uses id2Lock.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import core.app.tools.text.util.StringUtils;

/**
 * 设备标识定义类, 提供各种ID
 */
public class DeviceIdentity {

    /**
     * Preference keys: the ID and UUID keys live in the identify preferences file, and the
     * app-list key lives in a separate app preferences file.
     */
    private static final String PREF_DEVICE_ID              = "com.dalsaria.device.id";
    private static final String PREF_DEVICE_ID2             = "com.dalsaria.device.id2";
    private static final String PREF_DEVICE_APP_LIST        = "com.dalsaria.device.applist";
    private static final String PREF_DEVICE_UUID            = "com.dalsaria.device.uuid";

    /**
     * Paths appended to the external storage root; all three sit in one directory, which writeFile
     * creates if needed.
     */
    private static final String FILE_DEVICE_ID              = "/.db/secret";
    private static final String FILE_DEVICE_ID2             = "/.db/secret2";
    private static final String FILE_DEVICE_APP             = "/.db/app";

    /**
     * MAC strings treated as unusable: a read address equal to either one is replaced by a random
     * UUID in getDeviceId.
     */
    private static final String MAC_1 = "02:00:00:00:00:00";
    private static final String MAC_2 = "00:00:00:00:00:00";

    /**
     * Guards deviceId and also appList, so getDeviceId and getAppList wait on each other. The
     * static fields are public and can be changed outside any lock.
     */
    public static final Object idLock = new Object();
    public static String deviceId = null;
    public static String deviceId2 = null;
    public static String appList = null;

    /**
     * Separate lock for deviceId2, so getDeviceId2 never waits on idLock.
     */
    public static final Object id2Lock = new Object();

    /*
     * 获取设备系列号
     */
    public static String getDeviceId(Context context) {
        // The whole lookup runs under the lock, so concurrent first calls agree on one value. Once
        // the field is non-blank, later calls return it without touching storage.
        synchronized (idLock) {
            if(deviceId == null || deviceId.trim().length() == 0) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + FILE_DEVICE_ID;

                SharedPreferences preferences = context.getSharedPreferences("com.dalsaria.common.device.identify", Context.MODE_PRIVATE);
                deviceId = preferences.getString(PREF_DEVICE_ID, "");

                // Preferences win; the file is read only when the preference is blank. readFile
                // gives "" when storage is unmounted or the read throws, and null for an empty
                // file, which is why both cases are tested.
                if(deviceId == null || deviceId.trim().length() == 0) {
                    deviceId = readFile(filePath);
                }

                // Fallback order is the eth0 MAC, then the wlan0 MAC, then a random UUID when
                // neither gives a usable address.
                if(deviceId == null || deviceId.trim().length() == 0) {
                    String mac = getEthernetMac(context);
                    if(mac == null || mac.length() == 0) {
                        mac = getWifiMac(context);
                    }
                    if (mac == null || mac.length() == 0 || MAC_1.equals(mac) || MAC_2.equals(mac)) {
                        mac = UUID.randomUUID().toString();
                    }

                    // The ID is the 32-character lowercase hex MD5 of the source joined with brand
                    // and model. The same MAC on the same model always yields the same ID, while a
                    // UUID source yields a new one each time both stores are empty.
                    deviceId = md5(mac + Build.BRAND + Build.MODEL);
                }
                // Runs on every first load in the process, even when the value just came from one
                // store, which refills a store that was cleared. apply commits the preference
                // asynchronously.
                preferences.edit().putString(PREF_DEVICE_ID, deviceId).apply();
                writeFile(deviceId, filePath);
            }

            return deviceId;
        }
    }

    /**
     * Same flow as getDeviceId, but the fallback is a raw random UUID with no MAC lookup or
     * hashing.
     */
    public static String getDeviceId2(Context context) {
        synchronized (id2Lock) {
            if(deviceId2 == null || deviceId2.trim().length() == 0) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + FILE_DEVICE_ID2;

                SharedPreferences preferences = context.getSharedPreferences("com.dalsaria.common.device.identify", Context.MODE_PRIVATE);
                deviceId2 = preferences.getString(PREF_DEVICE_ID2, "");

                if(deviceId2 == null || deviceId2.trim().length() == 0) {
                    deviceId2 = readFile(filePath);
                }

                if(deviceId2 == null || deviceId2.trim().length() == 0) {
                    deviceId2 = UUID.randomUUID().toString();
                }
                preferences.edit().putString(PREF_DEVICE_ID2, deviceId2).apply();
                writeFile(deviceId2, filePath);
            }

            return deviceId2;
        }
    }

    /**
     * Ethernet 有线网卡MAC地址
     *
     * @return  MAC
     */
    public static String getEthernetMac(Context ctx) {
        // Returns the eth0 hardware address as uppercase colon-separated hex. It returns "" when
        // there is no eth0, when the address is null, or when enumeration throws; a null interface
        // list makes Collections.list throw, which is caught. If several names match eth0 ignoring
        // case, the last one with an address wins.
        String macSerial = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ntwInterface : interfaces) {
                if (ntwInterface.getName().equalsIgnoreCase("eth0")) {
                    byte[] byteMacs = ntwInterface.getHardwareAddress();

                    if (byteMacs == null) {
                        return "";
                    }

                    StringBuilder strMacs = new StringBuilder();
                    for (byte b : byteMacs) {
                        // For a byte argument, %02X formats the value plus 256 when negative, so
                        // byte -1 prints as FF, and 0x0A then 0x1B becomes "0A:1B:" before
                        // trimming.
                        strMacs.append(String.format("%02X:", b));
                    }

                    if (strMacs.length() > 0) {
                        // Removes the colon appended after the last byte.
                        strMacs.deleteCharAt(strMacs.length() - 1);
                    }
                    macSerial = strMacs.toString();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Random UUID kept only in the identify preferences, with no static cache and no external file
     * copy. It is created on the first call that finds the key blank and reused afterwards.
     */
    public static String getUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.dalsaria.common.device.identify", Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString(PREF_DEVICE_UUID, "");
        if (uuid == null || uuid.trim().length() == 0) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(PREF_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * Chooses the read path by API level. Below M it uses WifiInfo. From M up to but not including
     * N it reads the first line of the wlan0 address file. From N on it enumerates interfaces for
     * wlan0 and formats the bytes as getEthernetMac does. Any exception yields "", and a null from
     * getMacAddress or readLine is returned as null, which getDeviceId tests for.
     */
    public static String getWifiMac(Context c) {
        String strMac = "";
        try {
            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                WifiManager wifi = (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                strMac = info.getMacAddress();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                BufferedReader br = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
                try {
                    strMac = br.readLine();
                } finally {
                    br.close();
                }
            } else {
                // A null enumeration returns "" here, before Collections.list would be handed
                // null.
                if(NetworkInterface.getNetworkInterfaces() == null) {
                    return "";
                }

                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }

                        StringBuilder sb = new StringBuilder();
                        for (byte b : macBytes) {
                            sb.append(String.format("%02X:", b));
                        }

                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        strMac = sb.toString();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return strMac;
    }

    /**
     * Reads the file first and falls back to preferences. It then adds this app's package if it is
     * absent and writes the result to both stores. Membership is tested with semicolons wrapped
     * around both sides, so a package that is only part of an entry does not count. Example: for
     * list "a.b;a.bc", package "a.b" is found in ";a.b;a.bc;" and nothing changes, while package
     * "a" is not found and the list becomes "a.b;a.bc;a".
     */
    public static String getAppList(Context context) {
        synchronized (idLock)  {
            if (appList == null || appList.trim().length() == 0) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + FILE_DEVICE_APP;
                SharedPreferences preferences = context.getSharedPreferences("com.dalsaria.common.device.app", Context.MODE_PRIVATE);
                appList = readFile(filePath);
                if (appList == null || appList.trim().length() == 0) {
                    appList = preferences.getString(PREF_DEVICE_APP_LIST, "");
                }

                String packageName = context.getPackageName();
                if (appList.trim().length() == 0) {
                    appList = packageName;
                } else if (!(";" + appList + ";").contains(";" + packageName + ";")) {
                    appList += ";" + packageName;
                }
                preferences.edit().putString(PREF_DEVICE_APP_LIST, appList).apply();
                writeFile(appList, filePath);
            }
            return appList;
        }
    }

    /**
     * Returns "" when StringUtils.isEmpty accepts the input or MD5 is unavailable, and otherwise
     * 32 lowercase hex characters. getBytes uses the platform default charset. Masking with 0xff
     * maps each byte to 0–255, and one-digit results get a leading zero: byte 5 gives "05", and
     * byte -1 gives "ff".
     */
    public static String md5(String string) {
        if (StringUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Overwrites the file with msg in the default charset, and does nothing when external storage
     * is not mounted. Every failure is printed and swallowed, so callers never see an exception,
     * and the value then lives only in memory and preferences.
     */
    public static void writeFile(String msg, String fileName) {
        if(!isStorageMounted()) {
            return;
        }

        try {
            File f = new File(fileName);
            File dirs = new File(f.getParent());
            if(dirs.exists() && dirs.isFile()) {
                if(!f.exists() || !f.isFile()) {
                    f.createNewFile();
                }
            } else {
                dirs.mkdirs();
                f.createNewFile();
            }

            // false opens the file for overwrite, so a shorter value fully replaces a longer one.
            BufferedOutputStream bufferedOutput = new BufferedOutputStream(new FileOutputStream(fileName, false));
            try {
                bufferedOutput.write(msg.getBytes());
            } finally {
                bufferedOutput.close();
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Matches only the plain mounted state string from Environment; read-only media reports a
     * different state and does not count.
     */
    public static boolean isStorageMounted() {
        return "mounted".equalsIgnoreCase(Environment.getExternalStorageState());
    }

    /*
     * 读取文件
     */
    public static String readFile(String filePath) {
        // Returns only the first line of the file. It returns "" when storage is unmounted or
        // reading throws, and null when the file is empty.
        if(!isStorageMounted()) {
            return "";
        }

        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(new File(filePath)));
            BufferedReader br = new BufferedReader(isr);
            try {
                return br.readLine();
            } finally {
                br.close();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return "";
    }
}

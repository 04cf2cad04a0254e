package com.dalsaria.edeviceid;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class AresIpMacUtils {

    public static final String TAG = "AresIpMacUtils";

    /**
     * Builds two lowercase hex digits per byte, then inserts colons. For example, {0x0A, 0xBC}
     * gives "0abc", then ":0a:bc", and the leading colon is cut to return "0a:bc". A null array
     * returns "".
     */
    public static String byte2mac(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int len = bytes.length;

        StringBuffer buffer = new StringBuffer(len);
        try {
            for (int i = 0; i < len; i++) {
                String tem = Integer.toHexString(bytes[i] & 0xFF);
                if (tem.length() == 1) {
                    buffer.append("0");
                    buffer.append(tem);
                } else {
                    buffer.append(tem);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        StringBuffer result = new StringBuffer(buffer);
        // 每两位前插入':'，长度随插入增长，首个':'在返回时去掉
        for (int i = 0; i < result.length(); i++) {
            // Each inserted colon followed by two digits forms a period of three, so i % 3 == 0
            // falls exactly before every pair as the buffer grows.
            if (i % 3 == 0) {
                result.insert(i, ':');
            }
        }
        return result.toString().substring(1);
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && isIPv4Addresspv4(address.getHostAddress())) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        return "0.0.0.0";
    }

    public static String getLocalMacAddressFromIp() {
        try {
            //把当前机器的ip地址封装成inetAddress
            String localIpAddress = getLocalIpAddress();
            // Rejects results that are not dotted IPv4. Any later throwable, such as a null
            // interface for the address, is caught below and yields "".
            if (!isIPv4Addresspv4(localIpAddress)) {
                return "";
            }
            InetAddress ip = InetAddress.getByName(localIpAddress);
            if (ip == null) {
                return "";
            }
            //getByInetAddress()根据网络接口的IP地址来返回网络接口，然后调用其getHardwareAddress()返回其MAC地址
            byte[] mac = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            String strMacAddr = "";
            //下面代码是把mac地址拼装成String
            if (mac.length > 0) {
                strMacAddr = byte2mac(mac);
            }
            return strMacAddr;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }


    public static boolean isIPv4Addresspv4(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return false;
        }
        String[] ipArray = ipAddress.split("\\.");
        if (ipArray.length != 4) {
            return false;
        }
        try {
            for (String anIpArray : ipArray) {
                int part = Integer.parseInt(anIpArray);
                if (part < 0 || part > 255) {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

}

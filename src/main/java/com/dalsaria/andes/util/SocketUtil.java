package com.dalsaria.andes.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 网络地址工具
 */
public class SocketUtil {
    /**
     * 找不到局域网地址时返回的地址（所有网卡）
     */
    public static final String ANY_ADDRESS = "0.0.0.0";

    private SocketUtil() {
    }

    /**
     * @return 本机在局域网中的 IPv4 地址；没有时返回 {@link #ANY_ADDRESS}
     */
    public static String getDeviceIP(Context context) {
        try {
            // getNetworkInterfaces returns null when the device has no interface at all.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return ANY_ADDRESS;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return ANY_ADDRESS;
        }
        return ANY_ADDRESS;
    }
}

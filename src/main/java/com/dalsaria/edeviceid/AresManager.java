/*
 * Caches the device id, router MAC and nearby Wi-Fi MAC list in static fields, computing each on
 * first request through AresTool and AresMacAddressUtils. An empty or null cached value is
 * recomputed on the next call, so a failed lookup is retried instead of being kept.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

@Deprecated
public class AresManager {


	public static String deviceId;
	public static String routerMac;
	public static List<String> wifiMac;

	/**
	 * 生成硬件UUID <br>
	 *
	 * @param context 传入context上下文
	 * @return 唯一uuid
	 */
	public static String getDeviceId(Context context) {
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = AresTool.generateDeviceId(context);
		}
		return deviceId;
	}

	/**
	 * 获取当前路由器mac地址
	 */
	public static String getRouterMac(Context context) {
		if (TextUtils.isEmpty(routerMac)) {
			routerMac = AresMacAddressUtils.getMac(context);
		}
		return routerMac;
	}

	/**
	 * 获取环境附近的Wifimac地址mac列表
	 */
	public static List<String> getWifiMac(Context context) {
		if (wifiMac == null || wifiMac.isEmpty()) {
			wifiMac = AresMacAddressUtils.getListMac(context);
		}
		return wifiMac;
	}
}

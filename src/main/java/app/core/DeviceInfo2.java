/*
 * Holds device and app identity values in one shared instance, reached through getInstance, and
 * hands them out through getters that fill a field on first use and keep it. The device id and the
 * app channel can be set from outside. A value set directly wins, then the registered Producer is
 * asked, and only the device id then falls back to DeviceIdManager, app storage and hardware. The
 * caching getters test emptiness in two ways: a null check keeps an empty result, while an isEmpty
 * check looks the value up again on the next call.
 */
package app.core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalsaria.edeviceid.DeviceIdManager;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.edeviceid.listener.DeviceIdReCreateListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NetworkUtils.NetworkType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import app.channel.ChannelManager;
import app.device.DeviceIdentity;
import app.util.call.Producer;
import app.common.AppContextHolder;
import app.util.ConfigManager;
import app.core.utils.LogUtils;
import app.base.util.NetworkUtils2;

public class DeviceInfo2 {
    public static final String TAG = "e0";
    /**
     * Captured once in the constructor; getDeviceId passes its package name, version name and
     * version code to DeviceIdManager.
     */
    public ConfigManager.ConfigSettings config;
    public String deviceId;
    /**
     * Wins over every other source in getDeviceId, and is also filled there when deviceIdSupplier
     * returns a non-empty value.
     */
    public String customDeviceId;
    public String deviceUuid;
    public String userAgent;
    public String localIp;
    public String encodedDeviceInfo;
    public String deviceName;
    public String encodedAppInfo;
    public String manufacturer;
    /**
     * Starts as "unknown", which getDeviceSdk treats like an empty value, so the lookup is
     * retried.
     */
    public String deviceSdk = "unknown";
    public String deviceMode;
    public String macAddress;
    public String wifiMac;
    public String appChannel;
    public Producer<String> channelSupplier;
    /**
     * Asked by getDeviceId only while customDeviceId is empty; once it gives a non-empty answer,
     * that answer is stored and the supplier is not asked again.
     */
    public Producer<String> deviceIdSupplier;
    public String serialNumber;
    public int statusCode = -1;

    public DeviceInfo2() {
        this.config = ConfigManager.getSettings();
    }

    public static DeviceInfo2 getInstance() {
        return DeviceInfo2.SingletonHolder.getInstance();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ConfigManager.ConfigSettings getConfig() {
        return this.config;
    }

    /**
     * Null check only, so an empty string from ChannelManager is cached and kept.
     */
    public String getDeviceUuid() {
        if (deviceUuid == null) {
            deviceUuid = ChannelManager.currentChannel();
        }
        return deviceUuid;
    }

    public String getUserAgent() {
        if (userAgent == null) {
            userAgent = app.cache.util.DeviceInfo2.getSerialFromCpuInfo();
        }
        return userAgent;
    }

    /**
     * Example: no custom id, and a supplier that returns "" is skipped. On the first call with
     * empty storage, the hardware id is read, cached in deviceId and written to storage, so later
     * instances find it in storage.
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(this.customDeviceId)) {
            return customDeviceId;
        }

        if (deviceIdSupplier != null) {
            String value = deviceIdSupplier.call();
            if (!TextUtils.isEmpty(value)) {
                setCustomDeviceId(value);
                return value;
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            // Runs on every call that finds deviceId empty, including calls after the hardware
            // lookup came back empty. The listener writes a recreated id to storage only, so a
            // deviceId already cached here is not changed by it.
            DeviceIdManager.init(AppContextHolder.getContext(), config.getPackageName(), config.getVersionName(), config.getVersionCode() + "",
                    ChannelManager.currentChannel(), false,
                    new DeviceIdReCreateListener() {
                        @Override
                        public void onDeviceIdRecreate(String newDeviceId) {
                            AppCore.getInstance().getStorage().setDeviceId(newDeviceId);
                        }
                    });
            String storedDeviceId2 = AppCore.getInstance().getStorage().getDeviceId();
            if (!TextUtils.isEmpty(storedDeviceId2)) {
                deviceId = storedDeviceId2;
                return deviceId;
            }
            // Reached only when storage has no id. An empty hardware result is returned but not
            // stored, so the next call repeats the whole chain.
            deviceId = DeviceUtils.getDeviceIdByHardware(AppContextHolder.getContext());
            if (!TextUtils.isEmpty(deviceId)) {
                AppCore.getInstance().getStorage().setDeviceId(deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Keeps the first non-empty address; getIpAddress performs the same lookup without caching.
     */
    public synchronized String getLocalIp() {
        if (TextUtils.isEmpty(localIp)) {
            localIp = NetworkUtils.getIPAddress(true);
        }
        return localIp;
    }

    public String getDeviceMode() {
        if (deviceMode == null) {
            UiModeManager uiModeManager = (UiModeManager) AppContextHolder.getContext().getSystemService(Context.UI_MODE_SERVICE);
            // A missing UiModeManager counts as non-TV. The result is fixed after the first call,
            // so a later change of UI mode is not seen.
            if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                deviceMode = "tv";
            } else {
                deviceMode = "unKnown";
            }
        }
        return deviceMode;
    }

    public String getMacAddress() {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DeviceUtils.getMac(AppContextHolder.getContext());
        }
        return macAddress;
    }

    public String getSystemInfo() {
        return NetworkUtils2.getSystemInfo(AppContextHolder.getContext());
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A non-empty value preset with setEncodedAppInfo is returned unchanged. Otherwise the brand
     * is URL-encoded in UTF-8 once, so a brand "Acme Tech" becomes "Acme+Tech". If encoding
     * throws, the field keeps its old value and that value is returned.
     */
    public synchronized String getEncodedAppInfo() {
        if (!TextUtils.isEmpty(encodedAppInfo)) {
            return encodedAppInfo;
        }
        try {
            encodedAppInfo = URLEncoder.encode(app.cache.util.DeviceInfo2.getBrand(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedAppInfo;
    }

    /**
     * Same scheme for the model string, and setEncodedDeviceInfo can preset the result.
     */
    public synchronized String getEncodedDeviceInfo() {
        if (!TextUtils.isEmpty(encodedDeviceInfo)) {
            return encodedDeviceInfo;
        }
        try {
            encodedDeviceInfo = URLEncoder.encode(app.cache.util.DeviceInfo2.getModel(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedDeviceInfo;
    }

    public String getIpAddress() {
        return NetworkUtils.getIPAddress(true);
    }

    @Deprecated
    public String getDeviceSdk() {
        // A NoClassDefFoundError from the lookup is swallowed, which leaves "unknown" so the next
        // call tries again.
        if (TextUtils.isEmpty(deviceSdk) || deviceSdk.equals("unknown")) {
            try {
                deviceSdk = String.valueOf(app.cache.util.DeviceInfo2.getSdkVersion());
            } catch (NoClassDefFoundError ignored) {
            }
        }
        return deviceSdk;
    }

    public String getDefaultValue() {
        return TextUtils.isEmpty("") ? "unknown" : "";
    }

    public String getAppChannel() {
        return appChannel;
    }

    public Producer<String> getChannelSupplier() {
        return channelSupplier;
    }

    public synchronized String getSerialNumber() {
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = DeviceUtils.getDeviceSerial();
        }
        return serialNumber;
    }

    /**
     * Unlike getDeviceId there is no further fallback. Without a set channel or a non-empty
     * supplier answer it returns "" and caches nothing, so the supplier is asked on every such
     * call.
     */
    public String resolveAppChannel() {
        if (!TextUtils.isEmpty(appChannel)) {
            return appChannel;
        }

        if (channelSupplier != null) {
            String value = channelSupplier.call();
            if (!TextUtils.isEmpty(value)) {
                setAppChannel(value);
                return value;
            }
        }

        return "";
    }

    public synchronized String getWifiMac() {
        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = DeviceIdentity.getWifiMac(AppContextHolder.getContext());
        }
        return wifiMac;
    }

    public void setDeviceIdSupplier(Producer<String> deviceIdSupplier) {
        this.deviceIdSupplier = deviceIdSupplier;
    }

    public DeviceInfo2 setEncodedAppInfo(String encodedAppInfo) {
        this.encodedAppInfo = encodedAppInfo;
        return this;
    }

    /**
     * Each character is drawn by nextInt(36) from the 36 digits and lowercase letters, using a new
     * Random per call. A length of 0 or less yields "", and a length of 6 yields six characters
     * such as "k3x09b".
     */
    public String generateRandomString(int length) {
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < length; i++) {
            stringBuffer.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36)));
        }
        return stringBuffer.toString();
    }

    public DeviceInfo2 setChannelSupplier(Producer<String> channelSupplier) {
        this.channelSupplier = channelSupplier;
        return this;
    }

    public DeviceInfo2 setEncodedDeviceInfo(String encodedDeviceInfo) {
        this.encodedDeviceInfo = encodedDeviceInfo;
        return this;
    }

    public void setCustomDeviceId(String customDeviceId) {
        this.customDeviceId = customDeviceId;
    }

    /**
     * Any exception is logged under TAG with an empty message, and "" is returned.
     */
    public String getAndroidId() {
        String androidID = "";
        try {
            androidID = Settings.System.getString(
                    AppContextHolder.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils.logError(TAG, "");
        }
        return androidID;
    }

    /**
     * The 5G, 4G, 3G and 2G types return those names. Ethernet, WiFi, no network and every other
     * type return fixed escaped labels, the last shared by all unmatched types.
     */
    private String getNetworkTypeName(NetworkType networkType) {
        if (networkType == NetworkType.NETWORK_ETHERNET) {
            return "\u6709\u7ebf\u7f51\u7edc";
        } else if (networkType == NetworkType.NETWORK_WIFI) {
            return "WIFI\u7f51\u7edc";
        } else if (networkType == NetworkType.NETWORK_5G) {
            return "5G";
        } else if (networkType == NetworkType.NETWORK_4G) {
            return "4G";
        } else if (networkType == NetworkType.NETWORK_3G) {
            return "3G";
        } else if (networkType == NetworkType.NETWORK_2G) {
            return "2G";
        } else if (networkType == NetworkType.NETWORK_NO) {
            return "\u672a\u8fde\u63a5";
        } else {
            return "\u672a\u77e5";
        }
    }

    public DeviceInfo2 setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    @Deprecated
    public void setLegacyMode(boolean deviceMode) {
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static DeviceInfo2 instance = new DeviceInfo2();

        public static DeviceInfo2 getInstance() {
            return instance;
        }
    }
}

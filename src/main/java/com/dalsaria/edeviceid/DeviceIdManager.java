/*
 * Decides at startup whether the device ID must be reported to the server again. Every init
 * overload checks the stored expiry. While the expiry is still in the future, init only loads the
 * UUID and device ID, creating them if missing. Otherwise report gathers app version details,
 * hardware identifiers and any recorded storage error, and posts them. On success it saves the
 * returned expiry and device ID and notifies the optional listener. All persistence goes through
 * the shared SaveUtils instance.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalsaria.edeviceid.http.UrlConnectionManager;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;
import com.dalsaria.edeviceid.listener.DeviceIdReCreateListener;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdManager {

    public static void init(final Context context,
                             final String packageName,
                             final String vname,
                             final String vcode,
                             final String channel,
                             final boolean isDebug) {

        // Delegates with a null listener, so no recreate callback ever fires from this path.
        init(context, packageName, vname, vcode, channel, isDebug, null);

    }

    public static void init(final Context context,
                            final String packageName,
                            final String vname,
                            final String vcode,
                            final String channel,
                            final boolean isDebug,
                            final String host,
                            final String backup) {

        // The hosts are set before the expiry check so that report builds its URL from them; a
        // null or empty value leaves the Config default in effect.
        Config.setHost(host);

        Config.setBackup(backup);

        LogUtil.setDebug(isDebug);

        // The expiry is in seconds. For example, a stored "1700000000" at 1699999999000 ms gives
        // 1699999999 < 1700000000, so no report is sent. A stored value that is not numeric makes
        // parseLong throw out of init. Each getValue call also resynchronises the two stores.
        if (!TextUtils.isEmpty(SaveUtils.getInstance(context).getValue(Config.KEY_EXPIRE_DATE)) && (System.currentTimeMillis()) / 1000 < Long.parseLong(SaveUtils.getInstance(context).getValue(Config.KEY_EXPIRE_DATE))) {
            DeviceUtils.getUUID(context);
            DeviceUtils.getDeviceIdByHardware(context);
        } else {
            report(context, packageName, vname, vcode, channel, null);
        }

    }

    public static void init(final Context context,
                             final String packageName,
                             final String vname,
                             final String vcode,
                             final String channel,
                             final boolean isDebug,
                             final DeviceIdReCreateListener listener) {

        // Unlike the host overload, this one leaves the Config hosts as they were set earlier.
        LogUtil.setDebug(isDebug);

        if (!TextUtils.isEmpty(SaveUtils.getInstance(context).getValue(Config.KEY_EXPIRE_DATE)) && (System.currentTimeMillis()) / 1000 < Long.parseLong(SaveUtils.getInstance(context).getValue(Config.KEY_EXPIRE_DATE))) {
            DeviceUtils.getUUID(context);
            DeviceUtils.getDeviceIdByHardware(context);
        } else {
            report(context, packageName, vname, vcode, channel, listener);
        }

    }

    public static void report(final Context context,
                                final String packageName,
                                final String vname,
                                final String vcode,
                                final String channel,
                               final DeviceIdReCreateListener listener) {

        Map<String, String> params = new HashMap<>();

        // May compute and store a new hash when no valid device ID is stored yet.
        String dbid = DeviceUtils.getDeviceIdByHardware(context);

        params.put("packagename", packageName);
        params.put("vname", vname);
        params.put("vcode", vcode);
        params.put("channel", channel);
        params.put("random", DeviceUtils.getUUID(context));

        params.put("brand", DeviceUtils.getDeviceBrand());
        params.put("model", DeviceUtils.getDeviceName());
        params.put("serial", DeviceUtils.getDeviceSerial());
        params.put("cpu", DeviceUtils.getCpuSerial());
        params.put("mac1", DeviceUtils.getEthMac());
        params.put("mac2", DeviceUtils.getWlanMac());
        params.put("mac3", DeviceUtils.getWifiMac(context));
        params.put("sdkinfo", Build.VERSION.RELEASE);

        // The SDK code is always sent as the fixed value "3".
        params.put("sdkcode", "3");
        // When the first read is empty or 5 characters or shorter, the ID is recomputed once,
        // because saveValue refuses to store such IDs.
        params.put("dbid", TextUtils.isEmpty(dbid) || dbid.length() <= 5 ?
                DeviceUtils.getDeviceIdByHardware(context) :
                dbid);

        // Holds an error that SaveUtils recorded earlier, from file access or a rejected device
        // ID. It is sent as errorstatus -1 with a message such as "SimpleName:message".
        Exception exception = SaveUtils.getInstance(context).getException();
        if (exception != null) {
            params.put("errorstatus", "-1");
            params.put("errormsg", exception.getClass().getSimpleName() + ":" + exception.getMessage());
        } else {
            params.put("errorstatus", "1");
        }

        // Storage is updated only when the parsed result is a DeviceInfo whose data is not null.
        UrlConnectionManager.request(Config.getDeviceIdUrl(), params, new UrlConnectionManager.Callback() {

            @Override
            public <T> void onSuccess(T inParser) {
                if (inParser instanceof DeviceInfo) {
                    if (((DeviceInfo) inParser).getData() != null) {

                        // The expiry is saved first, so later init calls skip reporting until it
                        // passes. A returned dbid of 5 characters or fewer is rejected by
                        // saveValue, yet it is still passed to the listener.
                        SaveUtils.getInstance(context).saveValue(Config.KEY_EXPIRE_DATE, ((DeviceInfo) inParser).getData().getExpire());

                        String dbid = ((DeviceInfo) inParser).getData().getDbid();

                        SaveUtils.getInstance(context).saveValue(Config.KEY_DEVICE_ID, dbid);

                        if (listener != null) {
                            listener.onDeviceIdRecreate(dbid);
                        }
                    }
                }
            }

            @Override
            public void onFail(String inMessage) {
                // Failures only reach the log when debug is on; the expiry stays unchanged, so the
                // next init reports again.
                LogUtil.e(inMessage);
            }

            @Override
            public void onErr(String inMessage) {
                LogUtil.e(inMessage);
            }
        }, new DataBeanParser());
    }


}

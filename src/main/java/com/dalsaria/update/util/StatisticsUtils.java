/*
 * Gathers app, device and update details into a parameter map and posts it with HttpRequest.send:
 * reportUpdateStats for update events, reportErrorStats for failed requests. Each base URL comes
 * from a system property with a fixed default. Values come mostly from AppUtils and
 * Update.getInstance(), and each is read once for the debug log and again for the map.
 */
package com.dalsaria.update.util;

import android.content.Context;
import android.os.Build;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.update.Update;
import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.network.HttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具类.
 */

public class StatisticsUtils {

    /**
     * Any exception from gathering or sending is printed and swallowed. downloadSucess is a boxed
     * Boolean unboxed at the check below, so it must be non-null for the request to be sent.
     */
    public static void reportUpdateStats(Context context, UpdateInfo tempInfo, int operate, Boolean downloadSucess) {
        try {
            Logger.debug("统计 应用名:" + AppUtils.getAppName(context) + "\n包名:" + context.getPackageName() + "\n版本号:" + AppUtils.getVersionName(context)
                    + "\ncod:" + AppUtils.getVersionCode(context, context.getPackageName())
                    + "\nchannel:" + Update.getInstance().getChannel()
                    + "\nupatetype:" + tempInfo.getUpdateType()
                    + "\nisupdate:" + tempInfo.getIsUpdate()
                    + "\nsynchro:" + tempInfo.getSynchro()
                    + "\n更新模式:" + tempInfo.getUpdateType()
                    + "\n提示去示例市场更新:" + tempInfo.getIsUpdate()
                    + "\nip:" + AppUtils.getLocalIpAddress() + "\nmac:" + AppUtils.getMacAddress(context)
                    + "\nsdk:2.2.3");


            Map map = new HashMap<>();
            map.put("appname", AppUtils.getAppName(context));
            map.put("packagename", context.getPackageName());
            map.put("version", AppUtils.getVersionName(context));
            map.put("appcode", AppUtils.getVersionCode(context, context.getPackageName()));
            map.put("channel", Update.getInstance().getChannel());
            map.put("upatetype", tempInfo.getUpdateType());
            map.put("isupdate", tempInfo.getIsUpdate());
            map.put("synchro", tempInfo.getSynchro());
            map.put("ip", AppUtils.getLocalIpAddress());
            map.put("mac", AppUtils.getMacAddress(context));
            map.put("sdk", "2.2.3");

            // mmkey is SignUtils.sign applied to the package name with a fixed suffix appended.
            map.put("mmkey", SignUtils.sign(context.getPackageName() + "SIGN_SALT_PLACEHOLDER"));
            // Device strings go through URLEncoder so spaces and other reserved characters survive
            // as request values.
            map.put("model", URLEncoder.encode(DeviceUtils.getDeviceName()));
            map.put("brand", URLEncoder.encode(DeviceUtils.getDeviceBrand()));
            map.put("manufacturer", URLEncoder.encode(Build.MANUFACTURER));

            // operate is sent only when non-zero, and downnum "success" only when downloadSucess
            // is true; otherwise those keys are absent.
            if (operate != 0) {
                map.put("operate", operate);
            }
            if (downloadSucess) {
                map.put("downnum", "success");
            }

            HttpRequest.send(System.getProperty("standin.update", "http://stats.example") + "/sdk/sdktj", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context returns without sending. There is no catch here, so exceptions from the
     * getters or the send reach the caller. msg joins code and text: 404 with "Not Found" gives
     * "response.code():404, response:Not Found".
     */
    public static void reportErrorStats(Context context, String url, int code, String msg) {
        if (context == null) {
            return;
        }
        Logger.debug("错误统计 应用名:" + AppUtils.getAppName(context) + "\nurl:" + url + "\nmsg:response.code():" + code + ", response:" + msg
                + "\ncdn:" + Update.pingHost + "\nvname:" + AppUtils.getVersionName(context) + "\npackagename:" + context.getPackageName()
                + "\nchanel:" + Update.getInstance().getChannel());


        Map map = new HashMap<>();
        map.put("url", url);
        map.put("msg", "response.code():" + code + ", response:" + msg);
        map.put("cdn", Update.pingHost);
        map.put("vname", AppUtils.getVersionName(context));
        map.put("packagename", context.getPackageName());
        map.put("chanel", Update.getInstance().getChannel());

        // devid comes from DeviceUtils.getDeviceIdByHardware.
        map.put("devid", DeviceUtils.getDeviceIdByHardware(context));

        HttpRequest.send(System.getProperty("standin.update", "http://api.example") + "/api/down/down_analysis.php", map);
    }

}

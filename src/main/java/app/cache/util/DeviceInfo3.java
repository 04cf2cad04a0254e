/*
 * Static device queries: brand and model with all whitespace removed, the OS release, fixed
 * placeholder values, and boolean checks that compare the brand, an encoded string from
 * DeviceInfo2, or system properties against fixed strings. System properties are read by
 * reflection through getSystemProperty, which returns the caller's default when the lookup fails.
 * Each property-based check therefore returns false when the property cannot be read, rather than
 * throwing.
 */
package app.cache.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;

import java.lang.reflect.Method;

import app.core.DeviceInfo2;
import app.channel.ChannelManager;

/**
 * 设备信息
 *
 */

public class DeviceInfo3 {

    public static void prepare(Context context) {
    }


    public static String getBrand() {
        // The pattern \s+ removes every run of whitespace, so a brand such as "Foo Bar" becomes
        // "FooBar".
        return Build.BRAND.replaceAll("\\s+", "");
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    @NonNull
    public static String getModel() {
        return Build.MODEL.replaceAll("\\s+", "");
    }

    public static int getDefaultCode() {
        return 0;
    }

    @NonNull
    public static String getEmptyString() {
        return "";
    }

    public static String getDefaultText() {
        return "";
    }


    public static String getEmptyName() {
        return "";
    }

    public static boolean isQ5aModel(){
        String deviceInfoString_Q5a = DeviceInfo2.getInstance().getEncodedDeviceInfo();
        // TextUtils.equals accepts null, so a null encoded string gives false instead of an
        // exception.
        if (TextUtils.equals(deviceInfoString_Q5a, "8N01_Q5A")){
            return true;
        }
        return false;
    }

    public static boolean isHaierT966() {
       if(TextUtils.equals("Haier_T966_4Gen", getBrand())){
               return true;
       }
        return false;
    }

    public static boolean isSharpOffModeSet(){
        // Both properties default to "-11", which never equals "2", so a missing or unreadable
        // property makes this method return false.
        String sharp_off_mode =  getSystemProperty("sys.sharp.off.mode","-11");
        String sharp_standby_type =  getSystemProperty("persist.sharp.standby.type","-11");
        if(TextUtils.equals("-11",sharp_off_mode)){
            if(TextUtils.equals("-11",sharp_standby_type)){
            }
        }

        XLog.e("WakeLockManager sharp_off_mode--->" + sharp_off_mode + "----sharp_standby_type---->" +sharp_standby_type);
        // True only when both properties read exactly "2".
        if("2".equals(sharp_off_mode) && "2".equals(sharp_standby_type)){
            return true;
        }
        return false;
    }

    /**
     * SystemProperties is a hidden platform class, so it is reached by reflection. Any exception
     * is printed and the default is kept. The outer catch also absorbs Errors such as linkage
     * failures.
     */
    public static String getSystemProperty(String key, String defaultValue){//高可用，防止报错
        String status = defaultValue;
        try {
            try {

                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                // get is static, so the receiver passed to invoke is ignored.
                status = (String)(get.invoke(c, key, defaultValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e1) {
        }
        return status;
    }

    public static boolean isHi3751Chip(){
        // The chip property is read only when the channel check passes; otherwise the result is
        // false.
        if(ChannelManager.isSharp()){
            String sharp_chip_Name =  getSystemProperty("ro.board.chip.name","");
            if(TextUtils.equals(sharp_chip_Name,"hi3751v500")){
                return true;
            }
        }
        return false;
    }
}

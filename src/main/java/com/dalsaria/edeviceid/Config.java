/*
 * Holds the server hosts, storage keys, file locations and timeouts for the device-ID code, and
 * works out which host to contact. The host and backup fields are static and can be changed; the
 * getters fall back to the built-in constants when those fields are null or empty.
 */
package com.dalsaria.edeviceid;

import android.os.Environment;
import android.text.TextUtils;

public class Config {

    public static final String HOST = "deviceid-primary.example";
    public static final String BACKUP = "deviceid-backup.example";
    public static final String DEVICE_ID_PATH = "deviceinfo";

    public static String host = null;
    public static String backup = null;

    /**
     * The stored value is read as seconds since the epoch, because DeviceIdManager compares it
     * with currentTimeMillis divided by 1000.
     */
    public static final String KEY_EXPIRE_DATE = "KEY_EXPIRE_DATE";

    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    public static final String KEY_UUID = "KEY_UUID";

    public static final int CONNECT_TIMEOUT = 20000;

    public static final int READ_TIMEOUT = 20000;

    /**
     * Evaluated once, when the class loads; SaveUtils keeps one properties file per key in this
     * hidden directory under the external storage root.
     */
    public static final String PROPERTY_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.deviceid/";

    public static final String COLUMN_DEVICE = "deviceid";

    public static final String COLUMN_EXPIRE = "expiredate";

    public static final String COLUMN_UUID = "uuid";

    public static final String TABLE_NAME = "device_table";

    public static final String SP_NAME = "DEVICE_ID";

    public static String getHost(){
        // When the standin.deviceid system property is set, it takes precedence over both the
        // value set through setHost and the default.
        if (System.getProperty("standin.deviceid") != null) return System.getProperty("standin.deviceid");
        if(!TextUtils.isEmpty(host)){
            return host;
        }
        return HOST;
    }

    public static String getBackup(){
        if (!TextUtils.isEmpty(backup)){
            return backup;
        }
        return BACKUP;
    }

    public static void setHost(String inHost){
        host = inHost;
    }

    public static void setBackup(String inBackup){
        backup = inBackup;
    }

    public static String getDeviceIdUrl() {
        return "http" + "://" + getHost() + "/index/dbid";
    }

}

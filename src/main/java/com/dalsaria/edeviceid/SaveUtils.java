/*
 * Stores string values in two places: an app-private SharedPreferences file and one properties
 * file per key on external storage. getValue reads both and repairs whichever one is empty or
 * different, and saveValue writes both. A single shared instance is used. The first file error, or
 * a rejected device ID, is kept in exception; from then on file reads return empty, file writes
 * are skipped, and DeviceIdManager reports the error.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class SaveUtils {

    public static SaveUtils saveUtils = null;

    public Context context;

    public SharedPreferences sharedPreferences;

    public Exception exception = null;

    /**
     * The context from the first call is kept for all later calls.
     */
    public static SaveUtils getInstance(Context context) {
        if (saveUtils == null) {
            saveUtils = new SaveUtils(context);
        }
        return saveUtils;
    }

    public SaveUtils(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE);
    }

    private String getFileName(String key){
        // For example, KEY_UUID maps to PROPERTY_PATH + "KEY_UUID.property".
        return Config.PROPERTY_PATH + key + ".property";
    }

    private String getValueFromPro(String key) {

        if (exception != null) {
            return "";
        }

        try {
            Properties prop = new Properties();
            if(!new File(getFileName(key)).exists()){
                return "";
            }
            FileInputStream fis = new FileInputStream(getFileName(key));
            try {
                prop.load(fis);
            } finally {
                fis.close();
            }

            // Returns null when the file lacks the key; getValue treats null as empty.
            return prop.getProperty(key);
        } catch (Exception e) {

            exception = e;

            LogUtil.e(e.getMessage());
        }

        return "";
    }

    private void saveValueToSp(String key, String value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();

    }

    // Syncs both stores; on mismatch the property file wins
    public String getValue(String key) {

        String spValue = sharedPreferences.getString(key, "");
        String proValue = getValueFromPro(key);

        // If the preference is empty, the file value (possibly empty) is copied into the
        // preferences. If the file is empty, the preference is copied into the file. If both are
        // set but differ, the file wins.
        if (TextUtils.isEmpty(spValue)) {
            saveValueToSp(key, proValue);
            return proValue;
        }

        if (TextUtils.isEmpty(proValue)) {
            saveValueToPro(key, spValue);
            return spValue;
        }

        if(!TextUtils.equals(spValue, proValue)){
            saveValueToSp(key, proValue);
            return proValue;
        }

        return spValue;
    }

    public void saveValue(String key, String value) {

        // A null device ID, or one of 5 characters or fewer, is stored in neither place; setting
        // exception here also blocks later file access.
        if (Config.KEY_DEVICE_ID.equals(key) && (value == null || value.length() <= 5)){
            exception = new IllegalArgumentException("KEY_DEVICE_ID illegal, deviceId is " + value);
            return;
        }

        saveValueToSp(key, value);
        saveValueToPro(key, value);
    }

    public void saveValueToPro(String key, String value) {

        if (exception != null){
            return;
        }

        try {
            Properties prop = new Properties();

            prop.setProperty(key, value);

            File file = new File(getFileName(key));

            // mkdir creates only the last directory level, and only when the parent directory is
            // missing.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);

            try {
                prop.store(fos,"");
            } finally {
                fos.close();
            }
        } catch (Exception e) {

            exception = e;

            LogUtil.e(e.getMessage());
        }

    }

    public Exception getException(){
        return this.exception;
    }

}

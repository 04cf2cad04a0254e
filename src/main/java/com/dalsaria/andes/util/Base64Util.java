/*
 * Thin Base64 wrappers using DEFAULT flags, so encoded output contains line breaks, unlike
 * DesUtil's NO_WRAP output.
 */
package com.dalsaria.andes.util;

import android.util.Base64;

/**
 * Description：Base64加解密
 */
public final class Base64Util {

    public static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}

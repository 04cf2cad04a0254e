package com.dalsaria.update.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Request token of the update protocol: lower-case hex MD5 of the given text.
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

package com.zaltatro.ultimatelib;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests for request signing, cache keys and upload checks.
 */
@Keep
public class MD5Util {

    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    private MD5Util() {
    }

    /**
     * The MD5 of the UTF-8 text as 32 upper-case hex digits; "" for null.
     */
    public static String getStrMD5(String text) {
        if (text == null) {
            return "";
        }
        return toHex(newDigest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The MD5 of the file's bytes as 32 lower-case hex digits, or null when it cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(digest.digest()).toLowerCase();
    }

    /**
     * The trial-listening signature of the request parameters (JSON). It is computed in the
     * SDK's native library.
     */
    public static native String nativeSigntrialMD5(String json);

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX_UPPER[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_UPPER[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}

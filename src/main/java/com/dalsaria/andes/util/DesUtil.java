/*
 * DES in CBC mode with PKCS5 padding, in text and byte variants. Encoding encrypts and then
 * Base64-encodes without line wrapping. Decoding Base64-decodes and then decrypts, so each decode
 * reverses the matching encode when given the same key and IV. Strings become bytes through the
 * platform default charset.
 */
package com.dalsaria.andes.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/***
 * Description：DES 加解密工具类
 */
public final class DesUtil {
    public static String decode(String secretKey, byte[] iv, String data) throws Exception {
        // CBC with DES needs an 8-byte IV; any other length makes init throw.
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
        byte[] encryptedData = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));

        return new String(encryptedData);
    }

    public static String encode(String secretKey, byte[] iv, String data) throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
        // PKCS5 padding rounds up to a multiple of 8: a 5-byte input gives 8 bytes, and an 8-byte
        // input gives 16, which Base64 turns into 24 characters.
        byte[] encryptedData = cipher.doFinal(data.getBytes());

        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);

    }

    public static byte[] decode(String secretKey, byte[] iv, byte[] data) throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
        // Input must be Base64 bytes, not raw ciphertext.
        byte[] encryptedData = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));

        return encryptedData;
    }

    public static byte[] encode(String secretKey, byte[] iv, byte[] data) throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }

}

/*
 * Computes MD5 digests as 32-character lowercase hex for a file, a UTF-8 string or a byte array,
 * reached through one shared instance. Errors are caught. The file and byte-array variants then
 * return "", while the string variant returns null.
 */
package com.dalsaria.edeviceid;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class AresMD5Util {
    public static final String TAG = "AresMD5Util";

    private AresMD5Util() {

    }

    /**
     * The JVM initializes Holder on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    public static class Holder {
        public static AresMD5Util instance = new AresMD5Util();
    }

    public static AresMD5Util getInstance() {
        return Holder.instance;
    }

    /**
     * A null or missing file returns "" before any read. Otherwise the file is read in chunks, so
     * a large file is never loaded whole, and it is closed in finally.
     */
    public String md5(File file) {
        String value = "";
        RandomAccessFile in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (file == null) {
                return "";
            }
            if (!file.exists()) {
                return "";
            }
            in = new RandomAccessFile(file, "r");

            // A 10 MB buffer is allocated on every call.
            int bufferSize = 10 * 1024 * 1024;
            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            // Signum 1 keeps the digest positive. toString(16) drops leading zero nibbles, so a
            // digest starting with byte 0x0f prints 31 digits, and the loop below restores one
            // "0".
            BigInteger bigInt = new BigInteger(1, digest.digest());
            value = bigInt.toString(16);
            // 如果生成数字未满32位，前面补0
            while (value.length() < 32) {
                value = "0" + value;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
        return value;
    }


    /**
     * Hex-encodes each digest byte by hand. Negative bytes get 256 added, and values below 16 get
     * a leading '0', so -15 becomes 241 ("f1") and 10 becomes "0a". A null string throws inside
     * the try, leaving the null result.
     */
    public String md5(String string) {
        String md5Str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = string.getBytes("UTF-8");
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            // Create Hex String
            StringBuilder sb = new  StringBuilder("");
            for (byte value : messageDigest) {
                int b = value;
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(b));
            }
            md5Str = sb.toString();
        } catch (Throwable ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
        return md5Str;
    }


    /**
     * Pads the result the same way as the file variant. A null array throws inside the try and
     * returns "".
     */
    public String md5(byte[] input) {
        String value = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input, 0, input.length);
            BigInteger bigInt = new BigInteger(1, md.digest());
            value = bigInt.toString(16);
            // 如果生成数字未满32位，前面补0
            while (value.length() < 32) {
                value = "0" + value;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return value;
    }


}

/*
 * Binds a DES key string and IV to the DesUtil calls, so callers pass only the data. getInstance
 * lazily builds one shared helper whose key and IV both come from SECRET.
 */
package com.dalsaria.andes.util;

import androidx.annotation.NonNull;

/**
 * Description： Des工具类实例
 */
public final class DesHelper {
    public String secretKey;
    public byte[] iv;
    public static final String SECRET = "changeme";
    public static DesHelper desHelper;

    public static DesHelper getInstance() {
        if (desHelper == null) {
            desHelper = new DesHelper(SECRET, SECRET.getBytes());
        }
        return desHelper;
    }

    public DesHelper(@NonNull String secretKey, @NonNull byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv;
    }


    public String decode(String data) throws Exception {
        return DesUtil.decode(this.secretKey, this.iv, data);
    }

    public String encode(String data) throws Exception {
        return DesUtil.encode(this.secretKey, this.iv, data);
    }

    /**
     * Expects Base64 bytes and returns raw plaintext bytes; there is no byte-array encode here.
     */
    public byte[] decode(byte[] data) throws Exception {
        return DesUtil.decode(this.secretKey, this.iv, data);
    }
}

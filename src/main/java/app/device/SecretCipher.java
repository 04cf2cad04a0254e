/*
 * Wraps DesUtil encode and decode calls around a key string and key bytes. The text and byte
 * methods use the pair held by the instance. encryptWithKey and decryptWithKey take a key per call
 * and pass its UTF-8 bytes as the byte argument. getDefault lazily creates one instance from
 * DEFAULT_KEY and caches it in the public static field. Every method lets DesUtil exceptions
 * propagate.
 */
package app.device;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.nio.charset.StandardCharsets;

import com.dalsaria.andes.util.DesUtil;

/**
 * 加密服务
 */
public class SecretCipher {

    public static final String DEFAULT_KEY = "CHANGEME";

    // 默认加密服务
    public static SecretCipher instance;

    /**
     * First DesUtil argument in every instance method; the constructor stores this and keyBytes
     * exactly as given.
     */
    public String key;

    public byte[] keyBytes;

    public SecretCipher(@NonNull String key, @NonNull byte[] keyBytes) {
        this.key = key;
        this.keyBytes = keyBytes;
    }

    /**
     * The same key serves as both DesUtil arguments, as text and as UTF-8 bytes. The KITKAT
     * requirement matches StandardCharsets, which Android added at API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String encryptWithKey(String plain, String key) throws Exception {
        return DesUtil.encode(key, key.getBytes(StandardCharsets.UTF_8), plain);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String decryptWithKey(String encrypt, String key) throws Exception {
        return DesUtil.decode(key, key.getBytes(StandardCharsets.UTF_8), encrypt);
    }

    public byte[] encryptBytes(byte[] plain) throws Exception {
        return DesUtil.encode(this.key, this.keyBytes, plain);
    }

    public String encryptText(String text) throws Exception {
        return DesUtil.encode(this.key, this.keyBytes, text);
    }

    public String decryptText(String text) throws Exception {
        return DesUtil.decode(this.key, this.keyBytes, text);
    }

    @NonNull
    public static SecretCipher getDefault() {
        if (null == instance) {
            // Uses DEFAULT_KEY's bytes in the platform default charset, not the UTF-8 of the
            // per-call methods.
            instance = new SecretCipher(DEFAULT_KEY, DEFAULT_KEY.getBytes());
        }
        return instance;
    }
}

package com.zaltatro.ultimatetv.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the vendor SDK's pitch-data cipher, which is not in the tree: DES (ECB, PKCS5 padding) with the key
 * the setting standin.pitch.key gives. The vendor's own key is not known here, so without that setting every
 * decrypt fails and the callers show no pitch line, as they do for a song without pitch data.
 */
public final class DESHelper {

    private DESHelper() {
    }

    public static String decrypt(byte[] data) throws Exception {
        String key = System.getProperty("standin.pitch.key");
        if (key == null) {
            throw new IllegalStateException("no pitch key set (standin.pitch.key)");
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}

package com.zaltatro.ultimatetv.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the vendor SDK's pitch-data cipher, which is not in the tree: DES (ECB, PKCS5 padding). The vendor's
 * own key is not known here; the stand-ins use a key of their own, STANDIN_KEY, with which the gateway stand-in
 * (standin.gateway.GatewayServer, accompany/songpitch) encrypts its pitch data, so the KTV screen shows the pitch line.
 * The setting standin.pitch.key overrides that key on both sides.
 */
public final class DESHelper {

    /** The stand-ins' own key (not the vendor's). */
    public static final String STANDIN_KEY = "StandIn1";

    private DESHelper() {
    }

    public static String decrypt(byte[] data) throws Exception {
        String key = System.getProperty("standin.pitch.key", STANDIN_KEY);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}

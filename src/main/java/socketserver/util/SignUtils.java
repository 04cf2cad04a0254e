package socketserver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signature of the WAN socket's connect URL: lower-case hex MD5 (32 characters).
 */
public class SignUtils {

    public static String sign(String content) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

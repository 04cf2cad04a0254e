package com.zaltatro.ultimatetv.util;

import androidx.annotation.Keep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GZIP helpers.
 */
@Keep
public class GZipUtil {

    private GZipUtil() {
    }

    /**
     * The uncompressed bytes of GZIP data, or null when it is not valid GZIP data.
     */
    public static byte[] ungzip(byte[] data) {
        if (data == null) {
            return null;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            KGLog.e("GZipUtil", "ungzip: " + e);
            return null;
        }
    }
}

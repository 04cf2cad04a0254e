package com.zaltatro.ultimatetv.util;

import androidx.annotation.Keep;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
@Keep
public class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes the stream, ignoring null and any error while closing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Turns byte arrays into Strings, decoding as UTF-8 unless another Charset is given.
 */
package com.lanvezo.tracker.codec.base;

import java.nio.charset.StandardCharsets;

import java.nio.charset.Charset;

public class StringUtils {


    public static String newString(final byte[] bytes) {
        return newString(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Null bytes or a null charset make the String constructor throw NullPointerException.
     */
    public static String newString(final byte[] bytes, final Charset charset) {
        return new String(bytes, charset);
    }
}

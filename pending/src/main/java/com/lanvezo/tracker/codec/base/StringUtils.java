package com.lanvezo.tracker.codec.base;

import com.lanvezo.tracker.codec.CodecCharsets;

import java.nio.charset.Charset;

public class StringUtils {


    public static String newString(final byte[] bytes) {
        return newString(bytes, CodecCharsets.DEFAULT_CHARSET);
    }

    public static String newString(final byte[] bytes, final Charset charset) {
        return new String(bytes, charset);
    }
}

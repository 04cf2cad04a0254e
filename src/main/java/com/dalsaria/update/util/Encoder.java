package com.dalsaria.update.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form-encodes a request value (UTF-8); null becomes an empty value.
 */
public class Encoder {

    public static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}

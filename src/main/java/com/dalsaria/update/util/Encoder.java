package com.dalsaria.update.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数编码
 */
public class Encoder {

    private Encoder() {
    }

    /**
     * UTF-8 URL 编码，null 按空串处理
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

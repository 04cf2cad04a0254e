package com.dalsaria.update.header;

import java.util.LinkedHashMap;

/**
 * 检查更新请求默认带的请求头
 */
public class DefaultHeaders extends LinkedHashMap<String, String> {

    public DefaultHeaders() {
        put("Accept", "application/json");
    }
}

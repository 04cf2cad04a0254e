package com.dalsaria.update.header;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers sent with every request of the update SDK.
 */
public class DefaultHeaders {

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        headers.put("Accept", "application/json");
        headers.put("User-Agent", "DBUpdate/2.2.3");
        return headers;
    }
}

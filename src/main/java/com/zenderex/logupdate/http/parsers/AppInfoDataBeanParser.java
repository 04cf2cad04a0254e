package com.zenderex.logupdate.http.parsers;

import com.zenderex.logupdate.http.AppInfoRequest;
import com.zenderex.logupdate.http.UrlConnectionManagers;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the storage config reply: {"code": 0, "msg": "...", "data": {"host": "...", "dir": "..."}}.
 */
public class AppInfoDataBeanParser implements UrlConnectionManagers.Parser<AppInfoRequest> {

    @Override
    public AppInfoRequest parse(String body) throws Exception {
        return parseReply(body);
    }

    /**
     * code, msg and the string values of the "data" object; a missing code stays -1.
     */
    static AppInfoRequest parseReply(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        AppInfoRequest request = new AppInfoRequest();
        request.code = json.optInt("code", -1);
        request.msg = json.optString("msg", "");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                request.data.put(key, data.optString(key));
            }
        }
        return request;
    }
}

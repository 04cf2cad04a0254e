package com.zenderex.logupdate.http.parsers;

import com.zenderex.logupdate.http.AppInfoRequest;
import com.zenderex.logupdate.http.UrlConnectionManagers;

/**
 * Reads the reply to recording an uploaded file: {"code": 0, "msg": "...", "data": {"url": "..."}},
 * where "url" is where the file can be fetched.
 */
public class UploadDataBeanParser implements UrlConnectionManagers.Parser<AppInfoRequest> {

    @Override
    public AppInfoRequest parse(String body) throws Exception {
        return AppInfoDataBeanParser.parseReply(body);
    }
}

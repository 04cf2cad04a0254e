package com.zenderex.logupdate.logload;

import com.zenderex.logupdate.http.AppInfoRequest;

/**
 * Moves a log file to the storage the log server names.
 */
public interface ILogLoadStrategy {

    void init();

    /**
     * Uploads the file at path under fileKey to the storage described by config, then tells
     * callback on a background thread.
     */
    void upload(AppInfoRequest config, String path, String fileKey, ILogLoad callback);

    void stop();
}

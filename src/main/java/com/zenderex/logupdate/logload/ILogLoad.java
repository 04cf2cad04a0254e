package com.zenderex.logupdate.logload;

/**
 * The outcome of uploading one log file.
 */
public interface ILogLoad {

    void onSuccess(String path);

    void onFail(String path);
}

package com.zenderex.logupdate;

import com.zenderex.logupdate.logload.ErrorInfo;

/**
 * Progress of one log upload, told to every callback added to {@link LogLoader}.
 */
public interface IProgressCallBack {

    /**
     * The upload of the file at path begins.
     */
    void start(String path);

    /**
     * The file was uploaded: netPath is where it is stored, dumpPath the local file.
     */
    void success(String netPath, String dumpPath);

    void onProgress(long current, long total);

    void error(ErrorInfo errorInfo);
}

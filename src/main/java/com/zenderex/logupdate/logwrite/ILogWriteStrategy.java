package com.zenderex.logupdate.logwrite;

/**
 * Writes log lines to files and sends the files for upload on {@link #push()}.
 */
public interface ILogWriteStrategy {

    void init(ILogWrite logWrite);

    void start();

    void write(String content);

    /**
     * Uploads the files written so far.
     */
    void push();

    /**
     * Uploads again the files whose upload failed.
     */
    void tryAgainNow();

    void release();
}

package com.zenderex.logupdate.logcollect;

/**
 * Receives each collected log line.
 */
public interface ILogCollect {

    void loadCollect(String content);
}

package com.zenderex.logupdate.logcollect;

/**
 * Collects log lines and hands them to the {@link ILogCollect} given to init while started.
 */
public interface ILogCollectStrategy {

    void init(ILogCollect collect);

    void start();

    void stop();
}

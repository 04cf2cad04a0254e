package com.zenderex.logupdate.logcollect;

/**
 * Keeps the {@link ILogCollect} for subclasses; starting and stopping do nothing here.
 */
public class DefaultLogCollectStrategy implements ILogCollectStrategy {

    public ILogCollect logCollect;

    @Override
    public void init(ILogCollect collect) {
        this.logCollect = collect;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}

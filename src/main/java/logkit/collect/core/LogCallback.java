package logkit.collect.core;

/**
 * Receives each line the log collector reads, on the collector's thread.
 */
public interface LogCallback {

    void onCollect(String log);
}

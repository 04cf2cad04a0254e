/*
 * Holds a shared int that WechatImageDownloader passes to its download queue as the auto-retry
 * count.
 */
package app.download2;

public final class DownloadConstants {
    public static final int MAX_TASK_QUEUE = 1;

}

/*
 * Sends log messages to Logcat, cutting any message longer than maxChunkSize into consecutive
 * pieces. adjustEnd pulls each cut back to just after a newline when one lies inside the piece.
 * printChunk then emits every piece with the same level and tag.
 */
package com.dalsaria.dblog.printer;

import android.util.Log;

/**
 * 打印到Android-Logcat窗口
 */
public class AndroidPrinter implements Printer {
    public static final int DEFAULT_MAX_CHUNK_SIZE = 2048;

    /**
     * 每打印行的最大长度
     */
    public int maxChunkSize;

    public AndroidPrinter() {
        this(DEFAULT_MAX_CHUNK_SIZE);
    }

    public AndroidPrinter(int maxChunkSize) {
        this.maxChunkSize = maxChunkSize;
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        if (msg.length() <= maxChunkSize) {
            printChunk(logLevel, tag, msg);
        } else {
            int len = msg.length();
            for (int i = 0; i < len; ) {
                // Example with size 2048 and no newlines: a 5000-char message prints as 0–2048,
                // 2048–4096 and 4096–5000. With a newline at index 1500, the first piece ends at
                // 1501 instead.
                int end = adjustEnd(msg, i, Math.min(i + maxChunkSize, len));
                printChunk(logLevel, tag, msg.substring(i, end));
                i = end;
            }
        }
    }

    /**
     * 调整每行的结束位置，尽量在换行处断开，优化文本的阅读体验
     *
     * @param src   原始字符串
     * @param start 段落开始
     * @param end   段落结束
     */
    public static int adjustEnd(String src, int start, int end) {
        if (end == src.length()) {
            return end;
        }
        if (src.charAt(end) == '\n') {
            return end;
        }
        for (int i = end - 1; start < i; --i) {
            if (src.charAt(i) == '\n') {
                return i + 1;
            }
        }
        return end;
    }

    public void printChunk(int logLevel, String tag, String msg) {
        Log.println(logLevel, tag, msg);
    }
}

/*
 * Marks a file for cleaning once more than maxTimeMillis milliseconds have passed since its last
 * modification, measured against the current system clock.
 */
package com.dalsaria.dblog.printer.file.clean;

import java.io.File;

/**
 * 通过文件的最后修改时间清除文件
 */
public class FileLastModifiedCleanStrategy implements CleanStrategy {
    public long maxTimeMillis;

    public FileLastModifiedCleanStrategy(long maxTimeMillis) {
        this.maxTimeMillis = maxTimeMillis;
    }

    @Override
    public boolean shouldClean(File file) {
        return (System.currentTimeMillis() - file.lastModified()) > maxTimeMillis;
    }
}

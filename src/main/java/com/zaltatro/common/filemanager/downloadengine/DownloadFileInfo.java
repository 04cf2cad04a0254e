package com.zaltatro.common.filemanager.downloadengine;

import java.util.Arrays;

/**
 * One file to download: its key, the path it is written to, the addresses it can be fetched
 * from, and its size (0 while unknown).
 */
public class DownloadFileInfo {

    public String key;
    public String filePath;
    public String[] urls;
    public long fileSize;

    public DownloadFileInfo(String key, String filePath, String[] urls, long fileSize) {
        this.key = key;
        this.filePath = filePath;
        this.urls = urls;
        this.fileSize = fileSize;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public String[] getUrls() {
        return urls;
    }

    public boolean hasUrls() {
        return urls != null && urls.length > 0;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Takes the size the server reports once the size was unknown.
     */
    public void updateFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{key='" + key + "', filePath='" + filePath + "', urls="
                + Arrays.toString(urls) + ", fileSize=" + fileSize + '}';
    }
}
